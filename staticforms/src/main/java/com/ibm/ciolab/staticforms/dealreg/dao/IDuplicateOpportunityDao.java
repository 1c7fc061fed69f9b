/*
 * Extends IDao with a void operation that takes two request id strings.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface IDuplicateOpportunityDao extends IDao {

	public void insertByOnlyRequestIds(String value0,String value1) throws Exception;
	
}
