/*
 * Supplies CrudDao with the SQL and parameter mapping for DEAL.LU_OPPORTUNITY_TYPE. Each getSQL
 * method returns a statement whose ? placeholders are filled, in order, from the array the
 * matching mapFor method builds; every select also returns a constant 'Y' column that mapForSelect
 * turns into the persistent flag.
 */
package testinfrastructure.crudapi;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;

import java.sql.ResultSet;
import java.sql.SQLException;

public final class LuOpportunityTypeDao extends CrudDao  implements ILuOpportunityTypeDao {

	public LuOpportunityTypeDao(String connectionName) {
		super(connectionName);
	}

	@Override
	protected String getSQL_FIND_BY_ID() {
		return "select " +
		  "  OPPORTUNITY_TYPE_ID," +
		  "  OPPORTUNITY_TYPE_DESC," +
		  "  CREATED_TS," +
		  "  UPDATED_TS," + 
		  "  'Y' as PERSISTENT from DEAL.LU_OPPORTUNITY_TYPE where " +
		  "  OPPORTUNITY_TYPE_ID = ?   ";
	}
	
	private String getSQL_FIND_BY_OPPORTUNITY_TYPE_DESC() {
		// ucase on both sides makes the match case-insensitive, so an argument of "renewal" finds
		// a stored "Renewal".
		return "select " +
		  "  OPPORTUNITY_TYPE_ID," +
		  "  OPPORTUNITY_TYPE_DESC," +
		  "  CREATED_TS," +
		  "  UPDATED_TS," + 
		  "  'Y' as PERSISTENT from DEAL.LU_OPPORTUNITY_TYPE where ucase(OPPORTUNITY_TYPE_DESC) = ucase(?)";
	}

	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {
		return "select " +
		  "  OPPORTUNITY_TYPE_ID," +
		  "  OPPORTUNITY_TYPE_DESC," +
		  "  CREATED_TS," +
		  "  UPDATED_TS," + 
		  "  'Y' as PERSISTENT from "  +
		  " DEAL.LU_OPPORTUNITY_TYPE order by " + 
		  "   OPPORTUNITY_TYPE_ID   ";
	}

	@Override
	protected String getSQL_INSERT() {
		// Only the description is bound; the other columns are not listed, so the table's own
		// defaults or generation fill them.
		return " insert into DEAL.LU_OPPORTUNITY_TYPE " +
				"(" +
				"   OPPORTUNITY_TYPE_DESC" +
				"        ) values " +
				"(" +
				"   ?" +
				"        ) ";
	}

	@Override
	protected String getSQL_UPDATE() {
		// UPDATED_TS is set from the database clock, not from the entity, and CREATED_TS is left
		// unchanged.
		return " update DEAL.LU_OPPORTUNITY_TYPE set UPDATED_TS = current timestamp, OPPORTUNITY_TYPE_DESC = ? " +
		"        where" +
		"    OPPORTUNITY_TYPE_ID = ?     " ;
	}

	@Override
	protected String getSQL_DELETE() {
		return "delete from DEAL.LU_OPPORTUNITY_TYPE where " +
		"    OPPORTUNITY_TYPE_ID = ?     " ;
	}

	@Override
	protected Object[] mapForDelete(GridCapableEntity vo) {

		LuOpportunityType luOpportunityType = (LuOpportunityType) vo;
		Object values[] = {luOpportunityType.getOpportunityTypeId()};
		return values;
	}

	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo) {

		LuOpportunityType luOpportunityType = (LuOpportunityType) vo;
		// Order matches the update statement: description for the first placeholder, id for the
		// WHERE clause.
		Object values[] = {luOpportunityType.getOpportunityTypeDesc(), luOpportunityType.getOpportunityTypeId()};
		return values;
	}

	@Override
	protected Object[] mapForInsert(GridCapableEntity vo) {

		LuOpportunityType luOpportunityType = (LuOpportunityType) vo;
		Object values[] = {luOpportunityType.getOpportunityTypeDesc()};
		return values;
	}

	@Override
	protected LuOpportunityType mapForSelect(ResultSet resultSet) throws SQLException {
		// Rows from these selects always carry 'Y', so every mapped entity comes back persistent
		// and a later save with type UPDATE updates it rather than inserting. JDBC column label
		// lookup is case-insensitive, so "persistent" reads the PERSISTENT alias.
		return new LuOpportunityType(
				resultSet.getLong("OPPORTUNITY_TYPE_ID"),
				resultSet.getString("OPPORTUNITY_TYPE_DESC"),
				resultSet.getDate("CREATED_TS"),
				resultSet.getDate("UPDATED_TS"),
				resultSet.getString("persistent").equals("Y") ? true : false );
	}

	@Override
	protected void validatePkForInsert(GridCapableEntity vo) {

		if (((LuOpportunityType) vo).getOpportunityTypeId() != null) {
			throw new IllegalArgumentException("LuOpportunityType is already created, the OpportunityTypeId is not null.");
		}

	}

	@Override
	protected void validatePkForUpdate(GridCapableEntity vo) {

		if (((LuOpportunityType) vo).getOpportunityTypeId() == null) {
			throw new IllegalArgumentException("LuOpportunityType is not created yet, the OpportunityTypeId is null.");
		}
	}

	public LuOpportunityType findByOpportunityTypeDesc(String opportunityTypeDesc) throws Exception {
		return (LuOpportunityType) find(getSQL_FIND_BY_OPPORTUNITY_TYPE_DESC(), opportunityTypeDesc);
	}
}
