/*
 * Runs the lookup, opportunity, attachment, log and e-mail queue services against a live database,
 * one test per job. Each test inserts rows through a service, reads them back through that
 * service's finders or with direct SQL, and asserts what comes back. Names and request ids are
 * built with Db.uid, and submission keys come from System.nanoTime. Refusals are checked by
 * calling inside a try block: fail() runs only if no exception of the expected type is thrown.
 * Several tests depend on the UPDATED_TS check, where a copy read before another write is rejected
 * with DAOException.
 */
package com.ibm.ciolab.staticforms.dealreg;

import static org.junit.Assert.*;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.staticforms.dealreg.entities.*;
import com.ibm.ciolab.staticforms.dealreg.services.*;

import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;

import org.junit.Test;

/** Jobs D1-D9 of the generated CRUD services, and the lookup, locking and e-mail rules they rest on. */
public class CrudServicesAToITest {

	/**
	 * Builds a country with only its name and locale set and every other field null or false, so
	 * each test picks just those two values; the locale may be null, which the duplicate test
	 * expects insert to reject.
	 */
	private static LuCountry country(String name, Long locale) {
		return new LuCountry(null, null, name, null, null, locale, null, false);
	}

	@Test // D1: insert and find; the intermediate-status and support-document lookups also update and delete; a new program is listed
	public void localizedLookupInsertAndFind() throws Exception {
		LuCountryService service = new LuCountryService();
		String name = Db.uid("Land");
		Long id = service.insert(country(name, LuLocale.ISO639_2_US_ID));
		// The name is looked up upper-cased, so findByCountryName is expected to match regardless
		// of case.
		assertEquals(id, service.findByCountryName(name.toUpperCase()).getCountryId());
		boolean listed = false;
		// Locale 1 is passed literally while the row went in under LuLocale.ISO639_2_US_ID, so
		// this check holds only while that constant is 1.
		for (LuCountry c : service.findByLocaleId(1L))
			listed |= c.getCountryId().equals(id);
		assertTrue(listed);
		Collection<LuOpportunityStatus> statuses = new LuOpportunityStatusService().findByLocaleId(1L);
		assertEquals(8, statuses.size()); // 24 and 25 are not visible to the portal
		LuIntermediateStatusService held = new LuIntermediateStatusService();
		// The id returned by insert goes straight into findByPk, so the update and delete below
		// act on the row as read back rather than on the constructed entity.
		LuIntermediateStatus s = held.findByPk(held.insert(new LuIntermediateStatus(true, null, null, "held", null, null, 1L, null, false)));
		s.setVisibleToPortal(false);
		held.update(s);
		// Reading back after the update proves the flag was written to the database, not only set
		// on the object in memory.
		assertFalse(((LuIntermediateStatus) held.findByPk(s.getStatusId())).getVisibleToPortal());
		held.delete(s);
		// After delete, findByPk is expected to return null rather than throw.
		assertNull(held.findByPk(s.getStatusId()));
		LuExtnSupportDocService docs = new LuExtnSupportDocService();
		// Same insert, update and delete cycle as the intermediate status, with the portal flag
		// read through isVisibleToPortal.
		LuExtnSupportDoc d = docs.findByPk(docs.insert(new LuExtnSupportDoc(null, "doc", null, null, 1L, null, true, 1L, null, false)));
		d.setVisibleToPortal(false);
		docs.update(d);
		assertFalse(((LuExtnSupportDoc) docs.findByPk(d.getSupportDocId())).isVisibleToPortal());
		docs.delete(d);
		assertNull(docs.findByPk(d.getSupportDocId()));
		LuProgramService programs = new LuProgramService();
		Long program = programs.insert(new LuProgram(null, 1L, null, "c", "i", null, Db.uid("Brand"), "d", null, null, false));
		listed = false;
		// The new program is sought by its returned id in the locale 1 listing, as the country was
		// above.
		for (LuProgram p : programs.findByLocaleId(1L))
			listed |= p.getProgramId().equals(program);
		assertTrue(listed);
	}

	@Test // D1 rules: duplicate names in another case, US rows their own parent, other locales keep theirs
	public void duplicateNamesAndParents() throws Exception {
		LuCountryService service = new LuCountryService();
		String name = Db.uid("Dup");
		// The first row goes in under locale 1; the lower-cased name under locale 2 must raise
		// DuplicateRowException, so the name check ignores both case and locale.
		Long us = service.insert(country(name, 1L));
		try {
			service.insert(country(name.toLowerCase(), 2L));
			fail();
		} catch (DuplicateRowException expected) {
		}
		LuCountry fr = country(Db.uid("Pays"), 2L);
		// Only the French row is given a parent; the US row is given none, yet both read back with
		// the US id as parent, so a locale 1 row is expected to become its own parent on insert.
		fr.setParentId(us);
		Long frId = service.insert(fr);
		assertEquals(us, ((LuCountry) service.findByPk(us)).getParentId());
		assertEquals(us, ((LuCountry) service.findByPk(frId)).getParentId());
		try {
			service.insert(country(Db.uid("NoLocale"), null));
			fail();
		} catch (NullPointerException expected) {
		}
	}

