package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuIsrIoemRelation;

import java.util.Collection;

/**
 * Lookup DAO for LuIsrIoemRelation. findByTypeDesc returns a single entity, and findByLocaleId
 * returns a Collection for one locale.
 */
public interface ILuIsrIoemRelationDao extends IDao {
	
	/**
	 * Returns a LuIsrIoemRelation
	 * @param typeDesc
	 * @return
	 * @throws Exception
	 */
	public LuIsrIoemRelation findByTypeDesc(String typeDesc) throws Exception;
	
	/**
	 * Returns a Collection of LuIsrIoemRelation that matches localeId
	 * @param localeId
	 * @return
	 * @throws Exception
	 */
	public Collection<LuIsrIoemRelation> findByLocaleId(Long localeId) throws Exception;
}
