package com.ibm.ciolab.staticforms.dealreg;

import com.ibm.ciolab.persistence.framework.GridCapableEntity.TransactionType;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.staticforms.dealreg.businessdelegate.PartnerSubmission;
import com.ibm.ciolab.staticforms.dealreg.entities.*;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Shared test helpers: unique values, plain JDBC in a transaction, and a ready-made submission. */
public final class Db {
	private static final AtomicInteger SEQ = new AtomicInteger();

	/** A value no other test of this JVM uses. */
	public static String uid(String prefix) {
		return prefix + (System.currentTimeMillis() % 100000000) + "x" + SEQ.incrementAndGet();
	}

	/** Runs sql in its own transaction: an update count, or the first column of the first row (null if none). */
	public static Object sql(String sql, Object... values) throws Exception {
		Object result = query(sql, values);
		return result instanceof List ? (((List<?>) result).isEmpty() ? null : ((List<?>) result).get(0)) : result;
	}

	/** Runs sql in its own transaction: an update count, or the first column of every row. */
	public static Object query(String sql, Object... values) throws Exception {
		Transaction t = Transaction.getInstance();
		String name = "test" + System.nanoTime();
		t.start(name);
		try (PreparedStatement ps = t.getConnectionForTransaction().prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++)
				ps.setObject(i + 1, values[i]);
			Object result;
			if (ps.execute()) {
				List<Object> rows = new ArrayList<>();
				try (ResultSet rs = ps.getResultSet()) {
					while (rs.next())
						rows.add(rs.getObject(1));
				}
				result = rows;
			} else
				result = ps.getUpdateCount();
			t.commit(name);
			return result;
		} finally {
			t.end(name);
		}
	}

	public static long count(String sql, Object... values) throws Exception {
		return ((Number) sql(sql, values)).longValue();
	}

	public static OpportunityPower power(String requestId, Long status) {
		OpportunityPower o = new OpportunityPower();
		o.setRequestId(requestId);
		o.setSubmissionId(1L);
		o.setOpportunityStatusCde(status);
		o.setComments("power");
		return o;
	}

	/** A new envelope (owner, BP CEID, end user name) with one new address and the given opportunities. */
	public static PartnerSubmission submission(String owner, String ceid, String enduser, Opportunity... opps) {
		PartnerSubmission ps = new PartnerSubmission();
		ps.setSubmission(new Submission(null, 2L, null, null, "creator", "updater", owner, 1L, "form", false));
		Address a = new Address(null, "dept", "1 Main St", "Town", null, null, "12345", null, null, false);
		a.setTransactionType(TransactionType.UPDATE);
		ps.getSubmission().getAddresses().add(a);
		BpInformation bp = new BpInformation();
		bp.setBpCeid(ceid);
		bp.setBpLegalName("BP " + ceid);
		ps.setBpInformation(bp);
		OpportunityEnduser eu = new OpportunityEnduser();
		eu.setFullEnduserName(enduser);
		ps.setOpportunityEnduser(eu);
		OpportunityGlobalDetail gd = new OpportunityGlobalDetail();
		gd.setOpportunityName("deal " + enduser);
		ps.setOpportunityGlobalDetail(gd);
		for (Opportunity o : opps)
			ps.getOpportunities().add(o);
		return ps;
	}
}
