/*
 * Pairs a status code with a request id through lower-case accessor names such as getoppStatusCde;
 * unlike the entities beside it, it is neither a GridCapableEntity nor Serializable.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import org.apache.commons.lang.builder.ToStringBuilder;

public class CheckPreviousRegistrationStatus {
    
	private Long oppStatusCde;
    
    private String requestId;
    
    public Long getoppStatusCde() {
        return oppStatusCde;
    }
    
    public void setoppStatusCde(Long oppStatusCde) {
        this.oppStatusCde = oppStatusCde;
    }
    
    public String getrequestId() {
        return requestId;
    }
    
    public void setrequestId(String requestId) {
    	this.requestId = requestId;
    }

	/**
	 * Lists both fields by reflection, showing null for any that is unset.
	 */
	public String toString() {
	    return ToStringBuilder.reflectionToString(this);
	}
}
