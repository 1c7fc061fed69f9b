package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IProgramClipLevelDao;
import com.ibm.ciolab.staticforms.dealreg.entities.ProgramClipLevel;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Calendar;

/** 
 * Implements the CRUD methods and findBy* methods defined by the class CrudDao.
 */
public final class ProgramClipLevelDao extends CrudDao implements IProgramClipLevelDao {

	/**
	 * @return the find-by-id SQL String.
	 */
	@Override
	protected String getSQL_FIND_BY_ID() {
		return "select   PRG_LEVEL_ID,  PROG_ID,  CLIP_LEVEL,  START_DT,  END_DT,  CREATED_BY,  UPDATED_BY,  CREATED_TS,  UPDATED_TS,  'Y' as PERSISTENT from DEAL.PROGRAM_CLIP_LEVEL where   PRG_LEVEL_ID = ?   ";
	}

	/**
	 * @return the select-all SQL String.
	 */
	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {
		return "select   PRG_LEVEL_ID,  PROG_ID,  CLIP_LEVEL,  START_DT,  END_DT,  CREATED_BY,  UPDATED_BY,  CREATED_TS,  UPDATED_TS,  'Y' as PERSISTENT from  DEAL.PROGRAM_CLIP_LEVEL order by    PRG_LEVEL_ID   ";
	}

	/**
	 * @return the INSERT SQL String
	 */
	@Override
	protected String getSQL_INSERT() {
		// PRG_LEVEL_ID and both timestamps are not listed, so the database supplies them.
		return " insert into DEAL.PROGRAM_CLIP_LEVEL (PROG_ID, CLIP_LEVEL, START_DT, END_DT, CREATED_BY, UPDATED_BY) values (?,?,?,?,?,?)"; 
	}

	/**
	 * @return the UPDATE SQL string.
	 */
	@Override
	protected String getSQL_UPDATE() {
		// The UPDATED_TS match only hits the row if it is unchanged since it was read. CREATED_BY
		// is also rewritten with whatever the entity holds.
		return " update DEAL.PROGRAM_CLIP_LEVEL set UPDATED_TS = current timestamp, PROG_ID = ?, CLIP_LEVEL = ?, START_DT = ?, END_DT = ?, CREATED_BY = ?, UPDATED_BY = ? where PRG_LEVEL_ID = ? and UPDATED_TS = ?"; 
	}

	/**
	 * @return the DELETE SQL String.
	 */
	@Override
	protected String getSQL_DELETE() {
		return "delete from DEAL.PROGRAM_CLIP_LEVEL where PRG_LEVEL_ID = ? ";
	}

	/**
	 * @param vo GridCapableEntity of type ProgramClipLevel.
	 * @return an Object[] with the values of the ProgramClipLevel.
	 */
	@Override
	protected Object[] mapForDelete(final GridCapableEntity vo) {
		final ProgramClipLevel programClipLevel = (ProgramClipLevel) vo;
		final Object[] values = {
				programClipLevel.getPrgLevelId() 
		};
		return values;
	}

	/**
	 * @param vo GridCapableEntity of type ProgramClipLevel.
	 * @return an Object[] with the values of the ProgramClipLevel.
	 */
	@Override
	protected Object[] mapForUpdate(final GridCapableEntity vo) {
		final ProgramClipLevel programClipLevel = (ProgramClipLevel) vo;
		// The order must follow the placeholders of getSQL_UPDATE, with the id and the old
		// UPDATED_TS last.
		final Object[] values = {
				programClipLevel.getProgId(), 
				programClipLevel.getClipLevel(), 
				programClipLevel.getStartDt(), 
				programClipLevel.getEndDt(), 
				programClipLevel.getCreatedBy(), 
				programClipLevel.getUpdatedBy(), 
				programClipLevel.getPrgLevelId(),
				programClipLevel.getUpdatedTs()
		};
		return values;
	}

