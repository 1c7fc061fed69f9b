/*
 * Gives one find, save and delete interface over seven opportunity kinds (Pureflex, Systemx,
 * Power, Linuxone, Storage, Hvec, Lenovooem), each with its own DAO services. Each public method
 * runs under a Transaction named by a random per-call key. It starts the transaction, does its
 * work and commits; on any exception it logs, rolls back and rethrows, and it always calls end in
 * finally. Lookups load the opportunity row, then its attachments, then its extension attachments
 * for the four kinds that have them, then the addresses reached through ProgInstAddress join rows.
 * Saves choose services by runtime class and act on each object's transaction type. Delete only
 * marks objects for deletion and then reuses save.
 */
package com.ibm.ciolab.staticforms.dealreg.businessdelegate;

import com.ibm.ciolab.persistence.framework.GridCapableEntity.TransactionType;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.Address;
import com.ibm.ciolab.staticforms.dealreg.entities.Attachment;
import com.ibm.ciolab.staticforms.dealreg.entities.ExtnAttachments;
import com.ibm.ciolab.staticforms.dealreg.entities.LuProgram;
import com.ibm.ciolab.staticforms.dealreg.entities.Opportunity;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityHvec;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityLenovooem;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityLinuxone;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityPower;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityPureflex;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityStorage;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunitySystemx;
import com.ibm.ciolab.staticforms.dealreg.entities.ProgInstAddress;
import com.ibm.ciolab.staticforms.dealreg.services.AddressService;
import com.ibm.ciolab.staticforms.dealreg.services.HvecAttachmentService;
import com.ibm.ciolab.staticforms.dealreg.services.IAddressService;
import com.ibm.ciolab.staticforms.dealreg.services.IHvecAttachmentService;
import com.ibm.ciolab.staticforms.dealreg.services.ILenovooemAttachmentService;
import com.ibm.ciolab.staticforms.dealreg.services.ILenovooemExtnAttachmentsService;
import com.ibm.ciolab.staticforms.dealreg.services.ILinuxoneAttachmentService;
import com.ibm.ciolab.staticforms.dealreg.services.ILinuxoneExtnAttachmentsService;
import com.ibm.ciolab.staticforms.dealreg.services.IOpportunityHvecService;
import com.ibm.ciolab.staticforms.dealreg.services.IOpportunityLenovooemService;
import com.ibm.ciolab.staticforms.dealreg.services.IOpportunityLinuxoneService;
import com.ibm.ciolab.staticforms.dealreg.services.IOpportunityPowerService;
import com.ibm.ciolab.staticforms.dealreg.services.IOpportunityPureflexService;
import com.ibm.ciolab.staticforms.dealreg.services.IOpportunityStorageService;
import com.ibm.ciolab.staticforms.dealreg.services.IOpportunitySystemxService;
import com.ibm.ciolab.staticforms.dealreg.services.IPowerAttachmentService;
import com.ibm.ciolab.staticforms.dealreg.services.IPowerExtnAttachmentsService;
import com.ibm.ciolab.staticforms.dealreg.services.IProgInstAddressService;
import com.ibm.ciolab.staticforms.dealreg.services.IPureflexAttachmentService;
import com.ibm.ciolab.staticforms.dealreg.services.IStorageAttachmentService;
import com.ibm.ciolab.staticforms.dealreg.services.IStorageExtnAttachmentsService;
import com.ibm.ciolab.staticforms.dealreg.services.ISystemxAttachmentService;
import com.ibm.ciolab.staticforms.dealreg.services.LenovooemAttachmentService;
import com.ibm.ciolab.staticforms.dealreg.services.LenovooemExtnAttachmentsService;
import com.ibm.ciolab.staticforms.dealreg.services.LinuxoneAttachmentService;
import com.ibm.ciolab.staticforms.dealreg.services.LinuxoneExtnAttachmentsService;
import com.ibm.ciolab.staticforms.dealreg.services.OpportunityHvecService;
import com.ibm.ciolab.staticforms.dealreg.services.OpportunityLenovooemService;
import com.ibm.ciolab.staticforms.dealreg.services.OpportunityLinuxoneService;
import com.ibm.ciolab.staticforms.dealreg.services.OpportunityPowerService;
import com.ibm.ciolab.staticforms.dealreg.services.OpportunityPureflexService;
import com.ibm.ciolab.staticforms.dealreg.services.OpportunityStorageService;
import com.ibm.ciolab.staticforms.dealreg.services.OpportunitySystemxService;
import com.ibm.ciolab.staticforms.dealreg.services.PowerAttachmentService;
import com.ibm.ciolab.staticforms.dealreg.services.PowerExtnAttachmentsService;
import com.ibm.ciolab.staticforms.dealreg.services.ProgInstAddressService;
import com.ibm.ciolab.staticforms.dealreg.services.PureflexAttachmentService;
import com.ibm.ciolab.staticforms.dealreg.services.StorageAttachmentService;
import com.ibm.ciolab.staticforms.dealreg.services.StorageExtnAttachmentsService;
import com.ibm.ciolab.staticforms.dealreg.services.SystemxAttachmentService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

