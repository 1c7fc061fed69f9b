/*
 * Maps Submission objects to the DEAL.SUBMISSION table for the inherited CrudDao. It supplies the
 * SQL text for find-by-id, list, insert, update and delete, the parameter arrays for the write
 * statements, the row mapper and the primary-key checks. Four finder methods add queries by
 * creator or updater, optionally narrowed by status code. Each finder runs on the connection that
 * the Transaction for connectionName hands out, maps every row with mapForSelect and returns the
 * rows ordered by SUBMISSION_ID. The placeholders in each SQL string must line up, in order, with
 * the array that its map method builds.
 */
package testinfrastructure.crudapi;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class SubmissionDao extends CrudDao implements ISubmissionDao {

    public SubmissionDao(String connectionName) {
        super(connectionName);
    }

    /**
     * Every select lists the same eight columns, so mapForSelect can read the rows of any query
     * here. The literal 'Y' as PERSISTENT marks each loaded entity as persistent.
     */
    protected String getSQL_FIND_BY_ID() {
        return "select " +
                "  SUBMISSION_ID, " +
                "  SUBMISSION_STATUS_CDE, " +
                "  CREATED_TS, " +
                "  UPDATED_TS, " +
                "  CREATED_BY, " +
                "  UPDATED_BY, " +
                "  OWNER, " +
                "'Y' as PERSISTENT " +
                "from DEAL.SUBMISSION " +
                "where " +
                "  SUBMISSION_ID = ?   " ;
    }


    /**
     * Reads the whole table with no filter, sorted by id.
     */
    protected String getSQL_LIST_ORDER_BY_ID() {
        return "select " +
                "  SUBMISSION_ID, " +
                "  SUBMISSION_STATUS_CDE, " +
                "  CREATED_TS, " +
                "  UPDATED_TS, " +
                "  CREATED_BY, " +
                "  UPDATED_BY, " +
                "  OWNER, " +
                "'Y' as PERSISTENT " +
                "from  DEAL.SUBMISSION " +
                "order by " +
                "   SUBMISSION_ID   " ;
    }
    /**
     * The single placeholder takes the createdBy argument of findByCreatedBy.
     */
    private String getSQL_FIND_BY_CREATED_BY_ORDER_BY_ID() {
        return "select "+
"SUBMISSION_ID, "+
"SUBMISSION_STATUS_CDE, "+
"CREATED_TS, "+
"UPDATED_TS, "+
"CREATED_BY, "+
"UPDATED_BY, "+
"OWNER, "+
"'Y' as PERSISTENT "+
"from DEAL.SUBMISSION "+
"where CREATED_BY = ? "+
"order by SUBMISSION_ID";
}
    /**
     * The single placeholder takes the updatedBy argument of findByUpdatedBy.
     */
    private String getSQL_FIND_BY_UPDATED_BY_ORDER_BY_ID() {
        return "select "+
"SUBMISSION_ID, "+
"SUBMISSION_STATUS_CDE, "+
"CREATED_TS, "+
"UPDATED_TS, "+
"CREATED_BY, "+
"UPDATED_BY, "+
"OWNER, "+
"'Y' as PERSISTENT "+
"from DEAL.SUBMISSION "+
"where UPDATED_BY = ? "+
"order by SUBMISSION_ID";
}
/**
 * Has two placeholders, bound as updatedBy and then submissionStatusCde, in the order
 * findByUpdatedByAndSubmissionStatusCde passes them.
 */
private String getSQL_FIND_BY_UPDATED_BY_AND_SUBMISSION_STATUS_CDE_ORDER_BY_ID() {
        return "select "+
            "SUBMISSION_ID, "+
            "SUBMISSION_STATUS_CDE, "+
            "CREATED_TS, "+
            "UPDATED_TS, "+
            "CREATED_BY, "+
            "UPDATED_BY, "+
            "OWNER, "+
            "'Y' as PERSISTENT "+
            "from DEAL.SUBMISSION "+
            "where UPDATED_BY = ? "+
            "and SUBMISSION_STATUS_CDE = ? "+
            "order by SUBMISSION_ID";
    }
/**
 * Has two placeholders, bound as createdBy and then submissionStatusCde.
 */
private String getSQL_FIND_BY_CREATED_BY_AND_SUBMISSION_STATUS_CDE_ORDER_BY_ID() {
        return "select "+
            "SUBMISSION_ID, "+
            "SUBMISSION_STATUS_CDE, "+
            "CREATED_TS, "+
            "UPDATED_TS, "+
            "CREATED_BY, "+
            "UPDATED_BY, "+
            "OWNER, "+
            "'Y' as PERSISTENT "+
            "from DEAL.SUBMISSION "+
            "where CREATED_BY = ? "+
            "and SUBMISSION_STATUS_CDE = ? "+
            "order by SUBMISSION_ID";
    }


    /**
     * SUBMISSION_ID, CREATED_TS and UPDATED_TS are left out, so the entity's values for them are
     * not written and the table supplies whatever they hold. The four placeholders match the array
     * from mapForInsert, in order.
     */
    protected String getSQL_INSERT() {
        return " insert into DEAL.SUBMISSION (SUBMISSION_STATUS_CDE, CREATED_BY, UPDATED_BY, OWNER) values (?, ?, ?, ?) " ;
    }


    /**
     * UPDATED_TS is set from the database clock rather than from the entity, and CREATED_TS is
     * never changed. The five placeholders take status, creator, updater, owner and then the id
     * for the where clause, matching mapForUpdate.
     */
    protected String getSQL_UPDATE() {
        return " update DEAL.SUBMISSION set UPDATED_TS = current timestamp, SUBMISSION_STATUS_CDE = ?, CREATED_BY = ?, UPDATED_BY = ?, OWNER = ? where SUBMISSION_ID = ?";
    }


    protected String getSQL_DELETE() {
        return "delete from DEAL.SUBMISSION where SUBMISSION_ID = ?";
    }


    /**
     * The cast assumes each entity passed in is a Submission; any other GridCapableEntity throws
     * ClassCastException. Only the id is needed, to bind the single placeholder of the delete.
     */
    protected Object[] mapForDelete(GridCapableEntity vo) {
        Submission submission = (Submission)vo;
        Object[] values = {
                submission.getSubmissionId()
        };
        return values;
    }

    /**
     * The id goes last because it fills the where clause after the four values of the set clause.
     */
    protected Object[] mapForUpdate(GridCapableEntity vo) {
        Submission submission = (Submission)vo;
        Object[] values = {
                submission.getSubmissionStatusCde(),
                submission.getCreatedBy(),
                submission.getUpdatedBy(),
				submission.getOwner(),
                submission.getSubmissionId()
        };
        return values;
    }

    /**
     * Has four values in the column order of the insert statement; the id and the timestamps are
     * not sent.
     */
    protected Object[] mapForInsert(GridCapableEntity vo) {
        Submission submission = (Submission)vo;
        Object[] values = {
                submission.getSubmissionStatusCde(),
                submission.getCreatedBy(),
                submission.getUpdatedBy(),
                submission.getOwner()
        };
        return values;
    }

    /**
     * Builds a Submission from the current row without moving the cursor. getLong returns 0 for an
     * SQL NULL, so a missing status code comes back as 0 rather than null. The lowercase
     * "persistent" lookup works because JDBC matches column labels regardless of case, and it
     * gives true for every row these selects return.
     */
    protected Submission mapForSelect(ResultSet resultSet) throws SQLException {
        return new Submission(
                resultSet.getLong("SUBMISSION_ID"),
                resultSet.getLong("SUBMISSION_STATUS_CDE"),
                resultSet.getTimestamp("CREATED_TS"),
                resultSet.getTimestamp("UPDATED_TS"),
                resultSet.getString("CREATED_BY"),
                resultSet.getString("UPDATED_BY"),
                resultSet.getString("OWNER"),
                resultSet.getString("persistent").equals("Y")
        );
    }

    /**
     * An insert must start with a null id, because the insert statement leaves SUBMISSION_ID to
     * the table. A non-null id throws IllegalArgumentException.
     */
    protected void validatePkForInsert(GridCapableEntity vo) {
        if ( ((Submission)vo).getSubmissionId() != null ) {
            throw new IllegalArgumentException("Submission is already created, the SubmissionId is not null.");
        }
    }

    /**
     * An update needs the id to address its row in the where clause, so a null id throws
     * IllegalArgumentException.
     */
    protected void validatePkForUpdate(GridCapableEntity vo) {
        if ( ((Submission)vo).getSubmissionId() == null ) {
            throw new IllegalArgumentException("Submission is not created yet, the SubmissionId is null.");
        }
    }

	/**
	 * Returns an empty list when no row matches. The connection comes from the Transaction
	 * registered under connectionName and is not closed here. The finally block closes only the
	 * statement and the result set, and it does so even when the query or the mapping throws.
	 */
	public List<Submission> findByCreatedBy(String createdBy) throws Exception {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<Submission> vos = new ArrayList<Submission>();
        try {
            connection = Transaction.getInstance(this.connectionName).getConnectionForTransaction();
        
            preparedStatement = prepareStatement(connection, this.getSQL_FIND_BY_CREATED_BY_ORDER_BY_ID(), false, createdBy);
            resultSet = preparedStatement.executeQuery();
           
            while ( resultSet.next() ) {
                vos.add(mapForSelect(resultSet));
            }
        } finally {
            close(preparedStatement, resultSet);
        }
        return vos;
    }
	/**
	 * Follows the same steps as findByCreatedBy, using the updater query.
	 */
	public List<Submission> findByUpdatedBy(String updatedBy) throws Exception {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<Submission> vos = new ArrayList<Submission>();
        try {
            connection = Transaction.getInstance(this.connectionName).getConnectionForTransaction();
        
            preparedStatement = prepareStatement(connection, this.getSQL_FIND_BY_UPDATED_BY_ORDER_BY_ID(), false, updatedBy);
            resultSet = preparedStatement.executeQuery();
           
            while ( resultSet.next() ) {
                vos.add(mapForSelect(resultSet));
            }
        } finally {
            close(preparedStatement, resultSet);
        }
        return vos;
    }
/**
 * Binds updatedBy and then submissionStatusCde to the two placeholders in that order. Swapping
 * them would compare a user name against the status column.
 */
public List<Submission> findByUpdatedByAndSubmissionStatusCde(String updatedBy, Long submissionStatusCde) throws Exception {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<Submission> vos = new ArrayList<Submission>();
        try {
            connection = Transaction.getInstance(this.connectionName).getConnectionForTransaction();
        
            preparedStatement = prepareStatement(connection, this.getSQL_FIND_BY_UPDATED_BY_AND_SUBMISSION_STATUS_CDE_ORDER_BY_ID(), false, updatedBy, submissionStatusCde);
            resultSet = preparedStatement.executeQuery();
           
            while ( resultSet.next() ) {
                vos.add(mapForSelect(resultSet));
            }
        } finally {
            close(preparedStatement, resultSet);
        }
        return vos;
    }
/**
 * Follows the same steps as findByUpdatedByAndSubmissionStatusCde, filtering on CREATED_BY
 * instead.
 */
public List<Submission> findByCreatedByAndSubmissionStatusCde(String createdBy, Long submissionStatusCde) throws Exception {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<Submission> vos = new ArrayList<Submission>();
        try {
            connection = Transaction.getInstance(this.connectionName).getConnectionForTransaction();
        
            preparedStatement = prepareStatement(connection, this.getSQL_FIND_BY_CREATED_BY_AND_SUBMISSION_STATUS_CDE_ORDER_BY_ID(), false, createdBy, submissionStatusCde);
            resultSet = preparedStatement.executeQuery();
           
            while ( resultSet.next() ) {
                vos.add(mapForSelect(resultSet));
            }
        } finally {
            close(preparedStatement, resultSet);
        }
        return vos;
    }

}
