/*
 * Adds no members to IDao, so callers rely only on inherited operations.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface IBpHvecDecisionAttachmentLogDao extends IDao {

	
	
}