import org.apache.log4j.Logger;

/**
 * The underlying structure of the data required to maintain an 'opportunity'
 * is complex. This service glosses over lower level complexity and provides
 * a simple and consistent interface for finding, saving and deleting opportunities.
 */
public class OpportunityService implements Serializable 
{
	private static final long serialVersionUID = 4751537051852113154L;
	private static final Logger logger = Logger.getLogger(OpportunityService.class);
	
	/**
	 * There is one attachment service per opportunity kind, and each is handed to the private save
	 * together with that kind's opportunity service.
	 */
	private IPureflexAttachmentService pureflexAttachmentService = new PureflexAttachmentService();
	private ISystemxAttachmentService systemxAttachmentService = new SystemxAttachmentService();
	private IStorageAttachmentService storageAttachmentService = new StorageAttachmentService();
	private ILenovooemAttachmentService lenovooemAttachmentService = new LenovooemAttachmentService();
	private IPowerAttachmentService powerAttachmentService = new PowerAttachmentService();
	private ILinuxoneAttachmentService linuxoneAttachmentService = new LinuxoneAttachmentService();
	
	/**
	 * Only Power, Linuxone, Storage and Lenovooem have extension-attachment services; the other
	 * three kinds pass null to the private save, which then skips extension attachments.
	 */
	private IPowerExtnAttachmentsService powerExtnAttachmentsService = new PowerExtnAttachmentsService();
	private ILinuxoneExtnAttachmentsService linuxoneExtnAttachmentsService = new LinuxoneExtnAttachmentsService();
	private IStorageExtnAttachmentsService storageExtnAttachmentsService = new StorageExtnAttachmentsService();
	private ILenovooemExtnAttachmentsService lenovooemExtnAttachmentsService = new LenovooemExtnAttachmentsService();
	
	/**
	 * These opportunity services are reached through the IDaoService interface in the private
	 * save, which calls only insert, update and delete on them.
	 */
	private IOpportunityPureflexService pureflexService = new OpportunityPureflexService();
	private IOpportunitySystemxService systemxService = new OpportunitySystemxService();
	private IOpportunityStorageService storageService = new OpportunityStorageService();
	private IOpportunityLenovooemService lenovooemService = new OpportunityLenovooemService();
	private IOpportunityPowerService powerService = new OpportunityPowerService();
	private IOpportunityLinuxoneService linuxoneService = new OpportunityLinuxoneService();

