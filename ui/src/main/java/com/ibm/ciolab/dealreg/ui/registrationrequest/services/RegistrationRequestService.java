/*
 * Serves the registration-request screens with read queries and with writes to opportunity rows.
 * Each read builds a query mapper from the caller's filters and passes it to the inherited
 * executeQueryInATransactionThatReturnsMultiRows, then returns that collection. The cmr, deal reg
 * number and status writes follow one path. They pick a table name and an opportunity service from
 * the first letter of the request id (P, U, L, S, V, X or H), load the row by primary key, change
 * fields and save it. All of this runs between a Transaction start and a commit or rollback under
 * one generated name, with end called in a finally block. Status writes first turn the status
 * description into an id, and the longer status path and the reprocess path also read the last
 * letter of the request id ('E' or 'U') to act on the parent registration.
 */
package com.ibm.ciolab.dealreg.ui.registrationrequest.services;

import com.ibm.ciolab.dealreg.ui.registrationrequest.dao.jdbc.AddressBySubmissionIdQueryMapper;
import com.ibm.ciolab.dealreg.ui.registrationrequest.dao.jdbc.CountriesWithoutStatesQueryMapper;
import com.ibm.ciolab.dealreg.ui.registrationrequest.dao.jdbc.FlaggedLocationQueryMapper;
import com.ibm.ciolab.dealreg.ui.registrationrequest.dao.jdbc.RegistrationReportRequestQueryMapper;
import com.ibm.ciolab.dealreg.ui.registrationrequest.dao.jdbc.RegistrationRequestQueryMapper;
import com.ibm.ciolab.dealreg.ui.registrationrequest.dao.jdbc.UpdateParentForReprocessQueryMapper;
import com.ibm.ciolab.dealreg.ui.registrationrequest.dao.jdbc.UsAndCanadaStateProviceQueryMapper;
import com.ibm.ciolab.dealreg.ui.registrationrequest.entities.CountryStateUnion;
import com.ibm.ciolab.dealreg.ui.registrationrequest.entities.FlaggedCountryStateUnion;
import com.ibm.ciolab.dealreg.ui.registrationrequest.entities.RegistrationRequest;
import com.ibm.ciolab.dealreg.ui.viewform.entities.AddressByProgram;
import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.persistence.framework.service.QueryDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.LuOpportunityStatus;
import com.ibm.ciolab.staticforms.dealreg.entities.Opportunity;
import com.ibm.ciolab.staticforms.dealreg.services.ILuOpportunityStatusService;
import com.ibm.ciolab.staticforms.dealreg.services.LuOpportunityStatusService;
import com.ibm.ciolab.staticforms.dealreg.services.OpportunityHvecService;
import com.ibm.ciolab.staticforms.dealreg.services.OpportunityLenovooemService;
import com.ibm.ciolab.staticforms.dealreg.services.OpportunityLinuxoneService;
import com.ibm.ciolab.staticforms.dealreg.services.OpportunityPowerService;
import com.ibm.ciolab.staticforms.dealreg.services.OpportunityPureflexService;
import com.ibm.ciolab.staticforms.dealreg.services.OpportunityStorageService;
import com.ibm.ciolab.staticforms.dealreg.services.OpportunitySystemxService;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Extends QueryDaoService, which supplies the query executors, and the random and connectionName
 * members used below come from its supertypes; the only field declared here is the logger.
 */
public class RegistrationRequestService extends QueryDaoService implements IRegistrationRequestService {

    /**
     * Static and shared by all instances; every write path passes the caught exception here before
     * rethrowing it.
     */
    private static final Logger logger = Logger.getLogger(RegistrationRequestService.class);

    @Override
    public Collection<CountryStateUnion> getCountryStateUnion() throws Exception {
        // The raw ArrayList lets both query results be added without generic checks, so the
        // returned collection is an unchecked Collection<CountryStateUnion>.
        final Collection result = new ArrayList();

        // State and province rows are added first and countries without states second, so callers
        // see them in that order; each mapper gets its own executor call.
        result.addAll(executeQueryInATransactionThatReturnsMultiRows(new UsAndCanadaStateProviceQueryMapper()));
        result.addAll(executeQueryInATransactionThatReturnsMultiRows(new CountriesWithoutStatesQueryMapper()));

        return result;
    }
    
