/*
 * Checks the account-check customer lookup against rows inserted straight into the database. Two
 * customers sit under one account check, and a third sits under a check whose name extends the
 * first. The service's result is flattened to "name/brand/exclusive" strings and compared as an
 * ordered list.
 */
package com.ibm.ciolab.dealreg.ui.accountcheck.services;

import static org.junit.Assert.*;
import static testsupport.Db.*;

import com.ibm.ciolab.dealreg.ui.accountcheck.entities.AccountCheckCustomer;
import com.ibm.ciolab.staticforms.dealreg.entities.LuProgram;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AccountCheckCustomerServiceTest {

	@Test // A1: the customers of one account check, matched exactly and ordered by name; no match gives an empty list
	public void customersOfOneAccountCheck() throws Exception {
		String check = u("AC'x"), b = u("B"), a = u("A");
		Long ac = exec("insert into deal.account_check (account_check_name) values (?)", check);
		Long other = exec("insert into deal.account_check (account_check_name) values (?)", check + "0");
		// Each row holds a customer name, an account check id and an exclusive flag. The third
		// customer belongs to the check whose name ends in an extra "0", so it shows up only if
		// the lookup matches the name by prefix rather than exactly.
		for (Object[] row : new Object[][] { { b, ac, "N" }, { a, ac, "Y" }, { u("C"), other, "Y" } }) {
			Long cust = exec("insert into deal.customer (cust_name, client_id) values (?, 'client')", row[0]);
			exec("insert into deal.customer_by_program (cust_id, prog_id, act_check_id, exclusive_flag, reg_number) values (?, ?, ?, ?, 'R')",
					cust, LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_POWER, row[1], row[2]);
		}
		AccountCheckCustomerService service = new AccountCheckCustomerService();
		List<String> found = new ArrayList<String>();
		for (AccountCheckCustomer c : service.getAccountCheckCustomers(check)) {
			found.add(c.getEndUserName() + "/" + c.getBrand() + "/" + c.getExclusive());
		}
		String brand = prop("name.power");
		// A must come before B although B was inserted first, and the stored Y/N flags must come
		// back as true/false.
		assertEquals(Arrays.asList(a + "/" + brand + "/true", b + "/" + brand + "/false"), found);
		assertTrue(service.getAccountCheckCustomers(u("none")).isEmpty());
	}
}
