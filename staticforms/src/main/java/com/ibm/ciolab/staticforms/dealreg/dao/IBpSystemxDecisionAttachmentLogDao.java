/*
 * Declares nothing of its own beyond the IDao contract.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface IBpSystemxDecisionAttachmentLogDao extends IDao {

	
	
}
