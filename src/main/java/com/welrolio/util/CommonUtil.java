/*
 * Writes stack traces and single messages to a stream the caller chooses.
 */
package com.welrolio.util;

import java.io.PrintStream;

public class CommonUtil {
	
    /** 
     * 将错误堆栈输出到指定的流中
     */
    public static void printException(Exception ex, PrintStream ps) {
    	ex.printStackTrace(ps);
    }
    
    /** 
     * 将信息输出到指定的流中
     */
    public static void printMessage(String message, PrintStream ps) {
	    // Locking the stream itself keeps this line whole alongside printSQLException, which holds
	    // the same lock.
	    synchronized (ps) {
	        ps.println(message);
	    }
    }
    
}
