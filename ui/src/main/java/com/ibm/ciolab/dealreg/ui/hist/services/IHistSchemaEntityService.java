package com.ibm.ciolab.dealreg.ui.hist.services;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

/**
 * Purpose: Interface for the HistSchemaEntityService
 */

public interface IHistSchemaEntityService {
	
	/**
	 * This method retrieves the user given table results for the selected requestId in the given date range
	 * @param tableName
	 * @param requestId
	 * @param lowerBoundTs
	 * @param upperBoundTs
	 * @return requested <tableName> change records
	 * @throws SQLException
	 * @throws Exception
	 */
	List<GridCapableEntity> findByRequestIdAndUpdatedTs(String tableName, String requestId, Timestamp lowerBoundTs, Timestamp upperBoundTs) throws SQLException, Exception;
	
	/**
	 * This method retrieves all table results for the selected requestId in the given date range
	 * @param requestId
	 * @param lowerBoundTs
	 * @param upperBoundTs
	 * @return User readable table like results populated with all table change records
	 * @throws SQLException
	 * @throws Exception
	 */
	List<HistSchemaEntity> findAllEntitiesByRequestIdAndUpdatedTs(String requestId, Timestamp lowerBoundTs, Timestamp upperBoundTs) throws SQLException, Exception;

}
