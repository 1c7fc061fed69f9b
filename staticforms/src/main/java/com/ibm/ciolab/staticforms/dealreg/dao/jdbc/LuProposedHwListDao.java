/*
 * Maps DEAL.LU_PROPOSED_HW_LIST rows, joined to DEAL.LU_LOCALE for LOCALE_NAME, to and from
 * LuProposedHwList entities on top of CrudDao. Each SQL string has a matching mapFor method whose
 * array follows the string's placeholder order. Lookups by description and by locale pass private
 * queries to the inherited find and findList. mapForSelect reads eight named columns, which each
 * select supplies.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuProposedHwListDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuProposedHwList;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class LuProposedHwListDao extends CrudDao implements ILuProposedHwListDao
{
	/**
	 * The inner join hides any row whose LOCALE_ID has no LU_LOCALE match.
	 */
	protected String getSQL_FIND_BY_ID()
	{
		return
		"select a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, HW_ID, " +
		" HW_DESC, " +
		" a.CREATED_TS, " +
		" a.UPDATED_TS, " +
		" 'Y' as PERSISTENT" +
		" from DEAL.LU_PROPOSED_HW_LIST a, DEAL.LU_LOCALE l" +
		" where a.LOCALE_ID = l.LOCALE_ID and HW_ID = ?  " +
		" ";
}

	/**
	 * Case-insensitive match on HW_DESC through ucase on both the column and the bound value.
	 */
	private String getSQL_FIND_BY_HW_DESC()
	{
		return
		"select a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, HW_ID, " +
		" HW_DESC, " +
		" a.CREATED_TS, " +
		" a.UPDATED_TS, " +
		" 'Y' as PERSISTENT" +
		" from DEAL.LU_PROPOSED_HW_LIST a, DEAL.LU_LOCALE l" +
		" where a.LOCALE_ID = l.LOCALE_ID and  ucase(HW_DESC) = ucase(?)  " +
		" ";
}

	protected String getSQL_LIST_ORDER_BY_ID()
	{
		return
		"select a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, HW_ID, " +
		" HW_DESC, " +
		" a.CREATED_TS, " +
		" a.UPDATED_TS, " +
		" 'Y' as PERSISTENT" +
		" from  DEAL.LU_PROPOSED_HW_LIST a, DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID order by    HW_ID   ";
	}
	
	protected String getSQL_INSERT()
	{
		// The column order here is PARENT_ID, HW_DESC, LOCALE_ID, and mapForInsert must keep it.
		// HW_ID and the timestamps are left to the table.
		return " insert into DEAL.LU_PROPOSED_HW_LIST (PARENT_ID, HW_DESC, LOCALE_ID) values (?,?,?)";
	}
	
	protected String getSQL_UPDATE()
	{
		// Binds PARENT_ID, HW_DESC and LOCALE_ID, then HW_ID and the loaded UPDATED_TS. A row
		// whose timestamp has moved on since loading is not updated.
		return " update DEAL.LU_PROPOSED_HW_LIST set PARENT_ID = ?, UPDATED_TS = current timestamp, HW_DESC = ?, LOCALE_ID = ? where HW_ID = ? and UPDATED_TS = ?";
	}
	
	protected String getSQL_DELETE()
	{
		return
		"delete from DEAL.LU_PROPOSED_HW_LIST" +
		" where     HW_ID = ?    " +
		" ";
	}
	
	protected Object[] mapForDelete( GridCapableEntity vo )
	{
		LuProposedHwList luProposedHwList = ( LuProposedHwList ) vo;
		Object[] values = {
				luProposedHwList.getHwId()
		};
		
		return values;
	}
	
	/**
	 * The last two values feed the WHERE clause, so HW_ID must stay before UPDATED_TS.
	 */
	protected Object[] mapForUpdate( GridCapableEntity vo )
	{
		LuProposedHwList luProposedHwList = ( LuProposedHwList ) vo;
		Object[] values = {
				luProposedHwList.getParentId(),
				luProposedHwList.getHwDesc(),
				luProposedHwList.getLocaleId(),
				luProposedHwList.getHwId(),
				luProposedHwList.getUpdatedTs()
		};
		
		return values;
	}
	
	protected Object[] mapForInsert( GridCapableEntity vo )
	{
		LuProposedHwList luProposedHwList = ( LuProposedHwList ) vo;
		Object[] values = { luProposedHwList.getParentId(), luProposedHwList.getHwDesc(), luProposedHwList.getLocaleId() };
		
		return values;
	}
	
	/**
	 * Arguments follow the LuProposedHwList constructor's order. Here LOCALE_ID and LOCALE_NAME
	 * come after the timestamps, unlike LuProgram.
	 */
	@Override
	protected LuProposedHwList mapForSelect( ResultSet resultSet ) throws SQLException
	{
		return new LuProposedHwList( 
				setNullableLong(resultSet, "PARENT_ID"), 
				resultSet.getLong( "HW_ID" ), 
				resultSet.getString( "HW_DESC" ), 
				resultSet.getTimestamp( "CREATED_TS" ), 
				resultSet.getTimestamp( "UPDATED_TS" ),
				setNullableLong(resultSet, "LOCALE_ID"),
				resultSet.getString("LOCALE_NAME"),
				resultSet.getString( "persistent" ).equals( "Y" ) 
		);
	}
	
	/**
	 * Rejects an entity that already has an HW_ID, since the insert never writes one.
	 */
	protected void validatePkForInsert( GridCapableEntity vo )
	{
		if ( ( ( LuProposedHwList ) vo ).getHwId() != null )
			throw new IllegalArgumentException( "LuProposedHwList is already created, the HwId is not null." );
	}

	protected void validatePkForUpdate( GridCapableEntity vo )
	{
		if ( ( ( LuProposedHwList ) vo ).getHwId() == null )
			throw new IllegalArgumentException( "LuProposedHwList is not created yet, the HwId is null." );
	}

	public LuProposedHwList findByHwDesc( String hwDesc ) throws Exception
	{
		return ( LuProposedHwList ) this.find( getSQL_FIND_BY_HW_DESC(), new Object[]{hwDesc} );
	}

	public Collection<LuProposedHwList> findByLocaleId(Long localeId) throws Exception {
       return this.findList(getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK(), new Object[] { localeId });
    }

    /**
     * The self-join on PARENT_ID drops top-level rows with a null PARENT_ID. HW_ID is read from
     * a2, so each entity carries its parent's id. This query has no VISIBLE_TO_PORTAL filter.
     */
    private String getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK()
    {
        return "select LOCALE_NAME, a.LOCALE_ID, a2.HW_ID , a.HW_DESC, a.CREATED_TS, a.UPDATED_TS, a.PARENT_ID, 'Y' as PERSISTENT " +
                " from   DEAL.LU_PROPOSED_HW_LIST a,DEAL.LU_LOCALE l ,DEAL.LU_PROPOSED_HW_LIST a2 where a.LOCALE_ID = l.LOCALE_ID  and a.LOCALE_ID = ? and a.PARENT_ID = a2.HW_ID order by a2.HW_ID";
    }

}
