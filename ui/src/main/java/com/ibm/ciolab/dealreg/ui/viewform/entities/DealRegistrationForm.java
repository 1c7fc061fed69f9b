/*
 * Collects the data a deal registration view form displays: the submission, partner information,
 * brand selection, end-user and installation-address data, and one block per product program. Each
 * program block is built from an opportunity entity, several display strings and an attachment
 * list. Callers fill fields one at a time through plain setters and read them back through
 * getters. Nothing is computed, validated or kept in step between fields, so an entity and the
 * name strings beside it can disagree unless the caller sets both.
 */
package com.ibm.ciolab.dealreg.ui.viewform.entities;

import com.ibm.ciolab.staticforms.dealreg.entities.Attachment;
import com.ibm.ciolab.staticforms.dealreg.entities.BpInformation;
import com.ibm.ciolab.staticforms.dealreg.entities.InstAddrAttachment;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityEnduser;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityGlobalDetail;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityHvec;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityLenovooem;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityLinuxone;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityPower;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityPureflex;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityStorage;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunitySystemx;
import com.ibm.ciolab.staticforms.dealreg.entities.Submission;

import java.util.List;

/**
 * Mutable bean with the default no-argument constructor; every field starts as null, any subset
 * may remain unset, and each getter returns exactly the reference last given to its setter, so
 * readers must handle null for every block.
 */
public class DealRegistrationForm {

	/**
	 * Submission record for the whole form; no other field here is derived from it, so its
	 * contents reach the view only through getSubmission.
	 */
	private Submission submission;
	
	// // // // // //
	//  BP INFO    //
	// // // // // //
	
	private BpInformation bpInformation;
	
	// // // // // //
	//      IOT    //
	// // // // // //
	
	private List<String> brands;
	/**
	 * One detail entity for the whole opportunity rather than one per program; it and the brands
	 * list are set separately, and nothing here keeps the brand selection consistent with it.
	 */
	private OpportunityGlobalDetail opportunityGlobalDetail;

  // // // // // //
  //    ENDUSER  //
  // // // // // //

	private OpportunityEnduser opportunityEnduser;
  /**
   * The end-user classification, relation, country and state names are plain strings stored apart
   * from opportunityEnduser; setting the entity leaves them untouched, so a caller that changes
   * the entity must also set these to keep the view consistent.
   */
  private String enduserClassificationName;
  private String isrIoemRelationName;
  private String enduserCountryName;
  private String enduserStateName;

	// // // // // //
  // INSTALL ADDR //
  // // // // // //
  
  private String leadBrandName;
  /**
   * Sales stage and winning percentage are held as free strings with no check against any allowed
   * values, the same as the lead brand name above.
   */
  private String currentSalesStageName;
  private String winningPercentageName;
  /**
   * Boxed Boolean with three states: null until set, then true or false; using it where a boolean
   * is expected unboxes it and throws NullPointerException while it is still null.
   */
  private Boolean includeEnduserAddress;
  /**
   * One entry per installation address, each with its own brand list; AddressByProgram.toArray
   * maps an entry's brands onto seven flags in a fixed program order.
   */
  private List<AddressByProgram> installationAddresses;  
  /**
   * Installation-address attachments live in their own list, and nothing here links an attachment
   * to a particular entry of installationAddresses.
   */
  private List<InstAddrAttachment> instAddrAttachments;

  // // // // // //
  //    POWER    //
  // // // // // //

  private OpportunityPower opportunityPower;
  /**
   * Each program block follows this shape: an opportunity entity, then registration type,
   * distributor, opportunity type, status and brand name as strings, then an attachment list.
   * Power, Storage, Lenovooem and Linuxone carry an opportunity type string, but Pureflex, Systemx
   * and Hvec do not, so code that walks every program cannot assume that field exists.
   */
  private String registrationTypePower;
  private String distributorPower;
  private String opportunityTypePower;
	private String opportunityStatusPower;
	private String brandNamePower;
	/**
	 * Stored by reference: getAttachmentsPower hands back the same list object setAttachmentsPower
	 * received, so edits made through either side show up in the form.
	 */
	private List<Attachment> attachmentsPower;

	// // // // // //
	//  PURE PLEX  //
	// // // // // //
	
  private OpportunityPureflex opportunityPureflex;

  /**
   * Same strings as Power minus opportunity type; there is no opportunityTypePureflex field or
   * accessor.
   */
  private String registrationTypePureflex;
	private String distributorPureflex;
	private String opportunityStatusPureflex;
	private String brandNamePureflex;
	private List<Attachment> attachmentsPureflex;
	
