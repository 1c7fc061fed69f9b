package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IProgInstAddressDao;
import com.ibm.ciolab.staticforms.dealreg.entities.ProgInstAddress;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/** 
 * Implements the CRUD methods and findBy* methods defined by the class CrudDao.
 */
public final class ProgInstAddressDao extends CrudDao implements IProgInstAddressDao {

	/**
	 * @return the find-by-id SQL String.
	 */
	protected String getSQL_FIND_BY_ID() {
		// The constant 'Y' as PERSISTENT column marks every row read back as already stored.
		// mapForSelect reads it to set the entity's persistent flag, so every select in this class
		// must carry it.
		return "select   PROG_INST_ADDR_ID,  ADDRESS_ID,  SUBMISSION_ID,  REQUEST_ID,  PROG_ID,  CREATED_TS,  UPDATED_TS,  'Y' as PERSISTENT from DEAL.PROG_INST_ADDRESS where   PROG_INST_ADDR_ID = ?   "; 
	}

	/**
	 * @return the SQL selecting the addresses of a submission that belong to no request and no program.
	 */
	private String getSQL_FIND_BY_SUBMISSION_ID_EXCLUSIVE() {
		return "select " +
				"PROG_INST_ADDR_ID, ADDRESS_ID, SUBMISSION_ID, REQUEST_ID, PROG_ID, CREATED_TS, UPDATED_TS, 'Y' as PERSISTENT " +
			   	"from  DEAL.PROG_INST_ADDRESS " +
			   	"where SUBMISSION_ID = ? and REQUEST_ID is null and PROG_ID is null " +
			   	"order by PROG_INST_ADDR_ID";
	}

	/**
	 * There is no order by, so the order of the returned rows is left to the database.
	 */
	private String getSQL_FIND_BY_SUBMISSION_ID() {
		return "select   " +
				"PROG_INST_ADDR_ID,  ADDRESS_ID,  SUBMISSION_ID,  REQUEST_ID,  PROG_ID,  CREATED_TS,  UPDATED_TS,  'Y' as PERSISTENT " +
			   	"from DEAL.PROG_INST_ADDRESS " +
			   	"where   SUBMISSION_ID = ?   ";
	}

	private String getSQL_FIND_BY_REQUEST_ID_EXCLUSIVE() {
		return "select " +
				"PROG_INST_ADDR_ID, ADDRESS_ID, SUBMISSION_ID, REQUEST_ID, PROG_ID, CREATED_TS, UPDATED_TS, 'Y' as PERSISTENT " +
			   	"from  DEAL.PROG_INST_ADDRESS " +
				"where REQUEST_ID = ? " +
				"order by PROG_INST_ADDR_ID";
	}

	/**
	 * @return the select-all SQL String.
	 */
	protected String getSQL_LIST_ORDER_BY_ID() {
		return "select   PROG_INST_ADDR_ID,  ADDRESS_ID,  SUBMISSION_ID,  REQUEST_ID,  PROG_ID,  CREATED_TS,  UPDATED_TS,  'Y' as PERSISTENT from  DEAL.PROG_INST_ADDRESS order by    PROG_INST_ADDR_ID   ";
	}

	/**
	 * @return the INSERT SQL String
	 */
	protected String getSQL_INSERT() {
		// PROG_INST_ADDR_ID, CREATED_TS and UPDATED_TS are not listed, so the database supplies
		// them. The four placeholders are filled by mapForInsert in this order.
		return " insert into DEAL.PROG_INST_ADDRESS (   ADDRESS_ID ,     SUBMISSION_ID ,     REQUEST_ID ,     PROG_ID        ) values (   ? ,     ? ,     ? ,     ?        ) "; 
	}

	/**
	 * @return the UPDATE SQL string.
	 */
	protected String getSQL_UPDATE() {
		// Matching on the UPDATED_TS read earlier makes this an optimistic check: if the row
		// changed since it was read, no row matches. Setting UPDATED_TS to current timestamp means
		// the next update must use the new value.
		return " update DEAL.PROG_INST_ADDRESS set UPDATED_TS = current timestamp, ADDRESS_ID = ?  ,     SUBMISSION_ID = ?  ,     REQUEST_ID = ?  ,     PROG_ID = ?         where    PROG_INST_ADDR_ID = ?   and UPDATED_TS = ?  "; 
	}

	/**
	 * @return the DELETE SQL String.
	 */
	protected String getSQL_DELETE() {
		return  "delete from DEAL.PROG_INST_ADDRESS where     PROG_INST_ADDR_ID = ?     ";
	}

	/**
	 * Finds the addresses of the submission that are tied to neither a request nor a program.
	 */
	public Collection<ProgInstAddress> findBySubmissionIdExclusive(Long submissionId) throws Exception {
		return findList(getSQL_FIND_BY_SUBMISSION_ID_EXCLUSIVE(), new Object[] {submissionId});
	}

	public Collection<ProgInstAddress> findBySubmissionId(Long submissionId) throws Exception {
		return findList(getSQL_FIND_BY_SUBMISSION_ID(), new Object[] {submissionId});
	}

	public Collection<ProgInstAddress> findByRequestIdExclusive(String requestId) throws Exception {
		return findList(getSQL_FIND_BY_REQUEST_ID_EXCLUSIVE(), new Object[] {requestId});
	}

