/*
 * Empty extension of IDao; callers use only inherited operations.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface IBpPureflexDecisionAttachmentLogDao extends IDao {

	
	
}
