/*
 * Contract for listing role assignments filtered by location, brand and role name, and for adding
 * or removing one user's role across brands, locations and the federal flag.
 */
package com.ibm.ciolab.dealreg.ui.adminroles.services;

import com.ibm.ciolab.dealreg.ui.adminroles.entities.RoleAssignment;

import java.util.Collection;
import java.util.Set;

public interface IAdminRolesService {
	Collection<RoleAssignment>getRoleAssignments(
			String location,
			String brand,
			String roleName) throws Exception;
	
	void addUserRole(String emailAddr, String roleName, Set<String>brands, Set<String>locations, boolean federal, 
			String updateByUser) throws Exception;

	void deleteUserRole(String emailAddr, String roleName, String brand,
			String location, boolean federal, String updateByUser) throws Exception;
}
