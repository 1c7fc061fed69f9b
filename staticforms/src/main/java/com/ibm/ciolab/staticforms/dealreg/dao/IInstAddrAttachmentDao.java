/*
 * Extends IDao with a finder returning InstAddrAttachment entities keyed by a Long submission id
 * rather than a request id.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface IInstAddrAttachmentDao extends IDao {

	public java.util.Collection<com.ibm.ciolab.staticforms.dealreg.entities.InstAddrAttachment> findBySubmissionId(Long value0) throws Exception;
	
}
