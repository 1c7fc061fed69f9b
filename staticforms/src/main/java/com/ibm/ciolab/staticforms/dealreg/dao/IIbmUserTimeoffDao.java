/*
 * Extends IDao with one lookup taking two Long ids and two java.sql.Date bounds and returning a
 * single IbmUserTimeoff.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface IIbmUserTimeoffDao extends IDao {

	/**
	 * Returns one entity, not a collection.
	 */
	public com.ibm.ciolab.staticforms.dealreg.entities.IbmUserTimeoff findConflictingUserTimeoffRowsByTimeOverlapAndNotDeactivated(Long value0,Long value1,java.sql.Date value2,java.sql.Date value3) throws Exception;
	
}
