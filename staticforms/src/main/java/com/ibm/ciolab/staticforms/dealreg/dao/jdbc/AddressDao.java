/*
 * Maps DEAL.ADDRESS rows to Address entities for the CrudDao base, supplying SQL text,
 * placeholder-ordered parameter arrays and primary-key checks. It replaces the inherited insert so
 * that an Address carrying a creation timestamp is written with explicit CREATED_TS and UPDATED_TS
 * values; otherwise the timestamps are left out of the insert. The insert runs on the connection
 * of the current Transaction and returns the generated key. Updates match on ADDRESS_ID alone,
 * with no timestamp condition.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IAddressDao;
import com.ibm.ciolab.staticforms.dealreg.entities.Address;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class AddressDao extends CrudDao implements IAddressDao {

	protected String getSQL_FIND_BY_ID() {
		return "select   ADDRESS_ID,  INSTALL_DEPT_NAME,  STREET_ADDRESS,  CITY,  STATE_CDE,  COUNTRY_CDE,  ZIPCODE,  CREATED_TS,  UPDATED_TS,  'Y' as PERSISTENT from DEAL.ADDRESS where   ADDRESS_ID = ?   ";
	}

	protected String getSQL_LIST_ORDER_BY_ID() {
		return "select   ADDRESS_ID,  INSTALL_DEPT_NAME,  STREET_ADDRESS,  CITY,  STATE_CDE,  COUNTRY_CDE,  ZIPCODE,  CREATED_TS,  UPDATED_TS,  'Y' as PERSISTENT from  DEAL.ADDRESS order by    ADDRESS_ID   ";
	}

	protected String getSQL_INSERT() {
		return " insert into DEAL.ADDRESS (   INSTALL_DEPT_NAME ,     STREET_ADDRESS ,     CITY ,     STATE_CDE ,     COUNTRY_CDE ,     ZIPCODE        ) values (   ? ,     ? ,     ? ,     ? ,     ? ,     ?        ) ";
	}

	protected String getSQL_UPDATE() {
		// UPDATED_TS is set from the database clock on every update, and the id bound by
		// mapForUpdate fills the seventh, final placeholder.
		return " update DEAL.ADDRESS set UPDATED_TS = current timestamp, INSTALL_DEPT_NAME = ?  ,     STREET_ADDRESS = ?  ,     CITY = ?  ,     STATE_CDE = ?  ,     COUNTRY_CDE = ?  ,     ZIPCODE = ?         where    ADDRESS_ID = ?";
	}

	protected String getSQL_DELETE() {
		return "delete from DEAL.ADDRESS where     ADDRESS_ID = ?     ";
	}

	protected Object[] mapForDelete(GridCapableEntity vo) {
		final Address address = (Address) vo;
		final Object[] values = { address.getAddressId() };
		return values;
	}

	protected Object[] mapForUpdate(GridCapableEntity vo) {
		final Address address = (Address) vo;
		final Object[] values = { address.getInstallDeptName(), address.getStreetAddress(), address.getCity(), address.getStateCde(), address.getCountryCde(), address.getZipcode(), address.getAddressId() };
		return values;
	}

	protected Object[] mapForInsert(GridCapableEntity vo) {
		final Address address = (Address) vo;
		final Object[] values = { address.getInstallDeptName(), address.getStreetAddress(), address.getCity(), address.getStateCde(), address.getCountryCde(), address.getZipcode() };
		return values;
	}

	@Override
	protected Address mapForSelect(ResultSet resultSet) throws SQLException {
		// STATE_CDE and COUNTRY_CDE go through the inherited setNullableLong helper instead of
		// getLong, which would turn SQL NULL into 0.
		return new Address(resultSet.getLong("ADDRESS_ID"), resultSet.getString("INSTALL_DEPT_NAME"), resultSet.getString("STREET_ADDRESS"), resultSet.getString("CITY"), setNullableLong(resultSet, "STATE_CDE"), setNullableLong(resultSet, "COUNTRY_CDE"), resultSet.getString("ZIPCODE"), resultSet.getTimestamp("CREATED_TS"), resultSet.getTimestamp("UPDATED_TS"), resultSet.getString("persistent").equals("Y"));
	}

	protected void validatePkForInsert(GridCapableEntity vo) {
		if (((Address) vo).getAddressId() != null) {
			throw new IllegalArgumentException("Address is already created, the AddressId is not null.");
		}
	}

	protected void validatePkForUpdate(GridCapableEntity vo) {
		if (((Address) vo).getAddressId() == null) {
			throw new IllegalArgumentException("Address is not created yet, the AddressId is null.");
		}
	}
	
	@Override
	public <T extends GridCapableEntity> Long insert(T vo) throws Exception {

		// validate PK
		validatePkForInsert(vo);

		// Declared outside try so the finally block can close whatever was opened; any of them may
		// still be null there.
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;

		try {

			// The connection belongs to the current transaction, so only the statement and the keys are closed
			// in the finally block.
			connection = Transaction.getInstance(connectionName).getConnectionForTransaction();
			// insert CREATED_TS and UPDATED_TS explicitly when a creation timestamp is set
			if (((Address)vo).getCreatedTs() == null) {
				// Without a creation timestamp the six-column insert is used, leaving both
				// timestamps out of the statement.
				Object[] values = mapForInsert(vo);
				preparedStatement = prepareStatement(connection, getSQL_INSERT(), true, values);
			} else {
				// With one set, eight values are bound, adding createdTs and updatedTs; only
				// createdTs is tested, so updatedTs is bound exactly as the entity holds it.
				Object[] values = mapForInsertWithTimestamps(vo);
				preparedStatement = prepareStatement(connection, getSQL_INSERT_WITH_TIMESTAMPS(), true, values);
	
			}
			
			int affectedRows = preparedStatement.executeUpdate();

			// Zero affected rows is turned into a DAOException rather than returning a key.
			if (affectedRows == 0) {
				throw new DAOException("Insert operation failed, no rows affected.");
			}

			// The first column of the first generated-key row is taken as the new key; if the
			// driver returns no key row, insert returns null.
			generatedKeys = preparedStatement.getGeneratedKeys();
			Long insertedKeyValue = null;
			if (generatedKeys.next()) {
			    insertedKeyValue = generatedKeys.getLong(1);
			} 
			
			return insertedKeyValue;


		} finally {
			close(preparedStatement, generatedKeys);
		}

	}
	
	/**
	 * Must follow the placeholder order of getSQL_INSERT_WITH_TIMESTAMPS: the six address fields,
	 * then CREATED_TS and UPDATED_TS.
	 */
	protected Object[] mapForInsertWithTimestamps(GridCapableEntity vo) {
		final Address address = (Address) vo;
		final Object[] values = { address.getInstallDeptName(), address.getStreetAddress(), address.getCity(), address.getStateCde(), address.getCountryCde(), address.getZipcode(), address.getCreatedTs(), address.getUpdatedTs() };
		return values;
	}
	
	protected String getSQL_INSERT_WITH_TIMESTAMPS() {
		return " insert into DEAL.ADDRESS (   INSTALL_DEPT_NAME ,     STREET_ADDRESS ,     CITY ,     STATE_CDE ,     COUNTRY_CDE ,     ZIPCODE, CREATED_TS, UPDATED_TS) values (   ? ,     ? ,     ? ,     ? ,     ? ,     ?, ?, ?) ";
	}

}
