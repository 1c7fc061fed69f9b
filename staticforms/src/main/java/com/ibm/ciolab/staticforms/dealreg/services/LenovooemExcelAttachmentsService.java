/*
 * Looks up Excel-attachment records for a request id through its JDBC DAO. The query is bracketed
 * by start, commit or rollback, and end calls on the shared Transaction instance, all under one
 * generated name.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.ILenovooemExcelAttachmentsDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.LenovooemExcelAttachmentsDao;
import com.ibm.ciolab.staticforms.dealreg.entities.ExcelAttachments;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class LenovooemExcelAttachmentsService extends DaoService implements
	ILenovooemExcelAttachmentsService, Serializable {

    private static final Logger logger = Logger
	    .getLogger(LenovooemExcelAttachmentsService.class);

    public LenovooemExcelAttachmentsService() {
	super();

	setDAO(new LenovooemExcelAttachmentsDao());
    }

    @Override
    public Collection<ExcelAttachments> findByRequestId(String requestId)
	    throws Exception {
	Transaction transaction = Transaction.getInstance();
	// The name ties start, commit, rollback and end of this one call together; it is built from a
	// random long plus the current milliseconds.
	Long methodGuid = random.nextLong() + System.currentTimeMillis();
	String methodName = methodGuid.toString();
	Collection<ExcelAttachments> vos = new ArrayList<ExcelAttachments>();
	try {
	    transaction.start(methodName);
	    ILenovooemExcelAttachmentsDao dao = (ILenovooemExcelAttachmentsDao) this.dao;
	    vos = dao.findByRequestId(requestId);
	    transaction.commit(methodName);
	} catch (Exception t) {
	    logger.error(t);
	    transaction.rollback(methodName);
	    // The same exception object is rethrown after rollback, so callers see the DAO's original
	    // failure.
	    throw t;
	} finally {
	    transaction.end(methodName);
	}
	return vos;
    }
}
