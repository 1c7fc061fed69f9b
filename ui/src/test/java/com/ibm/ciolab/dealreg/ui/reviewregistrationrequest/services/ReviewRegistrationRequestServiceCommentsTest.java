/*
 * Exercises the review side of the service on freshly submitted requests: reviewer comments and
 * their attachments, the decision e-mail log with its attachments, ballot e-mail lookups, and
 * template choice by account check. Each brand has its own tables, chosen from the first letter of
 * the request id, so the tests use several brands and also an unknown Q prefix to probe the
 * failure paths. Results are compared as sets wherever the service's order is not part of the
 * rule.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.services;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static testsupport.Db.*;
import static testsupport.Fixtures.*;

import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.entities.BpDecisionEmailWithAttachmentsLog;
import com.ibm.ciolab.staticforms.dealreg.entities.*;
import com.ibm.ciolab.staticforms.dealreg.services.*;

import java.util.*;

import org.junit.Test;

/** Jobs A33-A36 of ReviewRegistrationRequestService: review comments and attachments, the e-mail logs, templates. */
public class ReviewRegistrationRequestServiceCommentsTest {
	private final ReviewRegistrationRequestService svc = new ReviewRegistrationRequestService();

	/**
	 * Builds an outcome with role Reviewer, process id 7 and no review id, so updateComment must
	 * find any existing row by its task fields.
	 */
	private static OpportunityRevOutcome outcome(String rid, String email, String task, long taskId, String comments) {
		return new OpportunityRevOutcome(null, rid, email, task, "Reviewer", "ok", 0L, comments, taskId, 7L, null, null, false);
	}

	/**
	 * The file name doubles as the content, so a read-back can be checked byte for byte.
	 */
	private static OpportunityRevAttachment attachment(String name) {
		return new OpportunityRevAttachment(null, null, name, name.getBytes(), null, null, "me", "me", false);
	}

	private static Set<String> set(String... values) {
		return new HashSet<String>(asList(values));
	}

	@Test // A33: a comment is inserted, then updated by request, task, task id and process id, or by review id
	public void reviewComments() throws Exception {
		String rid = "S" + submit(u("Comment"), opp(new OpportunityStorage(), 2));
		OpportunityRevOutcome first = outcome(rid, "a@x.com", "Triage", 1, "first"), same = outcome(rid, "b@x.com", "Triage", 1, "changed"),
				other = outcome(rid, "c@x.com", "Approve", 2, "second");
		// insertComment writes the new review id back into the object it was given.
		svc.insertComment(first);
		assertNotNull(first.getReviewId());
		// same matches first by request, task, task id and process id, so that row is updated
		// rather than a new one added, and same's own review id stays null.
		svc.updateComment(same);
		assertNull(same.getReviewId());
		// other matches no row, so it is inserted and given a review id; the next call then
		// updates it by that id.
		svc.updateComment(other);
		assertNotNull(other.getReviewId());
		other.setComments("by id");
		svc.updateComment(other);
		Set<String> comments = new HashSet<String>();
		for (OpportunityRevOutcome o : svc.getRequestComments(rid))
			comments.add(o.getComments());
		assertEquals(set("changed", "by id"), comments);
		assertEquals(2, svc.getAdminReportRequestComments(rid).size());
		assertEquals("b@x.com", svc.getRequestTaskComment(rid, "Triage", 1L, 7L).getEmailAddr());
		// With null task and role, every reviewer is returned, and first's address has been
		// replaced by same's.
		assertEquals(set("b@x.com", "c@x.com"), svc.getReviewerEmail(rid, null, null));
		assertEquals(set("c@x.com"), svc.getReviewerEmail(rid, "Approve", "Reviewer"));
		// A quote in the role is matched as data and finds no one.
		assertEquals(set(), svc.getReviewerEmail(rid, null, "Other'role"));
		// An empty request id is refused outright.
		assertTrue(thrown(() -> svc.getReviewerEmail("", null, null)) instanceof IllegalArgumentException);
		// An unknown prefix on update passes silently, while a null id throws.
		svc.updateComment(outcome("Q" + rid, "a@x.com", "Triage", 1, "ignored"));
		assertTrue(thrown(() -> svc.updateComment(outcome(null, "a@x.com", "Triage", 1, "x"))) instanceof NullPointerException);
	}

