/*
 * Extends IDao with two ColumnDetails lookups keyed by an int grid id.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface IColumnDetailsDao extends IDao {

	/**
	 * Collection form keyed by grid id alone; findByGridIdAndColId adds an int column id and
	 * returns one entity.
	 */
	public java.util.Collection<com.ibm.ciolab.staticforms.dealreg.entities.ColumnDetails> findByGridId(int value0) throws Exception;
	
	public com.ibm.ciolab.staticforms.dealreg.entities.ColumnDetails findByGridIdAndColId(int value0,int value1) throws Exception;
	
}
