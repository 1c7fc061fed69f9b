package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuProgram;

import java.util.Collection;

/**
 * LU program Dao interface
 * 
 *
 */
public interface ILuProgramDao extends IDao {
	/**
	 * Returns a LuProgram object
	 * @param programName
	 * @return
	 * @throws Exception
	 */
	public LuProgram findByProgramName(String programName) throws Exception;
	
	/**
	 * Returns a Collection of LuProgram object
	 * @param localeId
	 * @return
	 * @throws Exception
	 */
	public Collection<LuProgram> findByLocaleId(Long localeId) throws Exception;
}
