/*
 * Builds and maps a per-program status count report. getQuery returns one SQL statement that, for
 * each of seven opportunity tables, joins its rows to the status lookup table, counts them per
 * status description and labels each group with a program name read from the DAO properties. UNION
 * merges the groups, which are sorted by program name and then by status. map turns each result
 * row into a ProgramCountPerStatus.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOConfigurationException;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.entities.ProgramCountPerStatus;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.management.RuntimeErrorException;

public class ProgramCountPerStatusQueryMapper extends BasicDao implements IQueryMapper {

	@Override
	public String getQuery() {
		//
		// Get Dao Properties to obtain program names
		//
		String query = null;
		Transaction.getInstance();
		
		try {
			// The property values are spliced in as quoted string literals rather than bound
			// parameters, so the returned text is complete SQL with no placeholders. Because UNION
			// rather than UNION ALL is used, two result rows with the same name, status and count
			// collapse into one.
			query = 
					"select '"+Transaction.getDAOProperties().getProperty("name.power", true)+"' as program_name , B.status_desc as status, count(1) as count "+
					"from deal.opportunity_power A , deal.lu_opportunity_status B "+ 
					"where A.opportunity_status_cde = B.opportunity_status_id "+
					"group by B.status_desc "+
					"Union "+ 
					"select '"+Transaction.getDAOProperties().getProperty("name.storage", true)+"' as program_name , B.status_desc as status , count(1)  as count "+ 
					"from deal.opportunity_storage A , deal.lu_opportunity_status B "+ 
					"where A.opportunity_status_cde = B.opportunity_status_id "+ 
					"group by B.status_desc  "+
					"Union "+ 
					"select '"+Transaction.getDAOProperties().getProperty("name.linuxone", true)+"' as program_name , B.status_desc as status , count(1)  as count "+ 
					"from deal.opportunity_linuxone A , deal.lu_opportunity_status B "+
					"where A.opportunity_status_cde = B.opportunity_status_id "+ 
					"group by B.status_desc  "+ 
					"Union "+ 
					"select '"+Transaction.getDAOProperties().getProperty("name.lenovooem", true)+"' as program_name , B.status_desc as status , count(1)  as count "+ 
					"from deal.opportunity_lenovooem A , deal.lu_opportunity_status B "+ 
					"where A.opportunity_status_cde = B.opportunity_status_id "+ 
					"group by B.status_desc  "+ 
					"Union "+ 
					"select '"+Transaction.getDAOProperties().getProperty("name.systemx", true)+"' as program_name , B.status_desc as status , count(1)  as count "+ 
					"from deal.opportunity_systemx A , deal.lu_opportunity_status B "+ 
					"where A.opportunity_status_cde = B.opportunity_status_id "+ 
					"group by B.status_desc  "+ 
					"Union "+ 
					"select '"+Transaction.getDAOProperties().getProperty("name.hvec", true)+"' as program_name , B.status_desc as status , count(1)  as count "+ 
					"from deal.opportunity_hvec A , deal.lu_opportunity_status B "+ 
					"where A.opportunity_status_cde = B.opportunity_status_id "+ 
					"group by B.status_desc  "+ 
					"Union "+ 
					"select '"+Transaction.getDAOProperties().getProperty("name.pureflex", true)+"' as program_name , B.status_desc as status , count(1)  as count "+ 
					"from deal.opportunity_pureflex A , deal.lu_opportunity_status B "+
					"where A.opportunity_status_cde = B.opportunity_status_id "+
					"group by B.status_desc  "+
					"order by 1, 2";
		} catch (DAOConfigurationException e) {
			// Both catches print the stack trace and rethrow an unchecked exception with no
			// wrapped Error, so callers of getQuery never receive a checked exception.
			e.printStackTrace();
			throw new RuntimeErrorException(null, "Exception thrown while retrieiving brand names.");
		} catch (Exception e) {
			// Any other failure while reading the properties ends the same way as a configuration
			// failure.
			e.printStackTrace();
			throw new RuntimeErrorException(null, "Exception thrown while retrieiving brand names.");
		}
		
		// query is non-null here, since every failed lookup leaves by a throw.
		return query;
	}

	/**
	 * Reads columns by the aliases given in getQuery; JDBC matches column labels
	 * case-insensitively, so the lower-case aliases in the query are found.
	 */
	@Override
	public ProgramCountPerStatus map(ResultSet rs) throws SQLException {
		// Create new
		ProgramCountPerStatus programCountPerStatus = new ProgramCountPerStatus();
		
		// Retrieve the column values from the result set.
		programCountPerStatus.setCount(rs.getLong("COUNT"));
		programCountPerStatus.setProgramName(rs.getString("PROGRAM_NAME"));
		programCountPerStatus.setStatus(rs.getString("STATUS"));
		
		return programCountPerStatus;
	}

}
