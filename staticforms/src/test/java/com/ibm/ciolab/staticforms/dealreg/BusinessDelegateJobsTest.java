/*
 * Integration tests that save, read and change whole partner submissions and single opportunities
 * through PartnerSubmissionService and OpportunityService, then check the results with service
 * reads and direct SQL. Further tests cover an orphan-address cleanup that needs an open
 * Transaction, two HTML renderers, GeneralQueryService reports and duplicate checks, and the
 * lookup-table listing. The helpers build draft or given-status opportunities and unwrap
 * one-element collections. Each test makes its own data, but some assertions also depend on rows
 * already in the database, such as submission 1 and the lookup tables.
 */
package com.ibm.ciolab.staticforms.dealreg;

import static org.junit.Assert.*;

import com.ibm.ciolab.persistence.framework.GridCapableEntity.TransactionType;
import com.ibm.ciolab.persistence.framework.MaximumResultSetSizeExceededException;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.staticforms.dealreg.businessdelegate.*;
import com.ibm.ciolab.staticforms.dealreg.entities.*;
import com.ibm.ciolab.staticforms.dealreg.services.GeneralQueryService;
import com.ibm.ciolab.staticforms.dealreg.services.SyscatService;
import com.ibm.ciolab.staticforms.dealreg.services.html.RawStatusService;
import com.ibm.ciolab.staticforms.dealreg.services.html.SubmissionTableServie;

import java.sql.SQLException;
import java.util.*;

import org.junit.Test;

/** Jobs C1-C11: business delegates, HTML and report services. */
public class BusinessDelegateJobsTest {
	/**
	 * JUnit builds a new test instance for each test method, so each test gets fresh service
	 * objects.
	 */
	private final PartnerSubmissionService service = new PartnerSubmissionService();
	private final OpportunityService opportunities = new OpportunityService();

	/**
	 * Storage opportunity with the given status and opportunityInclude "all", which C1 reads back
	 * after the save.
	 */
	private static OpportunityStorage storage(Long status) {
		OpportunityStorage o = new OpportunityStorage();
		o.setOpportunityStatusCde(status);
		o.setOpportunityInclude("all");
		return o;
	}

	private static OpportunityHvec hvec() {
		OpportunityHvec o = new OpportunityHvec();
		o.setOpportunityStatusCde(LuOpportunityStatus.STATUS_ID_FOR_DRAFT);
		return o;
	}

	/**
	 * Fails the test unless the collection holds exactly one element, then returns that element.
	 */
	private Opportunity single(Collection<Opportunity> c) {
		assertEquals(1, c.size());
		return c.iterator().next();
	}

	@Test // C1: with an HVEC opportunity too
	public void loadsTheWholeEnvelopeOrNull() throws Exception {
		String owner = Db.uid("o");
		// The second argument comes back as the BP CEID and the third as the end user's full name,
		// as the asserts below read them.
		Long id = service.save(Db.submission(owner, "C1", "EU", storage(LuOpportunityStatus.STATUS_ID_FOR_DRAFT), hvec()));
		PartnerSubmission ps = service.findBySubmissionId(id);
		assertEquals(owner, ps.getSubmission().getOwner());
		assertEquals("1 Main St", ps.getSubmission().getAddresses().iterator().next().getStreetAddress());
		assertEquals("C1", ps.getBpInformation().getBpCeid());
		assertEquals("EU", ps.getOpportunityEnduser().getFullEnduserName());
		assertEquals(2, ps.getOpportunities().size());
		// For submission 42 the storage request id is S42. Loading by that pair gives only that
		// opportunity, still typed as OpportunityStorage.
		Opportunity s = single(service.findBySubmissionIdRequestId(id, "S" + id).getOpportunities());
		assertEquals("S" + id, s.getRequestId());
		assertEquals("all", ((OpportunityStorage) s).getOpportunityInclude());
		// An unknown submission id gives null, not an exception.
		assertNull(service.findBySubmissionId(-1L));
	}

