/*
 * Reads history rows for a request within a time window and turns them into change entries for
 * display. For a single table, the name selects a query mapper, which decides which of the request
 * id and the two timestamps its query binds, and the matched rows come back as a list. For the
 * combined view, business partner history rows are walked in consecutive pairs, and each pair
 * becomes an insert or update entry listing per-column differences. The chosen mapper is kept in a
 * field that the parameter builder reads, so each public method sets it first and is synchronized.
 */
package com.ibm.ciolab.dealreg.ui.hist.services;

import com.ibm.ciolab.dealreg.ui.hist.dao.HistQueryMapper;
import com.ibm.ciolab.dealreg.ui.hist.dao.jdbc.BpInformationHistQueryMapper;
import com.ibm.ciolab.dealreg.ui.hist.dao.jdbc.OpportunityAltDistributorHistQueryMapper;
import com.ibm.ciolab.dealreg.ui.hist.dao.jdbc.OpportunityEnduserHistQueryMapper;
import com.ibm.ciolab.dealreg.ui.hist.dao.jdbc.OpportunityGlobalDetailsHistQueryMapper;
import com.ibm.ciolab.dealreg.ui.hist.dao.jdbc.OpportunityHvecHistQueryMapper;
import com.ibm.ciolab.dealreg.ui.hist.dao.jdbc.OpportunityLinuxoneHistQueryMapper;
import com.ibm.ciolab.dealreg.ui.hist.dao.jdbc.OpportunityPowerHistQueryMapper;
import com.ibm.ciolab.dealreg.ui.hist.dao.jdbc.OpportunityPureflexHistQueryMapper;
import com.ibm.ciolab.dealreg.ui.hist.dao.jdbc.OpportunityRevAttachmentHistQueryMapper;
import com.ibm.ciolab.dealreg.ui.hist.dao.jdbc.OpportunityRevOutcomeHistQueryMapper;
import com.ibm.ciolab.dealreg.ui.hist.dao.jdbc.OpportunityStorageHistQueryMapper;
import com.ibm.ciolab.dealreg.ui.hist.dao.jdbc.OpportunitySystemxHistQueryMapper;
import com.ibm.ciolab.dealreg.ui.hist.dao.jdbc.SubmissionHistQueryMapper;
import com.ibm.ciolab.dealreg.ui.hist.entities.BpInformationHist;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.service.QueryDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.BpInformation;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.apache.log4j.Logger;

public class HistSchemaEntityService extends QueryDaoService implements IHistSchemaEntityService {
	Logger logger = Logger.getLogger(HistSchemaEntityService.class);
	
	/**
	 * Each public method sets this before its query runs, and createVariableParameterArray reads
	 * it. Because the field is shared, the public methods are synchronized, since a concurrent
	 * call could otherwise replace the mapper between those two steps.
	 */
	protected HistQueryMapper queryMapper;
	

	@Override
	public synchronized List<GridCapableEntity> findByRequestIdAndUpdatedTs(String tableName, String requestId, Timestamp lowerBoundTs, Timestamp upperBoundTs) throws SQLException, Exception {
		// Exact table names are checked first. The two revenue tables are matched by substring, so
		// a name such as EXAMPLE_REV_OUTCOME_HIST reaches the revenue mapper, which also receives
		// the full table name.
		if(tableName.equals("BP_INFORMATION_HIST"))
			queryMapper = new BpInformationHistQueryMapper(requestId, lowerBoundTs, upperBoundTs);
		else if(tableName.equals("OPPORTUNITY_ALT_DISTRIBUTOR_HIST"))
			queryMapper = new OpportunityAltDistributorHistQueryMapper(requestId, lowerBoundTs, upperBoundTs);
		else if(tableName.equals("OPPORTUNITY_ENDUSER_HIST"))
			queryMapper = new OpportunityEnduserHistQueryMapper(requestId, lowerBoundTs, upperBoundTs);
		else if(tableName.equals("OPPORTUNITY_GLOBAL_DETAILS_HIST"))
			queryMapper = new OpportunityGlobalDetailsHistQueryMapper(requestId, lowerBoundTs, upperBoundTs);
		else if(tableName.equals("OPPORTUNITY_HVEC_HIST"))
			queryMapper = new OpportunityHvecHistQueryMapper(requestId, lowerBoundTs, upperBoundTs);
		else if(tableName.equals("OPPORTUNITY_POWER_HIST"))
			queryMapper = new OpportunityPowerHistQueryMapper(requestId, lowerBoundTs, upperBoundTs);
		else if(tableName.equals("OPPORTUNITY_LINUXONE_HIST"))
			queryMapper = new OpportunityLinuxoneHistQueryMapper(requestId, lowerBoundTs, upperBoundTs);
		else if(tableName.equals("OPPORTUNITY_PUREFLEX_HIST"))
			queryMapper = new OpportunityPureflexHistQueryMapper(requestId, lowerBoundTs, upperBoundTs);
		else if(tableName.equals("OPPORTUNITY_STORAGE_HIST"))
			queryMapper = new OpportunityStorageHistQueryMapper(requestId, lowerBoundTs, upperBoundTs);
		else if(tableName.equals("OPPORTUNITY_SYSTEMX_HIST"))
			queryMapper = new OpportunitySystemxHistQueryMapper(requestId, lowerBoundTs, upperBoundTs);
		else if(tableName.contains("REV_OUTCOME_HIST"))
			queryMapper = new OpportunityRevOutcomeHistQueryMapper(requestId, lowerBoundTs, upperBoundTs, tableName);
		else if(tableName.contains("REV_ATTACHMENT_HIST"))
			queryMapper = new OpportunityRevAttachmentHistQueryMapper(requestId, lowerBoundTs, upperBoundTs, tableName);		
		else if(tableName.equals("SUBMISSION_HIST"))
			queryMapper = new SubmissionHistQueryMapper(requestId, lowerBoundTs, upperBoundTs);		
		
		// The array is built only after the mapper is chosen, because what it contains depends on
		// which parameters that mapper's query uses.
		Object[] values = createVariableParameterArray(requestId, lowerBoundTs, upperBoundTs);
		Collection<GridCapableEntity> tempCollection = executeQueryInATransactionThatReturnsMultiRows(
				queryMapper, values);
		// The framework returns a Collection, so its elements are copied into a new ArrayList to
		// satisfy the List return type.
		ArrayList<GridCapableEntity> result = new ArrayList<GridCapableEntity>();
		result.addAll(tempCollection);
		return result;
	}

