/*
 * Runs one deal from partner submission to generated registration id in a single main method, each
 * step printing what it read back from the database. Two values tie the steps together: the
 * submission id returned by the save, and the request id that the save leaves on the
 * OpportunityPower object. The helper advised wraps the review service and the audit DAO before
 * use, so their calls pass through an aspect's advice.
 */
package example;

import bribevel.jdbcmetadata.VarcharFieldTrimmerAspect;

import com.ibm.ciolab.dealreg.ui.registrationidgenerator.RegistrationIdGenerator;
import com.ibm.ciolab.dealreg.ui.registrationrequest.entities.RegistrationRequest;
import com.ibm.ciolab.dealreg.ui.registrationrequest.services.RegistrationRequestService;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.services.IReviewRegistrationRequestService;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.services.ReviewRegistrationRequestService;
import com.ibm.ciolab.dealreg.ui.viewform.entities.DealRegistrationForm;
import com.ibm.ciolab.dealreg.ui.viewform.services.ViewFormService;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.staticforms.dealreg.businessdelegate.PartnerSubmission;
import com.ibm.ciolab.staticforms.dealreg.businessdelegate.PartnerSubmissionService;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.AuditTrailDao;
import com.ibm.ciolab.staticforms.dealreg.entities.AuditTrail;
import com.ibm.ciolab.staticforms.dealreg.entities.BpInformation;
import com.ibm.ciolab.staticforms.dealreg.entities.LuOpportunityStatus;
import com.ibm.ciolab.staticforms.dealreg.entities.LuProgram;
import com.ibm.ciolab.staticforms.dealreg.entities.Opportunity;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityEnduser;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityGlobalDetail;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityPower;
import com.ibm.ciolab.staticforms.dealreg.entities.Submission;
import com.ibm.ciolab.staticforms.dealreg.services.AuditTrailService;

import java.math.BigDecimal;
import java.sql.Date;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.aop.aspectj.annotation.AspectJProxyFactory;

import test.SQLExceptionHandlerAspect;

/**
 * The README example: a partner registers a Power deal, a reviewer finds and approves it, the
 * approval is audited, the form is loaded and a registration id is generated, all against the
 * database that dao.properties names (the DB2 stand-in here). Spring AOP is the host of the two
 * advices: the reviewer search runs through SQLExceptionHandlerAspect and the audit insert through
 * VarcharFieldTrimmerAspect.
 */
public class Example {

