package com.ibm.ciolab.dealreg.ui.adminroles.services;

import static org.junit.Assert.*;
import static testsupport.Db.*;

import com.ibm.ciolab.dealreg.ui.adminroles.entities.RoleAssignment;
import com.ibm.ciolab.dealreg.ui.myavailability.services.LocationInserterAndDeleter;
import com.ibm.ciolab.staticforms.dealreg.entities.UserProgram;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class AdminRolesServiceTest {

	private final AdminRolesService service = new AdminRolesService();

	private static Set<String> set(String... values) {
		return new HashSet<String>(Arrays.asList(values));
	}

	/**
	 * "brand/location/federal" of the listed assignments of one user. Rows without a location (a
	 * program lacking a state or a country) are skipped: which of them survive depends on where the
	 * database sorts nulls.
	 */
	private List<String> assignments(String email, String role) throws Exception {
		List<String> result = new ArrayList<String>();
		for (RoleAssignment ra : service.getRoleAssignments(null, null, role)) {
			if (email.equals(ra.getEmailAddr()) && ra.getLocation() != null) {
				result.add(ra.getBrand() + "/" + ra.getLocation() + "/" + ra.getFederal());
			}
		}
		return result;
	}

	private void assertThrows(Class<? extends Exception> expected, String email, String role, Set<String> brands,
			Set<String> locations, boolean federal) {
		try {
			service.addUserRole(email, role, brands, locations, federal, "test");
			fail("expected " + expected.getSimpleName());
		} catch (Exception e) {
			assertEquals(expected, e.getClass());
		}
	}

	@Test // A2, A3, A4: grant a role with a brand, a state and a country, list it, then revoke it piece by piece
	public void grantListAndRevoke() throws Exception {
		String email = u("admin") + "@example.com", role = prop("role.dealregreviewer"), brand = prop("name.power");
		String state = u("St"), country = u("Co");
		state(state);
		country(country);

		service.addUserRole(email, role, set(brand), set(state, country), false, "test");
		List<String> expected = Arrays.asList(brand + "/" + country + "/N", brand + "/" + state + "/N");
		Collections.sort(expected);
		List<String> listed = assignments(email, role);
		Collections.sort(listed);
		assertEquals(expected, listed);

		service.deleteUserRole(email, role, brand, state, false, "test");
		assertEquals(Arrays.asList(brand + "/" + country + "/N"), assignments(email, role));
		assertEquals(1, count("deal.user_role ur, deal.ibm_user iu where ur.user_id = iu.user_id and iu.email_addr = ?", email));

		// the last location goes, so the program and then the role go too
		service.deleteUserRole(email, role, brand, country, false, "test");
		assertEquals(0, count("deal.user_role ur, deal.ibm_user iu where ur.user_id = iu.user_id and iu.email_addr = ?", email));
		assertTrue(assignments(email, role).isEmpty());
	}

	@Test // A3: what a grant refuses; an unknown brand rolls back the user and role already written
	public void grantRefusals() throws Exception {
		String email = u("refused") + "@example.com", role = prop("role.dealregreviewer"), brand = prop("name.power");
		assertThrows(IllegalArgumentException.class, null, role, set(brand), set(), false);
		assertThrows(IllegalArgumentException.class, email, "", set(brand), set(), false);
		assertThrows(IllegalArgumentException.class, email, role, set(brand), set(u("St")), true);
		assertThrows(IllegalArgumentException.class, email, u("no such role"), set(brand), set(), false);
		assertThrows(IllegalStateException.class, email, role, set(u("no such brand")), set(), false);
		assertEquals(0, count("deal.ibm_user where email_addr = ?", email));
	}

	@Test // A3, A18: a federal grant lists "Federal", but not under a location filter; an unknown location is ignored and a repeated grant is idempotent
	public void federalUnknownLocationAndRepeat() throws Exception {
		String email = u("fed") + "@example.com", role = prop("role.dealregreviewer"), brand = prop("name.power");
		service.addUserRole(email, role, set(brand), set(), true, "test");
		assertEquals(Arrays.asList(brand + "/Federal/Y"), assignments(email, role));
		for (RoleAssignment ra : service.getRoleAssignments(u("Nowhere"), null, null)) {
			assertNotEquals(email, ra.getEmailAddr()); // a location filter applies to federal grants too
		}

		String other = u("loc") + "@example.com", state = u("St");
		state(state);
		service.addUserRole(other, role, set(brand), set(state, u("Nowhere")), false, "test");
		service.addUserRole(other, role, set(brand), set(state), false, "test");
		assertEquals(Arrays.asList(brand + "/" + state + "/N"), assignments(other, role));
	}

	@Test // A4: what a revoke refuses
	public void revokeRefusals() throws Exception {
		String email = u("rev") + "@example.com", role = prop("role.dealregreviewer"), brand = prop("name.power");
		String state = u("St"), unassigned = u("St");
		state(state);
		state(unassigned);
		service.addUserRole(email, role, set(brand), set(state), false, "test");
		String[][] calls = { { "", role, brand, state, "false" }, { email, role, brand, state, "true" },
				{ u("nobody") + "@example.com", role, brand, null, "false" }, { email, role, brand, unassigned, "false" } };
		for (String[] c : calls) {
			try {
				service.deleteUserRole(c[0], c[1], c[2], c[3], Boolean.parseBoolean(c[4]), "test");
				fail("expected IllegalArgumentException for " + Arrays.toString(c));
			} catch (IllegalArgumentException expected) {
			}
		}
		assertEquals(Arrays.asList(brand + "/" + state + "/N"), assignments(email, role));
	}

	@Test // A18: a location is resolved as a state, then a country; insert is idempotent, deleting a missing row throws
	public void locationInserterAndDeleter() throws Exception {
		String email = u("lid") + "@example.com", role = prop("role.dealregreviewer"), brand = prop("name.power");
		String country = u("Co");
		service.addUserRole(email, role, set(brand), set(), false, "test");
		UserProgram up = new UserProgram();
		up.setUserPrgId((Long) one("select up.user_prg_id from deal.user_program up, deal.user_role ur, deal.ibm_user iu "
				+ "where up.user_role_id = ur.user_role_id and ur.user_id = iu.user_id and iu.email_addr = ?", email));
		long countryId = country(country);
		LocationInserterAndDeleter lid = new LocationInserterAndDeleter();
		lid.insertLocationIfNotAlreadyThere(Collections.singleton(up), set(country));
		lid.insertLocation(up, country);
		lid.insertLocation(up, u("Nowhere"));
		lid.insertLocationIfNotAlreadyThere(null, null);
		assertEquals(1, count("deal.user_country where user_prg_id = ? and country_id = ?", up.getUserPrgId(), countryId));
		lid.deleteLocation(up, country);
		assertEquals(0, count("deal.user_country where user_prg_id = ?", up.getUserPrgId()));
		try {
			lid.deleteLocation(up, country);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
