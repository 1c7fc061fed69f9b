/*
 * Persists and loads a deal-registration submission together with its opportunities, partner
 * information, end user, global detail, addresses and attachments, and changes the status or owner
 * of existing records. Each public method starts a Transaction under a name built from the shared
 * Random plus the clock. It commits on success, rolls back and rethrows on any exception, and ends
 * the transaction in finally, so every DAO call made inside runs within that one scope. Saving
 * inserts the submission first to obtain its id, then stamps that id on every child row and builds
 * each opportunity's request id from it. Addresses are tied to a submission through
 * ProgInstAddress join rows, which are deleted and recreated on every save.
 */
package com.ibm.ciolab.staticforms.dealreg.businessdelegate;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.Address;
import com.ibm.ciolab.staticforms.dealreg.entities.BpInformation;
import com.ibm.ciolab.staticforms.dealreg.entities.InstAddrAttachment;
import com.ibm.ciolab.staticforms.dealreg.entities.LuOpportunityStatus;
import com.ibm.ciolab.staticforms.dealreg.entities.Opportunity;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityEnduser;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityGlobalDetail;
import com.ibm.ciolab.staticforms.dealreg.entities.ProgInstAddress;
import com.ibm.ciolab.staticforms.dealreg.entities.Submission;
import com.ibm.ciolab.staticforms.dealreg.services.AddressService;
import com.ibm.ciolab.staticforms.dealreg.services.BpInformationService;
import com.ibm.ciolab.staticforms.dealreg.services.IAddressService;
import com.ibm.ciolab.staticforms.dealreg.services.IBpInformationService;
import com.ibm.ciolab.staticforms.dealreg.services.IInstAddrAttachmentService;
import com.ibm.ciolab.staticforms.dealreg.services.IOpportunityEnduserService;
import com.ibm.ciolab.staticforms.dealreg.services.IOpportunityGlobalDetailService;
import com.ibm.ciolab.staticforms.dealreg.services.IProgInstAddressService;
import com.ibm.ciolab.staticforms.dealreg.services.ISubmissionService;
import com.ibm.ciolab.staticforms.dealreg.services.InstAddrAttachmentService;
import com.ibm.ciolab.staticforms.dealreg.services.OpportunityEnduserService;
import com.ibm.ciolab.staticforms.dealreg.services.OpportunityGlobalDetailService;
import com.ibm.ciolab.staticforms.dealreg.services.OpportunityHvecService;
import com.ibm.ciolab.staticforms.dealreg.services.OpportunityLenovooemService;
import com.ibm.ciolab.staticforms.dealreg.services.OpportunityLinuxoneService;
import com.ibm.ciolab.staticforms.dealreg.services.OpportunityPowerService;
import com.ibm.ciolab.staticforms.dealreg.services.OpportunityPureflexService;
import com.ibm.ciolab.staticforms.dealreg.services.OpportunityStorageService;
import com.ibm.ciolab.staticforms.dealreg.services.OpportunitySystemxService;
import com.ibm.ciolab.staticforms.dealreg.services.ProgInstAddressService;
import com.ibm.ciolab.staticforms.dealreg.services.SubmissionService;

import java.io.Serializable;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Random;
import java.util.SortedSet;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Holds one instance of each DAO service it uses. The public methods may be called in any order,
 * and each one runs in a transaction of its own.
 */
public class PartnerSubmissionService implements Serializable
{
    private static final long serialVersionUID = 3640196148608905878L;
    private static final Logger logger = Logger.getLogger( PartnerSubmissionService.class );

    /**
     * Seeded once per instance from System.nanoTime and read only to build transaction names,
     * never for any data that is written.
     */
    private Random random; 
    private ISubmissionService submissionService = new SubmissionService();
    private IBpInformationService bpInformationService = new BpInformationService();
    private IOpportunityEnduserService opportunityEnduserService = new OpportunityEnduserService();
    private IOpportunityGlobalDetailService opportunityGlobalDetailService = new OpportunityGlobalDetailService(); 
    /**
     * Held by its concrete type because the code calls findBySubmissionId, findByRequestId and a
     * collection-wide save on it.
     */
    private OpportunityService opportunityService = new OpportunityService();
    private IProgInstAddressService progInstAddressService = new ProgInstAddressService();
    private IAddressService addressService = new AddressService();
    private IInstAddrAttachmentService instAddrAttachmentService = new InstAddrAttachmentService();
    
