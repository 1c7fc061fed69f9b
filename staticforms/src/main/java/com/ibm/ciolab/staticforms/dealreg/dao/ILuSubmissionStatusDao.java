package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuSubmissionStatus;

import java.util.Collection;

/**
 * Submission Status DAO interface 
 * 
 *
 */
public interface ILuSubmissionStatusDao extends IDao {
	/**
	 * Returns a LuSubmissionStatus 
	 * @param statusDesc
	 * @return
	 * @throws Exception
	 */
	public LuSubmissionStatus findByStatusDesc(String statusDesc) throws Exception;
	
	/**
	 * Returns a Collection of LuSubmissionStatus 
	 * @param localeId
	 * @return
	 * @throws Exception
	 */
	public Collection<LuSubmissionStatus> findByLocaleId(Long localeId) throws Exception;
}
