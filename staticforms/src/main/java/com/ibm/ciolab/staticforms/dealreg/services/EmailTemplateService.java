/*
 * Email template service that wraps a DAO lookup by email notification in a named transaction. The
 * constructor installs the JDBC DAO. findByEmailNotification casts that DAO to its query interface
 * and runs the lookup between start and commit. On failure it logs, rolls back and rethrows, and
 * it ends the transaction in every case.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IEmailTemplateDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.EmailTemplateDao;
import com.ibm.ciolab.staticforms.dealreg.entities.EmailTemplate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class EmailTemplateService extends DaoService implements IEmailTemplateService, Serializable{
	private static final Logger logger = Logger.getLogger(EmailTemplateService.class);
	public EmailTemplateService(){
		this.setDAO(new EmailTemplateDao());
	}
	
	public Collection<EmailTemplate> findByEmailNotification(String emailnotification) throws Exception {
		Transaction transaction = Transaction.getInstance();
		// A random long plus the clock time gives this call its own name; the same string must be
		// passed to start, commit, rollback and end.
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodname = methodGuid.toString();

		// The empty list is replaced by the DAO result, and an exception is rethrown, so the
		// caller never gets this list for a failed call.
		Collection<EmailTemplate> vos = new ArrayList<EmailTemplate>();
		try {
			transaction.start(methodname);
			vos = ((IEmailTemplateDao) this.dao).findByEmailNotification(emailnotification);
			transaction.commit(methodname);
		} catch (Exception t) {
			logger.error(t);
			transaction.rollback(methodname);
			throw t;
		} finally {
			transaction.end(methodname);
		}
		return vos;
    }
}
