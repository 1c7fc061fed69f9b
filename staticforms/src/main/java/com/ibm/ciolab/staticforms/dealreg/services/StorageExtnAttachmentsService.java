/*
 * Looks up the extension attachments of one storage request through StorageExtnAttachmentsDao,
 * inside a named transaction that commits after the query and otherwise logs, rolls back and
 * rethrows.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IStorageExtnAttachmentsDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.StorageExtnAttachmentsDao;
import com.ibm.ciolab.staticforms.dealreg.entities.ExtnAttachments;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class StorageExtnAttachmentsService extends DaoService implements IStorageExtnAttachmentsService, Serializable {

	private static final Logger logger = Logger.getLogger(StorageExtnAttachmentsService.class);

	public StorageExtnAttachmentsService() {
		super();
		setDAO(new StorageExtnAttachmentsDao());
	}
	
	public Collection<ExtnAttachments> findByRequestId(String requestId) throws Exception {
		Transaction transaction = Transaction.getInstance();
		// The key mixes a random long with the current time; overflow of the sum just wraps to a
		// negative number in the key text.
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		Collection<ExtnAttachments> vos = new ArrayList<ExtnAttachments>();
		try {
			transaction.start( methodName );
			 vos = ((IStorageExtnAttachmentsDao) this.dao).findByRequestId(requestId);
			transaction.commit( methodName );
		} catch( Exception t ) {
			logger.error( t );
			transaction.rollback( methodName );
			// The original exception is rethrown after rollback, and end still runs in finally.
			throw t;
		} finally {
			transaction.end( methodName );
		}
		return vos;
	}
}