	/**
	 * All kinds share these two services: an opportunity reaches its addresses through
	 * ProgInstAddress rows that carry requestId, addressId and progId.
	 */
	private IProgInstAddressService progInstAddressService = new ProgInstAddressService();
	private IAddressService addressService = new AddressService();
	private IHvecAttachmentService hvecAttachmentService = new HvecAttachmentService();
	private IOpportunityHvecService hvecService = new OpportunityHvecService();
	/**
	 * Seeded from nanoTime and used only to build the per-call transaction names.
	 */
	private Random random = new Random(System.nanoTime());
	
	
	/**
	 * Looks up one opportunity per kind for the submission, so the result can hold from zero to
	 * seven entries, always in the order Pureflex, Power, Linuxone, Storage, Lenovooem, Systemx,
	 * Hvec.
	 */
	public Collection<Opportunity> findBySubmissionId(Long submissionId) throws Exception
	{
		Transaction transaction = Transaction.getInstance();
		// The sum may overflow and wrap, which does no harm because it only becomes a string key;
		// the same string must be passed to start, commit or rollback, and end.
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		Collection<Opportunity> opportunities = new ArrayList<Opportunity>();
		
		try
		{
			Opportunity vo;
			
			// Start sits inside the try, so if it throws, rollback and end still run with the same
			// name.
			transaction.start(methodName);
			vo = pureflexService.findBySubmissionId(submissionId);
			if ( vo != null )
			{
				// Child records are fetched by the found row's requestId, not by the submission
				// id.
				vo.setAttachments(pureflexAttachmentService.findByRequestId(vo.getRequestId()));
				vo.setAddresses(getAddressesForOpportunity(vo.getRequestId()));
				opportunities.add(vo);
			}
			
			vo = powerService.findBySubmissionId(submissionId);
			if ( vo != null )
			{
				vo.setAttachments(powerAttachmentService.findByRequestId(vo.getRequestId()));
				vo.setExtnAttachments(powerExtnAttachmentsService.findByRequestId(vo.getRequestId()));
				vo.setAddresses(getAddressesForOpportunity(vo.getRequestId()));
				opportunities.add(vo);
			}
			
			vo = linuxoneService.findBySubmissionId(submissionId);
			if ( vo != null )
			{
				vo.setAttachments(linuxoneAttachmentService.findByRequestId(vo.getRequestId()));
				vo.setExtnAttachments(linuxoneExtnAttachmentsService.findByRequestId(vo.getRequestId()));
				vo.setAddresses(getAddressesForOpportunity(vo.getRequestId()));
				opportunities.add(vo);
			}
			
			vo = storageService.findBySubmissionId(submissionId);
			if ( vo != null )
			{
				vo.setAttachments(storageAttachmentService.findByRequestId(vo.getRequestId()));
				vo.setExtnAttachments(storageExtnAttachmentsService.findByRequestId(vo.getRequestId()));
				vo.setAddresses(getAddressesForOpportunity(vo.getRequestId()));
				opportunities.add(vo);
			}
			
			vo = lenovooemService.findBySubmissionId(submissionId);
			if ( vo != null )
			{
				vo.setAttachments(lenovooemAttachmentService.findByRequestId(vo.getRequestId()));
				vo.setExtnAttachments(lenovooemExtnAttachmentsService.findByRequestId(vo.getRequestId()));
				vo.setAddresses(getAddressesForOpportunity(vo.getRequestId()));
				opportunities.add(vo);
			}
			
			// Systemx, like Pureflex and Hvec, has no extension-attachment service, so whatever
			// extension attachments the entity already holds are left alone.
			vo = systemxService.findBySubmissionId(submissionId);
			if ( vo != null )
			{
				vo.setAttachments(systemxAttachmentService.findByRequestId(vo.getRequestId()));
				vo.setAddresses(getAddressesForOpportunity(vo.getRequestId()));
				opportunities.add(vo);
			}
			
			vo = hvecService.findBySubmissionId(submissionId);
			if ( vo != null )
			{
				vo.setAttachments(hvecAttachmentService.findByRequestId(vo.getRequestId()));
				vo.setAddresses(getAddressesForOpportunity(vo.getRequestId()));
				opportunities.add(vo);
			}
			
			// The commit comes only after all seven lookups; an exception from any of them rolls
			// back the whole read.
			transaction.commit(methodName);
			
		} catch (Exception t) {
			logger.error(t);
			transaction.rollback(methodName);
			// The original exception is rethrown after rollback, so callers never receive a partly
			// filled collection.
			throw t;
		} finally {
			transaction.end(methodName);
		}
		return opportunities;
	}
	
	
	
