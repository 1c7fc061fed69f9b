/*
 * Declares lookups of LuIsvType records by type description and by locale id, on top of the
 * generic IDao operations.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuIsvType;

import java.util.Collection;

public interface ILuIsvTypeDao extends IDao{

    public LuIsvType findByTypeDesc(String typeDesc) throws Exception;
    
    public Collection<LuIsvType> findByLocaleId(Long localeId) throws Exception;
	
}
