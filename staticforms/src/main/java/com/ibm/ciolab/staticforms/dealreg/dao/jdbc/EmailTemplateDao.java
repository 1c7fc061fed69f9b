/*
 * Maps DEAL.EMAIL_TEMPLATE rows (code, subject, body, status code, locale and description, keyed
 * by TEMPLATE_ID) to EmailTemplate entities for the CrudDao base class. The insert leaves
 * TEMPLATE_ID out, so a new template must not carry one, while find, update and delete select by
 * it. findByEmailNotification adds a custom lookup through the base class's findList, using the
 * same column list so that mapForSelect can read its rows.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IEmailTemplateDao;
import com.ibm.ciolab.staticforms.dealreg.entities.EmailTemplate;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * The class for Email Template DAO 
 */
public final class EmailTemplateDao extends CrudDao implements IEmailTemplateDao {

	@Override
	protected String getSQL_FIND_BY_ID() {
		return "select   TEMPLATE_ID,  CODE,  SUBJECT,  BODY,  OPPTY_STATUS_CDE,  LOCALE_ID,  DESCRIPTION,  CREATED_TS,  UPDATED_TS,  'Y' as PERSISTENT from DEAL.EMAIL_TEMPLATE where   TEMPLATE_ID = ?   ";
	}

	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {
		return "select   TEMPLATE_ID,  CODE,  SUBJECT,  BODY,  OPPTY_STATUS_CDE,  LOCALE_ID,  DESCRIPTION,  CREATED_TS,  UPDATED_TS,  'Y' as PERSISTENT from  DEAL.EMAIL_TEMPLATE order by    TEMPLATE_ID   ";
	}

	@Override
	protected String getSQL_INSERT() {
		// TEMPLATE_ID, CREATED_TS and UPDATED_TS are not listed, so their values come from the
		// database rather than the entity.
		return " insert into DEAL.EMAIL_TEMPLATE (   CODE ,     SUBJECT ,     BODY ,     OPPTY_STATUS_CDE ,     LOCALE_ID ,     DESCRIPTION        ) values (   ? ,     ? ,     ? ,     ? ,     ? ,     ?        ) ";
	}

	@Override
	protected String getSQL_UPDATE() {
		// UPDATED_TS in the WHERE clause means the update matches only while the stored timestamp
		// equals the one the entity was read with.
		return " update DEAL.EMAIL_TEMPLATE set   UPDATED_TS = current timestamp, CODE = ?  ,     SUBJECT = ?  ,     BODY = ?  ,     OPPTY_STATUS_CDE = ?  ,     LOCALE_ID = ?  ,     DESCRIPTION = ?         where    TEMPLATE_ID = ?  and UPDATED_TS = ?   ";
	}

	@Override
	protected String getSQL_DELETE() {
		return "delete from DEAL.EMAIL_TEMPLATE where     TEMPLATE_ID = ?     ";
	}

	@Override
	protected Object[] mapForDelete(GridCapableEntity vo) {
		EmailTemplate entityObj = (EmailTemplate)vo;
		Object[] values = {
			entityObj.getTemplateId()
		};
		return values;
	}

	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		EmailTemplate entityObj = (EmailTemplate)vo;
		// Order matches getSQL_UPDATE: six SET values, then TEMPLATE_ID and the expected
		// UPDATED_TS.
		Object[] values = {
			entityObj.getCode(),
			entityObj.getSubject(),
			entityObj.getBody(),
			entityObj.getOpptyStatusCde(),
			entityObj.getLocaleId(),
			entityObj.getDescription(),
			entityObj.getTemplateId(),
			entityObj.getUpdatedTs(),
		};
		return values;
	}

	@Override
	protected Object[] mapForInsert(GridCapableEntity vo) {
		EmailTemplate entityObj = (EmailTemplate)vo;
		Object[] values = {
			entityObj.getCode(),
			entityObj.getSubject(),
			entityObj.getBody(),
			entityObj.getOpptyStatusCde(),
			entityObj.getLocaleId(),
			entityObj.getDescription()
		};
		return values;
	}

	@Override
	protected EmailTemplate mapForSelect(ResultSet resultSet) throws SQLException {
		// OPPTY_STATUS_CDE goes through setNullableLong, while TEMPLATE_ID and LOCALE_ID use
		// getLong, which turns a SQL NULL into 0.
		EmailTemplate entityObj = new EmailTemplate(
			resultSet.getLong("TEMPLATE_ID"),
			resultSet.getString("CODE"),
			resultSet.getString("SUBJECT"),
			resultSet.getString("BODY"),
			setNullableLong(resultSet, "OPPTY_STATUS_CDE"),
			resultSet.getLong("LOCALE_ID"),
			resultSet.getString("DESCRIPTION"),
			resultSet.getTimestamp("CREATED_TS"),
			resultSet.getTimestamp("UPDATED_TS"),
			resultSet.getString("persistent").equals("Y")
		);
		return entityObj;
	}

	@Override
	protected void validatePkForInsert(GridCapableEntity vo) {
		// A template that already has an id counts as stored, so inserting it again is refused.
		if(((EmailTemplate)vo).getTemplateId()!=null)
			throw new IllegalArgumentException("EmailTemplate is already created, the TemplateId is not null.");
	}

	@Override
	protected void validatePkForUpdate(GridCapableEntity vo) {
		if(((EmailTemplate)vo).getTemplateId()==null)
			throw new IllegalArgumentException("EmailTemplate is not created yet, the TemplateId is null.");
	}

	@Override
	public Collection<EmailTemplate> findByEmailNotification(String emailNotification) throws Exception {
		// Returns templates whose EMAIL_NOTIFICATION equals the argument, plus each template whose
		// CODE is in the fixed list, sorted by CODE. A null argument matches no
		// EMAIL_NOTIFICATION, since = NULL is never true in SQL, but the fixed-code templates are
		// still returned.
		final Object[] values = { emailNotification };
		return findList(getSQL_FIND_BY_EMAIL_NOTIFICATION(), values);
	}

	private String getSQL_FIND_BY_EMAIL_NOTIFICATION() {
		return "select   TEMPLATE_ID,  CODE,  SUBJECT,  BODY,  OPPTY_STATUS_CDE,  LOCALE_ID,  DESCRIPTION,  CREATED_TS,  UPDATED_TS,  'Y' as PERSISTENT from DEAL.EMAIL_TEMPLATE where EMAIL_NOTIFICATION = ? OR CODE in ('U02','U03','U04','VU02','A05','A09','A03','A01','A10','A08','A02','A11','A04','A07','A06','I01','W01','W02','W03','R17','R09','R16','R04','R05','R14','R10','R12','R01','R13','R08','R15','R11','R03','U01','V01','V10','V11','VR01','VR09','VR11','VR12','VR15','VR16','W04','VW01','VW02','VW03','W04') order by CODE asc";
	}
}
