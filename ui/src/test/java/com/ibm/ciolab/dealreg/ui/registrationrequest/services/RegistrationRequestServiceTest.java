/*
 * Drives RegistrationRequestService through submissions built with the shared fixtures. It covers
 * the registration grid in its 13- and 19-argument forms, the report query, the CMR and deal-reg
 * number updates, status changes with their approval bookkeeping, and the reprocess path that
 * reopens a parent. Each test submits its own opportunities and narrows every result to its own
 * submission id through mine, so rows from other tests never affect the assertions. Request ids
 * are formed as a brand letter plus the submission id, with E or U appended for extension and
 * update requests.
 */
package com.ibm.ciolab.dealreg.ui.registrationrequest.services;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static testsupport.Db.*;
import static testsupport.Fixtures.*;

import com.ibm.ciolab.dealreg.ui.registrationrequest.entities.RegistrationRequest;
import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.staticforms.dealreg.businessdelegate.PartnerSubmission;
import com.ibm.ciolab.staticforms.dealreg.businessdelegate.PartnerSubmissionService;
import com.ibm.ciolab.staticforms.dealreg.entities.*;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.*;

import org.junit.Test;

/** Jobs A21-A25 of RegistrationRequestService. */
public class RegistrationRequestServiceTest {
	private final RegistrationRequestService svc = new RegistrationRequestService();

	private static Set<String> set(String... values) {
		return new HashSet<String>(asList(values));
	}

	/** @return the rows of submission sid, in result order */
	private static List<RegistrationRequest> mine(Collection<RegistrationRequest> rows, long sid) {
		List<RegistrationRequest> result = new ArrayList<RegistrationRequest>();
		for (RegistrationRequest r : rows)
			if (r.getSubmissionId() == sid)
				result.add(r);
		return result;
	}

	/**
	 * Reduces a result to the request ids of one submission, keeping result order so that sort
	 * assertions can compare lists.
	 */
	private static List<String> ids(Collection<RegistrationRequest> rows, long sid) {
		List<String> result = new ArrayList<String>();
		for (RegistrationRequest r : mine(rows, sid))
			result.add(r.getRequestId());
		return result;
	}

	/**
	 * Fills only the filters this file varies: bp goes first, brands third, statuses fourth,
	 * enduser ninth, regId tenth and submissionId eleventh; everything else stays null.
	 */
	private Collection<RegistrationRequest> grid(String bp, Set<String> brands, Set<String> statuses, String enduser, String regId,
			String submissionId) throws Exception {
		return svc.getRegistrationRequests(bp, null, brands, statuses, null, null, null, null, enduser, regId, submissionId, null, null);
	}

	/**
	 * Sorts by request id with true as the descending flag (registrationGrid shows true reverses
	 * the order), so X comes before L.
	 */
	private Collection<RegistrationRequest> sorted(String bp, String enduser, String submissionId, Integer max, String tab) throws Exception {
		return svc.getRegistrationRequests(bp, null, null, null, null, null, null, null, enduser, null, submissionId, null, null,
				"requestid", true, max, null, null, tab);
	}

	/**
	 * Passes enduser in both the first and the ninth slot, so one value drives the partner filter
	 * and the end-user filter together.
	 */
	private Collection<RegistrationRequest> report(String enduser, String submissionId, String tab) throws Exception {
		return svc.getRegistrationReportRequests(enduser, null, null, null, null, null, null, null, enduser, null, submissionId, null, null, tab);
	}

