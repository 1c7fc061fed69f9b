/*
 * Wraps the submission status lookup DAO in transactional service calls. Each method starts the
 * shared Transaction under a generated name and delegates to the DAO or to DaoService. It then
 * commits, or logs, rolls back and rethrows on any exception, and it ends the transaction in
 * finally. insert refuses a status whose description already exists, stores the row, and for the
 * US locale sets the row's parent id to its own generated key.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuSubmissionStatusDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.LuSubmissionStatusDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LocalizedLookupEntity;
import com.ibm.ciolab.staticforms.dealreg.entities.LuLocale;
import com.ibm.ciolab.staticforms.dealreg.entities.LuSubmissionStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * @class LuSubmissionStatusService is the service implementation backed by {@link ILuSubmissionStatusDao}
 */
@SuppressWarnings("serial")
public class LuSubmissionStatusService extends DaoService implements ILuSubmissionStatusService, Serializable {

	/**
	 * Set up an instance of Logger for this class's use.
	 */
	private static final Logger logger = Logger.getLogger(LuSubmissionStatusService.class);


	/**
	 * No-args constructor
	 */
	public LuSubmissionStatusService() {
		super();
		// findByStatusDesc and findByLocaleId cast this.dao to ILuSubmissionStatusDao, so they
		// rely on this DAO being installed by the constructor.
		this.setDAO( new LuSubmissionStatusDao() );
	}


	/* (non-Javadoc)
	 * @see com.ibm.ciolab.persistence.framework.service.IGenericService#insert(com.ibm.ciolab.persistence.framework.GridCapableEntity)
	 */
	@Override
	public <T extends GridCapableEntity> Long insert(T vo) throws Exception {
		Transaction transaction = Transaction.getInstance();
		// The random-plus-clock sum, which may wrap on overflow, names this call's transaction for
		// start, commit or rollback, and end.
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		Long insertedKeyValue = null;

		try {
			transaction.start(methodName);
			
			LocalizedLookupEntity luVo = (LocalizedLookupEntity) vo;
			String submissionStatus = ((LuSubmissionStatus)vo).getStatusDesc(); 
			// This nested lookup opens and ends its own named transaction inside the outer one. A
			// non-null result throws DuplicateRowException, which the catch below logs, rolls back
			// and rethrows.
			LuSubmissionStatus record = this.findByStatusDesc(submissionStatus);
			if (record != null) {
				throw new DuplicateRowException("Another LuSubmissionStatus already has the description["+submissionStatus+"].");
			}

			insertedKeyValue = super.insert(vo);

			// Only US-locale rows are reloaded by their new key and updated so that the parent id
			// equals that key. Example: key 7 gives parent id 7. A null locale id throws
			// NullPointerException and rolls the insert back.
			if (luVo.getLocaleId().equals(LuLocale.ISO639_2_US_ID)) {
				luVo = (LocalizedLookupEntity) super.findByPk(new Object[]{insertedKeyValue});
				luVo.setParentId(insertedKeyValue);
				super.update(luVo);
			}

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


	/* (non-Javadoc)
	 * @see com.ibm.ciolab.staticforms.dealreg.services.ILuSubmissionStatusService#findByStatusDesc(java.lang.String)
	 */
	public LuSubmissionStatus findByStatusDesc(String statusDesc) throws Exception {
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		LuSubmissionStatus vo = null;
		
		try {
			transaction.start(methodName);

			vo = ((ILuSubmissionStatusDao)this.dao).findByStatusDesc(statusDesc);

			transaction.commit(methodName);
			
		} catch (Exception t) {
			logger.error(t);
			transaction.rollback(methodName);
			throw t;
		} finally {
			transaction.end(methodName);
		}
		return vo;
	}


    /* (non-Javadoc)
     * @see com.ibm.ciolab.staticforms.dealreg.services.ILuSubmissionStatusService#findByLocaleId(java.lang.Long)
     */
    public Collection<LuSubmissionStatus> findByLocaleId(Long localeId) throws Exception {
        Transaction transaction = Transaction.getInstance();
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        // The DAO result replaces this empty list outright, so a null from the DAO reaches the
        // caller as null.
        Collection<LuSubmissionStatus> vos = new ArrayList<LuSubmissionStatus>();
        
        try {
            transaction.start(methodName);

            vos = ((ILuSubmissionStatusDao)this.dao).findByLocaleId(localeId);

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
