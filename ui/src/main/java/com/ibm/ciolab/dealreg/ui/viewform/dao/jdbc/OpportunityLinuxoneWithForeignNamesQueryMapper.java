/*
 * Fetches one LinuxONE opportunity by submission id and turns a row of the result into a
 * DealRegistrationForm. getQuery's SQL has a single ? placeholder for the submission id. map
 * builds an OpportunityLinuxone from the opportunity's columns, including the ISV detail and
 * end-user price columns, and adds three more values by setter. It then copies the joined lookup
 * names into the form's LinuxONE display fields.
 */
package com.ibm.ciolab.dealreg.ui.viewform.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.viewform.entities.DealRegistrationForm;
import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityLinuxone;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Inherits from its supertypes the setNullableLong and setNonNullableBoolean helpers used in map.
 */
public class OpportunityLinuxoneWithForeignNamesQueryMapper
        extends BasicDao
        implements IQueryMapper {

    private Logger logger = Logger.getLogger(OpportunityLinuxoneWithForeignNamesQueryMapper.class);

    /**
     * Left joins turn the registration type, distributor, opportunity type and status codes into
     * names without dropping the opportunity when a code has no lookup row; such names read as
     * null. The lu_program subquery is cross-joined by comma and filtered only by '%LinuxONE%'.
     * Every program whose name contains that text adds one copy of the row, and with none the
     * query returns nothing.
     */
    public String getQuery() {
        StringBuilder query = new StringBuilder();
        query.append("select * from deal.opportunity_linuxone o")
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
                .append(" where submission_id = ? and p.program_name like '%LinuxONE%'");

        // Debug logging of the SQL text, which excludes the bound id.
        logger.debug(query.toString());

        return query.toString();
    }

    @Override
    public DealRegistrationForm map(ResultSet rs)
            throws SQLException {

        DealRegistrationForm result = new DealRegistrationForm();

        // Values are matched to the constructor purely by position, and this order differs from
        // the Lenovo OEM one, for instance in where OPPORTUNITY_LIST_PRICE and the true constant
        // sit. All code columns here go through setNullableLong. SUBMISSION_ID goes through
        // getLong, which gives 0 for NULL, and the *_DT columns through getDate, which drops the
        // time of day.
        final OpportunityLinuxone linuxOne
                = new OpportunityLinuxone(
                        rs.getString("COMMENTS"),
                        rs.getTimestamp("SENT_TO_BPM_TS"),
                        rs.getString("EXPIRE_TYPE"),
                        rs.getString("GPP_FOCALPOINT"),
                        rs.getString("PROPOSED_HW"),
                        setNullableLong(rs, "CUST_ID"),
                        rs.getString("REQUEST_ID"),
                        rs.getLong("SUBMISSION_ID"),
                        setNonNullableBoolean(rs, "IN_GPP_FLAG"), // in_gpp_flag
                setNonNullableBoolean(rs, "ISV_FLAG"), // isv_flag
                setNonNullableBoolean(rs, "ISV_INSTALLED_FLAG"), //isv_installed_flag
                setNonNullableBoolean(rs, "DATA_MANAGED_FLAG"), //data_managed_flag
                setNullableLong(rs, "DISTRIBUTOR_CDE"), //distributor_cde
                rs.getString("DISTRIBUTOR_CONTACT_NAME"),
                rs.getString("DISTRIBUTOR_CONTACT_EMAIL"),
                setNullableLong(rs, "OPPORTUNITY_TYPE_CDE"), //OPPORTUNITY_TYPE_CDE
                rs.getString("PROPOSED_OS"),
                rs.getString("APPLICATIONS_TO_INSTALL"),
                setNonNullableBoolean(rs, "SELL_EXCLUSIVE_FLAG"), //SELL_EXCLUSIVE_FLAG
                setNullableLong(rs, "OPPORTUNITY_STATUS_CDE"), // opportunity_status_cde
                rs.getString("DEAL_REG_NUMBER"),
                rs.getTimestamp("CREATED_TS"),
                rs.getTimestamp("UPDATED_TS"),
                rs.getBigDecimal("OPPORTUNITY_LIST_PRICE"),
                true,
                rs.getBigDecimal("OPPORTUNITY_DISC_REVENUE"),
                rs.getString("GPP_NUMBER"),
                rs.getString("UPGRADE_DATA"),
                rs.getString("COMPETITIVE_DATA"),
                rs.getDate("DECISION_FINAL_DT"),
                rs.getDate("REG_EXPIRED_DT"),
                setNullableLong(rs, "REG_TYPE_CDE"), //REG_TYPE_CDE
                rs.getString("PREV_REQUEST_NUMBER"),
                rs.getString("PARENT_REQ_NUM"),
                rs.getDate("ENDUSER_INSTALL_DT"),
                rs.getString("CMR"),
                setNonNullableBoolean(rs, "ATTENTION"),
                setNonNullableBoolean(rs, "PARITY"),
                setNonNullableBoolean(rs, "IVR"),
                setNonNullableBoolean(rs, "SECTOR_FLAG"),
                rs.getString("ACCOUNT_CHECKS"),
                rs.getString("UPDATED_BY"),
                rs.getString("DOCLINK"),
                rs.getBigDecimal("OPPORTUNITY_END_USER_PRICE"),
                rs.getString("NET_NEW_PRODUCT_DATA"),
                rs.getString("TECH_REFRESH_DATA"),
                rs.getString("HW_CONSOLIDATION_DATA"),
                rs.getString("ANOTHER_BP_FLAG"),
                setNullableLong(rs, "ISV_TYPE_CDE"), //ISV_TYPE_CDE
                rs.getString("ISV_NEW_DATA"),
                rs.getString("ISV_ADDITIONAL_DATA"),
                rs.getString("ISV_VERSION_DATA"),
                rs.getString("ISV_RELEASE_DATA"),
                rs.getString("PARENT_REQUEST_ID")
                );

        // PRIMARY_EMAIL, SUPPORT_DOC_CDE and DECISION_FINAL_TS are not constructor arguments, so
        // they are applied after construction; DECISION_FINAL_TS is read as a full timestamp.
        linuxOne.setPrimaryEmail(rs.getString("PRIMARY_EMAIL"));
        linuxOne.setSupportDocCde(rs.getString("SUPPORT_DOC_CDE"));
        linuxOne.setDecisionFinalTs(rs.getTimestamp("DECISION_FINAL_TS"));

        // Lookup names are read by the labels of the joined subquery columns: reg_type,
        // distributor_name, opportunity_type_desc, status_desc and program_name.
        result.setOpportunityLinuxone(linuxOne);

        // | reg_type_id | reg_type |
        result.setRegistrationTypeLinuxone(rs.getString("reg_type"));

        // | distributor_id | distributor_name |
        result.setDistributorLinuxone(rs.getString("distributor_name"));

        // | opportunity_type_id | opportunity_type_desc |
        result.setOpportunityTypeLinuxone(rs.getString("opportunity_type_desc"));

        // | opportunity_status_id | status_desc |
        result.setOpportunityStatusLinuxone(rs.getString("status_desc"));

        // | program_name |
        result.setBrandNameLinuxone(rs.getString("program_name"));

        // The returned form carries the LinuxONE entity and lookup names only.
        return result;
    }

}
