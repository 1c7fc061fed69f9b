/*
 * Supplies the end-user classification lookup table's SQL and the conversions between
 * LuEnduserClassification entities and JDBC parameters or rows, as hooks for the CrudDao base
 * class, plus two finders that hand their own SQL to the inherited find and findList. Parameter
 * arrays must follow the order of each statement's placeholders. Selects return a constant
 * PERSISTENT 'Y' that becomes the persistent flag, and an update only takes effect while the row's
 * UPDATED_TS still equals the one the caller read.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuEnduserClassificationDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuEnduserClassification;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

// Standard DAO class.  
public final class LuEnduserClassificationDao extends CrudDao implements ILuEnduserClassificationDao {

	@Override
	protected String getSQL_FIND_BY_ID() {
		// Joined to the locale table, so a classification whose LOCALE_ID has no locale row is not
		// found.
		return "select a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, CLASSIFICATION_ID," +
		               "  CLASSIFICATION_DESC,  a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT "
						 + "from DEAL.LU_ENDUSER_CLASSIFICATION a, DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID and   CLASSIFICATION_ID = ?   " ;
	}
	
	private String getSQL_FIND_BY_CLASSIFICATION_DESC() {
		// Upper-cases both sides, so the description match ignores case; used by
		// findByClassificationDesc.
		return "select a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, CLASSIFICATION_ID," +
        "  CLASSIFICATION_DESC,  a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT "
		 + "from DEAL.LU_ENDUSER_CLASSIFICATION a, DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID and ucase(CLASSIFICATION_DESC) = ucase(?)" ;
	}

	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {
		return "select a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, CLASSIFICATION_ID," +
		           "  CLASSIFICATION_DESC,  a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT "
					 + "from  DEAL.LU_ENDUSER_CLASSIFICATION a, DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID order by    CLASSIFICATION_ID   " ;
	}


	@Override
	protected String getSQL_INSERT() {
		// CLASSIFICATION_ID and the timestamps are left to the database; placeholders take parent,
		// locale and description as mapForInsert lists them.
		return " insert into DEAL.LU_ENDUSER_CLASSIFICATION (PARENT_ID, LOCALE_ID, CLASSIFICATION_DESC) values (?,?,?)" ;
	}

	@Override
	protected String getSQL_UPDATE() {
		// Besides refreshing UPDATED_TS, the WHERE clause requires the previously read UPDATED_TS,
		// so a row changed by another write in between is not updated. Placeholders: three SET
		// values, the id, then the old timestamp.
		return " update DEAL.LU_ENDUSER_CLASSIFICATION set PARENT_ID = ?, UPDATED_TS = current timestamp, LOCALE_ID = ?, CLASSIFICATION_DESC = ?   " +
				        "      where    CLASSIFICATION_ID = ?  and UPDATED_TS = ?   " ;
	}

	@Override
	protected String getSQL_DELETE() {
		return "delete from DEAL.LU_ENDUSER_CLASSIFICATION where     CLASSIFICATION_ID = ?     " ; 
	}

	@Override
	protected Object[] mapForDelete(final GridCapableEntity vo) {
		LuEnduserClassification luEnduserClassification = (LuEnduserClassification)vo;
		final Object[] values = { 
				luEnduserClassification.getClassificationId(),
		};
		return values;
	}

	@Override
	protected Object[] mapForUpdate(final GridCapableEntity vo) {
		LuEnduserClassification luEnduserClassification = (LuEnduserClassification)vo;
		// Order matches getSQL_UPDATE: parent, locale, description, then the id and the read
		// timestamp for the WHERE clause.
		final Object[] values = { 
				luEnduserClassification.getParentId(),
				luEnduserClassification.getLocaleId(),
				luEnduserClassification.getClassificationDesc(),
				luEnduserClassification.getClassificationId(),
				luEnduserClassification.getUpdatedTs(),
				
		};
		return values;
	}

	@Override
	protected Object[] mapForInsert(final GridCapableEntity vo) {
		LuEnduserClassification luEnduserClassification = (LuEnduserClassification)vo;
		final Object[] values = { 
				luEnduserClassification.getParentId(),
				luEnduserClassification.getLocaleId(),
				luEnduserClassification.getClassificationDesc(),
				
		};
		return values;
	}

	@Override
	protected LuEnduserClassification mapForSelect(final ResultSet resultSet) throws SQLException {
		// ResultSet.getLong returns 0 for SQL NULL, so PARENT_ID and LOCALE_ID go through
		// setNullableLong; the lower-case 'persistent' label matches PERSISTENT since JDBC column
		// labels are case-insensitive.
		final LuEnduserClassification luEnduserClassification = new LuEnduserClassification(
				setNullableLong(resultSet, "PARENT_ID"),
				resultSet.getLong("CLASSIFICATION_ID"),
				resultSet.getString("CLASSIFICATION_DESC"),
				resultSet.getTimestamp("CREATED_TS"),
				resultSet.getTimestamp("UPDATED_TS"),
				setNullableLong(resultSet, "LOCALE_ID"),
		        resultSet.getString("LOCALE_NAME"),
		        resultSet.getString("persistent").equals("Y")
				);
		return luEnduserClassification;
	}

	@Override
	protected void validatePkForInsert(final GridCapableEntity vo) {
		// The insert leaves the id to the database, so an entity that already has one is refused.
		if (((LuEnduserClassification)vo).getClassificationId() != null) {
			throw new IllegalArgumentException("LuEnduserClassification is already created, the ClassificationId is not null.");
		}
	}

	@Override
	protected void validatePkForUpdate(final GridCapableEntity vo) {
		// The id is the update's WHERE key, so it must be present.
		if (((LuEnduserClassification)vo).getClassificationId() == null) {
			throw new IllegalArgumentException("LuEnduserClassification is not created yet, the ClassificationId is null.");
		}
	}

	public LuEnduserClassification findByClassificationDesc(String classificationDesc) throws Exception {
		// The query has no locale filter, so the same description in two locales matches two rows.
		return (LuEnduserClassification) find(this.getSQL_FIND_BY_CLASSIFICATION_DESC(), new Object[] { classificationDesc });
	}

	public Collection<LuEnduserClassification> findByLocaleId(Long localeId) throws Exception {
		return findList(this.getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK(), new Object[]{localeId});
	}

	private String getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK() {
	  	  // a2 is the parent: rows come back with the parent's CLASSIFICATION_ID but their own
	  	  // description and locale, only when PARENT_ID names an existing classification, sorted
	  	  // by parent id, with no VISIBLE_TO_PORTAL filter. Example: row 8 with PARENT_ID 3 in
	  	  // locale 2 returns CLASSIFICATION_ID 3.
	  	  return "select LOCALE_NAME, a.LOCALE_ID, a2.CLASSIFICATION_ID , a.CLASSIFICATION_DESC, a.CREATED_TS, a.UPDATED_TS, a.PARENT_ID, 'Y' as PERSISTENT "
  		+ "from   DEAL.LU_ENDUSER_CLASSIFICATION a,DEAL.LU_LOCALE l ,DEAL.LU_ENDUSER_CLASSIFICATION a2 where a.LOCALE_ID = l.LOCALE_ID  and a.LOCALE_ID = ? and a.PARENT_ID = a2.CLASSIFICATION_ID order by a2.CLASSIFICATION_ID";
	  
    }

}
