package com.ibm.ciolab.dealreg.ui.viewform.services;

import com.ibm.ciolab.dealreg.ui.viewform.entities.DealRegistrationForm;

import java.util.List;

/**
 * This interface provides services to retrieve the Deal Registration Form
 * 
 */
public interface IViewFormService {

	//loads modifiable form
	public DealRegistrationForm loadForm(Long Id) throws Exception;
	
	//loads non-modifiable form
	public DealRegistrationForm loadQuickForm(Long Id) throws Exception;
        
        /**
         * Takes the id as a String, unlike the form loaders above, which take a Long.
         */
        public String getRequestId(String Id) throws Exception;
        
        /**
         * Returns a list, so callers must handle more than one request id.
         */
        public List<String> getRequestIdFromAuditTrail(String Id) throws Exception;
	
}
