/*
 * Retrieves the Attachment records for a request id from PowerAttachmentDao. The read is wrapped
 * in a Transaction that is started, committed or rolled back, and ended with one generated key.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IPowerAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.PowerAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.entities.Attachment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public class PowerAttachmentService extends DaoService implements
		IPowerAttachmentService, Serializable {

	private static final Logger logger = Logger.getLogger(PowerAttachmentService.class);

	public PowerAttachmentService() {
		// The cast in findByRequestId relies on this DAO being the inherited dao field.
		this.setDAO(new PowerAttachmentDao());
	}
	public Collection<Attachment> findByRequestId(String requestId)
			throws Exception {
		Transaction transaction = Transaction.getInstance();
		// Random long plus clock millis, rendered in decimal. For example, -20 and 1000 give
		// "980".
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		Collection<Attachment> vos = new ArrayList<Attachment>();
		try {
			transaction.start(methodName);
			vos = ((IPowerAttachmentDao)dao).findByRequestId(requestId);
			transaction.commit(methodName);
		} catch (Exception t) {
			logger.error(t);
			transaction.rollback(methodName);
			// Rethrows the caught exception after rollback, so callers see the DAO's own failure.
			throw t;
		} finally {
			transaction.end(methodName);
		}
		return vos;
	}

}
