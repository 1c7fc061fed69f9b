package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuState;

import java.util.Collection;

/**
 * Lookup State Dao
 * 
 */
public interface ILuStateDao extends IDao {

	/**
	 * returns a list of states filtered by countryCode
	 * @param countryCode
	 * @return List of states
	 * @throws Exception
	 */
	public Collection<LuState> findByCountryCde(Long countryCode) throws Exception;
	
	/**
	 * returns a LuState object
	 * @param stateName
	 * @return
	 * @throws Exception
	 */
	public LuState findByStateName(String stateName) throws Exception;
	
	/**
	 * Returns a Collection of LuState object
	 * @param localeId
	 * @return
	 * @throws Exception
	 */
	public Collection<LuState> findByLocaleId(Long localeId) throws Exception;
	
}
