package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

/**
 * Power Revenue Attachment DAO
 * 
 * 
 */
public interface IOpportunityPowerRevAttachmentDao extends IDao {
}
