/*
 * Returns the extension-attachment records of one request id by delegating to a JDBC DAO. This
 * runs inside a transaction that is committed on success, or logged, rolled back and rethrown on
 * any Exception.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.ILenovooemExtnAttachmentsDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.LenovooemExtnAttachmentsDao;
import com.ibm.ciolab.staticforms.dealreg.entities.ExtnAttachments;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class LenovooemExtnAttachmentsService extends DaoService implements
	ILenovooemExtnAttachmentsService, Serializable {

    private static final Logger logger = Logger
	    .getLogger(LenovooemExtnAttachmentsService.class);

    public LenovooemExtnAttachmentsService() {
	super();

	// The constructor fixes which DAO implementation serves every call; findByRequestId depends on
	// it implementing ILenovooemExtnAttachmentsDao.
	setDAO(new LenovooemExtnAttachmentsDao());
    }

    @Override
    public Collection<ExtnAttachments> findByRequestId(String requestId)
	    throws Exception {
	Transaction transaction = Transaction.getInstance();
	Long methodGuid = random.nextLong() + System.currentTimeMillis();
	String methodName = methodGuid.toString();
	Collection<ExtnAttachments> vos = new ArrayList<ExtnAttachments>();
	try {
	    transaction.start(methodName);
	    ILenovooemExtnAttachmentsDao dao = (ILenovooemExtnAttachmentsDao) this.dao;
	    // The DAO's collection replaces the preset empty list, so whatever the DAO returns is
	    // exactly what the caller gets.
	    vos = dao.findByRequestId(requestId);
	    transaction.commit(methodName);
	} catch (Exception t) {
	    logger.error(t);
	    transaction.rollback(methodName);
	    throw t;
	} finally {
	    // Ends the named transaction whether the read committed or rolled back.
	    transaction.end(methodName);
	}
	return vos;
    }
}
