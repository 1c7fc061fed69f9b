/*
 * Manages which users hold which roles. Reads go through a row query, and runs of adjacent
 * repeated rows are collapsed into one. Writes build or dismantle a chain of IbmUser, UserRole,
 * UserProgram and location rows. Adding walks the chain from the top and inserts any missing link.
 * Deleting removes a location or the federal flag, then removes the UserProgram and UserRole rows
 * that have nothing left under them. Each write runs inside one named Transaction that commits on
 * success and rolls back and rethrows on any exception.
 */
package com.ibm.ciolab.dealreg.ui.adminroles.services;

import com.ibm.ciolab.dealreg.ui.adminroles.dao.jdbc.RoleAssignmentQueryMapper;
import com.ibm.ciolab.dealreg.ui.adminroles.entities.RoleAssignment;
import com.ibm.ciolab.dealreg.ui.myavailability.services.LocationInserterAndDeleter;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.persistence.framework.service.QueryDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.IbmUser;
import com.ibm.ciolab.staticforms.dealreg.entities.LuProgram;
import com.ibm.ciolab.staticforms.dealreg.entities.Role;
import com.ibm.ciolab.staticforms.dealreg.entities.UserProgram;
import com.ibm.ciolab.staticforms.dealreg.entities.UserRole;
import com.ibm.ciolab.staticforms.dealreg.services.ILuProgramService;
import com.ibm.ciolab.staticforms.dealreg.services.IRoleService;
import com.ibm.ciolab.staticforms.dealreg.services.IUserCountryService;
import com.ibm.ciolab.staticforms.dealreg.services.IUserProgramService;
import com.ibm.ciolab.staticforms.dealreg.services.IUserRoleService;
import com.ibm.ciolab.staticforms.dealreg.services.IUserStateService;
import com.ibm.ciolab.staticforms.dealreg.services.IbmUserService;
import com.ibm.ciolab.staticforms.dealreg.services.LuProgramService;
import com.ibm.ciolab.staticforms.dealreg.services.RoleService;
import com.ibm.ciolab.staticforms.dealreg.services.UserCountryService;
import com.ibm.ciolab.staticforms.dealreg.services.UserProgramService;
import com.ibm.ciolab.staticforms.dealreg.services.UserRoleService;
import com.ibm.ciolab.staticforms.dealreg.services.UserStateService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class AdminRolesService extends QueryDaoService implements IAdminRolesService {

	static private final Logger logger = Logger.getLogger(AdminRolesService.class);
	
	@Override
	public Collection<RoleAssignment> getRoleAssignments(String location,
			String brand,
			String roleName) throws Exception {
		
		IQueryMapper queryMapper = new RoleAssignmentQueryMapper(location, brand, roleName);
		// An empty parameter array is passed; the three filter values go in through the mapper's
		// constructor instead.
		Collection<RoleAssignment>tempCollection = executeQueryInATransactionThatReturnsMultiRows(queryMapper, new Object[] {});
		Collection<RoleAssignment>result = new ArrayList<RoleAssignment>();
		Iterator<RoleAssignment>it = tempCollection.iterator();
		
		//Edge condition
		if (tempCollection.isEmpty())	return result;
		
		//Skip entries that repeat the previous one.
		RoleAssignment previousRoleAssignment = it.next();
		RoleAssignment thisRoleAssignment = null;
		result.add(previousRoleAssignment);
		
		// Each row is compared only with the row directly before it, whether or not that row was
		// kept. Only adjacent repeats are dropped, so two equal rows separated by a different row
		// both stay.
		while (it.hasNext()) {
			thisRoleAssignment = it.next();
			if (roleAssignmentsAreUnique(previousRoleAssignment, thisRoleAssignment)) result.add(thisRoleAssignment);
			previousRoleAssignment = thisRoleAssignment;
		}
		
		return result;
		
	}
	
	/**
	 * Returns true when the role name, email, brand or federal value differs, or when the current
	 * row has a non-null location unequal to the previous one. A null current location never
	 * counts as a difference. For rows that match in every other field, locations X then null drop
	 * the second row; null then X keeps it.
	 */
	private boolean roleAssignmentsAreUnique(RoleAssignment prev, RoleAssignment current) {
		
		return 
			(
				(!(current.getRoleName().equals(prev.getRoleName()))) 
				|| 
				(!(current.getEmailAddr().equals(prev.getEmailAddr()))) 
				|| 
				(!(current.getBrand().equals(prev.getBrand())))
				||
				(! current.getFederal().equals(prev.getFederal()))
				||
				(
					(current.getLocation() != null)
					&&
					(! current.getLocation().equals(prev.getLocation()))
				)
			);
	}
	
	@Override
	public void deleteUserRole(String emailAddr, String roleName, String brand,
			String location, boolean federal, String updateByUser) throws Exception {

		Transaction transaction = Transaction.getInstance();
		// The transaction key is a random long plus the current time in milliseconds, turned into
		// text. start, commit, rollback and end all receive this same key; random is inherited
		// from the superclass.
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();

		try {
			transaction.start(methodName);

			// The arguments are checked after start, so a rejected argument still goes through
			// rollback and end.
			if ((emailAddr == null) || (emailAddr.isEmpty())) throw new IllegalArgumentException("The emailAddr cannot be null or empty.");
			if ((roleName == null) || (roleName.isEmpty())) throw new IllegalArgumentException("The roleName cannot be null or empty.");
			// Federal and location exclude each other: federal=true with location "X" is rejected,
			// while federal=true with null or "" is accepted.
			if ((federal) && (StringUtils.isNotEmpty(location))) throw new IllegalArgumentException("Location has to be empty or null if you choose federal.");
			
			// Throws when the user lacks this role, which rolls back the whole call. A missing
			// program, by contrast, is allowed.
			UserRole userRole = getUserRole(emailAddr, roleName);
			// Looked up by role id, brand and the requested federal flag; the result is null when
			// nothing matches.
			UserProgram userProgram = getUserProgram(userRole, brand, federal);
			
			if (userProgram != null) {
				if (StringUtils.isNotEmpty(location)) {
					LocationInserterAndDeleter lDeleter = new LocationInserterAndDeleter();
					lDeleter.deleteLocation(userProgram, location);
				}
				
				if (federal) {
					//Same as an update really because userProgram is already created, federal attribute will need updating.
					IUserProgramService ups = new UserProgramService();
					// Clearing the flag lets the next step consider deleting the program; while
					// the flag stays true, that step returns early.
					userProgram.setFederal(false);
					userProgram.setUpdatedBy(updateByUser);
					ups.update(userProgram);
				} 
				
				deleteUserProgramIfNoUserStatesAndUserCountriesAndNotFederal(userProgram);
			}
			
			// Runs even when no program matched, so a role that has no programs left is removed.
			deleteUserRoleIfNoUserPrograms(userRole);
			
			transaction.commit(methodName);

		} catch (Exception t) {
			logger.error(t);
			transaction.rollback(methodName);
			throw t;
		} finally {

			transaction.end(methodName);
		}
	}
	
	private void deleteUserRoleIfNoUserPrograms(UserRole userRole) throws Exception {
		IUserProgramService upService = new UserProgramService();
		Collection<UserProgram> ups = upService.findByUserRoleId(userRole.getUserRoleId());
		
		if (ups.size() == 0) {
			IUserRoleService urService = new UserRoleService();
			urService.delete(userRole);
		}
	}
	
	/**
	 * Deletes the program only when it is not federal and has no country rows and no state rows
	 * left.
	 */
	private void deleteUserProgramIfNoUserStatesAndUserCountriesAndNotFederal(UserProgram userProgram) throws Exception {
		
		if (userProgram.getFederal()) return; //Doing nothing user program still federal.
		
		IUserCountryService ucService = new UserCountryService();
		boolean userCountries = ucService.findByUserPrgId(userProgram.getUserPrgId()).size() > 0;
		IUserStateService usService = new UserStateService();
		boolean userStates = usService.findByUserPrgId(userProgram.getUserPrgId()).size() > 0;
		
		if ((userStates == false) && (userCountries == false)) {
			//Delete this user program
			IUserProgramService upService = new UserProgramService();
			upService.delete(userProgram);
		}
		
	}
	
	private UserProgram getUserProgram(UserRole userRole, String brand, boolean federal) throws Exception {
		//Get user program if it exists, otherwise null.
		IUserProgramService upService = new UserProgramService();
		return upService.findByUserRoleIdAndProgramNameAndFederal(userRole.getUserRoleId(), brand, federal);
	}

	@Override
	public void addUserRole(String emailAddr, String roleName,
			Set<String> brands, Set<String> locations, boolean federal, String updateByUser) throws Exception
			{
		
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();

		try {
			transaction.start(methodName);

			if ((emailAddr == null) || (emailAddr.isEmpty())) throw new IllegalArgumentException("The emailAddr cannot be null or empty.");
			if ((roleName == null) || (roleName.isEmpty())) throw new IllegalArgumentException("The roleName cannot be null or empty.");
			// With federal set, locations must be empty; otherwise the call is rejected before any
			// row is inserted.
			if (federal && (locations.size() > 0)) throw new IllegalArgumentException("The list of locations has to be empty if you choose federal.");
			
			// The order matters because each step needs the key made by the step before: the user
			// id for the role, the role id for the programs, and the program ids for the
			// locations.
			IbmUser ibmUser = getIbmUserInsertIfNecessary(emailAddr, updateByUser);
			UserRole userRole = getUserRoleInsertIfNecessary(emailAddr, roleName, ibmUser, updateByUser);
			Set<UserProgram>userPrograms = getUserProgramInsertIfNecessary(userRole, brands, federal, updateByUser);
			LocationInserterAndDeleter lInserter = new LocationInserterAndDeleter();
			lInserter.insertLocationIfNotAlreadyThere(userPrograms, locations);
			
			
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
	 * For each brand, reuses the program that matches the role id, brand and federal flag, or
	 * inserts a new one. Returns the set used for location inserts; an empty brands set gives an
	 * empty result.
	 */
	private Set<UserProgram> getUserProgramInsertIfNecessary(UserRole userRole, Set<String> brands, boolean federal, String updateByUser) throws Exception {
		IUserProgramService upService = new UserProgramService();
		ILuProgramService lupService = new LuProgramService();
		Set<UserProgram>result = new HashSet<UserProgram>();
		
		Iterator<String>brandsI = brands.iterator();
		while (brandsI.hasNext()) {
			String brand = brandsI.next();
			UserProgram up = upService.findByUserRoleIdAndProgramNameAndFederal(userRole.getUserRoleId(), brand, federal);
			
			if (up == null) {
				/*
				 *  UserProgramIdNotFound, create it. 
				 * */
				up = new UserProgram();
				up.setFederal(federal);
				up.setCreatedBy(updateByUser);
				up.setUpdatedBy(updateByUser);
				
				LuProgram lup = lupService.findByProgramName(brand);
				// An unknown brand name aborts the call, and addUserRole's catch then rolls back
				// the user and role rows inserted earlier in the same transaction.
				if(lup == null) throw new IllegalStateException("No LU_PROGRAM row exists with name[" + brand + "].");
				up.setProgId(lup.getProgramId());
				up.setUserRoleId(userRole.getUserRoleId());
				// The generated key is copied onto the entity so the later location inserts can
				// refer to it.
				Long pk = upService.insert(up);
				up.setUserPrgId(pk);
			} else {
				// The federal flag is only kept or raised here, never cleared. A request of false
				// with a stored false stays false. A request of true gives true. A request of
				// false with a stored true also gives true.
				if ((!federal) && (up.getFederal() == false)) up.setFederal(false);
				else up.setFederal(true);
				up.setUpdatedBy(updateByUser);
				upService.update(up);
			}
			
			result.add(up);
			
		}
		
		return result;
	}
	
	private UserRole getUserRoleInsertIfNecessary(String emailAddr, String roleName, IbmUser ibmUser, String updateByUser) throws Exception {
		IUserRoleService urService = new UserRoleService();
		UserRole userRole = null;
		userRole = urService.findByEmailAddressAndRoleName(emailAddr, roleName);
		
		if (userRole == null) {
			//No such UserRole. Insert.
			IRoleService rService = new RoleService();
			Collection<Role>roles = rService.findRolesByName(roleName);
			
			// The role name must match exactly one Role row; zero matches and two matches both
			// throw.
			if (roles.size() != 1) throw new IllegalArgumentException("Either more than one role exists with the name[" + roleName + "] or no rows exist with that name. Neither are allowed." );
			
			Role role = roles.iterator().next();
			userRole = new UserRole();
			userRole.setRoleId(role.getRoleId());
			userRole.setUserId(ibmUser.getUserId());
			userRole.setCreatedBy(updateByUser);
			userRole.setUpdatedBy(updateByUser);
			Long pk = urService.insert(userRole);
			userRole.setUserRoleId(pk);
		}
		
		return userRole;
	}
	
	private UserRole getUserRole(String emailAddr, String roleName) throws Exception {
		IUserRoleService urService = new UserRoleService();
		UserRole userRole = null;
		userRole = urService.findByEmailAddressAndRoleName(emailAddr, roleName);
		
		// Unlike the add path, a missing UserRole here is an error, not a cue to insert one.
		if (userRole == null) {
			throw new IllegalArgumentException("No UserRole exists with Role Name[" + 
						roleName + "] and Ibm User email address[" +
						emailAddr + "].");
		}
		
		return userRole;
	}
	
	private IbmUser getIbmUserInsertIfNecessary(String emailAddr, String updateByUser) throws Exception {
		IbmUserService iuService = new IbmUserService();
		IbmUser ibmUser = iuService.findByEmailAddress(emailAddr);
		
		if (ibmUser == null) {
			//No such IbmUser. Insert.
			logger.debug("No IbmUser exists with emailAddress[" + emailAddr + "].");
			// A new user carries only the email and audit fields; its id is set from the key the
			// insert returns.
			ibmUser = new IbmUser();
			ibmUser.setCreatedBy(updateByUser);
			ibmUser.setUpdatedBy(updateByUser);
			ibmUser.setEmailAddr(emailAddr);
			Long pk = iuService.insert(ibmUser);
			ibmUser.setUserId(pk);
		}
		
		return ibmUser;
	}

}
