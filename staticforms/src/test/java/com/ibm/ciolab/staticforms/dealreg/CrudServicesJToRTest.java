/*
 * Runs the submission, Notes export, GPP status, lock, user, customer, clip level, expiration and
 * grid preference services against a live database, then checks the program and status id
 * constants. Each test inserts through a service, reads back through its finders or with direct
 * SQL, and expects refused calls to throw; fail() runs only if they do not. Several tests fix the
 * exception type that bad input produces, such as a null key part or a non-numeric preference, as
 * expected behaviour. Clip level tests compare a program's whole set of date ranges as text, so
 * every split, trim and delete shows up in one assertion.
 */
package com.ibm.ciolab.staticforms.dealreg;

import static org.junit.Assert.*;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity.TransactionType;
import com.ibm.ciolab.staticforms.dealreg.entities.*;
import com.ibm.ciolab.staticforms.dealreg.services.*;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Jobs D10-D18 of the generated CRUD services, E1, and the clip-level and grid-preference rules. */
public class CrudServicesJToRTest {
	/**
	 * One timestamp taken when the class loads is shared by every insert that needs a time, so
	 * rows in different tests can carry the same value.
	 */
	private static final Timestamp NOW = new Timestamp(System.currentTimeMillis());

	@Test // D10
	public void submissionEnvelopeTables() throws Exception {
		String creator = Db.uid("cr");
		SubmissionService submissions = new SubmissionService();
		// The creator name is the key for both finders; the second also filters on status 1.
		Long sub = submissions.insert(new Submission(null, 1L, null, null, creator, "u", "o", 1L, "f", false));
		assertEquals(sub, submissions.findByCreatedBy(creator).iterator().next().getSubmissionId());
		assertEquals(1, submissions.findByCreatedByAndSubmissionStatusCde(creator, 1L).size());

		OpportunityGlobalDetailService details = new OpportunityGlobalDetailService();
		details.insert(new OpportunityGlobalDetail(sub, "name", "desc", null, null, null, null, null, false, 1L));
		// The submission id is passed as a string; an id with no row, such as -5, is expected to
		// raise DAOException.
		details.updateGppEndUserDecisionDate(Date.valueOf("2031-05-05"), sub.toString());
		assertEquals(Date.valueOf("2031-05-05"), ((OpportunityGlobalDetail) details.findByPk(sub)).getEnduserDecisionDt());
		try {
			details.updateGppEndUserDecisionDate(Date.valueOf("2031-05-05"), "-5");
			fail();
		} catch (DAOException expected) {
		}

		ProgInstAddressService links = new ProgInstAddressService();
		Long address = new AddressService().insert(new Address(null, "d", "s", "c", null, null, "z", null, null, false));
		Long link = links.insert(new ProgInstAddress(null, address, sub, null, null, null, null, false));
		// Inserting the same address and submission pair again returns the first link's id instead
		// of adding a row, so the exclusive finder sees one link.
		assertEquals(link, links.insert(new ProgInstAddress(null, address, sub, null, null, null, null, false)));
		assertEquals(1, links.findBySubmissionIdExclusive(sub).size());

		String rid = Db.uid("P");
		// The audit row is written with plain SQL; only the read side of AuditTrailService is
		// exercised.
		Db.sql("insert into DEAL.AUDITTRAIL (REQUEST_ID, ACTIVITY) values (?, 'Submitted')", rid);
		assertEquals("Submitted", new AuditTrailService().findByRequestId(rid).iterator().next().getActivity());
	}

