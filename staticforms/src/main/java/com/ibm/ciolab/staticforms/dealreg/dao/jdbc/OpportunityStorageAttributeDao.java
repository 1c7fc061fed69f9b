/*
 * Persists request attributes in DEAL.OPPORTUNITY_STORAGE_ATTRIBUTE, where each row is keyed by
 * the pair REQUEST_ID and ATTRIBUTE rather than a generated id. The getSQL_ statements and mapFor
 * arrays are consumed in pairs by the inherited CrudDao operations, with mapForSelect building an
 * OpportunityAttribute from each row. Both key parts must be non-null for insert and update alike,
 * and findByRequestId returns one request's attributes sorted by attribute.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityStorageAttributeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityAttribute;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class OpportunityStorageAttributeDao
	extends CrudDao
	implements IOpportunityStorageAttributeDao
{
	/**
	 * Takes two parameters, REQUEST_ID then ATTRIBUTE, because the key is composite.
	 */
	protected String getSQL_FIND_BY_ID()
	{
		return "select  " +
			"REQUEST_ID, " +
			"ATTRIBUTE, " +
			"CREATED_TS, " +
			"UPDATED_TS, " +
			"'Y' as PERSISTENT " +
			"from DEAL.OPPORTUNITY_STORAGE_ATTRIBUTE " +
			"where   REQUEST_ID = ? " +
			" and   ATTRIBUTE = ? " +
		"  ";
	}
  
	private String getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTRIBUTE()
	{
		return "select  " +
			"REQUEST_ID, " +
			"ATTRIBUTE, " +
			"CREATED_TS, " +
			"UPDATED_TS, " +
			"'Y' as PERSISTENT " +
			"from DEAL.OPPORTUNITY_STORAGE_ATTRIBUTE where REQUEST_ID = ? order by ATTRIBUTE     ";
	}

	protected String getSQL_LIST_ORDER_BY_ID()
	{
		return "select  " +
			"REQUEST_ID, " +
			"ATTRIBUTE, " +
			"CREATED_TS, " +
			"UPDATED_TS, " +
			"'Y' as PERSISTENT " +
			"from  DEAL.OPPORTUNITY_STORAGE_ATTRIBUTE " +
			"order by REQUEST_ID, ATTRIBUTE";
	}

	/**
	 * Only the two key columns are inserted; both timestamps come from the database.
	 */
	protected String getSQL_INSERT()
	{
		return " insert into DEAL.OPPORTUNITY_STORAGE_ATTRIBUTE (REQUEST_ID,  ATTRIBUTE) values (?, ?)";
	}

	/**
	 * No other column changes, so an update only refreshes UPDATED_TS, and only when the stored
	 * UPDATED_TS still equals the one the entity holds.
	 */
	protected String getSQL_UPDATE()
	{
		return " update DEAL.OPPORTUNITY_STORAGE_ATTRIBUTE set UPDATED_TS = current timestamp " +
			 "  " +
			 "where REQUEST_ID = ? " +
			 " and ATTRIBUTE = ? " +
			 " and UPDATED_TS = ? " +
			 " ";
	}

	protected String getSQL_DELETE()
	{
		return "delete from DEAL.OPPORTUNITY_STORAGE_ATTRIBUTE where REQUEST_ID = ? AND ATTRIBUTE = ?";
	}

	protected Object[] mapForDelete(GridCapableEntity vo)
	{
		OpportunityAttribute opportunityAttribute = (OpportunityAttribute)vo;
		Object[] values = {
			opportunityAttribute.getRequestId(),
			opportunityAttribute.getAttribute()
		};
		return values;
	}

	/**
	 * The three values bind the where clause in order: REQUEST_ID, ATTRIBUTE, then the old
	 * UPDATED_TS.
	 */
	protected Object[] mapForUpdate(GridCapableEntity vo)
	{
		OpportunityAttribute opportunityAttribute = (OpportunityAttribute)vo;
		Object[] values = {
			opportunityAttribute.getRequestId(),
			opportunityAttribute.getAttribute(),
			opportunityAttribute.getUpdatedTs()
		};
		return values;
	}

	protected Object[] mapForInsert(GridCapableEntity vo)
	{
		OpportunityAttribute opportunityAttribute = (OpportunityAttribute)vo;
		Object[] values = {
			opportunityAttribute.getRequestId(),
			opportunityAttribute.getAttribute()
		};
		return values;
	}

	@Override
	protected OpportunityAttribute mapForSelect(ResultSet resultSet)
		throws SQLException
	{
		return new OpportunityAttribute(
			resultSet.getString("REQUEST_ID"),
			resultSet.getString("ATTRIBUTE"),
			resultSet.getTimestamp("CREATED_TS"),
			resultSet.getTimestamp("UPDATED_TS"),
			resultSet.getString("persistent").equals("Y"));
	}

	protected void validatePkForInsert(GridCapableEntity vo)
	{
		if (((OpportunityAttribute)vo).getRequestId() == null)
		{
			throw new IllegalArgumentException("The OpportunityStorageAttribute RequestId cannot be null.");
		}
		if (((OpportunityAttribute)vo).getAttribute() == null)
		{
			throw new IllegalArgumentException("The OpportunityStorageAttribute Attribute cannot be null.");
		}
	}

	/**
	 * An update needs the same two non-null key parts as an insert, so it reuses those checks.
	 */
	protected void validatePkForUpdate(GridCapableEntity vo)
	{
		validatePkForInsert(vo);
	}

	/**
	 * Matches REQUEST_ID exactly, unlike the lower-cased outcome lookup, and sorts the rows by
	 * ATTRIBUTE.
	 */
	public Collection<OpportunityAttribute> findByRequestId(String requestId) throws Exception
	{
		return findList(getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTRIBUTE(), new Object[]{requestId});
	}
}