    /**
     * Executes {@link RegistrationRequestQueryMapper}
     */
    @Override
    public Collection<RegistrationRequest> getRegistrationRequests(
            final String businessPartner,
	        final Set<String> locations, final Set<String> brands, final Set<String> statuses,
	        final Set<String> endUserClassification,
            final Set<String> distributorName,
	        final String distributorContactName, final String distributorEmail, final String enduserName, final String registrationId,
	        final String submissionId, final Timestamp startTs, final Timestamp endTs) throws Exception {
        
        // Every filter goes to the mapper unchanged; how a null or empty set or string narrows the
        // query is decided by the mapper, not checked here.
        final IQueryMapper queryMapper =
            new RegistrationRequestQueryMapper(businessPartner, locations, brands, statuses, endUserClassification, distributorName, distributorContactName,
                distributorEmail, enduserName, registrationId, submissionId, startTs, endTs);
        // The executor's collection is returned as-is; this overload has no sorting, result cap or
        // status exclusion.
        final Collection<RegistrationRequest> result = executeQueryInATransactionThatReturnsMultiRows(queryMapper);

        return result;
    }
    
    /**
     * Executes {@link RegistrationRequestQueryMapper} with sorting, a result limit and a fixed list of excluded statuses.
     */
    @Override
    public Collection<RegistrationRequest> getRegistrationRequests(
            final String businessPartner,
	        final Set<String> locations, final Set<String> brands, final Set<String> statuses,
	        final Set<String> endUserClassification,
            final Set<String> distributorName,
	        final String distributorContactName, final String distributorEmail, final String enduserName, final String registrationId, 
	        final String submissionId, final Timestamp startTs, final Timestamp endTs,
	        final String sortByColumn, final Boolean sortDesc, 
	        final Integer maxResults, final Set<String> installationAddr,final String companyURL,final String fromWhichTab) throws Exception {
        // A new list is built on each call, so no exclusion list is shared between requests.
        List<Integer> excludeStatus = new ArrayList<Integer>();

        // These four status ids are passed on every call of this overload alongside whatever
        // statuses filter the caller gives; 6 and 24 are also the parent status codes that the 'E'
        // and 'U' suffixes yield in updateForReprocess and the longer updateStatus.
        excludeStatus.add(1);
        excludeStatus.add(6);
        excludeStatus.add(24);
        excludeStatus.add(25);

        // Sort column, sort direction, result cap, installation addresses, company URL and tab
        // name follow the exclusion list in the mapper's arguments; none of them is checked for
        // null here.
        IQueryMapper queryMapper =
                new RegistrationRequestQueryMapper(businessPartner, locations, brands, statuses, endUserClassification, distributorName, distributorContactName,
                    distributorEmail, enduserName,registrationId, submissionId, startTs, endTs,excludeStatus,sortByColumn,sortDesc,maxResults,installationAddr,companyURL,fromWhichTab); 

        Collection<RegistrationRequest> result = executeQueryInATransactionThatReturnsMultiRows(queryMapper);

        return result;
    }

    /**
     *  Executes {@link RegistrationReportRequestQueryMapper}
     */
    @Override
    public Collection<RegistrationRequest> getRegistrationReportRequests(final String businessPartner,
	        final Set<String> locations, final Set<String> brands, final Set<String> statuses,
	        final Set<String> endUserClassification,
            final Set<String> distributorName,
	        final String distributorContactName, final String distributorEmail, final String enduserName, final String registrationId,
	        final String submissionId, final Timestamp startTs, final Timestamp endTs,String fromWhichTab) throws Exception {
        // Takes the same filters as the first getRegistrationRequests overload plus fromWhichTab;
        // using RegistrationReportRequestQueryMapper instead of RegistrationRequestQueryMapper is
        // the only difference in how it runs.
        final IQueryMapper queryMapper = new RegistrationReportRequestQueryMapper(businessPartner, locations, 
        		 brands, statuses, endUserClassification, distributorName,
        		 distributorContactName,  distributorEmail,  enduserName,  registrationId,
        		 submissionId,  startTs,  endTs, fromWhichTab);

        final Collection<RegistrationRequest> result = executeQueryInATransactionThatReturnsMultiRows(queryMapper);

        return result;
    }
    
