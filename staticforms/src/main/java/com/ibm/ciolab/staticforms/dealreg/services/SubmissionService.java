/*
 * Queries submissions by who created or last updated them, optionally narrowed by a submission
 * status code. Each of the four finders builds its own transaction key, runs one SubmissionDao
 * query between start and commit, and on any exception logs it, rolls back and rethrows; end runs
 * in finally either way. The finders share no state beyond the inherited dao and random fields, so
 * they may be called in any order.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.ISubmissionDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.SubmissionDao;
import com.ibm.ciolab.staticforms.dealreg.entities.Submission;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class SubmissionService extends DaoService implements ISubmissionService, Serializable {

	private static final Logger logger = Logger.getLogger(SubmissionService.class);

	/**
	 * All finders cast dao to ISubmissionDao, so SubmissionDao must implement it.
	 */
	public SubmissionService() {
		super();
		setDAO(new SubmissionDao());
	}
	
	/**
	 * Matches on the updatedBy value only; the DAO's collection is returned unchanged.
	 */
	public Collection<Submission> findByUpdatedBy(String updatedBy) throws Exception {
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		Collection<Submission> vos = new ArrayList<Submission>();
		try {
			transaction.start( methodName );
			 vos = ((ISubmissionDao) this.dao).findByUpdatedBy(updatedBy);
			transaction.commit( methodName );
		} catch( Exception t ) {
			logger.error( t );
			transaction.rollback( methodName );
			// Rethrowing after rollback means callers never receive a partial result.
			throw t;
		} finally {
			transaction.end( methodName );
		}
		return vos;
	}
	
	/**
	 * Same as findByUpdatedBy but filters on createdBy.
	 */
	public Collection<Submission> findByCreatedBy(String createdBy) throws Exception {
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		Collection<Submission> vos = new ArrayList<Submission>();
		try {
			transaction.start( methodName );
			 vos = ((ISubmissionDao) this.dao).findByCreatedBy(createdBy);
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
	
	/**
	 * Passes both the user and the status code to one DAO query, so filtering by status happens in
	 * that query, not here.
	 */
	public Collection<Submission> findByUpdatedByAndSubmissionStatusCde(String updatedBy, Long submissionStatusCde) throws Exception {
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		Collection<Submission> vos = new ArrayList<Submission>();
		try {
			transaction.start( methodName );
			 vos = ((ISubmissionDao) this.dao).findByUpdatedByAndSubmissionStatusCde(updatedBy, submissionStatusCde);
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
	
	/**
	 * Creator-based counterpart of findByUpdatedByAndSubmissionStatusCde, with the status code
	 * passed through as given.
	 */
	public Collection<Submission> findByCreatedByAndSubmissionStatusCde(String createdBy, Long submissionStatusCde) throws Exception {
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		Collection<Submission> vos = new ArrayList<Submission>();
		try {
			transaction.start( methodName );
			 vos = ((ISubmissionDao) this.dao).findByCreatedByAndSubmissionStatusCde(createdBy, submissionStatusCde);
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
