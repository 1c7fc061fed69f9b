/*
 * Extends IDao with two BackupUser lookups keyed by a Long time-off id.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface IBackupUserDao extends IDao {

	/**
	 * Returns a collection for the time-off id alone; the next finder adds a user id and returns
	 * one entity instead.
	 */
	public java.util.Collection<com.ibm.ciolab.staticforms.dealreg.entities.BackupUser> findByTimeoffId(Long value0) throws Exception;
	
	public com.ibm.ciolab.staticforms.dealreg.entities.BackupUser findByTimeoffIdAndUserId(Long value0,Long value1) throws Exception;
	
}