    /**
     * Finds a opportunity row with requestId then update the cmr number of that opportunity.
     * @param cmrNumber value for cmr field.
     * @param requestId primary key of opportunity.
     */
    @Override
    public void updateCmr(final String cmrNumber, final String requestId) throws Exception {
        // The transaction object is fetched once, and this same instance receives start, commit or
        // rollback, and end.
        final Transaction transaction = Transaction.getInstance();
        // The generated name ties the start to its commit, rollback and end; it is a random long
        // plus the current milliseconds, and the long sum wraps on overflow, e.g. Long.MAX_VALUE +
        // 5 becomes Long.MIN_VALUE + 4, which still serves as a name.
        final Long methodGuid = random.nextLong() + System.currentTimeMillis();
        final String methodName = methodGuid.toString();
        try {
            // Started before the prefix dispatch so the row load and update below both run between
            // start and commit.
            transaction.start(methodName);
            
            // Only the first character decides the table: 'P1234' takes this branch and a
            // lower-case 'p1234' matches none. A null requestId throws NullPointerException here,
            // which is logged, rolled back and rethrown like any other failure.
            if (requestId.startsWith("P")) {
                updateCmr(cmrNumber, requestId, "OPPORTUNITY_POWER", new OpportunityPowerService());
            } else if (requestId.startsWith("U")) {
                updateCmr(cmrNumber, requestId, "OPPORTUNITY_PUREFLEX", new OpportunityPureflexService());
            } else if (requestId.startsWith("L")) {
                updateCmr(cmrNumber, requestId, "OPPORTUNITY_LINUXONE", new OpportunityLinuxoneService());
            } else if (requestId.startsWith("S")) {
                updateCmr(cmrNumber, requestId, "OPPORTUNITY_STORAGE", new OpportunityStorageService());
            } else if (requestId.startsWith("V")) {
                updateCmr(cmrNumber, requestId, "OPPORTUNITY_LENOVOOEM", new OpportunityLenovooemService());
            } else if (requestId.startsWith("X")) {
                updateCmr(cmrNumber, requestId, "OPPORTUNITY_SYSTEMX", new OpportunitySystemxService());
            }else if (requestId.startsWith("H")) {
                updateCmr(cmrNumber, requestId, "OPPORTUNITY_HVEC", new OpportunityHvecService());
            } else {
                // Thrown inside the try, so an unknown prefix is also logged and rolled back
                // before it reaches the caller.
                throw new IllegalArgumentException("No opportunity found with the requestId [" + requestId + "].");
            }

            // Reached only when the helper returned normally, meaning the row existed and update
            // was called on it.
            transaction.commit(methodName);
        } catch (final Exception t) {
            // The exception is logged and rolled back, then rethrown, so the caller receives the
            // original exception object.
            logger.error(t);
            transaction.rollback(methodName);
            throw t;
        } finally {
            // Runs on success and on failure, after commit or rollback.
            transaction.end(methodName);
        }
    }

    /**
     * This method finds a row from the given tableName and updates the cmr of that row. TableName is only used for error messages.
     */
    private void updateCmr(final String cmrNumber, final String requestId, final String tableName, IDaoService service) throws Exception {
        // The full requestId, prefix included, is the primary key; the cast requires each
        // opportunity service to return an Opportunity from findByPk.
        final Opportunity result = (Opportunity) service.findByPk(requestId);
        // A missing row becomes IllegalArgumentException, which the public caller logs and rolls
        // back.
        if (result == null) {
            throw new IllegalArgumentException("No " + tableName + " row exists with request_id[" + requestId + "].");
        }
        // Only the cmr field is changed on the loaded object; update then writes the whole object
        // back.
        result.setCmr(cmrNumber);
        service.update(result);
    }


