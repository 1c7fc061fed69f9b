/*
 * Empty extension of IDao; its contract is entirely inherited.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface IEmailTemplateProgramDao extends IDao {

	
	
}
