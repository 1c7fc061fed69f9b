/*
 * A common read-only view of a history row: its id, author, change time and timestamps.
 */
package com.ibm.ciolab.dealreg.ui.hist.entities;

import java.sql.Timestamp;

public interface HistSchemaInterface {
	Long getHistId();
	String getUpdatedBy();
	Timestamp getHistChangeTs();
	Timestamp getCreatedTs();
	Timestamp getUpdatedTs();
}