    /**
     * Finds a opportunity row with requestId then update the deal reg number of that opportunity.
     * @param dealRegNumber value for deal reg number field.
     * @param requestId primary key of opportunity.
     */
    @Override
    public void updateDealRegNumber(final String dealRegNumber, final String requestId) throws Exception {
        final Transaction transaction = Transaction.getInstance();
        final Long methodGuid = random.nextLong() + System.currentTimeMillis();
        final String methodName = methodGuid.toString();
        try {
            transaction.start(methodName);
            
            // Uses the same prefix dispatch, transaction name and rollback handling as updateCmr;
            // only the helper called differs.
            if (requestId.startsWith("P")) {
                updateDealRegNumber(dealRegNumber, requestId, "OPPORTUNITY_POWER", new OpportunityPowerService());
            } else if (requestId.startsWith("U")) {
                updateDealRegNumber(dealRegNumber, requestId, "OPPORTUNITY_PUREFLEX", new OpportunityPureflexService());
            } else if (requestId.startsWith("L")) {
                updateDealRegNumber(dealRegNumber, requestId, "OPPORTUNITY_LINUXONE", new OpportunityLinuxoneService());
            } else if (requestId.startsWith("S")) {
                updateDealRegNumber(dealRegNumber, requestId, "OPPORTUNITY_STORAGE", new OpportunityStorageService());
            } else if (requestId.startsWith("V")) {
                updateDealRegNumber(dealRegNumber, requestId, "OPPORTUNITY_LENOVOOEM", new OpportunityLenovooemService());
            } else if (requestId.startsWith("X")) {
                updateDealRegNumber(dealRegNumber, requestId, "OPPORTUNITY_SYSTEMX", new OpportunitySystemxService());
            } else if (requestId.startsWith("H")) {
                updateDealRegNumber(dealRegNumber, requestId, "OPPORTUNITY_HVEC", new OpportunityHvecService());
            } else {
                throw new IllegalArgumentException("No opportunity found with the requestId[" + requestId + "].");
            }

            transaction.commit(methodName);
        } catch (final Exception t) {
            logger.error(t);
            transaction.rollback(methodName);
            throw t;
        } finally {
            transaction.end(methodName);
        }
    }

    /**
     * This method finds a row from the tableName with primary key then updates deal reg number of that row.
     * TableName is only used for error messages.
     */
    private void updateDealRegNumber(final String dealRegNumber, final String requestId, final String tableName, IDaoService service) throws Exception {
        // Loads by the full requestId, exactly as the cmr helper does.
        final Opportunity result = (Opportunity) service.findByPk(requestId);
        if (result == null) {
            throw new IllegalArgumentException("No " + tableName + " row exists with request_id[" + requestId + "].");
        }
        // The deal reg number is overwritten unconditionally here, unlike the longer updateStatus
        // path, which sets it only when it is still null.
        result.setDealRegNumber(dealRegNumber);
        service.update(result);
    }


    /**
     * Finds a opportunity row with requestId and then changes its status to the statuds row that statusDesc refers to.
     * This method also fills decision_final_dt, decision_final_ts  and REG_EXPIRED_DT if the status change is from submitted or rejected to approved.
     * @param statusDesc description of the status to be set on the opportunity.
     * @param requestId primary key of the opportunity.
     */
    @Override
    public void updateStatus(final String statusDesc, final String requestId, Date regExpireDate) throws Exception {
        final Transaction transaction = Transaction.getInstance();
        final Long methodGuid = random.nextLong() + System.currentTimeMillis();
        final String methodName = methodGuid.toString();
        try {
            transaction.start(methodName);
            // The status lookup runs inside the transaction, so an unknown description also ends
            // in rollback.
            ILuOpportunityStatusService service = new LuOpportunityStatusService();
            LuOpportunityStatus vo = service.findByStatusDesc(statusDesc);
            // A null from findByStatusDesc means no status row matched the description, and
            // nothing is changed.
            if (vo == null) {
                throw new IllegalArgumentException("No LU_OPPORTUNITY row exists with statusDesc[" + statusDesc + "].");
            }
            
            // The branch order differs from updateCmr (S before L), but each prefix is a distinct
            // single letter, so a given requestId reaches the same table either way.
            if (requestId.startsWith("P")) {
                // The resolved status id, not the description, is what the helper writes to the
                // row.
                updateStatus(vo.getOpportunityStatusId(), statusDesc, requestId, regExpireDate, "OPPORTUNITY_POWER", new OpportunityPowerService());
            } else if (requestId.startsWith("U")) {
                updateStatus(vo.getOpportunityStatusId(), statusDesc, requestId, regExpireDate, "OPPORTUNITY_PUREFLEX", new OpportunityPureflexService());
            } else if (requestId.startsWith("S")) {
                updateStatus(vo.getOpportunityStatusId(), statusDesc, requestId, regExpireDate, "OPPORTUNITY_STORAGE", new OpportunityStorageService());
            } else if (requestId.startsWith("L")) {
                updateStatus(vo.getOpportunityStatusId(), statusDesc, requestId, regExpireDate, "OPPORTUNITY_LINUXONE", new OpportunityLinuxoneService());
            } else if (requestId.startsWith("V")) {
                updateStatus(vo.getOpportunityStatusId(), statusDesc, requestId, regExpireDate, "OPPORTUNITY_LENOVOOEM", new OpportunityLenovooemService());
            } else if (requestId.startsWith("X")) {
                updateStatus(vo.getOpportunityStatusId(), statusDesc, requestId, regExpireDate, "OPPORTUNITY_SYSTEMX", new OpportunitySystemxService());
            } else if (requestId.startsWith("H")) {
                updateStatus(vo.getOpportunityStatusId(), statusDesc, requestId, regExpireDate, "OPPORTUNITY_HVEC", new OpportunityHvecService());
            }else {
                throw new IllegalArgumentException("No opportunity found with the requestId[" + requestId + "].");
            }

            transaction.commit(methodName);
        } catch (final Exception t) {
            logger.error(t);
            transaction.rollback(methodName);
            throw t;
        } finally {
            transaction.end(methodName);
        }
    }