	@Test // C2: insert, then update through a reload; ids are prefix + id + suffix
	public void savesAndUpdatesAnExtendRequest() throws Exception {
		PartnerSubmission ps = Db.submission(Db.uid("o"), "C2", "EU", Db.power(null, LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED),
				storage(LuOpportunityStatus.STATUS_ID_FOR_DRAFT));
		ps.setExtendRequest(true);
		ps.setUpdateRequest(true);
		Long id = service.save(ps);
		// With extend set, submission 42 yields P42E and S42E. The test expects a SUBMITTED_TS on
		// the submitted Power row and none on the draft Storage row.
		assertNotNull(Db.sql("select SUBMITTED_TS from DEAL.OPPORTUNITY_POWER where REQUEST_ID = ?", "P" + id + "E"));
		assertNull(Db.sql("select SUBMITTED_TS from DEAL.OPPORTUNITY_STORAGE where REQUEST_ID = ?", "S" + id + "E"));

		PartnerSubmission loaded = service.findBySubmissionId(id);
		loaded.setExtendRequest(true);
		loaded.getSubmission().setOwner("Changed");
		// Each child is marked UPDATE so the second save writes its comments. The address count
		// check below shows the reload added no second address.
		for (Opportunity o : loaded.getOpportunities()) {
			o.setComments("updated");
			o.setTransactionType(TransactionType.UPDATE);
		}
		// Saving a loaded submission returns its existing id rather than creating a new one.
		assertEquals(id, service.save(loaded));
		PartnerSubmission again = service.findBySubmissionId(id);
		assertEquals("Changed", again.getSubmission().getOwner());
		assertEquals(2, again.getOpportunities().size());
		for (Opportunity o : again.getOpportunities())
			assertEquals("updated", o.getComments());
		assertEquals(1, again.getSubmission().getAddresses().size());
	}

	@Test // C3
	public void forceExpiresAnApprovedOpportunity() throws Exception {
		String rid = Db.uid("P");
		opportunities.save(Arrays.<Opportunity>asList(newPower(rid, LuOpportunityStatus.STATUS_ID_FOR_APPROVED)));
		service.changeRequestStatus(rid, LuOpportunityStatus.STATUS_ID_FOR_EXPIRED, "gone");
		Opportunity o = single(opportunities.findByRequestId(rid));
		assertEquals(LuOpportunityStatus.STATUS_ID_FOR_EXPIRED, o.getOpportunityStatusCde());
		assertEquals("FORCED", o.getExpireType());
		assertEquals("gone", o.getComments());
		// java.sql.Date strings have the form yyyy-mm-dd, so this compares the day only.
		assertEquals(new java.sql.Date(System.currentTimeMillis()).toString(), o.getRegExpiredDt().toString());
	}

	@Test // C3 rules: what changeRequestStatus refuses; incomplete rows keep their expiry date
	public void changeRequestStatusRefusals() throws Exception {
		String draft = Db.uid("P"), incomplete = Db.uid("P");
		opportunities.save(Arrays.<Opportunity>asList(newPower(draft, LuOpportunityStatus.STATUS_ID_FOR_DRAFT),
				newPower(incomplete, LuOpportunityStatus.STATUS_ID_FOR_INCOMPLETE)));
		Long expired = LuOpportunityStatus.STATUS_ID_FOR_EXPIRED;
		// Neither Q1 nor a new S-prefixed id is accepted for a forced expiry.
		for (String rid : new String[] { "Q1", Db.uid("S") })
			try {
				service.changeRequestStatus(rid, expired, "c");
				// fail throws AssertionError, which the catch below does not trap, so a call that
				// is wrongly accepted still ends the test.
				fail(rid);
			} catch (IllegalArgumentException expected) {
			}
		try {
			service.changeRequestStatus(draft, null, "c");
			fail();
		} catch (IllegalArgumentException expected) {
		}
		try {
			// Expiring a draft is a state error, unlike the argument errors above.
			service.changeRequestStatus(draft, expired, "c");
			fail();
		} catch (IllegalStateException expected) {
		}
		// Withdrawing an incomplete opportunity is allowed and leaves regExpiredDt null rather
		// than stamping today's date.
		service.changeRequestStatus(incomplete, LuOpportunityStatus.STATUS_ID_FOR_WITHDRAWN, "w");
		Opportunity o = single(opportunities.findByRequestId(incomplete));
		assertEquals(LuOpportunityStatus.STATUS_ID_FOR_WITHDRAWN, o.getOpportunityStatusCde());
		assertNull(o.getRegExpiredDt());
	}

