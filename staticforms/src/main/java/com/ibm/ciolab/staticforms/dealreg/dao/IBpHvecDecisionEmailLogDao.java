/*
 * Empty extension of IDao; every usable operation is inherited.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface IBpHvecDecisionEmailLogDao extends IDao {

	
	
}
