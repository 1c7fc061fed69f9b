/*
 * Stores the attributes of a request in DEAL.OPPORTUNITY_LINUXONE_ATTRIBUTE as
 * OpportunityAttribute objects, one row per REQUEST_ID and ATTRIBUTE pair. The caller supplies
 * this two-part key, so every statement and both validatePk methods work on the pair.
 * findByRequestId returns all attributes of one request, sorted by attribute.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityLinuxoneAttributeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityAttribute;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class OpportunityLinuxoneAttributeDao extends CrudDao  implements IOpportunityLinuxoneAttributeDao {
	protected String getSQL_FIND_BY_ID() {
		// Two placeholders, request id and then attribute, because the key has both parts.
		return "select   REQUEST_ID,  ATTRIBUTE,  CREATED_TS,  UPDATED_TS,  'Y' as PERSISTENT from DEAL.OPPORTUNITY_LINUXONE_ATTRIBUTE where   REQUEST_ID = ?  and   ATTRIBUTE = ?   ";
	}
	private String getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTRIBUTE() {
		return "select   REQUEST_ID,  ATTRIBUTE,  CREATED_TS,  UPDATED_TS,  'Y' as PERSISTENT from DEAL.OPPORTUNITY_LINUXONE_ATTRIBUTE where REQUEST_ID = ? order by ATTRIBUTE     ";
	}
	protected String getSQL_LIST_ORDER_BY_ID() {
		return "select   REQUEST_ID,  ATTRIBUTE,  CREATED_TS,  UPDATED_TS,  'Y' as PERSISTENT from  DEAL.OPPORTUNITY_LINUXONE_ATTRIBUTE order by REQUEST_ID, ATTRIBUTE";
	}
	protected String getSQL_INSERT() {
		return " insert into DEAL.OPPORTUNITY_LINUXONE_ATTRIBUTE (REQUEST_ID,  ATTRIBUTE) values (?, ?)";
	}
	protected String getSQL_UPDATE() {
		// Only the timestamp can change, since both other columns form the key. The previously
		// read UPDATED_TS must still match, or no row is touched.
		return " update DEAL.OPPORTUNITY_LINUXONE_ATTRIBUTE set UPDATED_TS = current timestamp where REQUEST_ID = ? and ATTRIBUTE = ? and UPDATED_TS = ?";
	}
	protected String getSQL_DELETE() {
		return "delete from DEAL.OPPORTUNITY_LINUXONE_ATTRIBUTE where REQUEST_ID = ? AND ATTRIBUTE = ?";
	}
	protected Object[] mapForDelete(GridCapableEntity vo) {
		OpportunityAttribute opportunityAttribute= (OpportunityAttribute) vo;
		Object[] values = {		opportunityAttribute.getRequestId(), 		opportunityAttribute.getAttribute()	 };
		return values;
	}
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		OpportunityAttribute opportunityAttribute= (OpportunityAttribute) vo;
		// The key parts come first, then the previously read UPDATED_TS, matching the three
		// placeholders of the update.
		Object[] values = {		opportunityAttribute.getRequestId(), 		opportunityAttribute.getAttribute(), 		opportunityAttribute.getUpdatedTs() };
		return values;
	}
	protected Object[] mapForInsert(GridCapableEntity vo) {
		OpportunityAttribute opportunityAttribute= (OpportunityAttribute) vo;
		Object[] values = {		opportunityAttribute.getRequestId(), 		opportunityAttribute.getAttribute() 	};
		return values;
	}
	@Override
	protected OpportunityAttribute mapForSelect(ResultSet resultSet) throws SQLException {
		return new OpportunityAttribute(resultSet.getString("REQUEST_ID"), resultSet.getString("ATTRIBUTE"), resultSet.getTimestamp("CREATED_TS"), resultSet.getTimestamp("UPDATED_TS"), resultSet.getString("persistent").equals("Y"));
	}
	protected void validatePkForInsert(GridCapableEntity vo) {
		// Both key parts must be present before an insert, because the insert statement writes the
		// whole key itself.
		if(((OpportunityAttribute) vo).getRequestId() == null) {
			throw new IllegalArgumentException("The OpportunityLinuxoneAttribute RequestId cannot be null.");
		}
		if(((OpportunityAttribute) vo).getAttribute() == null) {
			throw new IllegalArgumentException("The OpportunityLinuxoneAttribute Attribute cannot be null.");
		}
	}
	protected void validatePkForUpdate(GridCapableEntity vo) {
		// Update and delete locate the row by the same pair, so the same two null checks apply.
		this.validatePkForInsert(vo);
	}
	@Override
	public Collection<OpportunityAttribute> findByRequestId(String requestId) throws Exception {
		return findList(this.getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTRIBUTE(), new Object[]{requestId});
	}}