	@Test // D11
	public void notesExportQueue() throws Exception {
		ExportToNotesv2Service service = new ExportToNotesv2Service();
		String rid = Db.uid("P");
		// The row is keyed by the triple 9, request id and 1, matching the three arguments of
		// findByPk below.
		service.insert(new ExportToNotesv2(9L, rid, 1L, true, "A", NOW, NOW, false));
		// The call is expected to report one changed row, yet the BPM time still reads back null
		// afterwards.
		assertEquals(1, service.updateSentoBpmTsField(rid));
		assertNull(((ExportToNotesv2) service.findByPk(9L, rid, 1L)).getSentToBpmTs());
		try {
			// A null third key part is expected to be refused with IllegalArgumentException.
			service.insert(new ExportToNotesv2(9L, rid, null, true, "A", NOW, NOW, false));
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test // D12: a quoted, comma-separated id list; a read row is saved as an update
	public void gppStatusTables() throws Exception {
		OpportunityBrandTableService service = new OpportunityBrandTableService();
		String a = Db.uid("P"), b = Db.uid("S");
		for (String rid : new String[] { a, b })
			service.insert(new BrandTable(NOW, "Power", "eu", "bp", "opp", rid, null, null, "New", NOW, "s", "u", null));
		// The id list mixes a quoted id and a bare one; both rows must change, so updateGppStatus
		// accepts either form.
		service.updateGppStatus("Sent", "s2", "u2", "'" + a + "', " + b);
		assertEquals(2, Db.count("select count(*) from DEAL.BRAND_TABLE where GPP_STATUS = 'Sent' and REQUEST_ID in (?, ?)", a, b));
		try {
			// An id with no row is expected to raise DAOException.
			service.updateGppStatus("Sent", "s", "u", Db.uid("Q"));
			fail();
		} catch (DAOException expected) {
		}
		OpportunityGppInformationDetailsService details = new OpportunityGppInformationDetailsService();
		details.insert(new GppInformationDetails(NOW, "Power", "eu", "bp", "opp", a, null, null, "New", NOW, "s", "u", null, "N", null));
		details.updateHideOrUnhideFlag("Y", a);
		assertEquals("Y", Db.sql("select HIDE_UNHIDE from DEAL.GPP_INFORMATION_DETAILS where REQUEST_ID = ?", a));
		BrandTable row = service.findByPk(a);
		GppInformationDetails detail = details.findByPk(a);
		row.setGppStatus("Saved");
		detail.setGppStatus("Saved");
		// Marking each read row as UPDATE makes save write it as an update rather than inserting
		// an existing key.
		row.setTransactionType(TransactionType.UPDATE);
		detail.setTransactionType(TransactionType.UPDATE);
		service.save(Arrays.asList(row));
		details.save(Arrays.asList(detail));
		assertEquals("Saved", Db.sql("select GPP_STATUS from DEAL.BRAND_TABLE where REQUEST_ID = ?", a));
		assertEquals("Saved", Db.sql("select GPP_STATUS from DEAL.GPP_INFORMATION_DETAILS where REQUEST_ID = ?", a));
	}

	@Test // D13: a second lock on a request is refused
	public void locksAndDuplicates() throws Exception {
		String p = Db.uid("P"), s = Db.uid("S");
		OpportunityLockRecordService locks = new OpportunityLockRecordService();
		// User 7 takes the lock; a second lock by user 8 must throw, whatever the exception type.
		locks.insertByRequestId(p, 7, NOW);
		assertEquals(7, locks.findByRequestId(p).getUserId());
		try {
			locks.insertByRequestId(p, 8, NOW);
			fail();
		} catch (Exception expected) { // the request is locked already
		}
		new OpportunityPowerService().insert(Db.power(p, 1L));
		OpportunityStorage storage = new OpportunityStorage();
		storage.setRequestId(s);
		new OpportunityStorageService().insert(storage);
		DuplicateOpportunityService duplicates = new DuplicateOpportunityService();
		// Both requests are stored in their brand tables first; insertByOnlyRequestIds is expected
		// to fill in each side's program, Power for the first and Storage for the second.
		duplicates.insertByOnlyRequestIds(p, s);
		DuplicateOpportunity d = duplicates.findByPk(p, s);
		assertEquals(LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_POWER, d.getReqProgId());
		assertEquals(LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_STORAGE, d.getDupReqProgId());
	}

	@Test // D14
	public void usersRolesAndTimeOff() throws Exception {
		String email = Db.uid("u") + "@x.com";
		Long user = new IbmUserService().insert(new IbmUser(null, email, "me", "me", null, null, false));
		// The user is found by an upper-cased e-mail, but the role lookup with an upper-cased
		// e-mail finds nothing, so only the user finder ignores case.
		assertEquals(user, new IbmUserService().findByEmailAddress(email.toUpperCase()).getUserId());
		new UserRoleService().insert(new UserRole(null, null, null, user, 6L, "me", "me", null, null, false));
		assertNotNull(new UserRoleService().findByEmailAddressAndRoleName(email, "Business Owner"));
		assertNull(new UserRoleService().findByEmailAddressAndRoleName(email.toUpperCase(), "Business Owner"));
		assertTrue(new IbmUserService().findUsersWithExclusiveRole("business owner").stream().anyMatch(u -> u.getUserId().equals(user)));
		assertEquals("Business Owner", new RoleService().findRolesForIbmUser(email).iterator().next().getRoleName());
		IbmUserTimeoffService timeoff = new IbmUserTimeoffService();
		Long off = timeoff.insert(new IbmUserTimeoff(null, user, Date.valueOf("2030-03-01"), Date.valueOf("2030-03-10"), null, null, null,
				null, false));
		Date from = Date.valueOf("2030-03-05"), to = Date.valueOf("2030-03-20");
		// Time off from 1 to 10 March overlaps a query from 5 to 20 March, so it is returned;
		// passing its own id as the first argument excludes it and yields null.
		assertEquals(off, timeoff.findConflictingUserTimeoffRowsByTimeOverlapAndNotDeactivated(null, user, from, to).getUserTimeoffId());
		assertNull(timeoff.findConflictingUserTimeoffRowsByTimeOverlapAndNotDeactivated(off, user, from, to));
	}

	@Test // D15
	public void customersAndAccountChecks() throws Exception {
		String check = Db.uid("Check");
		AccountCheckService checks = new AccountCheckService();
		Long act = checks.insert(new AccountCheck(null, check, "me", "me", null, null, false));
		assertEquals(act, checks.findByAccountCheckNameIgnoreCase(check.toUpperCase()).getActCheckId());
		Long cust = new CustomerService().insert(new Customer(null, Db.uid("Cust"), "cl", "o@x", "me", "me", null, null, false));
		// Linking the customer to the account check is what makes it appear in
		// findAllCustomersWithAccountChecks.
		new CustomerByProgramService().insert(new CustomerByProgram(null, cust, 1L, act));
		assertTrue(new CustomerService().findAllCustomersWithAccountChecks().stream().anyMatch(c -> c.getCustId().equals(cust)));
	}

	/**
	 * Builds a clip level row for a program and an inclusive date range, with a fixed value of ten
	 * and the other fields null or false.
	 */
	private static ProgramClipLevel clip(long prog, String from, String to) {
		return new ProgramClipLevel(null, prog, BigDecimal.TEN, Date.valueOf(from), Date.valueOf(to), "me", "me", null, null, false);
	}

	private static List<?> ranges(long prog) throws Exception {
		// Renders each of the program's rows as start/end text in start order, so a test compares
		// the whole layout as one list.
		return (List<?>) Db.query("select cast(START_DT as varchar(10)) || '/' || cast(END_DT as varchar(10)) from DEAL.PROGRAM_CLIP_LEVEL"
				+ " where PROG_ID = ? order by START_DT", prog);
	}

	@Test // D16: a row that encompasses the new range is split in two
	public void clipLevelSplitsAnEncompassingRow() throws Exception {
		ProgramClipLevelService service = new ProgramClipLevelService();
		long prog = System.nanoTime();
		service.insert(clip(prog, "2030-01-01", "2030-12-31"));
		// June inside a year-long row splits it into 1 January to 31 May, the new June row, and 1
		// July to 31 December, leaving no gap and no overlap.
		service.saveWithOverlapCleanup(clip(prog, "2030-06-01", "2030-06-30"));
		assertEquals(Arrays.asList("2030-01-01/2030-05-31", "2030-06-01/2030-06-30", "2030-07-01/2030-12-31"), ranges(prog));
		service.insert(clip(prog, "2000-01-01", "2099-12-31"));
		assertNotNull(service.findCurrentClipLevelForBrand(prog));
	}

	@Test // D16 rules: rows inside the new range go, rows over its start or end are trimmed; a stored row narrows in place
	public void clipLevelDeletesAndTrimsOverlaps() throws Exception {
		ProgramClipLevelService service = new ProgramClipLevelService();
		long prog = System.nanoTime();
		service.insert(clip(prog, "2030-01-01", "2030-02-15"));
		service.insert(clip(prog, "2030-03-01", "2030-03-10"));
		service.insert(clip(prog, "2030-03-20", "2030-05-31"));
		// The range 1 February to 30 April cuts the first row to end 31 January, deletes the 1 to
		// 10 March row it covers, and moves the last row's start to 1 May.
		service.saveWithOverlapCleanup(clip(prog, "2030-02-01", "2030-04-30"));
		assertEquals(Arrays.asList("2030-01-01/2030-01-31", "2030-02-01/2030-04-30", "2030-05-01/2030-05-31"), ranges(prog));
		long own = System.nanoTime();
		ProgramClipLevel stored = service.findByPk(service.insert(clip(own, "2030-01-01", "2030-12-31")));
		stored.setStartDt(Date.valueOf("2030-03-01"));
		stored.setEndDt(Date.valueOf("2030-03-31"));
		// A stored row already has its id, so narrowing it to March changes that row instead of
		// splitting it around itself.
		service.saveWithOverlapCleanup(stored);
		assertEquals(Arrays.asList("2030-03-01/2030-03-31"), ranges(own));
	}

	@Test // D17
	public void registrationExpirationDuration() throws Exception {
		long type = System.nanoTime();
		RegistrationExpirationDurationService service = new RegistrationExpirationDurationService();
		Long id = service.insert(new RegistrationExpirationDuration(null, type, "t", 90L, Date.valueOf("2030-01-01"), null, "me", "me",
				null, null, false));
		// The update is addressed by registration type rather than row id; a type with no row
		// raises DAOException.
		service.updateExpirationDuration(type, 45L, Date.valueOf("2030-02-01"), "you");
		assertEquals(Long.valueOf(45), ((RegistrationExpirationDuration) service.findByPk(id)).getExpirationDuration());
		try {
			service.updateExpirationDuration(type + 1, 45L, Date.valueOf("2030-02-01"), "you");
			fail();
		} catch (DAOException expected) {
		}
	}

	@Test // D18: the first read stores a default preference of all columns; later reads follow it
	public void gridColumnPreferences() throws Exception {
		int tab = new TabDetailsService().insert(new TabDetails(0, Db.uid("tab"), false)).intValue();
		// The grid number, not the grid row's key, is what the preference calls take together with
		// the tab id; the column rows use the key.
		int grid = (int) (System.nanoTime() % 100000);
		int gridPk = new GridDetailsService().insert(new GridDetails(0, tab, grid, "g", false)).intValue();
		ColumnDetailsService columns = new ColumnDetailsService();
		for (int col = 1; col <= 2; col++)
			columns.insert(new ColumnDetails(0, gridPk, col, "c" + col, "f" + col, 1.0, false));
		assertEquals(2, columns.findByGridId(gridPk).size());

		UserColumnPrefService prefs = new UserColumnPrefService();
		String user = Db.uid("user");
		// A new user has no preference yet, so the first read stores 1,2, every column, and
		// returns both columns.
		assertEquals(2, prefs.findByUserIdAndGridId(user, grid, tab).size());
		assertEquals("1,2", Db.sql("select COL_PREF from DEAL.USER_COLUMN_PREF where USER_ID = ?", user));
		// The preference "2" keeps only column two, so the first column returned is c2.
		prefs.updateByUserIdTabIdAndGridId(user, grid, tab, "2");
		assertEquals("c2", prefs.findByUserIdAndGridId(user, grid, tab).get(0).getColName());
		// A non-numeric preference is stored as given and only fails, with NumberFormatException,
		// on the next read.
		prefs.updateByUserIdTabIdAndGridId(user, grid, tab, "x");
		try {
			prefs.findByUserIdAndGridId(user, grid, tab);
			fail();
		} catch (NumberFormatException expected) {
		}
		try {
			// An unknown tab id is expected to end in NullPointerException rather than an empty
			// list.
			prefs.findByUserIdAndGridId(user, grid, tab + 1);
			fail();
		} catch (NullPointerException expected) {
		}
	}

	@Test // E1
	public void resolvesProgramAndStatusIdsAtClassLoad() {
		// These ids are resolved when the classes load and must match the lookup rows the other
		// tests rely on, such as Power 1 and Storage 2.
		assertEquals(Long.valueOf(1), LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_POWER);
		assertEquals(Long.valueOf(2), LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_STORAGE);
		assertEquals(Long.valueOf(25), LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_LINUXONE);
		assertTrue(LuProgram.HVEC_IS_VISIBLE);
		assertEquals(Long.valueOf(2), LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED);
		assertEquals(Long.valueOf(10), LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED_FRENCH);
		assertEquals(Long.valueOf(8), LuOpportunityStatus.STATUS_ID_FOR_INCOMPLETE);
	}
}
