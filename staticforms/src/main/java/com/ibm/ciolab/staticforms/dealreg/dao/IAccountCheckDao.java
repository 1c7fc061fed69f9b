/*
 * Extends IDao with one lookup that returns a single AccountCheck for a check name string.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface IAccountCheckDao extends IDao {

	public com.ibm.ciolab.staticforms.dealreg.entities.AccountCheck findByAccountCheckNameIgnoreCase(String checkName) throws Exception;
	
}
