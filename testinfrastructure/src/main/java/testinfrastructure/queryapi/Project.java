/*
 * Serializable value object that holds one row of the user-projects query: the project id, project
 * name, bizAppName and server id. Each field starts null and changes only through its setter, and
 * UserProjectsQueryMapper fills all four.
 */
package testinfrastructure.queryapi;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class Project implements Serializable {
	
	private static final long serialVersionUID = 373407858620279835L;
	private static final Logger logger = Logger.getLogger(Project.class);
	
	private Long ruleProjectsId;
	private String ruleProjectName;
	private String bizAppName;
	private String serverId;
	
	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public Long getRuleProjectsId() {
		return ruleProjectsId;
	}

	public void setRuleProjectsId(Long ruleProjectsId) {
		this.ruleProjectsId = ruleProjectsId;
	}

	public String getRuleProjectName() {
		return ruleProjectName;
	}

	public void setRuleProjectName(String ruleProjectName) {
		this.ruleProjectName = ruleProjectName;
	}

	public String getBizAppName() {
		return bizAppName;
	}

	public void setBizAppName(String bizAppName) {
		this.bizAppName = bizAppName;
	}
	
	/**
	 * Built by reflection, so the output lists every instance field, including fields added later,
	 * with no change needed here.
	 */
	@Override
	public String toString() {
	    return ToStringBuilder.reflectionToString(this);
	}
}
