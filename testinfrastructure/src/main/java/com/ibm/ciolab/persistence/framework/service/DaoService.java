/*
 * Wraps each IDao call in a transaction from Transaction.getInstance(connectionName). Every data
 * method names its transaction with a random long plus the current time, then calls start, the DAO
 * and commit; on any exception it logs, calls rollback and rethrows, and end runs last either way.
 * save dispatches each entity to this class's own insert, update or delete, so each of those opens
 * its own named transaction inside the outer one.
 */
package com.ibm.ciolab.persistence.framework.service;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.IDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

import org.apache.log4j.Logger;

public class DaoService implements IDaoService {

    private static final Logger logger = Logger.getLogger(DaoService.class);

    /**
     * Null until set by setDAO or a subclass; a call made before then throws NullPointerException
     * at the DAO call, which takes the rollback path.
     */
    protected IDao dao;
    /**
     * Shared by all methods to build transaction names; seeded from System.nanoTime at
     * construction.
     */
    protected java.util.Random random = new java.util.Random(System.nanoTime());
    /**
     * Passed to Transaction.getInstance on each call; the no-argument constructor leaves it null.
     */
    protected String connectionName;

    public DaoService() {
    }

    public DaoService(String connectionName) {
        this.connectionName = connectionName;
    }

    public void setDAO(IDao dao) {
        this.dao = dao;
    }

    @Override
    public <T extends GridCapableEntity> T findByPk(Object... pk) throws Exception {

        Transaction transaction = Transaction.getInstance(connectionName);

        // The sum wraps silently on long overflow; the value is used only as the name handed to
        // start, commit, rollback and end.
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        
        T vo = null;
        try {
            // The same name is handed to commit or rollback and to end below, tying the four calls
            // together.
            transaction.start(methodName);

            vo = dao.findByPk(pk);

            transaction.commit(methodName);
        } catch (Exception t) {
            logger.error(t);
            // Rollback runs before the exception is rethrown; the finally block then calls end, as
            // it does after a commit.
            transaction.rollback(methodName);
            throw t;
        } finally {
            transaction.end(methodName);
        }

        return vo;
    }

    /**
     * In a single transaction this method can execute a combination of inserts,
     * updates or deletes.
     *
     * @param vos
     * @throws Exception
     */
    @Override
    public <T extends GridCapableEntity> void save(Collection<T> vos) throws Exception {

        Transaction transaction = Transaction.getInstance(connectionName);

        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        
        try {
            transaction.start(methodName);

            // A null element, or an entity whose transaction type was set to null, throws
            // NullPointerException and takes the rollback path for the whole batch.
            for (Iterator<T> i = vos.iterator(); i.hasNext();) {
                T vo = i.next();

                // UPDATE means save: a persistent entity is updated and a new one inserted, so an
                // entity with type UPDATE and persistent false becomes an insert.
                if (vo.getTransactionType().equals(GridCapableEntity.TransactionType.UPDATE)) {
                    if (vo.isPersistent()) {
                        update(vo);
                    } else {
                        insert(vo);
                    }
                } else if (vo.getTransactionType().equals(GridCapableEntity.TransactionType.DELETE)) {
                    delete(vo);
                } else {
                    // Entities of type NONE, the default, are skipped without error.
                    logger.debug("Transaction type not insert, update, or delete");
                }
            }

            transaction.commit(methodName);
        } catch (Exception t) {
            logger.error(t);
            transaction.rollback(methodName);
            throw t;
        } finally {
            transaction.end(methodName);
        }

    }

    @Override
    public <T extends GridCapableEntity> Collection<T> findAll() throws Exception {

        Transaction transaction = Transaction.getInstance(connectionName);

        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        
        // Replaced by the DAO's result; this empty list is never returned, because a failure
        // rethrows.
        Collection<T> vos = new ArrayList<T>();
        try {
            transaction.start(methodName);

            vos = dao.findAll();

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

    @Override
    public <T extends GridCapableEntity> Long insert(T vo) throws Exception {

        Transaction transaction = Transaction.getInstance(connectionName);

        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        
        Long insertedKeyValue = null;

        try {
            transaction.start(methodName);

            insertedKeyValue = dao.insert(vo);

            transaction.commit(methodName);
        } catch (Exception t) {
            logger.error(t);
            transaction.rollback(methodName);
            throw t;
        } finally {
            transaction.end(methodName);
        }

        return insertedKeyValue;
    }

    @Override
    public <T extends GridCapableEntity> void update(T vo) throws Exception {

        Transaction transaction = Transaction.getInstance(connectionName);

        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        
        try {
            transaction.start(methodName);

            dao.update(vo);

            transaction.commit(methodName);
        } catch (Exception t) {
            logger.error(t);
            transaction.rollback(methodName);
            throw t;
        } finally {
            transaction.end(methodName);
        }

    }

    @Override
    public <T extends GridCapableEntity> void delete(T vo) throws Exception {

        Transaction transaction = Transaction.getInstance(connectionName);

        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        
        try {
            transaction.start(methodName);

            dao.delete(vo);

            transaction.commit(methodName);
        } catch (Exception t) {
            logger.error(t);
            transaction.rollback(methodName);
            throw t;
        } finally {
            transaction.end(methodName);
        }
    }

}
