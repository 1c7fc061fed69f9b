/*
 * Tests ReviewRegistrationRequestService against the tests' shared database, which is never
 * cleaned between tests. Each test first makes its own rows through Fixtures.submit, the customer
 * helper or direct inserts, using names from u that are unique in the JVM, then calls the service
 * and checks the outcome. Since other tests' rows are also present, results are narrowed by
 * submission id, unique company URL or looked-up id before comparison. Request ids are a letter
 * plus the submission id: P for Power, S for Storage, H for Hvec and V for Lenovooem in these
 * tests. Expected failures are captured with thrown and checked by exception type.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.services;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static testsupport.Db.*;
import static testsupport.Fixtures.*;

import com.ibm.ciolab.dealreg.ui.registrationrequest.entities.DuplicateRegistrationRequest;
import com.ibm.ciolab.dealreg.ui.registrationrequest.entities.RegistrationRequest;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.entities.RequestHistorySentToBpm;
import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.staticforms.dealreg.businessdelegate.OpportunityService;
import com.ibm.ciolab.staticforms.dealreg.entities.*;
import com.ibm.ciolab.staticforms.dealreg.services.*;

import java.sql.Timestamp;
import java.util.*;

import org.junit.Test;

/** Jobs A28-A32 and A37-A39 of ReviewRegistrationRequestService: search, numbers, flags, duplicates, blocked accounts, users. */
public class ReviewRegistrationRequestServiceTest {
	/**
	 * JUnit builds a new test-class instance for each test method, so each test gets its own
	 * service object; nothing is shared through it.
	 */
	private final ReviewRegistrationRequestService svc = new ReviewRegistrationRequestService();

	/**
	 * Keeps only rows of submission sid, so matches from other tests in the shared database do not
	 * disturb the comparison.
	 */
	private static Set<String> ids(Collection<? extends RegistrationRequest> rows, long sid) {
		Set<String> result = new HashSet<String>();
		for (RegistrationRequest r : rows)
			if (r.getSubmissionId() == sid)
				result.add(r.getRequestId());
		return result;
	}

	private static Set<String> requestIds(Collection<? extends RegistrationRequest> rows) {
		Set<String> result = new HashSet<String>();
		for (RegistrationRequest r : rows)
			result.add(r.getRequestId());
		return result;
	}

	private static Set<String> set(String... values) {
		return new HashSet<String>(asList(values));
	}

	/**
	 * A null term also passes a null field list; otherwise the term is searched in "End User
	 * Name". The envelope sets both the end user name and the company URL to the same unique name,
	 * so search(n, ..., n) matches this test's rows through both.
	 */
	private List<RegistrationRequest> search(String term, List<String> brands, List<String> statuses, String companyUrl) throws Exception {
		return svc.searchRegistrationRequests(term, term == null ? null : asList("End User Name"), brands, statuses, null, null, null, companyUrl);
	}

	@Test // A28: the search by brand, status and company URL leaves out draft, extended, updated and resubmission rows; type 2 is found
	public void reviewerSearch() throws Exception {
		String n = u("Search");
		OpportunityStorage followOn = opp(new OpportunityStorage(), 2);
		followOn.setRegTypeCde(2L);
		// Six rows, but only the Power row (status 3) and the Storage row (status 2, registration
		// type 2) may appear in the results; the other four, with statuses 1, 6, 24 and 25, are
		// expected to be left out.
		long sid = submit(n, opp(new OpportunityPower(), 3), followOn, opp(new OpportunityLinuxone(), 1),
				opp(new OpportunityLenovooem(), 6), opp(new OpportunitySystemx(), 24), opp(new OpportunityHvec(), 25));
		// With no brand or status filter, the unique company URL alone finds P and S.
		assertEquals(set("P" + sid, "S" + sid), ids(search(null, null, null, n), sid));
		// Both brands are allowed, but the "approved" status filter keeps only P, whose status is
		// 3; S has status 2.
		assertEquals(set("P" + sid), ids(search(null, asList(prop("name.power"), prop("name.storage")), asList("approved"), n), sid));
		// The Storage brand alone finds S, even though its registration type is 2.
		assertEquals(set("S" + sid), ids(search(null, asList(prop("name.storage")), null, n), sid));
		// No row carries "x" + n as its URL, so nothing from this submission is returned.
		assertEquals(set(), ids(search(null, null, null, "x" + n), sid));
	}

