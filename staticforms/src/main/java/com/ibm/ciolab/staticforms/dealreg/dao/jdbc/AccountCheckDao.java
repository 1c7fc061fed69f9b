/*
 * Maps DEAL.ACCOUNT_CHECK rows to AccountCheck entities for the CrudDao base: the overrides hand
 * it SQL text, parameter arrays in placeholder order, and primary-key checks for insert and
 * update. Inserts supply only the name and the two user columns, leaving the id and timestamps out
 * of the statement. Updates use the stored UPDATED_TS as an optimistic-lock guard, and a
 * case-insensitive name lookup is added on top.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IAccountCheckDao;
import com.ibm.ciolab.staticforms.dealreg.entities.AccountCheck;

import java.sql.ResultSet;
import java.sql.SQLException;

public final class AccountCheckDao extends CrudDao implements IAccountCheckDao {

	protected String getSQL_FIND_BY_ID() {
		return "select   ACT_CHECK_ID,  ACCOUNT_CHECK_NAME, CREATED_BY,  UPDATED_BY,  CREATED_TS,  UPDATED_TS,  'Y' as PERSISTENT from DEAL.ACCOUNT_CHECK where   ACT_CHECK_ID = ?   ";
	}

	protected String getSQL_LIST_ORDER_BY_ID() {
		return "select   ACT_CHECK_ID,  ACCOUNT_CHECK_NAME, CREATED_BY,  UPDATED_BY,  CREATED_TS,  UPDATED_TS,  'Y' as PERSISTENT from  DEAL.ACCOUNT_CHECK order by    ACT_CHECK_ID   ";
	}

	protected String getSQL_INSERT() {
		return " insert into DEAL.ACCOUNT_CHECK (   ACCOUNT_CHECK_NAME , CREATED_BY ,     UPDATED_BY        ) values (   ? ,     ? ,     ?) ";
	}

	protected String getSQL_UPDATE() {
		// The WHERE clause matches both the id and the UPDATED_TS the entity was read with, so the
		// update touches no row if the stored timestamp has since changed; the SET also refreshes
		// UPDATED_TS from the database clock.
		return " update DEAL.ACCOUNT_CHECK set UPDATED_TS = current timestamp, ACCOUNT_CHECK_NAME = ?,     CREATED_BY = ?  ,     UPDATED_BY = ?         where    ACT_CHECK_ID = ? and UPDATED_TS = ?   ";
	}

	protected String getSQL_DELETE() {
		return "delete from DEAL.ACCOUNT_CHECK where     ACT_CHECK_ID = ?     ";
	}

	protected Object[] mapForDelete(GridCapableEntity vo) {
		final AccountCheck accountCheck = (AccountCheck) vo;
		final Object[] values = { accountCheck.getActCheckId() };
		return values;
	}

	protected Object[] mapForUpdate(GridCapableEntity vo) {
		final AccountCheck accountCheck = (AccountCheck) vo;
		// Order must follow the five placeholders in the UPDATE: name, created-by, updated-by,
		// then the id and the old UPDATED_TS for the WHERE clause.
		final Object[] values = { accountCheck.getAccountCheckName(), accountCheck.getCreatedBy(), accountCheck.getUpdatedBy(), accountCheck.getActCheckId(), accountCheck.getUpdatedTs() };
		return values;
	}

	protected Object[] mapForInsert(GridCapableEntity vo) {
		final AccountCheck accountCheck = (AccountCheck) vo;
		final Object[] values = { accountCheck.getAccountCheckName(), accountCheck.getCreatedBy(), accountCheck.getUpdatedBy() };
		return values;
	}

	@Override
	protected AccountCheck mapForSelect(ResultSet resultSet) throws SQLException {
		// PERSISTENT is the constant 'Y' in every select here, so each loaded entity is flagged
		// persistent; the lowercase label still resolves because JDBC column labels are matched
		// case-insensitively.
		return new AccountCheck(resultSet.getLong("ACT_CHECK_ID"), resultSet.getString("ACCOUNT_CHECK_NAME"), resultSet.getString("CREATED_BY"), resultSet.getString("UPDATED_BY"), resultSet.getTimestamp("CREATED_TS"), resultSet.getTimestamp("UPDATED_TS"), resultSet.getString("persistent").equals("Y"));
	}

	protected void validatePkForInsert(GridCapableEntity vo) {
		if (((AccountCheck) vo).getActCheckId() != null) {
			throw new IllegalArgumentException("AccountCheck is already created, the ActCheckId is not null.");
		}
	}

	protected void validatePkForUpdate(GridCapableEntity vo) {
		if (((AccountCheck) vo).getActCheckId() == null) {
			throw new IllegalArgumentException("AccountCheck is not created yet, the ActCheckId is null.");
		}
	}

	public AccountCheck findByAccountCheckNameIgnoreCase(final String accountCheckName) throws Exception {
		// Both sides are upper-cased, so 'abc' matches a stored 'ABC'; find returns a single
		// object, which is cast to AccountCheck.
		return (AccountCheck) find(getSQL_FIND_BY_ACCOUNT_CHECK_NAME_IGNORE_CASE(), new Object[] { accountCheckName });
	}

	private String getSQL_FIND_BY_ACCOUNT_CHECK_NAME_IGNORE_CASE() {
		return " select   ACT_CHECK_ID,  ACCOUNT_CHECK_NAME, CREATED_BY,  UPDATED_BY,  CREATED_TS,  UPDATED_TS,  'Y' as PERSISTENT from DEAL.ACCOUNT_CHECK where   upper(ACCOUNT_CHECK_NAME) = upper(?)   ";
	}

}
