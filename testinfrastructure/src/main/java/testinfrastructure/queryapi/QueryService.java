/*
 * Runs the user-project lookup through the inherited QueryDaoService, with a new
 * UserProjectsQueryMapper and the user id on each call.
 */
package testinfrastructure.queryapi;

import com.ibm.ciolab.persistence.framework.service.QueryDaoService;

import java.util.Collection;

import org.apache.log4j.Logger;

public class QueryService extends QueryDaoService implements IQueryService{

	private static final Logger logger = Logger.getLogger(QueryService.class);

	public QueryService(String connectionName) {
		super(connectionName);
	}


/**
 * The user id is the query's only parameter and is compared against requester_email.
 */
public Collection<Project> getUserProjects(String userid) throws Exception{ 
	return executeQueryInATransactionThatReturnsMultiRows(new UserProjectsQueryMapper(), userid);
	}
}
