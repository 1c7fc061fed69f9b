package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

/**
 * PureFlex Revenue Attachment DAO
 * 
 * 
 */
public interface IOpportunityPureflexRevAttachmentDao extends IDao {
}