    public PartnerSubmissionService()
    {
        random = new Random( System.nanoTime() );
    }

	/**
	 * Changes the status of the opportunity identified by requestId. The first
	 * character of the requestId selects the opportunity table.
	 * 
	 * @param requestId
	 * @param opportunityStatusCde
	 * @param comments
	 * @throws Exception
	 */
    public void changeRequestStatus( String requestId, Long opportunityStatusCde, String comments )
	throws Exception
	{
		Transaction transaction = Transaction.getInstance();
		// The name is random.nextLong() plus the current millis; long addition wraps silently, so
		// the string may be negative, and the same string must be passed to start, commit or
		// rollback, and end.
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
	
		try {
			transaction.start( methodName);

			// The first character of requestId picks the table and service. Request ids are built
			// in insertPartnerSubmission as prefix + submissionId + optional suffix, so an id such
			// as "P1234" goes to OPPORTUNITY_POWER. startsWith is case-sensitive, so "p1234" falls
			// through to the IllegalArgumentException below.
			if (requestId.startsWith( "P" )) {
				changeRequestStatus( requestId, "OPPORTUNITY_POWER", opportunityStatusCde,
										comments, new OpportunityPowerService() );
			}
			else if (requestId.startsWith( "U" )) {
                changeRequestStatus( requestId, "OPPORTUNITY_PUREFLEX", opportunityStatusCde,
                                          comments, new OpportunityPureflexService() );
			}
			else if (requestId.startsWith( "S" )) {
                changeRequestStatus( requestId, "OPPORTUNITY_STORAGE", opportunityStatusCde,
                                          comments, new OpportunityStorageService() );
			}
            else if (requestId.startsWith( "L" )) {
                changeRequestStatus( requestId, "OPPORTUNITY_LINUXONE", opportunityStatusCde,
                                          comments, new OpportunityLinuxoneService() );
            }
            else if (requestId.startsWith( "V" )) {
                changeRequestStatus( requestId, "OPPORTUNITY_LENOVOOEM", opportunityStatusCde,
                                          comments, new OpportunityLenovooemService() );
            }
            else if (requestId.startsWith( "H" )) {
                changeRequestStatus( requestId, "OPPORTUNITY_HVEC", opportunityStatusCde,
                                          comments, new OpportunityHvecService() );
            }
            else if (requestId.startsWith( "X" )) {
                changeRequestStatus( requestId, "OPPORTUNITY_SYSTEMX", opportunityStatusCde,
                                          comments, new OpportunitySystemxService() );
            }
			else {
				// Thrown inside try, so the transaction started above is rolled back and ended
				// before the exception reaches the caller.
				throw new IllegalArgumentException( "No service found for requestId[" +
															 requestId + "]." );
			}

			// Reached only after the delegate's update returns; a failed lookup, status check or
			// update goes to rollback instead.
			transaction.commit( methodName );
		}
		catch (Exception t) {
			logger.error( t );
			
			transaction.rollback( methodName );
			// The original exception is rethrown, so callers still see IllegalArgumentException,
			// IllegalStateException or whatever the DAO raised.
			throw t;
		}
		finally {
			transaction.end( methodName );
		}
	}