	/**
	 * Picks the one product service from the first character of the request id. For example,
	 * "S1024" reaches only the Storage branch, because a single first character can match at most
	 * one prefix. An unknown first letter or an empty string returns an empty collection. A null
	 * id throws NullPointerException inside the try, which leads to rollback and rethrow.
	 */
	public Collection<Opportunity> findByRequestId(String requestId) throws Exception
	{
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		Collection<Opportunity> opportunities = new ArrayList<Opportunity>();
		
		try
		{
			Opportunity vo = null;
			transaction.start(methodName);
			
			if ( requestId.startsWith("P") )
			{
				// findByPk takes the primary-key values as an Object array and returns an untyped
				// result, hence the cast.
				vo = (Opportunity)powerService.findByPk(new Object[]{requestId});
				if ( vo != null )
				{
					vo.setAttachments(powerAttachmentService.findByRequestId(requestId));
					vo.setExtnAttachments(powerExtnAttachmentsService.findByRequestId(requestId));
					vo.setAddresses(getAddressesForOpportunity(requestId));
					opportunities.add(vo);
				}
			}
			
			if ( requestId.startsWith("L") )
			{
				vo = (Opportunity)linuxoneService.findByPk(new Object[]{requestId});
				if ( vo != null )
				{
					vo.setAttachments(linuxoneAttachmentService.findByRequestId(requestId));
					vo.setExtnAttachments(linuxoneExtnAttachmentsService.findByRequestId(requestId));
					vo.setAddresses(getAddressesForOpportunity(requestId));
					opportunities.add(vo);
				}
			}
			
			if ( requestId.startsWith("S") )
			{
				vo = (Opportunity)storageService.findByPk(new Object[]{requestId});
				if ( vo != null )
				{
					vo.setAttachments(storageAttachmentService.findByRequestId(requestId));
					vo.setExtnAttachments(storageExtnAttachmentsService.findByRequestId(requestId));
					vo.setAddresses(getAddressesForOpportunity(requestId));
					opportunities.add(vo);
				}
			}
			
			if ( requestId.startsWith("V") )
			{
				vo = (Opportunity)lenovooemService.findByPk(new Object[]{requestId});
				if ( vo != null )
				{
					vo.setAttachments(lenovooemAttachmentService.findByRequestId(requestId));
					vo.setExtnAttachments(lenovooemExtnAttachmentsService.findByRequestId(requestId));
					vo.setAddresses(getAddressesForOpportunity(requestId));
					opportunities.add(vo);
				}
			}
			
			if ( requestId.startsWith("U") )
			{
				// The prefix "U" selects Pureflex, and only an Opportunity with that prefix comes
				// back from this branch.
				vo = (Opportunity)pureflexService.findByPk(new Object[]{requestId});
				if ( vo != null )
				{
					vo.setAttachments(pureflexAttachmentService.findByRequestId(requestId));
					vo.setAddresses(getAddressesForOpportunity(requestId));
					opportunities.add(vo);
				}
			}
			
			if ( requestId.startsWith("X") )
			{
				vo = (Opportunity)systemxService.findByPk(new Object[]{requestId});
				if ( vo != null )
				{
					vo.setAttachments(systemxAttachmentService.findByRequestId(requestId));
					vo.setAddresses(getAddressesForOpportunity(requestId));
					opportunities.add(vo);
				}
				
			}
			
			if ( requestId.startsWith("H") )
			{
				vo = (Opportunity)hvecService.findByPk(new Object[]{requestId});
				if ( vo != null )
				{
					vo.setAttachments(hvecAttachmentService.findByRequestId(requestId));
					vo.setAddresses(getAddressesForOpportunity(requestId));
					opportunities.add(vo);
				}
			}
			
			transaction.commit(methodName);
			
		} catch (Exception t) {
			logger.error(t);
			transaction.rollback(methodName);
			throw t;
		} finally {
			transaction.end(methodName);
		}
		return opportunities;
	}

	
	
