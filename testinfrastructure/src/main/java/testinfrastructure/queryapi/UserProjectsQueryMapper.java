/*
 * Supplies the SQL for a user's projects and turns each result row into a Project, reading columns
 * by name.
 */
package testinfrastructure.queryapi;

import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

public class UserProjectsQueryMapper extends BasicDao implements IQueryMapper {

	@Override
	public Project map(ResultSet rs) throws SQLException {
		Project vo = new Project(); 
		
		// The id goes through the inherited setNullableLong helper, while the text columns use
		// getString directly.
		vo.setRuleProjectsId(setNullableLong(rs, "RULE_PROJECTS_ID")); 
		vo.setRuleProjectName(rs.getString("RULE_PROJECT_NAME")); 
		vo.setBizAppName(rs.getString("BIZ_APP_NAME")); 	
		vo.setServerId(rs.getString("SERVER_ID")); 	

		return vo;
	}

	@Override
	public String getQuery() {
		// Subquery c keeps distinct project and server pairs, so a project on two servers gives
		// two rows, and only requests with status id 33 match.
		String query =
		 "Select b.rule_projects_id, rule_project_name, biz_app_name,server_id from wodm.instance_request a, wodm.rule_projects b, (select distinct rule_projects_id, server_id from wodm.rule_projects_bg)  c  where a.request_id = b.request_id and c.rule_projects_id = b.rule_projects_id and requester_email = ?  AND REQUEST_STATUS_CD_ID = 33";
		
		return query;
	}

}
