/*
 * Maps Submission entities to and from the DEAL.SUBMISSION table for a CRUD base class. The
 * getSQL_* methods supply statement text, the mapFor* methods supply the matching parameter
 * arrays, and mapForSelect turns a result row back into an entity. Inserts go through insert here:
 * it checks that no key is set, picks one of two insert statements by whether a created timestamp
 * is present, and returns the SUBMISSION_ID the database generated. Updates bind the UPDATED_TS
 * that was read earlier, so an entity must come from a select before it can be updated. Four
 * finders add lookups by creator or updater, alone or with a status code.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.ISubmissionDao;
import com.ibm.ciolab.staticforms.dealreg.entities.Submission;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * DAO for DEAL.SUBMISSION, keyed by SUBMISSION_ID alone. Each mapFor array must list values in the
 * placeholder order of its paired SQL getter.
 */
public final class SubmissionDao extends CrudDao implements ISubmissionDao {



  /**
   * Every select in this class returns the same ten columns, named as mapForSelect reads them. The
   * constant 'Y' as PERSISTENT marks each row read from the table as stored.
   */
  protected String getSQL_FIND_BY_ID() {
        return "select " 
 + "  FORM_NAME," 
 + " LOCALE_ID," 
 + " SUBMISSION_ID," 
 + "  SUBMISSION_STATUS_CDE," 
 + "  CREATED_TS," 
 + "  UPDATED_TS," 
 + "  CREATED_BY," 
 + "  UPDATED_BY," 
 + "  OWNER," 
 + " 'Y' as PERSISTENT " 
 + "from DEAL.SUBMISSION " 
 + "where " 
 + "  SUBMISSION_ID = ? " 
 +  "  ";
  }


  /**
   * No where clause, so every row comes back, sorted by SUBMISSION_ID. An empty table yields an
   * empty result set.
   */
  protected String getSQL_LIST_ORDER_BY_ID() {
        return "select " 
 + "  FORM_NAME," 
 + " LOCALE_ID," 
 + " SUBMISSION_ID," 
 + "  SUBMISSION_STATUS_CDE," 
 + "  CREATED_TS," 
 + "  UPDATED_TS," 
 + "  CREATED_BY," 
 + "  UPDATED_BY," 
 + "  OWNER," 
 + " 'Y' as PERSISTENT " 
 + "from  DEAL.SUBMISSION " 
 + "order by " 
 + "   SUBMISSION_ID " 
 +  "  ";
  }

  private String getSQL_FIND_BY_CREATED_BY_ORDER_BY_ID() {
    return "select " +
           "FORM_NAME, " +
           "LOCALE_ID, " +
           "SUBMISSION_ID, " +
           "SUBMISSION_STATUS_CDE, " +
           "CREATED_TS, " +
           "UPDATED_TS, " +
           "CREATED_BY, " +
           "UPDATED_BY, " +
           "OWNER, " +
           "'Y' as PERSISTENT " +
           "from DEAL.SUBMISSION " +
           "where CREATED_BY = ? " +
           "order by SUBMISSION_ID";
  }

  private String getSQL_FIND_BY_UPDATED_BY_ORDER_BY_ID() {
    return "select " +
           "FORM_NAME, " +
           "LOCALE_ID, " +
           "SUBMISSION_ID, " +
           "SUBMISSION_STATUS_CDE, " +
           "CREATED_TS, " +
           "UPDATED_TS, " +
           "CREATED_BY, " +
           "UPDATED_BY, " +
           "OWNER, " +
           "'Y' as PERSISTENT " +
           "from DEAL.SUBMISSION " +
           "where UPDATED_BY = ? " +
           "order by SUBMISSION_ID";
  }

  private String getSQL_FIND_BY_UPDATED_BY_AND_SUBMISSION_STATUS_CDE_ORDER_BY_ID() {
    return "select " +
           "FORM_NAME, " +
           "LOCALE_ID, " +
           "SUBMISSION_ID, " +
           "SUBMISSION_STATUS_CDE, " +
           "CREATED_TS, " +
           "UPDATED_TS, " +
           "CREATED_BY, " +
           "UPDATED_BY, " +
           "OWNER, " +
           "'Y' as PERSISTENT " +
           "from DEAL.SUBMISSION " +
           "where UPDATED_BY = ? and SUBMISSION_STATUS_CDE = ? " +
           "order by SUBMISSION_ID";
  }