	/**
	 * @param vo GridCapableEntity of type ProgramClipLevel.
	 * @return an Object[] with the values of the ProgramClipLevel.
	 */
	@Override
	protected Object[] mapForInsert(final GridCapableEntity vo) {
		final ProgramClipLevel programClipLevel = (ProgramClipLevel) vo;
		final Object[] values = {
				programClipLevel.getProgId(), 
				programClipLevel.getClipLevel(), 
				programClipLevel.getStartDt(), 
				programClipLevel.getEndDt(), 
				programClipLevel.getCreatedBy(), 
				programClipLevel.getUpdatedBy(), 
		};
		return values;
	}

	/**
	 * @param  ResultSet with the data of the ProgramClipLevel.
	 * @return a ProgramClipLevel from the ResultSet.
	 * @exception SQLException if any column name does not match with the ResulSet's columns names.
	 */
	@Override
	protected ProgramClipLevel mapForSelect(final ResultSet resultSet) throws SQLException {
		// PROG_ID is read with getLong, so a SQL NULL would become 0. CLIP_LEVEL is read as
		// BigDecimal, which keeps the exact decimal value.
		return new ProgramClipLevel(
				resultSet.getLong("PRG_LEVEL_ID"), 
				resultSet.getLong("PROG_ID"), 
				resultSet.getBigDecimal("CLIP_LEVEL"), 
				resultSet.getDate("START_DT"), 
				resultSet.getDate("END_DT"), 
				resultSet.getString("CREATED_BY"), 
				resultSet.getString("UPDATED_BY"), 
				resultSet.getTimestamp("CREATED_TS"), 
				resultSet.getTimestamp("UPDATED_TS"), 
				resultSet.getString("persistent").equals("Y"));
	}

	/** 
	 * Validate the compliance of the PK for an insert.
	 * @param vo GridCapableEntity of type ProgramClipLevel.
	 * @throws IllegalArgumentException if the PK is not null when calling the insert.
	 */
	@Override
	protected void validatePkForInsert(final GridCapableEntity vo) {
		if(((ProgramClipLevel) vo).getPrgLevelId() != null) {
			throw new IllegalArgumentException("ProgramClipLevel is already created, the PrgLevelId is not null.");
		}
	}

	/** 
	 * Validate the compliance of the PK for an update.
	 * @param vo GridCapableEntity of type ProgramClipLevel.
	 * @throws IllegalArgumentException if the PK is null when updating or deleting.
	 */
	@Override
	protected void validatePkForUpdate(final GridCapableEntity vo) {
		if(((ProgramClipLevel) vo).getPrgLevelId() == null) {
			throw new IllegalArgumentException("ProgramClipLevel is not created yet, the PrgLevelId is null.");
		}
	}

	@Override
	public ProgramClipLevel findCurrentClipLevelForBrand(Long progId) throws Exception {
		return (ProgramClipLevel) find(getSQL_FIND_CURRENT_CLIP_LEVEL_FOR_BRAND(), 
				new Object[] {progId});
	}

	private String getSQL_FIND_CURRENT_CLIP_LEVEL_FOR_BRAND() {
		// Both bounds are inclusive and use the database's current date, so a row that starts or
		// ends today counts as current.
		return "select PRG_LEVEL_ID, PROG_ID, CLIP_LEVEL, START_DT, END_DT, CREATED_BY, "
				+ "UPDATED_BY, CREATED_TS, UPDATED_TS, 'Y' as PERSISTENT "
				+ "from DEAL.PROGRAM_CLIP_LEVEL where PROG_ID = ? and START_DT <= current date and END_DT >= current date";
	}

