/*
 * Represents one historical snapshot of an OpportunityEnduser record, adding a history id, the
 * changing user and the change time. These are readable through HistSchemaInterface together with
 * the inherited created and updated timestamps. The constructor forwards everything up to
 * persistent to the parent in the same order and stores the last three values itself.
 */
package com.ibm.ciolab.dealreg.ui.hist.entities;

import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityEnduser;

import java.sql.Timestamp;

public class OpportunityEnduserHist extends OpportunityEnduser implements HistSchemaInterface {
	private static final long serialVersionUID = -2879399412424888737L;

	private Long histId;
	private String updatedBy;
	private Timestamp histChangeTs;

	/**
	 * The Long codes for classification, relationship type, state and country, and the two blocks
	 * of four contact Strings, are all matched by position. A swap between them compiles but
	 * stores data in the wrong field. The three history values are kept as passed, null included.
	 */
	public OpportunityEnduserHist(Long submissionId, String fullEnduserName, String companyGovUrl,
			Long enduserClassificationCde, String enduserIntegrator, String federalAgencyName,
			Long isrIoemRelationshipTypeCde, boolean ibmRepFlag, String ibmRepName, String streetAddress, String city,
			Long stateCde, Long countryCde, String zipcode, String firstContactName, String firstContactTitle,
			String firstContactPhone, String firstContactEmail, String secondContactName, String secondContactTitle,
			String secondContactPhone, String secondContactEmail, Timestamp createdTs, Timestamp updatedTs,
			boolean persistent, Long histId, String updatedBy, Timestamp histChangeTs) {
		super(submissionId, fullEnduserName, companyGovUrl, enduserClassificationCde, enduserIntegrator,
				federalAgencyName, isrIoemRelationshipTypeCde, ibmRepFlag, ibmRepName, streetAddress, city, stateCde,
				countryCde, zipcode, firstContactName, firstContactTitle, firstContactPhone, firstContactEmail,
				secondContactName, secondContactTitle, secondContactPhone, secondContactEmail, createdTs, updatedTs,
				persistent);
		this.histId = histId;
		this.updatedBy = updatedBy;
		this.histChangeTs = histChangeTs;
	}

	@Override
	public Long getHistId() {
		return histId;
	}

	public void setHistId(Long histId) {
		this.histId = histId;
	}

	@Override
	public String getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	@Override
	public Timestamp getHistChangeTs() {
		return histChangeTs;
	}

	public void setHistChangeTs(Timestamp histChangeTs) {
		this.histChangeTs = histChangeTs;
	}
}