    /**
     * This method finds a row from the given tableName. Then changes its status. TableName is used for error reporting. 
     * This method also fills decision_final_dt, decision_final_ts and REG_EXPIRED_DT if the status change is from submitted or rejected to approved.
     */
    private void updateStatus(final Long opportunityStatusCde, final String statusDesc, final String requestId, Date regExpireDate,
        final String tableName, IDaoService service) throws Exception {
        // Loads the row by the full requestId; a missing row aborts before any field changes.
        final Opportunity result = (Opportunity) service.findByPk(requestId);
        if (result == null) {
            throw new IllegalArgumentException("No " + tableName + " row exists with request_id[" + requestId + "].");
        }

        // The status before this change decides whether decision fields are filled, so it is read
        // before setOpportunityStatusCde below overwrites it.
        final Long existingStatus = result.getOpportunityStatusCde();
        // Only a move to approved counts, from submitted or rejected in either language variant.
        // Calling equals on the constants means a row with a null status matches no branch instead
        // of failing. Example: existing SUBMITTED_FRENCH and new APPROVED fill the empty fields;
        // existing APPROVED and new APPROVED fill nothing.
        if ((LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED.equals(existingStatus) && LuOpportunityStatus.STATUS_ID_FOR_APPROVED.equals(opportunityStatusCde)) ||
            (LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED_FRENCH.equals(existingStatus) && LuOpportunityStatus.STATUS_ID_FOR_APPROVED.equals(opportunityStatusCde))) {

            // Each field is filled only when empty, so a decision date, timestamp or expiry
            // already on the row survives a second approval.
            if (result.getDecisionFinalDt() == null) {
                // The date and the timestamp come from separate clock reads, so they can differ by
                // a millisecond or fall on either side of midnight.
                result.setDecisionFinalDt(new Date(System.currentTimeMillis()));
            }
            if(result.getDecisionFinalTs() == null){
            	result.setDecisionFinalTs(new Timestamp(System.currentTimeMillis()));
            }
            if(result.getRegExpiredDt() == null){
            	// regExpireDate comes from the caller and may itself be null, in which case the
            	// field stays empty.
            	result.setRegExpiredDt(regExpireDate);
            }

        } else if ((LuOpportunityStatus.STATUS_ID_FOR_REJECTED.equals(existingStatus) && LuOpportunityStatus.STATUS_ID_FOR_APPROVED.equals(opportunityStatusCde)) ||
                   (LuOpportunityStatus.STATUS_ID_FOR_REJECTED_FRENCH.equals(existingStatus) && LuOpportunityStatus.STATUS_ID_FOR_APPROVED.equals(opportunityStatusCde))) {
            // The rejected-to-approved branch fills the same three fields under the same
            // only-if-null rule.
            if (result.getDecisionFinalDt() == null) {
                result.setDecisionFinalDt(new Date(System.currentTimeMillis()));
            }
            if(result.getDecisionFinalTs() == null){
            	result.setDecisionFinalTs(new Timestamp(System.currentTimeMillis()));
            }
            if(result.getRegExpiredDt() == null){
            	result.setRegExpiredDt(regExpireDate);
            }
        }
        // The new status is written whether or not a decision branch ran, even when it equals the
        // old status.
        result.setOpportunityStatusCde(opportunityStatusCde);
        service.update(result);
    }

