/*
 * Reads one user's out-of-office records with their backups and maps each result row into a
 * UserAvailabilityInternal. getQuery returns a union holding the user's email as a placeholder in
 * each half. The first half gives a row per backup assignment, and the second gives a row for each
 * time-off record that has no backup. map builds the entity, whose constructor derives the status,
 * and then sets the source table from whichever location-name column is non-null.
 * AllAvailabilityQueryMapper inherits map with its own query, so the aliases read here bind both
 * queries.
 */
package com.ibm.ciolab.dealreg.ui.myavailability.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.myavailability.entities.UserAvailabilityInternal;
import com.ibm.ciolab.dealreg.ui.myavailability.entities.UserLocation;
import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class UserAvailabilityQueryMapper extends BasicDao implements IQueryMapper {

	private static final Logger LOGGER = Logger.getLogger(UserAvailabilityQueryMapper.class);
	
	public String getQuery() {

		// Rows are kept only when the absence starts today or later, so one that began yesterday
		// and ends tomorrow is not returned. The user_role join requires the user to hold at least
		// one role. A user with several roles yields repeated rows, which the union then
		// collapses.
		String query = "select iu.email_addr as reviewer"
				+ ",biu.email_addr backup"
				+ ",iut.updated_ts"
				+ ",iut.out_office_start_dt  as out_office_start_dt"
				+ ",iut.out_office_end_dt as out_office_end_dt"
				+ ",iut.published_ts as published_ts"
				+ ",iut.deactivated_ts as deactivated_ts"
				+ ",backup_up.federal"
				+ ",backup_lup.program_name as backup_brand"
				+ ",coalesce(backup_lus.state_name, backup_luc.country_name) as backup_location"
				+ ",backup_luc.country_name as backup_country_name"
				+ ",backup_lus.state_name as backup_state_name"
				+ ",iut.user_timeoff_id"
				+ ",coalesce(backup_lus.state_id, backup_luc.country_id) as location_pk"
				+ " from "
				+ "deal.ibm_user_timeoff iut "
				+ ",deal.ibm_user iu"
				+ ",deal.backup_user bu"
				+ ",deal.ibm_user biu"
				+ ",deal.user_role ur"
				+ ",deal.lu_program backup_lup "
				+ ",deal.user_program backup_up "
				+ " left outer join deal.user_country backup_uc on backup_up.user_prg_id = backup_uc.user_prg_id"
				+ " left outer join deal.user_state backup_us on backup_up.user_prg_id = backup_us.user_prg_id"
				+ " left outer join deal.lu_country backup_luc on backup_uc.country_id = backup_luc.country_id"
				+ " left outer join deal.lu_state backup_lus on backup_us.state_id = backup_lus.state_id"
				+ " where " 
				+ "iut.user_id = iu.user_id "
				+ "and bu.timeoff_id = iut.user_timeoff_id "
				+ "and iu.email_addr = ? "
				+ "and bu.user_id = biu.user_id "
				+ "and ur.user_id = iu.user_id "
				+ "and bu.backup_user_id=backup_up.backup_user_id "
				+ "and backup_up.prog_id = backup_lup.program_id "
				+ "and DATE(iut.OUT_OFFICE_START_DT)>=DATE (CURRENT TIMESTAMP) "
				+ "union  "
				+ "select iu.email_addr as reviewer"
				+ ",null as backup"
				+ ",iut.updated_ts"
				+ ",iut.out_office_start_dt as out_office_start_dt"
				+ ",iut.out_office_end_dt as out_office_end_dt"
				+ ",iut.published_ts as published_ts"
				+ ",iut.deactivated_ts as deactivated_ts"
				+ ",null as federal"
				+ ",null as backup_brand"
				+ ",null as backup_location"
				+ ",null as backup_country_name"
				+ ",null as backup_state_name"
				+ ",iut.user_timeoff_id"
				+ ",null as location_pk"
				+ " from "
				+ "deal.ibm_user_timeoff iut"
				+ ",deal.ibm_user iu"
				+ ",deal.user_role ur"
				+ ",deal.role r"
				+ " where "
				+ "iut.user_id = iu.user_id "
				+ "and ur.user_id = iu.user_id "
				+ "and ur.role_id = r.role_id "
				+ "and not exists (select 1 from deal.backup_user nbu where iut.user_timeoff_id = nbu.timeoff_id) "
				+ "and iu.email_addr = ? "
				+ "and DATE(iut.OUT_OFFICE_START_DT)>=DATE (CURRENT TIMESTAMP) "
				+ "order by reviewer, out_office_start_dt, out_office_end_dt, published_ts, deactivated_ts, backup_brand, backup, backup_location";

		LOGGER.debug(query);
		System.out.println("user availibility full query.."+query.toString());
		return query;
	}

	@Override
	public UserAvailabilityInternal map(ResultSet rs) throws SQLException {
		// The argument order must follow the constructor's parameter list. federal and location_pk
		// go through the inherited BasicDao helpers setNonNullableBoolean and setNullableLong.
		// getLong on user_timeoff_id returns 0 if the column is SQL null, per JDBC.
		UserAvailabilityInternal vo = new UserAvailabilityInternal(
				rs.getString("reviewer"),
				rs.getString("backup"),
				rs.getDate("out_office_start_dt"),
				rs.getDate("out_office_end_dt"),
				rs.getTimestamp("published_ts"),
				rs.getTimestamp("deactivated_ts"),
				rs.getString("backup_brand"),
				rs.getString("backup_location"),
				setNonNullableBoolean(rs, "federal"),
				rs.getLong("user_timeoff_id"),
				setNullableLong(rs, "location_pk"),
				rs.getTimestamp("updated_ts")
		);
		// The state name is checked first, matching the query's coalesce preference for state.
		// Example: state null and country set gives LU_COUNTRY. Rows from the no-backup half have
		// both names null and get NONE.
		String sourceTable = rs.getString("backup_state_name");
		if(sourceTable!=null){
			vo.setSourceTable(UserLocation.SourceTable.LU_STATE);
		}else if((sourceTable=rs.getString("backup_country_name"))!=null){
			vo.setSourceTable(UserLocation.SourceTable.LU_COUNTRY);
		}else{
			vo.setSourceTable(UserLocation.SourceTable.NONE);
		}
		return vo;
	}
}
