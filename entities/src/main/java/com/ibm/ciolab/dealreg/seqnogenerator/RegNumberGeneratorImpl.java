package com.ibm.ciolab.dealreg.seqnogenerator;

import com.ibm.ciolab.dealreg.seqnogenerator.entities.RegNumber;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.BasicDao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Registration ids are a RegNumber prefix followed by 9 digits, e.g. P000000042. The digits of a new
 * id are one more than the highest id recorded for the same prefix in DEAL.REG_NUMBER, where each
 * generated id is recorded with its creation time; the table's primary key keeps them unique.
 *
 * The brand designator is either the prefix letter itself (P, F, S, X, H, V or L) or the brand name
 * that the RegNumber constant is named after (POWER, PUREFLEX, STORAGE, SYSTEMX, HVEC, LENOVOOEM or
 * LINUXONE, as in the name.&lt;brand&gt; DAO property keys), in any case. Anything else, null
 * included, throws IllegalArgumentException.
 */
public class RegNumberGeneratorImpl extends BasicDao implements IRegNumberGenerator {

	private static final Logger logger = Logger.getLogger(RegNumberGeneratorImpl.class);

	private static final Pattern REGISTRATION_ID_FORM = Pattern.compile("[PFSXHVL][0-9]{9}");

	private static final String SQL_FIND_BY_REG_NO = "select REG_NO, CREATED_TS from DEAL.REG_NUMBER where REG_NO = ?";
	private static final String SQL_FIND_MAX_REG_NO_BY_PREFIX = "select max(REG_NO) from DEAL.REG_NUMBER where REG_NO like ?";
	private static final String SQL_INSERT = "insert into DEAL.REG_NUMBER (REG_NO, CREATED_TS) values (?, ?)";

	private static final Map<String, String> PREFIX_BY_BRAND_DESIGNATOR = new HashMap<String, String>();

	static {
		String[][] brands = { { "POWER", RegNumber.POWER_REGISTRATION_ID_PREFIX },
				{ "PUREFLEX", RegNumber.PUREFLEX_REGISTRATION_ID_PREFIX },
				{ "STORAGE", RegNumber.STORAGE_REGISTRATION_ID_PREFIX },
				{ "SYSTEMX", RegNumber.SYSTEMX_REGISTRATION_ID_PREFIX },
				{ "HVEC", RegNumber.HVEC_REGISTRATION_ID_PREFIX },
				{ "LENOVOOEM", RegNumber.LENOVOOEM_REGISTRATION_ID_PREFIX },
				{ "LINUXONE", RegNumber.LINUXONE_REGISTRATION_ID_PREFIX } };
		for (String[] brand : brands) {
			PREFIX_BY_BRAND_DESIGNATOR.put(brand[0], brand[1]);
			PREFIX_BY_BRAND_DESIGNATOR.put(brand[1], brand[1]);
		}
	}

	private Random random = new Random(System.nanoTime());

	public RegNumberGeneratorImpl() {
	}

	@Override
	public String generateRegistrationId(String brandDesignator) throws Exception {
		String prefix = brandDesignator == null ? null
				: PREFIX_BY_BRAND_DESIGNATOR.get(brandDesignator.toUpperCase(Locale.ENGLISH));
		if (prefix == null) {
			throw new IllegalArgumentException("Unknown brand designator [" + brandDesignator + "].");
		}

		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		try {
			transaction.start(methodName);

			String lastRegNo = findMaxRegNo(prefix);
			long next = lastRegNo == null ? 1 : Long.parseLong(lastRegNo.substring(prefix.length())) + 1;
			RegNumber regNumber = new RegNumber(String.format(Locale.ENGLISH, "%s%09d", prefix, next), new Timestamp(System.currentTimeMillis()));
			insert(regNumber);

			transaction.commit(methodName);
			logger.debug("Generated registration id " + regNumber.getRegNo());
			return regNumber.getRegNo();
		} catch (SQLException t) {
			logger.error(t);
			transaction.rollback(methodName);
			if (t.getSQLState() == null || !t.getSQLState().startsWith("23")) {
				throw t;
			}
		} catch (Exception t) {
			logger.error(t);
			transaction.rollback(methodName);
			throw t;
		} finally {
			transaction.end(methodName);
		}
		// another caller took the same id first; read the new maximum and try again
		return generateRegistrationId(brandDesignator);
	}

	@Override
	public void verifyRegistrationId(String registrationId, boolean allowDuplicates) throws Exception {
		if (registrationId == null || !REGISTRATION_ID_FORM.matcher(registrationId).matches()) {
			throw new IllegalArgumentException("Registration id [" + registrationId + "] is not a brand prefix followed by 9 digits.");
		}
		if (allowDuplicates) {
			return;
		}

		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		try {
			transaction.start(methodName);

			RegNumber existing = findByRegNo(registrationId);

			transaction.commit(methodName);
			if (existing != null) {
				throw new IllegalArgumentException("Registration id [" + registrationId + "] already exists, created at "
						+ existing.getCreatedTs() + ".");
			}
		} catch (Exception t) {
			logger.error(t);
			transaction.rollback(methodName);
			throw t;
		} finally {
			transaction.end(methodName);
		}
	}

	private RegNumber findByRegNo(String regNo) throws SQLException {
		Connection connection = Transaction.getInstance(connectionName).getConnectionForTransaction();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = prepareStatement(connection, SQL_FIND_BY_REG_NO, false, regNo);
			rs = ps.executeQuery();
			return rs.next() ? new RegNumber(rs.getString("REG_NO"), rs.getTimestamp("CREATED_TS")) : null;
		} finally {
			close(ps, rs);
		}
	}

	private String findMaxRegNo(String prefix) throws SQLException {
		Connection connection = Transaction.getInstance(connectionName).getConnectionForTransaction();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = prepareStatement(connection, SQL_FIND_MAX_REG_NO_BY_PREFIX, false, prefix + "%");
			rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		} finally {
			close(ps, rs);
		}
	}

	private void insert(RegNumber regNumber) throws SQLException {
		Connection connection = Transaction.getInstance(connectionName).getConnectionForTransaction();
		PreparedStatement ps = null;
		try {
			ps = prepareStatement(connection, SQL_INSERT, false, regNumber.getRegNo(), regNumber.getCreatedTs());
			ps.executeUpdate();
		} finally {
			close(ps);
		}
	}
}
