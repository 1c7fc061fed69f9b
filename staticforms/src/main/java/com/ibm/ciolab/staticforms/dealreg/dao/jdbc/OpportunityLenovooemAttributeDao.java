/*
 * Keeps a set of attribute strings for each request id, one row per pair, keyed on the request id
 * and attribute together. It works by supplying SQL text and positional parameter arrays to the
 * CrudDao base class. Every statement that names one row binds request id first and attribute
 * second. The key is all a row holds besides timestamps, so an update only refreshes UPDATED_TS
 * under the optimistic-lock check. findByRequestId lists one request's attributes, sorted by
 * attribute.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityLenovooemAttributeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityAttribute;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

@SuppressWarnings("unchecked") 
public final class OpportunityLenovooemAttributeDao extends CrudDao implements IOpportunityLenovooemAttributeDao {
   

	/**
	 * Both key parts are needed to find a single row.
	 */
	protected String getSQL_FIND_BY_ID() {
		return "select " +
				"  REQUEST_ID, " +
				"  ATTRIBUTE, " +
				"  CREATED_TS, " +
				"  UPDATED_TS "+
				"  , 'Y' as PERSISTENT " +
				"from DEAL.OPPORTUNITY_LENOVOOEM_ATTRIBUTE " +
				"where " + 
				"  REQUEST_ID = ?  " +
				"and " + 
				"  ATTRIBUTE = ?  " +
				"  ";			
	}

	
	private String getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTRIBUTE() {
		return "select " +
				"  REQUEST_ID, " +
				"  ATTRIBUTE, " +
				"  CREATED_TS, " +
				"  UPDATED_TS "+
				"  , 'Y' as PERSISTENT " +
				"from DEAL.OPPORTUNITY_LENOVOOEM_ATTRIBUTE " +
				"where REQUEST_ID = ? order by ATTRIBUTE " +
				"  ";			
	}


	/**
	 * Sorted by request id, then by attribute within each request.
	 */
	protected String getSQL_LIST_ORDER_BY_ID() {
		return "select " +
				"  REQUEST_ID, " +
				"  ATTRIBUTE, " +
				"  CREATED_TS, " +
				"  UPDATED_TS "+
				"  , 'Y' as PERSISTENT " +
				"from  DEAL.OPPORTUNITY_LENOVOOEM_ATTRIBUTE" +
				" order by REQUEST_ID, ATTRIBUTE" +
				"  ";									
	}

	/**
	 * Only the two key columns are written; both timestamps are left to the database.
	 */
	protected String getSQL_INSERT() {
		return " insert into DEAL.OPPORTUNITY_LENOVOOEM_ATTRIBUTE " +
				"(" +
				"REQUEST_ID, " + 
				"ATTRIBUTE) values (?, ?)";	
	}

	/**
	 * Changes nothing but UPDATED_TS, and only while the stored UPDATED_TS equals the entity's, so
	 * a stale entity matches no row.
	 */
	protected String getSQL_UPDATE() {
		return " update DEAL.OPPORTUNITY_LENOVOOEM_ATTRIBUTE "+
                " set UPDATED_TS = current timestamp " +
                " where  " + 
				"  REQUEST_ID = ?  " +
				"  and " + 
                "  ATTRIBUTE = ?  " +
                " and UPDATED_TS = ?";
		}

	protected String getSQL_DELETE() {
		return "delete from DEAL.OPPORTUNITY_LENOVOOEM_ATTRIBUTE " +
				"where REQUEST_ID = ? AND ATTRIBUTE = ?";
	}

	protected Object[] mapForDelete(final GridCapableEntity vo) {
		final OpportunityAttribute opportunityAttribute = (OpportunityAttribute) vo;

		final Object[] values = new Object[]{
				opportunityAttribute.getRequestId(),
				opportunityAttribute.getAttribute()
				};

		return values;
	}

	protected Object[] mapForUpdate(final GridCapableEntity vo) {
		final OpportunityAttribute opportunityAttribute = (OpportunityAttribute) vo;

		// Request id, attribute, then the old timestamp, matching the three WHERE placeholders.
		final Object[] values = new Object[]{
				opportunityAttribute.getRequestId(),
				opportunityAttribute.getAttribute(),
				opportunityAttribute.getUpdatedTs()};

		return values;
	}

	protected Object[] mapForInsert(final GridCapableEntity vo) {
		final OpportunityAttribute opportunityAttribute = (OpportunityAttribute) vo;

		final Object[] values = new Object[]{
				opportunityAttribute.getRequestId(),
				opportunityAttribute.getAttribute()};

		return values;
	}

	@Override
	protected OpportunityAttribute mapForSelect(final ResultSet resultSet) throws SQLException {
		return new OpportunityAttribute(
				resultSet.getString("REQUEST_ID"),
				resultSet.getString("ATTRIBUTE"),
				resultSet.getTimestamp("CREATED_TS"),
				resultSet.getTimestamp("UPDATED_TS"),
				resultSet.getString("persistent").equals("Y"));
	}

	/**
	 * Both key parts come from the caller rather than the database, so insert requires both to be
	 * set.
	 */
	protected void validatePkForInsert(GridCapableEntity vo) {
		if (((OpportunityAttribute) vo).getRequestId() == null) {
			throw new IllegalArgumentException("The OpportunityLenovooemAttribute RequestId cannot be null.");
		}
		if (((OpportunityAttribute) vo).getAttribute() == null) {
			throw new IllegalArgumentException("The OpportunityLenovooemAttribute Attribute cannot be null.");
		}
	}

	/**
	 * Update applies the same rule, since the full key still locates the row.
	 */
	protected void validatePkForUpdate(GridCapableEntity vo) {
		validatePkForInsert(vo);
	}
	
	
	/** (non-Javadoc)
	 * @see com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityLenovooemAttributeDao#findByRequestId(java.lang.String)
	 */	
	public Collection<OpportunityAttribute> findByRequestId(final String requestId) throws Exception {
		// Results come back in ascending attribute order for the one request id.
		return  findList(this.getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTRIBUTE(),new Object[] {requestId});

	}
		
	
}