    /**
     * Finds a opportunity row with requestId and then changes its status to the statuds row that statusDesc refers to.
     * This method also fills decision_final_dt, reg_expired_date, dealRegNumber and decisionFinalTs if the status change is from submitted or rejected to approved.
     * @param statusDesc description of the status to be set on the opportunity.
     * @param requestId primary key of the opportunity.
     */
    @Override
    public void updateStatus(final String statusDesc, final String requestId, Date regExpireDate, Date approvedDate,String registrationNumber, Timestamp approvalTs) throws Exception {
        final Transaction transaction = Transaction.getInstance();
        final Long methodGuid = random.nextLong() + System.currentTimeMillis();
        final String methodName = methodGuid.toString();
        try {
            transaction.start(methodName);
            ILuOpportunityStatusService service = new LuOpportunityStatusService();
            LuOpportunityStatus vo = service.findByStatusDesc(statusDesc);
            if (vo == null) {
                throw new IllegalArgumentException("No LU_OPPORTUNITY row exists with statusDesc[" + statusDesc + "].");
            }
            
            // Dispatches the same way as the shorter updateStatus; approvedDate,
            // registrationNumber and approvalTs pass to the helper unchanged.
            if (requestId.startsWith("P")) {
                updateStatus(vo.getOpportunityStatusId(), statusDesc, requestId, regExpireDate,approvedDate,registrationNumber,approvalTs, "OPPORTUNITY_POWER", new OpportunityPowerService());
            } else if (requestId.startsWith("U")) {
                updateStatus(vo.getOpportunityStatusId(), statusDesc, requestId, regExpireDate,approvedDate,registrationNumber,approvalTs, "OPPORTUNITY_PUREFLEX", new OpportunityPureflexService());
            } else if (requestId.startsWith("S")) {
                updateStatus(vo.getOpportunityStatusId(), statusDesc, requestId, regExpireDate,approvedDate,registrationNumber,approvalTs, "OPPORTUNITY_STORAGE", new OpportunityStorageService());
            } else if (requestId.startsWith("L")) {
                updateStatus(vo.getOpportunityStatusId(), statusDesc, requestId, regExpireDate,approvedDate,registrationNumber,approvalTs, "OPPORTUNITY_LINUXONE", new OpportunityLinuxoneService());
            } else if (requestId.startsWith("V")) {
                updateStatus(vo.getOpportunityStatusId(), statusDesc, requestId, regExpireDate,approvedDate,registrationNumber,approvalTs, "OPPORTUNITY_LENOVOOEM", new OpportunityLenovooemService());
            } else if (requestId.startsWith("X")) {
                updateStatus(vo.getOpportunityStatusId(), statusDesc, requestId, regExpireDate,approvedDate,registrationNumber,approvalTs, "OPPORTUNITY_SYSTEMX", new OpportunitySystemxService());
            } else if (requestId.startsWith("H")) {
                updateStatus(vo.getOpportunityStatusId(), statusDesc, requestId, regExpireDate,approvedDate,registrationNumber,approvalTs, "OPPORTUNITY_HVEC", new OpportunityHvecService());
            }else {
                throw new IllegalArgumentException("No opportunity found with the requestId[" + requestId + "].");
            }

            transaction.commit(methodName);
        } catch (final Exception t) {
            logger.error(t);
            transaction.rollback(methodName);
            throw t;
        } finally {
            transaction.end(methodName);
        }
    }

