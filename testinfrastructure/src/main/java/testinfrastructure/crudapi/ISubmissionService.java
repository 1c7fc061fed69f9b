package testinfrastructure.crudapi;

import com.ibm.ciolab.persistence.framework.service.IDaoService;

import java.util.List;

/**
 * These are the service-side versions of the ISubmissionDao finders, with the same signatures. The
 * transactional CRUD methods come from IDaoService.
 */
public interface ISubmissionService extends IDaoService {

	/**
	 * Retrieve Submissions by createdBy string
	 * @return
	 * @throws Exception
	 */
	List<Submission> findByCreatedBy(String createdBy) throws Exception;

	/**
	 * Retrieve Submissions by updatedBy string
	 * @return
	 * @throws Exception
	 */
	List<Submission> findByUpdatedBy(String updatedBy) throws Exception;

	/**
	 * Retrieve Submissions by updatedBy and SubmissionStatus long
	 * @return
	 * @throws Exception
	 */
	List<Submission> findByUpdatedByAndSubmissionStatusCde(String updatedBy, Long submissionStatusCde) throws Exception;

	/**
	 * Retrieve Submissions by CreatedBy and SubmissionStatus long
	 * @return
	 * @throws Exception
	 */
	List<Submission> findByCreatedByAndSubmissionStatusCde(String createdBy, Long submissionStatusCde) throws Exception;
}
