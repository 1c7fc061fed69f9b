/*
 * Fetches one Lenovo OEM opportunity by submission id and turns a row of the result into a
 * DealRegistrationForm. getQuery supplies SQL with a single ? placeholder for the submission id.
 * map builds an OpportunityLenovooem from the opportunity's own columns, adds three values through
 * setters, and copies the joined lookup names into the form's Lenovo OEM display fields. It relies
 * on the column labels that the query's select * returns.
 */
package com.ibm.ciolab.dealreg.ui.viewform.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.viewform.entities.DealRegistrationForm;
import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityLenovooemDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityLenovooem;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Declared final, so it cannot be subclassed; the setNullableLong and setNonNullableBoolean calls
 * in map are inherited helpers, not ResultSet methods.
 */
public final class OpportunityLenovooemWithForeignNamesQueryMapper
        extends BasicDao
        implements IQueryMapper {

    private Logger logger = Logger.getLogger(OpportunityLenovooemWithForeignNamesQueryMapper.class);

    private OpportunityLenovooemDao opportunityLenovooemDao = new OpportunityLenovooemDao();  

    /**
     * Four left joins translate the registration type, distributor, opportunity type and status
     * codes into names, leaving a name null when its code has no match while still returning the
     * opportunity. The program subquery joins by comma, a cross join limited only by the name
     * filter. '%Lenovo OEM%' matches the text anywhere in the name, so each matching program
     * yields its own copy of the row, and no match yields no rows.
     */
    public String getQuery() {

        StringBuilder query = new StringBuilder()
                .append("select * from deal.opportunity_lenovooem o ")
                .append("left join (select reg_type_id, reg_type from deal.lu_registration_type) rt ")
                .append("on rt.reg_type_id = o.reg_type_cde ")
                .append("left join (select distributor_id, distributor_name from deal.lu_distributor) d ")
                .append("on d.distributor_id = o.distributor_cde ")
                .append("left join (select opportunity_type_id, opportunity_type_desc from deal.lu_opportunity_type) ot ")
                .append("on ot.opportunity_type_id = o.opportunity_type_cde ")
                .append("left join (select opportunity_status_id, status_desc from deal.lu_opportunity_status) os ")
                .append("on os.opportunity_status_id = o.opportunity_status_cde, ")
                .append("(select program_name from deal.lu_program) p ")
                .append("where submission_id = ? and p.program_name like '%Lenovo OEM%'");

        // Logs only the SQL text at debug level; the bound submission id does not appear.
        logger.debug(query.toString());

        return query.toString();
    }

    @Override
    public DealRegistrationForm map(ResultSet resultSet)
            throws SQLException {

        DealRegistrationForm result = new DealRegistrationForm();

        // The constructor takes its values by position, and the order is specific to this entity;
        // for example, the list price follows APPLICATIONS_TO_INSTALL here, whereas the LinuxONE
        // and Power mappers place it after UPDATED_TS. OPPORTUNITY_TYPE_CDE is read with plain
        // getLong, so a NULL type code arrives as 0, unlike the codes read through
        // setNullableLong. The true argument is a constant, not a column.
        final OpportunityLenovooem lenovooem
                = new OpportunityLenovooem(
                        resultSet.getString("COMMENTS"),
                        resultSet.getTimestamp("SENT_TO_BPM_TS"),
                        resultSet.getString("EXPIRE_TYPE"),
                        resultSet.getString("GPP_FOCALPOINT"),
                        resultSet.getString("PROPOSED_HW"),
                        setNullableLong(resultSet, "CUST_ID"),
                        resultSet.getString("REQUEST_ID"),
                        resultSet.getLong("SUBMISSION_ID"),
                        setNonNullableBoolean(resultSet, "IN_GPP_FLAG"), // in_gpp_flag
                setNonNullableBoolean(resultSet, "ISV_FLAG"), // isv_flag
                setNonNullableBoolean(resultSet, "ISV_INSTALLED_FLAG"), //isv_installed_flag
                setNonNullableBoolean(resultSet, "DATA_MANAGED_FLAG"), //data_managed_flag
                setNullableLong(resultSet, "DISTRIBUTOR_CDE"), //distributor_cde
                resultSet.getString("DISTRIBUTOR_CONTACT_NAME"),
                resultSet.getString("DISTRIBUTOR_CONTACT_EMAIL"),
                resultSet.getLong("OPPORTUNITY_TYPE_CDE"), //OPPORTUNITY_TYPE_CDE
                resultSet.getString("APPLICATIONS_TO_INSTALL"),
                resultSet.getBigDecimal("OPPORTUNITY_LIST_PRICE"),
                setNonNullableBoolean(resultSet, "SELL_EXCLUSIVE_FLAG"), //SELL_EXCLUSIVE_FLAG
                setNullableLong(resultSet, "OPPORTUNITY_STATUS_CDE"), // opportunity_status_cde
                resultSet.getString("DEAL_REG_NUMBER"),
                resultSet.getTimestamp("CREATED_TS"),
                resultSet.getTimestamp("UPDATED_TS"),
                true,
                resultSet.getBigDecimal("OPPORTUNITY_DISC_REVENUE"),
                resultSet.getString("GPP_NUMBER"),
                resultSet.getString("UPGRADE_DATA"),
                resultSet.getString("COMPETITIVE_DATA"),
                resultSet.getDate("DECISION_FINAL_DT"),
                resultSet.getDate("REG_EXPIRED_DT"),
                setNullableLong(resultSet, "REG_TYPE_CDE"), //REG_TYPE_CDE
                resultSet.getString("PREV_REQUEST_NUMBER"),
                resultSet.getString("PARENT_REQ_NUM"),
                resultSet.getDate("ENDUSER_INSTALL_DT"),
                resultSet.getString("CMR"),
                setNonNullableBoolean(resultSet, "ATTENTION"),
                setNonNullableBoolean(resultSet, "PARITY"),
                setNonNullableBoolean(resultSet, "IVR"),
                setNonNullableBoolean(resultSet, "SECTOR_FLAG"),
                resultSet.getString("ACCOUNT_CHECKS"),
                resultSet.getString("UPDATED_BY"),
                resultSet.getString("DOCLINK"),
                resultSet.getString("NET_NEW_PRODUCT_DATA"),
                resultSet.getString("TECH_REFRESH_DATA"),
                resultSet.getString("HW_CONSOLIDATION_DATA"),
                resultSet.getString("ANOTHER_BP_FLAG"),
                resultSet.getString("PARENT_REQUEST_ID")
        );       
        
        // Columns outside the constructor's list are applied through setters. DECISION_FINAL_TS
        // keeps the time of day, while DECISION_FINAL_DT above was read with getDate, which keeps
        // only the date.
        lenovooem.setPrimaryEmail(resultSet.getString("PRIMARY_EMAIL"));
        lenovooem.setSupportDocCde(resultSet.getString("SUPPORT_DOC_CDE"));
        lenovooem.setDecisionFinalTs(resultSet.getTimestamp("DECISION_FINAL_TS"));
        
        // The entity goes on the form first, then the lookup names from the joined subqueries,
        // each read by its column label.
        result.setOpportunityLenovooem(lenovooem);

        // | reg_type_id | reg_type |
        result.setRegistrationTypeLenovooem(resultSet.getString("reg_type"));

        // | distributor_id | distributor_name |
        result.setDistributorLenovooem(resultSet.getString("distributor_name"));

        // | opportunity_type_id | opportunity_type_desc |
        result.setOpportunityTypeLenovooem(resultSet.getString("opportunity_type_desc"));

        // | opportunity_status_id | status_desc |
        result.setOpportunityStatusLenovooem(resultSet.getString("status_desc"));

        // | program_name |
        result.setBrandNameLenovooem(resultSet.getString("program_name"));

        // Only the Lenovo OEM fields of the form are set by this mapper.
        return result;
    }

}
