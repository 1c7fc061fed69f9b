/*
 * Checks the framework's save, transaction nesting, result-size limits, single-row query and
 * configuration lookup through the sample services on "default". The static helpers, also used by
 * SampleServicesTest, build an unsaved Submission and load raw WODM rows in their own committed
 * unit. Each test tags its Submissions with its own creator string, such as "b1-save", and its
 * finder calls filter on that string.
 */
package testinfrastructure;

import static org.junit.Assert.*;

import com.ibm.ciolab.persistence.framework.DAOConfigurationException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity.TransactionType;
import com.ibm.ciolab.persistence.framework.MaximumResultSetSizeExceededException;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;

import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import testinfrastructure.crudapi.LuOpportunityType;
import testinfrastructure.crudapi.LuOpportunityTypeService;
import testinfrastructure.crudapi.Submission;
import testinfrastructure.crudapi.SubmissionService;
import testinfrastructure.queryapi.QueryService;
import testinfrastructure.queryapi.UserProjectsQueryMapper;

/**
 * B1: the DaoService and QueryDaoService framework on the stand-in database.
 */
public class FrameworkTest {

	private final SubmissionService service = new SubmissionService("default");

	/**
	 * The id stays null, which insert validation needs, and creator and updater get the same
	 * string, so both the created-by and the updated-by finders match a fresh row.
	 */
	static Submission submission(String createdBy, TransactionType type) {
		Submission submission = new Submission();
		submission.setSubmissionStatusCde(1L);
		submission.setCreatedBy(createdBy);
		submission.setUpdatedBy(createdBy);
		submission.setTransactionType(type);
		return submission;
	}

	/**
	 * Commit runs only if the statement succeeds, so a failing statement is never committed here;
	 * the statement is closed before the finally block, and end always runs.
	 */
	static void execute(String sql) throws Exception {
		Transaction transaction = Transaction.getInstance();
		transaction.start("execute");
		try (Statement statement = transaction.getConnectionForTransaction().createStatement()) {
			statement.execute(sql);
			transaction.commit("execute");
		} finally {
			transaction.end("execute");
		}
	}

	// B1: save inserts a new UPDATE entity, updates a persistent one, deletes a DELETE one and skips NONE
	@Test
	public void saveAppliesEachTransactionType() throws Exception {
		Submission kept = submission("b1-save", TransactionType.UPDATE);
		Submission removed = submission("b1-save", TransactionType.UPDATE);
		// Kept and removed have null ids and are inserted, and the NONE entity is skipped, so 2
		// rows come back.
		service.save(Arrays.asList(kept, removed, submission("b1-save", TransactionType.NONE)));
		List<Submission> saved = service.findByCreatedBy("b1-save");
		assertEquals(2, saved.size());

		// Rows come back ordered by SUBMISSION_ID and flagged persistent, so UPDATE on first
		// updates that row instead of inserting it.
		Submission first = saved.get(0);
		first.setUpdatedBy("b1-updated");
		first.setTransactionType(TransactionType.UPDATE);
		Submission second = saved.get(1);
		second.setTransactionType(TransactionType.DELETE);
		service.save(Arrays.asList(first, second));

		List<Submission> after = service.findByCreatedBy("b1-save");
		assertEquals(1, after.size());
		assertEquals("b1-updated", after.get(0).getUpdatedBy());
	}

	@Test
	public void nullTransactionTypeRollsBackTheWholeSave() throws Exception {
		// The first entity's insert must not survive the NullPointerException from the null type,
		// so save works as one unit.
		Submission nullType = submission("b1-null", null);
		try {
			service.save(Arrays.asList(submission("b1-null", TransactionType.UPDATE), nullType));
			fail();
		} catch (NullPointerException expected) {
		}
		assertTrue(service.findByCreatedBy("b1-null").isEmpty());
	}

	@Test
	public void innerCommitLeavesTheOuterUnitOpenAndRollbackUndoesIt() throws Exception {
		// A null name and "default" give the same instance, so the service's insert joins the
		// outer unit started here, and the outer rollback removes its row.
		Transaction transaction = Transaction.getInstance(null);
		assertSame(transaction, Transaction.getInstance("default"));
		transaction.start("outer");
		try {
			service.insert(submission("b1-nested", TransactionType.UPDATE));
			assertEquals(1, service.findByCreatedBy("b1-nested").size());
			transaction.rollback("outer");
		} finally {
			transaction.end("outer");
		}
		assertTrue(service.findByCreatedBy("b1-nested").isEmpty());
	}

	@Test
	public void multiRowQueryOverTheMaximumResultSizeThrows() throws Exception {
		// Two projects under one request, with one server each, give 2 rows, exactly the limit of
		// 2, which passes; the later extra server row makes 3 and throws.
		execute("insert into WODM.INSTANCE_REQUEST values (901, 'b1-max@x', 33)");
		execute("insert into WODM.RULE_PROJECTS values (901, 'app', 901, 'p1'), (902, 'app', 901, 'p2')");
		execute("insert into WODM.RULE_PROJECTS_BG values (901, 's1'), (902, 's2')");
		// The instance initializer runs after QueryService's constructor, so dao already exists
		// when its limit is set.
		QueryService limited = new QueryService("default") {
			{
				dao.setMaximumResultSetSize(2L);
			}
		};
		assertEquals(2, limited.getUserProjects("b1-max@x").size());
		execute("insert into WODM.RULE_PROJECTS_BG values (902, 's3')");
		try {
			limited.getUserProjects("b1-max@x");
			fail();
		} catch (MaximumResultSetSizeExceededException expected) {
		}
		// CrudDao lists are held to the same limit: the two inserted types are already more than
		// 1, so findAll throws.
		LuOpportunityTypeService types = new LuOpportunityTypeService("default") {
			{
				((CrudDao) dao).setMaximumResultSetSize(1L);
			}
		};
		for (String desc : new String[] { "B1 max 1", "B1 max 2" }) {
			LuOpportunityType type = new LuOpportunityType();
			type.setOpportunityTypeDesc(desc);
			types.insert(type);
		}
		try {
			types.findAll();
			fail();
		} catch (MaximumResultSetSizeExceededException expected) {
		}
	}

	@Test
	public void singleRowQueryWithNoRowReturnsNull() throws Exception {
		// var keeps the anonymous type, so first, which reaches the protected single-row helper,
		// can be called; a user with no rows gives null, not an exception.
		var query = new QueryService("default") {
			Object first(String user) throws Exception {
				return executeQueryInATransactionThatReturnsSingleRow(new UserProjectsQueryMapper(), user);
			}
		};
		assertNull(query.first("nobody@x"));
	}

	@Test(expected = DAOConfigurationException.class)
	public void missingPropertyKeyThrows() throws Exception {
		// With true as the second argument, a missing key throws instead of returning.
		Transaction.getDAOProperties().getProperty("no.such.key", true);
	}

	@Test(expected = NullPointerException.class)
	public void serviceWithoutDaoThrows() throws Exception {
		new com.ibm.ciolab.persistence.framework.service.DaoService().findAll();
	}
}
