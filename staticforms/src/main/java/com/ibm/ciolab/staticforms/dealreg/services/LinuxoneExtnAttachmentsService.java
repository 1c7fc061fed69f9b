/*
 * Fetches extension-attachment records for a request id from a JDBC DAO, under a transaction named
 * by a random-plus-clock value. Success commits; any Exception is logged, rolled back and
 * rethrown; the transaction is ended in every case.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.ILinuxoneExtnAttachmentsDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.LinuxoneExtnAttachmentsDao;
import com.ibm.ciolab.staticforms.dealreg.entities.ExtnAttachments;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class LinuxoneExtnAttachmentsService extends DaoService implements
	ILinuxoneExtnAttachmentsService, Serializable {

    private static final Logger logger = Logger
	    .getLogger(LinuxoneExtnAttachmentsService.class);
    /**
     * Explicit serialization version, so the class's serialized form does not rely on a
     * compiler-computed default id.
     */
    private static final long serialVersionUID = 6607517824180060293L;

    public LinuxoneExtnAttachmentsService() {
	super();

	setDAO(new LinuxoneExtnAttachmentsDao());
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
	    // this.dao is inherited from DaoService and set by the constructor; this cast must match
	    // that DAO.
	    ILinuxoneExtnAttachmentsDao dao = (ILinuxoneExtnAttachmentsDao) this.dao;
	    vos = dao.findByRequestId(requestId);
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