	/**
	 * Runs one join-table query, then one address lookup per join row; result order follows the
	 * join rows, and a request with no rows yields an empty list.
	 */
	private Collection<Address> getAddressesForOpportunity(String requestId) throws Exception
	{
		Collection<Address> result = new ArrayList<Address>();
		Collection<ProgInstAddress> joinTableRows = progInstAddressService.findByRequestIdExclusive(requestId);
		
		for ( ProgInstAddress joinRow : joinTableRows )
		{
			// Each join row's addressId serves as the Address primary key.
			result.add((Address) addressService.findByPk(new Object[]{joinRow.getAddressId()}));
		}
		
		return result;
	}
	
	
	
	/**
	 * Saves the whole batch in one transaction. An unsupported subtype throws
	 * IllegalStateException partway through the loop, and the catch then rolls back the work for
	 * earlier items as well.
	 */
	public void save(Collection<Opportunity> vos) throws Exception
	{
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		try
		{
			transaction.start(methodName);
			for ( Opportunity vo : vos )
			{
				// Each kind picks its own opportunity, attachment and extension-attachment
				// services; Pureflex, Systemx and Hvec pass null for the last.
				if ( vo instanceof OpportunityPureflex )
					save(vo, pureflexService, pureflexAttachmentService, null);
				else if ( vo instanceof OpportunitySystemx )
					save(vo, systemxService, systemxAttachmentService, null);
				else if ( vo instanceof OpportunityPower )
					save(vo, powerService, powerAttachmentService, powerExtnAttachmentsService);
				else if ( vo instanceof OpportunityLinuxone )
					save(vo, linuxoneService, linuxoneAttachmentService, linuxoneExtnAttachmentsService);
				else if ( vo instanceof OpportunityStorage )
					save(vo, storageService, storageAttachmentService, storageExtnAttachmentsService);
				else if ( vo instanceof OpportunityHvec )
					save(vo, hvecService, hvecAttachmentService , null);
				else if ( vo instanceof OpportunityLenovooem)
					save(vo, lenovooemService, lenovooemAttachmentService, lenovooemExtnAttachmentsService);
				else
					throw new IllegalStateException("Don't know how to save[" + vo.getClass().getCanonicalName() + "] objects.");
			}
			transaction.commit(methodName);
		} catch (Exception t) {
			logger.error(t);
			transaction.rollback(methodName);
			throw t;
		} finally {
			transaction.end(methodName);
		}
	}
	
	
	
