/*
 * Maps DEAL.LU_REGISTRATION_TYPE rows, joined to DEAL.LU_LOCALE for LOCALE_NAME, to and from
 * LuRegistrationType entities on top of CrudDao. The VISIBLE_TO_PORTAL flag is stored as the
 * strings 'Y' and 'N': mapForInsert and mapForUpdate convert the entity's boolean to one of them,
 * and mapForSelect reads it back through setNonNullableBoolean. Each statement's ? placeholders
 * must match the order of its mapFor array. Lookups by type name and by locale pass private
 * queries to the inherited find and findList.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuRegistrationTypeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuRegistrationType;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class LuRegistrationTypeDao extends CrudDao implements ILuRegistrationTypeDao
{
	/**
	 * The inner join on LOCALE_ID means a type with no matching locale row is not found by id.
	 */
	protected String getSQL_FIND_BY_ID()
	{
		return
		"select a.PARENT_ID, VISIBLE_TO_PORTAL, LOCALE_NAME, a.LOCALE_ID, REG_TYPE_ID, " +
		" REG_TYPE, " +
		" a.CREATED_TS, " +
		" a.UPDATED_TS, " +
		" 'Y' as PERSISTENT" +
		" from DEAL.LU_REGISTRATION_TYPE a, DEAL.LU_LOCALE l" +
		" where a.LOCALE_ID = l.LOCALE_ID and REG_TYPE_ID = ?  " +
		" ";
}

	protected String getSQL_LIST_ORDER_BY_ID()
	{
		return
		"select a.PARENT_ID, VISIBLE_TO_PORTAL, LOCALE_NAME, a.LOCALE_ID, REG_TYPE_ID, " +
		" REG_TYPE, " +
		" a.CREATED_TS, " +
		" a.UPDATED_TS, " +
		" 'Y' as PERSISTENT" +
		" from  DEAL.LU_REGISTRATION_TYPE a, DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID order by    REG_TYPE_ID   ";
	}
	
	/**
	 * ucase on both sides makes the lookup case-insensitive, so "Direct" and "DIRECT" return the
	 * same row.
	 */
	private String getSQL_FIND_BY_REG_TYPE()
	{
		return
		"select a.PARENT_ID, VISIBLE_TO_PORTAL, LOCALE_NAME, a.LOCALE_ID, REG_TYPE_ID, " +
		" REG_TYPE, " +
		" a.CREATED_TS, " +
		" a.UPDATED_TS, " +
		" 'Y' as PERSISTENT" +
		" from DEAL.LU_REGISTRATION_TYPE a, DEAL.LU_LOCALE l" +
		" where a.LOCALE_ID = l.LOCALE_ID and ucase(REG_TYPE) = ucase(?)  " +
		" ";
}

	/**
	 * REG_TYPE_ID and the timestamps are not inserted, which is why validatePkForInsert demands a
	 * null id.
	 */
	protected String getSQL_INSERT()
	{
		return
		"insert into DEAL.LU_REGISTRATION_TYPE" +
		" (PARENT_ID, VISIBLE_TO_PORTAL, REG_TYPE, LOCALE_ID) " +
		"values (?,?,?,?)";
	}

	protected String getSQL_UPDATE()
	{
		// Bind order is the four SET values, then REG_TYPE_ID, then UPDATED_TS. The update applies
		// only while UPDATED_TS still equals the entity's value. Like the other two DAOs, the
		// SET list resets UPDATED_TS.
		return
		"update DEAL.LU_REGISTRATION_TYPE set" +
		" PARENT_ID = ?, VISIBLE_TO_PORTAL = ?, REG_TYPE = ?, LOCALE_ID = ?, UPDATED_TS = CURRENT TIMESTAMP  " +
		"where" +
		" REG_TYPE_ID = ? and UPDATED_TS = ?" +
		"";
	}

	protected String getSQL_DELETE()
	{
		return
		"delete from DEAL.LU_REGISTRATION_TYPE" +
		" where     REG_TYPE_ID = ?    " +
		" ";
	}

	protected Object[] mapForDelete( GridCapableEntity vo )
	{
		LuRegistrationType luRegistrationType = ( LuRegistrationType ) vo;
		Object[] values = {
				luRegistrationType.getRegTypeId()
		};

		return values;
	}

	/**
	 * Six values, matching the update's bind order: a boolean true becomes "Y" and false becomes
	 * "N", the same as on insert.
	 */
	protected Object[] mapForUpdate( GridCapableEntity vo )
	{
		LuRegistrationType luRegistrationType = ( LuRegistrationType ) vo;
		Object[] values = {
				luRegistrationType.getParentId(),
				luRegistrationType.getVisibleToPortal() ? "Y" : "N",
				luRegistrationType.getRegType(),
				luRegistrationType.getLocaleId(),
				luRegistrationType.getRegTypeId(),
				luRegistrationType.getUpdatedTs()
		};

		return values;
	}

	protected Object[] mapForInsert( GridCapableEntity vo )
	{
		LuRegistrationType luRegistrationType = ( LuRegistrationType ) vo;
		Object[] values = {
				luRegistrationType.getParentId(),
				luRegistrationType.getVisibleToPortal() ? "Y" : "N",
				luRegistrationType.getRegType(),
				luRegistrationType.getLocaleId()
		};

		return values;
	}

	/**
	 * Arguments follow the LuRegistrationType constructor's order. getLong returns 0 for a SQL
	 * NULL REG_TYPE_ID.
	 */
	@Override
	protected LuRegistrationType mapForSelect( ResultSet resultSet ) throws SQLException
	{
		return new LuRegistrationType(
				setNullableLong(resultSet, "PARENT_ID"),
				setNonNullableBoolean(resultSet, "VISIBLE_TO_PORTAL"),
				resultSet.getLong( "REG_TYPE_ID" ),
				resultSet.getString( "REG_TYPE" ),
				resultSet.getTimestamp( "CREATED_TS" ),
				resultSet.getTimestamp( "UPDATED_TS" ),
				setNullableLong( resultSet, "LOCALE_ID" ),
				resultSet.getString( "LOCALE_NAME" ), 
				resultSet.getString( "persistent" ).equals( "Y" )
		);
	}

	protected void validatePkForInsert( GridCapableEntity vo )
	{
		if ( ( ( LuRegistrationType ) vo ).getRegTypeId() != null )
			throw new IllegalArgumentException( "LuRegistrationType is already created, the RegTypeId is not null." );
	}

	protected void validatePkForUpdate( GridCapableEntity vo )
	{
		if ( ( ( LuRegistrationType ) vo ).getRegTypeId() == null )
			throw new IllegalArgumentException( "LuRegistrationType is not created yet, the RegTypeId is null." );
	}

	public LuRegistrationType findByRegType( String regType ) throws Exception
	{
		return ( LuRegistrationType ) this.find( getSQL_FIND_BY_REG_TYPE(), new Object[]{regType} );
	}

	public Collection<LuRegistrationType> findByLocaleId(Long localeId) throws Exception {
				 return this.findList(getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK(), new Object[] { localeId });
	}

	/**
	 * The self-join on PARENT_ID drops rows with a null or unmatched PARENT_ID, and REG_TYPE_ID is
	 * read from a2, the parent. Example: for localeId 2, a visible row with PARENT_ID 5 comes back
	 * with REG_TYPE_ID 5.
	 */
	private String getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK()
	{
		// apply filter
		return "select LOCALE_NAME, a.LOCALE_ID, a2.REG_TYPE_ID , a.REG_TYPE, a.VISIBLE_TO_PORTAL, a.CREATED_TS, a.UPDATED_TS, a.PARENT_ID, 'Y' as PERSISTENT " +
						" from   DEAL.LU_REGISTRATION_TYPE a,DEAL.LU_LOCALE l ,DEAL.LU_REGISTRATION_TYPE a2 where a.LOCALE_ID = l.LOCALE_ID  and a.LOCALE_ID = ? and a.PARENT_ID = a2.REG_TYPE_ID and a.VISIBLE_TO_PORTAL = 'Y' order by a2.REG_TYPE_ID";
	}
}
