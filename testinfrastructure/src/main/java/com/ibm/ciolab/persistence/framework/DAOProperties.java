package com.ibm.ciolab.persistence.framework;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The settings of dao.properties on the class path: the connections and the names that the SQL
 * and the lookups use.
 */
public class DAOProperties {

	public static final String PROPERTIES_FILE = "dao.properties";

	private final Properties properties = new Properties();

	public DAOProperties() throws DAOConfigurationException {
		InputStream in = DAOProperties.class.getClassLoader().getResourceAsStream(PROPERTIES_FILE);
		if (in == null) {
			throw new DAOConfigurationException(PROPERTIES_FILE + " is not on the class path.");
		}
		try {
			properties.load(in);
		} catch (IOException e) {
			throw new DAOConfigurationException("Cannot read " + PROPERTIES_FILE + ".", e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// nothing left to read
			}
		}
	}

	/**
	 * @param key the setting's name
	 * @param mandatory when true, a missing or empty key throws DAOConfigurationException; when
	 *            false, it gives null
	 */
	public String getProperty(String key, boolean mandatory) throws DAOConfigurationException {
		String value = properties.getProperty(key);
		if (value != null) {
			value = value.trim();
		}
		if (mandatory && (value == null || value.length() == 0)) {
			throw new DAOConfigurationException("The key [" + key + "] is missing from " + PROPERTIES_FILE + ".");
		}
		return value;
	}
}
