/*
 * Exercises the services that feed BPM and GPP, using rows inserted directly into the deal tables.
 * The tests cover the BPM JSON built for a request and its child requests, the queue of export
 * rows waiting for BPM, and the sent timestamp written back. They also cover the GPP argument
 * payload, the GPP request grid filters and the end-user classification lookup. Request ids are
 * "P" or "S" followed by the submission id, and they name power and storage requests respectively.
 */
package com.ibm.ciolab.dealreg.ui.bpm.services;

import static org.junit.Assert.*;
import static testsupport.Db.*;

import com.ibm.ciolab.dealreg.ui.gpp.services.GppOppServiceArgumentsService;
import com.ibm.ciolab.dealreg.ui.gpprequest.entities.GppRequest;
import com.ibm.ciolab.dealreg.ui.gpprequest.services.GppEndUserService;
import com.ibm.ciolab.dealreg.ui.gpprequest.services.GppRequestService;
import com.ibm.ciolab.staticforms.dealreg.entities.ExportToNotesv2;
import com.ibm.ciolab.staticforms.dealreg.entities.LuProgram;

import java.sql.Date;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class BpmAndGppServiceTest {

	private final RegistrationRequestForBpmService bpm = new RegistrationRequestForBpmService();

	/**
	 * Returns the "registrationRequest" object nested inside the BPM payload, passing false for
	 * the flag in every call.
	 */
	private JSONObject bpmJson(String requestId) throws Exception {
		return bpm.getJSONForBpmByRequestId(requestId, false).getJSONObject("registrationRequest");
	}

	@Test // A5: the BPM JSON of a new request, of its update (U), extension (E) and re-registration, and of a missing one
	public void bpmJson() throws Exception {
		long sid = submission();
		String parent = "P" + sid, regtypeNew = prop("regtype.new");
		// newType is the id of the type under the regtype.new key; otherType is the lowest id of
		// any other type and is used only for the re-registration child.
		Object newType = one("select reg_type_id from deal.lu_registration_type where reg_type = ?", regtypeNew);
		Object otherType = one("select min(reg_type_id) from deal.lu_registration_type where reg_type <> ?", regtypeNew);
		exec("insert into deal.bp_information (submission_id, bp_legal_name) values (?, 'Partner')", sid);
		exec("insert into deal.opportunity_enduser (submission_id, enduser_classification_cde) values (?, 3)", sid);
		// The parent alone carries the registration number and the decision and expiry dates. The
		// children below carry none of these, so any such value in a child's JSON has to come from
		// the parent, reached through parent_req_num.
		exec("insert into deal.opportunity_power (request_id, submission_id, reg_type_cde, deal_reg_number, decision_final_dt, reg_expired_dt) "
				+ "values (?, ?, ?, 'R-9', ?, ?)", parent, sid, newType, Date.valueOf("2024-01-02"), Date.valueOf("2024-06-30"));
		// The U and E children keep the new type and R gets the other type; the suffix then
		// selects the child in the checks below.
		for (String suffix : new String[] { "U", "E", "R" }) {
			exec("insert into deal.opportunity_power (request_id, submission_id, reg_type_cde, parent_req_num) values (?, ?, ?, ?)",
					parent + suffix, sid, suffix.equals("R") ? otherType : newType, parent);
		}

		JSONObject json = bpmJson(parent);
		assertEquals("new registration", json.get("type"));
		assertEquals(parent, json.get("requestId"));
		assertEquals(prop("name.power"), json.get("program"));
		assertEquals(true, json.get("federal"));
		assertEquals("Partner", json.getJSONObject("businessPartner").get("legalName"));
		// submissionTs must be an ISO-8601 UTC instant at second precision, e.g.
		// 2024-01-02T10:00:00Z.
		assertTrue(json.getString("submissionTs").matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ"));
		// A new registration shows neither its number nor its expiry, even though its own row
		// holds both.
		assertFalse(json.has("registrationNumber") || json.has("expirationDate"));

		// Updates and extensions take the number, the approved date and the expiry from the
		// parent.
		for (String[] c : new String[][] { { "U", "update registration" }, { "E", "extension" } }) {
			json = bpmJson(parent + c[0]);
			assertEquals(c[1], json.get("type"));
			assertEquals("R-9", json.get("registrationNumber"));
			assertEquals("2024-01-02", json.get("approvedDate").toString());
			assertEquals("2024-06-30", json.get("expirationDate").toString());
		}
		// A re-registration gets the parent's expiry but not its number.
		json = bpmJson(parent + "R");
		assertEquals("re-registration", json.get("type"));
		assertEquals("2024-06-30", json.get("expirationDate").toString());
		assertFalse(json.has("registrationNumber"));
		// A request id with no row makes the call throw; only the start of the message is checked.
		try {
			bpm.getJSONForBpmByRequestId(parent + "X", false);
			fail();
		} catch (Exception expected) {
			assertTrue(expected.getMessage().startsWith("No RegistrationRequest found"));
		}
	}

	/**
	 * Searches the pending BPM queue for one request; null means it is no longer queued.
	 */
	private ExportToNotesv2 queued(String requestId) throws Exception {
		for (ExportToNotesv2 n : bpm.getExportToNotesToBpmProcess()) {
			if (n.getRequestId().equals(requestId)) {
				return n;
			}
		}
		return null;
	}

	@Test // A6: the BPM send queue, and the sent stamp on the opportunity and on the export row
	public void bpmQueueAndSentStamp() throws Exception {
		long sid = submission();
		String power = "P" + sid, storage = "S" + sid;
		exec("insert into deal.opportunity_power (request_id, submission_id) values (?, ?)", power, sid);
		exec("insert into deal.opportunity_storage (request_id, submission_id) values (?, ?)", storage, sid);
		// Only the power request gets an export row, already marked processed in BPM; the storage
		// request is stamped directly by its request id.
		exec("insert into deal.export_to_notesv2 (submission_id, request_id, prog_id, processed_in_bpm) values (?, ?, ?, 'Y')", sid,
				power, LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_POWER);

		// Stamping the queued export row removes it from the queue and sets sent_to_bpm_ts on the
		// power opportunity.
		bpm.updateControlledSentToBpmTs(queued(power));
		assertNull(queued(power));
		assertNotNull(one("select sent_to_bpm_ts from deal.opportunity_power where request_id = ?", power));

		bpm.updateSentToBpmTs(storage);
		assertNotNull(one("select sent_to_bpm_ts from deal.opportunity_storage where request_id = ?", storage));
		// An unknown request id fails with this exact message.
		try {
			bpm.updateSentToBpmTs("S" + sid + "X");
			fail();
		} catch (Exception expected) {
			assertEquals("requestId not found.", expected.getMessage());
		}
	}

	@Test // A7: the GPP payload holds an approved storage request pending in GPP, not one already in GPP
	public void gppArguments() throws Exception {
		String ceid = u("CE"), inGpp = null, notInGpp = null;
		exec("insert into deal.lu_gpp_focal (ceid, gpp_focal_email) values (?, 'focal@example.com')", ceid);
		// Two storage requests, both with status code 3 and a Pending GPP row, that differ only in
		// in_gpp_flag. inGpp and notInGpp record which request id got which flag.
		for (String flag : new String[] { "N", "Y" }) {
			long sid = submission();
			String req = "S" + sid;
			exec("insert into deal.opportunity_storage (request_id, submission_id, in_gpp_flag, opportunity_status_cde, reg_type_cde, "
					+ "deal_reg_number) values (?, ?, ?, 3, 1, 'R-7')", req, sid, flag);
			exec("insert into deal.bp_information (submission_id, bp_ceid, bp_contact_email) values (?, ?, 'bp@example.com')", sid, ceid);
			exec("insert into deal.opportunity_enduser (submission_id, enduser_classification_cde) values (?, 1)", sid);
			exec("insert into deal.opportunity_global_details (submission_id, leading_program_cde, opportunity_name) values (?, 2, 'Opp')", sid);
			exec("insert into deal.gpp_information_details (request_id, gpp_status) values (?, 'Pending')", req);
			if (flag.equals("N")) notInGpp = req; else inGpp = req;
		}
		JSONObject found = null;
		// The method name is spelled as the service declares it. Each row carries the request id
		// under NotesID.
		JSONArray rows = new GppOppServiceArgumentsService().getGppArugumentList().getJSONArray("gppArgsValue");
		for (int i = 0; i < rows.length(); i++) {
			String notesId = rows.getJSONObject(i).getString("NotesID");
			// The request flagged Y must not appear anywhere in the payload.
			assertNotEquals(inGpp, notesId);
			if (notesId.equals(notInGpp)) found = rows.getJSONObject(i);
		}
		// Payload keys differ from the column names: the partner CEID comes back as SamTest, the
		// contact email as DRBPContactName, the registration number as DRFRegNo and the focal's
		// email as DRBPGPPOM.
		assertEquals("B8S00", found.get("BrandCode"));
		assertEquals(ceid, found.get("SamTest"));
		assertEquals("bp@example.com", found.get("DRBPContactName"));
		assertEquals("R-7", found.get("DRFRegNo"));
		assertEquals("focal@example.com", found.get("DRBPGPPOM"));
	}

	/**
	 * Flattens the grid for one partner to "status/hide flag" strings, with every other filter,
	 * the sort and the limit left null. The result is a set, so repeated combinations collapse.
	 */
	private Set<String> gppRequests(String bp, Set<String> statuses) throws Exception {
		Set<String> result = new HashSet<String>();
		for (GppRequest r : new GppRequestService().getGppRequests(bp, null, statuses, null, null, null, null, null, null, null, null, null)) {
			result.add(r.getGppStatus() + "/" + r.getHideOrUnhide());
		}
		return result;
	}

	/**
	 * A LinkedHashSet keeps the statuses in the order given, which matters because the grid treats
	 * a leading "Erred" differently from a later one.
	 */
	private static Set<String> set(String... values) {
		return new LinkedHashSet<String>(Arrays.asList(values));
	}

	@Test // A8: the GPP grid filters by partner (a quote in it too) and status; a leading 'Erred' keeps only shown errors, a later one does not; it sorts by program and by task name and keeps to the row limit
	public void gppRequestGrid() throws Exception {
		// The partner name contains an apostrophe, so the partner filter has to handle a quote
		// inside the value.
		String bp = u("Dewey's") + "x";
		// Each row is a status and a hide flag: two Erred rows, one shown (N) and one hidden (Y),
		// plus one shown Pending row.
		for (String[] row : new String[][] { { "Erred", "N" }, { "Erred", "Y" }, { "Pending", "N" } }) {
			long sid = submission();
			exec("insert into deal.opportunity_power (request_id, submission_id, opportunity_status_cde) values (?, ?, 3)", "P" + sid, sid);
			exec("insert into deal.gpp_information_details (request_id, bp_name, brand_name, gpp_status, hide_unhide, updated_ts) "
					+ "values (?, ?, 'Power', ?, ?, current timestamp)", "P" + sid, bp, row[0], row[1]);
		}
		assertEquals(set("Erred/N", "Erred/Y", "Pending/N"), gppRequests(bp, null));
		// Erred alone returns only the shown Erred row.
		assertEquals(set("Erred/N"), gppRequests(bp, set("Erred")));
		// With Erred first, the hidden error stays out while the Pending row still comes through.
		assertEquals(set("Erred/N", "Pending/N"), gppRequests(bp, set("Erred", "Pending")));
		// With Erred second, the hidden row is back, so only a leading Erred triggers the extra
		// filter.
		assertEquals(set("Erred/N", "Erred/Y", "Pending/N"), gppRequests(bp, set("Pending", "Erred")));
		assertTrue(gppRequests(bp, set("Ready")).isEmpty());
		// Sorting by task name, or by program with the flag true, still returns all three rows;
		// the last argument caps the result at 2 rows.
		assertEquals(3, new GppRequestService().getGppRequests(bp, null, null, null, null, null, null, null, null, "taskName", null, null).size());
		assertEquals(3, new GppRequestService().getGppRequests(bp, null, null, null, null, null, null, null, null, "program", true, null).size());
		assertEquals(2, new GppRequestService().getGppRequests(bp, null, null, null, null, null, null, null, null, null, null, 2).size());
	}

	@Test // A9: the end-user classification of a submission, or null when it has none
	public void endUserClassification() throws Exception {
		String desc = u("Class");
		// The value exec returns becomes the submission's classification code. A second, bare
		// submission has no end-user row and must give null.
		Long cls = exec("insert into deal.lu_enduser_classification (classification_desc, locale_id) values (?, 1)", desc);
		long sid = submission();
		exec("insert into deal.opportunity_enduser (submission_id, enduser_classification_cde) values (?, ?)", sid, cls);
		GppEndUserService service = new GppEndUserService();
		assertEquals(desc, service.getEndUserClassification(String.valueOf(sid)).getEndUserClassification());
		assertNull(service.getEndUserClassification(String.valueOf(submission())));
	}
}