	@Test // A28: without a search term or end-user text the search returns at most 500 rows; with one it is not capped
	public void searchCapsAt500Rows() throws Exception {
		String n = u("Cap");
		// The submission starts with no opportunities; the 501 rows are added below with
		// OpportunityService, under request ids "P<sid>-0" to "P<sid>-500".
		long sid = submit(n);
		List<Opportunity> opps = new ArrayList<Opportunity>();
		for (int i = 0; i < 501; i++) {
			OpportunityPower o = opp(new OpportunityPower(), 2);
			o.setRequestId("P" + sid + "-" + i);
			o.setSubmissionId(sid);
			opps.add(o);
		}
		new OpportunityService().save(opps);
		List<String> power = asList(prop("name.power"));
		// All 501 rows match brand and URL, so exactly 500 means the cap was applied.
		assertEquals(500, search(null, power, null, n).size());
		// With a term, every one of the 501 rows comes back, counted through ids for this
		// submission.
		assertEquals(501, ids(search(n, power, null, n), sid).size());
	}

	@Test // A28: lookups by id include drafts, an empty id list is an SQL error; history follows deal-reg and previous numbers
	public void lookupsAndHistory() throws Exception {
		String reg = u("REG");
		OpportunityPower approved = opp(new OpportunityPower(), 3), next = opp(new OpportunityPower(), 2), draft = opp(new OpportunityPower(), 1);
		approved.setDealRegNumber(reg);
		next.setPrevRequestNumber(reg);
		draft.setPrevRequestNumber(reg);
		long a = submit(u("Hist"), approved), b = submit(u("Hist"), next), c = submit(u("Hist"), draft);
		assertEquals(prop("status.draft"), svc.getRegistrationRequestById("P" + c).getStatus());
		// The draft c is returned by the id list even though the reviewer search leaves drafts
		// out.
		assertEquals(set("P" + a, "P" + c), requestIds(svc.getRegistrationRequestsByIds(asList("P" + a, "P" + c))));
		assertNotNull(thrown(() -> svc.getRegistrationRequestsByIds(new ArrayList<String>())));
		// The history for b holds a, whose deal-reg number equals b's previous number, plus b
		// itself. The draft c has the same previous number but is not expected in the set.
		assertEquals(set("P" + a, "P" + b), requestIds(svc.getRegistrationRequestsforHistory("P" + b)));
		// "U" is not one of the prefixes used for a table here, and the call must throw.
		assertNotNull(thrown(() -> svc.getRegistrationRequestsforHistory("U" + b)));
	}

	@Test // A29: the id is a LIKE pattern over the HIST tables; null lists every row that was sent
	public void bpmSendHistory() throws Exception {
		String rid = u("P");
		Timestamp t1 = Timestamp.valueOf("2030-01-01 10:00:00"), t2 = Timestamp.valueOf("2030-01-02 10:00:00");
		// Rows go straight into the HIST tables. rid's later timestamp t2 is inserted before t1,
		// and the N row has no SENT_TO_BPM_TS.
		for (Object[] row : new Object[][] { { "POWER", rid, t2 }, { "POWER", rid, t1 }, { "STORAGE", rid + "E", t1 }, { "HVEC", rid + "N", null } })
			col("insert into HIST.OPPORTUNITY_" + row[0] + "_HIST (REQUEST_ID, SENT_TO_BPM_TS) values (?, ?)", row[1], row[2]);
		List<String> found = new ArrayList<String>();
		for (RequestHistorySentToBpm h : svc.getRequestHistorySentToBPM(rid + "%"))
			found.add(h.getRequestId() + "@" + h.getSentToBpmTs());
		// The pattern rid + "%" catches all three ids across three tables. rid's rows come out t1
		// before t2 despite insert order, and the unsent row is listed with a null time.
		assertEquals(asList(rid + "@" + t1, rid + "@" + t2, rid + "E@" + t1, rid + "N@null"), found);
		found.clear();
		for (RequestHistorySentToBpm h : svc.getRequestHistorySentToBPM(null))
			found.add(h.getRequestId());
		assertTrue(found.contains(rid + "E"));
		assertFalse(found.contains(rid + "N"));
	}