	/**
	 * Any exception ends the run, since main declares Exception and catches nothing.
	 */
	public static void main(String[] args) throws Exception {
		PartnerSubmission partnerSubmission = new PartnerSubmission();
		Submission submission = new Submission();
		submission.setSubmissionStatusCde(2L);
		submission.setLocaleId(1L);
		submission.setOwner("partner@example.com");
		submission.setCreatedBy("partner@example.com");
		submission.setAddresses(new ArrayList<>());
		submission.setInstAddrAttachment(new ArrayList<>());
		partnerSubmission.setSubmission(submission);
		OpportunityPower power = new OpportunityPower();
		power.setOpportunityStatusCde(LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED);
		power.setRegTypeCde(1L);
		power.setOpportunityListPrice(new BigDecimal("250000.00"));
		power.setAttachments(new ArrayList<>());
		power.setExtnAttachments(new ArrayList<>());
		power.setAddresses(new ArrayList<>());
		// Arrays.asList gives a fixed-size view, so the single opportunity is copied into an
		// ArrayList, which can grow.
		partnerSubmission.setOpportunities(new ArrayList<Opportunity>(Arrays.asList(power)));
		BpInformation bp = new BpInformation();
		bp.setBpCeid("CEID0001");
		bp.setBpLegalName("Example Partner Inc.");
		bp.setBpContactEmail("partner@example.com");
		partnerSubmission.setBpInformation(bp);
		OpportunityEnduser enduser = new OpportunityEnduser();
		enduser.setFullEnduserName("Example End User Ltd.");
		enduser.setCity("Austin");
		partnerSubmission.setOpportunityEnduser(enduser);
		OpportunityGlobalDetail global = new OpportunityGlobalDetail();
		global.setOpportunityName("Example data centre refresh");
		global.setLeadingProgramCde(LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_POWER);
		partnerSubmission.setOpportunityGlobalDetail(global);

		// The returned submission id is what the audit row and the form lookup use later.
		Long submissionId = new PartnerSubmissionService().save(partnerSubmission);
		// Nothing here sets the request id, so it is read from the same object after the save; the
		// approval, the audit row and the audit count all key on it.
		String requestId = power.getRequestId();
		System.out.println("Saved submission " + submissionId + " with the Power request " + requestId);

		// The proxy implements the target's interfaces rather than extending the class, so it is
		// held as IReviewRegistrationRequestService; assigning it to the concrete class would fail
		// with ClassCastException.
		IReviewRegistrationRequestService review = advised(new ReviewRegistrationRequestService(),
				SQLExceptionHandlerAspect.class);
		// The search filters on one brand, whose value comes from the name.power DAO property,
		// with null passed for every other argument.
		String powerBrand = Transaction.getDAOProperties().getProperty("name.power", true);
		List<RegistrationRequest> found = review.searchRegistrationRequests(null, null, Arrays.asList(powerBrand), null, null,
				null, null, null);
		for (RegistrationRequest request : found) {
			System.out.println("Reviewer search found " + request.getRequestId() + " (" + request.getStatus() + ", "
					+ request.getBrand() + ", " + request.getOpportunityName() + ")");
		}

		String approved = Transaction.getDAOProperties().getProperty("status.approved", true);
		// The expiry is 90 days after the JVM's local current date, as a java.sql.Date shared by
		// the status update and the audit row.
		Date expires = Date.valueOf(LocalDate.now().plusDays(90));
		new RegistrationRequestService().updateStatus(approved, requestId, expires);
		AuditTrailService audit = new AuditTrailService();
		// advised infers its return type from what setDAO takes, and the unchecked cast happens at
		// this call, so setDAO has to accept an interface that AuditTrailDao implements.
		audit.setDAO(advised(new AuditTrailDao(), VarcharFieldTrimmerAspect.class));
		audit.insert(new AuditTrail(0, requestId, approved, "reviewer@example.com", "reviewer", "Approved in the example",
				null, expires, submissionId, null, null, 0, 0, 0));
		// The count is taken after the insert, so it includes the row just written.
		System.out.println("Approved " + requestId + " until " + expires + " (audit trail rows: "
				+ audit.findByRequestId(requestId).size() + ")");

		// loadForm rebuilds the form from the submission id alone, so the printed status and
		// expiry show whether the approval above was stored.
		DealRegistrationForm form = new ViewFormService().loadForm(submissionId);
		System.out.println("Form of submission " + submissionId + ": " + form.getOpportunityGlobalDetail().getOpportunityName()
				+ " for " + form.getOpportunityEnduser().getFullEnduserName() + ", Power status "
				+ form.getOpportunityPower().getOpportunityStatusCde() + ", registration expires "
				+ form.getOpportunityPower().getRegExpiredDt());

		System.out.println("New registration id: " + new RegistrationIdGenerator().generateRegistrationId("POWER"));
	}

	/**
	 * The AOP host's part: a proxy of target whose calls run through the aspect's advice.
	 */
	private static <T> T advised(Object target, Class<?> aspect) {
		// The factory proxies target with the interfaces target implements; addAspect registers
		// the aspect class, which the factory instantiates, and getProxy returns the proxy whose
		// calls run that advice.
		AspectJProxyFactory factory = new AspectJProxyFactory(target);
		factory.addAspect(aspect);
		return factory.getProxy();
	}
}