	@Test // A21: the 13-argument grid filters by brand, status, distributor, registration and submission id, and ignores the name filters; the 19-argument one sorts by distributor
	public void registrationGrid() throws Exception {
		String n = u("Grid"), reg = u("Reg"), dist = u("Dist");
		// The Power row has status 2, a deal-reg number and its own distributor. The Storage row
		// has status 3 and a distributor whose name sorts after the first because of the added z.
		OpportunityPower p = opp(new OpportunityPower(), 2);
		p.setDealRegNumber(reg);
		p.setDistributorCde(exec("insert into deal.lu_distributor (distributor_name, locale_id) values (?, 1)", dist));
		OpportunityStorage st = opp(new OpportunityStorage(), 3);
		st.setDistributorCde(exec("insert into deal.lu_distributor (distributor_name, locale_id) values (?, 1)", dist + "z"));
		long sid = submit(n, p, st);
		String s = "" + sid;
		// Names that match nothing still return both rows, which shows the 13-argument form
		// ignores the bp and end-user filters.
		assertEquals(asList("P" + s, "S" + s), ids(grid("x" + n, null, null, "x" + n, null, s), sid));
		for (boolean desc : new boolean[] { false, true })
			assertEquals(desc ? asList("S" + s, "P" + s) : asList("P" + s, "S" + s), ids(svc.getRegistrationRequests(null, null, null, null,
					null, null, null, null, null, null, s, null, null, "distributorName", desc, null, null, null, null), sid));
		assertEquals(asList("S" + s), ids(grid(null, set(prop("name.storage")), null, null, null, s), sid));
		assertEquals(asList("S" + s), ids(grid(null, null, set(prop("status.approved")), null, null, s), sid));
		// The sixth argument filters by distributor name, and only the Power row carries dist.
		assertEquals(asList("P" + s), ids(svc.getRegistrationRequests(null, null, null, null, null, set(dist), null, null, null, null, s, null, null), sid));
		// A lower-cased registration id still finds the row, so that filter ignores case.
		assertEquals(asList("P" + s), ids(grid(null, null, null, null, reg.toLowerCase(), s), sid));
		// The submission filter also accepts a request id, even with a lower-case prefix, and then
		// narrows the result to that brand.
		assertEquals(asList("S" + s), ids(grid(null, null, null, null, null, "s" + s), sid));
		RegistrationRequest row = mine(grid(null, null, null, null, null, "P" + s), sid).get(0);
		assertEquals(prop("name.power"), row.getBrand());
		assertEquals(n, row.getBusinessPartner());
		assertEquals(reg, row.getRegistrationId());
		// A value that is neither a number nor a letter followed by a number ends in
		// NumberFormatException.
		assertTrue(thrown(() -> grid(null, null, null, null, null, "12-3")) instanceof NumberFormatException);
	}

	@Test // A21: the 19-argument grid leaves out statuses 1, 6, 24 and 25, filters names (a quote in them too) only on adminTab, sorts and limits rows
	public void sortedGridRules() throws Exception {
		String n = u("Dewey's");
		// Statuses 1, 6, 24 and 25 are the ones left out, so only LinuxONE at 2 and System x at 3
		// should remain.
		long sid = submit(n, opp(new OpportunityPower(), 1), opp(new OpportunityStorage(), 6), opp(new OpportunityLenovooem(), 24),
				opp(new OpportunityHvec(), 25), opp(new OpportunityLinuxone(), 2), opp(new OpportunitySystemx(), 3));
		String s = "" + sid;
		List<String> both = asList("X" + s, "L" + s);
		assertEquals(both, ids(sorted(null, null, s, null, "regTab"), sid));
		assertEquals(both, ids(sorted(n, n, s, null, "adminTab"), sid));
		// On adminTab, a mismatched name in either the partner filter or the end-user filter
		// removes every row.
		assertTrue(ids(sorted("x" + n, null, s, null, "adminTab"), sid).isEmpty());
		assertTrue(ids(sorted(null, "x" + n, s, null, "adminTab"), sid).isEmpty());
		assertEquals(both, ids(sorted("x" + n, "x" + n, s, null, "regTab"), sid));
		// A max of 1 limits the rows only on regTab without a name filter, as the next two lines
		// show.
		assertEquals(1, sorted(null, null, s, 1, "regTab").size());
		assertEquals(both, ids(sorted("x" + n, null, s, 1, "regTab"), sid)); // no limit on regTab with a name
		assertEquals(both, ids(sorted(null, null, s, 1, null), sid)); // no limit without a tab
	}

	@Test // A22: the report keeps every status and the BP CEID; the end-user and partner filters (a quote in them too) apply only on adminTab
	public void registrationReport() throws Exception {
		String n = u("Dewey's");
		long sid = submit(n, opp(new OpportunityPower(), 1), opp(new OpportunityStorage(), 6));
		String s = "" + sid;
		// regTab ignores the mismatched end-user name and keeps statuses 1 and 6, which the grid
		// leaves out.
		List<RegistrationRequest> rows = mine(report("x" + n, s, "regTab"), sid);
		assertEquals(2, rows.size());
		// The BP CEID comes back as the name given to submit.
		assertEquals(n, rows.get(0).getBpCeid());
		assertTrue(mine(report("x" + n, s, "adminTab"), sid).isEmpty());
		assertEquals(2, mine(report(n, s, "adminTab"), sid).size());
	}

	@Test // A23
	public void updateCmrAndDealRegNumber() throws Exception {
		long sid = submit(u("Cmr"), opp(new OpportunityStorage(), 2));
		// Both updates address the row by its full request id; read reloads it to confirm the
		// columns changed.
		svc.updateCmr("CMR1", "S" + sid);
		svc.updateDealRegNumber("REG1", "S" + sid);
		Opportunity o = read("S" + sid);
		assertEquals("CMR1", o.getCmr());
		assertEquals("REG1", o.getDealRegNumber());
	}

