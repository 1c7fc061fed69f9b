/*
 * Extends IDao with IbmUser queries: one single-result lookup by email address and three
 * collection queries related to roles.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface IIbmUserDao extends IDao {

	/**
	 * Returns one entity rather than a collection.
	 */
	public com.ibm.ciolab.staticforms.dealreg.entities.IbmUser findByEmailAddress(String value0) throws Exception;
	
	/**
	 * Takes a role string; findUsersWithExclusiveRole has the identical signature, so only the
	 * method chosen tells them apart.
	 */
	public java.util.Collection<com.ibm.ciolab.staticforms.dealreg.entities.IbmUser> findUsersWithRole(String role) throws Exception;
	
	public java.util.Collection<com.ibm.ciolab.staticforms.dealreg.entities.IbmUser> findUsersWithExclusiveRole(String role) throws Exception;
	
	/**
	 * Takes no role argument, unlike the two methods above it.
	 */
	public java.util.Collection<com.ibm.ciolab.staticforms.dealreg.entities.IbmUser> findUsersWithAnyRole() throws Exception;
	
}
