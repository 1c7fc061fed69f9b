/*
 * Declares two role lookups on top of IDao: one by role name and one by the ibmUserId string, each
 * returning a collection of Role.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.Role;

import java.util.Collection;

public interface IRoleDao extends IDao {

	public Collection<Role> findRolesByName(String name) throws Exception;
	public Collection<Role> findRolesForIbmUser(String ibmUserId) throws Exception;
}