	@Test // D1 rule: a stale entity's update is refused by the UPDATED_TS check, a registration type's too
	public void staleUpdateIsRefused() throws Exception {
		LuCountryService service = new LuCountryService();
		Long id = service.insert(country(Db.uid("Old"), 2L));
		// Both copies carry the same UPDATED_TS. The sleep lets the first update stamp a later
		// time, so the second copy no longer matches and its update is refused.
		LuCountry first = service.findByPk(id), second = service.findByPk(id);
		Thread.sleep(5);
		first.setCountryName(Db.uid("New"));
		service.update(first);
		second.setCountryName(Db.uid("Stale"));
		try {
			service.update(second);
			fail();
		} catch (DAOException expected) {
		}
		// The stored name is still the first writer's, so the refused update changed nothing.
		assertEquals(first.getCountryName(), ((LuCountry) service.findByPk(id)).getCountryName());

		LuRegistrationTypeService types = new LuRegistrationTypeService();
		Long typeId = types.insert(new LuRegistrationType(null, true, null, Db.uid("Type"), null, null, 2L, null, false));
		LuRegistrationType one = types.findByPk(typeId), other = types.findByPk(typeId);
		Thread.sleep(5);
		// The update carries no changes, yet it is expected to move the timestamp, which alone
		// makes the other copy stale.
		types.update(one);
		try {
			types.update(other);
			fail();
		} catch (DAOException expected) {
		}
	}

	@Test // D2
	public void resolvesALocaleWithDefault() throws Exception {
		LuLocaleService service = new LuLocaleService();
		// fr_CA resolves to the French id, and an unknown name such as xx_XX falls back to the US
		// id instead of returning null.
		assertEquals(LuLocale.ISO639_2_FR_ID, service.findByLocaleNameWithDefault("fr_CA").getLocaleId());
		assertEquals(LuLocale.ISO639_2_US_ID, service.findByLocaleNameWithDefault("xx_XX").getLocaleId());
	}