	private Object[] createVariableParameterArray(String requestId, Timestamp lowerBoundTs, Timestamp upperBoundTs) {
		// The query mapper decides which parameters its query uses, so only
		// those are collected, in order, into an array of the exact length.
		Object[] tempValues = new Object[3];
		// Counts the filled slots and also serves as the index of the next free one, which keeps
		// the chosen values packed in the order request id, lower timestamp, upper timestamp.
		int size = 0;
		if (queryMapper.hasRequestId()) {
			tempValues[size] = requestId;
			size++;
		}
		if (queryMapper.hasLowerTs()) {
			tempValues[size] = lowerBoundTs;
			size++;
		}
		if (queryMapper.hasUpperTs()) {
			tempValues[size] = upperBoundTs;
			size++;
		}
		// For a mapper that binds the request id and the upper timestamp but not the lower one,
		// the result is [requestId, upperBoundTs] with length 2. A mapper that binds none of them
		// gives an empty array.
		Object[] values = new Object[size];
		for (int i = 0; i < size; i++) {
			values[i] = tempValues[i];
		}
		return values;
	}


	@Override
	public synchronized List<HistSchemaEntity> findAllEntitiesByRequestIdAndUpdatedTs(
			String requestId, Timestamp lowerBoundTs, Timestamp upperBoundTs)
			throws SQLException, Exception {
		
		List<HistSchemaEntity> result = new ArrayList<HistSchemaEntity>();
		
		//***** BP_INFORMATION_HIST gather and process  *******************************************************************
		
		queryMapper = new BpInformationHistQueryMapper(requestId, lowerBoundTs, upperBoundTs);
		// Only business partner history is gathered here, so every entry in the result has
		// BP_INFORMATION as its source table. The mapper must be assigned before the parameter
		// array is built.
		Collection<BpInformationHist> tempBpInformationHist = executeQueryInATransactionThatReturnsMultiRows(
				queryMapper, createVariableParameterArray(requestId, lowerBoundTs, upperBoundTs));
		result.addAll(processCollection(tempBpInformationHist, requestId));
		
		return result;
	}

	
	/**
	 * Turns the rows into one entry each, in iteration order. The first row yields an INSERT with
	 * no column list, and each later row yields an UPDATE holding its differences from the row
	 * before it. For rows A, B and C, the result is an INSERT from A, an UPDATE from A to B
	 * carrying A's details, and an UPDATE from B to C carrying B's details. An empty collection
	 * gives an empty result.
	 */
	private Collection<HistSchemaEntity> processCollection(Collection<BpInformationHist> tempCollection, String requestId){
		Collection<HistSchemaEntity> result = new ArrayList<HistSchemaEntity>();
		Iterator<BpInformationHist> it = tempCollection.iterator();

		BpInformationHist lastHist = null;
		BpInformationHist currentHist = null;
		while(it.hasNext()){
			HistSchemaEntity histEntity = new HistSchemaEntity();
			List<ColumnChange> columnChanges = new ArrayList<ColumnChange>();
			
			// Shifting the pair before reading the next row keeps lastHist exactly one row behind,
			// and it is null only on the first pass.
			lastHist = currentHist;
			currentHist = it.next();
			
			// The insert entry takes its id, user and timestamps from the first row. Later entries
			// take them from the earlier row of the pair.
			BpInformationHist detailsHist = lastHist == null ? currentHist : lastHist;
			histEntity.setHistId(detailsHist.getHistId());
			histEntity.setUpdatedBy(detailsHist.getUpdatedBy());
			histEntity.setHistChangeTs(detailsHist.getHistChangeTs());
			histEntity.setCreatedTs(detailsHist.getCreatedTs());
			histEntity.setUpdatedTs(detailsHist.getUpdatedTs());			
			histEntity.setSourceTable("BP_INFORMATION");
			
			// if last is null then insert
			if(lastHist == null){
				histEntity.setChangeType(HistSchemaEntity.ChangeType.INSERT);
				result.add(histEntity);
				// The comparison is skipped because the first row has no earlier row to compare
				// with, so this entry's column list stays null.
				continue;
			}
			
			// Their changes come from comparing the earlier row with the current one.
			histEntity.setChangeType(HistSchemaEntity.ChangeType.UPDATE);
			
			processBpInformationHist(lastHist, currentHist, columnChanges);
			
			// The list is empty when none of the compared columns differ, for example when two
			// rows differ only in timestamps or in the user who made the change.
			histEntity.setColumnChanges(columnChanges);
			result.add(histEntity);
		}
		
		return result;
	}
	
