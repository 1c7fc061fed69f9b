/*
 * Adds no methods; all operations are inherited from IDao.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface IBpLinuxoneDecisionAttachmentLogDao extends IDao {

	
	
}
