/*
 * Tests the reviewer time-off service. It covers adding, replacing and deleting out-of-office
 * periods with backups, and the refusals for overlaps, unknown users or brands, stale updates and
 * activated periods. It also covers the activation rules, the own and all-users availability
 * views, and the backup matrix. Reviewers are created through AdminRolesService with no brands or
 * locations. Dates are offsets from today, so periods stay ahead of or behind the day the tests
 * run. Exceptions are matched by exact class through expect.
 */
package com.ibm.ciolab.dealreg.ui.myavailability.services;

import static org.junit.Assert.*;
import static testsupport.Db.*;

import com.ibm.ciolab.dealreg.ui.adminroles.services.AdminRolesService;
import com.ibm.ciolab.dealreg.ui.myavailability.entities.BackupLocation;
import com.ibm.ciolab.dealreg.ui.myavailability.entities.BackupProgram;
import com.ibm.ciolab.dealreg.ui.myavailability.entities.UserAvailability;
import com.ibm.ciolab.dealreg.ui.myavailability.entities.UserLocation;
import com.ibm.ciolab.dealreg.ui.myavailability.entities.UserProgramInternal;
import com.ibm.ciolab.persistence.framework.DAOException;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

public class MyAvailabilityServiceTest {

	private final MyAvailabilityService service = new MyAvailabilityService();
	private final AdminRolesService admin = new AdminRolesService();
	private static final List<BackupProgram> NONE = Collections.emptyList();

	/**
	 * Gives a date relative to today in the default time zone, e.g. day(-1) is yesterday and
	 * day(10) is ten days ahead.
	 */
	private static Date day(int fromToday) {
		return Date.valueOf(LocalDate.now().plusDays(fromToday));
	}

	/**
	 * Builds one program with a single location and backup email, in mutable lists.
	 */
	private static List<BackupProgram> backups(String brand, String location, String email) {
		BackupLocation bl = new BackupLocation();
		bl.setLocation(location);
		bl.setBackupEmailAddr(email);
		BackupProgram bp = new BackupProgram();
		bp.setBrand(brand);
		bp.setBackupLocations(new ArrayList<BackupLocation>(Arrays.asList(bl)));
		return new ArrayList<BackupProgram>(Arrays.asList(bp));
	}

	private static Set<String> set(String... values) {
		return new HashSet<String>(Arrays.asList(values));
	}

	/** a new user holding the role of that dao.properties key */
	private String reviewer(String roleKey) throws Exception {
		String email = u("rev") + "@example.com";
		admin.addUserRole(email, prop(roleKey), set(), set(), false, "test");
		return email;
	}

	/**
	 * Fails unless the reviewer's own view holds exactly one period, then returns that period.
	 */
	private UserAvailability only(String reviewer) throws Exception {
		List<UserAvailability> periods = new ArrayList<UserAvailability>(service.getUserAvailability(reviewer));
		assertEquals(1, periods.size());
		return periods.get(0);
	}

	/**
	 * Matches the exact class, so a subclass of the expected exception also fails. If the call
	 * throws nothing, fail's AssertionError is not an Exception and passes through uncaught.
	 */
	private static void expect(Class<? extends Exception> expected, ThrowingRunnable call) {
		try {
			call.run();
			fail("expected " + expected.getSimpleName());
		} catch (Exception e) {
			assertEquals(expected, e.getClass());
		}
	}

	/**
	 * Like Runnable but allowed to throw checked exceptions, so service calls can be passed as
	 * lambdas.
	 */
	private interface ThrowingRunnable {
		void run() throws Exception;
	}

	@Test // A16: add a period with a backup, replace its dates and backups, delete it
	public void addUpdateAndDeleteTimeoff() throws Exception {
		String reviewer = reviewer("role.dealregreviewer"), backup = u("bk") + "@example.com", brand = prop("name.power");
		String state = u("St"), country = u("Co");
		state(state);
		country(country);
		service.addUserTimeoff(reviewer, day(10), day(12), backups(brand, state, backup));
		UserAvailability ua = only(reviewer);
		assertEquals(day(10), ua.getOutOfficeStartDt());
		BackupProgram bp = ua.getBackupPrograms().get(0);
		assertEquals(brand, bp.getBrand());
		assertEquals(state, bp.getBackupLocations().get(0).getLocation());
		assertEquals(backup, bp.getBackupLocations().get(0).getBackupEmailAddr());

		Long id = ua.getUserTimeoffId();
		// The update passes the updatedTs just read and replaces the backup's state with the
		// country; afterwards only one backup row remains for the period.
		service.updateUserTimeoff(id, day(20), day(21), ua.getUpdatedTs(), backups(brand, country, backup));
		ua = only(reviewer);
		assertEquals(day(20), ua.getOutOfficeStartDt());
		assertEquals(country, ua.getBackupPrograms().get(0).getBackupLocations().get(0).getLocation());
		assertEquals(1, count("deal.backup_user where timeoff_id = ?", id));

		// The second delete finds nothing and still does not throw.
		service.deleteIbmUserTimeoff(id);
		service.deleteIbmUserTimeoff(id);
		assertTrue(service.getUserAvailability(reviewer).isEmpty());
		assertEquals(0, count("deal.backup_user where timeoff_id = ?", id));
	}

