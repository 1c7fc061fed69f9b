/*
 * Declares no members beyond what IDao supplies.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface IBpPowerDecisionAttachmentLogDao extends IDao {

	
	
}
