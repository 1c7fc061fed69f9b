/*
 * Extends IDao with a lookup returning a single GridDetails for an int tab id and an int grid id.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface IGridDetailsDao extends IDao {

	public com.ibm.ciolab.staticforms.dealreg.entities.GridDetails findByTabIdAndGridId(int value0,int value1) throws Exception;
	
}