	/**
	 * The opportunity's transaction type decides the work. UPDATE updates or inserts depending on
	 * isPersistent. DELETE removes the children, then the row. NONE leaves the opportunity row
	 * untouched but still saves children and rewrites address links. Any other type only logs at
	 * debug level.
	 */
	private void save(Opportunity vo, IDaoService opportunityService, IDaoService attachmentService, IDaoService extnAttachmentsService) throws Exception
	{
		if ( vo.getTransactionType().equals(TransactionType.UPDATE) )
		{
			if ( vo.isPersistent() == true )
			{
				// For an existing opportunity the children are saved before the row update, under
				// the requestId it already has.
				saveAttachments(vo.getAttachments(), vo.getRequestId(), attachmentService);
				if ( extnAttachmentsService != null )
					saveExtnAttachments(vo.getExtnAttachments(), vo.getRequestId(), extnAttachmentsService);
				opportunityService.update(vo);
			}
			else
			{
				// insert first so the attachments are stored against the new request id
				opportunityService.insert(vo);
				saveAttachments(vo.getAttachments(), vo.getRequestId(), attachmentService);
				if ( extnAttachmentsService != null )
					saveExtnAttachments(vo.getExtnAttachments(), vo.getRequestId(), extnAttachmentsService);
			}
			
			// Both UPDATE paths rewrite the address links after the row and its children are
			// stored.
			saveAddressesForOpportunity(vo);
		} else if ( vo.getTransactionType().equals(TransactionType.DELETE) )
		{
			// Attachments, extension attachments and address links are removed first, and the
			// opportunity row is deleted last.
			deleteAttachments(vo.getAttachments(), vo.getRequestId(), attachmentService);
			if ( extnAttachmentsService != null )
				deleteExtnAttachments(vo.getExtnAttachments(), vo.getRequestId(), extnAttachmentsService);
			// Only the join rows go away; the Address rows themselves are kept.
			unlinkAddressesFromOpportunity(vo);
			opportunityService.delete(vo);
		} else if ( vo.getTransactionType().equals(TransactionType.NONE) )
		{
			saveAttachments(vo.getAttachments(), vo.getRequestId(), attachmentService);
			if ( extnAttachmentsService != null )
				saveExtnAttachments(vo.getExtnAttachments(), vo.getRequestId(), extnAttachmentsService);
			saveAddressesForOpportunity(vo);
		} else {
			logger.debug("Transaction type not insert, update, or delete");
		}
	}
	
	
	/**
	 * Every attachment is forced to DELETE, whatever its own type, and stamped with the request
	 * id. The whole collection then goes to the service in one save call, even when it is empty.
	 */
	private void deleteAttachments(Collection<Attachment> vos, String requestId, IDaoService attachmentService) throws Exception
	{
		for ( Attachment vo : vos )
		{
			vo.setRequestId(requestId);
			vo.setTransactionType(TransactionType.DELETE);
		}
		attachmentService.save(vos);
	}
	
	
	/**
	 * Works like deleteAttachments but on extension attachments, through their own service.
	 */
	private void deleteExtnAttachments(Collection<ExtnAttachments> vos, String requestId, IDaoService extnAttachmentsService) throws Exception
	{
		for ( ExtnAttachments vo : vos )
		{
			vo.setRequestId(requestId);
			vo.setTransactionType(TransactionType.DELETE);
		}
		extnAttachmentsService.save(vos);
	}
	
	
	/**
	 * Stamps the request id onto each attachment but keeps each one's own transaction type, so the
	 * attachment service's save decides per item what to write. After an insert this id is the
	 * newly assigned one.
	 */
	private void saveAttachments(Collection<Attachment> vos, String requestId, IDaoService attachmentService) throws Exception
	{
		for ( Attachment vo : vos )
			vo.setRequestId(requestId);
		attachmentService.save(vos);
	}
	
	
	/**
	 * Works like saveAttachments but on extension attachments.
	 */
	private void saveExtnAttachments(Collection<ExtnAttachments> vos, String requestId, IDaoService extnAttachmentsService) throws Exception
	{
		for ( ExtnAttachments vo : vos )
			vo.setRequestId(requestId);
		extnAttachmentsService.save(vos);
	}
	
	
	
	/**
	 * Marks every existing join row for this request DELETE in one save; the addresses they point
	 * to are left untouched.
	 */
	private void unlinkAddressesFromOpportunity(Opportunity opp) throws Exception
	{
		// the join rows linking the opportunity with its addresses
		Collection<ProgInstAddress> join = progInstAddressService.findByRequestIdExclusive(opp.getRequestId());
		
		// set them for deletion
		for ( ProgInstAddress pia : join )
			pia.setTransactionType(TransactionType.DELETE);
			
		// store in db
		progInstAddressService.save(join);
	}
	

