/*
 * Manages ProgInstAddress links through ProgInstAddressDao. Two finders return the links for a
 * submission id or for a request id, and insert is overridden so that a link already present is
 * not stored again. Every method runs its work between a Transaction start and commit under a
 * per-call key; on any Exception it rolls back and rethrows, and end runs in finally.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IProgInstAddressDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.ProgInstAddressDao;
import com.ibm.ciolab.staticforms.dealreg.entities.ProgInstAddress;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public class ProgInstAddressService extends DaoService implements
		IProgInstAddressService, Serializable {

	private static final Logger logger = Logger.getLogger(ProgInstAddressService.class);

	public ProgInstAddressService() {
		this.setDAO(new ProgInstAddressDao());
	}

	/**
	 * Passes submissionId to the DAO's findBySubmissionIdExclusive and returns its collection as
	 * is, inside its own transaction.
	 */
	public Collection<ProgInstAddress> findBySubmissionIdExclusive(Long submissionId)
	throws Exception {
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		Collection<ProgInstAddress> vos = new ArrayList<ProgInstAddress>();
		try {
			transaction.start(methodName);
			vos = ((IProgInstAddressDao)dao).findBySubmissionIdExclusive(submissionId);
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

	/**
	 * Uses the same transaction bracket as the submission-id finder, delegating to
	 * findByRequestIdExclusive with the request id.
	 */
	public Collection<ProgInstAddress> findByRequestIdExclusive(String requestId)
	throws Exception {
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		Collection<ProgInstAddress> vos = new ArrayList<ProgInstAddress>();
		try {
			transaction.start(methodName);
			vos = ((IProgInstAddressDao)dao).findByRequestIdExclusive(requestId);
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
	/**
	 * Overrides DaoService.insert. The given vo must be a ProgInstAddress; otherwise the cast
	 * throws ClassCastException, which is logged, rolled back and rethrown.
	 */
	@Override
	public <T extends GridCapableEntity> Long insert(T vo) throws Exception{
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		Long insertedKeyValue = null;
		try {
			transaction.start(methodName);
			ProgInstAddress pia = (ProgInstAddress)vo;
			IProgInstAddressDao piaDao = (IProgInstAddressDao)dao;
			// Reuse an already saved address link instead of inserting a duplicate
			Collection<ProgInstAddress> savedPias = piaDao.findByRequestIdAndAddresssIdOrSubmissionIdAndProgIdAndAddresssId(pia.getRequestId(), pia.getAddressId(), pia.getSubmissionId(), pia.getProgId());
			// With no match, super.insert is called between this method's start and commit, and
			// its key is returned. With matches, nothing is inserted and the first element's
			// getProgInstAddrId is returned; for example, two saved links yield the id of
			// whichever the iterator gives first.
			if  (savedPias.size() == 0){
				insertedKeyValue = super.insert(vo);
			} else {
				insertedKeyValue = savedPias.iterator().next().getProgInstAddrId();
			}
			transaction.commit(methodName);
			// Returning inside try still runs finally, so end follows the commit.
			return insertedKeyValue;
		} catch (Exception t) {
			logger.error(t);
			transaction.rollback(methodName);
			throw t;
		} finally {
			transaction.end(methodName);
		}
	}

}
