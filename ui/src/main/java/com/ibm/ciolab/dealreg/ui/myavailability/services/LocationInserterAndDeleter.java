/*
 * Adds or removes the link between a user program and a state or country named by a free-text
 * location. Each location is matched by state name first, then by country name, and the matching
 * USER_STATE or USER_COUNTRY row is written or deleted under the user program's id; a name that
 * matches neither writes nothing. Each public method runs its work inside the shared Transaction,
 * passing one generated name to start, commit or rollback, and end. The bulk insert method calls
 * insertLocation for every program and location pair, so those inner transactions open while the
 * outer one is still running.
 */
package com.ibm.ciolab.dealreg.ui.myavailability.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.staticforms.dealreg.entities.LuCountry;
import com.ibm.ciolab.staticforms.dealreg.entities.LuState;
import com.ibm.ciolab.staticforms.dealreg.entities.UserCountry;
import com.ibm.ciolab.staticforms.dealreg.entities.UserProgram;
import com.ibm.ciolab.staticforms.dealreg.entities.UserState;
import com.ibm.ciolab.staticforms.dealreg.services.ILuCountryService;
import com.ibm.ciolab.staticforms.dealreg.services.ILuStateService;
import com.ibm.ciolab.staticforms.dealreg.services.IUserCountryService;
import com.ibm.ciolab.staticforms.dealreg.services.IUserStateService;
import com.ibm.ciolab.staticforms.dealreg.services.LuCountryService;
import com.ibm.ciolab.staticforms.dealreg.services.LuStateService;
import com.ibm.ciolab.staticforms.dealreg.services.UserCountryService;
import com.ibm.ciolab.staticforms.dealreg.services.UserStateService;

import java.util.Iterator;
import java.util.Random;
import java.util.Set;

import org.apache.log4j.Logger;

public class LocationInserterAndDeleter{

	private static final Logger logger = Logger.getLogger(LocationInserterAndDeleter.class);

	/**
	 * Seeded once per instance and used only to build the transaction names below.
	 */
	protected Random random = new Random(System.nanoTime());

	public void insertLocationIfNotAlreadyThere(Set<UserProgram> ups, Set<String> locations) throws Exception
	{
		Transaction t = Transaction.getInstance();
		// The name is a random long plus the current millis, and the sum wraps on overflow. For
		// example, nextLong() = -5000 and millis 1000 give "-4000". Negative names are therefore
		// possible, and the same string must reach start, commit or rollback, and end.
		Long methodGuid = random.nextLong()+System.currentTimeMillis();
		String methodName = methodGuid.toString();
		try {
			t.start(methodName);


			// If either set is null, nothing is inserted, but an empty transaction is still
			// started and committed.
			if (ups!=null && locations!=null){

				// Visits every pair in the cross product. For example, 2 programs and 3 locations
				// give 6 insertLocation calls, each with its own nested transaction.
				for (Iterator<UserProgram> upi = ups.iterator(); upi.hasNext();) {
					UserProgram up = upi.next();

					for (Iterator<String> li = locations.iterator(); li.hasNext();) {
						insertLocation(up, li.next());
					}
				}
			}


			t.commit(methodName);
		} catch (Exception x) {
			logger.error(x);
			// Rolls back, then rethrows the same exception so the caller still sees the failure;
			// the error is logged first.
			t.rollback(methodName);
			throw x;
		} finally {
			// Runs on success and on failure, so end always follows start for this name.
			t.end(methodName);
		}
	}

