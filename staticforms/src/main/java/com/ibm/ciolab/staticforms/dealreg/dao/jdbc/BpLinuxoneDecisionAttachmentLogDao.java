/*
 * Reads and writes attachment rows of DEAL.BP_LINUXONE_DECISION_ATTACHMENT_LOG as
 * BpDecisionAttachmentLog entities for the CrudDao base class. Each row has an ATTACHMENT_ID key,
 * an EMAIL_ID, a file name and binary CONTENT. The getSQL_ methods supply the statements, the
 * mapFor methods supply their ordered parameters, and mapForSelect rebuilds an entity from a row.
 * Inserts leave ATTACHMENT_ID and the timestamps to the database, and updates match on both
 * ATTACHMENT_ID and the UPDATED_TS the entity was read with.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IBpLinuxoneDecisionAttachmentLogDao;
import com.ibm.ciolab.staticforms.dealreg.entities.BpDecisionAttachmentLog;

import java.sql.ResultSet;
import java.sql.SQLException;

public class BpLinuxoneDecisionAttachmentLogDao extends CrudDao implements IBpLinuxoneDecisionAttachmentLogDao 
{
    /**
     * CONTENT is selected with the other columns, so every lookup loads the full binary content.
     * The constant PERSISTENT column becomes the entity's persistent flag.
     */
    protected String getSQL_FIND_BY_ID()
    {
        return "select " +
            "  ATTACHMENT_ID, " +
            " EMAIL_ID, " +
            " ATTACHMENT_NAME, " +
            " CONTENT, " +
            " CREATED_TS, " +
            " UPDATED_TS, " +
            " 'Y' as PERSISTENT from DEAL.BP_LINUXONE_DECISION_ATTACHMENT_LOG where " +
            "  ATTACHMENT_ID = ? " +
            "  ";
    }
    
    /**
     * Lists all attachments, content included, in ascending ATTACHMENT_ID order and with no
     * filter.
     */
    protected String getSQL_LIST_ORDER_BY_ID()
    {
        return "select " +
            "  ATTACHMENT_ID, " +
            " EMAIL_ID, " +
            " ATTACHMENT_NAME, " +
            " CONTENT, " +
            " CREATED_TS, " +
            " UPDATED_TS, " +
            " 'Y' as PERSISTENT from  DEAL.BP_LINUXONE_DECISION_ATTACHMENT_LOG order by " +
            "   ATTACHMENT_ID " +
            "  ";
    }
    
    /**
     * Three placeholders, in the order EMAIL_ID, ATTACHMENT_NAME, CONTENT. ATTACHMENT_ID,
     * CREATED_TS and UPDATED_TS are left to the database.
     */
    protected String getSQL_INSERT()
    {
        return " insert into DEAL.BP_LINUXONE_DECISION_ATTACHMENT_LOG ( " +
        "  EMAIL_ID " +
        ",   " +
        "  ATTACHMENT_NAME " +
        ",   " +
        "  CONTENT " +
        "       ) values ( " +
        "  ? " +
        ",   " +
        "  ? " +
        ",   " +
        "  ? " +
        "       ) ";    
    }
    
    /**
     * The update can move an attachment to another EMAIL_ID, and it replaces CONTENT as a whole.
     * It matches the row only while the stored UPDATED_TS equals the entity's, then sets a new
     * one, so a repeat with the old timestamp changes nothing.
     */
    protected String getSQL_UPDATE()
    {
        return " update DEAL.BP_LINUXONE_DECISION_ATTACHMENT_LOG set " +
        "  UPDATED_TS = current timestamp," +
        " EMAIL_ID = ? " +
        " ,     ATTACHMENT_NAME = ? " +
        " ,     CONTENT = ? " +
        "        where " +
        "   ATTACHMENT_ID = ? " +
        " and UPDATED_TS = ? " +
        "  ";
    }
    
    protected String getSQL_DELETE()
    {
        return "delete from DEAL.BP_LINUXONE_DECISION_ATTACHMENT_LOG where " +
        "    ATTACHMENT_ID = ? " +
        "    ";
    }

    /**
     * Binds ATTACHMENT_ID to the single placeholder of getSQL_DELETE.
     */
    protected Object[] mapForDelete( GridCapableEntity vo )
    {
        BpDecisionAttachmentLog bpDecisionAttachmentLog = ( BpDecisionAttachmentLog ) vo;
        Object[] values =
        {
            bpDecisionAttachmentLog.getAttachmentId()
        };
        return values;
    }

    /**
     * The three SET values come first and ATTACHMENT_ID and UPDATED_TS come last, matching the
     * placeholder order of getSQL_UPDATE.
     */
    protected Object[] mapForUpdate( GridCapableEntity vo )
    {
        BpDecisionAttachmentLog bpDecisionAttachmentLog = ( BpDecisionAttachmentLog ) vo;
        Object[] values =
        {
            bpDecisionAttachmentLog.getEmailId(),
            bpDecisionAttachmentLog.getAttachmentName(),
            bpDecisionAttachmentLog.getContent(),
            bpDecisionAttachmentLog.getAttachmentId(),
            bpDecisionAttachmentLog.getUpdatedTs()
        };
        return values;
    }

    /**
     * The order matches the column list of getSQL_INSERT. The key is absent because
     * validatePkForInsert requires it to be null.
     */
    protected Object[] mapForInsert( GridCapableEntity vo )
    {
        BpDecisionAttachmentLog bpDecisionAttachmentLog = ( BpDecisionAttachmentLog ) vo;
        Object[] values =
        {
            bpDecisionAttachmentLog.getEmailId(),
            bpDecisionAttachmentLog.getAttachmentName(),
            bpDecisionAttachmentLog.getContent()
        };
        return values;
    }

    /**
     * Both id columns are read with getLong, which gives 0 for a SQL NULL. The "persistent" label
     * finds the PERSISTENT alias because JDBC compares labels without regard to case.
     */
    @Override
    protected BpDecisionAttachmentLog mapForSelect( ResultSet resultSet ) throws SQLException
    {
        // Blob positions start at 1, so getBytes(1, length) copies the whole CONTENT. The length
        // is cast to int, so the content must fit in one Java array. A NULL CONTENT makes getBlob
        // return null, and the entity's content is then null.
        return new BpDecisionAttachmentLog(
            resultSet.getLong( "ATTACHMENT_ID" ),
            resultSet.getLong( "EMAIL_ID" ),
            resultSet.getString( "ATTACHMENT_NAME" ),
            setNullableBytes( resultSet, "CONTENT" ),
            resultSet.getTimestamp( "CREATED_TS" ),
            resultSet.getTimestamp( "UPDATED_TS" ),
            resultSet.getString( "persistent" ).equals( "Y" ));
    }
    
    /**
     * An attachment that already has an ATTACHMENT_ID counts as stored, so inserting it throws
     * IllegalArgumentException.
     */
    protected void validatePkForInsert( GridCapableEntity vo )
    {
        if ( ( (BpDecisionAttachmentLog) vo ).getAttachmentId() != null ) 
        {
            throw new IllegalArgumentException( "BpDecisionAttachmentLog is already created, the AttachmentId is not null." );
        }
    }

    /**
     * A null ATTACHMENT_ID throws IllegalArgumentException, since the update's WHERE clause needs
     * the key.
     */
    protected void validatePkForUpdate( GridCapableEntity vo )
    {
        if ( ( (BpDecisionAttachmentLog) vo ).getAttachmentId() == null )
        {
            throw new IllegalArgumentException( "BpDecisionAttachmentLog is not created yet, the AttachmentId is null." );
        }
    }
}
