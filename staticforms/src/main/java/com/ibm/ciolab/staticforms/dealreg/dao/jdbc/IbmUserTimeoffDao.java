/*
 * Reads and writes time-off rows of DEAL.IBM_USER_TIMEOFF by handing SQL text and parameter arrays
 * to the CrudDao base class, which this class specialises through overridden getters and mapping
 * hooks. Each mapFor method returns values in the exact order of the ? placeholders in the
 * matching SQL, so a column added to one must be added to the other in the same position. Selects
 * add a constant 'Y' PERSISTENT column, which mapForSelect turns into the entity's persistent
 * flag. The public conflict search runs one of two overlap queries, depending on whether the row
 * being checked already has an id.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IIbmUserTimeoffDao;
import com.ibm.ciolab.staticforms.dealreg.entities.IbmUserTimeoff;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class IbmUserTimeoffDao extends CrudDao implements IIbmUserTimeoffDao {

    /**
     * Selects a single row by primary key, and the one placeholder takes the id.
     */
    protected String getSQL_FIND_BY_ID() {
        return
            "select " +
            "  USER_TIMEOFF_ID," +
            "  USER_ID," +
            "  OUT_OFFICE_START_DT," +
            "  OUT_OFFICE_END_DT, " +
            "PUBLISHED_TS," +
            "  DEACTIVATED_TS," +
            "  CREATED_TS," +
            "  UPDATED_TS," +
            "  'Y' as PERSISTENT " +
            "from DEAL.IBM_USER_TIMEOFF where " +
            "  USER_TIMEOFF_ID = ? " +
            "  ";
    }
    
    protected String getSQL_LIST_ORDER_BY_ID() {
        return
            "select " +
            "  USER_TIMEOFF_ID," +
            "  USER_ID," +
            "  OUT_OFFICE_START_DT," +
            "  OUT_OFFICE_END_DT, " +
            "PUBLISHED_TS," +
            "  DEACTIVATED_TS," +
            "  CREATED_TS," +
            "  UPDATED_TS," +
            "  'Y' as PERSISTENT " +
            "from " +
            " DEAL.IBM_USER_TIMEOFF " +
            "order by " +
            "   USER_TIMEOFF_ID " +
            "  ";
    }

    /**
     * USER_TIMEOFF_ID, CREATED_TS and UPDATED_TS are not listed, so this statement does not set
     * them, which is why validatePkForInsert demands a null id.
     */
    protected String getSQL_INSERT() {
        return
            " insert into DEAL.IBM_USER_TIMEOFF ( " +
            "  USER_ID , " +
            "    OUT_OFFICE_START_DT , " +
            "    OUT_OFFICE_END_DT , " +
            " PUBLISHED_TS , " +
            "    DEACTIVATED_TS " +
            "  " +
            "  " +
            "  " +
            " ) values ( " +
            "  ? , " +
            "    ? , " +
            "    ? , " +
            "    ? , " +
            "    ?) ";
    }
    
    /**
     * The UPDATED_TS condition makes the update match only while the caller's copy still carries
     * the stored timestamp, so a row changed since it was read is left untouched.
     */
    protected String getSQL_UPDATE() {
        return
            " update DEAL.IBM_USER_TIMEOFF set " +
            "  USER_ID = ? " +
            " , " +
            "    OUT_OFFICE_START_DT = ? " +
            " , " +
            "    OUT_OFFICE_END_DT = ? " +
            " , " +
            "PUBLISHED_TS = ? " +
            " , " +
            "    DEACTIVATED_TS = ? " +
            "  " +
            "  " +
            "  " +
            "  where  " +
            "  USER_TIMEOFF_ID = ? " +
            " and UPDATED_TS = ? " +
			"  ";
    }
    
    protected String getSQL_DELETE() {
        return "delete from DEAL.IBM_USER_TIMEOFF where " +
           "  " +
           "  USER_TIMEOFF_ID = ? " +
           "    ";
    }
    
    protected Object[] mapForDelete(GridCapableEntity vo) {
      Object[] values = {
          ((IbmUserTimeoff)(vo)).getUserTimeoffId() 
      };
      return values;
    }
    
    /**
     * The five SET values come first, then the id and UPDATED_TS for the WHERE clause, seven in
     * all, matching getSQL_UPDATE.
     */
    protected Object[] mapForUpdate(GridCapableEntity vo) {
        Object[] values = {
            ((IbmUserTimeoff)(vo)).getUserId(), 
            ((IbmUserTimeoff)(vo)).getOutOfficeStartDt(), 
            ((IbmUserTimeoff)(vo)).getOutOfficeEndDt(), 
            ((IbmUserTimeoff)(vo)).getPublishedTs(), 
            ((IbmUserTimeoff)(vo)).getDeactivatedTs(), 
            ((IbmUserTimeoff)(vo)).getUserTimeoffId(), 
            ((IbmUserTimeoff)(vo)).getUpdatedTs()
        };
        return values;
    }

    protected Object[] mapForInsert(GridCapableEntity vo) {
        Object[] values = {
            ((IbmUserTimeoff)(vo)).getUserId(), 
            ((IbmUserTimeoff)(vo)).getOutOfficeStartDt(), 
            ((IbmUserTimeoff)(vo)).getOutOfficeEndDt(), 
            ((IbmUserTimeoff)(vo)).getPublishedTs(), 
            ((IbmUserTimeoff)(vo)).getDeactivatedTs()
        };
        return values;
    }

    @Override
    protected IbmUserTimeoff mapForSelect(ResultSet resultSet) throws SQLException {
        // getLong yields 0 for a SQL NULL, so a missing id would come back as 0 rather than null,
        // while the date and timestamp getters return null instead.
        return new IbmUserTimeoff(
              Long.valueOf(resultSet.getLong("USER_TIMEOFF_ID")),
              Long.valueOf(resultSet.getLong("USER_ID")),
              resultSet.getDate("OUT_OFFICE_START_DT"),
              resultSet.getDate("OUT_OFFICE_END_DT"),
       resultSet.getTimestamp("PUBLISHED_TS"),
              resultSet.getTimestamp("DEACTIVATED_TS"),
              resultSet.getTimestamp("CREATED_TS"),
              resultSet.getTimestamp("UPDATED_TS"),
              (resultSet.getString("persistent").equals("Y"))
              );
    }

    @Override
    protected void validatePkForInsert(GridCapableEntity vo) {
       // Rejects entities that already have an id, since inserting them would store a second row
       // for an object already saved.
       if (((IbmUserTimeoff)(vo)).getUserTimeoffId() != null) {
          throw new IllegalArgumentException("IbmUserTimeoff is already created, the UserTimeoffId is not null.");
       }
    }
    
    @Override
    protected void validatePkForUpdate(GridCapableEntity vo) {
       if (((IbmUserTimeoff)(vo)).getUserTimeoffId() == null) {
          throw new IllegalArgumentException("IbmUserTimeoff is not created yet, the UserTimeoffId is null.");
       }
    }

    /**
     * Finds an active time-off row of the user that overlaps the given period,
     * excluding the row with the given id when one is supplied.
     */
    public IbmUserTimeoff findConflictingUserTimeoffRowsByTimeOverlapAndNotDeactivated(Long ibmUserTimeoffId,
                                                                           Long userId, Date insertOutOfficeStartDt,
                                                                           Date insertOutOfficeEndDt) throws Exception {
        // With no id, the entity being checked is new, so every active row of the user is a
        // candidate. With an id, the second query skips that row so a record does not conflict
        // with itself. Each array must follow the placeholder order of its query: after the user
        // id come the dates start, end, start, end, start, start, start, end.
        if(ibmUserTimeoffId == null) {
            return (IbmUserTimeoff)this.find(getSQL_FIND_USER_ID_AND_OUT_OFFICE_START_DT_OR_OUT_OFFICE_END_DT_NO_IBM_USER_TIMEOFF_ID(), new Object[] { userId, insertOutOfficeStartDt, insertOutOfficeEndDt, insertOutOfficeStartDt, insertOutOfficeEndDt, insertOutOfficeStartDt, insertOutOfficeStartDt, insertOutOfficeStartDt, insertOutOfficeEndDt});
        } else {
            return (IbmUserTimeoff)this.find(getSQL_FIND_USER_ID_AND_OUT_OFFICE_START_DT_OR_OUT_OFFICE_END_DT(), new Object[] { ibmUserTimeoffId, userId, insertOutOfficeStartDt,
                                                                                                                                 insertOutOfficeEndDt, insertOutOfficeStartDt,
                                                                                                                                 insertOutOfficeEndDt, insertOutOfficeStartDt,
                                                                                                                                 insertOutOfficeStartDt, insertOutOfficeStartDt,
        insertOutOfficeEndDt});
        }
    }

    /**
     * A row conflicts when it lies inside the new period, wraps it, covers its start date, or
     * starts inside it, and every bound is inclusive except in the second test. Example with a new
     * period from day 12 to day 20: a row 14 to 25 matches the last test (14 >= 12 and 14 <= 20),
     * and a row 10 to 12 matches the third (10 <= 12 and 12 >= 12), so periods that only touch on
     * one day still conflict. Rows with a DEACTIVATED_TS are ignored.
     */
    private String getSQL_FIND_USER_ID_AND_OUT_OFFICE_START_DT_OR_OUT_OFFICE_END_DT_NO_IBM_USER_TIMEOFF_ID() {
        return "select   USER_TIMEOFF_ID,  USER_ID,  OUT_OFFICE_START_DT,  OUT_OFFICE_END_DT, "+
            "PUBLISHED_TS,  DEACTIVATED_TS,  CREATED_TS,  UPDATED_TS,"+
            "  'Y' as PERSISTENT from DEAL.IBM_USER_TIMEOFF where USER_ID = ? "+
            "and ((OUT_OFFICE_START_DT >= ? and OUT_OFFICE_END_DT <= ?) or "+
            "(OUT_OFFICE_START_DT < ? and OUT_OFFICE_END_DT > ?) or "+
            "(OUT_OFFICE_START_DT <= ? and OUT_OFFICE_END_DT >= ?) or "+
            "(OUT_OFFICE_START_DT >= ? and OUT_OFFICE_START_DT <= ?)) and DEACTIVATED_TS is null";

    }

    /**
     * Uses the same conditions as the query above with USER_TIMEOFF_ID != ? placed first, so the
     * excluded id is the first of the ten parameters.
     */
    private String getSQL_FIND_USER_ID_AND_OUT_OFFICE_START_DT_OR_OUT_OFFICE_END_DT() {
        return "select   USER_TIMEOFF_ID,  USER_ID,  OUT_OFFICE_START_DT,  OUT_OFFICE_END_DT, "+
            "PUBLISHED_TS,  DEACTIVATED_TS,  CREATED_TS,  UPDATED_TS,"+
            "  'Y' as PERSISTENT from DEAL.IBM_USER_TIMEOFF where USER_TIMEOFF_ID != ? and USER_ID = ? "+
            "and ((OUT_OFFICE_START_DT >= ? and OUT_OFFICE_END_DT <= ?) or "+
            "(OUT_OFFICE_START_DT < ? and OUT_OFFICE_END_DT > ?) or "+
            "(OUT_OFFICE_START_DT <= ? and OUT_OFFICE_END_DT >= ?) or "+
            "(OUT_OFFICE_START_DT >= ? and OUT_OFFICE_START_DT <= ?)) and DEACTIVATED_TS is null";

    }
    
}
