/*
 * Persists ballot email log rows of DEAL.BP_LINUXONE_BALLOT_EMAIL_LOG as BpBallotEmailLog entities
 * through the CrudDao base class. The getSQL_ methods give the statement texts, the mapForInsert,
 * mapForUpdate and mapForDelete methods give the ordered parameters for those statements, and
 * mapForSelect turns a result row into an entity. EMAIL_ID is the key: the database supplies it on
 * insert, and validatePkForInsert and validatePkForUpdate check whether it is null. Updates also
 * compare UPDATED_TS, so the entity must hold the timestamp it was read with.
 * findByRequestIdAndProcessId adds a lookup by opportunity and process.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IBpLinuxoneBallotEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.entities.BpBallotEmailLog;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class BpLinuxoneBallotEmailLogDao extends CrudDao implements IBpLinuxoneBallotEmailLogDao 
{
    /**
     * The literal 'Y' AS PERSISTENT column is what mapForSelect turns into the entity's persistent
     * flag.
     */
    protected String getSQL_FIND_BY_ID()
    {
        return "select " +
            "  RECIPIENTS," +
            " RECIPIENTS_CC," +
            "EMAIL_ID," +
            " SUBJECT," +
            " SENT_ON," +
            " OPPORTUNITY_ID, " +
            " TEMPLATE_ID, " +
            " PROCESS_ID," +
            " BODY, " +
            " SENT_BY, " +
            " CREATED_TS, " +
            " UPDATED_TS, " +
            " 'Y' as PERSISTENT from DEAL.BP_LINUXONE_BALLOT_EMAIL_LOG where " +
            "  EMAIL_ID = ? " +
            "  ";
    }
    
    /**
     * Reads the entire table with no WHERE clause, in ascending EMAIL_ID order.
     */
    protected String getSQL_LIST_ORDER_BY_ID()
    {
        return "select " +
            "  RECIPIENTS," +
            " RECIPIENTS_CC," +
            "EMAIL_ID," +
            " SUBJECT," +
            " SENT_ON," +
            " OPPORTUNITY_ID, " +
            " TEMPLATE_ID, " +
            " PROCESS_ID," +
            " BODY, " +
            " SENT_BY, " +
            " CREATED_TS, " +
            " UPDATED_TS, " +
            " 'Y' as PERSISTENT from  DEAL.BP_LINUXONE_BALLOT_EMAIL_LOG order by " +
            "   EMAIL_ID " +
            "  ";
    }
    
    /**
     * Only nine columns are written. EMAIL_ID, CREATED_TS and UPDATED_TS come from the database,
     * and the placeholders bind mapForInsert's values in order.
     */
    protected String getSQL_INSERT()
    {
        return " insert into DEAL.BP_LINUXONE_BALLOT_EMAIL_LOG (SUBJECT, SENT_ON, OPPORTUNITY_ID, TEMPLATE_ID, PROCESS_ID, BODY, SENT_BY,RECIPIENTS, RECIPIENTS_CC) values (?,?,?,?,?,?,?,?,?) ";    
    }
    
    /**
     * The row is found by EMAIL_ID together with its current UPDATED_TS, and the SET clause
     * replaces UPDATED_TS. Once one update succeeds, any later update that still carries the old
     * timestamp finds no row. OPPORTUNITY_ID and both recipient columns are not part of the SET
     * list.
     */
    protected String getSQL_UPDATE()
    {
        return " update DEAL.BP_LINUXONE_BALLOT_EMAIL_LOG set " +
        "  UPDATED_TS = current timestamp," +
        " SUBJECT= ?," +
        " SENT_ON= ?," +
               " TEMPLATE_ID = ?," +
        " PROCESS_ID = ? " +
        " ,     BODY = ? " +
        " ,     SENT_BY = ? " +
        "        where " +
        "   EMAIL_ID = ? " +
        " and UPDATED_TS = ? " +
        "  ";
    }
    
    protected String getSQL_DELETE()
    {
        return "delete from DEAL.BP_LINUXONE_BALLOT_EMAIL_LOG where " +
        "    EMAIL_ID = ? " +
        "    ";
    }

    /**
     * The single value fills the EMAIL_ID placeholder of getSQL_DELETE.
     */
    protected Object[] mapForDelete( GridCapableEntity vo )
    {
        BpBallotEmailLog bpBallotEmailLog = ( BpBallotEmailLog ) vo;
        Object[] values =
        {
            bpBallotEmailLog.getEmailId()
        };
        return values;
    }

    /**
     * Indexes 0 to 5 fill the SET placeholders of getSQL_UPDATE, and indexes 6 and 7 (EMAIL_ID,
     * UPDATED_TS) fill the WHERE clause. Any reordering must change both methods together.
     */
    protected Object[] mapForUpdate( GridCapableEntity vo )
    {
        BpBallotEmailLog bpBallotEmailLog = ( BpBallotEmailLog ) vo;
        Object[] values =
        {
            bpBallotEmailLog.getSubject(),
            bpBallotEmailLog.getSentOn(),
            bpBallotEmailLog.getTemplateId(),
            bpBallotEmailLog.getProcessId(),
            bpBallotEmailLog.getBody(),
            bpBallotEmailLog.getSentBy(),
            bpBallotEmailLog.getEmailId(),
            bpBallotEmailLog.getUpdatedTs()
        };
        return values;
    }

    /**
     * Order follows the column list of getSQL_INSERT: subject, sent on, opportunity, template,
     * process, body, sender, recipients, cc recipients.
     */
    protected Object[] mapForInsert( GridCapableEntity vo )
    {
        BpBallotEmailLog bpBallotEmailLog = ( BpBallotEmailLog ) vo;
        Object[] values =
        {
            bpBallotEmailLog.getSubject(),
            bpBallotEmailLog.getSentOn(),
            bpBallotEmailLog.getOpportunityId(),
            bpBallotEmailLog.getTemplateId(),
            bpBallotEmailLog.getProcessId(),
            bpBallotEmailLog.getBody(),
            bpBallotEmailLog.getSentBy(),
            bpBallotEmailLog.getRecipients(),
            bpBallotEmailLog.getRecipientsCC()
        };
        return values;
    }

    /**
     * getLong returns 0 when a column is SQL NULL, and it reads EMAIL_ID. TEMPLATE_ID and
     * PROCESS_ID are read through setNullableLong instead. The label "persistent" finds the
     * PERSISTENT alias because JDBC column labels are matched without regard to case, and since
     * every select here returns 'Y', each entity read is flagged persistent.
     */
    @Override
    protected BpBallotEmailLog mapForSelect( ResultSet resultSet ) throws SQLException
    {
        return new BpBallotEmailLog(
            resultSet.getLong( "EMAIL_ID" ),
            resultSet.getString( "SUBJECT" ),
            resultSet.getTimestamp( "SENT_ON" ),
            resultSet.getString( "OPPORTUNITY_ID" ),
            this.setNullableLong( resultSet, "TEMPLATE_ID" ),
            this.setNullableLong( resultSet, "PROCESS_ID" ),
            resultSet.getString( "BODY" ),
            resultSet.getString( "SENT_BY" ),
            resultSet.getTimestamp( "CREATED_TS" ),
            resultSet.getTimestamp( "UPDATED_TS" ),
            resultSet.getString(("RECIPIENTS")),
            		resultSet.getString(("RECIPIENTS_CC")),
            resultSet.getString("persistent").equals( "Y" ));
    }
    
    /**
     * Throws IllegalArgumentException when EMAIL_ID is already set, since an insert leaves the key
     * to the database.
     */
    protected void validatePkForInsert( GridCapableEntity vo )
    {
        if ( ( (BpBallotEmailLog) vo ).getEmailId() != null ) 
        {
            throw new IllegalArgumentException( "BpDecisionEmailLog is already created, the EmailId is not null." );
        }
    }

    /**
     * Throws IllegalArgumentException when EMAIL_ID is null, because the update and its WHERE
     * clause need the key.
     */
    protected void validatePkForUpdate( GridCapableEntity vo )
    {
        if ( ( (BpBallotEmailLog) vo ).getEmailId() == null )
        {
            throw new IllegalArgumentException( "BpDecisionEmailLog is not created yet, the EmailId is null." );
        }
    }
    
    /**
     * opportunityId fills the first placeholder and processId the second, and the matching rows
     * come back as BpBallotEmailLog entities.
     */
    public Collection<BpBallotEmailLog> findByRequestIdAndProcessId(String opportunityId, Long processId) throws Exception
    {
        return this.findList( this.getSQL_LIST_BY_REQUEST_ID_AND_PROCESS_ID(), new Object[]
        { opportunityId, processId } );
    }

    /**
     * Has no ORDER BY, so row order is up to the database. Because SQL never treats PROCESS_ID =
     * NULL as true, a null processId returns no rows.
     */
    protected String getSQL_LIST_BY_REQUEST_ID_AND_PROCESS_ID()
    {
        return "select " +
            "  RECIPIENTS," +
            " RECIPIENTS_CC," +
            "EMAIL_ID," +
            " SUBJECT," +
            " SENT_ON," +
            " OPPORTUNITY_ID, " +
            " TEMPLATE_ID, " +
            " PROCESS_ID," +
            " BODY, " +
            " SENT_BY, " +
            " CREATED_TS, " +
            " UPDATED_TS, " +
            " 'Y' as PERSISTENT from DEAL.BP_LINUXONE_BALLOT_EMAIL_LOG where " + 
            "  OPPORTUNITY_ID = ? AND PROCESS_ID = ? ";
    }

}
