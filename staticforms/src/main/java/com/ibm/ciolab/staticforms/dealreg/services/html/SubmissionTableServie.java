/*
 * Loads a partner submission by id and renders its opportunities as five HTML tables, one per
 * product kind. Opportunities are routed into per-kind lists by their request id prefix, and each
 * list goes to the matching EntityTable method. The results are joined in the order Power,
 * Pureflex, System x, Storage, LinuxONE, each followed by a line break.
 */
package com.ibm.ciolab.staticforms.dealreg.services.html;

import com.ibm.ciolab.staticforms.dealreg.businessdelegate.PartnerSubmission;
import com.ibm.ciolab.staticforms.dealreg.businessdelegate.PartnerSubmissionService;
import com.ibm.ciolab.staticforms.dealreg.entities.Opportunity;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityLinuxone;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityPower;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityPureflex;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityStorage;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunitySystemx;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class SubmissionTableServie implements ISubmissionTableServie {
	private static final long serialVersionUID = 3640196148608905878L;
	private static final Logger logger = Logger.getLogger(SubmissionTableServie.class);

	/**
	 * Overwritten on every createSubmissionTables call, so it holds the last submission this
	 * instance loaded.
	 */
	private PartnerSubmission submission = new PartnerSubmission();

	public SubmissionTableServie() {
		super();
	}

	@Override
	public String createSubmissionTables(Long submissionId) throws Exception {

		PartnerSubmissionService service = new PartnerSubmissionService();
		submission = service.findBySubmissionId(submissionId);
		// When no submission is found, the method returns an empty string instead of any tables.
		if (submission == null) {
			System.out.println("Submission is NULL!!");
			return "";
		}
		
		Iterator<Opportunity> io = submission.getOpportunities().iterator();
		Collection<OpportunityPower> power = new ArrayList<OpportunityPower>();
		Collection<OpportunityPureflex> flex = new ArrayList<OpportunityPureflex>();
		Collection<OpportunitySystemx> systemx = new ArrayList<OpportunitySystemx>();
		Collection<OpportunityStorage> storage = new ArrayList<OpportunityStorage>();
		Collection<OpportunityLinuxone> linuxone = new ArrayList<OpportunityLinuxone>();
		// Sort opportunities by their request id prefix
		while (io.hasNext()) {

			Opportunity opt = io.next();
			// The cast trusts the prefix: an opportunity with prefix P whose class is not
			// OpportunityPower throws ClassCastException. Prefixes other than P, U, X, S and L are
			// skipped and appear in no table.
			if (opt.getRequestIdPrefix().equals("P")) {
				power.add((OpportunityPower) opt);
			}
			if (opt.getRequestIdPrefix().equals("U")) {
				flex.add((OpportunityPureflex) opt);
			}
			if (opt.getRequestIdPrefix().equals("X")) {
				systemx.add((OpportunitySystemx) opt);
			}
			if (opt.getRequestIdPrefix().equals("S")) {
				storage.add((OpportunityStorage) opt);
			}
			if (opt.getRequestIdPrefix().equals("L")) {
				linuxone.add((OpportunityLinuxone) opt);
			}
		}

		// All five tables are emitted even when a list is empty; such a table shows a count of 0
		// and only its header row.
		String htmlCde = EntityTable.createPowerTable(power) + "<br/>" 
		+ EntityTable.createPureflexTable(flex) + "<br/>"
		+ EntityTable.createSystemxTable(systemx) + "<br/>"
		+ EntityTable.createStorageTable(storage) + "<br/>"
		+ EntityTable.createLinuxoneTable(linuxone) + "<br/>";

		return htmlCde;
	}
}
