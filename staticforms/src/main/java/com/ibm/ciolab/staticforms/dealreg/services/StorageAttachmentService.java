/*
 * Fetches the attachments of one storage request through StorageAttachmentDao; the lookup runs in
 * a named transaction that is committed on success, and on any exception the error is logged, the
 * transaction rolled back and the exception rethrown.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IStorageAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.StorageAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.entities.Attachment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class StorageAttachmentService extends DaoService implements IStorageAttachmentService, Serializable {

	private static final Logger logger = Logger.getLogger(StorageAttachmentService.class);

	/**
	 * The finder casts dao to IStorageAttachmentDao, so the DAO set here must implement it.
	 */
	public StorageAttachmentService() {
		super();
		setDAO(new StorageAttachmentDao());
	}
	
	public Collection<Attachment> findByRequestId(String requestId) throws Exception {
		Transaction transaction = Transaction.getInstance();
		// A random long plus the current millis forms a per-call key shared by start, commit or
		// rollback, and end.
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		Collection<Attachment> vos = new ArrayList<Attachment>();
		try {
			transaction.start( methodName );
			 vos = ((IStorageAttachmentDao) this.dao).findByRequestId(requestId);
			transaction.commit( methodName );
		} catch( Exception t ) {
			logger.error( t );
			transaction.rollback( methodName );
			throw t;
		} finally {
			transaction.end( methodName );
		}
		return vos;
	}
}
