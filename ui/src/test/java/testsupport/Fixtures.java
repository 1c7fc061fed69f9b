package testsupport;

import static testsupport.Db.u;

import com.ibm.ciolab.persistence.framework.GridCapableEntity.TransactionType;
import com.ibm.ciolab.staticforms.dealreg.businessdelegate.OpportunityService;
import com.ibm.ciolab.staticforms.dealreg.businessdelegate.PartnerSubmission;
import com.ibm.ciolab.staticforms.dealreg.businessdelegate.PartnerSubmissionService;
import com.ibm.ciolab.staticforms.dealreg.entities.*;
import com.ibm.ciolab.staticforms.dealreg.services.LuEnduserClassificationService;

import java.util.Arrays;
import java.util.Collection;

/** Registrations created through the services as a caller creates them, unique values, and plain JDBC. */
public final class Fixtures {
	private static Long classification;

	private Fixtures() {
	}

	/** Marks o for insert with the status and registration type 1 (new). */
	public static <T extends Opportunity> T opp(T o, long status) {
		o.setOpportunityStatusCde(status);
		o.setRegTypeCde(1L);
		o.setTransactionType(TransactionType.UPDATE);
		return o;
	}

	/** A new envelope whose BP, end user, company URL, city and opportunity are all named name. */
	public static PartnerSubmission envelope(String name, Opportunity... opps) throws Exception {
		PartnerSubmission ps = new PartnerSubmission();
		ps.setSubmission(new Submission(null, 2L, null, null, "creator", "t", name, 1L, "form", false));
		BpInformation bp = new BpInformation();
		bp.setBpCeid(name);
		bp.setBpLegalName(name);
		ps.setBpInformation(bp);
		OpportunityEnduser eu = new OpportunityEnduser();
		eu.setFullEnduserName(name);
		eu.setCompanyGovUrl(name);
		eu.setCity(name);
		eu.setEnduserClassificationCde(classification());
		ps.setOpportunityEnduser(eu);
		OpportunityGlobalDetail gd = new OpportunityGlobalDetail();
		gd.setOpportunityName(name);
		ps.setOpportunityGlobalDetail(gd);
		ps.getOpportunities().addAll(Arrays.asList(opps));
		return ps;
	}

	/** Saves envelope(name, opps); @return the submission id (request ids are prefix + id) */
	public static long submit(String name, Opportunity... opps) throws Exception {
		return new PartnerSubmissionService().save(envelope(name, opps));
	}

	public interface Call {
		void run() throws Exception;
	}

	/** @return what call throws; fails when it throws nothing */
	public static Exception thrown(Call call) {
		try {
			call.run();
		} catch (Exception e) {
			return e;
		}
		throw new AssertionError("nothing thrown");
	}

	/** @return the opportunity with the request id, or null */
	public static Opportunity read(String requestId) throws Exception {
		Collection<Opportunity> c = new OpportunityService().findByRequestId(requestId);
		return c.isEmpty() ? null : c.iterator().next();
	}

	/** @return the id of an end-user classification (the search grids join it) */
	public static synchronized Long classification() throws Exception {
		if (classification == null)
			classification = new LuEnduserClassificationService()
					.insert(new LuEnduserClassification(null, null, u("Class"), null, null, 1L, null, false));
		return classification;
	}
}
