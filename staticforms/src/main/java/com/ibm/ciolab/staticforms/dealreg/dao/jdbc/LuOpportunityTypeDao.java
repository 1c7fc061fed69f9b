/*
 * Supplies LuOpportunityType rows to the inherited CrudDao operations, as SQL text for
 * DEAL.LU_OPPORTUNITY_TYPE and positional parameter arrays built from the entity. The selects join
 * DEAL.LU_LOCALE on LOCALE_ID to fill in the locale name, and they add a constant PERSISTENT
 * column of 'Y'. Updates match on the stored UPDATED_TS. Two extra finders look types up by
 * description, ignoring case, or list the types under a locale through a self-join on the parent.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuOpportunityTypeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuOpportunityType;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class LuOpportunityTypeDao extends CrudDao implements ILuOpportunityTypeDao {

	@Override
	protected String getSQL_FIND_BY_ID() {
		return "select "
			+ "  a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, OPPORTUNITY_TYPE_ID,  OPPORTUNITY_TYPE_DESC,  a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT " 
			+ "from DEAL.LU_OPPORTUNITY_TYPE a, DEAL.LU_LOCALE l "
			+ "where a.LOCALE_ID = l.LOCALE_ID and OPPORTUNITY_TYPE_ID = ?   ";
	}

	private String getSQL_FIND_BY_OPPORTUNITY_TYPE_DESC() {
		// Applying ucase to both the column and the parameter makes the description match
		// case-insensitive.
		return "select "
		+ "  a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, OPPORTUNITY_TYPE_ID,  OPPORTUNITY_TYPE_DESC,  a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT " 
		+ "from DEAL.LU_OPPORTUNITY_TYPE a, DEAL.LU_LOCALE l "
		+ "where a.LOCALE_ID = l.LOCALE_ID and ucase(OPPORTUNITY_TYPE_DESC) = ucase(?)";
	}
	
	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {
		return "select "
			+ "  a.PARENT_ID, LOCALE_NAME, a.LOCALE_ID, OPPORTUNITY_TYPE_ID,  OPPORTUNITY_TYPE_DESC,  a.CREATED_TS,  a.UPDATED_TS,  'Y' as PERSISTENT " 
			+ "from  DEAL.LU_OPPORTUNITY_TYPE a, DEAL.LU_LOCALE l "
			+ "where a.LOCALE_ID = l.LOCALE_ID "
			+ "order by    OPPORTUNITY_TYPE_ID   ";
	}

	@Override
	protected String getSQL_INSERT() {
		return " insert into DEAL.LU_OPPORTUNITY_TYPE (PARENT_ID, OPPORTUNITY_TYPE_DESC, LOCALE_ID) "
			+ "values (?,?,?)";
	}

	@Override
	protected String getSQL_UPDATE() {
		// The UPDATED_TS condition lets the update succeed only against the version that was read,
		// while the set clause replaces that timestamp.
		return " update DEAL.LU_OPPORTUNITY_TYPE set PARENT_ID = ?, UPDATED_TS = current timestamp, OPPORTUNITY_TYPE_DESC = ?, LOCALE_ID = ? " 
		+ "where    OPPORTUNITY_TYPE_ID = ?  and UPDATED_TS = ?   ";
	}

	@Override
	protected String getSQL_DELETE() {
		return 
		"delete from DEAL.LU_OPPORTUNITY_TYPE where     OPPORTUNITY_TYPE_ID = ?     ";
	}

	@Override
	protected Object[] mapForDelete(GridCapableEntity vo) {
		final LuOpportunityType luOpportunityType= (LuOpportunityType) vo;
		final Object[] values = {luOpportunityType.getOpportunityTypeId()};
		return values;
	}

		@Override
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		final LuOpportunityType luOpportunityType= (LuOpportunityType) vo;
		// Same order as the statement: parent, description and locale for the set clause, then the
		// id and the old timestamp for the where clause.
		final Object[] values = {
        		    luOpportunityType.getParentId(),         luOpportunityType.getOpportunityTypeDesc(),         luOpportunityType.getLocaleId(),           luOpportunityType.getOpportunityTypeId(),         luOpportunityType.getUpdatedTs()
		};
		return values;
	}

	@Override
	protected Object[] mapForInsert(GridCapableEntity vo) {
		final LuOpportunityType luOpportunityType= (LuOpportunityType) vo;
		final Object[] values = {
        		          luOpportunityType.getParentId(),         luOpportunityType.getOpportunityTypeDesc(),                   luOpportunityType.getLocaleId()						};
		return values;
	}

	@Override
	protected LuOpportunityType mapForSelect(ResultSet r) throws SQLException {
		// The entity is built from column labels, so the per-locale select still maps correctly
		// even though it lists its columns in a different order.
		return new LuOpportunityType(setNullableLong(r,"PARENT_ID"), r.getLong("OPPORTUNITY_TYPE_ID"), r.getString("OPPORTUNITY_TYPE_DESC"), r.getTimestamp("CREATED_TS"), 
		r.getTimestamp("UPDATED_TS"),setNullableLong(r,"LOCALE_ID"), r.getString("LOCALE_NAME"), r.getString("persistent").equals("Y"));
	}

	@Override
	protected void validatePkForInsert(GridCapableEntity vo) {
		// No id column is inserted, so a type that already carries an OPPORTUNITY_TYPE_ID is
		// refused as already created.
		if (((LuOpportunityType) vo).getOpportunityTypeId() != null)
			throw new IllegalArgumentException("LuOpportunityType is already created, the OpportunityTypeId is not null.");
	}

	@Override
	protected void validatePkForUpdate(GridCapableEntity vo) {
		// The update's where clause needs the id, so a type without one is refused.
		if (((LuOpportunityType) vo).getOpportunityTypeId() == null)
			throw new IllegalArgumentException("LuOpportunityType is not created yet, the OpportunityTypeId is null.");
	}

	public LuOpportunityType findByOpportunityTypeDesc(String opportunityTypeDesc) throws Exception {
		return (LuOpportunityType)find(getSQL_FIND_BY_OPPORTUNITY_TYPE_DESC(), new Object[]{opportunityTypeDesc});
	}
	
	public Collection<LuOpportunityType> findByLocaleId(Long localeId) throws Exception{
		return findList(getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK(), new Object[]{localeId} );
	}

	private  String getSQL_FIND_BY_LOCALE_ID_ORDER_BY_PK() {
		// a is a type in the requested locale and a2 is its parent; types with no matching parent
		// are left out, and each result carries its parent's OPPORTUNITY_TYPE_ID, sorted by that
		// value. Unlike the status list, this query applies no portal-visibility filter.
		return "select "
			+ "LOCALE_NAME, a.LOCALE_ID, a2.OPPORTUNITY_TYPE_ID , a.OPPORTUNITY_TYPE_DESC, a.CREATED_TS, a.UPDATED_TS, a.PARENT_ID, 'Y' as PERSISTENT "  
			+ " from   DEAL.LU_OPPORTUNITY_TYPE a,DEAL.LU_LOCALE l ,DEAL.LU_OPPORTUNITY_TYPE a2"
			+ " where a.LOCALE_ID = l.LOCALE_ID  and a.LOCALE_ID = ?"
		     + " and a.PARENT_ID = a2.OPPORTUNITY_TYPE_ID "
			+ " order by a2.OPPORTUNITY_TYPE_ID" ;
	}
}
