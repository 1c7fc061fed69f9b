/*
 * Maps DEAL.LU_PROGRAM rows, each joined to DEAL.LU_LOCALE for LOCALE_NAME, to and from LuProgram
 * entities on top of CrudDao. Each statement is paired with a mapFor method whose Object[] gives
 * the bind values in the order of that statement's ? placeholders, so changing one without the
 * other shifts every value. The name and locale lookups pass private queries to the inherited find
 * and findList. mapForSelect reads eleven named columns, so every select here must return all of
 * them.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuProgramDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuProgram;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class LuProgramDao extends CrudDao implements ILuProgramDao
{
	/**
	 * The inner join on LOCALE_ID means a program with no matching locale row is not found by id.
	 * The constant 'Y' PERSISTENT column becomes the entity's persistent flag in mapForSelect.
	 */
	protected String getSQL_FIND_BY_ID()
	{
		return
		"select a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, PROGRAM_CODE, INCENTIVE_NAME, PROGRAM_ID, " +
		" PROGRAM_NAME, " +
		" PROGRAM_DESC, " +
		" a.CREATED_TS, " +
		" a.UPDATED_TS, " +
		" 'Y' as PERSISTENT" +
		" from DEAL.LU_PROGRAM a, DEAL.LU_LOCALE l" +
		" where a.LOCALE_ID = l.LOCALE_ID and PROGRAM_ID = ?  " +
		" ";
}

	/**
	 * ucase on both sides makes the match case-insensitive, so "Gold" and "GOLD" select the same
	 * row.
	 */
	private String getSQL_FIND_BY_PROGRAM_NAME()
	{
		return
		"select a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, PROGRAM_CODE, INCENTIVE_NAME, PROGRAM_ID, " +
		" PROGRAM_NAME, " +
		" PROGRAM_DESC, " +
		" a.CREATED_TS, " +
		" a.UPDATED_TS, " +
		" 'Y' as PERSISTENT" +
		" from DEAL.LU_PROGRAM a, DEAL.LU_LOCALE l" +
		" where a.LOCALE_ID = l.LOCALE_ID and ucase(PROGRAM_NAME) = ucase(?)";
	}
	
	protected String getSQL_LIST_ORDER_BY_ID()
	{
		return
		"select a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, PROGRAM_CODE, INCENTIVE_NAME, PROGRAM_ID, " +
		" PROGRAM_NAME, " +
		" PROGRAM_DESC, " +
		" a.CREATED_TS, " +
		" a.UPDATED_TS, " +
		" 'Y' as PERSISTENT" +
		" from  DEAL.LU_PROGRAM a, DEAL.LU_LOCALE l where a.LOCALE_ID = l.LOCALE_ID order by PROGRAM_ID   ";
	}
	
	/**
	 * PROGRAM_ID, CREATED_TS and UPDATED_TS are left out of the column list, so their values come
	 * from the table. validatePkForInsert therefore requires a null id.
	 */
	protected String getSQL_INSERT()
	{
		return " insert into DEAL.LU_PROGRAM (PARENT_ID, LOCALE_ID, PROGRAM_CODE, INCENTIVE_NAME, PROGRAM_NAME" +
		" , PROGRAM_DESC)" +
		" values (?,?,?,?,?,?) ";
	}
	
	/**
	 * UPDATED_TS = ? in the WHERE clause is an optimistic check: once another update has reset
	 * UPDATED_TS to current timestamp, the entity's older value no longer matches and no row
	 * changes.
	 */
	protected String getSQL_UPDATE()
	{
		return " update DEAL.LU_PROGRAM set PARENT_ID = ?, LOCALE_ID = ?," +
		" UPDATED_TS = current timestamp," +
		" PROGRAM_CODE = ?, INCENTIVE_NAME = ?, PROGRAM_NAME = ?" +
		" " +
		" ,     PROGRAM_DESC = ?" +
		" " +
		"        where    PROGRAM_ID = ?  and UPDATED_TS = ?   ";
	}
	
	protected String getSQL_DELETE()
	{
		return
		"delete from DEAL.LU_PROGRAM" +
		" where     PROGRAM_ID = ?    " +
		" ";
	}
	
	protected Object[] mapForDelete( GridCapableEntity vo )
	{
		LuProgram luProgram = ( LuProgram ) vo;
		Object[] values = {
				luProgram.getProgramId()
		};
		
		return values;
	}
	
	/**
	 * Seven values: the six SET columns in statement order, then PROGRAM_ID and the loaded
	 * UPDATED_TS for the WHERE clause.
	 */
	protected Object[] mapForUpdate( GridCapableEntity vo )
	{
		LuProgram luProgram = ( LuProgram ) vo;
		Object[] values = {
				luProgram.getParentId(),
				luProgram.getLocaleId(),
				luProgram.getProgramCode(),
				luProgram.getIncentiveName(),
				luProgram.getProgramName()
				,     luProgram.getProgramDesc()
				,
				luProgram.getProgramId(),
				luProgram.getUpdatedTs()
		};
		
		return values;
	}
	
	protected Object[] mapForInsert( GridCapableEntity vo )
	{
		LuProgram luProgram = ( LuProgram ) vo;
		Object[] values = {
				luProgram.getParentId(),
				luProgram.getLocaleId(),
				luProgram.getProgramCode(),
				luProgram.getIncentiveName(),
				luProgram.getProgramName()
						  ,     luProgram.getProgramDesc() };
		
		return values;
	}
	
	/**
	 * Arguments follow the LuProgram constructor's order, not the select order. getLong gives 0
	 * for a SQL NULL PROGRAM_ID, while the two nullable ids go through setNullableLong.
	 */
	@Override
	protected LuProgram mapForSelect( ResultSet resultSet ) throws SQLException
	{
		return new LuProgram( 
				setNullableLong(resultSet, "PARENT_ID"), 
				setNullableLong(resultSet, "LOCALE_ID"), 
				resultSet.getString( "LOCALE_NAME" ), 
				resultSet.getString( "PROGRAM_CODE" ), 
				resultSet.getString( "INCENTIVE_NAME" ), 
			 	resultSet.getLong( "PROGRAM_ID" ), 
			 	resultSet.getString("PROGRAM_NAME"),
			 	resultSet.getString("PROGRAM_DESC"),
				resultSet.getTimestamp( "CREATED_TS" ), 
				resultSet.getTimestamp( "UPDATED_TS" ), 
				resultSet.getString( "persistent" ).equals( "Y" ) 
		);
	}
	
	protected void validatePkForInsert( GridCapableEntity vo )
	{
		if ( ( ( LuProgram ) vo ).getProgramId() != null )
			throw new IllegalArgumentException( "The ProgramId must be null for an insert." );
	}

	protected void validatePkForUpdate( GridCapableEntity vo )
	{
		if ( ( ( LuProgram ) vo ).getProgramId() == null )
			throw new IllegalArgumentException( "LuProgram is not created yet, the ProgramId is null." );
	}

	public LuProgram findByProgramName( String programName ) throws Exception
	{
		return ( LuProgram ) this.find( getSQL_FIND_BY_PROGRAM_NAME(), new Object[]{programName} );
	}

    /**
     * Final and true, so findByLocaleId always runs the VISIBLE_TO_PORTAL = 'Y' query.
     */
    private final boolean APPLY_FILTER=true;


    public Collection<LuProgram> findByLocaleId(Long localeId) throws Exception {
        if (APPLY_FILTER)
            return this.findList(getSQL_FIND_BY_LOCALE_ID_FILTER_BY_FLAG_ORDER_BY_PK(), new Object[] { localeId });
        else
            return this.findList(getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK(), new Object[] { localeId });
    }

    private String getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK()
    {
        return "select a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, a2.PROGRAM_ID" +
                " , a.PROGRAM_NAME, a.PROGRAM_DESC, a.PROGRAM_CODE, a.INCENTIVE_NAME, a.CREATED_TS, a.UPDATED_TS, 'Y' as PERSISTENT  " +
                "from   DEAL.LU_PROGRAM a,DEAL.LU_LOCALE l ,DEAL.LU_PROGRAM a2 where a.LOCALE_ID = l.LOCALE_ID  and a.LOCALE_ID = ? and a.PARENT_ID = a2.PROGRAM_ID order by a2.PROGRAM_ID";
    }

    /**
     * Self-joins LU_PROGRAM as a2 on PARENT_ID, so rows with a null PARENT_ID or a missing parent
     * are dropped. The PROGRAM_ID column mapForSelect reads is a2.PROGRAM_ID, the parent's id.
     * Example: a row with PARENT_ID 7 comes back carrying PROGRAM_ID 7.
     */
    private String getSQL_FIND_BY_LOCALE_ID_FILTER_BY_FLAG_ORDER_BY_PK()
    {
        return "select a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, a2.PROGRAM_ID" +
                " , a.PROGRAM_NAME, a.PROGRAM_DESC, a.PROGRAM_CODE, a.INCENTIVE_NAME, a.CREATED_TS, a.UPDATED_TS, 'Y' as PERSISTENT  " +
                "from   DEAL.LU_PROGRAM a,DEAL.LU_LOCALE l ,DEAL.LU_PROGRAM a2 where " +
                "a.LOCALE_ID = l.LOCALE_ID  and a.LOCALE_ID = ? and a.PARENT_ID = a2.PROGRAM_ID " +
                "and a.VISIBLE_TO_PORTAL = 'Y' order by a2.PROGRAM_ID";
    }
}
