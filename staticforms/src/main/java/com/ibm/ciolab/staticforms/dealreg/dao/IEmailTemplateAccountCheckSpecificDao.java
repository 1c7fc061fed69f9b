/*
 * Declares no members beyond those inherited from IDao.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface IEmailTemplateAccountCheckSpecificDao extends IDao {

	
	
}
