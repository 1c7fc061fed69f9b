/*
 * Reads instance-address attachment rows for one submission id through a JDBC DAO, wrapping the
 * lookup in a named transaction that commits on success and rolls back on failure.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IInstAddrAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.InstAddrAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.entities.InstAddrAttachment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class InstAddrAttachmentService extends DaoService implements
	IInstAddrAttachmentService, Serializable {

    private static final Logger logger = Logger
	    .getLogger(InstAddrAttachmentService.class);

    public InstAddrAttachmentService() {
	super();

	// findBySubmissionId casts this.dao back to IInstAddrAttachmentDao, so the DAO installed here
	// and that cast must stay in step.
	setDAO(new InstAddrAttachmentDao());
    }

    @Override
    public Collection<InstAddrAttachment> findBySubmissionId(
	    Long submissionId) throws Exception {
	Transaction transaction = Transaction.getInstance();
	// Builds a per-call transaction name from a random long plus the clock; if the long sum
	// overflows it simply wraps.
	Long methodGuid = random.nextLong() + System.currentTimeMillis();
	String methodName = methodGuid.toString();
	Collection<InstAddrAttachment> vos = new ArrayList<InstAddrAttachment>();
	try {
	    transaction.start(methodName);
	    IInstAddrAttachmentDao dao = (IInstAddrAttachmentDao) this.dao;
	    vos = dao.findBySubmissionId(submissionId);
	    transaction.commit(methodName);
	} catch (Exception t) {
	    logger.error(t);
	    transaction.rollback(methodName);
	    throw t;
	} finally {
	    // Runs after both commit and rollback, so every start is paired with an end.
	    transaction.end(methodName);
	}
	return vos;
    }
}
