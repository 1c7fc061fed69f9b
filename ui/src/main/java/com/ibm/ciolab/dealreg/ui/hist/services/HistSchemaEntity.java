/*
 * Holds one entry of a record's change history: who made the change, when, which source table it
 * belongs to, whether it was an insert, update or delete, and for updates the old and new value of
 * each changed column. The service in this package fills entries field by field through the
 * setters, while the full constructor derives the change type itself.
 */
package com.ibm.ciolab.dealreg.ui.hist.services;

import com.ibm.ciolab.dealreg.ui.hist.entities.HistSchemaInterface;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.sql.Timestamp;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

public class HistSchemaEntity extends GridCapableEntity implements Comparable, HistSchemaInterface {

	/**
	 * These are the three kinds of change an entry can describe. The full constructor picks only
	 * UPDATE or DELETE, so INSERT comes from the single-argument constructor or from
	 * setChangeType.
	 */
	public enum ChangeType { INSERT, UPDATE, DELETE };
	
	private Long histId;
	private String updatedBy;
	private Timestamp histChangeTs;
	private Timestamp createdTs;
	private Timestamp updatedTs;
	private String sourceTable;
	/**
	 * Holds the old and new value of each changed column. The no-argument constructor leaves it
	 * null, as in the insert entries built by the service.
	 */
	private List<ColumnChange> columnChanges;
	private ChangeType changeType;
	
	public HistSchemaEntity() {

	}
	
	public HistSchemaEntity(ChangeType changeType) {
		this.changeType = changeType;
	}
	
	public HistSchemaEntity(Long histId, String updatedBy, Timestamp histChangeTs, Timestamp createdTs, Timestamp updatedTs,
						String sourceTable, List<ColumnChange> columnChanges) {
		this.histId = histId;
		this.updatedBy = updatedBy;
		this.histChangeTs = histChangeTs;
		this.createdTs = createdTs;
		this.updatedTs = updatedTs;
		this.sourceTable = sourceTable;
		this.columnChanges = columnChanges;
		// A null list marks a removed row, so the type becomes DELETE, while any list gives
		// UPDATE, even an empty one. For example, passing an empty ArrayList yields UPDATE with no
		// column changes.
		if(columnChanges == null)
			changeType = ChangeType.DELETE;
		else
			changeType = ChangeType.UPDATE;
	}
	
	public Long getHistId() {
		return histId;
	}

	public void setHistId(Long histId) {
		this.histId = histId;
	}

	public String getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	public Timestamp getHistChangeTs() {
		return histChangeTs;
	}

	public void setHistChangeTs(Timestamp histChangeTs) {
		this.histChangeTs = histChangeTs;
	}

	public Timestamp getCreatedTs() {
		return createdTs;
	}

	public void setCreatedTs(Timestamp createdTs) {
		this.createdTs = createdTs;
	}

	public Timestamp getUpdatedTs() {
		return updatedTs;
	}

	public void setUpdatedTs(Timestamp updatedTs) {
		this.updatedTs = updatedTs;
	}

	public int compareTo(Object arg0) {
		return 0;
	}

	public String getSourceTable() {
		return sourceTable;
	}

	public void setSourceTable(String sourceTable) {
		this.sourceTable = sourceTable;
	}
	
	public List<ColumnChange> getColumnChanges() {
		return columnChanges;
	}

	public void setColumnChanges(List<ColumnChange> columnChanges) {
		this.columnChanges = columnChanges;
	}

	public ChangeType getChangeType() {
		return changeType;
	}

	public void setChangeType(ChangeType changeType) {
		this.changeType = changeType;
	}

	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
