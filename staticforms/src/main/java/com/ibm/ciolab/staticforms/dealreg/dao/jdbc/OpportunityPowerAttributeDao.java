package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityPowerAttributeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityAttribute;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * JDBC DAO for the OpportunityPowerAttribute entity.
 */
public final class OpportunityPowerAttributeDao
	extends CrudDao
	implements IOpportunityPowerAttributeDao
{
	@Override
	protected String getSQL_FIND_BY_ID()
	{
		// The key is the pair REQUEST_ID and ATTRIBUTE, bound in that order.
		return
			  "select "
		 	+ "  REQUEST_ID, "
			+ "  ATTRIBUTE, "
			+ "  CREATED_TS, "
			+ "  UPDATED_TS, "
			+ " 'Y' as PERSISTENT "
			+ "from DEAL.OPPORTUNITY_POWER_ATTRIBUTE "
			+ "where "
			+ "  REQUEST_ID = ?  and "
			+ "  ATTRIBUTE = ?   ";
	}

	/**
	 * Returns all attributes of one request sorted by attribute name. Used by findByRequestId.
	 */
	private String getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTRIBUTE()
	{
	 return "select " 
			 + "  REQUEST_ID, " 
			 + "  ATTRIBUTE, " 
			 + "  CREATED_TS, " 
			 + "  UPDATED_TS, " 
			 + " 'Y' as PERSISTENT " 
			 + "from DEAL.OPPORTUNITY_POWER_ATTRIBUTE " 
			 + "where REQUEST_ID = ? " 
			 + "order by ATTRIBUTE " 
			 + "    ";
	}	

	@Override
	protected String getSQL_LIST_ORDER_BY_ID()
	{
		return 
		  "select "
		+ "  REQUEST_ID, "
		+ "  ATTRIBUTE, "
		+ "  CREATED_TS, "
		+ "  UPDATED_TS, "
		+ " 'Y' as PERSISTENT "
		+ "from  DEAL.OPPORTUNITY_POWER_ATTRIBUTE "
		+ "order by "
		+ "REQUEST_ID, "
		+ "ATTRIBUTE";
	}


	@Override
	protected String getSQL_INSERT()
	{
		return
			  " insert into DEAL.OPPORTUNITY_POWER_ATTRIBUTE ( "
		    + "REQUEST_ID, "
			+ "  ATTRIBUTE) "
			+ "values (?, ?)";
	}


	@Override
	protected String getSQL_UPDATE()
	{
		// Only UPDATED_TS changes. The where clause matches the full key and the last-read
		// timestamp, so a stale copy updates no row. Values come from mapForUpdate in the order
		// request id, attribute, timestamp.
		return
			  " update DEAL.OPPORTUNITY_POWER_ATTRIBUTE set "
			+ "UPDATED_TS = current timestamp "
			+ "where REQUEST_ID = ? "
			+ "and ATTRIBUTE = ? "
			+ "and UPDATED_TS = ?";
	}


	@Override
	protected String getSQL_DELETE()
	{
		// Both key parts are required. Placeholder order matches mapForDelete.
		return
			  "delete from DEAL.OPPORTUNITY_POWER_ATTRIBUTE "
			+ "where REQUEST_ID = ? AND ATTRIBUTE = ?";
	}
	

	/**
	 * Transform the javabean entity in an object array ready to use in the delete operation.
	 * It is used by the delete() and bulkDelete() superclass methods.
	 * 
	 * @param vo	The opportunity attribute.
	 */
	@Override
	protected Object[] mapForDelete(GridCapableEntity vo)
	{
		OpportunityAttribute o = (OpportunityAttribute) vo;

		Object[] values = {
			o.getRequestId(),
			o.getAttribute()
	    };

		return values;
	}

	/**
	 * Transform the javabean entity in an object array ready to use in the update operation.
	 * It is used by the update() and bulkUpdate() superclass methods.
	 * 
	 * @param vo	The opportunity attribute.
	 */
	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo)
	{
		OpportunityAttribute o = (OpportunityAttribute) vo;

		Object[] values = {
			o.getRequestId(),
			o.getAttribute(),
			o.getUpdatedTs()
	    };

		return values;
	}

	/**
	 * Transform the javabean entity in an object array ready to use in the insert operation.
	 * It is used by the insert() and bulkInsert() superclass methods.
	 * 
	 * @param vo	The opportunity attribute.
	 */
	@Override
	protected Object[] mapForInsert(GridCapableEntity vo)
	{
		OpportunityAttribute o = (OpportunityAttribute) vo;

		Object[] values = {
			o.getRequestId(),
			o.getAttribute()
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

	/**
	 * Validates the primary key in insert operation
	 */
	@Override
	protected void validatePkForInsert(GridCapableEntity vo)
	{
		// Both key parts are inserted explicitly, so neither may be null.
		if (((OpportunityAttribute)vo).getRequestId() == null)
		{
			throw new IllegalArgumentException(
				"The OpportunityPowerAttribute RequestId cannot be null.");
		}

		if (((OpportunityAttribute)vo).getAttribute() == null)
		{
			throw new IllegalArgumentException(
				"The OpportunityPowerAttribute Attribute cannot be null.");
		}
	}

	/**
	 * Validates the primary key in update operation
	 */
	@Override
	protected void validatePkForUpdate(GridCapableEntity vo)
	{
		// Update binds the same two key values in its where clause, so the same check applies.
		validatePkForInsert(vo);
	}

	@Override
	public Collection<OpportunityAttribute> findByRequestId(String requestId) throws Exception
	{
		return findList(getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTRIBUTE(), new Object[] { requestId });
	}
}
