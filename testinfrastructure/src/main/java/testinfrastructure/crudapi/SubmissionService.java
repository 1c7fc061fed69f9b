/*
 * Wraps each submission finder of SubmissionDao in its own Transaction session under the service's
 * connection name, so the DAO's getConnectionForTransaction call runs inside a started
 * transaction. Each method starts the transaction, calls the DAO and commits. On any exception it
 * logs the exception, rolls back and rethrows it. The call to end follows in every case, keyed by
 * the same generated label.
 */
package testinfrastructure.crudapi;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class SubmissionService extends DaoService implements ISubmissionService, Serializable{
	private static final Logger logger = Logger.getLogger(SubmissionService.class);
/**
 * The DAO is built with the same connectionName, so the service and the DAO look up
 * Transaction.getInstance under the same name.
 */
public SubmissionService(String connectionName) {
    super(connectionName);
    setDAO(new SubmissionDao(connectionName));
}
public List<Submission> findByUpdatedBy(String updatedBy) throws Exception {
        Transaction transaction = Transaction.getInstance(this.connectionName);
        // The label passed to start, commit, rollback and end is the inherited random value plus
        // the current time in milliseconds; for example, a random value of -5 and a time of 1000
        // give "995". The sum may wrap around on overflow, which only changes the label.
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        List<Submission> vos = new ArrayList<Submission>();
        try {
            transaction.start(methodName);
            vos = ((ISubmissionDao)this.dao).findByUpdatedBy(updatedBy);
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
	 * Uses the same start, commit, rollback and end sequence as findByUpdatedBy around the creator
	 * query.
	 */
	public List<Submission> findByCreatedBy(String createdBy) throws Exception {
        Transaction transaction = Transaction.getInstance(this.connectionName);
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        List<Submission> vos = new ArrayList<Submission>();
        try {
            transaction.start(methodName);
            vos = ((ISubmissionDao)this.dao).findByCreatedBy(createdBy);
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
	 * Passes both filters to the DAO in the order the SQL placeholders expect.
	 */
	public List<Submission> findByUpdatedByAndSubmissionStatusCde(String updatedBy, Long submissionStatusCde) throws Exception {
        Transaction transaction = Transaction.getInstance(this.connectionName);
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        List<Submission> vos = new ArrayList<Submission>();
        try {
            transaction.start(methodName);
            vos = ((ISubmissionDao)this.dao).findByUpdatedByAndSubmissionStatusCde(updatedBy, submissionStatusCde);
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
	public List<Submission> findByCreatedByAndSubmissionStatusCde(String createdBy, Long submissionStatusCde) throws Exception {
        Transaction transaction = Transaction.getInstance(this.connectionName);
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        List<Submission> vos = new ArrayList<Submission>();
        try {
            transaction.start(methodName);
            vos = ((ISubmissionDao)this.dao).findByCreatedByAndSubmissionStatusCde(createdBy, submissionStatusCde);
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