	// // // // // //
	//     STORAGE //
	// // // // // //
	
  private OpportunityStorage opportunityStorage;
  /**
   * Lenovooem sits in the Storage section but is a separate program with its own entity; every
   * Storage field below has a Lenovooem twin declared beside it, and the two never share a value,
   * so setting one leaves its twin unchanged.
   */
  private OpportunityLenovooem opportunityLenovooem;
	
  private String registrationTypeStorage;
  private String registrationTypeLenovooem;
	private String distributorStorage;
	private String distributorLenovooem;
  private String opportunityTypeStorage;
  private String opportunityTypeLenovooem;
	private String opportunityStatusStorage;
  private String opportunityStatusLenovooem;
	private String brandNameStorage;
  private String brandNameLenovooem;
	/**
	 * Two distinct attachment lists; an attachment added to one is not seen through the other.
	 */
	private List<Attachment> attachmentsStorage;
	private List<Attachment> attachmentsLenovooem;
	
	// // // // // //
  //    SYSTEMX  //
  // // // // // //

  private OpportunitySystemx opportunitySystemx;
  
	/**
	 * Like Pureflex, Systemx has no opportunity type string.
	 */
	private String registrationTypeSystemx;
	private String distributorSystemx;
	private String opportunityStatusSystemx;
	private String brandNameSystemx;

  private List<Attachment> attachmentsSystemx;
  
	// // // // // //
  //  HIGH PERF  //
  // // // // // //
                                   
  private OpportunityHvec opportunityHvec;
 
  /**
   * Hvec keeps registration type, distributor, status and brand name but, like Pureflex and
   * Systemx, no opportunity type.
   */
  private String registrationTypeHvec;
  private String distributorHvec;
  private String opportunityStatusHvec;
  private String brandNameHvec;
 
  private List<Attachment> attachmentsHvec;
 
	// // // // // //
	//  LINUXONE   //
	// // // // // //
	
	private OpportunityLinuxone opportunityLinuxone;
  /**
   * Linuxone has the full set of strings, opportunity type included, the same as Power.
   */
  private String registrationTypeLinuxone;
	private String distributorLinuxone;
  private String opportunityTypeLinuxone;
	private String opportunityStatusLinuxone;
	private String brandNameLinuxone;
	private List<Attachment> attachmentsLinuxone;
  
  // // // // // //
  // Getter / Setter
  // // // // // //
  
	public OpportunityEnduser getOpportunityEnduser() {
		return opportunityEnduser;
	}

	public void setOpportunityEnduser(OpportunityEnduser opportunityEnduser) {
		this.opportunityEnduser = opportunityEnduser;
	}

	public BpInformation getBpInformation() {
		return bpInformation;
	}

