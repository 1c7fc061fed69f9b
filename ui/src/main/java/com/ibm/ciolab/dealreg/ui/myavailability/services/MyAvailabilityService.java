/*
 * Manages reviewers' out-of-office periods and the backups who cover them. On the read side, it
 * turns flat availability query rows into nested reviewer, brand and location entries, and builds
 * a per-user matrix of programs and locations. On the write side, it creates, edits, activates,
 * deactivates and deletes time-off rows together with their backup users, user programs and
 * country or state rows. Each public method that writes or groups availability opens a Transaction
 * under a per-call name, commits on success, rolls back and rethrows on exception, and ends the
 * transaction in finally. The private helpers run inside that open transaction. Inserts go parent
 * first (time-off, backup user, user program, location), while deletes mark and save the deepest
 * children first.
 */
package com.ibm.ciolab.dealreg.ui.myavailability.services;

import com.ibm.ciolab.dealreg.ui.myavailability.dao.jdbc.AllAvailabilityQueryMapper;
import com.ibm.ciolab.dealreg.ui.myavailability.dao.jdbc.UserAvailabilityQueryMapper;
import com.ibm.ciolab.dealreg.ui.myavailability.dao.jdbc.UserLocationsQueryMapper;
import com.ibm.ciolab.dealreg.ui.myavailability.dao.jdbc.UserProgramsQueryMapper;
import com.ibm.ciolab.dealreg.ui.myavailability.entities.BackupLocation;
import com.ibm.ciolab.dealreg.ui.myavailability.entities.BackupProgram;
import com.ibm.ciolab.dealreg.ui.myavailability.entities.UserAvailability;
import com.ibm.ciolab.dealreg.ui.myavailability.entities.UserAvailabilityInternal;
import com.ibm.ciolab.dealreg.ui.myavailability.entities.UserLocation;
import com.ibm.ciolab.dealreg.ui.myavailability.entities.UserProgramInternal;
import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.persistence.framework.service.QueryDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.BackupUser;
import com.ibm.ciolab.staticforms.dealreg.entities.IbmUser;
import com.ibm.ciolab.staticforms.dealreg.entities.IbmUserTimeoff;
import com.ibm.ciolab.staticforms.dealreg.entities.LuProgram;
import com.ibm.ciolab.staticforms.dealreg.entities.Role;
import com.ibm.ciolab.staticforms.dealreg.entities.UserCountry;
import com.ibm.ciolab.staticforms.dealreg.entities.UserProgram;
import com.ibm.ciolab.staticforms.dealreg.entities.UserState;
import com.ibm.ciolab.staticforms.dealreg.services.BackupUserService;
import com.ibm.ciolab.staticforms.dealreg.services.IBackupUserService;
import com.ibm.ciolab.staticforms.dealreg.services.IIbmUserService;
import com.ibm.ciolab.staticforms.dealreg.services.IIbmUserTimeoffService;
import com.ibm.ciolab.staticforms.dealreg.services.ILuProgramService;
import com.ibm.ciolab.staticforms.dealreg.services.IRoleService;
import com.ibm.ciolab.staticforms.dealreg.services.IUserCountryService;
import com.ibm.ciolab.staticforms.dealreg.services.IUserProgramService;
import com.ibm.ciolab.staticforms.dealreg.services.IUserStateService;
import com.ibm.ciolab.staticforms.dealreg.services.IbmUserService;
import com.ibm.ciolab.staticforms.dealreg.services.IbmUserTimeoffService;
import com.ibm.ciolab.staticforms.dealreg.services.LuProgramService;
import com.ibm.ciolab.staticforms.dealreg.services.RoleService;
import com.ibm.ciolab.staticforms.dealreg.services.UserCountryService;
import com.ibm.ciolab.staticforms.dealreg.services.UserProgramService;
import com.ibm.ciolab.staticforms.dealreg.services.UserStateService;

import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;

