/*
 * Maps DEAL.OPPORTUNITY_PUREFLEX_ATTRIBUTE onto OpportunityAttribute for the inherited CrudDao;
 * each row is identified by the pair REQUEST_ID and ATTRIBUTE. The caller supplies both key parts,
 * so insert and update apply the same non-null check. The only other data are timestamps, so an
 * update just refreshes UPDATED_TS, guarded by the previously loaded value. findByRequestId
 * returns all attributes of one request, sorted by ATTRIBUTE.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityPureflexAttributeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityAttribute;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class OpportunityPureflexAttributeDao extends CrudDao implements IOpportunityPureflexAttributeDao
{

    protected String getSQL_FIND_BY_ID()
    {
        // This needs two bound values, REQUEST_ID then ATTRIBUTE, because neither one alone
        // identifies a row.
        return "select " +
                " REQUEST_ID, " +
                " ATTRIBUTE, " +
                " CREATED_TS, " +
                " UPDATED_TS, " +
                " 'Y' as PERSISTENT from DEAL.OPPORTUNITY_PUREFLEX_ATTRIBUTE where " +
                " REQUEST_ID = ? " +
                " and " +
                " ATTRIBUTE = ? " +
                " ";
    }

    private String getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTRIBUTE()
    {
        // Matches REQUEST_ID directly, without the lower() used by the outcome lookup, and sorts
        // the rows by ATTRIBUTE.
        return "select " +
                " REQUEST_ID, " +
                " ATTRIBUTE, " +
                " CREATED_TS, " +
                " UPDATED_TS, " +
                " 'Y' as PERSISTENT from DEAL.OPPORTUNITY_PUREFLEX_ATTRIBUTE where REQUEST_ID = ? order by ATTRIBUTE " +
                " ";
    }

    protected String getSQL_LIST_ORDER_BY_ID()
    {
        return "select " +
                " REQUEST_ID, " +
                " ATTRIBUTE, " +
                " CREATED_TS, " +
                " UPDATED_TS, " +
                " 'Y' as PERSISTENT from  DEAL.OPPORTUNITY_PUREFLEX_ATTRIBUTE order by REQUEST_ID, ATTRIBUTE";
    }

    protected String getSQL_INSERT()
    {
        return " insert into DEAL.OPPORTUNITY_PUREFLEX_ATTRIBUTE (" +
                "REQUEST_ID, "+
                "ATTRIBUTE) values (?, ?)";
    }

    protected String getSQL_UPDATE()
    {
        // No column other than UPDATED_TS changes, so an update only touches the row's timestamp.
        // It matches nothing if the key pair is absent or if UPDATED_TS differs from the loaded
        // value.
        return " update DEAL.OPPORTUNITY_PUREFLEX_ATTRIBUTE set UPDATED_TS = current timestamp where " +
                "REQUEST_ID = ? and ATTRIBUTE = ? and UPDATED_TS = ?";
    }

    protected String getSQL_DELETE()
    {
        return "delete from DEAL.OPPORTUNITY_PUREFLEX_ATTRIBUTE where REQUEST_ID = ? AND ATTRIBUTE = ?";
    }

    protected Object[] mapForDelete(final GridCapableEntity vo)
    {
        OpportunityAttribute opportunityAttribute = (OpportunityAttribute) vo;
        Object[] values =
                new Object[]
                {
                        opportunityAttribute.getRequestId(), opportunityAttribute.getAttribute()
                };

        return values;
    }

    protected Object[] mapForUpdate(final GridCapableEntity vo)
    {
        OpportunityAttribute opportunityAttribute = (OpportunityAttribute) vo;
        // The two key parts come first, then the loaded UPDATED_TS, matching the three
        // placeholders of getSQL_UPDATE.
        Object[] values =
                new Object[]{
                        opportunityAttribute.getRequestId(),
                        opportunityAttribute.getAttribute(),
                        opportunityAttribute.getUpdatedTs()
                };

        return values;
    }

    protected Object[] mapForInsert(final GridCapableEntity vo)
    {
        OpportunityAttribute opportunityAttribute = (OpportunityAttribute) vo;
        Object[] values =
                new Object[]
                {
                        opportunityAttribute.getRequestId(), opportunityAttribute.getAttribute()
                };

        return values;
    }


    @Override
    protected OpportunityAttribute mapForSelect(ResultSet resultSet) throws SQLException
    {
        // The constant PERSISTENT column yields true for every row mapped here.
        return new OpportunityAttribute(
                resultSet.getString("REQUEST_ID"),
                resultSet.getString("ATTRIBUTE"),
                resultSet.getTimestamp("CREATED_TS"),
                resultSet.getTimestamp("UPDATED_TS"),
                resultSet.getString("persistent").equals("Y")
        );
    }

    protected void validatePkForInsert(GridCapableEntity vo)
    {
        // The key parts are checked in turn, so a null RequestId is reported before the Attribute
        // is examined.
        if (((OpportunityAttribute) vo).getRequestId() == null)
        {
            throw new IllegalArgumentException("The OpportunityPuresystemAttribute RequestId cannot be null.");
        }

        if (((OpportunityAttribute) vo).getAttribute() == null)
        {
            throw new IllegalArgumentException("The OpportunityPuresystemAttribute Attribute cannot be null.");
        }
    }

    protected void validatePkForUpdate(GridCapableEntity vo)
    {
        // Update uses the same rule as insert because the caller supplies the key, and it must be
        // complete in both cases.
        validatePkForInsert(vo);
    }

    public Collection<OpportunityAttribute> findByRequestId(String requestId) throws Exception
    {
        return findList(getSQL_FIND_BY_REQUEST_ID_ORDER_BY_ATTRIBUTE(), new Object[] {requestId});
    }
}
