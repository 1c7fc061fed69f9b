package com.ibm.ciolab.dealreg.ui.hist.services;

import static org.junit.Assert.*;
import static testsupport.Db.*;

import com.ibm.ciolab.dealreg.ui.hist.entities.BpInformationHist;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * One power request whose BP_INFORMATION history has four rows, updated on Jan 1st to 4th 2021: the
 * legal name changes twice, then the contact name. No row has an alternate contact name.
 */
public class HistSchemaEntityServiceTest {

	private static String requestId;

	private static Timestamp ts(int day) {
		return Timestamp.valueOf("2021-01-0" + day + " 10:00:00");
	}

	@BeforeClass
	public static void history() throws Exception {
		long submissionId = submission();
		requestId = "P" + submissionId;
		exec("insert into deal.opportunity_power (request_id, submission_id) values (?, ?)", requestId, submissionId);
		String[][] rows = { { "L0", "C0" }, { "L1", "C0" }, { "L2", "C0" }, { "L2", "C1" } };
		for (int i = 0; i < rows.length; i++) {
			exec("insert into hist.bp_information_hist (submission_id, bp_legal_name, bp_contact_name, bp_dba_name, bp_contact_phone, "
					+ "bp_contact_email, alt_bp_contact_name, alt_bp_contact_phone, alt_bp_contact_email, bp_ceid, bp_locationid, "
					+ "aux_loc_id, updated_by, hist_change_ts, updated_ts) values (?, ?, ?, 'd', 'p', 'e', null, 'ap', 'ae', 'c', 'l', 'a', 'u', ?, ?)",
					submissionId, rows[i][0], rows[i][1], ts(i + 1), ts(i + 1));
		}
	}

	@Test // A10: the history rows of one request strictly between two bounds, or all of them without bounds
	public void rowsBetweenBounds() throws Exception {
		HistSchemaEntityService service = new HistSchemaEntityService();
		List<String> names = new ArrayList<String>();
		for (GridCapableEntity e : service.findByRequestIdAndUpdatedTs("BP_INFORMATION_HIST", requestId, ts(1), ts(4))) {
			names.add(((BpInformationHist) e).getBpLegalName());
		}
		assertEquals(Arrays.asList("L1", "L2"), names);
		assertEquals(4, service.findByRequestIdAndUpdatedTs("BP_INFORMATION_HIST", requestId, null, null).size());
		assertEquals(2, service.findByRequestIdAndUpdatedTs("BP_INFORMATION_HIST", requestId, null, ts(3)).size());
	}

	@Test // A11: the first row in range is the insert, with that row's details, each later one an update listing the columns changed since the row before
	public void columnChangesBetweenBounds() throws Exception {
		HistSchemaEntityService service = new HistSchemaEntityService();
		List<HistSchemaEntity> all = service.findAllEntitiesByRequestIdAndUpdatedTs(requestId, null, null);
		assertEquals(4, all.size());
		assertEquals(HistSchemaEntity.ChangeType.INSERT, all.get(0).getChangeType());
		assertEquals(ts(1), all.get(0).getUpdatedTs());
		assertEquals("BP_INFORMATION", all.get(0).getSourceTable());
		assertEquals(Arrays.asList("BP_CONTACT_NAME:C0>C1"), changes(all.get(3)));
		assertEquals(HistSchemaEntity.ChangeType.UPDATE, all.get(3).getChangeType());

		List<HistSchemaEntity> between = service.findAllEntitiesByRequestIdAndUpdatedTs(requestId, ts(1), ts(4));
		assertEquals(2, between.size());
		assertEquals(HistSchemaEntity.ChangeType.INSERT, between.get(0).getChangeType());
		assertEquals(Arrays.asList("BP_LEGAL_NAME:L1>L2"), changes(between.get(1)));
		assertEquals(ts(2), between.get(1).getUpdatedTs());
	}

	private static List<String> changes(HistSchemaEntity entity) {
		List<String> result = new ArrayList<String>();
		for (ColumnChange c : entity.getColumnChanges()) {
			result.add(c.getColumnName() + ":" + c.getOldValue() + ">" + c.getNewValue());
		}
		return result;
	}
}
