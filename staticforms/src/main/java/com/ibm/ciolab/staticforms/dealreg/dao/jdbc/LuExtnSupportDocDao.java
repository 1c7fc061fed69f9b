/*
 * Supplies the extension support-document lookup table's SQL and the conversions between
 * LuExtnSupportDoc entities and JDBC parameters or rows, as hooks for the CrudDao base class, plus
 * a locale finder that passes its own SQL to the inherited findList. The boolean visible-to-portal
 * flag is written as 'Y' or 'N' on insert and update and read back as true only for 'Y'. Updates
 * also match the stored UPDATED_TS, so a row changed since it was read is left alone.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuExtnSupportDocDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuExtnSupportDoc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

// Standard DAO class.  
public final class LuExtnSupportDocDao extends CrudDao implements ILuExtnSupportDocDao {

	@Override
	protected String getSQL_FIND_BY_ID() {
		// Only the locale table is joined, so a document whose LOCALE_ID has no locale row is not
		// found.
		return "select a.PARENT_id, LOCALE_NAME, a.LOCALE_ID, SUPPORT_DOC_ID, " +
			" DOCUMENT_DESC, REG_TYPE_ID, a.VISIBLE_TO_PORTAL , a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT " +
			"from DEAL.LU_EXTN_SUPPORT_DOC a, DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID and SUPPORT_DOC_ID = ?   " ;
	}

	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {
		return "select a.PARENT_id, LOCALE_NAME, a.LOCALE_ID, SUPPORT_DOC_ID, " +
				" DOCUMENT_DESC, REG_TYPE_ID, a.VISIBLE_TO_PORTAL , a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT " +
				"from DEAL.LU_EXTN_SUPPORT_DOC a, DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID order by SUPPORT_DOC_ID " ;
	}


	@Override
	protected String getSQL_INSERT() {
		// Column order here is parent, description, locale, visible, registration type, unlike the
		// other lookup DAOs; mapForInsert must follow it.
		return " insert into DEAL.LU_EXTN_SUPPORT_DOC (PARENT_ID, DOCUMENT_DESC, LOCALE_ID, VISIBLE_TO_PORTAL, REG_TYPE_ID) values (?,?,?,?,?)" ;
	}

	@Override
	protected String getSQL_UPDATE() {
		// Placeholders: five SET values, then SUPPORT_DOC_ID and the UPDATED_TS read earlier; with
		// a stale timestamp no row matches.
		return " update DEAL.LU_EXTN_SUPPORT_DOC set PARENT_ID = ?, UPDATED_TS = current timestamp, DOCUMENT_DESC = ?, " +
				"LOCALE_ID = ?, VISIBLE_TO_PORTAL = ?, REG_TYPE_ID=? " +
				" where    SUPPORT_DOC_ID = ?  and UPDATED_TS = ?   " ;
	}

	@Override
	protected String getSQL_DELETE() {
		return "delete from DEAL.LU_EXTN_SUPPORT_DOC where     SUPPORT_DOC_ID = ?     " ; 
	}

	@Override
	protected Object[] mapForDelete(final GridCapableEntity vo) {
		LuExtnSupportDoc luExtnSupportDoc = (LuExtnSupportDoc)vo;
		final Object[] values = { 
				luExtnSupportDoc.getSupportDocId(),
		};
		return values;
	}

	@Override
	protected Object[] mapForUpdate(final GridCapableEntity vo) {
		LuExtnSupportDoc luExtnSupportDoc = (LuExtnSupportDoc)vo;
		// The flag is written as 'Y' for true and 'N' for false so that mapForSelect's equals("Y")
		// reads it back unchanged.
		final Object[] values = { 
				luExtnSupportDoc.getParentId(),
				luExtnSupportDoc.getDocumentDesc(),
				luExtnSupportDoc.getLocaleId(),
				luExtnSupportDoc.isVisibleToPortal() ? "Y" : "N",
				luExtnSupportDoc.getRegTypeId(),
				luExtnSupportDoc.getSupportDocId(),
				luExtnSupportDoc.getUpdatedTs(),
				
		};
		return values;
	}

	@Override
	protected Object[] mapForInsert(final GridCapableEntity vo) {
		LuExtnSupportDoc luExtnSupportDoc = (LuExtnSupportDoc)vo;
		final Object[] values = { 
				luExtnSupportDoc.getParentId(),
				luExtnSupportDoc.getDocumentDesc(),
				luExtnSupportDoc.getLocaleId(),
				luExtnSupportDoc.isVisibleToPortal() ? "Y" : "N",
				luExtnSupportDoc.getRegTypeId(),
				
		};
		return values;
	}

	@Override
	protected LuExtnSupportDoc mapForSelect(final ResultSet resultSet) throws SQLException {
		// Constructor order differs from the select list. REG_TYPE_ID uses getLong, which returns
		// 0 for SQL NULL, while LOCALE_ID and PARENT_ID go through setNullableLong; any
		// VISIBLE_TO_PORTAL other than 'Y' reads as false.
		final LuExtnSupportDoc luExtnSupportDoc = new LuExtnSupportDoc(
				resultSet.getLong("SUPPORT_DOC_ID"),
				resultSet.getString("DOCUMENT_DESC"),
				resultSet.getTimestamp("CREATED_TS"),
				resultSet.getTimestamp("UPDATED_TS"),
				setNullableLong(resultSet, "LOCALE_ID"),
				setNullableLong(resultSet, "PARENT_ID"),
				resultSet.getString("VISIBLE_TO_PORTAL").equals("Y"),
				resultSet.getLong("REG_TYPE_ID"),
                resultSet.getString("LOCALE_NAME"),
                resultSet.getString("PERSISTENT").equals("Y"));

		return luExtnSupportDoc;
	}

	@Override
	protected void validatePkForInsert(final GridCapableEntity vo) {
		// The insert leaves the id to the database, so an entity that already has one is refused.
		if (((LuExtnSupportDoc)vo).getSupportDocId() != null) {
			throw new IllegalArgumentException("LuExtnSupportDoc is already created, the SupportDocId is not null.");
		}
	}

	@Override
	protected void validatePkForUpdate(final GridCapableEntity vo) {
		// The id is the update's WHERE key, so it must be present.
		if (((LuExtnSupportDoc)vo).getSupportDocId() == null) {
			throw new IllegalArgumentException("LuExtnSupportDoc is not created yet, the SupportDocId is null.");
		}
	}

	public Collection<LuExtnSupportDoc> findByLocaleId(Long localeId) throws Exception {
		return findList(this.getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK(), new Object[]{localeId});
	}

	private String getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK() {
		// The a2 self-join only requires PARENT_ID to name an existing document; unlike the other
		// locale queries, each row keeps its own SUPPORT_DOC_ID, results are sorted by the
		// parent's id, and no VISIBLE_TO_PORTAL filter applies.
		return "select LOCALE_NAME, a.LOCALE_ID, a.SUPPORT_DOC_ID , a.DOCUMENT_DESC, a.REG_TYPE_ID, a.VISIBLE_TO_PORTAL , a.CREATED_TS, " +
				"a.UPDATED_TS, a.PARENT_ID, 'Y' as PERSISTENT " +
				" from  DEAL.LU_EXTN_SUPPORT_DOC a, DEAL.LU_LOCALE l , DEAL.LU_EXTN_SUPPORT_DOC a2 where a.LOCALE_ID = l.LOCALE_ID and a.LOCALE_ID = ? and " +
				"a.PARENT_ID = a2.SUPPORT_DOC_ID order by a2.SUPPORT_DOC_ID";
	}

}
