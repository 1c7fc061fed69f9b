/*
 * Base state for entities saved through the DAO services: a persistent flag, false on
 * construction, and a transaction type, NONE by default, which DaoService.save reads to choose
 * insert, update or delete.
 */
package com.ibm.ciolab.persistence.framework;

public class GridCapableEntity {

	public GridCapableEntity() {
		this.persistent = false;
	}
	
	public enum TransactionType {DELETE, UPDATE, NONE};
	
	private boolean persistent;
	private TransactionType transactionType = TransactionType.NONE;

	
	/**
	 * @return the transactionType
	 */
	public TransactionType getTransactionType() {
		return transactionType;
	}
	
	public boolean isPersistent() {
		return persistent;
	}
	
	public void setPersistent(boolean persistent) {
		this.persistent = persistent;
	}
	
	public void setTransactionType(TransactionType transactionType) {
		this.transactionType = transactionType;
	}
}