	/**
	 * Deletes the other rows of the program whose period lies completely inside the period of the passed row.
	 */
	@Override
	public void deleteOverlappingRows(ProgramClipLevel vo) throws Exception {
		Connection connection = null;
		PreparedStatement statement = null;
		
		// A stored row would match its own period, so its id is excluded. A new row has no id yet.
		// Example: a row for days 1 to 30 deletes a row for days 5 to 10, but not one for days 25
		// to 40.
		if(vo.isPersistent()) {
			Object[] values = {
				vo.getStartDt(),
				vo.getEndDt(),
				vo.getProgId(),
				vo.getPrgLevelId()
			};
	
			final String delete = "delete from deal.program_clip_level where start_dt >= ? and end_dt <= ? and prog_id = ? and prg_level_id != ?";
			connection = Transaction.getInstance().getConnectionForTransaction();
			statement = prepareStatement(connection, delete, false, values);
		}
		else {
			Object[] values = {
				vo.getStartDt(),
				vo.getEndDt(),
				vo.getProgId()
			};
	
			final String delete = "delete from deal.program_clip_level where start_dt >= ? and end_dt <= ? and prog_id = ?";
			connection = Transaction.getInstance().getConnectionForTransaction();
			statement = prepareStatement(connection, delete, false, values);
		}
		
		// Only the statement is closed here. The connection belongs to the transaction and stays
		// open.
		try {
			statement.executeUpdate();
		}
		finally {
			close(statement);
		}
		
		
	}

	/**
	 * Ends the other rows of the program that cover the start date of the passed row one day before that date.
	 */
	@Override
	public void updateRowsThatOverlapStartDt(ProgramClipLevel vo) throws Exception {
		// The new end date is the day before the passed start date. Example: a start on day 10
		// gives an end on day 9. Calendar also rolls back across month and year.
		Calendar newEndDt = Calendar.getInstance();
		newEndDt.setTime(vo.getStartDt());
		newEndDt.add(Calendar.DATE, -1);
		
		Connection connection = null;
		PreparedStatement statement = null;
		
		if(vo.isPersistent())
		{
			Object[] values = {
				new java.sql.Date(newEndDt.getTimeInMillis()), 
				vo.getStartDt(), 
				vo.getStartDt(),
				vo.getProgId(),
				vo.getPrgLevelId()
			};
	
			// This matches every other row of the program whose period contains the passed start
			// date, with both ends inclusive.
			final String update = "update deal.program_clip_level set end_dt = ?, "
						+ "updated_ts = current timestamp, "
						+ "updated_by = 'ProgramClipLevelService' "
						+ "where start_dt <= ? and end_dt >= ? and prog_id = ? and prg_level_id != ?";
			connection = Transaction.getInstance().getConnectionForTransaction();
			statement = prepareStatement(connection, update, false, values);
		}
		else {
			Object[] values = {
				new java.sql.Date(newEndDt.getTimeInMillis()), 
				vo.getStartDt(), 
				vo.getStartDt(),
				vo.getProgId()
			};
	
			final String update = "update deal.program_clip_level set end_dt = ?, "
						+ "updated_ts = current timestamp, "
						+ "updated_by = 'ProgramClipLevelService' "
						+ "where start_dt <= ? and end_dt >= ? and prog_id = ?";
			connection = Transaction.getInstance().getConnectionForTransaction();
			statement = prepareStatement(connection, update, false, values);
		}
		
		try {
			statement.executeUpdate();
		}
		finally {
			close(statement);
		}
		
	}

	/**
	 * Moves the start of the other rows of the program that begin inside the passed row's period
	 * to the day after its end date.
	 */
	@Override
	public void updateRowsThatOverlapEndDt(ProgramClipLevel vo) throws Exception {
		// The new start date is the day after the passed end date. Example: an end on day 20 gives
		// a start on day 21.
		Calendar newStartDt = Calendar.getInstance();
		newStartDt.setTime(vo.getEndDt());
		newStartDt.add(Calendar.DATE, 1);
		
		Connection connection = null;
		PreparedStatement statement = null;
		
		if(vo.isPersistent())
		{
			Object[] values = {
				new java.sql.Date(newStartDt.getTimeInMillis()), 
				vo.getStartDt(), 
				vo.getEndDt(),
				vo.getProgId(),
				vo.getPrgLevelId()
			};
	
			// A row lying wholly inside the passed period also matches. Its start would then pass
			// its own end unless it was removed first.
			final String update = "update deal.program_clip_level set start_dt = ?, "
						+ "updated_ts = current timestamp, "
						+ "updated_by = 'ProgramClipLevelService' "
						+ "where start_dt >= ? and start_dt <= ? and prog_id = ? and prg_level_id != ?";
			connection = Transaction.getInstance().getConnectionForTransaction();
			statement = prepareStatement(connection, update, false, values);
		}
		else {
			Object[] values = {
				new java.sql.Date(newStartDt.getTimeInMillis()), 
				vo.getStartDt(), 
				vo.getEndDt(),
				vo.getProgId()
			};
	
			final String update = "update deal.program_clip_level set start_dt = ?, "
						+ "updated_ts = current timestamp, "
						+ "updated_by = 'ProgramClipLevelService' "
						+ "where start_dt >= ? and start_dt <= ? and prog_id = ?";
			connection = Transaction.getInstance().getConnectionForTransaction();
			statement = prepareStatement(connection, update, false, values);
		}
		
		try {
			statement.executeUpdate();
		}
		finally {
			close(statement);
		}
		
	}