	@Test // A33, A34: a task's attachments are stored hidden, on a new empty outcome, until that outcome's comment is saved by id or by task
	public void reviewAttachments() throws Exception {
		String rid = "P" + submit(u("Attach"), opp(new OpportunityPower(), 2));
		OpportunityRevAttachment a = attachment("a.txt"), b = attachment("b.txt");
		// Both files go to one new outcome with an empty e-mail, and they stay hidden from
		// getReviewAttachments until that outcome's comment is saved.
		svc.addReviewAttachment(rid, "Triage", 3L, 9L, a, false, null);
		svc.addReviewAttachment(rid, "Triage", 3L, 9L, b, false, null);
		assertEquals(a.getReviewOutcomeId(), b.getReviewOutcomeId());
		assertEquals("", svc.getRequestTaskComment(rid, "Triage", 3L, 9L).getEmailAddr());
		assertTrue(svc.getReviewAttachments(rid, "Triage", 3L, 9L).isEmpty());
		OpportunityRevOutcome done = outcome(rid, "r@x.com", "Triage", 3, "done");
		done.setProcessId(9L);
		// Saving by the outcome's review id makes both attachments visible.
		done.setReviewId(a.getReviewOutcomeId());
		svc.updateComment(done);
		assertEquals(2, svc.getReviewAttachments(rid, "Triage", 3L, 9L).size());
		svc.addReviewAttachment(rid, "Approve", 4L, 9L, attachment("c.txt"), false, null);
		// No review id is set here, so the update finds the empty outcome by its task and makes
		// c.txt visible.
		OpportunityRevOutcome byTask = outcome(rid, "r@x.com", "Approve", 4, "by task");
		byTask.setProcessId(9L);
		svc.updateComment(byTask);
		assertEquals(1, svc.getReviewAttachments(rid, "Approve", 4L, 9L).size());
		assertArrayEquals("a.txt".getBytes(), svc.getReviewAttachmentById(a.getRevAttachmentId(), rid).getAttachment());
		svc.deleteReviewAttachment(b.getRevAttachmentId(), rid, "me");
		assertEquals(1, svc.getReviewAttachments(rid, "Triage", 3L, 9L).size());
		// Deleting with comments removes the outcome along with the attachment, so neither lookup
		// finds anything afterwards.
		svc.deleteReviewAttachmentWithComments(a.getRevAttachmentId(), rid, "me");
		assertNull(svc.getRequestTaskComment(rid, "Triage", 3L, 9L));
		assertNull(svc.getReviewAttachmentById(a.getRevAttachmentId(), rid));
	}

	@Test // A34: comments with attachments are stored visible, also once their UPDATED_TS is gone; an attachment may join a given outcome; unknown prefixes
	public void commentsWithAttachmentsAndUnknownPrefix() throws Exception {
		String rid = "L" + submit(u("WithAtt"), opp(new OpportunityLinuxone(), 2));
		OpportunityRevOutcome o = outcome(rid, "r@x.com", "Review", 4, "see files");
		// Inserts the outcome, fills its review id and stores both files as visible.
		svc.addCommentsWithAttachments(o, asList(attachment("x.txt"), attachment("y.txt")));
		// z goes to another task with the flag true and o's review id, and joins that outcome; the
		// listing below still holds only x and y.
		OpportunityRevAttachment z = svc.addReviewAttachment(rid, "Other", 0L, 0L, attachment("z.txt"), true, o.getReviewId());
		assertEquals(o.getReviewId(), z.getReviewOutcomeId());
		Set<String> names = new HashSet<String>();
		for (OpportunityRevAttachment a : svc.getAllRequestAttachments(rid)) {
			assertTrue(a.isVisibleToReviewer());
			names.add(a.getFilename());
		}
		assertEquals(set("x.txt", "y.txt"), names);
		exec("update deal.opportunity_linuxone_rev_attachment set updated_ts = null where review_outcome_id = ?", o.getReviewId());
		assertTrue(svc.getAllRequestAttachments(rid).get(0).isVisibleToReviewer()); // one never updated is visible too
		// With an unknown prefix, reading throws with the table-name message, adding returns null
		// and deleting throws NullPointerException.
		assertTrue(thrown(() -> svc.getReviewAttachments("Q1", "t", 1L, 1L)).getMessage().startsWith("Invalid brand for attachment table name"));
		assertNull(svc.addReviewAttachment("Q1", "t", 1L, 1L, attachment("q"), false, null));
		assertTrue(thrown(() -> svc.deleteReviewAttachment(z.getRevAttachmentId(), "Q1", "me")) instanceof NullPointerException);
	}

	private static List<String> names(BpDecisionEmailWithAttachmentsLog log) {
		List<String> result = new ArrayList<String>();
		for (BpDecisionAttachmentLog a : log.getAttachments())
			result.add(a.getAttachmentName());
		return result;
	}

