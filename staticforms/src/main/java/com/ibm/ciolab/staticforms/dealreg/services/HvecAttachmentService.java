/*
 * Attachment service that installs its JDBC DAO and adds a transactional lookup of attachments by
 * request id. The lookup casts the inherited dao to its query interface and runs between start and
 * commit under a per-call transaction name. On failure it logs, rolls back and rethrows, and it
 * always ends the transaction.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IHvecAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.HvecAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.entities.Attachment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class HvecAttachmentService extends DaoService implements IHvecAttachmentService, Serializable{
	private static final Logger logger = Logger.getLogger(HvecAttachmentService.class);
	public HvecAttachmentService(){
		this.setDAO(new HvecAttachmentDao());
	}
	
	public Collection<Attachment> findByRequestId(String requestid) throws Exception{
		Transaction transaction = Transaction.getInstance();
		// The random long plus the clock time names this call's transaction; each of the four
		// transaction calls must use that same string.
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		// The DAO result replaces this empty list, and errors are rethrown, so callers never get
		// it in place of a failure.
		Collection<Attachment> vos = new ArrayList<Attachment>();
		try {
			transaction.start(methodName);
			vos = ((IHvecAttachmentDao) this.dao).findByRequestId(requestid); 
			transaction.commit(methodName);
		} catch (Exception t) {
			logger.error(t);
			transaction.rollback(methodName);
			throw t;
		} finally {
			transaction.end(methodName);
		}
		return vos;
	}		
}