	@Test // A23, A24: an unknown prefix, a missing row or an unknown status is refused; a null id throws an NPE
	public void unknownPrefixMissingRowOrStatus() throws Exception {
		String approved = prop("status.approved");
		// A prefix with no brand table fails with its own message before any row is looked up.
		assertTrue(thrown(() -> svc.updateCmr("c", "Q1")).getMessage().startsWith("No opportunity found"));
		assertTrue(thrown(() -> svc.updateDealRegNumber("c", "Q1")).getMessage().startsWith("No opportunity found"));
		assertTrue(thrown(() -> svc.updateStatus(approved, "Q1", null)).getMessage().startsWith("No opportunity found"));
		// A known prefix with a missing row fails with a message naming that brand's table.
		assertTrue(thrown(() -> svc.updateCmr("c", "P-none")).getMessage().startsWith("No OPPORTUNITY_POWER row"));
		assertTrue(thrown(() -> svc.updateDealRegNumber("c", "U-none")).getMessage().startsWith("No OPPORTUNITY_PUREFLEX row"));
		assertTrue(thrown(() -> svc.updateStatus(approved, "X-none", null, null, "r", null)).getMessage()
				.startsWith("No OPPORTUNITY_SYSTEMX row"));
		// An unknown status name fails on the status lookup, even for a well-formed id.
		assertTrue(thrown(() -> svc.updateStatus(u("nope"), "P1", null)).getMessage().startsWith("No LU_OPPORTUNITY row"));
		// A null id surfaces as NullPointerException rather than either message above.
		assertTrue(thrown(() -> svc.updateCmr("c", null)) instanceof NullPointerException);
	}

	@Test // A24: submitted or rejected (French too) to approved fills decision date, timestamp and expiry once; other moves set the status only
	public void approvalBookkeeping() throws Exception {
		// Power starts at 2 and LinuxONE at 12, and both get the approval bookkeeping; Storage
		// starts at 1, which gets the status change only.
		long sid = submit(u("Appr"), opp(new OpportunityPower(), 2), opp(new OpportunityStorage(), 1), opp(new OpportunityLinuxone(), 12));
		String approved = prop("status.approved");
		Date exp = Date.valueOf("2031-01-31");
		svc.updateStatus(approved, "P" + sid, exp);
		Opportunity p = read("P" + sid);
		assertEquals(Long.valueOf(3), p.getOpportunityStatusCde());
		// Dates are compared as strings so that time of day and millisecond parts of java.sql.Date
		// do not matter.
		assertEquals(exp.toString(), p.getRegExpiredDt().toString());
		assertEquals(new Date(System.currentTimeMillis()).toString(), p.getDecisionFinalDt().toString());
		assertNotNull(p.getDecisionFinalTs());
		// Going back to submitted and approving again with a later date leaves the first expiry in
		// place, so the bookkeeping is written only once.
		svc.updateStatus(prop("status.submitted"), "P" + sid, null);
		svc.updateStatus(approved, "P" + sid, Date.valueOf("2040-01-01"));
		assertEquals(exp.toString(), read("P" + sid).getRegExpiredDt().toString());
		svc.updateStatus(approved, "S" + sid, exp);
		Opportunity s = read("S" + sid);
		assertEquals(Long.valueOf(3), s.getOpportunityStatusCde());
		// Approving from status 1 sets code 3 but leaves the expiry and the decision date null.
		assertNull(s.getRegExpiredDt());
		assertNull(s.getDecisionFinalDt());
		svc.updateStatus(approved, "L" + sid, exp);
		assertEquals(exp.toString(), read("L" + sid).getRegExpiredDt().toString());
	}

	/**
	 * Builds a submitted child that points at a parent request id, with an optional deal-reg
	 * number.
	 */
	private static <T extends Opportunity> T child(T o, String parent, String dealRegNumber) {
		opp(o, 2).setParentRequestId(parent);
		o.setDealRegNumber(dealRegNumber);
		return o;
	}

	/**
	 * Saves the child as an extension when extend is true and as an update otherwise; the two
	 * flags are always set as opposites.
	 */
	private static long save(boolean extend, Opportunity o) throws Exception {
		PartnerSubmission ps = envelope(u("Child"), o);
		ps.setExtendRequest(extend);
		ps.setUpdateRequest(!extend);
		return new PartnerSubmissionService().save(ps);
	}

