/*
 * Represents one historical snapshot of an OpportunityGlobalDetail record, extending it with a
 * history id, the changing user and the change time, which HistSchemaInterface exposes together
 * with the inherited timestamps.
 */
package com.ibm.ciolab.dealreg.ui.hist.entities;

import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityGlobalDetail;

import java.sql.Date;
import java.sql.Timestamp;

public class OpportunityGlobalDetailsHist extends OpportunityGlobalDetail implements HistSchemaInterface {
	private static final long serialVersionUID = 2413407288347868998L;
	private Long histId;
	private String updatedBy;
	private Timestamp histChangeTs;

	/**
	 * leadingProgramCde comes after persistent here but is still a parent field, so it is passed
	 * last to the parent. histId, updatedBy and histChangeTs, which follow it, stay in this class.
	 */
	public OpportunityGlobalDetailsHist(Long submissionId, String opportunityName, String opportunityDesc,
			Date enduserDecisionDt, Long salesStageCde, Long winningPercentageCde, Timestamp createdTs,
			Timestamp updatedTs, boolean persistent, Long leadingProgramCde, Long histId, String updatedBy,
			Timestamp histChangeTs) {
		super(submissionId, opportunityName, opportunityDesc, enduserDecisionDt, salesStageCde, winningPercentageCde,
				createdTs, updatedTs, persistent, leadingProgramCde);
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
