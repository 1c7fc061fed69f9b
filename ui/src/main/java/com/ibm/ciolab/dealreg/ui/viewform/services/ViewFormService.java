/*
 * Builds a DealRegistrationForm for one submission, and looks up request ids by previous request
 * number, by deal registration number or from the audit trail. Each of the two form loaders opens
 * a named Transaction. It fills the form through DAO lookups and query mappers run by the
 * inherited executeQuery helpers, then commits; on any exception it rolls back and rethrows, and
 * it ends the transaction in finally. After their header sections both loaders run the same steps:
 * installation addresses merged per address, installation address attachments, then seven optional
 * brand sections. Each brand section adds its brand name and the attachments found by that brand's
 * request id. The first two lookups return only the first id their query yields, or null when
 * there is none.
 */
package com.ibm.ciolab.dealreg.ui.viewform.services;

import com.ibm.ciolab.dealreg.ui.viewform.dao.jdbc.AddressByProgramBySubmissionIdQueryMapper;
import com.ibm.ciolab.dealreg.ui.viewform.dao.jdbc.OpportunityByDealRegNumberQueryMapper;
import com.ibm.ciolab.dealreg.ui.viewform.dao.jdbc.OpportunityByPrevReqNumberQueryMapper;
import com.ibm.ciolab.dealreg.ui.viewform.dao.jdbc.OpportunityEnduserWithForeignNamesQueryMapper;
import com.ibm.ciolab.dealreg.ui.viewform.dao.jdbc.OpportunityGlobalDetailWithForeignNamesQueryMapper;
import com.ibm.ciolab.dealreg.ui.viewform.dao.jdbc.OpportunityHvecWithForeignNamesQueryMapper;
import com.ibm.ciolab.dealreg.ui.viewform.dao.jdbc.OpportunityLenovooemWithForeignNamesQueryMapper;
import com.ibm.ciolab.dealreg.ui.viewform.dao.jdbc.OpportunityLinuxoneWithForeignNamesQueryMapper;
import com.ibm.ciolab.dealreg.ui.viewform.dao.jdbc.OpportunityPowerWithForeignNamesQueryMapper;
import com.ibm.ciolab.dealreg.ui.viewform.dao.jdbc.OpportunityPureflexWithForeignNamesQueryMapper;
import com.ibm.ciolab.dealreg.ui.viewform.dao.jdbc.OpportunityStorageWithForeignNamesQueryMapper;
import com.ibm.ciolab.dealreg.ui.viewform.dao.jdbc.OpportunitySystemxWithForeignNamesQueryMapper;
import com.ibm.ciolab.dealreg.ui.viewform.dao.jdbc.ViewFormQueryMapper;
import com.ibm.ciolab.dealreg.ui.viewform.entities.AddressByProgram;
import com.ibm.ciolab.dealreg.ui.viewform.entities.DealRegistrationForm;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.persistence.framework.service.QueryDaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpInformationDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.HvecAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.InstAddrAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.LenovooemAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.LinuxoneAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.PowerAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.ProgInstAddressDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.PureflexAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.StorageAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.SubmissionDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.SystemxAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.entities.Attachment;
import com.ibm.ciolab.staticforms.dealreg.entities.BpInformation;
import com.ibm.ciolab.staticforms.dealreg.entities.InstAddrAttachment;
import com.ibm.ciolab.staticforms.dealreg.entities.ProgInstAddress;
import com.ibm.ciolab.staticforms.dealreg.entities.Submission;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Service that relies on the random generator and query helpers inherited from QueryDaoService;
 * besides its logger it keeps no state, so every call builds its own mappers and DAOs.
 */
