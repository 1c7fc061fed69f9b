/*
 * Adds nothing to IDao; every operation on this type is inherited from it.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface IAddressDao extends IDao {

	
	
}
