package com.ibm.ciolab.jdbc.metadata;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The column metadata of the database behind a connection, read once: for each table
 * (SCHEMA.TABLE, upper case) its columns, each with its JDBC type (java.sql.Types) and length.
 */
public class Schema {
	private static final Logger LOGGER = Logger.getLogger(Schema.class);

	/** The metadata of one column. */
	private static class Column {
		private final int type;
		private final int size;

		private Column(int type, int size) {
			this.type = type;
			this.size = size;
		}
	}

	/** SCHEMA.TABLE to column name to column. */
	private final Map<String, Map<String, Column>> tables = new HashMap<String, Map<String, Column>>();

	public Schema(Connection conn) throws SQLException {
		DatabaseMetaData metaData = conn.getMetaData();
		ResultSet rs = metaData.getColumns(null, null, "%", "%");
		try {
			while (rs.next()) {
				String table = (rs.getString("TABLE_SCHEM") + "." + rs.getString("TABLE_NAME")).toUpperCase();
				Map<String, Column> columns = tables.get(table);
				if (columns == null) {
					columns = new HashMap<String, Column>();
					tables.put(table, columns);
				}
				columns.put(rs.getString("COLUMN_NAME").toUpperCase(), new Column(rs.getInt("DATA_TYPE"), rs.getInt("COLUMN_SIZE")));
			}
		} finally {
			rs.close();
		}
		LOGGER.debug("Read the column metadata of " + tables.size() + " tables.");
	}
}
