/*
 * Exercises the two expiry jobs against the database. Four queue rows with different due dates and
 * status values go into the expiry e-mail queue and are read back through the warning list and the
 * expired list. Then registrations of several brands, with varied statuses and expiry dates, are
 * submitted and matched against the expired-registration list. Request ids are compared as sets,
 * so rows already present in the tables do not disturb the checks.
 */
package com.ibm.ciolab.dealreg.ui.registrationrequest.services;

import static org.junit.Assert.*;
import static testsupport.Db.*;
import static testsupport.Fixtures.*;

import com.ibm.ciolab.staticforms.dealreg.entities.*;
import com.ibm.ciolab.staticforms.dealreg.services.ExpireEmailService;

import java.sql.Date;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** Jobs A26 and A27: the expiry e-mail queue and the expired registrations. */
public class ExpiryServicesTest {

	/**
	 * Shifts the current time by whole days. The long literal keeps the product in long
	 * arithmetic: inDays(30) adds 30 × 86400000 = 2592000000 ms, which would overflow an int.
	 */
	private static Date inDays(int days) {
		return new Date(System.currentTimeMillis() + days * 86400000L);
	}

	/**
	 * Collects request ids from rows of either result type; a row of any other type fails the cast
	 * with ClassCastException.
	 */
	private static Set<String> requestIds(Iterable<? extends Object> rows) {
		Set<String> result = new HashSet<String>();
		for (Object row : rows)
			result.add(row instanceof ExpireEmail ? ((ExpireEmail) row).getRequestId() : ((UpdateRegExpiredStatusCode) row).getRequestId());
		return result;
	}

	@Test // A26: approved rows expiring in 30 days are warned, rows expiring today are expired, and a row can be deleted
	public void expireEmailQueue() throws Exception {
		RegistrationRequestForExpireWarningService svc = new RegistrationRequestForExpireWarningService();
		String warn = u("P"), submitted = u("P"), today = u("P"), later = u("P");
		ExpireEmailService queue = new ExpireEmailService();
		// Only this row pairs the 30-day date with 3L as its fourth argument. The next row has 2L
		// on the same date, the third is due today and the last is due one day before the warning
		// day, so each probes a single condition.
		queue.insert(new ExpireEmail(1L, warn, inDays(30), 3L, null, null, false));
		queue.insert(new ExpireEmail(1L, submitted, inDays(30), 2L, null, null, false));
		queue.insert(new ExpireEmail(1L, today, inDays(0), 2L, null, null, false));
		queue.insert(new ExpireEmail(1L, later, inDays(29), 3L, null, null, false));
		Set<String> warnings = requestIds(svc.getExpireWarningReqIds()), expired = requestIds(svc.getExpiredReqIds());
		assertTrue(warnings.contains(warn));
		assertFalse(warnings.contains(submitted) || warnings.contains(later) || warnings.contains(today));
		assertTrue(expired.contains(today));
		assertFalse(expired.contains(warn) || expired.contains(later));
		// Only the request id agrees with the queued row (date, status and flag differ), yet the
		// check below shows the row is gone, so the request id is enough to match it.
		svc.deleteExpiredIds(new ExpireEmail(1L, today, null, null, null, null, true));
		assertFalse(requestIds(svc.getExpiredReqIds()).contains(today));
	}

	/**
	 * Sets the status through opp and puts the expiry date days from now; a negative count puts it
	 * in the past.
	 */
	private static <T extends Opportunity> T expiring(T o, long status, int days) {
		opp(o, status).setRegExpiredDt(inDays(days));
		return o;
	}

	@Test // A27: only Power, Storage, LinuxONE and Lenovo OEM rows approved (3 or 11) and expired before today are listed
	public void expiredRegistrations() throws Exception {
		// The assertions expect prefixes P, S, L, V and U for Power, Storage, LinuxONE, Lenovo OEM
		// and PureFlex. Power at 3 a day ago and Storage at 11 forty days ago are listed. LinuxONE
		// due today, Lenovo OEM still at 2 and PureFlex are not.
		long a = submit(u("Exp"), expiring(new OpportunityPower(), 3, -1), expiring(new OpportunityStorage(), 11, -40),
				expiring(new OpportunityLinuxone(), 3, 0), expiring(new OpportunityLenovooem(), 2, -1), expiring(new OpportunityPureflex(), 3, -1));
		// Both rows of this second submission qualify, covering Lenovo OEM at 3 and LinuxONE at
		// 11.
		long b = submit(u("Exp"), expiring(new OpportunityLenovooem(), 3, -2), expiring(new OpportunityLinuxone(), 11, -1));
		Set<String> found = requestIds(new RegistrationExpiredUpdateStatusCodeService().getExpiredRegistrations());
		for (String id : new String[] { "P" + a, "S" + a, "V" + b, "L" + b })
			assertTrue(id, found.contains(id));
		for (String id : new String[] { "L" + a, "V" + a, "U" + a })
			assertFalse(id, found.contains(id));
	}
}
