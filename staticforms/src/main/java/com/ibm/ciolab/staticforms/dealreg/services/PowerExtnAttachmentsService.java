/*
 * Reads ExtnAttachments records for a request id from PowerExtnAttachmentsDao. The read is done
 * between a Transaction start and commit, with a rollback on failure and an end in finally, all
 * keyed by one per-call string.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IPowerExtnAttachmentsDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.PowerExtnAttachmentsDao;
import com.ibm.ciolab.staticforms.dealreg.entities.ExtnAttachments;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

	@SuppressWarnings("serial")
	public class PowerExtnAttachmentsService extends DaoService implements
			IPowerExtnAttachmentsService, Serializable {

		private static final Logger logger = Logger.getLogger(PowerExtnAttachmentsService.class);

		public PowerExtnAttachmentsService() {
			// Sets the dao field used by the cast in findByRequestId.
			this.setDAO(new PowerExtnAttachmentsDao());
		}

		public Collection<ExtnAttachments> findByRequestId(String requestId)
				throws Exception {
			Transaction transaction = Transaction.getInstance();
			// The key is random long plus clock millis; for example, 3 and 1000 give "1003". It is
			// passed unchanged to each Transaction call.
			Long methodGuid = random.nextLong() + System.currentTimeMillis();
			String methodName = methodGuid.toString();
			Collection<ExtnAttachments> vos = new ArrayList<ExtnAttachments>();
			try {
				transaction.start(methodName);
				vos = ((IPowerExtnAttachmentsDao) dao).findByRequestId(requestId);
				transaction.commit(methodName);
			} catch (Exception t) {
				logger.error(t);
				transaction.rollback(methodName);
				// Rethrows only after the rollback has run under the same key.
				throw t;
			} finally {
				transaction.end(methodName);
			}
			return vos;
}
}
