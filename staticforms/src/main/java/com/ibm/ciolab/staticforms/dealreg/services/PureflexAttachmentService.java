/*
 * Looks up the attachments of one Pureflex request through PureflexAttachmentDao, wrapping the
 * single query in a named transaction that commits on success and, on any exception, logs, rolls
 * back and rethrows.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IPureflexAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.PureflexAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.entities.Attachment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class PureflexAttachmentService extends DaoService implements IPureflexAttachmentService, Serializable {

	private static final Logger logger = Logger.getLogger(PureflexAttachmentService.class);

	public PureflexAttachmentService() {
		super();
		setDAO(new PureflexAttachmentDao());
	}
	
	public Collection<Attachment> findByRequestId(String requestId) throws Exception {
		Transaction transaction = Transaction.getInstance();
		// The same key string goes to start, commit or rollback, and end, so all four calls refer
		// to this call's transaction.
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		Collection<Attachment> vos = new ArrayList<Attachment>();
		try {
			transaction.start( methodName );
			 vos = ((IPureflexAttachmentDao) this.dao).findByRequestId(requestId);
			transaction.commit( methodName );
		} catch( Exception t ) {
			logger.error( t );
			transaction.rollback( methodName );
			// The exception is rethrown unchanged after rollback, so callers see the DAO's own
			// failure.
			throw t;
		} finally {
			transaction.end( methodName );
		}
		return vos;
	}
}