	@Test // A24: the 6-argument approval of an E or U request fills the deal-reg number when empty and sets the parent to 6 or 24
	public void approvalOfExtensionAndUpdate() throws Exception {
		long parent = submit(u("Parent"), opp(new OpportunityPower(), 3), opp(new OpportunityStorage(), 3));
		// E or U is appended to the saved id so that the extension or update request is addressed.
		String e = "P" + save(true, child(new OpportunityPower(), "P" + parent, null)) + "E";
		String u = "S" + save(false, child(new OpportunityStorage(), "S" + parent, "OLD")) + "U";
		String approved = prop("status.approved");
		Date exp = Date.valueOf("2031-02-28"), day = Date.valueOf("2030-02-28");
		Timestamp ts = Timestamp.valueOf("2030-02-28 10:00:00");
		// The 6-argument form stores the decision date and timestamp given by the caller, as the
		// assertions below check.
		svc.updateStatus(approved, e, exp, day, "REG-E", ts);
		svc.updateStatus(approved, u, exp, day, "REG-U", ts);
		Opportunity ext = read(e);
		assertEquals("REG-E", ext.getDealRegNumber());
		assertEquals(day.toString(), ext.getDecisionFinalDt().toString());
		assertEquals(ts, ext.getDecisionFinalTs());
		assertEquals(exp.toString(), ext.getRegExpiredDt().toString());
		// The update child already had OLD, so REG-U is not written over it.
		assertEquals("OLD", read(u).getDealRegNumber());
		// Approving the E child moves its Power parent to 6, and approving the U child moves its
		// Storage parent to 24.
		assertEquals(Long.valueOf(6), read("P" + parent).getOpportunityStatusCde());
		assertEquals(Long.valueOf(24), read("S" + parent).getOpportunityStatusCde());

		// The parent of this child does not exist: the approval throws DAOException and the child
		// stays at 2, so the status change and the parent update fail together.
		String orphan = "P" + save(true, child(new OpportunityPower(), "P-none", null)) + "E";
		assertTrue(thrown(() -> svc.updateStatus(approved, orphan, exp, day, "R", ts)) instanceof DAOException);
		assertEquals(Long.valueOf(2), read(orphan).getOpportunityStatusCde());
	}

	/**
	 * Submits one opportunity at status 2 with the given deal-reg number, then moves it to the
	 * status named by the property key.
	 */
	private long registration(String prefix, Opportunity o, String reg, String status) throws Exception {
		o.setDealRegNumber(reg);
		long sid = submit(u("Reproc"), opp(o, 2));
		svc.updateStatus(prop(status), prefix + sid, null);
		return sid;
	}

	@Test // A25: reprocessing an E (U) request sets the submitted parent with that deal-reg number and status 6 (24) back to 3, PureFlex too
	public void reprocessReopensTheParent() throws Exception {
		String reg = u("REG"), reg2 = u("REG"), reg3 = u("REG");
		long extended = registration("P", new OpportunityPower(), reg, "status.extended");
		long updated = registration("P", new OpportunityPower(), reg2, "status.updated");
		long pureflex = registration("U", new OpportunityPureflex(), reg3, "status.extended");
		// The number in P1E matches none of these submissions, so the parent is found only through
		// the prefix, the suffix and the deal-reg number.
		svc.updateForReprocess("P1E", reg);
		svc.updateForReprocess("P1U", reg2);
		svc.updateForReprocess("U1E", reg3);
		assertEquals(Long.valueOf(3), read("P" + extended).getOpportunityStatusCde());
		assertEquals(Long.valueOf(3), read("P" + updated).getOpportunityStatusCde());
		assertEquals(Long.valueOf(3), read("U" + pureflex).getOpportunityStatusCde());
	}

	@Test // A25: a wrong suffix, a prefix without a table and no matching parent reach the caller; the public parent update throws
	public void reprocessReportsFailures() throws Exception {
		String reg = u("REG");
		long sid = registration("P", new OpportunityPower(), reg, "status.updated");
		// The parent is at 24, so the E suffix finds no match. R is not a handled suffix and Z has
		// no table. None of these calls changes the parent, as the next check confirms.
		assertTrue(thrown(() -> svc.updateForReprocess("P1E", reg)) instanceof DAOException);
		assertTrue(thrown(() -> svc.updateForReprocess("P1R", reg)) instanceof DAOException);
		assertNotNull(thrown(() -> svc.updateForReprocess("Z1U", reg)));
		assertEquals(Long.valueOf(24), read("P" + sid).getOpportunityStatusCde());
		// Called directly with 6 against a parent at 24, the parent update throws DAOException as
		// well.
		assertTrue(thrown(() -> svc.updateForReprocessParent(reg, "OPPORTUNITY_POWER", 6L)) instanceof DAOException);
	}
}
