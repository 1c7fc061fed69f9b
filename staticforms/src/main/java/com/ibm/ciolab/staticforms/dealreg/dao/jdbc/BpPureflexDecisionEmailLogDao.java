/*
 * Maps BpDecisionEmailLog entities to rows of DEAL.BP_PUREFLEX_DECISION_EMAIL_LOG for the CrudDao
 * base class. CrudDao takes SQL text from the getSQL_ methods and bind values from the matching
 * mapFor methods, so each array must list its values in the order of the ? placeholders in its
 * statement. Rows are turned back into entities by mapForSelect, which reads columns by name. The
 * key, EMAIL_ID, is never written by the insert, so the checks require a null id before insert and
 * a non-null id before update.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IBpPureflexDecisionEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.entities.BpDecisionEmailLog;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class BpPureflexDecisionEmailLogDao extends CrudDao implements
    IBpPureflexDecisionEmailLogDao
{
  /**
   * Loads one row by key. The constant 'Y' as PERSISTENT column lets mapForSelect mark every
   * entity it builds from this query as already stored.
   */
  @Override
  protected String getSQL_FIND_BY_ID()
  {
    return "select RECIPIENTS, RECIPIENTS_CC,EMAIL_ID, " +
                                "SUBJECT, " +
                                "SENT_ON, " +
                                "OPPORTUNITY_ID, " +
                                " TEMPLATE_ID, " +
                                "PROCESS_ID, " +
                                "  BODY, " +
                                " SENT_BY, " +
                                " CREATED_TS, " +
                                " UPDATED_TS, " +
                                " 'Y' as PERSISTENT " +
                      "from DEAL.BP_PUREFLEX_DECISION_EMAIL_LOG " +
                      "where   EMAIL_ID = ?   ";
  }
  
  /**
   * Uses the same column list as the key lookup, sorted ascending by EMAIL_ID, so a full listing
   * comes back in key order.
   */
  @Override
  protected String getSQL_LIST_ORDER_BY_ID()
  {
    return "select RECIPIENTS, " +
        "RECIPIENTS_CC,EMAIL_ID, " +
                                "SUBJECT, " +
                                "SENT_ON, " +
                                "OPPORTUNITY_ID, " +
                                " TEMPLATE_ID, " +
                                "PROCESS_ID, " +
                                "BODY, " +
                                " SENT_BY, " +
                                " CREATED_TS, " +
                                " UPDATED_TS, " +
                                " 'Y' as PERSISTENT " +
                      "from  DEAL.BP_PUREFLEX_DECISION_EMAIL_LOG " +
                      "order by    EMAIL_ID   ";
  }
  
  /**
   * Nine columns and nine placeholders, bound from mapForInsert in exactly this order. EMAIL_ID,
   * CREATED_TS and UPDATED_TS are not listed, so their values come from the table definition.
   */
  @Override
  protected String getSQL_INSERT()
  {
    return  " insert into DEAL.BP_PUREFLEX_DECISION_EMAIL_LOG (" +
                                "SUBJECT, " +
                                "SENT_ON, " +
                                "OPPORTUNITY_ID, " +
                                "TEMPLATE_ID ,  " +
                                "PROCESS_ID, "+
                                "   BODY ,  "+
                                "   SENT_BY " +
                     "   ,RECIPIENTS, " +
        "RECIPIENTS_CC " +
                "   ) " +
                          "values (?,?,?,?,?,?,?,?,?) ";
  }
  
  /**
   * Eight placeholders: six SET values, then EMAIL_ID and the entity's old UPDATED_TS. The
   * timestamp test means the row changes only if nothing has written it since the entity was read;
   * a stale timestamp matches zero rows. OPPORTUNITY_ID, RECIPIENTS and RECIPIENTS_CC are not in
   * the SET list, so changing them on the entity has no effect on this update.
   */
  @Override
  protected String getSQL_UPDATE()
  {
    return  " update DEAL.BP_PUREFLEX_DECISION_EMAIL_LOG set   UPDATED_TS = current timestamp, " +
                                "SUBJECT= ?, " +
                                "SENT_ON = ?, " +
                                "TEMPLATE_ID = ?  , " +
                                " PROCESS_ID = ? , "  +
                                "   BODY = ?  , " +
                                "    SENT_BY = ? " +
                            "        where    EMAIL_ID = ?  and UPDATED_TS = ?   ";
  }
  
  @Override
  protected String getSQL_DELETE()
  {
    return "delete from DEAL.BP_PUREFLEX_DECISION_EMAIL_LOG where     EMAIL_ID = ?     ";
  }
  
  @Override
  protected Object[] mapForDelete(GridCapableEntity vo)
  {
    BpDecisionEmailLog bpPureflexDecisionEmailLog = (BpDecisionEmailLog) vo;
    Object[] values = {bpPureflexDecisionEmailLog.getEmailId()};
    return values;
  }
    
  /**
   * The order must match getSQL_UPDATE. The seventh value, getEmailId, binds the WHERE key and the
   * eighth, getUpdatedTs, binds the timestamp check; swapping any two would write values into the
   * wrong columns.
   */
  @Override
  protected Object[] mapForUpdate(GridCapableEntity vo)
  {
    BpDecisionEmailLog bpPureflexDecisionEmailLog = (BpDecisionEmailLog) vo;
    Object[] values = {   bpPureflexDecisionEmailLog.getSubject(),   bpPureflexDecisionEmailLog.getSentOn(),   bpPureflexDecisionEmailLog.getTemplateId(),   bpPureflexDecisionEmailLog.getProcessId(),   bpPureflexDecisionEmailLog.getBody(),   bpPureflexDecisionEmailLog.getSentBy(),   bpPureflexDecisionEmailLog.getEmailId(),   bpPureflexDecisionEmailLog.getUpdatedTs()};
    return values;
  }
  
  /**
   * Mirrors the insert column list. For example, the third value, getOpportunityId, fills
   * OPPORTUNITY_ID, and the last two fill RECIPIENTS and RECIPIENTS_CC.
   */
  @Override
  protected Object[] mapForInsert(GridCapableEntity vo)
  {
    BpDecisionEmailLog bpDecisionEmailLog = (BpDecisionEmailLog) vo;
    Object[] values = {   bpDecisionEmailLog.getSubject(),   
                          bpDecisionEmailLog.getSentOn(),   
                          bpDecisionEmailLog.getOpportunityId(),   
                          bpDecisionEmailLog.getTemplateId(),   
                          bpDecisionEmailLog.getProcessId(),   
                          bpDecisionEmailLog.getBody(),   
                          bpDecisionEmailLog.getSentBy()   ,
                          bpDecisionEmailLog.getRecipients(),
                          bpDecisionEmailLog.getRecipientsCC()
      };
    return values;
  }
  
  /**
   * Columns are read by name, so the select lists may order them differently from this constructor
   * call. getLong returns 0 for a NULL EMAIL_ID, while TEMPLATE_ID and PROCESS_ID go through the
   * base-class helper. The label "persistent" finds the PERSISTENT alias because JDBC column
   * labels are matched without regard to case.
   */
  @Override
  protected BpDecisionEmailLog mapForSelect(ResultSet resultSet) throws SQLException
  {
    return new BpDecisionEmailLog(
                  Long.valueOf(resultSet.getLong("EMAIL_ID")),   
                  resultSet.getString("SUBJECT"),   
                  resultSet.getTimestamp("SENT_ON"),   
                  resultSet.getString("OPPORTUNITY_ID"),   
                  setNullableLong(resultSet, "TEMPLATE_ID"),
                  setNullableLong(resultSet, "PROCESS_ID"),   
                  resultSet.getString("BODY"),   
                  resultSet.getString("SENT_BY"),   
                  resultSet.getTimestamp("CREATED_TS"),   
                  resultSet.getTimestamp("UPDATED_TS"), 
                  resultSet.getString("RECIPIENTS"),
                  resultSet.getString("RECIPIENTS_CC"),
                  resultSet.getString("persistent").equals("Y"));
  }
  
  /**
   * Rejects an entity whose EmailId is already set. The insert never writes EMAIL_ID, so a preset
   * id could not be stored.
   */
  @Override
  protected void validatePkForInsert(GridCapableEntity vo)
  {
    if (((BpDecisionEmailLog)vo).getEmailId() != null)
    {
      throw new IllegalArgumentException("BpPureflexDecisionEmailLog OpportunityId cannot be null.");
    }
  }
  
  /**
   * The update locates its row by EMAIL_ID, so an entity without an EmailId is refused.
   */
  @Override
  protected void validatePkForUpdate(GridCapableEntity vo)
  {
    if (((BpDecisionEmailLog)vo).getEmailId() == null)
    {
      throw new IllegalArgumentException("BpDecisionEmailLog is not created yet, the EmailId is null.");
    }
  }

  /**
   * Binds opportunityId to OPPORTUNITY_ID and processId to PROCESS_ID, in that order. It returns
   * the rows where both values match.
   */
  public Collection<BpDecisionEmailLog> findByRequestIdAndProcessId(
      String opportunityId, Long processId) throws Exception
  {
    return findList(getSQL_LIST_BY_REQUEST_ID_AND_PROCESS_ID(), new Object[]{opportunityId, processId});
  }

  /**
   * Selects the same columns as the other queries, so mapForSelect can read every row. The
   * placeholder order is OPPORTUNITY_ID, then PROCESS_ID.
   */
  protected String getSQL_LIST_BY_REQUEST_ID_AND_PROCESS_ID()
  {
    return "select   RECIPIENTS, RECIPIENTS_CC,EMAIL_ID, " +
          "SUBJECT, " +
          "SENT_ON, " +
          "OPPORTUNITY_ID, " +
          " TEMPLATE_ID, " +
          " PROCESS_ID, " +
          "BODY, " +
          " SENT_BY, " +
          " CREATED_TS, " +
          " UPDATED_TS, " +
          " 'Y' as PERSISTENT " +
      "from DEAL.BP_PUREFLEX_DECISION_EMAIL_LOG " +
      "where   OPPORTUNITY_ID = ? AND PROCESS_ID = ? ";
  }
}
