package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

/**
 * Lookup Locale Dao interface
 * 
 */
public interface ILuLocaleDao extends IDao {
	
	/*
	 * No custom methods
	 */
}
