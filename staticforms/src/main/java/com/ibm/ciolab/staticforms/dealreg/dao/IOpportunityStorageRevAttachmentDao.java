package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

/**
 * Storage Revenue Attachment DAO
 * 
 * 
 */
public interface IOpportunityStorageRevAttachmentDao extends IDao {
}
