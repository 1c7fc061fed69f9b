package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuWinningPercentage;

import java.util.Collection;

/**
 * LuWinningPercentage Dao interface
 * 
 *
 */
public interface ILuWinningPercentageDao extends IDao {
	/**
	 * Returns a Collection of LuWinningPercentage object
	 * @param localeId
	 * @return
	 * @throws Exception
	 */
	public Collection<LuWinningPercentage> findByLocaleId(Long localeId) throws Exception;
}