	/**
	 * tableName appears only in the error message. The lookup and update go through service, whose
	 * findByPk result is cast to Opportunity, so each service passed in must return an
	 * Opportunity.
	 */
	private void changeRequestStatus( String requestId, String tableName,
                                           Long opportunityStatusCde, String comments,
                                           IDaoService service )
	throws Exception
	{
		if (StringUtils.isEmpty( requestId ))
			throw new IllegalArgumentException( "The requestId cannot be null or empty." );			

		if (opportunityStatusCde == null)
			throw new IllegalArgumentException( "The opportunityStatusCde cannot be null." );
		
        // The request id alone is the primary key, passed as a one-element key array.
        Opportunity result = (Opportunity)service.findByPk( new Object[] { requestId } );
		if (result == null)
			throw new IllegalArgumentException( "No " + tableName + " row exists with request_id[" + requestId + "]." );
		
		// If the row exists, it must be in the Incomplete or Approved status.
		Long existingStatus = result.getOpportunityStatusCde();
		// Any other current status throws before anything is modified. The requested target status
		// is only checked for null, not against a list of allowed values.
		if ( false == (existingStatus.equals( LuOpportunityStatus.STATUS_ID_FOR_APPROVED ) ||
                        existingStatus.equals( LuOpportunityStatus.STATUS_ID_FOR_INCOMPLETE ) ) )
			throw new IllegalStateException( "The opportunity's current status must be incomplete or approved to expire or withdraw it." );

		result.setComments(comments);
		// Every status change made through this method marks the expiry as FORCED, whatever the
		// target status is.
		result.setExpireType("FORCED"); 
		
		// The expiry date is stamped only when an approved opportunity moves to expired or
		// withdrawn. An incomplete one moving to expired keeps its existing regExpiredDt, and an
		// approved one moved to any other status gets no date either.
		if ((LuOpportunityStatus.STATUS_ID_FOR_APPROVED.equals( existingStatus ) &&
		     (LuOpportunityStatus.STATUS_ID_FOR_EXPIRED.equals( opportunityStatusCde ) ||
		     LuOpportunityStatus.STATUS_ID_FOR_WITHDRAWN.equals( opportunityStatusCde )))) {
			result.setRegExpiredDt( new Date( System.currentTimeMillis() ));
		}
			
	
		// The status is set last, after the checks that read existingStatus. The single update
		// call then writes comments, expire type, date and status together.
		result.setOpportunityStatusCde( opportunityStatusCde );
		service.update(result);
	}
	
    /**
     * Changes the owner of the given submissions from one ceId to another.
     * <p>
     * It must be noted that this method checks the admin ceid of the bp
     * information row as well as the ownership of the deal. This allows 
     * any BP Admin to change ownership.
     * <p>
     * If a submission id doesn't exist or the current owner doesn't match
     * the fromOwner, an exception is thrown, aborting the entire transaction.
     * 
     * @param submissionIds
     * @param fromOwner
     * @param toOwner
     * @param bpAdminCeids
     * @throws Exception 
     */
    public void changeOwner( SortedSet<Long> submissionIds, String fromOwner,
                                  String toOwner, SortedSet<String> bpAdminCeids )
    throws Exception
    {
        // fromOwner is lowercased so the owner comparison below ignores case. The lowercased
        // toOwner is used only for the empty check, while updateToOwner keeps the caller's case
        // for storage.
        fromOwner = fromOwner.toLowerCase();
        String updateToOwner = toOwner; // stored with its original case
        toOwner = toOwner.toLowerCase();
        Transaction transaction = Transaction.getInstance();
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        
        try 
        {
            // Validation runs after start, so a rejected argument is logged and rolled back like
            // any other failure.
            transaction.start( methodName );
            
            // Validate input parms.
            validateInputParms( submissionIds, fromOwner, toOwner, bpAdminCeids );
            
            // The SortedSet yields ids in ascending order, and each submission is checked and
            // updated in turn. A failure on a later id rolls back the owner changes already made
            // for earlier ids in this call.
            Iterator<Long> i = submissionIds.iterator();
            while (i.hasNext()) {
                Long submissionId = (Long)i.next();
            
                // Check for existence of submission envelope with
                // given submission id.
                Submission submission = verifySubmissionExists( submissionId );
                
                // Ensure the current owner of the submission matches fromOwner.
                verifySubmissionOwnerOrBpAdminCeidMatches( submission, fromOwner, bpAdminCeids );
                
                // For example, with a stored owner "ABC" and fromOwner "abc" the check passes; a
                // toOwner of "Xyz" is stored as "Xyz".
                submission.setOwner( updateToOwner );
                submissionService.update( submission );
            }
        
            transaction.commit( methodName );
        }
        catch (Exception t) {
            logger.error( t );
            
            transaction.rollback( methodName );
            throw t;
        }
        finally
        {
            transaction.end( methodName );
        }
    }
    
