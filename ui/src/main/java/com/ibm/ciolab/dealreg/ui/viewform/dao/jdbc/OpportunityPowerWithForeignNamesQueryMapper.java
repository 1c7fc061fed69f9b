/*
 * Fetches one Power opportunity by submission id and turns a row of the result into a
 * DealRegistrationForm. getQuery's SQL has one ? placeholder standing for the submission id. map
 * builds an OpportunityPower using the same column set and argument order as the LinuxONE mapper,
 * and adds three values through setters. It then fills the form's Power display fields with the
 * names from the joined lookups.
 */
package com.ibm.ciolab.dealreg.ui.viewform.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.viewform.entities.DealRegistrationForm;
import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityPower;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * The read helpers setNullableLong and setNonNullableBoolean used in map come from the supertypes,
 * not from ResultSet.
 */
public class OpportunityPowerWithForeignNamesQueryMapper
        extends BasicDao
        implements IQueryMapper {

    private Logger logger = Logger.getLogger(OpportunityPowerWithForeignNamesQueryMapper.class);

    /**
     * The lookup subqueries are left-joined, so a code without a matching lookup row still returns
     * the opportunity, with a null name. The program subquery is cross-joined by comma and
     * filtered by '%Power%', which matches "Power" anywhere in a program name. Each matching
     * program adds a copy of the row, so two programs containing that word make the query return
     * two rows for one submission, and no match returns none.
     */
    public String getQuery() {
        StringBuilder query = new StringBuilder();

        query.append("select * from deal.opportunity_power o")
                .append(" left join")
                .append(" (select reg_type_id, reg_type from deal.lu_registration_type) rt")
                .append(" on rt.reg_type_id = o.reg_type_cde")
                .append(" left join")
                .append(" (select distributor_id, distributor_name from deal.lu_distributor) d")
                .append(" on d.distributor_id = o.distributor_cde")
                .append(" left join")
                .append(" (select opportunity_type_id, opportunity_type_desc from deal.lu_opportunity_type) ot")
                .append(" on ot.opportunity_type_id = o.opportunity_type_cde")
                .append(" left join")
                .append(" (select opportunity_status_id, status_desc from deal.lu_opportunity_status) os")
                .append(" on os.opportunity_status_id = o.opportunity_status_cde,")
                .append(" (select program_name from deal.lu_program) p")
                .append(" where submission_id = ? and p.program_name like '%Power%'");

        // Debug log of the SQL text only; the bound submission id is not included.
        logger.debug(query.toString());

        return query.toString();
    }

    @Override
    public DealRegistrationForm map(ResultSet resultSet)
            throws SQLException {

        DealRegistrationForm result = new DealRegistrationForm();

        // Arguments are bound by position to the constructor, so adding or moving a column means
        // editing both lists in step; two adjacent String arguments swapped would still compile.
        // SUBMISSION_ID uses getLong, so NULL reads as 0, and the code columns go through
        // setNullableLong. The literal true between the list price and discounted revenue is a
        // constant, not a column.
        final OpportunityPower power
                = new OpportunityPower(
                        resultSet.getString("COMMENTS"),
                        resultSet.getTimestamp("SENT_TO_BPM_TS"),
                        resultSet.getString("EXPIRE_TYPE"),
                        resultSet.getString("GPP_FOCALPOINT"),
                        resultSet.getString("PROPOSED_HW"),
                        setNullableLong(resultSet, "CUST_ID"), // cust_id
                resultSet.getString("REQUEST_ID"),
                resultSet.getLong("SUBMISSION_ID"),
                setNonNullableBoolean(resultSet, "IN_GPP_FLAG"), // in_gpp_flag
                setNonNullableBoolean(resultSet, "ISV_FLAG"), // isv_flag
                setNonNullableBoolean(resultSet, "ISV_INSTALLED_FLAG"), //isv_installed_flag
                setNonNullableBoolean(resultSet, "DATA_MANAGED_FLAG"), //data_managed_flag
                setNullableLong(resultSet, "DISTRIBUTOR_CDE"), //distributor_cde
                resultSet.getString("DISTRIBUTOR_CONTACT_NAME"),
                resultSet.getString("DISTRIBUTOR_CONTACT_EMAIL"),
                setNullableLong(resultSet, "OPPORTUNITY_TYPE_CDE"), //OPPORTUNITY_TYPE_CDE
                resultSet.getString("PROPOSED_OS"),
                resultSet.getString("APPLICATIONS_TO_INSTALL"),
                setNonNullableBoolean(resultSet, "SELL_EXCLUSIVE_FLAG"), //SELL_EXCLUSIVE_FLAG
                setNullableLong(resultSet, "OPPORTUNITY_STATUS_CDE"), // opportunity_status_cde
                resultSet.getString("DEAL_REG_NUMBER"),
                resultSet.getTimestamp("CREATED_TS"),
                resultSet.getTimestamp("UPDATED_TS"),
                resultSet.getBigDecimal("OPPORTUNITY_LIST_PRICE"),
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
                resultSet.getBigDecimal("OPPORTUNITY_END_USER_PRICE"),
                resultSet.getString("NET_NEW_PRODUCT_DATA"),
                resultSet.getString("TECH_REFRESH_DATA"),
                resultSet.getString("HW_CONSOLIDATION_DATA"),
                resultSet.getString("ANOTHER_BP_FLAG"),
                setNullableLong(resultSet, "ISV_TYPE_CDE"), //ISV_TYPE_CDE
                resultSet.getString("ISV_NEW_DATA"),
                resultSet.getString("ISV_ADDITIONAL_DATA"),
                resultSet.getString("ISV_VERSION_DATA"),
                resultSet.getString("ISV_RELEASE_DATA"),
                resultSet.getString("PARENT_REQUEST_ID")
                );

        // Values the constructor does not accept are set afterwards; DECISION_FINAL_TS is kept as
        // a timestamp beside the date-only DECISION_FINAL_DT.
        power.setPrimaryEmail(resultSet.getString("PRIMARY_EMAIL"));
        power.setSupportDocCde(resultSet.getString("SUPPORT_DOC_CDE"));
        power.setDecisionFinalTs(resultSet.getTimestamp("DECISION_FINAL_TS"));

        // After the entity, the form gets the lookup names, read by the joined subqueries' column
        // labels. Any of them is null when its left join found no row. program_name is never null,
        // because a row exists only when a program name matched the LIKE filter.
        result.setOpportunityPower(power);

        // | reg_type_id | reg_type |
        result.setRegistrationTypePower(resultSet.getString("reg_type"));

        // | distributor_id | distributor_name |
        result.setDistributorPower(resultSet.getString("distributor_name"));

        // | opportunity_type_id | opportunity_type_desc |
        result.setOpportunityTypePower(resultSet.getString("opportunity_type_desc"));

        // | opportunity_status_id | status_desc |
        result.setOpportunityStatusPower(resultSet.getString("status_desc"));

        // | program_name |
        result.setBrandNamePower(resultSet.getString("program_name"));

        // Only the Power fields of the form are filled by this mapper.
        return result;
    }

}
