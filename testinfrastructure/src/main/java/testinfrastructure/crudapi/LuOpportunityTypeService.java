/*
 * Opportunity type service that wires in LuOpportunityTypeDao and adds a duplicate-description
 * check to insert. insert runs the lookup and the inherited insert inside its own named
 * transaction, and both nested calls open and end their own named transactions while that one is
 * open.
 */
package testinfrastructure.crudapi;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class LuOpportunityTypeService extends DaoService implements ILuOpportunityTypeService, Serializable {

	private static final Logger logger = Logger.getLogger(LuOpportunityTypeService.class);

	public LuOpportunityTypeService(String connectionName) {
		super(connectionName);
		// The service and its DAO get the same connection name.
		setDAO(new LuOpportunityTypeDao(connectionName));
	}
	
	/**
	 * Inserts the Opportunity Type with a unique description into the data store.
	 * @param vo
	 * @return insertedKeyValue
	 * @throws Exception
	 */
	@Override
	public <T extends GridCapableEntity> Long insert(T vo) throws Exception {
		
		Transaction transaction = Transaction.getInstance();

		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();

		Long insertedKeyValue = null;
		try {
			transaction.start(methodName);

			// A vo that is not a LuOpportunityType throws ClassCastException here, inside the try,
			// so it takes the rollback path.
			String opportunityTypeDesc = ((LuOpportunityType) vo).getOpportunityTypeDesc();
			// The lookup is case-insensitive, so with "Renewal" stored, inserting "RENEWAL" throws
			// and nothing is inserted.
			if (findByOpportunityTypeDesc(opportunityTypeDesc) != null) {
				throw new RuntimeException ("Another Opportunity Type Desc record already has the description[" + opportunityTypeDesc + "].");
			}
			
			// Do insert
			insertedKeyValue = super.insert(vo);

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
	public LuOpportunityType findByOpportunityTypeDesc(String opportunityTypeDesc) throws Exception {
		
		// Uses the no-argument getInstance, as insert does, whereas the inherited methods pass
		// connectionName.
		Transaction transaction = Transaction.getInstance();

		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();

		LuOpportunityType vo = null;
		try {
			transaction.start(methodName);

			vo = ((ILuOpportunityTypeDao) dao).findByOpportunityTypeDesc(opportunityTypeDesc);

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
}