	/** @return the ids of a new customer named name, and of its program rows for Power and Storage under the account check */
	private static long[] customer(String name, String accountCheck) throws Exception {
		// Both the customer name and the client name derive from name, so either can be searched
		// for.
		long cust = new CustomerService().insert(new Customer(null, name, name + "-client", "o@example.com", "t", "t", null, null, false));
		Long check = null;
		// Reuses an account check with that name if one exists, so repeated calls with the same
		// name, such as the jumpball property, do not insert a second one.
		for (Object o : new AccountCheckService().findAll())
			if (((AccountCheck) o).getAccountCheckName().equals(accountCheck))
				check = ((AccountCheck) o).getActCheckId();
		if (check == null)
			check = new AccountCheckService().insert(new AccountCheck(null, accountCheck, "t", "t", null, null, false));
		CustomerByProgramService cbp = new CustomerByProgramService();
		// Element 0 is the customer id, element 1 the program-1 (Power) row and element 2 the
		// program-2 (Storage) row.
		return new long[] { cust, cbp.insert(new CustomerByProgram(null, cust, 1L, check)), cbp.insert(new CustomerByProgram(null, cust, 2L, check)) };
	}

	@Test // A30: customer search (a quote in the name too) merges a customer's programs; a request is linked to a customer
	public void customers() throws Exception {
		// The apostrophe checks that a quote in the search text does not break the query.
		String name = u("Dewey's");
		long cust = customer(name, u("Check"))[0];
		List<Customer> found = svc.searchCustomer(name, "");
		assertEquals(1, found.size());
		// The customer's two program rows come back merged under one Customer rather than as two
		// results.
		assertEquals(2, found.get(0).getCustomerByPrograms().size());
		// The name "x" is given but the client name still finds exactly one customer.
		assertEquals(1, svc.searchCustomer("x", name + "-client").size());
		assertEquals(2, svc.getCustomerWithAccountChecksById(cust).getCustomerByPrograms().size());
		// An unknown customer id throws NoSuchElementException rather than returning null.
		assertTrue(thrown(() -> svc.getCustomerWithAccountChecksById(-1L)) instanceof NoSuchElementException);
		long sid = submit(u("Link"), opp(new OpportunityStorage(), 2));
		svc.updateRequestCustomer("S" + sid, cust, "me");
		assertEquals(Long.valueOf(cust), read("S" + sid).getCustId());
		assertEquals("me", read("S" + sid).getUpdatedBy());
		// An unknown prefix "Q" is accepted without an exception. An unknown id with the known
		// prefix "P", on the next line, throws NullPointerException.
		svc.updateRequestCustomer("Q" + sid, cust, "me");
		assertTrue(thrown(() -> svc.updateRequestCustomer("P-none", cust, "me")) instanceof NullPointerException);
	}

	@Test // A31: a number is set on the request; a jumpball number also goes to the customer's jumpball row and must be new
	public void registrationNumberWithJumpball() throws Exception {
		long[] cust = customer(u("Jump"), prop("name.jumpball"));
		OpportunityPower p = opp(new OpportunityPower(), 2), q = opp(new OpportunityPower(), 2);
		p.setCustId(cust[0]);
		q.setCustId(cust[0]);
		long a = submit(u("Num"), p), b = submit(u("Num"), q, opp(new OpportunityHvec(), 2));
		String reg = u("JB");
		// Without the jumpball flag, only the request row changes.
		svc.updateRequestRegistrationNumber("H" + b, "PLAIN", false, "me");
		assertEquals("PLAIN", read("H" + b).getDealRegNumber());
		svc.updateRequestRegistrationNumber("P" + a, reg, true, "me");
		assertEquals(reg, read("P" + a).getDealRegNumber());
		// cust[1] is the program-1 (Power) row of the customer, matching the Power request just
		// numbered.
		assertEquals(reg, ((CustomerByProgram) new CustomerByProgramService().findByPk(cust[1])).getRegNumber());
		// The same number used as a jumpball number a second time is refused even for another
		// request of the same customer.
		assertTrue(thrown(() -> svc.updateRequestRegistrationNumber("P" + b, reg, true, "me")) instanceof RegNumberAlreadyExistsException);
		// The refused call left b's Power row unnumbered, so the check runs before anything is
		// written.
		assertNull(read("P" + b).getDealRegNumber());
		assertTrue(thrown(() -> svc.updateRequestRegistrationNumber("P-none", "R", false, "me")) instanceof NullPointerException);
	}

