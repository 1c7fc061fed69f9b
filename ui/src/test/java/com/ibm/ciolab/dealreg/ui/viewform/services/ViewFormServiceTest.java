/*
 * Tests ViewFormService on the shared database. loadForms saves a Power and a Storage
 * registration, then checks that loadForm and loadQuickForm both assemble the same form from it.
 * requestIdLookups checks request-id lookup by previous number and by deal-reg number, and the
 * distinct ids read from the audit trail.
 */
package com.ibm.ciolab.dealreg.ui.viewform.services;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static testsupport.Db.*;
import static testsupport.Fixtures.*;

import com.ibm.ciolab.dealreg.ui.viewform.entities.AddressByProgram;
import com.ibm.ciolab.dealreg.ui.viewform.entities.DealRegistrationForm;
import com.ibm.ciolab.persistence.framework.GridCapableEntity.TransactionType;
import com.ibm.ciolab.staticforms.dealreg.entities.*;
import com.ibm.ciolab.staticforms.dealreg.services.AuditTrailService;

import java.sql.Timestamp;
import java.util.*;

import org.junit.Test;

/** Jobs A40 and A41 of ViewFormService. */
public class ViewFormServiceTest {
	private final ViewFormService svc = new ViewFormService();

	/**
	 * Marks the address with UPDATE, as opp does for opportunities, so the save inserts it with
	 * the submission.
	 */
	private static Address address(String street) {
		Address a = new Address(null, "dept", street, "Town", null, null, "1", null, null, false);
		a.setTransactionType(TransactionType.UPDATE);
		return a;
	}

	@Test // A40: both loads give the submission, end user (with its own timestamps), BP, global detail, merged installation addresses and each brand present
	public void loadForms() throws Exception {
		String n = u("View");
		OpportunityPower p = opp(new OpportunityPower(), 2);
		OpportunityStorage s = opp(new OpportunityStorage(), 3);
		// One Address object is attached to both opportunities. The form must then list it once,
		// under both brands.
		Address shared = address("1 Shared St");
		p.getAddresses().addAll(asList(shared, address("2 Power St")));
		s.getAddresses().add(shared);
		long sid = submit(n, p, s);
		String power = prop("name.power"), storage = prop("name.storage");
		Timestamp endUserTs = Timestamp.valueOf("2020-05-05 05:05:05");
		exec("update deal.opportunity_enduser set updated_ts = ? where submission_id = ?", endUserTs, sid);
		for (DealRegistrationForm f : asList(svc.loadForm(sid), svc.loadQuickForm(sid))) {
			assertEquals(endUserTs, f.getOpportunityEnduser().getUpdatedTs());
			assertEquals(n, f.getSubmission().getOwner());
			assertEquals(n, f.getOpportunityEnduser().getFullEnduserName());
			assertEquals(n, f.getBpInformation().getBpLegalName());
			assertEquals(n, f.getOpportunityGlobalDetail().getOpportunityName());
			assertEquals(asList(power, storage), f.getBrands());
			assertEquals("P" + sid, f.getOpportunityPower().getRequestId());
			assertEquals(Long.valueOf(3), f.getOpportunityStorage().getOpportunityStatusCde());
			assertNull(f.getOpportunityHvec());
			List<String> addresses = new ArrayList<String>();
			for (AddressByProgram a : f.getInstallationAddresses())
				addresses.add(a.getAddress().getStreetAddress() + a.getBrandNames());
			// The shared address comes first with both brand names, and the Power-only address
			// follows with one.
			assertEquals(asList("1 Shared St[" + power + ", " + storage + "]", "2 Power St[" + power + "]"), addresses);
		}
		// An unknown submission id makes both loads throw NullPointerException.
		assertTrue(thrown(() -> svc.loadForm(-1L)) instanceof NullPointerException);
		assertTrue(thrown(() -> svc.loadQuickForm(-1L)) instanceof NullPointerException);
	}

	@Test // A41: request id by previous request number (registration type 2 only), by deal-reg number, and distinct audit-trail ids
	public void requestIdLookups() throws Exception {
		String prev = u("PREV"), reg = u("REG");
		OpportunityStorage again = opp(new OpportunityStorage(), 2);
		again.setRegTypeCde(2L);
		again.setPrevRequestNumber(prev);
		again.setDealRegNumber(reg);
		OpportunityPower fresh = opp(new OpportunityPower(), 2);
		fresh.setPrevRequestNumber(prev);
		long sid = submit(u("Ids"), again, fresh);
		// fresh has the same previous number but registration type 1, so only S, of type 2, is
		// returned.
		assertEquals("S" + sid, svc.getRequestId(prev));
		assertEquals("S" + sid, svc.getRequestIdByDealRegNum(reg));
		// Each lookup matches only its own column: the deal-reg number is not found as a previous
		// number, nor the reverse.
		assertNull(svc.getRequestId(reg));
		assertNull(svc.getRequestIdByDealRegNum(prev));
		AuditTrailService audit = new AuditTrailService();
		// P is logged twice, so three rows share the number prev.
		for (String rid : new String[] { "P" + sid, "S" + sid, "P" + sid })
			audit.insert(new AuditTrail(0, rid, "act", "u", "r", "c", "ok", null, sid, prev, "cmr", 0, 0, 0));
		assertEquals(new HashSet<String>(asList("P" + sid, "S" + sid)), new HashSet<String>(svc.getRequestIdFromAuditTrail(prev)));
		// The list itself has two entries, not three; duplicates are removed, not just hidden by
		// the set comparison.
		assertEquals(2, svc.getRequestIdFromAuditTrail(prev).size());
		assertTrue(svc.getRequestIdFromAuditTrail(reg).isEmpty());
	}
}
