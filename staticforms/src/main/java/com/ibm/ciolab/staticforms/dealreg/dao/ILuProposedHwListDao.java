package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuProposedHwList;

import java.util.Collection;

/**
 * Proposed HW List Dao interface
 * 
 *
 */
public interface ILuProposedHwListDao extends IDao {
	/**
	 * Returns a LuProposedHwList object
	 * @param hwDesc
	 * @return
	 * @throws Exception
	 */
	public LuProposedHwList findByHwDesc(String hwDesc) throws Exception;
	
	/**
	 * Returns a Collection of LuProposedHwList object
	 * @param localeId
	 * @return
	 * @throws Exception
	 */
	public Collection<LuProposedHwList> findByLocaleId(Long localeId) throws Exception;
}