public class MyAvailabilityService extends QueryDaoService implements
        IMyAvailabilityService {
    private final static Logger logger = Logger
            .getLogger(MyAvailabilityService.class);

    /**
     * Picks a role filter from the caller's roles and runs the all-availability query with it. For
     * example, a user holding only the deal-reg reviewer role gets that role's configured name as
     * the filter, while one holding both reviewer roles gets "%". A user with none of the four
     * configured roles gets an empty list, and no query is run.
     */
    public Collection<UserAvailability> getAllAvailability(String emailAddr)
	    throws Exception {
	// Stays null only when a recognised role was found. Otherwise it is replaced by the empty list
	// or by the query result before the return.
	Collection<UserAvailability> result = null;
	Transaction transaction = Transaction.getInstance();
	// Adds a random long to the current millis to name this call's transaction. Overflow just
	// wraps around, because the value is used only as the name passed to start, commit, rollback
	// and end.
	Long methodGuid = random.nextLong() + System.currentTimeMillis();
	String methodName = methodGuid.toString();
	try {
	    transaction.start(methodName);
	    IRoleService service = new RoleService();
	    Collection<Role> rolesForUser = service
		    .findRolesForIbmUser(emailAddr);
	    boolean hasIbmAdminRole = false;
	    boolean hasIbmTriageRole = false;
	    boolean hasDealRegReviewerRole = false;
	    boolean hasBpoReviewerRole = false;
	    // Each role matches at most one branch, but a user with several roles can set several
	    // flags. The combination is judged after the loop.
	    for (Role r : rolesForUser) {
		String roleName = r.getRoleName();
		if (roleName.equals(Transaction.getDAOProperties().getProperty(
			"role.ibmadmin", true))) {
		    hasIbmAdminRole = true;
		} else if (roleName.equals(Transaction.getDAOProperties()
			.getProperty("role.drtriagereviewer", true))) {
		    hasIbmTriageRole = true;
		} else if (roleName.equals(Transaction.getDAOProperties()
			.getProperty("role.dealregreviewer", true))) {
		    hasDealRegReviewerRole = true;
		} else if (roleName.equals(Transaction.getDAOProperties()
			.getProperty("role.bporeviewer", true))) {
		    hasBpoReviewerRole = true;
		}
	    }
	    String roleName = null;
	    // The checks run in precedence order. Admin or triage outranks everything, and holding
	    // both reviewer roles counts as full access. Only then does a single reviewer role narrow
	    // the filter.
	    if (hasIbmAdminRole || hasIbmTriageRole
		    || (hasDealRegReviewerRole && hasBpoReviewerRole)) {
		roleName = "%"; // IBM Admins and Triage Team members see everyone.
		System.out.println("IBM or both");
	    } else if (hasDealRegReviewerRole) {
		roleName = Transaction.getDAOProperties().getProperty(
			"role.dealregreviewer", true);
		System.out.println("dealreg");
	    } else if (hasBpoReviewerRole) {
		roleName = Transaction.getDAOProperties().getProperty(
			"role.bporeviewer", true);
		System.out.println("bpo");
	    } else {
		result = new ArrayList<UserAvailability>();
		System.out.println("none");
	    }

	    // The query is skipped when no role was recognised, so that case returns the empty list
	    // built above.
	    if (roleName != null) {
		result = getAvailability(new AllAvailabilityQueryMapper(),
			roleName);
	    }

	    transaction.commit(methodName);
	    return result;
	} catch (Exception t) {
	    logger.error(t);
	    transaction.rollback(methodName);
	    throw t;
	} finally {
	    transaction.end(methodName);
	}

    }

    /**
     * Runs the per-user availability query with the email address as its parameter. The helper
     * binds that address twice, and the rows are grouped the same way as in getAllAvailability.
     */
    public Collection<UserAvailability> getUserAvailability(String emailAddr)
	    throws Exception {
	Transaction transaction = Transaction.getInstance();
	Long methodGuid = random.nextLong() + System.currentTimeMillis();
	String methodName = methodGuid.toString();
	try {
	    transaction.start(methodName);
	    Collection<UserAvailability> result = getAvailability(
		    new UserAvailabilityQueryMapper(), emailAddr);
	    transaction.commit(methodName);
	    return result;
	} catch (Exception t) {
	    logger.error(t);
	    transaction.rollback(methodName);
	    throw t;
	} finally {
	    transaction.end(methodName);
	}
    }

    /**
     * Groups the flat query rows into UserAvailability entries: consecutive
     * rows with the same reviewer, out-of-office start date and status form
     * one entry, with their backups grouped by brand and location.
     */
    private Collection<UserAvailability> getAvailability(
            IQueryMapper queryMapper, String parameterValue) throws Exception {
        Collection<UserAvailability> result = new ArrayList<UserAvailability>();
        Collection<UserAvailabilityInternal> tempCollection = getAvailabilityInternal(
                queryMapper, parameterValue);

        // Grouping depends on the rows arriving sorted so that rows of one entry, and of one brand
        // within it, are adjacent. The previous row is kept to detect where a group breaks.
        UserAvailabilityInternal lastUaVoi = null;
        List<BackupProgram> backupPrograms = null;
        List<BackupLocation> backupLocations = null;
        UserAvailability uaVo = null;
        for (UserAvailabilityInternal voi : tempCollection) {
            logger.debug(voi);
            // A new entry starts at the first row, or when the reviewer, the out-of-office start
            // date or the status differs from the previous row. Rows that differ only in backup or
            // location fold into the current entry.
            if (lastUaVoi == null
                    || !lastUaVoi.getReviewer().equals(voi.getReviewer())
                    || !lastUaVoi.getOutOfficeStartDt().equals(
                            voi.getOutOfficeStartDt())
                    || !lastUaVoi.getStatus().equals(voi.getStatus())) {
                // Fresh lists are created for every new entry, so backups never leak from one
                // reviewer period to the next.
                backupPrograms = new ArrayList<BackupProgram>();
                backupLocations = new ArrayList<BackupLocation>();
                uaVo = createNewUserAvailability(voi);
                uaVo.setBackupPrograms(backupPrograms);
                // A row with no backup brand yields an entry with an empty program list. For
                // example, a reviewer with no backups produces one entry with zero programs.
                if (voi.getBackupBrand() != null) {
                    BackupProgram bpVo = createNewBackupProgram(voi);
                    bpVo.setBackupLocations(backupLocations);
                    backupPrograms.add(bpVo);

                    BackupLocation blVo = createBackupLocation(voi);
                    backupLocations.add(blVo);
                }
                result.add(uaVo);
            } else if (voi.getBackupBrand() == null) {
                // Same entry, but this row has no brand, so the entry's program list is replaced
                // with a new empty list.
                List<BackupProgram> emptyBackupPrograms = new ArrayList<BackupProgram>();
                uaVo.setBackupPrograms(emptyBackupPrograms);
            } else if (lastUaVoi.getBackupBrand() == null
                    || lastUaVoi.getBackupBrand().equals(voi.getBackupBrand())) {
                // Same brand as the previous row, or the previous row had no brand, so the
                // location joins the current location list. For example, rows (brand X, loc1) then
                // (brand X, loc2) give one program X with two locations.
                BackupLocation blVo = createBackupLocation(voi);
                backupLocations.add(blVo);
            } else {
                // Create and add a program.
                BackupProgram bpVo = createNewBackupProgram(voi);
                // The brand changed within the same entry, so a new program gets its own new
                // location list. Later rows of this brand append to that list, so X, X, Y yields
                // X[loc1, loc2] and Y[loc3].
                backupLocations = new ArrayList<BackupLocation>();
                bpVo.setBackupLocations(backupLocations);
                backupPrograms.add(bpVo);

                BackupLocation blVo = createBackupLocation(voi);
                backupLocations.add(blVo);
            }
            
            // Updated after every branch, so each comparison is always against the immediately
            // preceding row.
            lastUaVoi = voi;
        
        }

        return result;
    }

    /**
     * Federal backups are shown with the location "Federal" instead of their stored location.
     * insertReviewerBackups reads that same word back case-insensitively to set the federal flag.
     */
    private BackupLocation createBackupLocation(UserAvailabilityInternal voi) {
        BackupLocation blVo = new BackupLocation();
        blVo.setBackupEmailAddr(voi.getBackup());
        if (voi.getFederal()) {
            blVo.setLocation("Federal");
        } else {
            blVo.setLocation(voi.getBackupLocation());
        }
        return blVo;
    }

    private BackupProgram createNewBackupProgram(UserAvailabilityInternal voi) {
        BackupProgram bpVo = new BackupProgram();
        bpVo.setUserTimeoffId(voi.getUserTimeoffId());
        bpVo.setBrand(voi.getBackupBrand());
        return bpVo;
    }

    private UserAvailability createNewUserAvailability(
            UserAvailabilityInternal voi) {
        UserAvailability vo = new UserAvailability();
        vo.setOutOfficeStartDt(voi.getOutOfficeStartDt());
        vo.setOutOfficeEndDt(voi.getOutOfficeEndDt());
        vo.setDeactivatedTs(voi.getDeactivatedTs());
        vo.setPublishedTs(voi.getPublishedTs());
        vo.setReviewer(voi.getReviewer());
        vo.setUserTimeoffId(voi.getUserTimeoffId());
        vo.setUpdatedTs(voi.getUpdatedTs());
        return vo;
    }

    /**
     * Runs the query with either no arguments or the parameter bound twice, then copies the rows
     * into a new ArrayList that the caller may modify.
     */
    @SuppressWarnings("unchecked")
    Collection<UserAvailabilityInternal> getAvailabilityInternal(
            IQueryMapper queryMapper, String parameterValue) throws Exception {
        Collection<UserAvailabilityInternal> result = new ArrayList<UserAvailabilityInternal>();
        Collection<UserAvailabilityInternal> tempResult = null;

        // Without a parameter the query runs with no arguments.
        if (parameterValue == null) {
            // A null parameter runs the query with an empty argument array. The query must then
            // have no placeholders.
            tempResult = executeQueryInATransactionThatReturnsMultiRows(
                    queryMapper, new Object[] {});
        } else {
            // The query binds the parameter twice.
            tempResult = executeQueryInATransactionThatReturnsMultiRows(
                    queryMapper, new Object[] { parameterValue, parameterValue });
        }

        result.addAll(tempResult);
        return result;
    }

    /**
     * Publishes a time-off period by stamping it with the current time. A missing row is rolled
     * back and ignored without error. The published check comes before the deactivated check, so a
     * row with both stamps reports "already activated".
     */
    public void activateUserTimeOff(Long userTimeoffId)
	    throws IbmUserTimeoffAlreadyActivatedException,
	    CannotReactivateIbmUserTimeoffException, SQLException,
	    Exception {
	Transaction transaction = Transaction.getInstance();
	Long methodGuid = random.nextLong() + System.currentTimeMillis();
	String methodName = methodGuid.toString();
	IIbmUserTimeoffService service = new IbmUserTimeoffService();
	try {
	    transaction.start(methodName);
	    IbmUserTimeoff entity = (IbmUserTimeoff) service
		    .findByPk(new Object[] { userTimeoffId });
	    if (entity == null) {
		transaction.rollback(methodName);
		return;
	    } else if (entity.getPublishedTs() != null) {
		throw new IbmUserTimeoffAlreadyActivatedException(
			"The IbmUserTimeoff entry with key[" + userTimeoffId
				+ "] has already been activated.");
	    } else if (entity.getDeactivatedTs() != null) {
		throw new CannotReactivateIbmUserTimeoffException(
			"The IbmUserTimeoff entry with key["
				+ userTimeoffId
				+ "] has already been deactivated and you cannot reactivate it.");
	    } else {
		// A null published timestamp is what marks the period as not yet active. Setting it makes
		// later edit and delete calls refuse with IbmUserTimeoffAlreadyActivatedException.
		entity.setPublishedTs(new Timestamp(System.currentTimeMillis()));
		service.update(entity);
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
     * Stamps the period as deactivated with the current time. Unlike activation, it does not check
     * whether the row is published or already deactivated. A repeat call simply moves the stamp to
     * the newer time, and a missing row is rolled back and ignored.
     */
    public void deactivateUserTimeOff(Long userTimeoffId) throws Exception {
	Transaction transaction = Transaction.getInstance();
	Long methodGuid = random.nextLong() + System.currentTimeMillis();
	String methodName = methodGuid.toString();
	IIbmUserTimeoffService service = new IbmUserTimeoffService();
	try {
	    transaction.start(methodName);
	    IbmUserTimeoff entity = (IbmUserTimeoff) service
		    .findByPk(new Object[] { userTimeoffId });
	    if (entity == null) {
		transaction.rollback(methodName);
		return;
	    } else {
		entity.setDeactivatedTs(new Timestamp(System.currentTimeMillis()));
		service.update(entity);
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
     * Loads the programs for which the user is a backup, with no explicit transaction of its own,
     * relying on the inherited helper.
     */
    @SuppressWarnings("unchecked")
    Set<UserProgramInternal> getUserPrograms(String emailAddr) throws Exception {
        // The TreeSet sorts the rows and drops duplicates by UserProgramInternal's natural
        // ordering. The elements must therefore be Comparable, or addAll throws
        // ClassCastException. The cast on return holds because this is a TreeSet.
        Collection<UserProgramInternal> result = new TreeSet<UserProgramInternal>();
        Collection<UserProgramInternal> tempResult = executeQueryInATransactionThatReturnsMultiRows(
                new UserProgramsQueryMapper(), new Object[] { emailAddr });
        result.addAll(tempResult);
        return (Set<UserProgramInternal>) result;
    }

    /**
     * Loads the user's locations for one program and keeps only rows tied to a source table. The
     * result is a mutable ArrayList, which getBackupMatrix relies on when it appends the federal
     * entry.
     */
    @SuppressWarnings("unchecked")
    List<UserLocation> getUserLocations(String emailAddr, Long programId)
            throws Exception {
        Collection<UserLocation> result = new ArrayList<UserLocation>();
        Collection<UserLocation> tempResult = executeQueryInATransactionThatReturnsMultiRows(
                new UserLocationsQueryMapper(), new Object[] { emailAddr,
                        programId });

        for (UserLocation ul : tempResult) {
            // Rows without a source table are left out.
            if (!ul.getSourceTable().equals(UserLocation.SourceTable.NONE)) {
                result.add(ul);
            }
        }

        // The cast is safe because result was created as an ArrayList above.
        return (List<UserLocation>) result;
    }

    /**
     * Builds the backup matrix by loading the user's programs and then attaching each program's
     * locations. This runs one location query per program, so N programs cost N + 1 queries.
     */
    public Set<UserProgramInternal> getBackupMatrix(String emailAddr)
            throws Exception {
        Set<UserProgramInternal> result = getUserPrograms(emailAddr);
        System.out.println("Email address: " + emailAddr + " has "
                + result.size() + " UserPrograms.");
        for (UserProgramInternal up : result) {
            List<UserLocation> ul = getUserLocations(emailAddr, up
                    .getProgramId());
            // A federal program gets an extra "Federal" location with no key and source table
            // NONE. Because NONE rows were filtered out in getUserLocations, this added entry is
            // the only NONE entry in each list.
            if (up.getFederal()) {
                UserLocation federalLocation = new UserLocation();
                federalLocation.setEmailAddr(emailAddr);
                federalLocation.setLocation("Federal");
                federalLocation.setPk(null);
                federalLocation.setProgramId(up.getProgramId());
                federalLocation.setProgramName(up.getProgramName());
                federalLocation.setSourceTable(UserLocation.SourceTable.NONE);
                federalLocation.setUserId(up.getUserId());
                ul.add(federalLocation);
            }
            // Modifies the elements already inside the returned set. The set itself is not
            // rebuilt.
            up.setUserLocations(ul);
        }

        return result;
    }

    /**
     * Creates a time-off period for an existing reviewer, then records its backups in the same
     * transaction. An unknown reviewer or an overlapping active period aborts the call and rolls
     * back.
     */
    public void addUserTimeoff(String reviewerEmailAddr, Date outOfficeStartDt,
            Date outOfficeEndDt, List<BackupProgram> reviewerBackups)
            throws Exception {
        Transaction transaction = Transaction.getInstance();
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        IIbmUserTimeoffService service = new IbmUserTimeoffService();
        IbmUserTimeoff entity = null;
        try {
            transaction.start(methodName);

            // Do I have an IbmUser with this email address?
            IIbmUserService iuService = new IbmUserService();
            IbmUser reviewerUser = iuService
                    .findByEmailAddress(reviewerEmailAddr);
            if (reviewerUser == null) {
                throw new IllegalStateException(
                        "The reviewing user with email address["
                                + reviewerEmailAddr
                                + "] does not currently exist. "
                                + "You must create this user before assigning time off records to him.");
            }

            // Null is passed as the time-off id because nothing exists yet to exclude.
            // updateUserTimeoff passes its own id in this position.
            entity = service
                    .findConflictingUserTimeoffRowsByTimeOverlapAndNotDeactivated(
                            null, reviewerUser.getUserId(), outOfficeStartDt,
                            outOfficeEndDt);

            if (entity != null) {
                throw new IbmUserTimeoffAlreadyExistsException(
                        "A Timeoff period already exists for this user with "
                                + "an overlapping out-of-office-start-date/out-of-office-end-date. "
                                + "You cannot edit it.");
            } else {
                entity = new IbmUserTimeoff();
                entity.setOutOfficeStartDt(outOfficeStartDt);
                entity.setOutOfficeEndDt(outOfficeEndDt);
                entity.setUserId(reviewerUser.getUserId());
                // The generated key is needed before the backups are inserted, because every
                // BackupUser row references it.
                Long pk = service.insert(entity);
                entity.setUserTimeoffId(pk);
                // An exception here, such as an unknown brand, reaches the catch below, which
                // rolls back the whole call.
                insertReviewerBackups(pk, reviewerBackups);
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
     * Rewrites an unpublished period's dates and replaces all its backups. The caller must supply
     * the updatedTs it last read, which guards against overwriting another user's edit.
     */
    public void updateUserTimeoff(Long ibmUserTimeoffId, Date outOfficeStartDt,
            Date outOfficeEndDt, Timestamp updatedTs,
            List<BackupProgram> reviewerBackups) throws Exception {
        Transaction transaction = Transaction.getInstance();
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        IIbmUserTimeoffService service = new IbmUserTimeoffService();
        IbmUserTimeoff entity = null;
        try {
            transaction.start(methodName);

            entity = (IbmUserTimeoff) service
                    .findByPk(new Object[] { ibmUserTimeoffId });
            // The checks run in order: the row exists, it is not published, and it has not changed
            // since the caller read it. Only then is the overlap check reached.
            if (entity == null) {
                throw new DAOException("No ibmUserTimeoff exists "
                        + "with the the id[" + ibmUserTimeoffId + "].");
            } else if (entity.getPublishedTs() != null) {
                throw new IbmUserTimeoffAlreadyActivatedException(
                        "The Timeoff period is already activated. You cannot edit it.");
            } else if (entity.getUpdatedTs().after(updatedTs)) {
                // Fails when the stored updatedTs is later than the caller's copy. For example, if
                // the caller read the row at t1 and another edit set it to t2 > t1, the update is
                // refused. Equal timestamps pass.
                throw new DAOException("Updating failed. Another user has "
                        + "already updated the user time off row. "
                        + "Refresh and try to update again.");
            } else {
                // The entity variable is reused for the overlap lookup, so after this call it
                // holds a conflicting row or null, not the row being edited.
                entity = service
                        .findConflictingUserTimeoffRowsByTimeOverlapAndNotDeactivated(
                                ibmUserTimeoffId, entity.getUserId(),
                                outOfficeStartDt, outOfficeEndDt);
                if (entity == null) {
                    // Re-fetches the row being edited, because the overlap lookup overwrote the
                    // variable with null.
                    entity = (IbmUserTimeoff) service
                            .findByPk(new Object[] { ibmUserTimeoffId });

                    // Get child records and set deleted flag on them.
                    deleteBackupUsersAndItsFkTables(ibmUserTimeoffId);

                    // Set start/end dates.
                    entity.setOutOfficeStartDt(outOfficeStartDt);
                    entity.setOutOfficeEndDt(outOfficeEndDt);
                    service.update(entity);

                    // Add new reviewerBackups.
                    insertReviewerBackups(ibmUserTimeoffId, reviewerBackups);
                } else if (!entity.getUserTimeoffId().equals(ibmUserTimeoffId)) {
                    // Another active period overlaps the new dates. If the lookup returned this
                    // same row, neither branch runs and the transaction commits with nothing
                    // changed.
                    throw new IbmUserTimeoffAlreadyExistsException(
                            "A Timeoff period already exists for this user with "
                                    + "an overlapping out-of-office-start-date/out-of-office-end-date. "
                                    + "You cannot edit it.");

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

    }

    /**
     * For each program and each location, finds or creates the backup's IbmUser and the BackupUser
     * linking them to this time-off. It then inserts a UserProgram and its location row. A new
     * UserProgram is inserted per location, so a brand with two locations yields two UserProgram
     * rows under one BackupUser.
     */
    private void insertReviewerBackups(Long ibmUserTimeoffId,
            List<BackupProgram> reviewerBackups) throws Exception {
        IIbmUserService iuService = new IbmUserService();
        IBackupUserService buService = new BackupUserService();
        BackupProgram bp;
        BackupUser bu;
        LocationInserterAndDeleter lInserter;
        for (Iterator<BackupProgram> backupProgramIterator = reviewerBackups
                .iterator(); backupProgramIterator.hasNext();) {
            bp = backupProgramIterator.next();
            for (Iterator<BackupLocation> backupLocationIterator = bp
                    .getBackupLocations().iterator(); backupLocationIterator
                    .hasNext();) {
                BackupLocation bl = backupLocationIterator.next();

                // Do I have an ibm user with the given email address?
                IbmUser user = iuService.findByEmailAddress(bl
                        .getBackupEmailAddr());
                // A backup email address with no IbmUser is registered on the fly, with this
                // class's simple name as creator. Its generated id is set so that the lookup below
                // can use it.
                if (user == null) {
                    user = new IbmUser();
                    user.setEmailAddr(bl.getBackupEmailAddr());
                    user.setUpdatedBy(this.getClass().getSimpleName());
                    user.setCreatedBy(this.getClass().getSimpleName());
                    Long iuPk = iuService.insert(user);
                    user.setUserId(iuPk);
                }

                // Find or insert a BackupUser for this ibmUserTimeoffId and the
                // ibmUserId of this backup user.
                bu = buService.findByTimeoffIdAndUserId(ibmUserTimeoffId, user
                        .getUserId());
                // Reusing an existing BackupUser keeps one row per user and time-off, even when
                // the same person backs several brands or locations.
                if (bu == null) {

                    // This backup user is not already a backup user for this
                    // missing user.
                    bu = new BackupUser();
                    bu.setTimeoffId(ibmUserTimeoffId);
                    bu.setUserId(user.getUserId());
                    Long buPk = buService.insert(bu);
                    bu.setBackupUserId(buPk);
                }

                // Insert UserProgram
                boolean federal = bl.getLocation().equalsIgnoreCase("federal");
                // "Federal" in any letter case sets the federal flag, matching the label that
                // createBackupLocation produces on the read side.
                UserProgram up = insertUserProgram(bu, bp, federal);

                // Insert UserCountry or UserState as appropriate
                lInserter = new LocationInserterAndDeleter();
                // A new inserter is created for every location and receives the freshly inserted
                // UserProgram, including its generated id.
                lInserter.insertLocation(up, bl.getLocation());
            }

        }
    }

    /**
     * Inserts a new UserProgram for the given backup user and brand and
     * returns it with its generated id.
     */
    private UserProgram insertUserProgram(BackupUser bu, BackupProgram bp,
            boolean federal) throws Exception {
        // The BackupUser must already have its key, so callers insert or find it first. A brand is
        // required to look up the program.
        if (bu.getBackupUserId() == null) {
            throw new IllegalArgumentException("The backupUserId was null.");
        } else if (bp.getBrand() == null) {
            throw new IllegalArgumentException("The brand was null.");
        }

        IUserProgramService upService = new UserProgramService();

        UserProgram up = new UserProgram();
        up.setBackupUserId(bu.getBackupUserId());
        up.setFederal(federal);

        // Insert UserProgram
        ILuProgramService lupService = new LuProgramService();
        // Brand names are resolved to program ids through LU_PROGRAM. An unknown name throws
        // IllegalArgumentException, which the calling public method's catch turns into a rollback.
        LuProgram lup = lupService.findByProgramName(bp.getBrand());
        if (lup == null) {
            throw new IllegalArgumentException(
                    "No brand exists called["
                            + bp.getBrand() + "] in table LU_PROGRAM.");
        }
        up.setProgId(lup.getProgramId());
        up.setCreatedBy("MyAvailabilityService");
        up.setUpdatedBy("MyAvailabilityService");
        Long pk = upService.insert(up);
        up.setUserPrgId(pk);
        return up;
    }

    /**
     * Deletes an unpublished period together with all its backup data. A missing id commits with
     * no changes, and a published period is refused.
     */
    public void deleteIbmUserTimeoff(Long ibmUserTimeoffId) throws Exception {
	Transaction transaction = Transaction.getInstance();
	Long methodGuid = random.nextLong() + System.currentTimeMillis();
	String methodName = methodGuid.toString();
	IIbmUserTimeoffService service = new IbmUserTimeoffService();
	try {
	    transaction.start(methodName);
	    IbmUserTimeoff result = (IbmUserTimeoff) service
		    .findByPk(new Object[] { ibmUserTimeoffId });
	    if (result != null) {
		if (result.getPublishedTs() != null) {
		    throw new IbmUserTimeoffAlreadyActivatedException(
			    "The Timeoff period is already activated. You cannot delete it.");
		} else {
		    // Children are removed before the time-off row itself. Each helper saves its deletions
		    // before returning, so the rows that reference a parent are saved as deleted before
		    // the parent is.
		    deleteBackupUsersAndItsFkTables(ibmUserTimeoffId);
		    service.delete(result);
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
    }

    /**
     * Finds every BackupUser of the time-off, clears each one's user programs first, then marks
     * the backup users DELETE and saves them all in one call.
     */
    private void deleteBackupUsersAndItsFkTables(Long ibmUserTimeoffId)
            throws Exception {
        if (ibmUserTimeoffId == null) {
            throw new IllegalArgumentException(
                    "The ibmUserTimeoffId was null.");
        }
        IBackupUserService service = new BackupUserService();
        Collection<BackupUser> results = service
                .findByTimeoffId(ibmUserTimeoffId);
        BackupUser vo;
        for (Iterator<BackupUser> backupUserIterator = results.iterator(); backupUserIterator
                .hasNext();) {
            vo = backupUserIterator.next();

            // Delete any rows in UserProgram and its FK tables.
            deleteUserPrograms(vo.getBackupUserId());

            // Mark this row for deletion.
            vo.setTransactionType(GridCapableEntity.TransactionType.DELETE);
        }
        // Saves the deletions for all backup users together. This runs after every nested program,
        // country and state deletion has already been saved.
        service.save(results);
    }

    /**
     * Per user program, country and state rows are deleted first. The programs are then marked
     * DELETE and saved as one collection, and an empty lookup saves an empty collection.
     */
    private void deleteUserPrograms(Long backupUserId) throws Exception {
        if (backupUserId == null) {
            throw new IllegalArgumentException("The backupUserId was null.");
        }
        IUserProgramService service = new UserProgramService();
        Collection<UserProgram> results = service
                .findByBackupUserId(backupUserId);
        UserProgram vo;
        for (Iterator<UserProgram> userProgramIterator = results.iterator(); userProgramIterator
                .hasNext();) {
            vo = userProgramIterator.next();

            // Delete any rows in UserCountry
            deleteUserCountries(vo.getUserPrgId());

            // Delete any rows in UserState
            deleteUserStates(vo.getUserPrgId());

            // Mark this row for deletion.
            vo.setTransactionType(GridCapableEntity.TransactionType.DELETE);
        }
        service.save(results);
    }

    /**
     * Marks every UserCountry row of the user program DELETE and saves them together. No other
     * field is changed.
     */
    private void deleteUserCountries(Long userProgramId) throws Exception {
        if (userProgramId == null) {
            throw new IllegalArgumentException("The userProgramId was null.");
        }
        IUserCountryService service = new UserCountryService();
        Collection<UserCountry> results = service
                .findByUserPrgId(userProgramId);
        UserCountry vo;
        for (Iterator<UserCountry> userCountryIterator = results.iterator(); userCountryIterator
                .hasNext();) {
            vo = userCountryIterator.next();
            vo.setTransactionType(GridCapableEntity.TransactionType.DELETE);
        }
        service.save(results);
    }

    /**
     * Same pattern as deleteUserCountries, applied to UserState rows. A null id is rejected before
     * any lookup.
     */
    private void deleteUserStates(Long userProgramId) throws Exception {
        if (userProgramId == null) {
            throw new IllegalArgumentException("The userProgramId was null.");
        }
        IUserStateService service = new UserStateService();
        Collection<UserState> results = service.findByUserPrgId(userProgramId);
        UserState vo;
        for (Iterator<UserState> userStateIterator = results.iterator(); userStateIterator
                .hasNext();) {
            vo = userStateIterator.next();
            vo.setTransactionType(GridCapableEntity.TransactionType.DELETE);
        }
        service.save(results);
    }
}
