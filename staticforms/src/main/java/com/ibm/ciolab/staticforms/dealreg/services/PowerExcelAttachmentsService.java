/*
 * Fetches ExcelAttachments records for a request id via PowerExcelAttachmentsDao. The read runs
 * inside a Transaction that is started, committed or rolled back, and ended under one key built
 * per call.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IPowerExcelAttachmentsDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.PowerExcelAttachmentsDao;
import com.ibm.ciolab.staticforms.dealreg.entities.ExcelAttachments;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

	@SuppressWarnings("serial")
	public class PowerExcelAttachmentsService extends DaoService implements
			IPowerExcelAttachmentsService, Serializable {

		private static final Logger logger = Logger.getLogger(PowerExcelAttachmentsService.class);

		public PowerExcelAttachmentsService() {
			// Installs the DAO that findByRequestId casts to IPowerExcelAttachmentsDao.
			this.setDAO(new PowerExcelAttachmentsDao());
		}

		public Collection<ExcelAttachments> findByRequestId(String requestId)
				throws Exception {
			Transaction transaction = Transaction.getInstance();
			// The key sums a random long and the clock millis; the same string is handed to start,
			// commit or rollback, and end.
			Long methodGuid = random.nextLong() + System.currentTimeMillis();
			String methodName = methodGuid.toString();
			// Replaced by the DAO's collection, which is returned as is once the commit succeeds.
			Collection<ExcelAttachments> vos = new ArrayList<ExcelAttachments>();
			try {
				transaction.start(methodName);
				vos = ((IPowerExcelAttachmentsDao) dao).findByRequestId(requestId);
				transaction.commit(methodName);
			} catch (Exception t) {
				logger.error(t);
				transaction.rollback(methodName);
				// The original exception is rethrown after rollback; end in finally still runs.
				throw t;
			} finally {
				transaction.end(methodName);
			}
			return vos;
}
}