  /**
   * Same select as the updater-and-status finder with CREATED_BY in the filter.
   * findByCreatedByAndSubmissionStatusCde binds the creator first, then the status code.
   */
  private String getSQL_FIND_BY_CREATED_BY_AND_SUBMISSION_STATUS_CDE_ORDER_BY_ID() {
    return "select " +
           "FORM_NAME, " +
           "LOCALE_ID, " +
           "SUBMISSION_ID, " +
           "SUBMISSION_STATUS_CDE, " +
           "CREATED_TS, " +
           "UPDATED_TS, " +
           "CREATED_BY, " +
           "UPDATED_BY, " +
           "OWNER, " +
           "'Y' as PERSISTENT " +
           "from DEAL.SUBMISSION " +
           "where CREATED_BY = ? and SUBMISSION_STATUS_CDE = ? " +
           "order by SUBMISSION_ID";
  }

  
/**
 * SUBMISSION_ID is not listed, so the database assigns it. CREATED_TS and UPDATED_TS are also left
 * out, and the six placeholders take mapForInsert's values in column order.
 */
protected String getSQL_INSERT() {
       return  " insert into DEAL.SUBMISSION (" + 
          "FORM_NAME, " +
          "LOCALE_ID, " +
          "SUBMISSION_STATUS_CDE, " +
          "CREATED_BY, " +
          "UPDATED_BY, " +
          "OWNER" +
          ") values (" +
          "?, " + 
          "?, " + 
          "?, " + 
          "?, " + 
          "?, " + 
          "?" +
          ") ";
  }
    
  /**
   * UPDATED_TS in the where clause lets the update match only while the row keeps the timestamp
   * the caller read. A stale entity updates no row. The set clause then stamps a new time.
   */
  protected String getSQL_UPDATE() {
       // current timestamp is evaluated by the database, so the new UPDATED_TS never comes from
       // the entity. SUBMISSION_ID is not in the set list, so an update never moves a row to
       // another key.
       return  " update DEAL.SUBMISSION set " + 
          "UPDATED_TS = current timestamp, " +
          "FORM_NAME = ?, " +
          "LOCALE_ID = ?, " +
          "SUBMISSION_STATUS_CDE = ?, " +
          "CREATED_BY = ?, " +
          "UPDATED_BY = ?, " +
          "OWNER = ? " +
          "where " +
          "SUBMISSION_ID = ? " + 
          "and UPDATED_TS = ?";
  }



  /**
   * Matches on the key alone, with no UPDATED_TS condition, so a delete still removes a row that
   * another writer changed after it was read.
   */
  protected String getSQL_DELETE() {
        return  "delete from DEAL.SUBMISSION where " +
          "SUBMISSION_ID = ?";
  }


  protected Object[] mapForDelete(GridCapableEntity vo) {
    Submission submission = (Submission)vo;
    final Object[] values = {
          submission.getSubmissionId()  };
      return values;
  }

 
  /**
   * Order must follow getSQL_UPDATE: six set values, then SUBMISSION_ID, then the timestamp read
   * earlier.
   */
  protected Object[] mapForUpdate(GridCapableEntity vo) {
    // The cast throws ClassCastException for any entity that is not a Submission. The same holds
    // for every mapFor method and both validators.
    Submission submission = (Submission)vo;
    final Object[] values = {
          submission.getFormName() , 
          submission.getLocaleId() , 
          submission.getSubmissionStatusCde() , 
          submission.getCreatedBy() , 
          submission.getUpdatedBy() , 
          submission.getOwner() , 
          submission.getSubmissionId() , 
          submission.getUpdatedTs()   
          };
      return values;
  }

  /**
   * Six values in the column order of getSQL_INSERT. Neither the key nor the timestamps are sent.
   */
  protected Object[] mapForInsert(GridCapableEntity vo) {
    Submission submission = (Submission)vo;
    final Object[] values = {
          submission.getFormName() , 
          submission.getLocaleId() , 
          submission.getSubmissionStatusCde() , 
          submission.getCreatedBy() , 
          submission.getUpdatedBy() , 
          submission.getOwner()  
          };
      return values;
  }



  /**
   * Every select here aliases 'Y' as PERSISTENT, so the last constructor argument is true for each
   * mapped row. Reading it by the lowercase label works because JDBC matches column labels without
   * regard to case.
   */
  @Override
  protected Submission mapForSelect(ResultSet resultSet) throws SQLException {
    // Arguments follow the Submission constructor order, not the select list. LOCALE_ID is read
    // through the nullable helper because the column may hold null.
    return new Submission(
          resultSet.getLong("SUBMISSION_ID")  , 
          resultSet.getLong("SUBMISSION_STATUS_CDE")  , 
          resultSet.getTimestamp("CREATED_TS")  , 
          resultSet.getTimestamp("UPDATED_TS")  , 
          resultSet.getString("CREATED_BY")  , 
          resultSet.getString("UPDATED_BY")  , 
          resultSet.getString("OWNER")  , 
          setNullableLong(resultSet, "LOCALE_ID") , 
          resultSet.getString("FORM_NAME") , 
          resultSet.getString("persistent").equals("Y") );
  }




    /**
     * SUBMISSION_ID is generated on insert, so a value already present means the row exists.
     */
    protected void validatePkForInsert(GridCapableEntity vo) {
	    if (((Submission)vo).getSubmissionId()!=null) 
	        throw new IllegalArgumentException("Submission is already created, the SubmissionId is not null.");
    }

    /**
     * The mirror of the insert check: a Submission whose id is still null has no row to update, so
     * it is refused with IllegalArgumentException.
     */
    protected void validatePkForUpdate(GridCapableEntity vo) {
	    if (((Submission)vo).getSubmissionId()==null) 
	        throw new IllegalArgumentException("Submission is not created yet, the SubmissionId is null.");
    }



/**
 * Results are ordered by SUBMISSION_ID, as are those of the other finders below.
 */
public Collection<Submission> findByCreatedBy(String createdBy) throws Exception { 
    // findList receives the SQL and a one-element parameter array. The array order must follow the
    // placeholders.
    return findList(getSQL_FIND_BY_CREATED_BY_ORDER_BY_ID(), new Object[]{createdBy}); 
  }
  
