/*
 * Declares no methods beyond those inherited from IDao.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface IBpInformationDao extends IDao {

	
	
}
