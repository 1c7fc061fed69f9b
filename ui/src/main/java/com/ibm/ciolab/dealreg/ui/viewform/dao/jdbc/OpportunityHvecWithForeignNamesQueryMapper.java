/*
 * Fetches one high-volume opportunity by submission id and turns a row of the result into a
 * DealRegistrationForm. getQuery supplies the SQL, whose single ? placeholder stands for the
 * submission id, and map converts a row of its result. map reads the opportunity's own columns
 * into an OpportunityHvec and the joined lookup names into display fields of the form. It
 * therefore depends on the column labels that the query's select * produces.
 */
package com.ibm.ciolab.dealreg.ui.viewform.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.viewform.entities.DealRegistrationForm;
import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityHvec;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * The setNullableLong and setNonNullableBoolean calls in map are inherited helpers, not ResultSet
 * methods.
 */
public class OpportunityHvecWithForeignNamesQueryMapper
        extends BasicDao
        implements IQueryMapper {

    private Logger logger = Logger.getLogger(OpportunityHvecWithForeignNamesQueryMapper.class);

    /**
     * Each left join keeps the opportunity row when its code has no lookup entry, and the name
     * column then reads as null. The lu_program subquery is added with a comma, which is a cross
     * join, and is filtered only by name. So the row appears once per program whose name starts
     * with "High Volume": two such programs give two rows, and none gives no rows at all.
     */
    public String getQuery() {
        StringBuilder query = new StringBuilder();

        query
                .append("select * from deal.opportunity_hvec o")
                .append(" left join")
                .append(" (select reg_type_id, reg_type from deal.lu_registration_type) rt")
                .append(" on rt.reg_type_id = o.reg_type_cde")
                .append(" left join")
                .append(" (select distributor_id, distributor_name from deal.lu_distributor) d")
                .append(" on d.distributor_id = o.distributor_cde")
                .append(" left join")
                .append(" (select opportunity_status_id, status_desc from deal.lu_opportunity_status) os")
                .append(" on os.opportunity_status_id = o.opportunity_status_cde,")
                .append(" (select program_name from deal.lu_program) p")
                .append(" where submission_id = ? and p.program_name like 'High Volume%'");

        // The full SQL is written to the debug log on every call; the bound submission id is not
        // part of it.
        logger.debug(query.toString());

        return query.toString();
    }

    @Override
    public DealRegistrationForm map(ResultSet resultSet)
            throws SQLException {

        DealRegistrationForm result = new DealRegistrationForm();
        // Arguments are positional and must follow the constructor's parameter order, because two
        // of the same type swapped would still compile but fill the wrong fields. getLong turns a
        // NULL SUBMISSION_ID into 0, and getDate keeps only the calendar date. The literal true is
        // a fixed value, not read from the row.
        OpportunityHvec hvec
                = new OpportunityHvec(
                        resultSet.getString("REQUEST_ID"),
                        resultSet.getLong("SUBMISSION_ID"),
                        setNullableLong(resultSet, "REG_TYPE_CDE"),
                        resultSet.getString("PREV_REQUEST_NUMBER"),
                        setNonNullableBoolean(resultSet, "IN_GPP_FLAG"),
                        resultSet.getString("GPP_NUMBER"),
                        setNullableLong(resultSet, "DISTRIBUTOR_CDE"),
                        resultSet.getString("DISTRIBUTOR_CONTACT_NAME"),
                        resultSet.getString("DISTRIBUTOR_CONTACT_EMAIL"),
                        resultSet.getString("PROPOSED_HW"),
                        resultSet.getString("APPLICATIONS_TO_INSTALL"),
                        resultSet.getDate("ENDUSER_INSTALL_DT"),
                        resultSet.getBigDecimal("OPPORTUNITY_LIST_PRICE"),
                        resultSet.getBigDecimal("OPPORTUNITY_DISC_REVENUE"),
                        setNonNullableBoolean(resultSet, "SELL_EXCLUSIVE_FLAG"),
                        setNullableLong(resultSet, "OPPORTUNITY_STATUS_CDE"),
                        resultSet.getString("DEAL_REG_NUMBER"),
                        resultSet.getDate("REG_APPROVED_DT"),
                        resultSet.getDate("REG_EXPIRED_DT"),
                        setNullableLong(resultSet, "CUST_ID"),
                        resultSet.getString("CMR"),
                        resultSet.getString("GPP_FOCALPOINT"),
                        resultSet.getTimestamp("SENT_TO_BPM_TS"),
                        resultSet.getDate("DECISION_FINAL_DT"),
                        resultSet.getString("EXPIRE_TYPE"),
                        resultSet.getString("COMMENTS"),
                        setNonNullableBoolean(resultSet, "ATTENTION"),
                        setNonNullableBoolean(resultSet, "PARITY"),
                        setNonNullableBoolean(resultSet, "IVR"),
                        setNonNullableBoolean(resultSet, "SECTOR_FLAG"),
                        resultSet.getString("ACCOUNT_CHECKS"),
                        resultSet.getString("UPDATED_BY"),
                        resultSet.getTimestamp("CREATED_TS"),
                        resultSet.getTimestamp("UPDATED_TS"),
                        true,
                        resultSet.getString("DOCLINK"));

        // PRIMARY_EMAIL is not a constructor argument, so it is applied through the setter once
        // the entity exists.
        hvec.setPrimaryEmail(resultSet.getString("PRIMARY_EMAIL"));
        result.setOpportunityHvec(hvec);

        // | reg_type_id | reg_type |
        result.setRegistrationTypeHvec(resultSet.getString("reg_type"));

        // | distributor_id | distributor_name |
        result.setDistributorHvec(resultSet.getString("distributor_name"));

        // | opportunity_status_id | status_desc |
        result.setOpportunityStatusHvec(resultSet.getString("status_desc"));

        // | program_name |
        result.setBrandNameHvec(resultSet.getString("program_name"));

        // Only the HVEC fields of the form are filled: the entity, the registration type,
        // distributor and status names (each null when its left join found nothing), and the name
        // of the matched program.
        return result;
    }
}
