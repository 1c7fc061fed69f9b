/*
 * Runs each sample service end to end on the "default" connection, reusing FrameworkTest's helpers
 * to build Submissions and to load WODM rows. Each test checks both what a write returns and what
 * the finders then read back, including the empty or null result for a value that has no row.
 */
package testinfrastructure;

import static org.junit.Assert.*;

import com.ibm.ciolab.persistence.framework.GridCapableEntity.TransactionType;

import java.util.List;

import org.junit.Test;

import testinfrastructure.crudapi.LuOpportunityType;
import testinfrastructure.crudapi.LuOpportunityTypeService;
import testinfrastructure.crudapi.Submission;
import testinfrastructure.crudapi.SubmissionService;
import testinfrastructure.queryapi.Project;
import testinfrastructure.queryapi.QueryService;

public class SampleServicesTest {

	// B2: Submission CRUD and its four finders; the owner is stored apart from the creator
	@Test
	public void submissionCrudAndFinders() throws Exception {
		SubmissionService service = new SubmissionService("default");
		Submission created = FrameworkTest.submission("b2-creator", TransactionType.UPDATE);
		created.setOwner("b2-owner");
		// insert returns the generated id, and findByPk reads the row back flagged persistent from
		// the 'Y' column.
		Long id = service.insert(created);
		Submission found = service.findByPk(id);
		assertEquals("b2-owner", found.getOwner());
		assertTrue(found.isPersistent());

		found.setUpdatedBy("b2-updater");
		found.setSubmissionStatusCde(2L);
		// After the update the row has status 2 and updater "b2-updater", so the created-by finder
		// with status 1 comes back empty while the updated-by finder with status 2 finds it.
		service.update(found);
		assertEquals(1, service.findByCreatedBy("b2-creator").size());
		assertEquals(id, service.findByUpdatedBy("b2-updater").get(0).getSubmissionId());
		assertEquals(1, service.findByUpdatedByAndSubmissionStatusCde("b2-updater", 2L).size());
		assertTrue(service.findByCreatedByAndSubmissionStatusCde("b2-creator", 1L).isEmpty());
		assertTrue(service.findAll().contains(found));

		// Once the row is deleted, findByPk gives null, not an exception.
		service.delete(found);
		assertNull(service.findByPk(id));
	}

	@Test
	public void submissionPkValidation() throws Exception {
		SubmissionService service = new SubmissionService("default");
		Submission withId = FrameworkTest.submission("b2-pk", TransactionType.UPDATE);
		// Insert refuses a set id, and update refuses a null one, both with
		// IllegalArgumentException.
		withId.setSubmissionId(1L);
		try {
			service.insert(withId);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		try {
			service.update(FrameworkTest.submission("b2-pk", TransactionType.UPDATE));
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	// B3: opportunity-type insert with its case-insensitive duplicate check, find by description
	@Test
	public void opportunityTypeInsertRefusesDuplicateDescription() throws Exception {
		LuOpportunityTypeService service = new LuOpportunityTypeService("default");
		LuOpportunityType type = new LuOpportunityType();
		type.setOpportunityTypeDesc("B3 Upgrade");
		Long id = service.insert(type);
		// The lookup by description ignores case, so "b3 UPGRADE" finds "B3 Upgrade", and the
		// duplicate check that follows likewise refuses a variant that differs only in case.
		assertEquals(id, service.findByOpportunityTypeDesc("b3 UPGRADE").getOpportunityTypeId());

		LuOpportunityType duplicate = new LuOpportunityType();
		duplicate.setOpportunityTypeDesc("B3 UPGRADE");
		try {
			service.insert(duplicate);
			fail();
		} catch (RuntimeException expected) {
			assertTrue(expected.getMessage().startsWith("Another Opportunity Type Desc record"));
		}
		assertNull(service.findByOpportunityTypeDesc("B3 none"));
	}

	// B4: a user's rule projects, one row per project and server
	@Test
	public void userProjects() throws Exception {
		// Expected result: only "rules" on "srv", and only once, though its server row is stored
		// twice and the same user has a second request whose project "old" is not returned.
		FrameworkTest.execute("insert into WODM.INSTANCE_REQUEST values (801, 'b4@x', 33), (802, 'b4@x', 34)");
		FrameworkTest.execute("insert into WODM.RULE_PROJECTS values (801, 'app', 801, 'rules'), (802, 'app', 802, 'old')");
		FrameworkTest.execute("insert into WODM.RULE_PROJECTS_BG values (801, 'srv'), (801, 'srv'), (802, 'srv')");
		// The cast narrows the returned list to Project so the fields can be checked.
		List<Project> projects = (List<Project>) new QueryService("default").getUserProjects("b4@x");
		assertEquals(1, projects.size());
		assertEquals("rules", projects.get(0).getRuleProjectName());
		assertEquals("srv", projects.get(0).getServerId());
		assertEquals(Long.valueOf(801), projects.get(0).getRuleProjectsId());
	}
}
