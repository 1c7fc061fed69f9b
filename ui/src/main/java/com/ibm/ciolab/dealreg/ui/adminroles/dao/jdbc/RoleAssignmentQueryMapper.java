/*
 * Builds a SQL query listing role assignments (role, user email, brand, location, federal flag) as
 * a union of three selects. The first resolves location through the state tables, the second
 * through the country tables, and the third reports 'Federal' for federal programs. A fourth
 * branch, added only when no location or brand filter is set, lists user roles that have no
 * program. Filters given to the constructor are stored as SQL fragments, quote-escaped, inlined
 * into the text rather than bound, and joined with OR. The map method turns each row into a
 * RoleAssignment.
 */
package com.ibm.ciolab.dealreg.ui.adminroles.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.adminroles.entities.RoleAssignment;
import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class RoleAssignmentQueryMapper extends BasicDao implements IQueryMapper {
	private final static Logger LOGGER = Logger.getLogger(RoleAssignmentQueryMapper.class);
	/**
	 * Each fragment stays null when its filter was not given; a null fragment adds nothing to the
	 * query.
	 */
	private String stateLocationQueryPart;
	private String countryLocationQueryPart;
	private String brandQueryPart;
	private String roleNameQueryPart;
	
	public RoleAssignmentQueryMapper(String location, String brand, String roleName) {
		super();
		
		// each given filter becomes a condition on the matching column
		if (location != null) {
			// The same location is tested as a country name in the country branch and as a state
			// name in the state branch. For example, O'Hare becomes luc.country_name = 'O''Hare'.
			countryLocationQueryPart = " luc.country_name = '" + escapeQuotes(location) + "'";
			stateLocationQueryPart = " lus.state_name = '" + escapeQuotes(location) + "'";
			
		}
		
		if (brand != null) {
			this.brandQueryPart = " lup.program_name = '" + escapeQuotes(brand) + "'";
			
		}
		if (roleName != null) {
			this.roleNameQueryPart = " r.role_name = '" + escapeQuotes(roleName) + "'";
			
		}
	}
	
	// doubles single quotes so a value stays inside its SQL string literal
	private static String escapeQuotes(String value) {
		// Throws on null, which the constructor avoids by calling this only for non-null
		// arguments.
		return value.replace("'", "''");
	}
	
	private String appendRestOfQueryCountryUnion() {
		// Returns an empty string when no filter applies to this branch, so the branch then lists
		// all of its rows.
		if (countryLocationQueryPart == null && brandQueryPart == null && roleNameQueryPart == null) {
			return "";
		} else {
			StringBuffer restOfQuery = new StringBuffer();
			// With brand X and role R only, this yields " and ( lup.program_name = 'X' or
			// r.role_name = 'R')", so a row passes if it matches any one filter.
			restOfQuery.append(" and (");
			if (countryLocationQueryPart != null) {
				restOfQuery.append(this.countryLocationQueryPart);
			}
			if (brandQueryPart != null) {
				// longer than " and (" means a condition is already present
				if (restOfQuery.length() > 6) {
					restOfQuery.append(" or ");
				}
				restOfQuery.append(brandQueryPart);
			}
			if (roleNameQueryPart != null) {
				if (restOfQuery.length() > 6) {
					restOfQuery.append(" or ");
				}
				restOfQuery.append(roleNameQueryPart);
			}
			restOfQuery.append(")");
			return restOfQuery.toString();
		}
	}
	
	private String appendRestOfQueryStateUnion() {
		if (stateLocationQueryPart == null && brandQueryPart == null && roleNameQueryPart == null) {
			return "";
		} else {
			StringBuffer restOfQuery = new StringBuffer();
			restOfQuery.append(" and (");
			if (stateLocationQueryPart != null) {
				restOfQuery.append(this.stateLocationQueryPart);
			}
			if (brandQueryPart != null) {
				if (restOfQuery.length() > 6) {
					restOfQuery.append(" or ");
				}
				restOfQuery.append(brandQueryPart);
			}
			if (roleNameQueryPart != null) {
				if (restOfQuery.length() > 6) {
					restOfQuery.append(" or ");
				}
				restOfQuery.append(roleNameQueryPart);
			}
			
			restOfQuery.append(")");
			return restOfQuery.toString();
		}
	}
	
	/**
	 * Uses the country fragment because the federal branch joins the country tables, even though
	 * this branch always reports 'Federal' as its location.
	 */
	private String appendRestOfQueryFederalUnion() {
		if (countryLocationQueryPart == null && brandQueryPart == null && roleNameQueryPart == null) {
			return "";
		} else {
			StringBuffer restOfQuery = new StringBuffer();
			restOfQuery.append(" and (");
			if (countryLocationQueryPart != null) {
				restOfQuery.append(this.countryLocationQueryPart);
			}
			if (brandQueryPart != null) {
				if (restOfQuery.length() > 6) {
					restOfQuery.append(" or ");
				}
				restOfQuery.append(brandQueryPart);
			}
			if (roleNameQueryPart != null) {
				if (restOfQuery.length() > 6) {
					restOfQuery.append(" or ");
				}
				restOfQuery.append(roleNameQueryPart);
			}
			restOfQuery.append(")");
			return restOfQuery.toString();
		}
	}
	
	private String appendRestOfQueryUserRoleUnion() {
		// Only the role filter applies here, because this branch has no program or location
		// columns to compare.
		if (roleNameQueryPart == null) {
			return "";
		} else {
			StringBuffer restOfQuery = new StringBuffer();
			restOfQuery.append(" and (");
			restOfQuery.append(this.roleNameQueryPart);
			restOfQuery.append(")");
			return restOfQuery.toString();
		}
	}

	public String getQuery() {
		// UNION drops duplicate rows across branches. The final order by uses the output aliases,
		// which every branch shares.
		String oneHugeQuery = beginningOfQueryStateUnion() + appendRestOfQueryStateUnion() + " \nunion "
				+ beginningOfQueryCountryUnion() + appendRestOfQueryCountryUnion() + " \nunion " + beginningOfQueryFederalUnion()
				+ appendRestOfQueryFederalUnion() + appendUserRolesWithoutUserProgramIfNecessary() + " \norder by role_name, email_addr, brand, location"; 
		LOGGER.debug(oneHugeQuery);
		return oneHugeQuery;
	}
	
	private String beginningOfQueryStateUnion() {
		// Location falls back to 'Federal' when no state row joins and the program is marked
		// federal; otherwise it is null.
		return "\nselect r.role_name as role_name,\n iu.email_addr as email_addr,\n lup.program_name as brand,\n coalesce(lus.state_name, (CASE WHEN up.federal = 'Y' THEN 'Federal' END)) as location,\nup.federal \n" +
				"from deal.lu_program lup,\ndeal.user_role ur,\ndeal.role r,\ndeal.user_program up \n" +
				"left outer join deal.user_state us on up.user_prg_id = us.user_prg_id \n" +
				"left outer join deal.lu_state lus on us.state_id = lus.state_id,\ndeal.ibm_user iu \nwhere iu.user_id = ur.user_id \n" +
				"and ur.role_id = r.role_id \nand up.user_role_id = ur.user_role_id  \nand lup.program_id = up.prog_id ";	
	}
	
	private String beginningOfQueryCountryUnion() {
		return "\nselect r.role_name as role_name,\n iu.email_addr as email_addr,\n lup.program_name as brand,\n coalesce(luc.country_name, (CASE WHEN up.federal = 'Y' THEN 'Federal' END)) as location,\nup.federal \n" +
				"from deal.lu_program lup,\ndeal.user_role ur,\ndeal.role r,\ndeal.user_program up \n" +
				"left outer join deal.user_country uc on up.user_prg_id = uc.user_prg_id \n" +
				"left outer join deal.lu_country luc on uc.country_id = luc.country_id,\ndeal.ibm_user iu \nwhere iu.user_id = ur.user_id \n" +
				"and ur.role_id = r.role_id \nand up.user_role_id = ur.user_role_id  \nand lup.program_id = up.prog_id ";
	}
		
	private String beginningOfQueryFederalUnion() {
		// Limited to programs with federal = 'Y'; the location is the fixed text 'Federal'.
		return "\nselect r.role_name as role_name,\n iu.email_addr as email_addr,\n lup.program_name as brand,\n 'Federal' as location,\nup.federal \n" +
				"from deal.lu_program lup,\ndeal.user_role ur,\ndeal.role r,\ndeal.user_program up \n" +
				"left outer join deal.user_country uc on up.user_prg_id = uc.user_prg_id \n" +
				"left outer join deal.lu_country luc on uc.country_id = luc.country_id,\ndeal.ibm_user iu \nwhere iu.user_id = ur.user_id \n" +
				"and ur.role_id = r.role_id \nand up.user_role_id = ur.user_role_id  \nand lup.program_id = up.prog_id  \n" +
				"and up.federal = 'Y' ";	
	}
	
	private String appendUserRolesWithoutUserProgramIfNecessary() {
		// This branch's brand and location are always null, so it is added only when neither is
		// filtered; a role filter still narrows it.
		if(countryLocationQueryPart == null && brandQueryPart == null && stateLocationQueryPart == null) {
			// The null columns keep the same column count and order as the other branches, as the
			// union requires. The not-exists clause picks only user roles with no user_program
			// row.
			String query = " \nunion \nselect r.role_name as role_name,\n iu.email_addr as email_addr,\n null as brand,\n null as location,\n null as federal  \n" +
					"from  deal.user_role ur,\n" +
					"deal.role r,\n" +
					"deal.ibm_user iu \n" +
					"where iu.user_id = ur.user_id \n" +
					"and ur.role_id = r.role_id \n" +
					"and not exists (select 1 from deal.user_program up where up.user_role_id = ur.user_role_id)" + appendRestOfQueryUserRoleUnion();
			return query;
		} else {
			return "";
		}
	}
	

	public RoleAssignment map(ResultSet rs) throws SQLException {
		RoleAssignment vo = new RoleAssignment();
		vo.setRoleName(rs.getString("ROLE_NAME"));
		vo.setEmailAddr(rs.getString("EMAIL_ADDR"));
		vo.setBrand(rs.getString("BRAND"));
		vo.setLocation(rs.getString(("LOCATION")));
		// The federal flag is kept as the raw string, so it stays null for rows from the role-only
		// branch.
		vo.setFederal(rs.getString("FEDERAL"));
		return vo ;
	}
	

}
