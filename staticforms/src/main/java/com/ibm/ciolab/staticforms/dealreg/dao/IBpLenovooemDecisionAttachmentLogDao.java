/*
 * Declares nothing; its whole contract comes from IDao.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface IBpLenovooemDecisionAttachmentLogDao extends IDao {

	
	
}