	@Test // D3
	public void setsTheParentStatus() throws Exception {
		String parent = Db.uid("P");
		// The parent row must exist before updateParentStatus, which changes a stored row by its
		// request id.
		new OpportunityPowerService().insert(Db.power(parent, 3L));
		LuOpportunityStatusService service = new LuOpportunityStatusService();
		// The table name is passed as a string; the query below then reads the parent row's status
		// column and expects 6.
		service.updateParentStatus("reg", "OPPORTUNITY_POWER", 6L, parent);
		assertEquals(6L, Db.count("select OPPORTUNITY_STATUS_CDE from DEAL.OPPORTUNITY_POWER where REQUEST_ID = ?", parent));
		try {
			// A request id with no row makes the update match nothing, which is expected to raise
			// DAOException.
			service.updateParentStatus("reg", "OPPORTUNITY_POWER", 6L, Db.uid("P"));
			fail();
		} catch (DAOException expected) {
		}
		try {
			// A table name carrying extra SQL text is expected to be refused with
			// IllegalArgumentException.
			service.updateParentStatus("reg", "OPPORTUNITY_POWER; drop", 6L, parent);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test // D4: the Storage brand table end to end; an expiry date change makes an earlier copy stale
	public void storageOpportunityCrud() throws Exception {
		OpportunityStorageService service = new OpportunityStorageService();
		String rid = Db.uid("S");
		OpportunityStorage o = new OpportunityStorage();
		o.setRequestId(rid);
		// The submission id is the key for the findBySubmissionId read back below.
		long sub = System.nanoTime();
		o.setSubmissionId(sub);
		o.setOpportunityStatusCde(LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED);
		o.setIsvFlag(true);
		o.setOpportunityInclude("inc");
		// The flag is stored as text; the read back expects lower-case "true", so its case is
		// normalised on the way in or out.
		o.setAnotherBpFlag("TRUE");
		service.insert(o);
		OpportunityStorage read = service.findBySubmissionId(sub);
		assertEquals(rid, read.getRequestId());
		assertTrue(read.getIsvFlag());
		assertEquals("inc", read.getOpportunityInclude());
		assertEquals("true", read.getAnotherBpFlag());
		// No submitted time is set on the object, yet one is expected after an insert with the
		// submitted status.
		assertNotNull(read.getSubmitted_ts());
		Date day = Date.valueOf("2030-01-31");
		// updateRegExpireDate works by request id and, as the refused update below shows, also
		// moves the row's timestamp.
		service.updateRegExpireDate(rid, day);
		assertEquals(day, ((OpportunityStorage) service.findByPk(rid)).getRegExpiredDt());
		read.setComments("changed");
		try { // the copy read before the new expiry date is stale
			service.update(read);
			fail();
		} catch (DAOException expected) {
		}
		// A fresh read carries the current timestamp, so this update succeeds.
		read = service.findByPk(rid);
		read.setComments("changed");
		service.update(read);
		assertEquals("changed", ((Opportunity) service.findByPk(rid)).getComments());
		try {
			// The same object updated again fails, because it still holds the timestamp from
			// before its own update.
			service.update(read);
			fail();
		} catch (DAOException expected) {
		}
		try {
			// An unknown request id is expected to raise DAOException rather than update nothing
			// silently.
			service.updateRegExpireDate(Db.uid("S"), day);
			fail();
		} catch (DAOException expected) {
		}
	}

	@Test // D4 rule: each of the three HVEC insert statements binds all of its columns; HVEC is found by submission; an update of a read HVEC or PureFlex row keeps its decision time
	public void hvecInsertVariants() throws Exception {
		long sub = System.nanoTime();
		OpportunityHvecService service = new OpportunityHvecService();
		// Each pass drives one insert statement: draft status, submitted status, and submitted
		// with an explicit created time at the epoch.
		Long[] statuses = { LuOpportunityStatus.STATUS_ID_FOR_DRAFT, LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED,
				LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED };
		for (int i = 0; i < 3; i++) {
			String rid = Db.uid("H");
			OpportunityHvec o = new OpportunityHvec();
			o.setRequestId(rid);
			o.setOpportunityStatusCde(statuses[i]);
			o.setUpdatedBy("me" + i);
			o.setSubmissionId(sub + i);
			if (i == 2)
				o.setCreatedTs(new Timestamp(0));
			service.insert(o);
			// Reading back updatedBy and finding by the submission id shows each variant bound
			// those columns.
			assertEquals("me" + i, ((Opportunity) service.findByPk(rid)).getUpdatedBy());
			assertEquals(rid, service.findBySubmissionId(sub + i).getRequestId());
		}
		String hvec = service.findBySubmissionId(sub).getRequestId();
		// The decision time is set by direct SQL, outside the entity, so the update that follows
		// must leave it in place.
		Db.sql("update DEAL.OPPORTUNITY_HVEC set DECISION_FINAL_TS = current timestamp where REQUEST_ID = ?", hvec);
		service.update(service.findBySubmissionId(sub));
		assertNotNull(Db.sql("select DECISION_FINAL_TS from DEAL.OPPORTUNITY_HVEC where REQUEST_ID = ?", hvec));

		OpportunityPureflexService pureflex = new OpportunityPureflexService();
		OpportunityPureflex o = new OpportunityPureflex();
		o.setRequestId(Db.uid("U"));
		o.setOpportunityStatusCde(LuOpportunityStatus.STATUS_ID_FOR_DRAFT);
		pureflex.insert(o);
		// PureFlex gets the same check: a decision time written behind the service must survive an
		// update of the read row.
		Db.sql("update DEAL.OPPORTUNITY_PUREFLEX set DECISION_FINAL_TS = current timestamp where REQUEST_ID = ?", o.getRequestId());
		pureflex.update((OpportunityPureflex) pureflex.findByPk(o.getRequestId()));
		assertNotNull(Db.sql("select DECISION_FINAL_TS from DEAL.OPPORTUNITY_PUREFLEX where REQUEST_ID = ?", o.getRequestId()));
	}

	@Test // D5, D6: a review outcome without a reason code reads back without one
	public void attributesReviewOutcomesAndAttachments() throws Exception {
		String rid = Db.uid("P");
		OpportunityPowerAttributeService attributes = new OpportunityPowerAttributeService();
		attributes.insert(new OpportunityAttribute(rid, "ISV", null, null, false));
		assertEquals("ISV", attributes.findByRequestId(rid).iterator().next().getAttribute());
		OpportunityPowerRevOutcomeService outcomes = new OpportunityPowerRevOutcomeService();
		// The returned review id is the key that links the review attachment inserted below to
		// this outcome.
		Long review = outcomes.insert(new OpportunityRevOutcome(null, rid, "r@x", "task", "role", "ok", null, "fine", 1L, 2L,
				null, null, false));
		assertEquals(review, outcomes.findByRequestId(rid).iterator().next().getReviewId());
		assertNull(outcomes.findByRequestId(rid).iterator().next().getReasonCode());
		OpportunityPowerRevAttachmentService attachments = new OpportunityPowerRevAttachmentService();
		Long att = attachments.insert(new OpportunityRevAttachment(null, review, "r.txt", "r".getBytes(), null, null, "me", "me", false));
		assertEquals("r.txt", ((OpportunityRevAttachment) attachments.findByPk(att)).getFilename());
	}

	@Test // D7
	public void fileAttachments() throws Exception {
		String rid = Db.uid("P");
		// The power attachment is found by request id, the installation address attachment by a
		// submission id.
		new PowerAttachmentService().insert(new PowerAttachment(null, "text/plain", rid, "p.txt", "p".getBytes(), null, null, false, 1));
		assertEquals("p.txt", new PowerAttachmentService().findByRequestId(rid).iterator().next().getFilename());
		long sub = System.nanoTime();
		InstAddrAttachmentService inst = new InstAddrAttachmentService();
		inst.insert(new InstAddrAttachment(null, sub, "i".getBytes(), null, null, "i.txt", "text/plain", 1L, false));
		assertEquals("i.txt", inst.findBySubmissionId(sub).iterator().next().getFilename());
	}

	@Test // D8
	public void decisionAndBallotLogs() throws Exception {
		String rid = Db.uid("P");
		Timestamp now = new Timestamp(System.currentTimeMillis());
		Long email = new BpPowerDecisionEmailLogService().insert(new BpDecisionEmailLog(null, "subj", now, rid, 1L, 7L, "body", "me",
				null, null, "to@x", "cc@x", false));
		// The log is looked up by request and process id; process 8 finds nothing, so both keys
		// filter the result.
		Collection<BpDecisionEmailLog> logs = new BpPowerDecisionEmailLogService().findByRequestIdAndProcessId(rid, 7L);
		assertEquals(email, logs.iterator().next().getEmailId());
		assertTrue(new BpPowerDecisionEmailLogService().findByRequestIdAndProcessId(rid, 8L).isEmpty());
		// The attachment log refers to the e-mail log by the id returned from its insert.
		Long att = new BpPowerDecisionAttachmentLogService().insert(new BpDecisionAttachmentLog(null, email, "a.pdf", "a".getBytes(), null,
				null, false));
		assertNotNull(new BpPowerDecisionAttachmentLogService().findByPk(att));
		new BpPowerBallotEmailLogService().insert(new BpBallotEmailLog(null, "ballot", now, rid, 1L, 7L, "b", "me", null, null, "to",
				null, false));
		assertEquals(1, new BpPowerBallotEmailLogService().findByRequestIdAndProcessId(rid, 7L).size());
	}

	@Test // D9: templates, the expiry queue and the send queue of a parent's children
	public void emailTemplatesAndQueues() throws Exception {
		EmailTemplateService templates = new EmailTemplateService();
		// The new template is sought by its id in the list that findByEmailNotification returns
		// for "none".
		Long t = templates.insert(new EmailTemplate(null, "A01", "s", "b", 3L, 1L, Db.uid("d"), null, null, false));
		boolean found = false;
		for (EmailTemplate e : templates.findByEmailNotification("none"))
			found |= e.getTemplateId().equals(t);
		assertTrue(found);

		String parent = Db.uid("P"), child = Db.uid("P");
		ExpireEmailService expire = new ExpireEmailService();
		// The expiry queue is keyed by request id, so findByPk takes the parent id and returns the
		// stored submission id 5.
		expire.insert(new ExpireEmail(5L, parent, Date.valueOf("2030-01-01"), 3L, null, null, false));
		ExpireEmail queued = expire.findByPk(parent);
		assertEquals(Long.valueOf(5L), queued.getSubmissionId());
		expire.delete(queued);
		assertNull(expire.findByPk(parent));

		OpportunityPower o = Db.power(child, 3L);
		// Linking the child to the parent is what lets findChildRecords and insertChildRecords
		// reach it.
		o.setParentRequestId(parent);
		new OpportunityPowerService().insert(o);
		SendEmailService send = new SendEmailService();
		assertEquals(child, send.findChildRecords(parent).get(0).getRequestId());
		// insertChildRecords writes the child into DEAL.SEND_EMAIL with the parent's id, which the
		// query below reads back.
		send.insertChildRecords(parent);
		assertEquals(parent, Db.sql("select PARENT_REQ_ID from DEAL.SEND_EMAIL where REQUEST_ID = ?", child));
		try { // DEAL.null does not exist
			send.insertChildRecords("X1");
			fail();
		} catch (SQLException expected) {
		}
	}
}