	@Test // C4
	public void changesTheOwner() throws Exception {
		String owner = Db.uid("Own");
		Long id = service.save(Db.submission(owner, "C4", "EU"));
		// The current owner is passed upper-cased, so the owner match must not depend on case. The
		// empty CEID set gives no admin pass.
		service.changeOwner(new TreeSet<>(Arrays.asList(id)), owner.toUpperCase(), "NewOwner", new TreeSet<String>());
		assertEquals("NewOwner", service.findBySubmissionId(id).getSubmission().getOwner());
	}

	@Test // C4 rules: refusals, the BP admin CEID pass, all or nothing
	public void changeOwnerRefusals() throws Exception {
		String owner = Db.uid("o"), ceid = Db.uid("c");
		Long id = service.save(Db.submission(owner, ceid, "EU"));
		TreeSet<Long> ids = new TreeSet<>(Arrays.asList(id));
		TreeSet<String> none = new TreeSet<>();
		try {
			// A null current owner gives NullPointerException, while a null id set or an empty
			// owner gives IllegalArgumentException.
			service.changeOwner(ids, null, "x", none);
			fail();
		} catch (NullPointerException expected) {
		}
		try {
			service.changeOwner(null, owner, "x", none);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		try {
			service.changeOwner(ids, "", "x", none);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		try {
			// An owner that does not match, with no admin CEID, is refused with
			// ChangeOwnerException.
			service.changeOwner(ids, "someoneElse", "x", none);
			fail();
		} catch (ChangeOwnerException expected) {
		}
		try { // the missing id sorts before the real one, but the real one must stay unchanged either way
			service.changeOwner(new TreeSet<>(Arrays.asList(id, Long.MAX_VALUE)), owner, "x", none);
			fail();
		} catch (ChangeOwnerException expected) {
		}
		// TreeSet iterates in ascending order, so the real id is visited before Long.MAX_VALUE.
		// Reading the owner back shows that neither refusal changed the row.
		assertEquals(owner, service.findBySubmissionId(id).getSubmission().getOwner());
		// The owner does not match here either, but the CEID set holds this submission's BP CEID,
		// so the change goes through.
		service.changeOwner(ids, "someoneElse", "Admin", new TreeSet<>(Arrays.asList(ceid)));
		assertEquals("Admin", service.findBySubmissionId(id).getSubmission().getOwner());
	}

	/**
	 * Power opportunity with the given request id and status, marked UPDATE as the tests do for
	 * objects they expect opportunities.save to write.
	 */
	private static OpportunityPower newPower(String rid, Long status) {
		OpportunityPower o = Db.power(rid, status);
		o.setTransactionType(TransactionType.UPDATE);
		return o;
	}

	@Test // C5, C6: aggregate save with attachment and address, read (an HVEC one by submission too), delete
	public void savesReadsAndDeletesAnOpportunityAggregate() throws Exception {
		String rid = Db.uid("P");
		OpportunityPower o = newPower(rid, LuOpportunityStatus.STATUS_ID_FOR_DRAFT);
		// The attachment and the address below are marked UPDATE too. The delete checks at the end
		// expect both rows to go with the opportunity.
		PowerAttachment a = new PowerAttachment(null, "text/plain", null, "a.txt", "abc".getBytes(), null, null, false, 3);
		a.setTransactionType(TransactionType.UPDATE);
		o.getAttachments().add(a);
		Address ad = new Address(null, "d", "2 Side St", "City", null, null, "1", null, null, false);
		ad.setTransactionType(TransactionType.UPDATE);
		o.getAddresses().add(ad);
		opportunities.save(Arrays.<Opportunity>asList(o));

		Opportunity read = single(opportunities.findByRequestId(rid));
		assertEquals("a.txt", read.getAttachments().iterator().next().getFilename());
		assertEquals("2 Side St", read.getAddresses().iterator().next().getStreetAddress());
		// Expects the address row to carry the Power program id.
		assertEquals(LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_POWER,
				Long.valueOf(Db.count("select PROG_ID from DEAL.PROG_INST_ADDRESS where REQUEST_ID = ?", rid)));
		assertTrue(opportunities.findByRequestId("Q" + rid).isEmpty());
		// Relies on submission 1 existing with at least one opportunity.
		assertTrue(opportunities.findBySubmissionId(1L).size() >= 1);
		// A submission holding only the hvec() opportunity yields exactly one opportunity by
		// submission id.
		assertEquals(1, opportunities.findBySubmissionId(service.save(Db.submission(Db.uid("o"), "C5", "EU", hvec()))).size());

		opportunities.delete(Arrays.asList(read));
		assertTrue(opportunities.findByRequestId(rid).isEmpty());
		assertEquals(0, Db.count("select count(*) from DEAL.POWER_ATTACHMENTS where REQUEST_ID = ?", rid));
		assertEquals(0, Db.count("select count(*) from DEAL.PROG_INST_ADDRESS where REQUEST_ID = ?", rid));
	}

	@Test // C6 rule
	public void refusesAnUnknownOpportunityType() throws Exception {
		// Prefix Q with a null program id fits no known opportunity type, so save refuses it with
		// IllegalStateException.
		Opportunity odd = new Opportunity() {
			public String getRequestIdPrefix() {
				return "Q";
			}

			public Long getProgramId() {
				return null;
			}
		};
		try {
			opportunities.save(Arrays.asList(odd));
			fail();
		} catch (IllegalStateException expected) {
		}
	}

	@Test // C7: needs an open transaction
	public void deletesOrphanAddresses() throws Exception {
		Db.sql("insert into DEAL.ADDRESS (STREET_ADDRESS) values (?)", "orphan");
		try {
			// Without a started transaction the call fails with SQLException. Start, commit and
			// end must use the same name, c7.
			new DeleteOrphanAddressRowsDao().deleteOrphanedAddressRows();
			fail();
		} catch (SQLException expected) {
		}
		Transaction t = Transaction.getInstance();
		t.start("c7");
		new DeleteOrphanAddressRowsDao().deleteOrphanedAddressRows();
		t.commit("c7");
		t.end("c7");
		assertEquals(0, Db.count("select count(*) from DEAL.ADDRESS where STREET_ADDRESS = 'orphan'"));
	}

	@Test // C8
	public void rendersTheRawStatusPage() throws Exception {
		service.save(Db.submission(Db.uid("o"), "C8", "EU", Db.power(null, LuOpportunityStatus.STATUS_ID_FOR_DRAFT)));
		String html = new RawStatusService().createRawStatusTable();
		assertTrue(html.startsWith("<h1>Submission Status</h1>"));
		assertTrue(html.contains("<td>Submitted</td>"));
		// The Power label is taken from the name.power DAO property, so this check follows
		// configuration rather than a fixed string.
		assertTrue(html.contains("<td>" + Transaction.getDAOProperties().getProperty("name.power", true) + "</td>"));
	}

	@Test // C9: the Power, Storage and LinuxONE tables of a saved submission with an HVEC opportunity, free text escaped; a missing one gives none
	public void rendersTheSubmissionTables() throws Exception {
		OpportunityPower power = Db.power(null, LuOpportunityStatus.STATUS_ID_FOR_DRAFT);
		power.setComments("<b>bold</b>");
		OpportunityLinuxone linuxone = new OpportunityLinuxone();
		linuxone.setOpportunityStatusCde(LuOpportunityStatus.STATUS_ID_FOR_DRAFT);
		Long id = service.save(Db.submission(Db.uid("o"), "C9", "EU", power,
				storage(LuOpportunityStatus.STATUS_ID_FOR_DRAFT), hvec(), linuxone));
		// Each table heading shows its count, 1. The comment text must appear HTML-escaped, and a
		// row opens with S plus the submission id.
		String html = new SubmissionTableServie().createSubmissionTables(id);
		assertTrue(html.contains("Opportunity Power <br/>1"));
		assertTrue(html.contains("Opportunity Storage <br/>1"));
		assertTrue(html.contains("Opportunity LinuxONE <br/>1"));
		assertTrue(html.contains("<td>&lt;b&gt;bold&lt;/b&gt;</td>"));
		assertTrue(html.contains("<tr><td >S" + id + "</td>"));
		// An unknown submission id yields an empty string.
		assertEquals("", new SubmissionTableServie().createSubmissionTables(-1L));
	}

	@Test // C10: reports (by an owner without partner ids too), counts and duplicate checks
	public void reportsAndDuplicateChecks() throws Exception {
		String enduser = Db.uid("Acme"), ceid = Db.uid("c");
		// The owner is the fixed value o, so the by-owner reports can hold rows from other tests.
		// The filters below count only this submission.
		Long id = service.save(Db.submission("o", ceid, enduser, Db.power(null, 3L)));
		GeneralQueryService q = new GeneralQueryService();
		boolean found = false;
		for (DealregReport r : q.createDealregReport(1L))
			found |= ("P" + id).equals(r.getProgramRequestId());
		assertTrue(found);
		assertEquals(1, q.createDealregReportByOwner("o", new String[] { ceid }, 1L).stream()
				.filter(r -> r.getSubmissionId().equals(id)).count());
		// An empty CEID array still finds the row through the owner alone.
		assertEquals(1, q.createDealregReportByOwner("o", new String[0], 1L).stream()
				.filter(r -> r.getSubmissionId().equals(id)).count());
		assertFalse(q.createDealregTemplateReport(1L).isEmpty());
		assertFalse(q.createDealregTemplateReportByOwner("o", null, 1L).isEmpty());
		// Expects exactly two statuses across the whole table, so this depends on the database
		// content.
		assertEquals(2, q.getSubmissionCountPerStatus().size());
		assertFalse(q.getProgramCountPerStatus().isEmpty());
		// A name missing its first character still matches for self, and an upper-cased name
		// matches for others.
		assertEquals(1, q.checkDupRegforSelf(enduser.substring(1), ceid, 1L, 5L).size());
		assertEquals(1, q.checkDupRegforOthers(enduser.toUpperCase(), "other", 1L, 5L).size());
		assertFalse(q.checkPrevRegistrationsStatus("none"));
	}

	@Test // C10 rules: argument checks and the maximum result size
	public void generalQueryArgumentChecksAndLimit() throws Exception {
		String enduser = Db.uid("Dup"), ceid = Db.uid("c");
		service.save(Db.submission("o", ceid, enduser, Db.power(null, 3L)));
		service.save(Db.submission("o", ceid, enduser, Db.power(null, 2L)));
		GeneralQueryService q = new GeneralQueryService();
		// An empty end user name and a null CEID are each refused with IllegalArgumentException.
		for (String[] args : new String[][] { { "", ceid }, { enduser, null } })
			try {
				q.checkDupRegforSelf(args[0], args[1], 1L, 5L);
				fail();
			} catch (IllegalArgumentException expected) {
			}
		try {
			q.createDealregReportByOwner("", null, 1L);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		try {
			// The last argument is a result limit. Two matching rows with limit 1 throw
			// MaximumResultSetSizeExceededException, while limit 2 returns both.
			q.checkDupRegforSelf(enduser, ceid, 1L, 1L);
			fail();
		} catch (MaximumResultSetSizeExceededException expected) {
		}
		assertEquals(2, q.checkDupRegforSelf(enduser, ceid, 1L, 2L).size());
		// For the others check only one of the two rows counts, so limit 1 is not exceeded.
		assertEquals(1, q.checkDupRegforOthers(enduser, "other", 1L, 1L).size());
	}

	@Test // C10 rule: true when a registration naming it as previous one is in status 2
	public void checksPreviousRegistrations() throws Exception {
		String prev = Db.uid("P");
		OpportunityPower o = newPower(Db.uid("P"), 2L);
		// The new opportunity names prev as its previous request number and is saved in status 2.
		o.setPrevRequestNumber(prev);
		opportunities.save(Arrays.<Opportunity>asList(o));
		assertTrue(new GeneralQueryService().checkPrevRegistrationsStatus(prev));
	}

	@Test // C11
	public void listsTheLookupTables() throws Exception {
		List<String> names = new ArrayList<>();
		for (Syscat s : new SyscatService().findAllLuTables())
			names.add(s.getTabname());
		assertTrue(names.contains("LU_COUNTRY"));
		// Only lookup tables are listed, so SUBMISSION is absent.
		assertFalse(names.contains("SUBMISSION"));
		// The last seven names must come in exactly this order.
		assertEquals(Arrays.asList("CUSTOMER", "ACCOUNT_CHECK", "ACCOUNT_CHECK_REVIEWER", "CUSTOMER_BY_PROGRAM", "IBM_USER",
				"ROLE", "USER_ROLE"), names.subList(names.size() - 7, names.size()));
	}
}