	public void insertLocation(UserProgram up, String location) throws Exception
	{
		Transaction t = Transaction.getInstance();
		Long methodGuid = random.nextLong()+System.currentTimeMillis();
		String methodName = methodGuid.toString();
		try {
			t.start(methodName);

			{
				// Check if it's a state first.
				ILuStateService s = new LuStateService();
				// A state lookup wins. If a name exists both as a state and as a country, only the
				// USER_STATE row is touched.
				LuState st = s.findByStateName(location);
				if (st!=null){
					// It's a state
					insertUserStateIfNotAlreadyThere(up, st.getStateId());
				} else {
					ILuCountryService cs = new LuCountryService();
					LuCountry c = cs.findByCountryName(location);
					if (c!=null){
						// It's a country
						insertUserCountryIfNotAlreadyThere(up, c.getCountryId());
					} else {
						// It must be a federal program.
						logger.debug("Must be a federal program so create neither a user_program or user_state row.");
					}
				}

			}


			t.commit(methodName);
		} catch (Exception x) {
			logger.error(x);
			t.rollback(methodName);
			throw x;
		} finally {
			t.end(methodName);
		}
	}

	/**
	 * Keeps the insert idempotent: it looks up the composite key and inserts only when no row
	 * exists, so a second call with the same program and state does nothing.
	 */
	private void insertUserStateIfNotAlreadyThere(UserProgram up, Long stateId) throws Exception
	{
		IUserStateService s = new UserStateService();
		// The key array order is userPrgId, then stateId; the country helpers use the same order
		// with countryId.
		UserState st = s.findByPk(new Object[]{up.getUserPrgId(), stateId});
		if (st==null){
			st = new UserState();
			st.setStateId(stateId);
			st.setUserPrgId(up.getUserPrgId());
			s.insert(st);
		}
	}


	/**
	 * Unlike the insert helpers, a missing row is an error here. The IllegalArgumentException
	 * reaches deleteLocation's catch, which rolls back and rethrows it.
	 */
	private void deleteUserState(UserProgram up, Long stateId) throws Exception
	{
		IUserStateService s = new UserStateService();
		UserState st = s.findByPk(new Object[]{up.getUserPrgId(), stateId});
		if (st==null){
			throw new IllegalArgumentException("No UserState row exists with userPrgId["+up.getUserPrgId()+"] and stateId["+stateId+"].");
		} else {
			s.delete(st);
		}
	}


	private void deleteUserCountry(UserProgram up, Long countryId) throws Exception
	{
		IUserCountryService s = new UserCountryService();
		UserCountry c = s.findByPk(new Object[]{up.getUserPrgId(), countryId});
		if (c==null){
			throw new IllegalArgumentException("No UserCountry row exists with userPrgId["+up.getUserPrgId()+"] and countryId["+countryId+"].");
		} else {
			s.delete(c);
		}
	}



	/**
	 * Mirrors the state insert: the USER_COUNTRY row is created only if the (userPrgId, countryId)
	 * key finds nothing.
	 */
	private void insertUserCountryIfNotAlreadyThere(UserProgram up, Long countryId) throws Exception
	{
		IUserCountryService s = new UserCountryService();
		UserCountry c = s.findByPk(new Object[]{up.getUserPrgId(), countryId});
		if (c==null){
			c = new UserCountry();
			c.setCountryId(countryId);
			c.setUserPrgId(up.getUserPrgId());
			s.insert(c);
		}
	}

	/**
	 * Uses the same state-then-country lookup as insertLocation but deletes instead. It fails with
	 * IllegalArgumentException when the matched state or country has no row for this program.
	 */
	public void deleteLocation(UserProgram up, String location) throws Exception
	{
		Transaction t = Transaction.getInstance();
		Long methodGuid = random.nextLong()+System.currentTimeMillis();
		String methodName = methodGuid.toString();
		try {
			t.start(methodName);

			{
				// Check if it's a state first.
				ILuStateService s = new LuStateService();
				LuState st = s.findByStateName(location);
				if (st!=null){
					// It's a state
					deleteUserState(up, st.getStateId());
				} else {
					ILuCountryService cs = new LuCountryService();
					LuCountry c = cs.findByCountryName(location);
					if (c!=null){
						// It's a country
						deleteUserCountry(up, c.getCountryId());
					} else {
						// It must be a federal program.
						logger.debug("Must be a federal program so create neither a user_program or user_state row.");
					}
				}
			}

			t.commit(methodName);
		} catch (Exception x) {
			logger.error(x);
			t.rollback(methodName);
			throw x;
		} finally {
			t.end(methodName);
		}
	}



}