	@Test // A32: attention, parity, IVR, sector flag and account checks are written to the table that holds the id
	public void reviewerFlags() throws Exception {
		long sid = submit(u("Flags"), opp(new OpportunityLenovooem(), 2));
		String rid = "V" + sid;
		svc.updateAttention(rid, true, "me");
		svc.updateParity(rid, true, "me");
		svc.updateIvr(rid, true, "me");
		svc.updateRequestSectorFlag(rid, true, "me");
		svc.updateAccountChecks(rid, "Jumpball,Other", "me");
		// Asks for a missing id too; element 0 is taken as rid's entry.
		assertTrue(svc.getRequestAttentions(asList(rid, "P-none")).get(0).getAttention());
		RegistrationRequest r = svc.getRegistrationRequestById(rid);
		assertTrue(r.getParity() && r.getIvr() && r.getSectorFlag());
		assertEquals("Jumpball,Other", r.getAccountChecks());
		svc.updateAttention(rid, false, "me");
		assertFalse(svc.getRequestAttentions(asList(rid)).get(0).getAttention());
		assertTrue(thrown(() -> svc.updateIvr("P-none", true, "me")) instanceof NullPointerException);
		// An empty id list gives an empty result, whereas getRegistrationRequestsByIds throws on
		// one.
		assertTrue(svc.getRequestAttentions(new ArrayList<String>()).isEmpty());
	}

	@Test // A37: add, confirm and delete a duplicate pair; adding it twice is silent; unknown ids are refused
	public void duplicates() throws Exception {
		long sid = submit(u("Dup"), opp(new OpportunityPower(), 2), opp(new OpportunityStorage(), 3));
		String p = "P" + sid, s = "S" + sid;
		svc.addRequestDuplicate(p, s);
		svc.addRequestDuplicate(p, s);
		List<DuplicateRegistrationRequest> dups = svc.getDuplicateRegistrationRequestsById(p);
		assertEquals(1, dups.size());
		// The list for p holds the other side of the pair, s.
		assertEquals(s, dups.get(0).getRequestId());
		// A newly added pair starts unconfirmed until updateRequestDuplicate sets it.
		assertFalse(dups.get(0).getConfirmed());
		svc.updateRequestDuplicate(p, s, true);
		assertTrue(svc.getDuplicateRegistrationRequestsById(p).get(0).getConfirmed());
		svc.deleteRequestDuplicate(p, s);
		assertTrue(svc.getDuplicateRegistrationRequestsById(p).isEmpty());
		// A partner id with no row is refused with a DAOException.
		assertTrue(thrown(() -> svc.addRequestDuplicate(p, "P-none")) instanceof DAOException);
		// Once the pair is deleted, both update and delete of it throw.
		assertNotNull(thrown(() -> svc.updateRequestDuplicate(p, s, true)));
		assertNotNull(thrown(() -> svc.deleteRequestDuplicate(p, s)));
	}

	@Test // A38: blocked accounts are listed with customer and program; deactivation clears ACTIVE; an unknown id throws an NPE
	public void blockedAccounts() throws Exception {
		long cust = customer(u("Blocked"), u("Check"))[0];
		// The row is created active (true) for program 2; deactivation then has something to
		// clear.
		Long id = new BlockedAccountService().insert(new BlockedAccount(null, cust, null, "BP", 2L, null, null, true, null, "t", false));
		svc.deactivateBlockedAccount(id);
		BlockedAccount found = null;
		// All blocked accounts in the shared database are listed, so the new one is picked out by
		// its id.
		for (BlockedAccount b : svc.getAllBlockedAccounts())
			if (b.getBlockedAcctId().equals(id))
				found = b;
		// Program 2 resolves to the Storage brand name.
		assertEquals(prop("name.storage"), found.getProgramName());
		assertFalse(found.getActive());
		assertTrue(thrown(() -> svc.deactivateBlockedAccount(-1L)) instanceof NullPointerException);
	}

	@Test // A39: users whose only role is business owner
	public void businessOwnersOnly() throws Exception {
		// Two calls to u give two different addresses: one user gets role 6 alone, the other gets
		// roles 6 and 1.
		String only = u("bo") + "@example.com", more = u("bo") + "@example.com";
		for (String email : new String[] { only, more }) {
			Long user = new IbmUserService().insert(new IbmUser(null, email, "t", "t", null, null, false));
			new UserRoleService().insert(new UserRole(email, null, null, user, 6L, "t", "t", null, null, false));
			if (email.equals(more))
				new UserRoleService().insert(new UserRole(email, null, null, user, 1L, "t", "t", null, null, false));
		}
		Set<String> emails = new HashSet<String>();
		for (IbmUser u : svc.getIbmUsersWithOnlyBusinessOwnerRole())
			emails.add(u.getEmailAddr());
		assertTrue(emails.contains(only));
		assertFalse(emails.contains(more));
	}
}
