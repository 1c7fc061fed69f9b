package com.ibm.ciolab.persistence.framework.dao;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.MaximumResultSetSizeExceededException;
import com.ibm.ciolab.persistence.framework.Transaction;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * CRUD for one table through the subclass's getSQL_* statements, its mapFor* value arrays and its
 * validatePk* checks. Every statement runs on the connection of the transaction started on this
 * thread for connectionName.
 */
public abstract class CrudDao extends BasicDao implements IDao {

	public CrudDao() {
		super();
	}

	public CrudDao(String connectionName) {
		super(connectionName);
	}

	protected abstract String getSQL_FIND_BY_ID();

	protected abstract String getSQL_LIST_ORDER_BY_ID();

	protected abstract String getSQL_INSERT();

	protected abstract String getSQL_UPDATE();

	protected abstract String getSQL_DELETE();

	protected abstract Object[] mapForInsert(GridCapableEntity vo);

	protected abstract Object[] mapForUpdate(GridCapableEntity vo);

	protected abstract Object[] mapForDelete(GridCapableEntity vo);

	protected abstract Object mapForSelect(ResultSet resultSet) throws SQLException;

	protected abstract void validatePkForInsert(GridCapableEntity vo);

	protected abstract void validatePkForUpdate(GridCapableEntity vo);

	private Connection getConnection() throws SQLException {
		return Transaction.getInstance(connectionName).getConnectionForTransaction();
	}

	/**
	 * @return the row whose key values are pk, in the order of getSQL_FIND_BY_ID's placeholders,
	 *         or null
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends GridCapableEntity> T findByPk(Object... pk) throws Exception {
		return (T) find(getSQL_FIND_BY_ID(), pk);
	}

	/**
	 * @return every row, empty when there is none
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends GridCapableEntity> Collection<T> findAll() throws Exception {
		return findList(getSQL_LIST_ORDER_BY_ID());
	}

	/**
	 * @return the generated key of the new row, or null when the table generates none
	 * @throws DAOException when no row is inserted
	 */
	@Override
	public <T extends GridCapableEntity> Long insert(T vo) throws Exception {
		validatePkForInsert(vo);
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;
		try {
			preparedStatement = prepareStatement(getConnection(), getSQL_INSERT(), true, mapForInsert(vo));
			if (preparedStatement.executeUpdate() == 0) {
				throw new DAOException("Insert operation failed, no rows affected.");
			}
			generatedKeys = preparedStatement.getGeneratedKeys();
			return generatedKeys.next() ? Long.valueOf(generatedKeys.getLong(1)) : null;
		} finally {
			close(preparedStatement, generatedKeys);
		}
	}

	/**
	 * @throws DAOException when no row changes, for instance when the row's UPDATED_TS no longer
	 *             matches the entity's
	 */
	@Override
	public <T extends GridCapableEntity> void update(T vo) throws Exception {
		validatePkForUpdate(vo);
		PreparedStatement preparedStatement = null;
		try {
			preparedStatement = prepareStatement(getConnection(), getSQL_UPDATE(), false, mapForUpdate(vo));
			if (preparedStatement.executeUpdate() == 0) {
				throw new DAOException("Updating failed, no rows affected.");
			}
		} finally {
			close(preparedStatement);
		}
	}

	@Override
	public <T extends GridCapableEntity> void delete(T vo) throws Exception {
		PreparedStatement preparedStatement = null;
		try {
			preparedStatement = prepareStatement(getConnection(), getSQL_DELETE(), false, mapForDelete(vo));
			preparedStatement.executeUpdate();
		} finally {
			close(preparedStatement);
		}
	}

	/**
	 * @return the first row that sql selects with values bound, mapped by mapForSelect, or null
	 */
	protected Object find(String sql, Object... values) throws SQLException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			preparedStatement = prepareStatement(getConnection(), sql, false, values);
			resultSet = preparedStatement.executeQuery();
			return resultSet.next() ? mapForSelect(resultSet) : null;
		} finally {
			close(preparedStatement, resultSet);
		}
	}

	/**
	 * @return every row that sql selects with values bound, mapped by mapForSelect; empty when none
	 * @throws MaximumResultSetSizeExceededException when a limit is set and more rows are fetched
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected Collection findList(String sql, Object... values) throws SQLException {
		List vos = new ArrayList();
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			preparedStatement = prepareStatement(getConnection(), sql, false, values);
			resultSet = preparedStatement.executeQuery();
			long fetchedRows = 0;
			while (resultSet.next()) {
				vos.add(mapForSelect(resultSet));
				verifyThatMaxResultSetSizeNotExceeded(++fetchedRows);
			}
		} finally {
			close(preparedStatement, resultSet);
		}
		return vos;
	}
}
