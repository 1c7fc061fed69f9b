package testinfrastructure.crudapi;

import com.ibm.ciolab.persistence.framework.dao.IDao;

import java.util.List;

/**
 * Finds Submissions by creator or by last updater, optionally narrowed by status code. Each finder
 * returns a List rather than the Collection returned by findAll.
 */
public interface ISubmissionDao extends IDao {
	
	/**
	 * Find Submissions by createdby string
	 *
	 * @return List
	 * @throws Exception
	 */
	List<Submission> findByCreatedBy(String createdBy) throws Exception;

	/**
	 * Find Submissions by updatedby string
	 *
	 * @return List
	 * @throws Exception
	 */
	List<Submission> findByUpdatedBy(String updatedBy) throws Exception;

	/**
	 * Find Submissions by updatedby and submissionstatus long
	 *
	 * @return List
	 * @throws Exception
	 */
	List<Submission> findByUpdatedByAndSubmissionStatusCde(String updatedBy, Long submissionStatusCde) throws Exception;

	/**
	 * Find Submissions by createdby and submissionstatus long
	 *
	 * @return List
	 * @throws Exception
	 */
	List<Submission> findByCreatedByAndSubmissionStatusCde(String createdBy, Long submissionStatusCde) throws Exception;
}
