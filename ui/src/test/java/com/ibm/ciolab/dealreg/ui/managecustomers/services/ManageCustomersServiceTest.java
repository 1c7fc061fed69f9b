/*
 * Checks the customer maintenance service. It covers adding a customer with its per-program rows,
 * listing customers, account checks and brands, rolling back a failed add, and editing a customer
 * so its programs are updated, inserted or deleted. The helpers build Customer and
 * CustomerByProgram objects, using null ids for rows still to be inserted. They then find a
 * customer again in the full listing to read back what was stored.
 */
package com.ibm.ciolab.dealreg.ui.managecustomers.services;

import static org.junit.Assert.*;
import static testsupport.Db.*;
import static testsupport.Fixtures.thrown;

import com.ibm.ciolab.staticforms.dealreg.entities.AccountCheck;
import com.ibm.ciolab.staticforms.dealreg.entities.Customer;
import com.ibm.ciolab.staticforms.dealreg.entities.CustomerByProgram;
import com.ibm.ciolab.staticforms.dealreg.entities.LuProgram;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class ManageCustomersServiceTest {

	private final ManageCustomersService service = new ManageCustomersService();

	/**
	 * A null id marks a row to insert, and an existing id marks a row to update on edit; the
	 * constructor's second argument is always passed as null.
	 */
	private static CustomerByProgram cbp(Long id, Long progId, Long actCheckId, String regNumber) {
		CustomerByProgram cbp = new CustomerByProgram(id, null, progId, actCheckId);
		cbp.setRegNumber(regNumber);
		return cbp;
	}

	private static Customer customer(Long id, String name, CustomerByProgram... cbps) {
		Customer c = new Customer(id, name, "client", "owner@example.com", new ArrayList<CustomerByProgram>(Arrays.asList(cbps)));
		c.setCreatedBy("test");
		c.setUpdatedBy("test");
		return c;
	}

	private Customer listed(Long custId) throws Exception {
		for (Customer c : service.getAllCustomersWithAccountChecks()) {
			if (c.getCustId().equals(custId)) {
				return c;
			}
		}
		return null;
	}

	private static Set<String> regNumbers(Customer c) {
		Set<String> result = new HashSet<String>();
		for (CustomerByProgram cbp : c.getCustomerByPrograms()) {
			result.add(cbp.getRegNumber());
		}
		return result;
	}

	@Test // A12, A13: add a customer with two programs; it is listed once with both; account checks and US brands are listed
	public void addAndList() throws Exception {
		String check = u("AC");
		Long ac = exec("insert into deal.account_check (account_check_name) values (?)", check);
		List<Long> ids = service.addCustomer(customer(null, u("Cust"), cbp(null, LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_POWER, ac, "R1"),
				cbp(null, LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_STORAGE, ac, "R2")));
		// addCustomer returns the customer id followed by one id per program row, hence three ids
		// for two programs.
		assertEquals(3, ids.size());
		assertEquals(new HashSet<String>(Arrays.asList("R1", "R2")), regNumbers(listed(ids.get(0))));

		Set<String> checks = new HashSet<String>();
		for (AccountCheck a : service.getAllAccountChecks()) {
			checks.add(a.getAccountCheckName());
		}
		assertTrue(checks.contains(check));
		Set<String> brands = new HashSet<String>();
		for (LuProgram p : service.getAllBrands()) {
			// Every brand listed must be of locale 1.
			assertEquals(Long.valueOf(1), p.getLocaleId());
			brands.add(p.getProgramName());
		}
		assertTrue(brands.contains(prop("name.power")));
	}

	@Test // A13: a failure rolls the customer insert back and reaches the caller
	public void addRethrowsFailure() throws Exception {
		String name = u("Cust");
		Customer c = customer(null, name);
		// With a null program list, the add throws NullPointerException and no customer row with
		// that name may remain.
		c.setCustomerByPrograms(null);
		assertTrue(thrown(() -> service.addCustomer(c)) instanceof NullPointerException);
		assertEquals(0, count("deal.customer where cust_name = ?", name));
	}

	@Test // A14: edit updates the customer and the programs kept, inserts the new and deletes the dropped; an unknown id is refused
	public void edit() throws Exception {
		Long power = LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_POWER;
		Long ac = exec("insert into deal.account_check (account_check_name) values (?)", u("AC"));
		List<Long> ids = service.addCustomer(customer(null, u("Cust"), cbp(null, power, ac, "R1"), cbp(null, power, ac, "R2")));
		String name = u("Renamed");
		// The edit keeps the first program, renamed from R1 to R1b, drops the second and adds R3.
		// The returned ids therefore start with the customer id and the kept program's id.
		List<Long> edited = service.editCustomer(customer(ids.get(0), name, cbp(ids.get(1), power, ac, "R1b"), cbp(null, power, ac, "R3")));
		assertEquals(3, edited.size());
		assertEquals(ids.subList(0, 2), edited.subList(0, 2));
		Customer c = listed(ids.get(0));
		assertEquals(name, c.getCustName());
		assertEquals(new HashSet<String>(Arrays.asList("R1b", "R3")), regNumbers(c));
		// The dropped program, the second id returned by the add, must have no row left.
		assertEquals(0, count("deal.customer_by_program where cust_by_prog_id = ?", ids.get(2)));
		// An id with no customer row makes the edit throw IllegalStateException.
		try {
			service.editCustomer(customer(-1L, name));
			fail();
		} catch (IllegalStateException expected) {
		}
	}
}
