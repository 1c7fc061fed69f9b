package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

/**
 * LinuxONE Revenue Attachment DAO
 * 
 * 
 */
public interface IOpportunityLinuxoneRevAttachmentDao extends IDao {
}