	/**
	 * Adds one ColumnChange, old value then new, for each listed column that differs. An empty
	 * list means no listed column differs. Values may be null; two nulls count as equal.
	 */
	private void processBpInformationHist(BpInformation lastHist, BpInformation currentHist, List<ColumnChange> columnChanges){
		// Changes are appended in this fixed column order. For example, a pair whose legal name
		// and CEID both changed yields BP_LEGAL_NAME first and then BP_CEID.
		if (!Objects.equals(lastHist.getBpLegalName(), currentHist.getBpLegalName()))
			columnChanges.add(new ColumnChange("BP_LEGAL_NAME", lastHist.getBpLegalName(), currentHist.getBpLegalName()));
		
		if (!Objects.equals(lastHist.getBpDbaName(), currentHist.getBpDbaName()))
			columnChanges.add(new ColumnChange("BP_DBA_NAME", lastHist.getBpDbaName(), currentHist.getBpDbaName()));

		if (!Objects.equals(lastHist.getBpContactName(), currentHist.getBpContactName()))
			columnChanges.add(new ColumnChange("BP_CONTACT_NAME", lastHist.getBpContactName(), currentHist.getBpContactName()));

		if (!Objects.equals(lastHist.getBpContactPhone(), currentHist.getBpContactPhone()))
			columnChanges.add(new ColumnChange("BP_CONTACT_PHONE", lastHist.getBpContactPhone(), currentHist.getBpContactPhone()));

		if (!Objects.equals(lastHist.getBpContactEmail(), currentHist.getBpContactEmail()))
			columnChanges.add(new ColumnChange("BP_CONTACT_EMAIL", lastHist.getBpContactEmail(), currentHist.getBpContactEmail()));

		if (!Objects.equals(lastHist.getAltBpContactName(), currentHist.getAltBpContactName()))
			columnChanges.add(new ColumnChange("ALT_BP_CONTACT_NAME", lastHist.getAltBpContactName(), currentHist.getAltBpContactName()));

		if (!Objects.equals(lastHist.getAltBpContactPhone(), currentHist.getAltBpContactPhone()))
			columnChanges.add(new ColumnChange("ALT_BP_CONTACT_PHONE", lastHist.getAltBpContactPhone(), currentHist.getAltBpContactPhone()));

		if (!Objects.equals(lastHist.getAltBpContactEmail(), currentHist.getAltBpContactEmail()))
			columnChanges.add(new ColumnChange("ALT_BP_CONTACT_EMAIL", lastHist.getAltBpContactEmail(), currentHist.getAltBpContactEmail()));

		if (!Objects.equals(lastHist.getBpCeid(), currentHist.getBpCeid()))
			columnChanges.add(new ColumnChange("BP_CEID", lastHist.getBpCeid(), currentHist.getBpCeid()));

		if (!Objects.equals(lastHist.getBpLocationid(), currentHist.getBpLocationid()))
			columnChanges.add(new ColumnChange("BP_LOCATIONID", lastHist.getBpLocationid(), currentHist.getBpLocationid()));

		if (!Objects.equals(lastHist.getAuxLocId(), currentHist.getAuxLocId()))
			columnChanges.add(new ColumnChange("AUX_LOC_ID", lastHist.getAuxLocId(), currentHist.getAuxLocId()));	
	}	
}
