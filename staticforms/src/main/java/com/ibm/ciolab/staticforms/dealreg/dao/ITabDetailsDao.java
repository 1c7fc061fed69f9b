/*
 * Names an IDao subtype for tab details without adding any operations.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface ITabDetailsDao extends IDao {


}
