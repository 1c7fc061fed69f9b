/*
 * Returns the Excel attachment rows recorded for one storage request, delegating to
 * StorageExcelAttachmentsDao inside a single named transaction; the result is handed back as the
 * DAO returned it, and failures are logged, rolled back and rethrown.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IStorageExcelAttachmentsDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.StorageExcelAttachmentsDao;
import com.ibm.ciolab.staticforms.dealreg.entities.ExcelAttachments;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class StorageExcelAttachmentsService extends DaoService implements IStorageExcelAttachmentsService, Serializable {

	private static final Logger logger = Logger.getLogger(StorageExcelAttachmentsService.class);

	/**
	 * Installs the DAO that findByRequestId casts to IStorageExcelAttachmentsDao; any other DAO
	 * type would fail that cast.
	 */
	public StorageExcelAttachmentsService() {
		super();
		setDAO(new StorageExcelAttachmentsDao());
	}
	
	public Collection<ExcelAttachments> findByRequestId(String requestId) throws Exception {
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		Collection<ExcelAttachments> vos = new ArrayList<ExcelAttachments>();
		try {
			transaction.start( methodName );
			 // Commit follows only after this query returns, so a throwing query goes straight to
			 // rollback.
			 vos = ((IStorageExcelAttachmentsDao) this.dao).findByRequestId(requestId);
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
