package com.welrolio.util;

public abstract class TimeOutHook extends Thread {
	
	private long m_rate = 1000;
	private long m_timeout = 0;
	private long m_elapsed = 0;
	/**
	 * A one-element array so several hooks, or the caller, can share one on/off flag.
	 */
	private boolean enabled[] = null;
	
	public TimeOutHook(long rate, long timeout) {
		// The shared flag starts off, so the watch loop ends at once unless reset() is called first.
		this(rate, timeout, new boolean[]{false});
	}
	
	public TimeOutHook(long rate, long timeout, boolean[] enabled) {
		this.m_rate = rate;
		this.m_timeout = timeout;
		this.enabled = enabled;
	}
	
	public synchronized void reset() {
		this.enabled[0] = true;
		this.m_elapsed = 0;
	}	
	
	public void done() {
		this.enabled[0] = false;
	}	
	
	/**
	 * The watch loop, run on the hook's own thread once start() is called.
	 */
	public void run() {
		
		while (this.enabled[0]) {
			
			try {
				sleep(m_rate);
			} catch (InterruptedException e) {
				continue;
			}
			
			synchronized (this) {
				m_elapsed += m_rate;
				// After the deadline timeOut fires on every tick until reset or done; for example
				// rate 1000 and timeout 3000 fire first at 4000 ms.
				if (m_elapsed > m_timeout && this.enabled[0]) {
					timeOut();
				}
			}
			
		} 
		
	}
	
	protected abstract void timeOut();
	
}
