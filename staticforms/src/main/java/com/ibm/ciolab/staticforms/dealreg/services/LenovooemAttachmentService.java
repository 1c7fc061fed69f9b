/*
 * Fetches attachment rows for a request id from a JDBC DAO inside a transaction named per call.
 * The read is committed when it succeeds; when it fails, the error is logged, the transaction
 * rolled back and the exception rethrown.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.ILenovooemAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.LenovooemAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.entities.Attachment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class LenovooemAttachmentService extends DaoService implements
	ILenovooemAttachmentService, Serializable {

    private static final Logger logger = Logger
	    .getLogger(LenovooemAttachmentService.class);

    public LenovooemAttachmentService() {
	super();

	// findByRequestId casts this DAO to ILenovooemAttachmentDao, so putting a different type here
	// would fail there with a ClassCastException.
	setDAO(new LenovooemAttachmentDao());
    }

    @Override
    public Collection<Attachment> findByRequestId(String requestId)
	    throws Exception {
	Transaction transaction = Transaction.getInstance();
	Long methodGuid = random.nextLong() + System.currentTimeMillis();
	String methodName = methodGuid.toString();
	Collection<Attachment> vos = new ArrayList<Attachment>();
	try {
	    transaction.start(methodName);
	    ILenovooemAttachmentDao dao = (ILenovooemAttachmentDao) this.dao;
	    vos = dao.findByRequestId(requestId);
	    // Commit comes before the finally block's end; if commit itself throws, the catch still
	    // rolls back.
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
