package com.ibm.ciolab.persistence.framework.service;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.util.Collection;

/**
 * This is the service counterpart of IDao, with save added. In DaoService each method runs in one
 * transaction. save picks insert, update or delete from each entity's transaction type and
 * persistent flag.
 */
public interface IDaoService {

	/**
	 * Find an entity by primary key. It supports composite keys.
	 * @param pk
	 * @return T
	 * @throws Exception
	 */
	<T extends GridCapableEntity> T findByPk(Object... pk) throws Exception;
	
	/**
	 * In a single transaction this method can execute a combination of inserts, 
	 * updates or deletes.
	 * @param vos
	 * @throws Exception
	 */
	<T extends GridCapableEntity> void save(Collection<T> vos) throws Exception;
	
	/**
	 * Returns all rows from a table.  
	 * @return Collection<T>
	 * @throws Exception
	 */
	<T extends GridCapableEntity> Collection<T> findAll() throws Exception;
	
	/**
	 * This is used to INSERT the object into the data store.
	 * @param vo
	 * @return the inserted key value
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
}
