/*
 * Extends IDao with one update that takes a string, returns an int and, unlike its sibling DAOs,
 * throws SQLException.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface IExportToNotesv2Dao extends IDao {

	public int updateSentoBpmTsField(String value0) throws java.sql.SQLException;
	
}
