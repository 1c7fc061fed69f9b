package testsupport;

import com.ibm.ciolab.persistence.framework.Transaction;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Plain JDBC on the tests' shared database, each call in its own committed transaction, and values
 * unique in this JVM for the rows a test creates.
 */
public final class Db {

	private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 100000 * 1000);

	private Db() {
	}

	/** @return prefix followed by a number unique in this JVM */
	public static String u(String prefix) {
		return prefix + SEQ.incrementAndGet();
	}

	/** @return the dao.properties value of key */
	public static String prop(String key) throws Exception {
		return Transaction.getDAOProperties().getProperty(key, true);
	}

	/** Runs one insert, update or delete; @return the generated identity, or null if none */
	public static Long exec(String sql, Object... values) throws Exception {
		Transaction t = Transaction.getInstance();
		t.start("Db");
		try {
			Connection c = t.getConnectionForTransaction();
			try (PreparedStatement ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
				for (int i = 0; i < values.length; i++) {
					ps.setObject(i + 1, values[i]);
				}
				ps.executeUpdate();
				Long key = null;
				try (ResultSet rs = ps.getGeneratedKeys()) {
					if (rs != null && rs.next()) {
						key = rs.getLong(1);
					}
				} catch (java.sql.SQLException noKeys) {
					// a table without an identity column
				}
				t.commit("Db");
				return key;
			}
		} finally {
			t.end("Db");
		}
	}

	/** Runs sql in its own committed transaction; @return the first column of every row, or the update count */
	public static List<Object> col(String sql, Object... values) throws Exception {
		Transaction t = Transaction.getInstance();
		t.start("Db");
		try (PreparedStatement ps = t.getConnectionForTransaction().prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			List<Object> result = new ArrayList<Object>();
			if (ps.execute()) {
				try (ResultSet rs = ps.getResultSet()) {
					while (rs.next()) {
						result.add(rs.getObject(1));
					}
				}
			} else {
				result.add(ps.getUpdateCount());
			}
			t.commit("Db");
			return result;
		} finally {
			t.end("Db");
		}
	}

	/** @return the first column of the first row, or null when there is none */
	public static Object one(String sql, Object... values) throws Exception {
		List<Object> rows = col(sql, values);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** @return the count(*) of the rows of a query such as "deal.user_state where user_prg_id = ?" */
	public static long count(String fromWhere, Object... values) throws Exception {
		return ((Number) one("select count(*) from " + fromWhere, values)).longValue();
	}

	/** Inserts a US-locale LU_COUNTRY row; @return its id */
	public static long country(String name) throws Exception {
		return exec("insert into deal.lu_country (country_name, locale_id) values (?, 1)", name);
	}

	/** Inserts a US-locale LU_STATE row in a new country; @return its id */
	public static long state(String name) throws Exception {
		return exec("insert into deal.lu_state (state_name, country_cde, locale_id) values (?, ?, 1)", name,
				country(name + "-land"));
	}

	/** Inserts a SUBMISSION row; @return its id */
	public static long submission() throws Exception {
		return exec("insert into deal.submission (form_name, locale_id) values ('test', 1)");
	}
}