	/**
	 * Rewrites links rather than diffing them: all old links are dropped, the addresses are saved,
	 * then a fresh link is made for each address not marked DELETE.
	 */
	private void saveAddressesForOpportunity(Opportunity opp) throws Exception
	{
		// remove all existing associations for this opportunity
		unlinkAddressesFromOpportunity(opp);
		
		// store this opportunity's addresses
		Collection<Address> addresses = opp.getAddresses();
		
		for ( Address vo : addresses)
		{
			// Only UPDATE addresses are written, by update if persistent or by insert if new.
			// Addresses typed NONE are not written but are still relinked below; addresses typed
			// DELETE are neither written nor relinked.
			if ( vo.getTransactionType().equals(TransactionType.UPDATE) )
			{
				//are we storing a new address?
				if ( vo.isPersistent() == true )
					addressService.update(vo);
				else
				{
					// insert returns the generated id, which the link step needs.
					Long addressId = addressService.insert(vo);
					vo.setAddressId(addressId);
					// With its type reset to NONE, a later save of this same object skips the
					// write branch and so does not insert the address again.
					vo.setTransactionType(TransactionType.NONE);
				}
			}
			else
				logger.debug("Transaction type not insert, update, or delete");			
		}
		
		// This must run after the loop, so that newly inserted addresses already carry their
		// generated ids.
		linkAddressesToOpportunity(addresses, opp);
	}

	
	/**
	 * Builds a fresh join row for each address and saves all of them in one call; an empty address
	 * collection saves an empty list.
	 */
	private void linkAddressesToOpportunity(Collection<Address> addresses, Opportunity opp) throws Exception
	{
		// join the opportunity with all its addresses
		Collection<ProgInstAddress> pias = new ArrayList<ProgInstAddress>();
		
		for ( Address vo : addresses )
		{
			// A DELETE address gets no new link, and since the old links were already removed it
			// ends up detached from the opportunity.
			if ( vo.getTransactionType() != TransactionType.DELETE )
			{
				ProgInstAddress pia = new ProgInstAddress();
				pia.setRequestId(opp.getRequestId());
				pia.setAddressId(vo.getAddressId());
				// The new row is marked UPDATE so the join service's save writes it.
				pia.setTransactionType(TransactionType.UPDATE);
				// The program id depends on the opportunity's kind, not on the address.
				setProgId(pia, opp);
				pias.add(pia);
			}
		}
			
		// store in db
		progInstAddressService.save(pias);
	}
	
	/**
	 * Maps each of the seven opportunity kinds to its LuProgram constant. Any other class throws
	 * IllegalStateException, which fails the surrounding save.
	 */
	private void setProgId(ProgInstAddress pia, Opportunity opp)
	{
		if ( opp instanceof OpportunityPureflex )
			pia.setProgId(LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_PUREFLEX);
		else if ( opp instanceof OpportunitySystemx )
			pia.setProgId(LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_SYSTEMX);
		else if ( opp instanceof OpportunityPower )
			pia.setProgId(LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_POWER);
		else if ( opp instanceof OpportunityStorage )
			pia.setProgId(LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_STORAGE);
		else if ( opp instanceof OpportunityLinuxone )
			pia.setProgId(LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_LINUXONE);
		else if ( opp instanceof OpportunityHvec )
			pia.setProgId(LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_HVEC);
		else if ( opp instanceof OpportunityLenovooem )
			pia.setProgId(LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_LENOVOOEM);
		else
			throw new IllegalStateException("Don't know how to save[" + opp.getClass().getCanonicalName() + "] objects.");
	}
	
	/**
	 * Marks each opportunity and its attachments DELETE, then defers to save, whose DELETE branch
	 * also marks extension attachments and removes address links. Address rows remain.
	 */
	public void delete(Collection<Opportunity> opportunities) throws Exception
	{
		for ( Opportunity vo : opportunities )
		{
			vo.setTransactionType(TransactionType.DELETE);
			for ( Attachment ao : vo.getAttachments() )
				ao.setTransactionType(TransactionType.DELETE);
		}
		// All deletions run in the single transaction of save. The DELETE marks stay set on the
		// passed objects even if save fails and rolls back.
		save(opportunities);
	}
	
	
}
