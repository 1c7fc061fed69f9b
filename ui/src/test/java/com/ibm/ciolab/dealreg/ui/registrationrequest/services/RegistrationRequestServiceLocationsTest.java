/*
 * Checks three location queries of RegistrationRequestService against rows the test inserts: the
 * combined state and country pick-list, the locations flagged for a user through admin role
 * grants, and install addresses selected by submission id or request id. Unique names make each
 * inserted row findable among existing data, and the assertions look only at those rows.
 */
package com.ibm.ciolab.dealreg.ui.registrationrequest.services;

import static org.junit.Assert.*;
import static testsupport.Db.*;

import com.ibm.ciolab.dealreg.ui.adminroles.services.AdminRolesService;
import com.ibm.ciolab.dealreg.ui.registrationrequest.entities.CountryStateUnion;
import com.ibm.ciolab.dealreg.ui.registrationrequest.entities.FlaggedCountryStateUnion;
import com.ibm.ciolab.dealreg.ui.viewform.entities.AddressByProgram;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class RegistrationRequestServiceLocationsTest {

	private final RegistrationRequestService service = new RegistrationRequestService();

	@Test // A20: the pick-list lists states first, then only the countries that have no states
	public void countryStateUnion() throws Exception {
		String state = u("St"), country = u("Co");
		long stateId = state(state);
		country(country);
		// Finds the country that owns the new state, so the test can check that a country with
		// states is kept out of the list.
		String stateCountry = (String) one("select c.country_name from deal.lu_country c, deal.lu_state s "
				+ "where s.country_cde = c.country_id and s.state_id = ?", stateId);
		List<String> locations = new ArrayList<String>();
		for (CountryStateUnion csu : service.getCountryStateUnion()) {
			// Tagging each entry with its source table lets the assertions tell a state from a
			// country and compare their positions.
			locations.add(csu.getSourceTable() + ":" + csu.getLocation());
		}
		assertTrue(locations.indexOf("LU_STATE:" + state) >= 0);
		assertTrue(locations.indexOf("LU_STATE:" + state) < locations.indexOf("LU_COUNTRY:" + country));
		assertFalse(locations.contains("LU_COUNTRY:" + stateCountry));
	}

	@Test // A20: the flagged locations of a user holding role 6: states, countries and 'Y' per federal program
	public void flaggedLocations() throws Exception {
		// The apostrophe in the address puts a quote into the user lookup, and the test expects it
		// to be matched as plain data.
		String email = u("flag") + "'s@example.com", role = (String) one("select role_name from deal.role where role_id = 6");
		String state = u("St"), country = u("Co");
		state(state);
		country(country);
		AdminRolesService admin = new AdminRolesService();
		// The first grant gives Power the new state and country explicitly. The second grants
		// Storage with an empty location set and the flag true, and the assertion expects that to
		// come back as the single location 'Y'.
		admin.addUserRole(email, role, Collections.singleton(prop("name.power")), new HashSet<String>(Arrays.asList(state, country)), false, "t");
		admin.addUserRole(email, role, Collections.singleton(prop("name.storage")), new HashSet<String>(), true, "t");
		Set<String> locations = new HashSet<String>();
		for (FlaggedCountryStateUnion f : service.getFlaggedLocations(email)) {
			locations.add(f.getLocation());
		}
		// A set comparison ignores order and duplicates, so two grants yielding the same location
		// do not change the outcome.
		assertEquals(new HashSet<String>(Arrays.asList(state, country, "Y")), locations);
	}

	@Test // A20: install addresses by submission id or request id, each with its brand and state
	public void addressesBySubmissionIdOrRequestId() throws Exception {
		long sid = submission(), other = submission();
		String state = u("St");
		long stateId = state(state);
		List<String> streets = new ArrayList<String>();
		// Three links: one matches by submission id, one matches by request id under another
		// submission, and one matches neither and must not appear.
		for (Object[] row : new Object[][] { { sid, "P" + sid }, { other, "S" + sid }, { other, "P" + other } }) {
			String street = u("Street");
			Long address = exec("insert into deal.address (street_address, state_cde) values (?, ?)", street, stateId);
			exec("insert into deal.prog_inst_address (address_id, prog_id, request_id, submission_id) values (?, 1, ?, ?)", address, row[1], row[0]);
			streets.add(street);
		}
		List<String> found = new ArrayList<String>();
		for (AddressByProgram a : service.getAddressBySubmissionIdRequestId(sid, "S" + sid)) {
			found.add(a.getAddress().getStreetAddress() + "/" + a.getStateName());
		}
		// The expected list fixes both content and order: the submission-id match comes first,
		// then the request-id match, as inserted.
		assertEquals(Arrays.asList(streets.get(0) + "/" + state, streets.get(1) + "/" + state), found);
	}
}