	@Test // A35: an e-mail is logged with its attachments, the two lists trimmed to equal length; SENT_ON only with the flag; an attachment may have no content
	public void decisionEmailLog() throws Exception {
		String rid = "P" + submit(u("Mail"), opp(new OpportunityPower(), 2));
		// The lists are mutable because the service trims them to equal length: three names and
		// two contents leave a.pdf and b.pdf. The three ids returned are the e-mail's id first,
		// used below, then one per stored attachment.
		List<String> names = new ArrayList<String>(asList("a.pdf", "b.pdf", "c.pdf"));
		List<byte[]> contents = new ArrayList<byte[]>(asList("A".getBytes(), "B".getBytes()));
		List<Long> ids = svc.saveEmailWithAttachments(rid, 5L, 6L, "body", "me", "subject", names, contents, "to@x.com", "cc@x.com");
		assertEquals(3, ids.size());
		assertEquals(asList("a.pdf", "b.pdf"), names);
		Long extra = svc.saveDecisionAttachment(ids.get(0), rid, "d.pdf", "D".getBytes());
		// The overload ending in true also sets SENT_ON; an empty name list trims the single
		// content away.
		svc.saveEmailWithAttachments(rid, 5L, 6L, "body2", "me", "sent", new ArrayList<String>(), new ArrayList<byte[]>(asList(new byte[1])),
				"to@x.com", null, true);
		List<BpDecisionEmailWithAttachmentsLog> log = svc.getEmailsWithAttachments(rid);
		assertEquals(2, log.size());
		// The log order is not asserted, so the unsent e-mail is picked out by its null SENT_ON.
		BpDecisionEmailWithAttachmentsLog unsent = log.get(0).getEmail().getSentOn() == null ? log.get(0) : log.get(1);
		assertEquals("subject", unsent.getEmail().getSubject());
		assertEquals(asList("a.pdf", "b.pdf", "d.pdf"), names(unsent));
		assertNotNull((unsent == log.get(0) ? log.get(1) : log.get(0)).getEmail().getSentOn());
		assertEquals(names(unsent), names(svc.getEmailsWithAttachments(rid, ids.get(0)).get(0)));
		assertArrayEquals("D".getBytes(), svc.getEmailAttachmentById(extra, rid).getContent());
		// An attachment saved with null content reads back with null content.
		assertNull(svc.getEmailAttachmentById(svc.saveDecisionAttachment(ids.get(0), rid, "e.pdf", null), rid).getContent());
		int all = 0;
		for (BpDecisionEmailLog e : svc.getAllEmails())
			all += rid.equals(e.getOpportunityId()) ? 1 : 0;
		assertEquals(2, all);
		// An unknown prefix on save throws NullPointerException.
		assertTrue(thrown(() -> svc.saveEmailWithAttachments("Q1", 5L, 6L, "b", "me", "s", names, contents, "t", "c")) instanceof NullPointerException);
	}

	@Test // A35: the getters try the brands in turn (a Storage e-mail is found after three others); ballots over four brands, or null
	public void emailLookupsAcrossBrands() throws Exception {
		String rid = "S" + submit(u("Ballot"), opp(new OpportunityStorage(), 2));
		svc.saveEmailWithAttachments(rid, 1L, 2L, "b", "me", "storage", new ArrayList<String>(), new ArrayList<byte[]>(), "t", "c");
		assertEquals("storage", svc.getEmailsWithAttachments(rid).get(0).getEmail().getSubject());
		// An unknown request id yields an empty list rather than an error.
		assertTrue(svc.getEmailsWithAttachments(u("S")).isEmpty());
		// The ballot row is written directly through the Storage ballot service, then read back by
		// request id and log id; an unknown log id returns null.
		Long id = new BpStorageBallotEmailLogService().insert(new BpBallotEmailLog(null, "ballot", null, rid, 1L, 2L, "b", "me", null, null, "t", "c", false));
		assertEquals("ballot", svc.getEmailsFromBallot(rid, id).getSubject());
		assertNull(svc.getEmailsFromBallot(rid, -1));
	}

	private static Set<String> codes(List<EmailTemplate> templates) {
		Set<String> result = new HashSet<String>();
		for (EmailTemplate t : templates)
			result.add(t.getCode());
		return result;
	}

	@Test // A36: the templates of the account checks win; without them, or without account checks, the generic templates are returned
	public void emailTemplates() throws Exception {
		String check = u("Check"), generic = u("G"), specific = u("S");
		// One account check with a unique name and two templates with the same settings. The
		// generic template is linked through EmailTemplateProgram and the specific one through the
		// account-check link to checkId.
		Long checkId = new AccountCheckService().insert(new AccountCheck(null, check, "t", "t", null, null, false));
		EmailTemplateService templates = new EmailTemplateService();
		Long g = templates.insert(new EmailTemplate(null, generic, "s", "b", 4L, 1L, "d", null, null, false));
		Long s = templates.insert(new EmailTemplate(null, specific, "s", "b", 4L, 1L, "d", null, null, false));
		col("update DEAL.EMAIL_TEMPLATE set EMAIL_NOTIFICATION = 'N' where TEMPLATE_ID in (?, ?)", g, s); // no service writes this column
		new EmailTemplateProgramService().insert(new EmailTemplateProgram(g, 6L, null, null, false));
		new EmailTemplateAccountCheckSpecificService().insert(new EmailTemplateAccountCheckSpecific(s, 6L, null, checkId, null, null, null, false));
		String rejected = prop("status.rejected"), hvec = prop("name.hvec");
		// Naming the check selects only the specific template; a null check list or an unknown
		// check name falls back to the generic one.
		Set<String> forCheck = codes(svc.getTemplates(rejected, hvec, asList(check), 1L)), plain = codes(svc.getTemplates(rejected, hvec, null, 1L));
		assertTrue(forCheck.contains(specific) && !forCheck.contains(generic));
		assertTrue(plain.contains(generic) && !plain.contains(specific));
		assertTrue(codes(svc.getTemplates(rejected, hvec, asList(u("none")), 1L)).contains(generic));
	}
}