    /**
     * Only null sets and null or empty strings are rejected. An empty submissionIds set passes,
     * and the call commits without updating anything. A blank string such as " " is not empty for
     * StringUtils.isEmpty.
     */
    private void validateInputParms( SortedSet<Long> submissionIds, String fromOwner,
                                          String toOwner, SortedSet<String> bpAdminCeids )
    {
        if (submissionIds == null || bpAdminCeids == null) {
            throw new IllegalArgumentException( "Either the submissionIds set or the bpAdminCeids set is null." );
        }
        
        if (StringUtils.isEmpty( fromOwner) || StringUtils.isEmpty( toOwner )) {
            throw new IllegalArgumentException( "Either the fromOwner or toOwner is null or empty." );
        }            
    }
    
    private Submission verifySubmissionExists( Long submissionId )
    throws Exception 
    {
        // The submission id is the sole key. A missing row raises ChangeOwnerException, which the
        // caller's catch rolls back.
        Submission submission = (Submission)submissionService.findByPk( new Object[] { submissionId } );
        if (submission == null) {
            throw new ChangeOwnerException( 
                "A Submission Envelope with ID[" + submissionId + "] does not exist. You cannot change the " +
                "owner of a non-existant submission." );
        }
        
        return submission;
    }
    
    /**
     * Throws only when both checks fail: the stored owner is null or differs from fromOwner
     * ignoring case, and there is no BpInformation row or its bpCeid is not in bpAdminCeids.
     * Passing either check allows the change. For example, owner "abc" with fromOwner "def" still
     * passes if the row's bpCeid is "x1" and bpAdminCeids holds "x1".
     */
    private void verifySubmissionOwnerOrBpAdminCeidMatches( Submission submission, 
                                                            String fromOwner,
                                                            SortedSet<String> bpAdminCeids )
    throws Exception 
    {
         // A new service instance is created on each call rather than using the
         // bpInformationService field.
         IBpInformationService bpiService = new BpInformationService();
         Long submissionId = submission.getSubmissionId();
    
         // BpInformation is keyed by the submission id. Its bpCeid is passed to contains as
         // stored, without the lowercasing applied to the owner.
         BpInformation bpiEntity = (BpInformation)bpiService.findByPk( new Object[]{ submissionId } ); 
        
         if (((submission.getOwner() == null) || (!(submission.getOwner().toLowerCase().equals(fromOwner)))) &&
                ((bpiEntity == null) || (!bpAdminCeids.contains( bpiEntity.getBpCeid() )))) {
         
            throw new ChangeOwnerException(
                "The current owner of the Submission Envelope with ID[" + submissionId + "] is not [" +
                 fromOwner + "] but is[" + submission.getOwner() + "]. You cannot change the owner unless " + 
                 "you are the current owner or you have a valid ceId." );
         }
    }
    
	
	/**
	 * Returns null when no submission row exists; that early return skips commit, but the finally
	 * block still ends the transaction. Otherwise it attaches the addresses and attachments to the
	 * submission, then sets the opportunities and the three rows keyed by submissionId.
	 */
	public PartnerSubmission findBySubmissionId( Long submissionId )
	throws Exception
	{
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		PartnerSubmission partnerSubmission = new PartnerSubmission();    
		
		try {
			transaction.start( methodName );
						
			Submission submission = (Submission)submissionService.findByPk( new Object[] { submissionId } );
			if ( submission == null)
				return null;
			
            // Next, a 1->n find from progInstAddress table to address table.
			submission.setAddresses( getAddressesForSubmission( submissionId ));	
			
			//This will get the attachment info.
			submission.setInstAddrAttachment(getInstAddrAttachmentsForSubmission( submissionId ));
			partnerSubmission.setSubmission( submission );


			// Loads every opportunity carrying this submission id. The next three rows use the
			// same id as their primary key, and each is set to whatever findByPk returns.
			partnerSubmission.setOpportunities( opportunityService.findBySubmissionId( submissionId ));
			partnerSubmission.setBpInformation( (BpInformation)bpInformationService.findByPk( new Object[] { submissionId } ));
			partnerSubmission.setOpportunityEnduser( (OpportunityEnduser)opportunityEnduserService.findByPk( new Object[] { submissionId } ));
			partnerSubmission.setOpportunityGlobalDetail( (OpportunityGlobalDetail)opportunityGlobalDetailService.findByPk( new Object[] { submissionId } ));
			transaction.commit( methodName );
		}
		catch (Exception t) {
			logger.error( t );
			
			transaction.rollback( methodName );
			throw t;
		}
		finally {
			transaction.end( methodName );
		}
		
		return partnerSubmission;
	}

	
    /**
     * Assembles a submission the same way as findBySubmissionId, except that opportunities are
     * found by requestId, so only that request's opportunities are returned. Everything else still
     * comes from submissionId, and the two ids are not checked against each other.
     */
    public PartnerSubmission findBySubmissionIdRequestId( Long submissionId, String requestId )
    throws Exception
    {
        Transaction transaction = Transaction.getInstance();
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        PartnerSubmission partnerSubmission = new PartnerSubmission();    
        
        try {
            transaction.start( methodName );
                        
            Submission submission = (Submission)submissionService.findByPk( new Object[] { submissionId } );
            if ( submission == null)
                return null;
            
            // Next, a 1->n find from progInstAddress table to address table.
            submission.setAddresses( getAddressesForSubmission( submissionId ));    
            
            //This will get the attachment info.
            submission.setInstAddrAttachment(getInstAddrAttachmentsForSubmission( submissionId ));
            partnerSubmission.setSubmission( submission );


            partnerSubmission.setOpportunities( opportunityService.findByRequestId( requestId ));
            partnerSubmission.setBpInformation( (BpInformation)bpInformationService.findByPk( new Object[] { submissionId } ));
            partnerSubmission.setOpportunityEnduser( (OpportunityEnduser)opportunityEnduserService.findByPk( new Object[] { submissionId } ));
            partnerSubmission.setOpportunityGlobalDetail( (OpportunityGlobalDetail)opportunityGlobalDetailService.findByPk( new Object[] { submissionId } ));
            transaction.commit( methodName );
        }
        catch (Exception t) {
            logger.error( t );
            
            transaction.rollback( methodName );
            throw t;
        }
        finally {
            transaction.end( methodName );
        }
        
        return partnerSubmission;
    }
	
	
	/**
	 * Loads the attachments belonging to the given submission.
	 * 
	 * @param submissionId
	 * @return
	 * @throws Exception
	 */
	private Collection<InstAddrAttachment> getInstAddrAttachmentsForSubmission( Long submissionId )
	throws Exception
	{
		return instAddrAttachmentService.findBySubmissionId( submissionId );
	}
		

	
	/**
	 * Finds the ProgInstAddress rows for the submission and loads the address
	 * each of them refers to by its key value.
	 * @param submissionId
	 * @return
	 * @throws Exception
	 */
	private Collection<Address> getAddressesForSubmission( Long submissionId )
	throws Exception
	{
		// Each join row costs one findByPk, so n linked addresses take n+1 lookups. The result
		// keeps the order of the join rows and is empty when there are none.
		Collection<Address> result = new ArrayList<Address>();
		
		Collection<ProgInstAddress> joinTableRows = progInstAddressService.findBySubmissionIdExclusive( submissionId );
		
		Iterator<ProgInstAddress> i = joinTableRows.iterator();
		while (i.hasNext()) {
			ProgInstAddress joinRow = (ProgInstAddress)i.next();
			
			result.add( (Address)addressService.findByPk( new Object[] { joinRow.getAddressId() } ));
		}
		
		return result;		
	}
	
	
	/**
	 * A null id on the submission means a new submission, which is inserted and given a generated
	 * id; otherwise the existing rows are updated. In both cases the id is returned after commit.
	 */
	public Long save( PartnerSubmission partnerSubmission )
	throws Exception
	{
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		
		try {
			transaction.start( methodName );

			Long submissionId = partnerSubmission.getSubmission().getSubmissionId();
			
			if (submissionId != null)
				updatePartnerSubmission( partnerSubmission );
			else
				submissionId = insertPartnerSubmission( partnerSubmission );
			
			// Runs after either path has rewritten the join rows and inside the same transaction,
			// so its deletions commit or roll back together with the save.
			deleteOrphanAddressRows();
			transaction.commit( methodName );

			return submissionId;
		}
		catch (Exception t) {
			logger.error( t );
			
			transaction.rollback( methodName );
			throw t;
		}
		finally {
			transaction.end( methodName );
		}
	}


