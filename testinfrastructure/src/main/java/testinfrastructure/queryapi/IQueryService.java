/*
 * Declares a lookup of the projects linked to a user id.
 */
package testinfrastructure.queryapi;

import java.util.Collection;

public interface IQueryService {

	Collection<Project> getUserProjects(String userid) throws Exception;

}