public class ViewFormService extends QueryDaoService implements
		IViewFormService {

	/**
	 * Used by each catch block to log a failure before rollback, and by the audit trail mapper to
	 * log its SQL at debug level.
	 */
	private Logger logger = Logger.getLogger(ViewFormService.class);

	/**
	 * Loads the full form with one lookup per section: submission and business partner data by
	 * primary key, end user and global detail through their foreign-name mappers, then addresses
	 * and brands. Every step runs inside the transaction opened under methodName, and commit comes
	 * only after the last brand, so a failure at any step rolls back the whole load.
	 */
	@Override
	public DealRegistrationForm loadForm(Long submissionId) throws Exception {
		// result is filled section by section; tempForm is reused as a scratch holder for each
		// mapper's single row, and only the fields that section owns are copied from it into
		// result.
		DealRegistrationForm result = new DealRegistrationForm();
		DealRegistrationForm tempForm = null;

		Transaction transaction = Transaction.getInstance();
		// The random long plus the clock gives a per-call name; Long addition wraps silently on
		// overflow, and only its string form is used, as the key that start, commit, rollback and
		// end must all receive unchanged.
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		try {
			transaction.start(methodName);

			// Submission
			SubmissionDao submissionDao = new SubmissionDao();
			// The id is wrapped in an Object array because findByPk takes the primary key values
			// as an array.
			Submission submission = (Submission) submissionDao
					.findByPk(new Object[] { submissionId });
			result.setSubmission(submission);

			// Opportunity Enduser
			IQueryMapper enduserMapper = new OpportunityEnduserWithForeignNamesQueryMapper();
			// Unlike the brand sections there is no null check here, so if no row comes back the
			// next line throws a NullPointerException, which the catch block logs before rolling
			// back and rethrowing.
			tempForm = (DealRegistrationForm) executeQueryInATransactionThatReturnsSingleRow(
					enduserMapper, new Object[] { submissionId });
			result.setOpportunityEnduser(tempForm.getOpportunityEnduser());
			result.setEnduserClassificationName(tempForm
					.getEnduserClassificationName());
			result.setIsrIoemRelationName(tempForm.getIsrIoemRelationName());
			result.setEnduserStateName(tempForm.getEnduserStateName());
			result.setEnduserCountryName(tempForm.getEnduserCountryName());

			// Business Partner Information
			BpInformationDao bpInformationDao = new BpInformationDao();
			// Keyed by the same submission id as the submission lookup above.
			BpInformation bpInformation = (BpInformation) (bpInformationDao
					.findByPk(new Object[] { submissionId }));
			result.setBpInformation(bpInformation);

			// Global View
			IQueryMapper globalDetailMaper = new OpportunityGlobalDetailWithForeignNamesQueryMapper();
			// Also used without a null check; this row supplies the global detail plus the lead
			// brand, current sales stage and winning percentage display names.
			tempForm = (DealRegistrationForm) executeQueryInATransactionThatReturnsSingleRow(
					globalDetailMaper, new Object[] { submissionId });
			result.setOpportunityGlobalDetail(tempForm
					.getOpportunityGlobalDetail());
			result.setLeadBrandName(tempForm.getLeadBrandName());
			result.setCurrentSalesStageName(tempForm
					.getCurrentSalesStageName());
			result.setWinningPercentageName(tempForm
					.getWinningPercentageName());

			// Installation Address
			IQueryMapper addressMapper = new AddressByProgramBySubmissionIdQueryMapper();

			// The raw id and four derived strings go to the address query; for submission id 123
			// they are "_123", "_123E", "_123U" and "_123R", and the mapper receives them in the
			// array's order.
			String likeSubmissionId = "_" + submissionId;
			String likeSubmissionIdWithE = "_" + submissionId + "E";
			String likeSubmissionIdWithU = "_" + submissionId + "U";
			String likeSubmissionIdWithR = "_" + submissionId + "R";

			Collection<AddressByProgram> tempAddressByProgramList = executeQueryInATransactionThatReturnsMultiRows(
					addressMapper, new Object[] { submissionId, likeSubmissionId,
					likeSubmissionIdWithE, likeSubmissionIdWithU,
					likeSubmissionIdWithR });
			// weedOut duplicates based on address

			List<AddressByProgram> addressByProgramList = new ArrayList<AddressByProgram>();

			// Merges rows that share an address id into one entry whose brand names collect the
			// first brand of each merged row. Only consecutive rows are compared, so this relies
			// on the query returning rows grouped by address id: rows A(Power), A(Storage),
			// B(Power) become A [Power, Storage] and B [Power], while A, B, A would stay three
			// entries.
			AddressByProgram lastAbp = null;
			for (AddressByProgram abp : tempAddressByProgramList) {
				if (lastAbp != null
						&& abp.getAddress().getAddressId().equals(
								lastAbp.getAddress().getAddressId())) {
					// Adds to the brand list of the first row kept for this address; only index 0
					// of the duplicate's list is read, so each row needs at least one brand name
					// or get(0) throws.
					lastAbp.getBrandNames().add(abp.getBrandNames().get(0));
				} else {
					addressByProgramList.add(abp);
					lastAbp = abp;
				}
			}

			result.setInstallationAddresses(addressByProgramList);
			
			// Attachments for installation addresses are fetched by submission id, independently
			// of the merged address list.
			InstAddrAttachmentDao iaaDao = new InstAddrAttachmentDao();
			List<InstAddrAttachment> iaaList = iaaDao.findBySubmissionId(submissionId);			
			result.setInstAddrAttachments(iaaList);
		

			// Gets one display name per brand section that returned a row, always in the order
			// Power, Linuxone, Pureflex, Storage, Lenovo OEM, System X, HVEC, so the form's brands
			// list shows which brand fields were set.
			List<String> brands = new ArrayList<String>();
			
			// ##### Power
			IQueryMapper powerMapper = new OpportunityPowerWithForeignNamesQueryMapper();
			// A null row means no Power opportunity exists for the submission; the whole section
			// is then skipped and the Power fields of result stay as they were when result was
			// created.
			tempForm = (DealRegistrationForm) executeQueryInATransactionThatReturnsSingleRow(
					powerMapper, new Object[] { submissionId });
			if (tempForm != null) {
				brands.add(tempForm.getBrandNamePower());
				result
						.setOpportunityPower(tempForm.getOpportunityPower());
				result
						.setRegistrationTypePower(tempForm
								.getRegistrationTypePower());
				result.setDistributorPower(tempForm.getDistributorPower());
				result.setOpportunityTypePower(tempForm
						.getOpportunityTypePower());
				result.setOpportunityStatusPower(tempForm
						.getOpportunityStatusPower());
				result.setBrandNamePower(tempForm.getBrandNamePower());
				
				// The brand opportunity's request id, not the submission id, is the key for this
				// brand's attachments.
				String requestIdPower = tempForm.getOpportunityPower()
				.getRequestId();
				
				PowerAttachmentDao attachPowerDao = new PowerAttachmentDao();
				List<Attachment> attachmentListPower = (List) attachPowerDao
						.findByRequestId(requestIdPower);			
				result.setAttachmentsPower(attachmentListPower);
			}

			// ##### Linuxone
			IQueryMapper linuxoneMapper = new OpportunityLinuxoneWithForeignNamesQueryMapper();
			// Same pattern as Power: copy registration type, distributor, opportunity type, status
			// and brand name, then load attachments by this opportunity's request id.
			tempForm = (DealRegistrationForm) executeQueryInATransactionThatReturnsSingleRow(
					linuxoneMapper, new Object[] { submissionId });
			if (tempForm != null) {
				brands.add(tempForm.getBrandNameLinuxone());
				result.setOpportunityLinuxone(tempForm
						.getOpportunityLinuxone());
				result.setRegistrationTypeLinuxone(tempForm
						.getRegistrationTypeLinuxone());
				result
						.setDistributorLinuxone(tempForm
								.getDistributorLinuxone());
				result.setOpportunityTypeLinuxone(tempForm
						.getOpportunityTypeLinuxone());
				result.setOpportunityStatusLinuxone(tempForm
						.getOpportunityStatusLinuxone());
				result.setBrandNameLinuxone(tempForm.getBrandNameLinuxone());
				
				String requestIdLinuxone = tempForm.getOpportunityLinuxone()
				.getRequestId();
				
				LinuxoneAttachmentDao attachLinuxoneDao = new LinuxoneAttachmentDao();
				List<Attachment> attachmentListLinuxone = (List) attachLinuxoneDao
						.findByRequestId(requestIdLinuxone);			
				result.setAttachmentsLinuxone(attachmentListLinuxone);
			}

			// ##### Pureflex
			IQueryMapper pureflexMapper = new OpportunityPureflexWithForeignNamesQueryMapper();
			// Pureflex copies no opportunity type, unlike Power, Linuxone, Storage and Lenovo OEM;
			// System X and HVEC use the same shorter set of fields.
			tempForm = (DealRegistrationForm) executeQueryInATransactionThatReturnsSingleRow(
					pureflexMapper, new Object[] { submissionId });
			if (tempForm != null) {
				brands.add(tempForm.getBrandNamePureflex());
				result.setOpportunityPureflex(tempForm
						.getOpportunityPureflex());
				result.setRegistrationTypePureflex(tempForm
						.getRegistrationTypePureflex());
				result.setDistributorPureflex(tempForm
						.getDistributorPureflex());
				result.setOpportunityStatusPureflex(tempForm
						.getOpportunityStatusPureflex());
				result.setBrandNamePureflex(tempForm
						.getBrandNamePureflex());
				String requestIdPureflex = tempForm.getOpportunityPureflex()
				.getRequestId();
				
				PureflexAttachmentDao attachPureflexDao = new PureflexAttachmentDao();
				List<Attachment> attachmentListPureflex = (List) attachPureflexDao
						.findByRequestId(requestIdPureflex);			
				result.setAttachmentsPureflex(attachmentListPureflex);
				
			}

			// ##### Storage
			IQueryMapper storageMapper = new OpportunityStorageWithForeignNamesQueryMapper();
			// Storage follows the full Power pattern, including opportunity type.
			tempForm = (DealRegistrationForm) executeQueryInATransactionThatReturnsSingleRow(
					storageMapper, new Object[] { submissionId });
			if (tempForm != null) {
				brands.add(tempForm.getBrandNameStorage());
				result.setOpportunityStorage(tempForm
						.getOpportunityStorage());
				result.setRegistrationTypeStorage(tempForm
						.getRegistrationTypeStorage());
				result.setDistributorStorage(tempForm
						.getDistributorStorage());
				result.setOpportunityTypeStorage(tempForm
						.getOpportunityTypeStorage());
				result.setOpportunityStatusStorage(tempForm
						.getOpportunityStatusStorage());
				result.setBrandNameStorage(tempForm.getBrandNameStorage());
				
				String requestIdStorage = tempForm.getOpportunityStorage()
				.getRequestId();
				
				StorageAttachmentDao attachStorageDao = new StorageAttachmentDao();
				List<Attachment> attachmentListStorage = (List) attachStorageDao
						.findByRequestId(requestIdStorage);			
				result.setAttachmentsStorage(attachmentListStorage);
			}

			// ##### Lenovo OEM
			IQueryMapper lenovooemMapper = new OpportunityLenovooemWithForeignNamesQueryMapper();
			// Lenovo OEM also follows the full Power pattern, including opportunity type.
			tempForm = (DealRegistrationForm) executeQueryInATransactionThatReturnsSingleRow(
					lenovooemMapper, new Object[] { submissionId });
			if (tempForm != null) {
				brands.add(tempForm.getBrandNameLenovooem());
				result.setOpportunityLenovooem(tempForm
						.getOpportunityLenovooem());
				result.setRegistrationTypeLenovooem(tempForm
						.getRegistrationTypeLenovooem());
				result.setDistributorLenovooem(tempForm
						.getDistributorLenovooem());
				result.setOpportunityTypeLenovooem(tempForm
						.getOpportunityTypeLenovooem());
				result.setOpportunityStatusLenovooem(tempForm
						.getOpportunityStatusLenovooem());
				result.setBrandNameLenovooem(tempForm
						.getBrandNameLenovooem());
				String requestIdLenovooem = tempForm.getOpportunityLenovooem()
				.getRequestId();
				
				LenovooemAttachmentDao attachLenovooemDao = new LenovooemAttachmentDao();
				List<Attachment> attachmentListLenovooem = (List) attachLenovooemDao
						.findByRequestId(requestIdLenovooem);			
				result.setAttachmentsLenovooem(attachmentListLenovooem);
			}

			// ##### System X
		    IQueryMapper systemxMapper = new OpportunitySystemxWithForeignNamesQueryMapper();
			// System X copies registration type, distributor, status and brand name, then loads
			// its attachments by request id.
			tempForm = (DealRegistrationForm) executeQueryInATransactionThatReturnsSingleRow(
					systemxMapper, new Object[] { submissionId });
			if (tempForm != null) {
				brands.add(tempForm.getBrandNameSystemx());
				result.setOpportunitySystemx(tempForm
						.getOpportunitySystemx());
				result.setRegistrationTypeSystemx(tempForm
						.getRegistrationTypeSystemx());
				result.setDistributorSystemx(tempForm
						.getDistributorSystemx());
				result.setOpportunityStatusSystemx(tempForm
						.getOpportunityStatusSystemx());
				result.setBrandNameSystemx(tempForm.getBrandNameSystemx());
				
				String requestIdSystemx = tempForm.getOpportunitySystemx()
				.getRequestId();
				
				SystemxAttachmentDao attachSystemxDao = new SystemxAttachmentDao();
				List<Attachment> attachmentListSystemx = (List) attachSystemxDao
						.findByRequestId(requestIdSystemx);			
				result.setAttachmentsSystemx(attachmentListSystemx);
			}
			// ##### HVEC
			IQueryMapper hvecMapper = new OpportunityHvecWithForeignNamesQueryMapper();
			// HVEC is the last section, so when present its brand name is the final entry of
			// brands.
			tempForm = (DealRegistrationForm) executeQueryInATransactionThatReturnsSingleRow(
					hvecMapper, new Object[] { submissionId });
			if (tempForm != null) {
			
                brands.add(tempForm.getBrandNameHvec());
                result.setOpportunityHvec(tempForm.getOpportunityHvec());
				result.setRegistrationTypeHvec(tempForm
						.getRegistrationTypeHvec());
				result.setDistributorHvec(tempForm
						.getDistributorHvec());
				result.setOpportunityStatusHvec(tempForm
						.getOpportunityStatusHvec());
				result.setBrandNameHvec(tempForm.getBrandNameHvec());
				
				String requestIdHvec = tempForm.getOpportunityHvec()
				.getRequestId();
				
				HvecAttachmentDao attachHvecDao = new HvecAttachmentDao();
				List<Attachment> attachmentListHvec = (List) attachHvecDao
						.findByRequestId(requestIdHvec);			
				result.setAttachmentsHvec(attachmentListHvec);
			}

			// Set only after all seven sections ran, so the list holds exactly the brands whose
			// query returned a row.
			result.setBrands(brands);
			// Commit happens only here, after every read above has succeeded.
			transaction.commit(methodName);

		} catch (Exception e) {
			// Logs, rolls back under the same method name and rethrows the original exception, so
			// callers get the failure instead of a partly filled form.
			logger.error(e);
			transaction.rollback(methodName);
			throw e;
		} finally {
			// Runs on success and on failure alike, closing the transaction started under
			// methodName.
			transaction.end(methodName);
		}

		return result;
	}

	/**
	 * Variant of loadForm in which one ViewFormQueryMapper row supplies submission, end user,
	 * business partner and global detail data in place of four separate lookups; the address,
	 * attachment and brand steps repeat loadForm's.
	 */
	@Override
	public DealRegistrationForm loadQuickForm(Long submissionId)
			throws Exception {
		DealRegistrationForm result = new DealRegistrationForm();
		DealRegistrationForm tempForm = null;

		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		try {
			transaction.start(methodName);

			// Everything
			IQueryMapper viewFormMapper = new ViewFormQueryMapper();
			// This single row is read for every header field below without a null check, so an
			// unknown submission id fails into the rollback path.
			tempForm = (DealRegistrationForm) executeQueryInATransactionThatReturnsSingleRow(
					viewFormMapper, new Object[] { submissionId });

			// Submission
			result.setSubmission(tempForm.getSubmission());
			// Opportunity Enduser
			result.setOpportunityEnduser(tempForm.getOpportunityEnduser());
			result.setEnduserClassificationName(tempForm
					.getEnduserClassificationName());
			result.setIsrIoemRelationName(tempForm.getIsrIoemRelationName());
			result.setEnduserStateName(tempForm.getEnduserStateName());
			result.setEnduserCountryName(tempForm.getEnduserCountryName());
			// Business Partner Information
			result.setBpInformation(tempForm.getBpInformation());
			// Global View
			result.setOpportunityGlobalDetail(tempForm
					.getOpportunityGlobalDetail());
			result.setLeadBrandName(tempForm.getLeadBrandName());
			result.setCurrentSalesStageName(tempForm
					.getCurrentSalesStageName());
			result.setWinningPercentageName(tempForm
					.getWinningPercentageName());

			// Installation Address
			IQueryMapper addressMapper = new AddressByProgramBySubmissionIdQueryMapper();
			// Same derived strings and parameter order as in loadForm.
			String likeSubmissionId = "_" + submissionId;
			String likeSubmissionIdWithE = "_" + submissionId + "E";
			String likeSubmissionIdWithU = "_" + submissionId + "U";
			String likeSubmissionIdWithR = "_" + submissionId + "R";
			
			Collection<AddressByProgram> tempAddressByProgramList = executeQueryInATransactionThatReturnsMultiRows(
					addressMapper, new Object[] { submissionId, likeSubmissionId,
					likeSubmissionIdWithE, likeSubmissionIdWithU,
					likeSubmissionIdWithR });
			// weedOut duplicates based on address

			List<AddressByProgram> addressByProgramList = new ArrayList<AddressByProgram>();

			// Same adjacent-row merge as in loadForm: only consecutive rows with equal address ids
			// are combined.
			AddressByProgram lastAbp = null;
			for (AddressByProgram abp : tempAddressByProgramList) {
				if (lastAbp != null
						&& abp.getAddress().getAddressId().equals(
								lastAbp.getAddress().getAddressId())) {
					lastAbp.getBrandNames().add(abp.getBrandNames().get(0));
				} else {
					addressByProgramList.add(abp);
					lastAbp = abp;
				}
			}

			result.setInstallationAddresses(addressByProgramList);

			//PIA Options
			ProgInstAddressDao piaDao = new ProgInstAddressDao();	
			List<ProgInstAddress> piaCollection = (List) piaDao.findBySubmissionId(submissionId);
			
			// Attachments are again looked up by submission id.
			InstAddrAttachmentDao iaaDao = new InstAddrAttachmentDao();
			List<InstAddrAttachment> iaaList = iaaDao.findBySubmissionId(submissionId);			
			result.setInstAddrAttachments(iaaList);
			
			// Brands are collected in the same fixed order as in loadForm.
			List<String> brands = new ArrayList<String>();
			// ##### Power
			IQueryMapper powerMapper = new OpportunityPowerWithForeignNamesQueryMapper();
			// A null row skips the Power section, as in loadForm.
			tempForm = (DealRegistrationForm) executeQueryInATransactionThatReturnsSingleRow(
					powerMapper, new Object[] { submissionId });
			if (tempForm != null) {
				brands.add(tempForm.getBrandNamePower());
				result
						.setOpportunityPower(tempForm.getOpportunityPower());
				result
						.setRegistrationTypePower(tempForm
								.getRegistrationTypePower());
				result.setDistributorPower(tempForm.getDistributorPower());
				result.setOpportunityTypePower(tempForm
						.getOpportunityTypePower());
				result.setOpportunityStatusPower(tempForm
						.getOpportunityStatusPower());
				result.setBrandNamePower(tempForm.getBrandNamePower());
				
                String requestIdPower = tempForm.getOpportunityPower()
				.getRequestId();
				
				PowerAttachmentDao attachPowerDao = new PowerAttachmentDao();
				List<Attachment> attachmentListPower = (List) attachPowerDao
						.findByRequestId(requestIdPower);			
				result.setAttachmentsPower(attachmentListPower);
			}
			// ##### Linuxone
			IQueryMapper linuxoneMapper = new OpportunityLinuxoneWithForeignNamesQueryMapper();
			// Linuxone section, with the same field set and attachment lookup as in loadForm.
			tempForm = (DealRegistrationForm) executeQueryInATransactionThatReturnsSingleRow(
					linuxoneMapper, new Object[] { submissionId });
			if (tempForm != null) {
				brands.add(tempForm.getBrandNameLinuxone());
				result.setOpportunityLinuxone(tempForm
						.getOpportunityLinuxone());
				result.setRegistrationTypeLinuxone(tempForm
						.getRegistrationTypeLinuxone());
				result
						.setDistributorLinuxone(tempForm
								.getDistributorLinuxone());
				result.setOpportunityTypeLinuxone(tempForm
						.getOpportunityTypeLinuxone());
				result.setOpportunityStatusLinuxone(tempForm
						.getOpportunityStatusLinuxone());
				result.setBrandNameLinuxone(tempForm.getBrandNameLinuxone());
				
				String requestIdLinuxone = tempForm.getOpportunityLinuxone()
				.getRequestId();
				
				LinuxoneAttachmentDao attachLinuxoneDao = new LinuxoneAttachmentDao();
				List<Attachment> attachmentListLinuxone = (List) attachLinuxoneDao
						.findByRequestId(requestIdLinuxone);			
				result.setAttachmentsLinuxone(attachmentListLinuxone);
			}
			// ##### Pureflex
			IQueryMapper pureflexMapper = new OpportunityPureflexWithForeignNamesQueryMapper();
			// Pureflex section, without opportunity type, as in loadForm.
			tempForm = (DealRegistrationForm) executeQueryInATransactionThatReturnsSingleRow(
					pureflexMapper, new Object[] { submissionId });
			if (tempForm != null) {
				brands.add(tempForm.getBrandNamePureflex());
				result.setOpportunityPureflex(tempForm
						.getOpportunityPureflex());
				result.setRegistrationTypePureflex(tempForm
						.getRegistrationTypePureflex());
				result.setDistributorPureflex(tempForm
						.getDistributorPureflex());
				result.setOpportunityStatusPureflex(tempForm
						.getOpportunityStatusPureflex());
				result.setBrandNamePureflex(tempForm
						.getBrandNamePureflex());
				
				String requestIdPureflex = tempForm.getOpportunityPureflex()
				.getRequestId();
				
				PureflexAttachmentDao attachPureflexDao = new PureflexAttachmentDao();
				List<Attachment> attachmentListPureflex = (List) attachPureflexDao
						.findByRequestId(requestIdPureflex);			
				result.setAttachmentsPureflex(attachmentListPureflex);
			}
			// ##### Storage
			IQueryMapper storageMapper = new OpportunityStorageWithForeignNamesQueryMapper();
			tempForm = (DealRegistrationForm) executeQueryInATransactionThatReturnsSingleRow(
					storageMapper, new Object[] { submissionId });
			if (tempForm != null) {
				brands.add(tempForm.getBrandNameStorage());
				result.setOpportunityStorage(tempForm
						.getOpportunityStorage());
				result.setRegistrationTypeStorage(tempForm
						.getRegistrationTypeStorage());
				result.setDistributorStorage(tempForm
						.getDistributorStorage());
				result.setOpportunityTypeStorage(tempForm
						.getOpportunityTypeStorage());
				result.setOpportunityStatusStorage(tempForm
						.getOpportunityStatusStorage());
				result.setBrandNameStorage(tempForm.getBrandNameStorage());
				
				String requestIdStorage = tempForm.getOpportunityStorage()
				.getRequestId();
				
				StorageAttachmentDao attachStorageDao = new StorageAttachmentDao();
				List<Attachment> attachmentListStorage = (List) attachStorageDao
						.findByRequestId(requestIdStorage);			
				result.setAttachmentsStorage(attachmentListStorage);
			}
			// ##### Lenovo OEM
			IQueryMapper lenovooemMapper = new OpportunityLenovooemWithForeignNamesQueryMapper();
			tempForm = (DealRegistrationForm) executeQueryInATransactionThatReturnsSingleRow(
					lenovooemMapper, new Object[] { submissionId });
			if (tempForm != null) {
				brands.add(tempForm.getBrandNameLenovooem());
				result.setOpportunityLenovooem(tempForm
						.getOpportunityLenovooem());
				result.setRegistrationTypeLenovooem(tempForm
						.getRegistrationTypeLenovooem());
				result.setDistributorLenovooem(tempForm
						.getDistributorLenovooem());
				result.setOpportunityTypeLenovooem(tempForm
						.getOpportunityTypeLenovooem());
				result.setOpportunityStatusLenovooem(tempForm
						.getOpportunityStatusLenovooem());
				result.setBrandNameLenovooem(tempForm
						.getBrandNameLenovooem());
				String requestIdLenovooem = tempForm.getOpportunityLenovooem()
				.getRequestId();
				
				LenovooemAttachmentDao attachLenovooemDao = new LenovooemAttachmentDao();
				List<Attachment> attachmentListLenovooem = (List) attachLenovooemDao
						.findByRequestId(requestIdLenovooem);			
				result.setAttachmentsLenovooem(attachmentListLenovooem);
			}
			// ##### System X
		    IQueryMapper systemxMapper = new OpportunitySystemxWithForeignNamesQueryMapper();
			// System X section, again without opportunity type.
			tempForm = (DealRegistrationForm) executeQueryInATransactionThatReturnsSingleRow(
					systemxMapper, new Object[] { submissionId });
			if (tempForm != null) {
				brands.add(tempForm.getBrandNameSystemx());
				result.setOpportunitySystemx(tempForm
						.getOpportunitySystemx());
				result.setRegistrationTypeSystemx(tempForm
						.getRegistrationTypeSystemx());
				result.setDistributorSystemx(tempForm
						.getDistributorSystemx());
				result.setOpportunityStatusSystemx(tempForm
						.getOpportunityStatusSystemx());
				result.setBrandNameSystemx(tempForm.getBrandNameSystemx());
				
				String requestIdSystemx = tempForm.getOpportunitySystemx()
				.getRequestId();
				
				SystemxAttachmentDao attachSystemxDao = new SystemxAttachmentDao();
				List<Attachment> attachmentListSystemx = (List) attachSystemxDao
						.findByRequestId(requestIdSystemx);			
				result.setAttachmentsSystemx(attachmentListSystemx);
			}
			// ##### HVEC
			IQueryMapper hvecMapper = new OpportunityHvecWithForeignNamesQueryMapper();
			// HVEC section, last in brand order.
			tempForm = (DealRegistrationForm) executeQueryInATransactionThatReturnsSingleRow(
					hvecMapper, new Object[] { submissionId });
			if (tempForm != null) {
			
                brands.add(tempForm.getBrandNameHvec());
                result.setOpportunityHvec(tempForm.getOpportunityHvec());
				result.setRegistrationTypeHvec(tempForm
						.getRegistrationTypeHvec());
				result.setDistributorHvec(tempForm
						.getDistributorHvec());
				result.setOpportunityStatusHvec(tempForm
						.getOpportunityStatusHvec());
				result.setBrandNameHvec(tempForm.getBrandNameHvec());
				
				String requestIdHvec = tempForm.getOpportunityHvec()
				.getRequestId();
				
					HvecAttachmentDao attachHvecDao = new HvecAttachmentDao();
				List<Attachment> attachmentListHvec = (List) attachHvecDao
						.findByRequestId(requestIdHvec);			
				result.setAttachmentsHvec(attachmentListHvec);
			}
			

			result.setBrands(brands);
			// Commit covers every read above in this method.
			transaction.commit(methodName);

		} catch (Exception e) {
			logger.error(e);
			transaction.rollback(methodName);
			throw e;
		} finally {
			transaction.end(methodName);
		}

		return result;

	}

	/**
	 * Returns the first request id produced by the previous-request-number query, or null when the
	 * result is null or empty; if several rows match, the one returned is whichever the collection
	 * yields first.
	 */
	@Override
	public String getRequestId(String prevReqNumber) throws Exception {

		String requestId = null;

		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		// This empty list is only a starting value and is replaced by the query result.
		Collection<String> requestIds = new ArrayList();
		try {

			transaction.start(methodName);

			// Get the request Id from the previous request number

			IQueryMapper OppMapper = new OpportunityByPrevReqNumberQueryMapper();
			requestIds = executeQueryInATransactionThatReturnsMultiRows(
					OppMapper, new Object[] { prevReqNumber });
			// Both checks cover a null or empty result, and requestId then stays null.
			if (requestIds != null && requestIds.size() != 0) {
				Iterator<String> reqIDIter = requestIds.iterator();
				if (reqIDIter.hasNext()) {
					requestId = reqIDIter.next();
				}
			}

			transaction.commit(methodName);

		} catch (Exception e) {
			logger.error(e);
			transaction.rollback(methodName);
			throw e;
		} finally {
			transaction.end(methodName);
		}

		return requestId;
	}

	/**
	 * Same as getRequestId, but keyed by deal registration number through its own mapper, and also
	 * wrapped in its own named transaction.
	 */
	public String getRequestIdByDealRegNum(String dealRegNumber)
			throws Exception {

		String requestId = null;

		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		Collection<String> requestIds = new ArrayList();
		try {

			transaction.start(methodName);

			// Get the request Id from the deal registration number

			IQueryMapper OppMapper = new OpportunityByDealRegNumberQueryMapper();
			requestIds = executeQueryInATransactionThatReturnsMultiRows(
					OppMapper, new Object[] { dealRegNumber });
			if (requestIds != null && requestIds.size() != 0) {
				Iterator<String> reqIDIter = requestIds.iterator();
				if (reqIDIter.hasNext()) {
					requestId = reqIDIter.next();
				}
			}

			transaction.commit(methodName);

		} catch (Exception e) {
			logger.error(e);
			transaction.rollback(methodName);
			throw e;
		} finally {
			transaction.end(methodName);
		}

		return requestId;
	}

	/**
	 * Returns every distinct request id recorded in the audit trail for a previous request number;
	 * unlike the other lookups it opens no named Transaction and calls the helper directly.
	 */
	@Override
	public List<String> getRequestIdFromAuditTrail(String prevReqNum)
			throws Exception {

		// Anonymous mapper that gives the helper both the SQL and the per-row mapping.
		IQueryMapper mapper = new IQueryMapper() {
		        

                    @Override
                    public String map(ResultSet rs) throws SQLException {
						// JDBC matches column labels without regard to case, so this lower-case
						// label reads the REQUEST_ID column selected below.
						return rs.getString("request_id");
					}

					public String getQuery() {
						// DISTINCT removes duplicate request ids, and the one placeholder is bound
						// to prevReqNum.
						String query = "SELECT   DISTINCT REQUEST_ID " +
										" from DEAL.AUDITTRAIL " +
										" WHERE PREV_REQUEST_NUMBER = ?";
						// Logs the SQL at debug level each time getQuery is called.
						logger.debug(query);
						return query;
					}
				};

		Collection<String> tempCollection = executeQueryInATransactionThatReturnsMultiRows(
				mapper, new Object[] { prevReqNum });

		// Copies the collection into a new ArrayList so the caller gets a List, as the method
		// declares.
		List<String> result = new ArrayList();
		result.addAll(tempCollection);
		return result;
	}

}