	private Long insertPartnerSubmission( PartnerSubmission partnerSubmission )
	throws Exception
	{
		Submission submission = partnerSubmission.getSubmission();
		// Inserted first because the generated id is needed for every child row and for each
		// request id.
		Long submissionId = submissionService.insert( submission );
		
		saveAddressesForSubmission( submission.getAddresses(), submissionId );
		

		// With prefix "P" and generated id 1234, the default branch yields "P1234", and an extend,
		// update or re-registration request appends that suffix. The flags are tested in order, so
		// a submission flagged as both extend and update gets the extend suffix. Each branch
		// copies parentReqIdForInc only when it is non-null and non-empty.
		Iterator<Opportunity> i = partnerSubmission.getOpportunities().iterator();
		while (i.hasNext()) {
			Opportunity opportunity = (Opportunity)i.next();

			opportunity.setSubmissionId( submissionId );
            
			if(partnerSubmission.isExtendRequest()) {
				opportunity.setRequestId( opportunity.getRequestIdPrefix() + submissionId +
						opportunity.getExtendRequestIdSuffix() );
				if (partnerSubmission.getParentReqIdForInc() != null && !partnerSubmission.getParentReqIdForInc().isEmpty())
					opportunity.setParentReqIdForInc(partnerSubmission.getParentReqIdForInc());
			}
			else if(partnerSubmission.isUpdateRequest()) {
				opportunity.setRequestId( opportunity.getRequestIdPrefix() + submissionId +
						opportunity.getUpdateRequestIdSuffix() );	
				if (partnerSubmission.getParentReqIdForInc() != null && !partnerSubmission.getParentReqIdForInc().isEmpty())
					opportunity.setParentReqIdForInc(partnerSubmission.getParentReqIdForInc());
			}
			else if(partnerSubmission.isIsreregRequest()) {
				opportunity.setRequestId( opportunity.getRequestIdPrefix() + submissionId +
						opportunity.getReRegRequestIdSuffix()); 
				if (partnerSubmission.getParentReqIdForInc() != null && !partnerSubmission.getParentReqIdForInc().isEmpty())
					opportunity.setParentReqIdForInc(partnerSubmission.getParentReqIdForInc());
			}
			else if (partnerSubmission.isIncompleteEditRequest()) {
				// An incomplete edit builds the same unsuffixed id as the default branch.
				opportunity.setRequestId( opportunity.getRequestIdPrefix() + submissionId );
				if (partnerSubmission.getParentReqIdForInc() != null && !partnerSubmission.getParentReqIdForInc().isEmpty())
					opportunity.setParentReqIdForInc(partnerSubmission.getParentReqIdForInc());
			}
			else {
				opportunity.setRequestId( opportunity.getRequestIdPrefix() + submissionId );	
				if (partnerSubmission.getParentReqIdForInc() != null && !partnerSubmission.getParentReqIdForInc().isEmpty())
					opportunity.setParentReqIdForInc(partnerSubmission.getParentReqIdForInc());
			}
			
			// Every opportunity is marked UPDATE before the bulk save, whatever transaction type
			// the caller set.
			opportunity.setTransactionType( GridCapableEntity.TransactionType.UPDATE );
		}

		// Saved only after every opportunity carries its submission id and request id.
		opportunityService.save(partnerSubmission.getOpportunities());

		// The three one-per-submission rows take the new id as their key and are inserted, not
		// updated.
		BpInformation bpInformation = partnerSubmission.getBpInformation();
		bpInformation.setSubmissionId( submissionId );
		bpInformationService.insert( bpInformation );
		
		OpportunityEnduser opportunityEnduser = partnerSubmission.getOpportunityEnduser();
		opportunityEnduser.setSubmissionId( submissionId );
		opportunityEnduserService.insert( opportunityEnduser );

		OpportunityGlobalDetail opportunityGlobalDetail = partnerSubmission.getOpportunityGlobalDetail();
		opportunityGlobalDetail.setSubmissionId( submissionId );
		opportunityGlobalDetailService.insert( opportunityGlobalDetail );

		// Attachments are written last, once the submission id exists.
		insertInstAddrAttachments(submission, submissionId);
		
		return submissionId;
	}

