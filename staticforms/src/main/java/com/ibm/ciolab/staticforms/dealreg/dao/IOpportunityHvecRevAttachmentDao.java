package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

/**
 * HVEC Revenue Attachment DAO
 * 
 * 
 */
public interface IOpportunityHvecRevAttachmentDao extends IDao {
}
