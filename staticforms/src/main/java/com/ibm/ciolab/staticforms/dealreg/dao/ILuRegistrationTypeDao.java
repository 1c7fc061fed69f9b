package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuRegistrationType;

import java.util.Collection;

/**
 * Lookup DAO for LuRegistrationType. findByRegType returns a single entity, and findByLocaleId
 * returns a Collection for one locale.
 */
public interface ILuRegistrationTypeDao extends IDao {
	/**
	 * Returns a LuRegistrationType object
	 * @param regType
	 * @return
	 * @throws Exception
	 */
	public LuRegistrationType findByRegType(String regType) throws Exception;
	
	/**
	 * Returns a Collection of LuRegistrationType object
	 * @param localeId
	 * @return
	 * @throws Exception
	 */
	public Collection<LuRegistrationType> findByLocaleId(Long localeId) throws Exception;
}