	private void deleteOrphanAddressRows() 
	throws Exception
	{
		// Execute this statement to delete all orphaned address rows...
		DeleteOrphanAddressRowsDao dao = new DeleteOrphanAddressRowsDao();
		// No argument is passed, so the rows it deletes are not chosen by the submission being
		// saved.
		dao.deleteOrphanedAddressRows();
	}
	
	private void insertInstAddrAttachments (Submission submission, Long submissionId)
	throws Exception
	{
		// The first save writes attachments with the transaction types they arrived with. The loop
		// then marks each one UPDATE with the new id, and the second save writes that id.
		instAddrAttachmentService.save(submission.getInstAddrAttachment());
		Iterator<InstAddrAttachment> attachmentIterator = submission.getInstAddrAttachment().iterator();
		while (attachmentIterator.hasNext() ) {
			InstAddrAttachment address = (InstAddrAttachment)attachmentIterator.next();
			//Mark as update so that the row is saved again with the submission id
			address.setTransactionType(GridCapableEntity.TransactionType.UPDATE);
			address.setSubmissionId(submissionId);
		}
		instAddrAttachmentService.save(submission.getInstAddrAttachment());
	}
	
	
	/**
	 * Creates a new ProgInstAddress row linking the submission to each address
	 * that is not marked for deletion, and saves them all together.
	 *  
	 * @param addresses
	 * @param submissionId
	 * @throws Exception
	 */
	private void linkAddressesToSubmission( Collection<Address> addresses, Long submissionId )
	throws Exception
	{
		// Builds new join rows instead of reusing the ones just marked for deletion. Addresses
		// marked DELETE get no link, while those just inserted (now NONE) and any other addresses
		// are linked.
		Collection<ProgInstAddress> pias = new ArrayList<ProgInstAddress>();

		Iterator<Address> i = addresses.iterator();
		while (i.hasNext()) {
			Address vo = (Address)i.next();
			
			if (vo.getTransactionType() != GridCapableEntity.TransactionType.DELETE) {
				ProgInstAddress pia = new ProgInstAddress();
				// addressId must already be set, which is why saveAddressesForSubmission inserts
				// new addresses and stores their ids before calling this.
				pia.setAddressId(vo.getAddressId());
				pia.setTransactionType( GridCapableEntity.TransactionType.UPDATE );
				pia.setSubmissionId(submissionId);

				pias.add( pia );
			}
		}

		progInstAddressService.save( pias );
	}

