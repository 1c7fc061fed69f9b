/*
 * Extends IDao with a lookup returning a collection of EmailTemplate entities for one notification
 * string.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface IEmailTemplateDao extends IDao {

	public java.util.Collection<com.ibm.ciolab.staticforms.dealreg.entities.EmailTemplate> findByEmailNotification(String value0) throws Exception;
	
}