	/**
	 * @param vo GridCapableEntity of type ProgInstAddress.
	 * @return an Object[] with the values of the ProgInstAddress.
	 */
	protected Object[] mapForDelete(GridCapableEntity vo) {
		final ProgInstAddress progInstAddress = (ProgInstAddress) vo;
		final Object[] values = {
				progInstAddress.getProgInstAddrId()
		};
		return values;
	}

	/**
	 * @param vo GridCapableEntity of type ProgInstAddress.
	 * @return an Object[] with the values of the ProgInstAddress.
	 */
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		final ProgInstAddress progInstAddress = (ProgInstAddress) vo;
		// The order must follow the placeholders of getSQL_UPDATE: the four data columns, then the
		// id and the UPDATED_TS used in the where clause.
		final Object[] values = {
				progInstAddress.getAddressId(), 
				progInstAddress.getSubmissionId(), 
				progInstAddress.getRequestId(), 
				progInstAddress.getProgId(), 
				progInstAddress.getProgInstAddrId(), 
				progInstAddress.getUpdatedTs()
		};
		return values;
	}

	/**
	 * @param vo GridCapableEntity of type ProgInstAddress.
	 * @return an Object[] with the values of the ProgInstAddress.
	 */
	protected Object[] mapForInsert(GridCapableEntity vo) {
		final ProgInstAddress progInstAddress = (ProgInstAddress) vo;
		final Object[] values = {
				progInstAddress.getAddressId(), 
				progInstAddress.getSubmissionId(), 
				progInstAddress.getRequestId(), 
				progInstAddress.getProgId()
		};
		return values;
	}

	/**
	 * @param  ResultSet with the data of the ProgInstAddress.
	 * @return a ProgInstAddress from the ResultSet.
	 * @exception SQLException if any column name does not match with the ResulSet's columns names.
	 */
	@Override
	protected ProgInstAddress mapForSelect(ResultSet resultSet) throws SQLException {
		// ADDRESS_ID, SUBMISSION_ID and PROG_ID can be null, so they are not read with getLong,
		// which returns 0 for SQL NULL. REQUEST_ID is a string, and getString already returns
		// null.
		return new ProgInstAddress(
				resultSet.getLong("PROG_INST_ADDR_ID"), 
				setNullableLong(resultSet, "ADDRESS_ID"), 
				setNullableLong(resultSet, "SUBMISSION_ID"), 
				resultSet.getString("REQUEST_ID"), 
				setNullableLong(resultSet, "PROG_ID"), 
				resultSet.getTimestamp("CREATED_TS"), 
				resultSet.getTimestamp("UPDATED_TS"), 
				resultSet.getString("persistent").equals("Y"));
	}

	/** 
	 * Validate the compliance of the PK for an insert.
	 * @param vo GridCapableEntity of type ProgInstAddress.
	 * @throws IllegalArgumentException if the PK is not null when calling the insert.
	 */
	protected void validatePkForInsert(GridCapableEntity vo) {
		// The id is generated by the database on insert, so an entity that already has one is
		// refused.
		if(((ProgInstAddress) vo).getProgInstAddrId() != null) {
			throw new IllegalArgumentException("ProgInstAddress is already created, the ProgInstAddrId is not null.");
		}
	}

	/** 
	 * Validate the compliance of the PK for an update.
	 * @param vo GridCapableEntity of type ProgInstAddress.
	 * @throws IllegalArgumentException if the PK is null when updating or deleting.
	 */
	protected void validatePkForUpdate(GridCapableEntity vo) {
		// Updates and deletes find the row by id, so a null id is refused.
		if(((ProgInstAddress) vo).getProgInstAddrId() == null) {
			throw new IllegalArgumentException("ProgInstAddress is not created yet, the ProgInstAddrId is null.");
		}
	}

	/**
	 * Finds the rows for the address that either belong to the submission alone
	 * or belong to the given request and program.
	 */
	public Collection<ProgInstAddress> findByRequestIdAndAddresssIdOrSubmissionIdAndProgIdAndAddresssId(
			String requestId, Long addressId, Long submissionId, Long progId) throws Exception {
		// The values follow the placeholders: submissionId and addressId for the first branch,
		// then requestId, progId and addressId again for the second. addressId is bound twice
		// because both branches test it.
		return findList(
				getSQL_FIND_BY_SUBMISSION_ID_AND_ADDRESS_ID_AND_NULL_REQUEST_ID_AND_PROG_ID_OR_REQUEST_ID_AND_ADDRESS_ID_AND_PROG_ID(),
				new Object[] {submissionId, addressId, requestId, progId, addressId}
			);
	}

	private String getSQL_FIND_BY_SUBMISSION_ID_AND_ADDRESS_ID_AND_NULL_REQUEST_ID_AND_PROG_ID_OR_REQUEST_ID_AND_ADDRESS_ID_AND_PROG_ID() {
	 return "select " +
				"PROG_INST_ADDR_ID, ADDRESS_ID, SUBMISSION_ID, REQUEST_ID, PROG_ID, CREATED_TS, UPDATED_TS, 'Y' as PERSISTENT " +
			"from  DEAL.PROG_INST_ADDRESS " +
			"where (SUBMISSION_ID = ? and ADDRESS_ID = ? and REQUEST_ID is null and PROG_ID is null) "
			+ " or (REQUEST_ID = ? and PROG_ID = ? and ADDRESS_ID = ?) "
			+ "order by PROG_INST_ADDR_ID";
	}
}
