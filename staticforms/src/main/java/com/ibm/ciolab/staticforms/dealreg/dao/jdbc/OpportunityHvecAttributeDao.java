/*
 * Maps rows of DEAL.OPPORTUNITY_HVEC_ATTRIBUTE, each identified by the pair REQUEST_ID and
 * ATTRIBUTE, to OpportunityAttribute entities for the CrudDao base class. The base class takes
 * statement text from the getSQL_ methods and positional parameters from the matching mapFor
 * methods, whose arrays list values in placeholder order. Besides the generic operations,
 * findByRequestId returns every attribute of one request, sorted by attribute, through the
 * inherited findList. The table's statements touch only the key columns and timestamps, so the
 * generic update changes nothing but UPDATED_TS.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityHvecAttributeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityAttribute;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class OpportunityHvecAttributeDao extends CrudDao
        implements IOpportunityHvecAttributeDao {

    /**
     * @see CrudDao#getSQL_FIND_BY_ID()
     */
    @Override
    protected String getSQL_FIND_BY_ID() {
        // Both halves of the composite key are needed to find one row. The constant 'Y' column
        // lets mapForSelect mark loaded rows as persistent.
        return "select " + "  REQUEST_ID,  " + "ATTRIBUTE,  "
                + "CREATED_TS,  " + "UPDATED_TS,  " + "'Y' as PERSISTENT"
                + " from DEAL.OPPORTUNITY_HVEC_ATTRIBUTE" + " where " + "  "
                + "REQUEST_ID = ?" + "  and " + "  " + "ATTRIBUTE = ?" + "   ";
    }

    /**
     * 
     * Program Name    : getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTRIBUTE
     * Description     : query for the attributes of a request, ordered by attribute.
     *
     * @return the select query
     */
    private String getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTRIBUTE() {
        // Filters on REQUEST_ID alone, so a request with no attributes yields no rows. It returns
        // the same columns as the other selects, so mapForSelect can read its rows.
        return "select " + "  REQUEST_ID,  " + "ATTRIBUTE,  "
                + "CREATED_TS,  " + "UPDATED_TS,  " + "'Y' as PERSISTENT"
                + " from DEAL.OPPORTUNITY_HVEC_ATTRIBUTE"
                + " where REQUEST_ID = ?"
                + " order by ATTRIBUTE" + "     ";
    }

    /**
     * @see CrudDao#getSQL_LIST_ORDER_BY_ID()
     */
    @Override
    protected String getSQL_LIST_ORDER_BY_ID() {
        // Sorted by request id, then by attribute within each request.
        return "select " + "  REQUEST_ID,  " + "ATTRIBUTE,  "
                + "CREATED_TS,  " + "UPDATED_TS,  " + "'Y' as PERSISTENT"
                + " from  DEAL.OPPORTUNITY_HVEC_ATTRIBUTE" + " order by "
                + "REQUEST_ID" + ", " + "ATTRIBUTE";
    }

    /**
     * @see CrudDao#getSQL_INSERT()
     */
    @Override
    protected String getSQL_INSERT() {
        // Only the two key columns are given; this statement sets no timestamps.
        return " insert into DEAL.OPPORTUNITY_HVEC_ATTRIBUTE " + "("
                + "REQUEST_ID,  " + "ATTRIBUTE" + ") " + "values " + "("
                + "?, " + "?" + ")";
    }

    /**
     * @see CrudDao#getSQL_UPDATE()
     */
    @Override
    protected String getSQL_UPDATE() {
        // Changes only UPDATED_TS, moving it to the current time, and only while the stored value
        // still equals the entity's. With no data columns to set, an update refreshes that
        // timestamp and finds no row if the row changed in between.
        return " update DEAL.OPPORTUNITY_HVEC_ATTRIBUTE set "
                + "UPDATED_TS = current timestamp"
                + " where "
                + "REQUEST_ID = ?" + " and " + "ATTRIBUTE = ?" + " and "
                + "UPDATED_TS = ?";
    }

    /**
     * @see CrudDao#getSQL_DELETE()
     */
    @Override
    protected String getSQL_DELETE() {
        // Removes exactly one attribute of a request; the request's other attributes stay.
        return "delete from DEAL.OPPORTUNITY_HVEC_ATTRIBUTE where " + "REQUEST_ID = ?" + " AND ATTRIBUTE = ?";
    }


    /**
     * @see CrudDao#mapForDelete(GridCapableEntity)
     */
    @Override
    protected Object[] mapForDelete(GridCapableEntity vo) {
        OpportunityAttribute opportunityAttribute = (OpportunityAttribute) vo;
        Object[] values = { opportunityAttribute.getRequestId(),
                opportunityAttribute.getAttribute() };
        return values;
    }

    /**
     * @see CrudDao#mapForUpdate(GridCapableEntity)
     */
    @Override
    protected Object[] mapForUpdate(GridCapableEntity vo) {
        OpportunityAttribute opportunityAttribute = (OpportunityAttribute) vo;
        // The order matches the three placeholders of getSQL_UPDATE: REQUEST_ID, ATTRIBUTE, then
        // the old UPDATED_TS.
        Object[] values = { opportunityAttribute.getRequestId(),
                opportunityAttribute.getAttribute(),
                opportunityAttribute.getUpdatedTs()};
        return values;
    }

    /**
     * @see CrudDao#mapForInsert(GridCapableEntity)
     */
    @Override
    protected Object[] mapForInsert(GridCapableEntity vo) {
        OpportunityAttribute opportunityAttribute = (OpportunityAttribute) vo;
        
        Object[] values = { opportunityAttribute.getRequestId(), opportunityAttribute.getAttribute() };
        return values;
    }

    /**
     * @see CrudDao#mapForSelect(ResultSet)
     */
    @Override
    protected OpportunityAttribute mapForSelect(ResultSet resultSet)
            throws SQLException {
        // Columns are read by label. The persistence flag comes from the constant column, whose
        // label is matched without regard to case.
        return new OpportunityAttribute(resultSet.getString("REQUEST_ID"),
                resultSet.getString("ATTRIBUTE"),
                resultSet.getTimestamp("CREATED_TS"),
                resultSet.getTimestamp("UPDATED_TS"),
                resultSet.getString("persistent").equals("Y"));
    }

    /**
     * @see CrudDao#validatePkForInsert(GridCapableEntity)
     */
    @Override
    protected void validatePkForInsert(GridCapableEntity vo) {
        // Both key parts are checked because each is bound into the insert and into the key
        // conditions of the update and delete statements.
        if (((OpportunityAttribute) vo).getRequestId() == null) {
            throw new IllegalArgumentException("The OpportunityPowerAttribute RequestId cannot be null.");
        }
        if (((OpportunityAttribute) vo).getAttribute() == null) {
            throw new IllegalArgumentException("The OpportunityPowerAttribute Attribute cannot be null.");
        }
    }

    /**
     * @see CrudDao#validatePkForUpdate(GridCapableEntity)
     */
    @Override
    protected void validatePkForUpdate(GridCapableEntity vo) {
        // Update needs the same two key parts as insert, so it reuses those checks.
        validatePkForInsert(vo);
    }


    /**
     * 
     * Program Name    : findByRequestId
     * Description     : finds the attributes of a request, ordered by attribute.
     *
     * @param requestId
     * @return the attributes of the request
     * @throws Exception 
     */
    @Override
    public Collection<OpportunityAttribute> findByRequestId(String requestId) throws Exception {
        // The single requestId fills the one placeholder of the private query, and rows come back
        // sorted by attribute.
        return findList(getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTRIBUTE(), new Object[]{requestId});
    }
    
    
}
