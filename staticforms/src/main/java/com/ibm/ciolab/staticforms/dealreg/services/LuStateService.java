/*
 * Wraps the state lookup DAO in transactional service calls. Each public method gets the shared
 * Transaction, starts it under a generated name and delegates to the DAO or to the inherited
 * DaoService operations. It then commits, or on any exception logs it, rolls back and rethrows.
 * The transaction is ended in a finally block in every case. The lookups by country, locale and
 * state name return the DAO result unchanged. insert first rejects a state whose name is already
 * stored, then writes the row, and for the US locale makes the new row its own parent.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuStateDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.LuStateDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LocalizedLookupEntity;
import com.ibm.ciolab.staticforms.dealreg.entities.LuLocale;
import com.ibm.ciolab.staticforms.dealreg.entities.LuState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * @class LuStateService is a data access service for LuState lookup entries.
 */
@SuppressWarnings("serial")
public class LuStateService extends DaoService implements ILuStateService, Serializable {

	/**
	 * Set up an instance of Logger for this class's use.
	 */
	private static final Logger logger = Logger.getLogger(LuStateService.class);


	/**
	 * No-args constructor
	 */
	public LuStateService() {
		super();
		// The finder methods cast this.dao to ILuStateDao, so they depend on the DAO installed
		// here. A DAO that does not implement that interface would make those calls throw
		// ClassCastException.
		this.setDAO( new LuStateDao() );
	}


	/* (non-Javadoc)
	 * @see com.ibm.ciolab.staticforms.dealreg.services.ILuStateService#findByCountryCde(java.lang.Long)
	 */
	public Collection<LuState> findByCountryCde(Long countryId) throws Exception {
		Transaction transaction = Transaction.getInstance();
		// A random long is added to the clock, and Long addition wraps silently on overflow. The
		// result becomes the name passed to start, commit or rollback, and end, which ties the
		// steps of this one call together.
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		// The empty list is replaced by whatever the DAO returns, so a null from the DAO is
		// returned as null.
		Collection<LuState> vos = new ArrayList<LuState>();
		
		try {
			transaction.start(methodName);

			vos = ((ILuStateDao)this.dao).findByCountryCde(countryId);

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


	/* (non-Javadoc)
	 * @see com.ibm.ciolab.persistence.framework.service.IGenericService#insert(com.ibm.ciolab.persistence.framework.GridCapableEntity)
	 */
	@Override
	public <T extends GridCapableEntity> Long insert(T vo) throws Exception {

		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		Long insertedKeyValue = null;

		try {
			transaction.start(methodName);
			
			LocalizedLookupEntity luVo = (LocalizedLookupEntity) vo;
			String stateName = ((LuState)vo).getStateName(); 
			// findByStateName runs its own named start, commit and end while the transaction
			// opened above is still open. A stored row with the same name throws
			// DuplicateRowException before anything is written, and the rollback below runs.
			LuState record = this.findByStateName(stateName);
			if (record != null) {
				throw new DuplicateRowException("Another State already has the name["+stateName+"].");
			}

			insertedKeyValue = super.insert(vo);

			// A null locale id throws NullPointerException here, which rolls back the insert that
			// has just been made. Example: a US-locale row inserted with key 42 is reloaded and
			// updated with parent id 42.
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
	 * @see com.ibm.ciolab.staticforms.dealreg.services.ILuStateService#findByStateName(java.lang.String)
	 */
	public LuState findByStateName(String stateName) throws Exception {
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		LuState vo = null;
		
		try {
			transaction.start(methodName);

			vo = ((ILuStateDao)this.dao).findByStateName(stateName);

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
     * @see com.ibm.ciolab.staticforms.dealreg.services.ILuStateService#findByLocaleId(java.lang.Long)
     */
    public Collection<LuState> findByLocaleId(Long localeId) throws Exception {
        Transaction transaction = Transaction.getInstance();
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        Collection<LuState> vos = new ArrayList<LuState>();
        
        try {
            transaction.start(methodName);

            vos = ((ILuStateDao)this.dao).findByLocaleId(localeId);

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
