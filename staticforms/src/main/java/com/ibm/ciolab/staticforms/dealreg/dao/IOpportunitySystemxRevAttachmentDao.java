package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

/**
 * System x Revenue Attachment DAO
 * 
 * 
 */
public interface IOpportunitySystemxRevAttachmentDao extends IDao {
}
