/*
 * Declares a DAO contract, built on IDao, for fetching revenue attachment records that belong to
 * an outcome review.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevAttachment;

import java.util.Collection;

/**
 * Lenovo OEM Revenue Attachment DAO
 * 
 * 
 */
public interface IOpportunityLenovooemRevAttachmentDao extends IDao {
	/**
	 * Callers must handle the broad checked Exception, and they receive a Collection of
	 * OpportunityRevAttachment entities matched by review id.
	 */
	public Collection<OpportunityRevAttachment> findByOutcomeReviewId(Long reviewId) throws Exception;
}