	@Test // A16: overlap, unknown reviewer, unknown backup brand (all rolled back), stale or missing row on update
	public void timeoffRefusals() throws Exception {
		final String reviewer = reviewer("role.dealregreviewer"), state = u("St");
		state(state);
		service.addUserTimeoff(reviewer, day(10), day(15), NONE);
		service.addUserTimeoff(reviewer, day(40), day(41), NONE);
		// A period starting on the last day of an existing one (day 15) counts as an overlap.
		expect(IbmUserTimeoffAlreadyExistsException.class, () -> service.addUserTimeoff(reviewer, day(15), day(20), NONE));
		expect(IllegalStateException.class, () -> service.addUserTimeoff(u("nobody"), day(60), day(61), NONE));
		expect(IllegalArgumentException.class,
				() -> service.addUserTimeoff(reviewer, day(30), day(31), backups(u("brand"), state, u("bk"))));
		assertEquals(2, count("deal.ibm_user_timeoff t, deal.ibm_user u where t.user_id = u.user_id and u.email_addr = ?", reviewer));

		final Long id = (Long) one("select t.user_timeoff_id from deal.ibm_user_timeoff t, deal.ibm_user u "
				+ "where t.user_id = u.user_id and u.email_addr = ? and t.out_office_start_dt = ?", reviewer, day(10));
		// Timestamp(0) is refused with DAOException, while now, set a minute ahead, is accepted.
		// That lets the last call reach the overlap rule: days 39 to 40 collide with the period
		// starting on day 40.
		final Timestamp now = new Timestamp(System.currentTimeMillis() + 60000);
		expect(DAOException.class, () -> service.updateUserTimeoff(id, day(10), day(11), new Timestamp(0), NONE));
		expect(DAOException.class, () -> service.updateUserTimeoff(-1L, day(10), day(11), now, NONE));
		expect(IbmUserTimeoffAlreadyExistsException.class, () -> service.updateUserTimeoff(id, day(39), day(40), now, NONE));
	}

	@Test // A17: a period is activated once; once active it can be neither edited nor deleted; a deactivated one cannot be re-activated
	public void activation() throws Exception {
		String reviewer = reviewer("role.dealregreviewer");
		service.addUserTimeoff(reviewer, day(10), day(11), NONE);
		final Long id = only(reviewer).getUserTimeoffId();
		// Activation sets publishedTs, and a second activation is refused.
		service.activateUserTimeOff(id);
		assertNotNull(only(reviewer).getPublishedTs());
		final Timestamp now = new Timestamp(System.currentTimeMillis() + 60000);
		expect(IbmUserTimeoffAlreadyActivatedException.class, () -> service.activateUserTimeOff(id));
		expect(IbmUserTimeoffAlreadyActivatedException.class, () -> service.updateUserTimeoff(id, day(12), day(13), now, NONE));
		expect(IbmUserTimeoffAlreadyActivatedException.class, () -> service.deleteIbmUserTimeoff(id));

		service.addUserTimeoff(reviewer, day(20), day(21), NONE);
		// The second period is found by its null published_ts and deactivated without ever being
		// active.
		final Long other = (Long) one("select t.user_timeoff_id from deal.ibm_user_timeoff t, deal.ibm_user u "
				+ "where t.user_id = u.user_id and u.email_addr = ? and t.published_ts is null", reviewer);
		service.deactivateUserTimeOff(other);
		expect(CannotReactivateIbmUserTimeoffException.class, () -> service.activateUserTimeOff(other));
		// Activating or deactivating an unknown id does not throw.
		service.activateUserTimeOff(-1L);
		service.deactivateUserTimeOff(-1L);
	}

	@Test // A15: the all-users view follows the caller's role, the own view keeps only periods not yet started
	public void availabilityViews() throws Exception {
		String reviewer = reviewer("role.dealregreviewer");
		// One period has already started and one lies ahead; the own view drops the one that has
		// started.
		service.addUserTimeoff(reviewer, day(-1), day(1), NONE);
		service.addUserTimeoff(reviewer, day(5), day(6), NONE);
		assertEquals(day(5), only(reviewer).getOutOfficeStartDt());

		String peer = reviewer("role.dealregreviewer");
		List<Date> seenByPeer = new ArrayList<Date>();
		for (UserAvailability ua : service.getAllAvailability(peer)) {
			if (reviewer.equals(ua.getReviewer())) {
				seenByPeer.add(ua.getOutOfficeStartDt());
			}
		}
		// A peer with the same role sees both periods, in start order.
		assertEquals(Arrays.asList(day(-1), day(5)), seenByPeer);
		// A caller who holds no role sees nothing.
		assertTrue(service.getAllAvailability(u("norole") + "@example.com").isEmpty());
	}

	@Test // A15: the backup matrix holds each program once, however many roles reach it, with its locations and "Federal"
	public void backupMatrix() throws Exception {
		String email = u("matrix") + "@example.com", power = prop("name.power"), storage = prop("name.storage");
		String state = u("St"), country = u("Co");
		state(state);
		country(country);
		// Power is reached through two roles, with a state under one and a country under the
		// other; storage is granted federal only.
		admin.addUserRole(email, prop("role.dealregreviewer"), set(power), set(state), false, "test");
		admin.addUserRole(email, prop("role.bporeviewer"), set(power), set(country), false, "test");
		admin.addUserRole(email, prop("role.dealregreviewer"), set(storage), set(), true, "test");

		Set<UserProgramInternal> matrix = service.getBackupMatrix(email);
		// Power appears once despite the two roles, because UserProgramInternal compares by
		// program name and id, so the set holds two programs.
		assertEquals(2, matrix.size());
		for (UserProgramInternal up : matrix) {
			Set<String> locations = new TreeSet<String>();
			for (UserLocation ul : up.getUserLocations()) {
				locations.add(ul.getLocation());
			}
			// Power must merge the locations from both roles, and storage must list only
			// "Federal".
			assertEquals(up.getProgramName(), power.equals(up.getProgramName()) ? new TreeSet<String>(set(state, country))
					: set("Federal"), locations);
		}
	}
}
