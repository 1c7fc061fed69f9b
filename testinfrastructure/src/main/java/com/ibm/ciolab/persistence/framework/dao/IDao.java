package com.ibm.ciolab.persistence.framework.dao;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.util.Collection;

/**
 * This is the data access contract for one entity type. T is inferred from the call site, so
 * assigning a result to the wrong entity type fails with ClassCastException.
 */
public interface IDao {

	/**
	 * Find an entity by primary key. It supports composite keys.
	 * @param pk
	 * @return T
	 * @throws Exception
	 */
	<T extends GridCapableEntity> T findByPk(Object... pk) throws Exception;
	
	/**
	 * This is used to INSERT the object into the data store.
	 * @param vo
	 * @return Long
	 * @throws Exception
	 */
	<T extends GridCapableEntity> Long insert(T vo) throws Exception;
	
	/**
	 * This is used to UPDATE the object into the data store.
	 * @param vo
	 * @throws Exception
	 */
	<T extends GridCapableEntity> void update(T vo) throws Exception;
	
	/**
	 * This is used to DELETE the object from the data store.
	 * @param vo
	 * @throws Exception
	 */
	<T extends GridCapableEntity> void delete(T vo) throws Exception;
	
	/**
	 * Returns all rows from a table.  
	 * @return Collection<T>
	 * @throws Exception
	 */
	<T extends GridCapableEntity> Collection<T> findAll() throws Exception;
}