	public void setBpInformation(BpInformation bpInformation) {
		this.bpInformation = bpInformation;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it alter the form's
	 * brand selection.
	 */
	public List<String> getBrands() {
		return brands;
	}

	/**
	 * Keeps the caller's reference without a null check or copy; later changes the caller makes to
	 * that list show through getBrands.
	 */
	public void setBrands(List<String> brands) {
		this.brands = brands;
	}

	/**
	 * Returns whatever entity was last set, or null; it is not built from brands or any other
	 * field.
	 */
	public OpportunityGlobalDetail getOpportunityGlobalDetail() {
		return opportunityGlobalDetail;
	}

	public void setOpportunityGlobalDetail(OpportunityGlobalDetail opportunityGlobalDetail) {
		this.opportunityGlobalDetail = opportunityGlobalDetail;
	}

  /**
   * Returns null until set, so Boolean.TRUE.equals on the result reads an unset value as false,
   * whereas unboxing it throws NullPointerException.
   */
  public Boolean getIncludeEnduserAddress() {
    return includeEnduserAddress;
  }

  public void setIncludeEnduserAddress(Boolean includeEnduserAddress) {
    this.includeEnduserAddress = includeEnduserAddress;
  }

  /**
   * Returns the live list; each AddressByProgram in it needs brandNames set before its
   * combineBrandNames or toArray is called, since both iterate that list.
   */
  public List<AddressByProgram> getInstallationAddresses() {
    return installationAddresses;
  }

  public void setInstallationAddresses(List<AddressByProgram> installationAddresses) {
    this.installationAddresses = installationAddresses;
  }

  /**
   * Returns the Power entity only; the Power strings such as getRegistrationTypePower are separate
   * fields and are not read from it.
   */
  public OpportunityPower getOpportunityPower() {
    return opportunityPower;
  }

  public void setOpportunityPower(OpportunityPower opportunityPower) {
    this.opportunityPower = opportunityPower;
  }

  public List<Attachment> getAttachmentsPower() {
    return attachmentsPower;
  }

  public void setAttachmentsPower(List<Attachment> attachmentsPower) {
    this.attachmentsPower = attachmentsPower;
  }

  public OpportunityPureflex getOpportunityPureflex() {
    return opportunityPureflex;
  }

  public void setOpportunityPureflex(OpportunityPureflex opportunityPureflex) {
    this.opportunityPureflex = opportunityPureflex;
  }

  public List<Attachment> getAttachmentsPureflex() {
    return attachmentsPureflex;
  }

  public void setAttachmentsPureflex(List<Attachment> attachmentsPureflex) {
    this.attachmentsPureflex = attachmentsPureflex;
  }

  /**
   * Storage and Lenovooem accessors are declared in interleaved pairs from here on; the two
   * methods of a pair read different fields.
   */
  public OpportunityStorage getOpportunityStorage() {
    return opportunityStorage;
  }
  
  public OpportunityLenovooem getOpportunityLenovooem() {
    return opportunityLenovooem;
  }

  /**
   * Replaces only the Storage entity; the Lenovooem entity and every Storage and Lenovooem string
   * keep their values.
   */
  public void setOpportunityStorage(OpportunityStorage opportunityStorage) {
    this.opportunityStorage = opportunityStorage;
  }

  public void setOpportunityLenovooem(OpportunityLenovooem opportunityLenovooem) {
    this.opportunityLenovooem = opportunityLenovooem;
  }



  public List<Attachment> getAttachmentsStorage() {
    return attachmentsStorage;
  }
  
  public List<Attachment> getAttachmentsLenovooem() {
    return attachmentsLenovooem;
  }

  public void setAttachmentsStorage(List<Attachment> attachmentsStorage) {
    this.attachmentsStorage = attachmentsStorage;
  }

  public void setAttachmentsLenovooem(List<Attachment> attachmentsLenovooem) {
    this.attachmentsLenovooem = attachmentsLenovooem;
  }

  public OpportunitySystemx getOpportunitySystemx() {
    return opportunitySystemx;
  }

  public void setOpportunitySystemx(OpportunitySystemx opportunitySystemx) {
    this.opportunitySystemx = opportunitySystemx;
  }

  public List<Attachment> getAttachmentsSystemx() {
    return attachmentsSystemx;
  }

  public void setAttachmentsSystemx(List<Attachment> attachmentsSystemx) {
    this.attachmentsSystemx = attachmentsSystemx;
  }

  /**
   * Returns the list given to setInstAddrAttachments, or null; it is not gathered from the entries
   * of getInstallationAddresses.
   */
  public List<InstAddrAttachment> getInstAddrAttachments() {
    return instAddrAttachments;
  }

  public void setInstAddrAttachments(List<InstAddrAttachment> instAddrAttachments) {
    this.instAddrAttachments = instAddrAttachments;
  }

  public Submission getSubmission() {
    return submission;
  }

  public void setSubmission(Submission submission) {
    this.submission = submission;
  }

  /**
   * Returns the stored string as last set; it is not looked up from getOpportunityEnduser, so the
   * two can differ.
   */
  public String getEnduserClassificationName() {
    return enduserClassificationName;
  }

  public void setEnduserClassificationName(String enduserClassificationName) {
    this.enduserClassificationName = enduserClassificationName;
  }

  public String getIsrIoemRelationName() {
    return isrIoemRelationName;
  }

  public void setIsrIoemRelationName(String isrIoemRelationName) {
    this.isrIoemRelationName = isrIoemRelationName;
  }

  /**
   * Country and state names for the end user are kept apart from the per-address stateName and
   * countryName held in each AddressByProgram.
   */
  public String getEnduserCountryName() {
    return enduserCountryName;
  }

  public void setEnduserCountryName(String enduserCountryName) {
    this.enduserCountryName = enduserCountryName;
  }

  public String getEnduserStateName() {
    return enduserStateName;
  }

  public void setEnduserStateName(String enduserStateName) {
    this.enduserStateName = enduserStateName;
  }

  public String getLeadBrandName() {
    return leadBrandName;
  }

  public void setLeadBrandName(String leadBrandName) {
    this.leadBrandName = leadBrandName;
  }

  public String getCurrentSalesStageName() {
    return currentSalesStageName;
  }

  public void setCurrentSalesStageName(String currentSalesStageName) {
    this.currentSalesStageName = currentSalesStageName;
  }

  public String getWinningPercentageName() {
    return winningPercentageName;
  }

  public void setWinningPercentageName(String winningPercentageName) {
    this.winningPercentageName = winningPercentageName;
  }

  /**
   * Power strings are read and written one field at a time; no accessor sets several of them
   * together, so a partly filled block is possible.
   */
  public String getRegistrationTypePower() {
    return registrationTypePower;
  }

  public void setRegistrationTypePower(String registrationTypePower) {
    this.registrationTypePower = registrationTypePower;
  }

  public String getDistributorPower() {
    return distributorPower;
  }

  public void setDistributorPower(String distributorPower) {
    this.distributorPower = distributorPower;
  }

  public String getOpportunityTypePower() {
    return opportunityTypePower;
  }

  public void setOpportunityTypePower(String opportunityTypePower) {
    this.opportunityTypePower = opportunityTypePower;
  }

  public String getOpportunityStatusPower() {
    return opportunityStatusPower;
  }

  public void setOpportunityStatusPower(String opportunityStatusPower) {
    this.opportunityStatusPower = opportunityStatusPower;
  }

  public String getBrandNamePower() {
    return brandNamePower;
  }

  public void setBrandNamePower(String brandNamePower) {
    this.brandNamePower = brandNamePower;
  }

  public String getRegistrationTypePureflex() {
    return registrationTypePureflex;
  }

  public void setRegistrationTypePureflex(String registrationTypePureflex) {
    this.registrationTypePureflex = registrationTypePureflex;
  }

  public String getDistributorPureflex() {
    return distributorPureflex;
  }

  public void setDistributorPureflex(String distributorPureflex) {
    this.distributorPureflex = distributorPureflex;
  }

  public String getOpportunityStatusPureflex() {
    return opportunityStatusPureflex;
  }

  public void setOpportunityStatusPureflex(String opportunityStatusPureflex) {
    this.opportunityStatusPureflex = opportunityStatusPureflex;
  }

  public String getBrandNamePureflex() {
    return brandNamePureflex;
  }

  public void setBrandNamePureflex(String brandNamePureflex) {
    this.brandNamePureflex = brandNamePureflex;
  }

  /**
   * Storage and Lenovooem string accessors continue in interleaved pairs down to
   * setBrandNameLenovooem; a field added to one program needs its own getter and setter beside its
   * twin.
   */
  public String getRegistrationTypeStorage() {
    return registrationTypeStorage;
  }

  public String getRegistrationTypeLenovooem() {
    return registrationTypeLenovooem;
  }

  public void setRegistrationTypeStorage(String registrationTypeStorage) {
    this.registrationTypeStorage = registrationTypeStorage;
  }

  public void setRegistrationTypeLenovooem(String registrationTypeLenovooem) {
    this.registrationTypeLenovooem = registrationTypeLenovooem;
  }

  public String getDistributorStorage() {
    return distributorStorage;
  }

  public String getDistributorLenovooem() {
    return distributorLenovooem;
  }

  public void setDistributorStorage(String distributorStorage) {
    this.distributorStorage = distributorStorage;
  }

  public void setDistributorLenovooem(String distributorLenovooem) {
    this.distributorLenovooem = distributorLenovooem;
  }

  public String getOpportunityTypeStorage() {
    return opportunityTypeStorage;
  }

  public String getOpportunityTypeLenovooem() {
    return opportunityTypeLenovooem;
  }

  public void setOpportunityTypeStorage(String opportunityTypeStorage) {
    this.opportunityTypeStorage = opportunityTypeStorage;
  }

  public void setOpportunityTypeLenovooem(String opportunityTypeLenovooem) {
    this.opportunityTypeLenovooem = opportunityTypeLenovooem;
  }

  public String getOpportunityStatusStorage() {
    return opportunityStatusStorage;
  }

  public String getOpportunityStatusLenovooem() {
    return opportunityStatusLenovooem;
  }

  public void setOpportunityStatusStorage(String opportunityStatusStorage) {
    this.opportunityStatusStorage = opportunityStatusStorage;
  }

  public void setOpportunityStatusLenovooem(String opportunityStatusLenovooem) {
    this.opportunityStatusLenovooem = opportunityStatusLenovooem;
  }

  public String getBrandNameStorage() {
    return brandNameStorage;
  }

  public String getBrandNameLenovooem() {
    return brandNameLenovooem;
  }

  public void setBrandNameStorage(String brandNameStorage) {
    this.brandNameStorage = brandNameStorage;
  }

  public void setBrandNameLenovooem(String brandNameLenovooem) {
    this.brandNameLenovooem = brandNameLenovooem;
  }

  /**
   * Systemx accessors have no opportunity type pair, in line with its fields.
   */
  public String getRegistrationTypeSystemx() {
    return registrationTypeSystemx;
  }

  public void setRegistrationTypeSystemx(String registrationTypeSystemx) {
    this.registrationTypeSystemx = registrationTypeSystemx;
  }

  public String getDistributorSystemx() {
    return distributorSystemx;
  }

  public void setDistributorSystemx(String distributorSystemx) {
    this.distributorSystemx = distributorSystemx;
  }

  public String getOpportunityStatusSystemx() {
    return opportunityStatusSystemx;
  }

  public void setOpportunityStatusSystemx(String opportunityStatusSystemx) {
    this.opportunityStatusSystemx = opportunityStatusSystemx;
  }

  public String getBrandNameSystemx() {
    return brandNameSystemx;
  }

  public void setBrandNameSystemx(String brandNameSystemx) {
    this.brandNameSystemx = brandNameSystemx;
  }

  /**
   * Returns the Hvec entity only; its strings and attachment list sit in separate fields with
   * their own accessors.
   */
  public OpportunityHvec getOpportunityHvec() {
    return opportunityHvec;
  }

  public void setOpportunityHvec(OpportunityHvec opportunityHvec) {
    this.opportunityHvec = opportunityHvec;
  }

  public String getRegistrationTypeHvec() {
    return registrationTypeHvec;
  }

  public void setRegistrationTypeHvec(String registrationTypeHvec) {
    this.registrationTypeHvec = registrationTypeHvec;
  }

  public String getDistributorHvec() {
    return distributorHvec;
  }

  public void setDistributorHvec(String distributorHvec) {
    this.distributorHvec = distributorHvec;
  }

  public String getOpportunityStatusHvec() {
    return opportunityStatusHvec;
  }

  public void setOpportunityStatusHvec(String opportunityStatusHvec) {
    this.opportunityStatusHvec = opportunityStatusHvec;
  }

  public String getBrandNameHvec() {
    return brandNameHvec;
  }

  public void setBrandNameHvec(String brandNameHvec) {
    this.brandNameHvec = brandNameHvec;
  }

  public List<Attachment> getAttachmentsHvec() {
    return attachmentsHvec;
  }

  public void setAttachmentsHvec(List<Attachment> attachmentsHvec) {
    this.attachmentsHvec = attachmentsHvec;
  }

  /**
   * Linuxone accessors cover the full set of program fields, opportunity type included.
   */
  public OpportunityLinuxone getOpportunityLinuxone() {
    return opportunityLinuxone;
  }

  public void setOpportunityLinuxone(OpportunityLinuxone opportunityLinuxone) {
    this.opportunityLinuxone = opportunityLinuxone;
  }

  public String getRegistrationTypeLinuxone() {
    return registrationTypeLinuxone;
  }

  public void setRegistrationTypeLinuxone(String registrationTypeLinuxone) {
    this.registrationTypeLinuxone = registrationTypeLinuxone;
  }

  public String getDistributorLinuxone() {
    return distributorLinuxone;
  }

  public void setDistributorLinuxone(String distributorLinuxone) {
    this.distributorLinuxone = distributorLinuxone;
  }

  public String getOpportunityTypeLinuxone() {
    return opportunityTypeLinuxone;
  }

  public void setOpportunityTypeLinuxone(String opportunityTypeLinuxone) {
    this.opportunityTypeLinuxone = opportunityTypeLinuxone;
  }

  public String getOpportunityStatusLinuxone() {
    return opportunityStatusLinuxone;
  }

  public void setOpportunityStatusLinuxone(String opportunityStatusLinuxone) {
    this.opportunityStatusLinuxone = opportunityStatusLinuxone;
  }

  public String getBrandNameLinuxone() {
    return brandNameLinuxone;
  }

  public void setBrandNameLinuxone(String brandNameLinuxone) {
    this.brandNameLinuxone = brandNameLinuxone;
  }

  public List<Attachment> getAttachmentsLinuxone() {
    return attachmentsLinuxone;
  }

  /**
   * Assigns without a null check or copy, like every setter here, so passing null clears the
   * Linuxone attachments.
   */
  public void setAttachmentsLinuxone(List<Attachment> attachmentsLinuxone) {
    this.attachmentsLinuxone = attachmentsLinuxone;
  }
}
