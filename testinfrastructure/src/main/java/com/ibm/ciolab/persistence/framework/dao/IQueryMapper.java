package com.ibm.ciolab.persistence.framework.dao;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This interface exists as a mapping interface so that business objects
 * can be returned for a given query.  
 *
 */
public interface IQueryMapper {

	<T> T map(ResultSet resultSet) throws SQLException;
	/**
	 * The placeholders in this SQL must match, in order, the values passed to QueryDao.
	 */
	String getQuery();
}
