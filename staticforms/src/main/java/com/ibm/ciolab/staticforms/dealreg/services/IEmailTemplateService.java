/*
 * Declares a service contract that extends IDaoService and adds a query returning the
 * EmailTemplate entities matched by a notification name string.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.EmailTemplate;

import java.util.Collection;

public interface IEmailTemplateService extends IDaoService {

    public Collection<EmailTemplate> findByEmailNotification(String name) throws Exception;
}
