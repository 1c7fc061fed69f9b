/*
 * Reads attachment rows for a request id through the JDBC DAO set in the constructor, each call in
 * its own named transaction. The call starts the transaction, queries and commits; on an Exception
 * it logs, rolls back and rethrows, and end always runs last.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.ILinuxoneAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.LinuxoneAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.entities.Attachment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class LinuxoneAttachmentService extends DaoService implements
	ILinuxoneAttachmentService, Serializable {

    private static final Logger logger = Logger
	    .getLogger(LinuxoneAttachmentService.class);
    /**
     * Fixed version id for Java serialization of this Serializable service; the static logger is
     * not part of the serialized state.
     */
    private static final long serialVersionUID = 6270629564395745907L;

    public LinuxoneAttachmentService() {
	super();

	setDAO(new LinuxoneAttachmentDao());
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
	    // The cast relies on the DAO stored by the constructor.
	    ILinuxoneAttachmentDao dao = (ILinuxoneAttachmentDao) this.dao;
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