	@Override
	public void updateStartDateOfEncompassingRowToStartAfterPassedRow(ProgramClipLevel vo) throws Exception {
		Calendar newStartDt = Calendar.getInstance();
		newStartDt.setTime(vo.getEndDt());
		newStartDt.add(Calendar.DATE, 1);
		
		Connection connection = null;
		PreparedStatement statement = null;
		
		Object[] values = withOwnId(vo,
			new java.sql.Date(newStartDt.getTimeInMillis()), 
			vo.getStartDt(), 
			vo.getEndDt(),
			vo.getProgId()
		);

		// The comparisons are strict, so only rows that begin before and end after the passed
		// period match. A stored row narrowed in place would match its own old period, so its id
		// is excluded. Example: an enclosing row for days 1 to 30 and a passed row for days 10 to
		// 20 leave the enclosing row starting on day 21.
		final String update = "update deal.program_clip_level set start_dt = ?, "
					+ "updated_ts = current timestamp, "
					+ "updated_by = 'ProgramClipLevelService' "
					+ "where start_dt < ? and end_dt > ? and prog_id = ?" + ownIdClause(vo);
		connection = Transaction.getInstance().getConnectionForTransaction();
		statement = prepareStatement(connection, update, false, values);
		
		try {
			statement.executeUpdate();
		}
		finally {
			close(statement);
		}
		
	}

	@Override
	public ProgramClipLevel findEncompassingClipLevel(ProgramClipLevel vo) throws Exception {
		return (ProgramClipLevel) find(getSQL_FIND_ENCOMPASSING_CLIP_LEVEL() + ownIdClause(vo), 
				withOwnId(vo,
					vo.getStartDt(),
					vo.getEndDt(),
					vo.getProgId()
				)
		);
	}

	/** The condition that leaves out a stored row's own id, as deleteOverlappingRows does; empty for a new row. */
	private static String ownIdClause(ProgramClipLevel vo) {
		return vo.isPersistent() ? " and prg_level_id != ?" : "";
	}

	/** values, then the id of a stored row to match ownIdClause. */
	private static Object[] withOwnId(ProgramClipLevel vo, Object... values) {
		if (!vo.isPersistent())
			return values;
		Object[] result = Arrays.copyOf(values, values.length + 1);
		result[values.length] = vo.getPrgLevelId();
		return result;
	}

	/**
	 * The bounds are the same strict ones as in
	 * updateStartDateOfEncompassingRowToStartAfterPassedRow. Reading the row before that update
	 * returns it with its original start date.
	 */
	private String getSQL_FIND_ENCOMPASSING_CLIP_LEVEL() {
		return "select PRG_LEVEL_ID, PROG_ID, CLIP_LEVEL, START_DT, END_DT, CREATED_BY, "
				+ "UPDATED_BY, CREATED_TS, UPDATED_TS, 'Y' as PERSISTENT "
				+ "from DEAL.PROGRAM_CLIP_LEVEL where start_dt < ? and end_dt > ? and prog_id = ?";
	}
}
