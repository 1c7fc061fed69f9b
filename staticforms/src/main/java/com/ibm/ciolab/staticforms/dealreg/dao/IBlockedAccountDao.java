/*
 * Declares no methods of its own; all operations come from IDao.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface IBlockedAccountDao extends IDao {

	
	
}