    /**
     * This method finds a row from the given tableName. Then changes its status. TableName is used for error reporting. 
     * This method also fills decision_final_dt, reg_expired_date, dealRegNumber and decisionFinalTs if the status change is from submitted or rejected to approved.
     * For request ids ending in 'E' or 'U' the parent registration status is updated as well.
     */
    private void updateStatus(final Long opportunityStatusCde, final String statusDesc, final String requestId, Date regExpireDate, Date approvedDate, String registrationNumber, Timestamp approvalTs,
        final String tableName, IDaoService service) throws Exception {
    	 // This try only logs and rethrows; rollback is left to the public caller, whose
    	 // transaction is still open, so such a failure is logged here and again by the caller.
    	 try {
             
        	// Used only for the parent status update below.
        	ILuOpportunityStatusService statusService = new LuOpportunityStatusService();
        final Opportunity result = (Opportunity) service.findByPk(requestId);
        if (result == null) {
            throw new IllegalArgumentException("No " + tableName + " row exists with request_id[" + requestId + "].");
        }

        final Long existingStatus = result.getOpportunityStatusCde();
        // Zero means no parent update; it stays zero unless the last character is 'E' (6) or 'U'
        // (24).
        Long newParentOpportunityStatusCde = 0L;
        
        // The caller's prefix checks guarantee at least one character, so the last index is in
        // range. Example: 'P1234E' gives 6, 'P1234U' gives 24, and 'P1234' leaves 0.
        if(requestId.charAt(requestId.length() -1) == 'E') {
        	newParentOpportunityStatusCde = 6L;
        }
        else if(requestId.charAt(requestId.length() -1) == 'U') {
        	newParentOpportunityStatusCde = 24L;
        }
        
        if ((LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED.equals(existingStatus) && LuOpportunityStatus.STATUS_ID_FOR_APPROVED.equals(opportunityStatusCde)) ||
            (LuOpportunityStatus.STATUS_ID_FOR_SUBMITTED_FRENCH.equals(existingStatus) && LuOpportunityStatus.STATUS_ID_FOR_APPROVED.equals(opportunityStatusCde))) {

        	
        	// The parent is updated before the child row is saved, using registrationNumber and
        	// the child's parentRequestId; if that call throws, the child update is skipped and
        	// the caller rolls back.
        	if(newParentOpportunityStatusCde != 0L) {
        		statusService.updateParentStatus(registrationNumber, tableName, newParentOpportunityStatusCde, result.getParentRequestId());
        	}
        	
            // These values come from the caller rather than the clock, and each applies only while
            // the field is null, so a repeated approval keeps the first decision data.
            if (result.getDecisionFinalDt() == null) {
                result.setDecisionFinalDt(approvedDate);
            }
            if(result.getDecisionFinalTs() == null){
            	result.setDecisionFinalTs(approvalTs);
            }
            if(result.getRegExpiredDt() == null){
            	result.setRegExpiredDt(regExpireDate);
            }
            
            // The registration number also fills only an empty field, whereas updateDealRegNumber
            // always overwrites it.
            if(result.getDealRegNumber() == null) {
            	result.setDealRegNumber(registrationNumber);
            }

        } else if ((LuOpportunityStatus.STATUS_ID_FOR_REJECTED.equals(existingStatus) && LuOpportunityStatus.STATUS_ID_FOR_APPROVED.equals(opportunityStatusCde)) ||
                   (LuOpportunityStatus.STATUS_ID_FOR_REJECTED_FRENCH.equals(existingStatus) && LuOpportunityStatus.STATUS_ID_FOR_APPROVED.equals(opportunityStatusCde))) {
        	
        	// The rejected-to-approved path makes the same parent update and fills the same four
        	// fields under the same rule.
        	if(newParentOpportunityStatusCde != 0L) {
        		statusService.updateParentStatus(registrationNumber, tableName, newParentOpportunityStatusCde, result.getParentRequestId());
        	}
        	
            if (result.getDecisionFinalDt() == null) {
                result.setDecisionFinalDt(approvedDate);
            }
            if(result.getDecisionFinalTs() == null){
            	result.setDecisionFinalTs(approvalTs);
            }
            if(result.getRegExpiredDt() == null){
            	result.setRegExpiredDt(regExpireDate);
            }
            if(result.getDealRegNumber() == null) {
            	result.setDealRegNumber(registrationNumber);
            }
        }
        // The status is set last, after any parent update and field fills, and is written even
        // when no branch ran.
        result.setOpportunityStatusCde(opportunityStatusCde);
        service.update(result);

        	} catch (final Exception t) {
                logger.error(t);
               throw t;
            }
    }
    
    
    
    
    /**
     * Runs the single update statement built by UpdateParentForReprocessQueryMapper, between its
     * own start and commit or rollback under a generated name.
     */
    public void updateForReprocessParent(String registrationId, String tableName, Long currentParentOpportunityStatusCde)
            throws Exception {
        final Transaction transaction = Transaction.getInstance();
        final Long methodGuid = random.nextLong() + System.currentTimeMillis();
        final String methodName = methodGuid.toString();
        // Declared before the try so the finally block can close the statement.
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        try {
            transaction.start(methodName);
            // The connection is taken from the Transaction instance for connectionName rather than
            // opened here.
            connection = Transaction.getInstance(connectionName).getConnectionForTransaction();

            // The mapper supplies only the SQL text; no parameters are bound afterwards, so
            // registrationId, tableName and the status code must already be part of that text.
            final String query = new UpdateParentForReprocessQueryMapper(registrationId, tableName, currentParentOpportunityStatusCde).getQuery();
            
            preparedStatement = connection.prepareStatement(query);
            
            // Zero affected rows is treated as failure, so the transaction rolls back instead of
            // committing an update that changed nothing.
            int affectedRows = preparedStatement.executeUpdate();
              if (affectedRows == 0) {
                  throw new DAOException("Updating failed, no rows affected.");
              }
            
            transaction.commit(methodName);
        } catch (final Exception t) {
            logger.error(t);
            transaction.rollback(methodName);
            throw t;
        } finally {
            transaction.end(methodName);
            // Closed after end; the statement is null only when the failure came before
            // prepareStatement returned.
            if (preparedStatement != null) {
                preparedStatement.close();
            }
        }
    }