	/** Method to mark all progInstAddress rows for a particular submission for deletion. 
	 *  
	 * @param submissionId
	 * @throws Exception
	 */
	private void unlinkAddressesFromSubmission( Long submissionId )
	throws Exception
	{
		// Uses the same findBySubmissionIdExclusive lookup that loads addresses. Every row found
		// is marked DELETE and saved in one call.
		Collection<ProgInstAddress> join = progInstAddressService.findBySubmissionIdExclusive( submissionId );

		Iterator<ProgInstAddress> i = join.iterator();
		while (i.hasNext())
			((ProgInstAddress)i.next()).setTransactionType( GridCapableEntity.TransactionType.DELETE );
		
		// The returned set of progInstAddresses have been marked for deletion...
		progInstAddressService.save(join);
	}
	
	private void saveAddressesForSubmission( Collection<Address> addresses, Long submissionId )
	throws Exception
	{
		// The join table rows are deleted and then recreated.
		unlinkAddressesFromSubmission( submissionId );
		
		Iterator<Address> i = addresses.iterator();
		while (i.hasNext()) {
			Address vo = (Address)i.next();
			
			// Persistent addresses are updated, new ones are inserted.
			if (vo.getTransactionType().equals( GridCapableEntity.TransactionType.UPDATE )) {
				if ( vo.isPersistent() )
					addressService.update( vo );
				else {
					// insert returns the generated key, which is stored so
					// linkAddressesToSubmission can reference it. Setting NONE keeps the same
					// object from being inserted again if it is saved later.
					Long addressId = addressService.insert( vo );
					vo.setAddressId( addressId );
					vo.setTransactionType( GridCapableEntity.TransactionType.NONE );
				}
			}
			else
				logger.debug( "Transaction type not insert, update, or delete" );
		}
		
		// Create the linkages between the submission and the addresses.
		linkAddressesToSubmission( addresses, submissionId );
		
	}
		
	
	/**
	 * Addresses are relinked first, then opportunity request ids are rebuilt from the existing
	 * submission id, and each row is updated. Unlike the insert path, this has no incomplete-edit
	 * branch and copies no parentReqIdForInc. Opportunities also keep their own transaction types
	 * for the bulk save.
	 */
	private void updatePartnerSubmission(PartnerSubmission partnerSubmission)
	throws Exception
	{
		Submission submission = partnerSubmission.getSubmission();
		Long submissionId = submission.getSubmissionId();


		saveAddressesForSubmission( submission.getAddresses(), submissionId );

		Iterator<Opportunity> i = partnerSubmission.getOpportunities().iterator();
		while (i.hasNext()) {
			Opportunity opportunity = (Opportunity)i.next(); 

			opportunity.setSubmissionId( submissionId );
			// Same branch order as the insert path: extend, update, re-registration, then the
			// unsuffixed id.
			if(partnerSubmission.isExtendRequest())
				opportunity.setRequestId( opportunity.getRequestIdPrefix() + submissionId +
						opportunity.getExtendRequestIdSuffix() );
			else if(partnerSubmission.isUpdateRequest())
				opportunity.setRequestId( opportunity.getRequestIdPrefix() + submissionId +
						opportunity.getUpdateRequestIdSuffix() );	
			else if(partnerSubmission.isIsreregRequest())
				opportunity.setRequestId( opportunity.getRequestIdPrefix() + submissionId +
						opportunity.getReRegRequestIdSuffix() ); 
			else
				opportunity.setRequestId( opportunity.getRequestIdPrefix() + submissionId );
		}

		
		// The submission row is written before its children, all within the transaction that save
		// started.
		submissionService.update( submission );
		opportunityService.save(partnerSubmission.getOpportunities());
		bpInformationService.update( partnerSubmission.getBpInformation() );
		opportunityEnduserService.update( partnerSubmission.getOpportunityEnduser() );
		opportunityGlobalDetailService.update( partnerSubmission.getOpportunityGlobalDetail() );


		saveInstAddrAttachments(submission);
	}
	
	
	/**
	 * Stamps the submission id on each attachment and saves them in one call, leaving each
	 * transaction type as the caller set it.
	 */
	private void saveInstAddrAttachments (Submission submission)
	throws Exception
	{
		Iterator<InstAddrAttachment> attachmentIterator = submission.getInstAddrAttachment().iterator();
		while (attachmentIterator.hasNext() ) {
			InstAddrAttachment addrAtt = (InstAddrAttachment)attachmentIterator.next();
			addrAtt.setSubmissionId(submission.getSubmissionId());
		}
		instAddrAttachmentService.save(submission.getInstAddrAttachment());
	}
}