  public Collection<Submission> findByUpdatedBy(String updatedBy) throws Exception { 
    return findList(getSQL_FIND_BY_UPDATED_BY_ORDER_BY_ID(), new Object[]{updatedBy}); 
  }
  
  /**
   * Parameters bind in the order UPDATED_BY, then SUBMISSION_STATUS_CDE, matching the where
   * clause.
   */
  public Collection<Submission> findByUpdatedByAndSubmissionStatusCde(String updatedBy, Long submissionStatusCde) throws Exception { 
    return findList(getSQL_FIND_BY_UPDATED_BY_AND_SUBMISSION_STATUS_CDE_ORDER_BY_ID(), new Object[]{updatedBy, submissionStatusCde}); 
  }
  
  /**
   * For creator u1 and status 5, this binds where CREATED_BY = 'u1' and SUBMISSION_STATUS_CDE = 5.
   */
  public Collection<Submission> findByCreatedByAndSubmissionStatusCde(String createdBy, Long submissionStatusCde) throws Exception { 
    return findList(getSQL_FIND_BY_CREATED_BY_AND_SUBMISSION_STATUS_CDE_ORDER_BY_ID(), new Object[]{createdBy, submissionStatusCde}); 
  }







   /**
    * Returns the generated SUBMISSION_ID, or null if no key row comes back. With no created
    * timestamp, both timestamp columns are left out of the insert. When one is set, both are
    * written from the entity.
    */
   public <T extends GridCapableEntity> Long insert(T vo) throws Exception{
        // Runs before a connection is fetched, so an entity that already has an id fails without
        // touching the database.
        validatePkForInsert(vo);
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;
        
        try {
            // The connection comes from the named transaction rather than being opened here. The
            // finally block passes only the statement and the key result set to close, not the
            // connection.
            connection = Transaction.getInstance(connectionName).getConnectionForTransaction();
            // Only CREATED_TS decides the branch. With createdTs set and updatedTs null, the
            // timestamped insert binds a null UPDATED_TS.
            if (((Submission)vo).getCreatedTs() == null){
                Object[] values = mapForInsert(vo);
                preparedStatement = prepareStatement(connection,getSQL_INSERT(),true, values);
            }
            else{
                // Statement text and value array must come from the same pair of methods, or six
                // values meet eight placeholders or the reverse.
                Object[] values = mapForInsertWithTimestamps(vo);
                preparedStatement = prepareStatement(connection,getSQL_INSERT_WITH_TIMESTAMPS(),true, values);
            }
            
            int affectedRows = preparedStatement.executeUpdate();
            
            // Zero rows means nothing was stored, so this fails before generated keys are read.
            if (affectedRows == 0) {
                throw new DAOException("Insert operation failed, no rows affected.");
            }
            generatedKeys = preparedStatement.getGeneratedKeys();
            Long insertedKeyValue = null;
            if (generatedKeys.next()) {
                // getLong returns 0 when the key column is SQL NULL, so such a key comes back as 0
                // rather than null.
                insertedKeyValue = generatedKeys.getLong(1);
            }
            // The key is only returned and never set on vo, so vo still has a null SubmissionId
            // afterwards and the caller must carry the returned value forward.
            return insertedKeyValue;
        } 
        finally{
            close(preparedStatement, generatedKeys);
        }
  }
  
  
  /**
   * As in mapForInsert, with CREATED_TS and UPDATED_TS appended to match
   * getSQL_INSERT_WITH_TIMESTAMPS.
   */
  protected Object[] mapForInsertWithTimestamps(GridCapableEntity vo) {
    Submission submission = (Submission)vo;
    final Object[] values = {
          submission.getFormName() , 
          submission.getLocaleId() , 
          submission.getSubmissionStatusCde() , 
          submission.getCreatedBy() , 
          submission.getUpdatedBy() , 
          submission.getOwner() ,
          submission.getCreatedTs() ,
          submission.getUpdatedTs() };
      return values;
  }
  
  	
/**
 * Eight placeholders. The last two take CREATED_TS and UPDATED_TS from mapForInsertWithTimestamps,
 * so these explicit values replace anything the table would fill in itself.
 */
protected String getSQL_INSERT_WITH_TIMESTAMPS() {
       return " insert into DEAL.SUBMISSION (" +
          "FORM_NAME, " +
          "LOCALE_ID, " +
          "SUBMISSION_STATUS_CDE, " +
          "CREATED_BY, " +
          "UPDATED_BY, " +
          "OWNER," + 
          "CREATED_TS," +
          "UPDATED_TS" + 
          ") values (" +
          "?, " + 
          "?, " + 
          "?, " + 
          "?, " + 
          "?, " +
          "?," +
          "?," +
          "?" +
          ") ";
  }

}
