/*
 * Pairs one BP decision email log with its attachment logs, both set through plain accessors.
 * Nothing here fills or checks them: attachments stays null until setAttachments is called, and
 * the list is kept by reference.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.entities;

import com.ibm.ciolab.staticforms.dealreg.entities.BpDecisionAttachmentLog;
import com.ibm.ciolab.staticforms.dealreg.entities.BpDecisionEmailLog;

import java.util.List;

/**
 * Holder for a BP decision email log entry together with its attachment log entries.
 */
public class BpDecisionEmailWithAttachmentsLog {

	private BpDecisionEmailLog email;
	private List<BpDecisionAttachmentLog> attachments;
	
	public BpDecisionEmailLog getEmail() {
		return email;
	}
	public void setEmail(BpDecisionEmailLog email) {
		this.email = email;
	}
	public List<BpDecisionAttachmentLog> getAttachments() {
		return attachments;
	}
	public void setAttachments(List<BpDecisionAttachmentLog> attachments) {
		this.attachments = attachments;
	}
	
	
			
}
