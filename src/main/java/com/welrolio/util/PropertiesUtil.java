package com.welrolio.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads values from properties files on the classpath.
 */
public class PropertiesUtil {

	/**
	 * @param key the key to look up
	 * @param fileName the properties file, relative to the classpath root
	 * @return the key's value, or null when the file or the key is absent
	 */
	public static String getString(String key, String fileName) {
		Properties props = new Properties();
		// The file is opened and parsed on every call. The name is resolved by the class loader,
		// so it must not start with "/". The stream is closed by the try block.
		try (InputStream in = PropertiesUtil.class.getClassLoader().getResourceAsStream(fileName)) {
			if (in == null) {
				return null;
			}
			props.load(in);
		} catch (IOException e) {
			// A read error gives null, just like a missing file or key.
			return null;
		}
		return props.getProperty(key);
	}

}