    /**
     * Updates the parent registration for reprocessing; the last character of requestId ('E' or 'U') selects the current parent status.
     */
    @Override
    public void updateForReprocess(String requestId, String registrationId) throws Exception
    {
    	 
    	  // Any exception stops the update, is logged and reaches the caller.
    	  try {
             
    		Long currentParentOpportunityStatusCde = 0L;
    		// The suffix maps to the current parent status the same way updateStatus does: 'E'
    		// gives 6 and 'U' gives 24. Any other last character fails before the table is chosen.
    		// An empty requestId throws StringIndexOutOfBoundsException here, which is caught and
    		// logged below.
    		if(requestId.charAt(requestId.length() -1) == 'E') {
    			currentParentOpportunityStatusCde = 6L;
    		}
    		else if(requestId.charAt(requestId.length() -1) == 'U') {
    			currentParentOpportunityStatusCde = 24L;
    		}
    		else throw new com.ibm.ciolab.persistence.framework.DAOException("Incorrect request id given");
    			
    		// The P, S, V, L, U, X and H prefixes select a table in this method.
    		String tableName = null;
            if (requestId.startsWith("P")) {
               tableName = "OPPORTUNITY_POWER" ;
            }
            else if (requestId.startsWith("S")) {
               tableName = "OPPORTUNITY_STORAGE" ;
            }
            else if (requestId.startsWith("V")) {
               tableName = "OPPORTUNITY_LENOVOOEM" ;
            } else if (requestId.startsWith("L")) {
                tableName = "OPPORTUNITY_LINUXONE" ;
             } else if (requestId.startsWith("U")) {
                tableName = "OPPORTUNITY_PUREFLEX" ;
             } else if (requestId.startsWith("X")) {
                tableName = "OPPORTUNITY_SYSTEMX" ;
             } else if (requestId.startsWith("H")) {
                tableName = "OPPORTUNITY_HVEC" ;
             }
            
            // Reached only for requestIds ending in 'E' or 'U', because the suffix check throws
            // first; the code derived from the suffix is passed as the parent's current status.
            updateForReprocessParent(registrationId, tableName, currentParentOpportunityStatusCde);
     	 
         } catch (Exception e) {
        		// A failure inside updateForReprocessParent is logged there and again here before
        		// it reaches the caller.
        		logger.error(e);
        		throw e;
          } 
    }
    
    /**
     * Executes {@link FlaggedLocationQueryMapper#FlaggedLocationQueryMapper(String)}
     */
    @Override
    public Collection<FlaggedCountryStateUnion> getFlaggedLocations(final String id) throws Exception {
        // The id goes to the mapper constructor, and the executor's collection is returned
        // unchanged.
        final Collection<FlaggedCountryStateUnion> result = executeQueryInATransactionThatReturnsMultiRows(new FlaggedLocationQueryMapper(id));
        return result;
    }

	@Override
	public Collection<AddressByProgram> getAddressBySubmissionIdRequestId(Long submissionId, String requestId)
			throws Exception{
		// This mapper takes no constructor arguments; unlike the other reads here, submissionId
		// and requestId go to an executor overload that takes extra arguments.
		final IQueryMapper addressMapper = new AddressBySubmissionIdQueryMapper();
		Collection<AddressByProgram>  addressList  = executeQueryInATransactionThatReturnsMultiRows(addressMapper,submissionId, requestId);
		
		// Returns the executor's collection without filtering or copying it here.
		return addressList;
        
	}
}
