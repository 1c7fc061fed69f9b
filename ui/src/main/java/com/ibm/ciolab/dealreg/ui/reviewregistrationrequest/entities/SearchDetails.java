/*
 * Turns raw search form selections into booleans and prebuilt SQL fragments for a request search.
 * The eight-argument constructor reads each input: a null list means "everything" for fields,
 * brands, statuses, locations and installation addresses. Brand names are matched against values
 * read through Transaction.getDAOProperties(). Location and installation lists become quoted IN
 * lists with apostrophes doubled. Getters and setters expose the result, and logSearchInformation
 * writes a debug summary. The no-argument constructor leaves every flag false and every reference
 * null.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.entities;

import com.ibm.ciolab.persistence.framework.DAOConfigurationException;
import com.ibm.ciolab.persistence.framework.Transaction;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.management.RuntimeErrorException;

import org.apache.log4j.Logger;

public class SearchDetails {
	private String searchTerm;
	/**
	 * True only when searchFields was null. A non-null empty list leaves this and every field flag
	 * false.
	 */
	private boolean entireRecord;
	private boolean enduserName;
	private boolean companyURL;
	private boolean enduserAddress;
	private boolean installationAddresses;
	private boolean opportunityName;
	private boolean opportunityDescription;
	/**
	 * True only when searchBrands was null, in which case each individual brand flag is also true.
	 */
	private boolean allBrands;
	private boolean power;
	private boolean pureflex;
	private boolean storage;
	private boolean lenovooem;
	private boolean systemx;
	private boolean hvec;
	private boolean linuxone;

	// status and location fields
	private boolean allStatuses;
	/**
	 * Either the caller's list itself or, when statuses were null, the ALL_SEARCH_STATUSES list.
	 */
	private List<String> statusList;
	private boolean allLocations;
	/**
	 * A complete predicate fragment, or null when locations were null or empty.
	 */
	private String locationStates;

	// Installation addresses.
	private boolean allInstallationAddr;
	/**
	 * Holds only "in (...)" with no column, so the consumer supplies the left-hand side. It is
	 * null when the list was null or empty.
	 */
	private String installationAddr;

	private String endUserNameInput;
	private String companyUrlInput;
	private boolean endUserTextBox;
	private boolean companyUrlTextBox;
	private boolean searchForTextBox;

	/**
	 * Seven statuses in a fixed-size Arrays.asList list. When statusList is defaulted to this
	 * list, add or remove through getStatusList throws UnsupportedOperationException.
	 */
	private final List<String> ALL_SEARCH_STATUSES = Arrays.asList(
			"Submitted", "Approved", "Rejected",
			"Incomplete", "Extended", "Expired", "Withdrawn");

	private Logger logger = Logger.getLogger(SearchDetails.class);

	public SearchDetails() {
		// Default constructor
	}

	public SearchDetails(
			String searchTerm,
			List<String> searchFields,
			List<String> searchBrands,
			List<String> searchStatuses,
			List<String> searchLocations,
			List<String> searchInstallationAddr,
			String endUserString,
			String companyUrlString) {
		// Search term.
		if (searchTerm == null) {
			// With no term, searchForTextBox stays false.
			this.searchTerm = "";
		} else {
			this.searchTerm = searchTerm;
			this.searchForTextBox = true;
		}

		// Search fields.
		if (searchFields == null) {
			this.entireRecord = true;
		} else {
			// Each entry is matched by lowercase substring, and the first matching branch wins.
			// For example, "Opportunity Name (title)" sets opportunityName. Unrecognised entries
			// are ignored, and a null entry throws NullPointerException.
			for (String field : searchFields) {
				if (field.toLowerCase().contains("end user name")) {
					this.enduserName = true;
				} else if (field.toLowerCase().contains("company url")) {
					this.companyURL = true;
				} else if (field.toLowerCase().contains("end user address")) {
					this.enduserAddress = true;
				} else if (field.toLowerCase().contains("installation addresses")) {
					this.installationAddresses = true;
				} else if (field.toLowerCase().contains("opportunity name")) {
					this.opportunityName = true;
				} else if (field.toLowerCase().contains("opportunity description")) {
					this.opportunityDescription = true;
				}
			}
		}

		// Search Brands
		if (searchBrands == null) {
			this.allBrands = true;
			this.power = true;
			this.pureflex = true;
			this.storage = true;
			this.lenovooem = true;
			this.systemx = true;
			this.hvec = true;
			this.linuxone = true;
		} else {
			// Each brand is compared exactly, case-sensitive, against the property values, which
			// are re-read for every comparison. A brand matching no property is ignored, and
			// allBrands stays false.
			for (String brand : searchBrands) {
				try {
					if (brand.equals(Transaction.getDAOProperties().getProperty("name.power", true))) {
						this.power = true;
					} else if (brand.equals(Transaction.getDAOProperties().getProperty("name.pureflex", true))) {
						this.pureflex = true;
					} else if (brand.equals(Transaction.getDAOProperties().getProperty("name.storage", true))) {
						this.storage = true;
					} else if (brand.equals(Transaction.getDAOProperties().getProperty("name.lenovooem", true))) {
						this.lenovooem = true;
					} else if (brand.equals(Transaction.getDAOProperties().getProperty("name.systemx", true))) {
						this.systemx = true;
					} else if (brand.equals(Transaction.getDAOProperties().getProperty("name.hvec", true))) {
						this.hvec = true;
					} else if (brand.equals(Transaction.getDAOProperties().getProperty("name.linuxone", true))) {
						this.linuxone = true;
					}
				} catch (DAOConfigurationException e) {
					// Both catches rethrow as RuntimeErrorException, so a configuration failure,
					// or a null brand's NullPointerException, aborts construction.
					e.printStackTrace();
					throw new RuntimeErrorException(null, "Exception thrown while retrieiving dao.properties.");
				} catch (Exception e) {
					e.printStackTrace();
					throw new RuntimeErrorException(null, "Exception thrown while retrieiving dao.properties.");
				}
			}
		}

		// Search Statuses
		if (searchStatuses == null) {
			this.allStatuses = true;
			// allStatuses and the full default list are set together, so consumers may use either
			// one.
			this.statusList = ALL_SEARCH_STATUSES;
		} else {
			// Stored as given. An empty list leaves allStatuses false with no statuses.
			this.statusList = searchStatuses;
		}

		// Search Locations: null means all locations, an empty list leaves the clause unset.
		if (searchLocations == null) {
			this.allLocations = true;
		} else if (searchLocations != null && searchLocations.size() > 0) {
			Iterator<String> locItr = searchLocations.iterator();
			// Only entries after the first get a leading comma. For example, ["Ohio", "O'Hare"]
			// gives 'Ohio','O''Hare', wrapped as " coalesce(lus.state_name, luc.country_name) in
			// ('Ohio','O''Hare')". A null entry becomes 'null' through String.valueOf.
			StringBuffer inClause = new StringBuffer();
			while (locItr.hasNext()) {
				if (inClause.length() > 0) {
					inClause.append(",");
					inClause.append("'" + String.valueOf(locItr.next()).replace("'", "''") + "'");
				} else {
					inClause.append("'" + String.valueOf(locItr.next()).replace("'", "''") + "'");
				}
			}
			this.locationStates = " coalesce(lus.state_name, luc.country_name) in (" + inClause.toString() + ")";
		}

		// Search Installation address.
		if (searchInstallationAddr == null) {
			// An empty installation list leaves both allInstallationAddr false and
			// installationAddr null.
			allInstallationAddr = true;
		} else if (searchInstallationAddr != null && searchInstallationAddr.size() > 0) {
			Iterator<String> installAddrItr = searchInstallationAddr.iterator();
			StringBuffer inClause = new StringBuffer();
			while (installAddrItr.hasNext()) {
				if (inClause.length() > 0) {
					inClause.append(",");
					inClause.append("'" + String.valueOf(installAddrItr.next()).replace("'", "''") + "'");
				} else {
					inClause.append("'" + String.valueOf(installAddrItr.next()).replace("'", "''") + "'");
				}
			}
			// For example, ["A", "B"] becomes "in ('A','B')".
			this.installationAddr = "in (" + inClause.toString() + ")";
		}

		// A null end user name becomes "" with endUserTextBox false. Any non-null value, even "",
		// sets the flag.
		if (endUserString == null)
			this.endUserNameInput = "";
		else {
			endUserNameInput = endUserString;
			this.endUserTextBox = true;
		}

		// The company URL follows the same rule: null gives "" and no flag.
		if (companyUrlString == null)
			this.companyUrlInput = "";
		else {
			companyUrlInput = companyUrlString;
			this.companyUrlTextBox = true;
		}
	}

	public String getSearchTerm() {
		return searchTerm;
	}

	public void setSearchTerm(String searchTerm) {
		this.searchTerm = searchTerm;
	}

	public boolean getEntireRecord() {
		return entireRecord;
	}

	public void setEntireRecord(boolean entireRecord) {
		this.entireRecord = entireRecord;
	}

	public boolean getLinuxone() {
		return linuxone;
	}

	public void setLinuxone(boolean linuxone) {
		this.linuxone = linuxone;
	}

	public boolean getEnduserName() {
		return enduserName;
	}

	public void setEnduserName(boolean enduserName) {
		this.enduserName = enduserName;
	}

	public boolean getCompanyURL() {
		return companyURL;
	}

	public void setCompanyURL(boolean companyURL) {
		this.companyURL = companyURL;
	}

	public boolean getEnduserAddress() {
		return enduserAddress;
	}

	public void setEnduserAddress(boolean enduserAddress) {
		this.enduserAddress = enduserAddress;
	}

	public boolean getInstallationAddresses() {
		return installationAddresses;
	}

	public void setInstallationAddresses(boolean installationAddresses) {
		this.installationAddresses = installationAddresses;
	}

	public boolean getOpportunityName() {
		return opportunityName;
	}

	public void setOpportunityName(boolean opportunityName) {
		this.opportunityName = opportunityName;
	}

	public boolean getOpportunityDescription() {
		return opportunityDescription;
	}

	public void setOpportunityDescription(boolean opportunityDescription) {
		this.opportunityDescription = opportunityDescription;
	}

	public boolean getAllBrands() {
		return allBrands;
	}

	public void setAllBrands(boolean allBrands) {
		this.allBrands = allBrands;
	}

	public void setPower(boolean power) {
		this.power = power;
	}

	public boolean getPower() {
		return this.power;
	}

	public boolean getPureflex() {
		return pureflex;
	}

	public void setPureflex(boolean pureflex) {
		this.pureflex = pureflex;
	}

	public boolean getStorage() {
		return storage;
	}

	public boolean getLenovooem() {
		return lenovooem;
	}

	public void setStorage(boolean storage) {
		this.storage = storage;
	}

	public void setLenovooem(boolean lenovooem) {
		this.lenovooem = lenovooem;
	}

	public boolean getSystemx() {
		return systemx;
	}

	public void setSystemx(boolean systemx) {
		this.systemx = systemx;
	}

	public boolean getHvec() {
		return hvec;
	}

	public void setHvec(boolean hvec) {
		this.hvec = hvec;
	}

	public boolean getAllStatuses() {
		return allStatuses;
	}

	public void setAllStatuses(boolean allStatuses) {
		this.allStatuses = allStatuses;
	}

	public List<String> getStatusList() {
		return statusList;
	}

	public void setStatusList(List<String> statusList) {
		this.statusList = statusList;
	}

	public boolean isAllLocations() {
		return allLocations;
	}

	public void setAllLocations(boolean allLocations) {
		this.allLocations = allLocations;
	}

	public String getLocationStates() {
		return locationStates;
	}

	public void setLocationStates(String locationStates) {
		this.locationStates = locationStates;
	}

	public String getEndUserNameInput() {
		return endUserNameInput;
	}

	public void setEndUserNameInput(String endUserNameInput) {
		this.endUserNameInput = endUserNameInput;
	}

	public String getCompanyUrlInput() {
		return companyUrlInput;
	}

	public void setCompanyUrlInput(String companyUrlInput) {
		this.companyUrlInput = companyUrlInput;
	}

	public boolean isEndUserTextBox() {
		return endUserTextBox;
	}

	public void setEndUserTextBox(boolean endUserTextBox) {
		this.endUserTextBox = endUserTextBox;
	}

	public boolean isCompanyUrlTextBox() {
		return companyUrlTextBox;
	}

	public void setCompanyUrlTextBox(boolean companyUrlTextBox) {
		this.companyUrlTextBox = companyUrlTextBox;
	}

	public boolean isSearchForTextBox() {
		return searchForTextBox;
	}

	public void setSearchForTextBox(boolean searchForTextBox) {
		this.searchForTextBox = searchForTextBox;
	}

	public boolean isAllInstallationAddr() {
		return this.allInstallationAddr;
	}

	public void setAllInstallationAddr(boolean allInstallationAddr) {
		this.allInstallationAddr = allInstallationAddr;
	}

	public String getInstallationAddr() {
		return this.installationAddr;
	}

	public void setInstallationAddr(String installationAddr) {
		this.installationAddr = installationAddr;
	}

	/**
	 * Log the search information
	 */
	public void logSearchInformation() {
		// Builds one debug line. For example, term "x" with a null field list, brand list and
		// status list gives "Searching for "x" in entire record from all opportunitites with all
		// statuses.".
		String info = "Searching for \"" + this.searchTerm + "\" in ";
		info += entireRecord ? "entire record " : "fields [ " +
				(enduserName ? "enduserName " : "") + (companyURL ? "companyURL " : "") +
				(enduserAddress ? "enduserAddress " : "") + (installationAddresses ? "installationAddresses " : "") +
				(opportunityName ? "opportunityName " : "") + (opportunityDescription ? "opportunityDescription " : "") +
				"] ";

		// When allBrands is true, this prints "all" and ignores the individual brand flags.
		info += "from " + (allBrands ? "all " : "[ " +
				(power ? "Power " : "") +
				(pureflex ? "Pureflex " : "") +
				(storage ? "Storage " : "") +
				(linuxone ? "Linuxone " : "") +
				(lenovooem ? "LENOVOOEM " : "") +
				(systemx ? "Systemx " : "") +
				(hvec ? "Hvec " : "") +
				"] ")
				+ "opportunitites ";
		info += "with ";
		// A null statusList, as left by the no-argument constructor, is also reported as all
		// statuses.
		if (allStatuses || statusList == null) {
			info += "all statuses.";
		} else {
			info += "[ ";
			for (String st : this.statusList) {
				info += st + " ";
			}
			info += "] statuses";
		}
		logger.debug(info);
	}
}
