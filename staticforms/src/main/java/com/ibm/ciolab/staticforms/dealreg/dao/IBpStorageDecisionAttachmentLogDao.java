/*
 * Adds no methods; every operation here is inherited from IDao.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface IBpStorageDecisionAttachmentLogDao extends IDao {

	
	
}
