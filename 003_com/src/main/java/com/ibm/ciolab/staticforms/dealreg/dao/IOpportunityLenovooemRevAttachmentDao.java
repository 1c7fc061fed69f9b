package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

/**
 * Lenovo OEM Revenue Attachment DAO
 * 
 * 
 */
public interface IOpportunityLenovooemRevAttachmentDao extends IDao {
}
