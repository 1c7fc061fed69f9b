/*
 * Declares a lookup of Syscat table entries; unlike its neighbours it does not extend IDao.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.staticforms.dealreg.entities.Syscat;

import java.util.Collection;

public interface ISyscatDao {

	public Collection<Syscat> findAllLuTables() throws Exception;
	
}
