/*
 * Builds the SQL that lists out-of-office records ending today or later, for every user whose role
 * name matches a pattern. It replaces only getQuery and reuses the row mapping inherited from
 * UserAvailabilityQueryMapper, so its column aliases must match what that map reads. The statement
 * is a union of two selects. The first gives one row per backup assignment, with that backup's
 * program and optional state or country. The second gives one row for each time-off record with no
 * backup row, padded with nulls. Each half holds one placeholder compared with like against
 * role_name, so two values are bound.
 */
package com.ibm.ciolab.dealreg.ui.myavailability.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import org.apache.log4j.Logger;

public class AllAvailabilityQueryMapper extends UserAvailabilityQueryMapper implements IQueryMapper {

	private static final Logger LOGGER = Logger.getLogger(AllAvailabilityQueryMapper.class);
	
	@Override
	public String getQuery() {

		// Union pairs columns by position, so the null-padded second half must list its columns in
		// the same order as the first. backup_location and location_pk prefer the state over the
		// country through coalesce: state null and country set gives the country's name and id.
		// The end-date filter keeps absences still running, so an absence that ends today is
		// returned. Union drops duplicate rows, and the final order by sorts the combined result.
		String query = "select iu.email_addr as reviewer"
				+ ",iut.updated_ts"
				+ ",biu.email_addr backup"
				+ ",iut.out_office_start_dt as out_office_start_dt"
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
				+ ",deal.role r"
				+ ",deal.lu_program backup_lup"
				+ ",deal.user_program backup_up"
				+ " left outer join deal.user_country backup_uc on backup_up.user_prg_id = backup_uc.user_prg_id"
				+ " left outer join deal.user_state backup_us on backup_up.user_prg_id = backup_us.user_prg_id"
				+ " left outer join deal.lu_country backup_luc on backup_uc.country_id = backup_luc.country_id"
				+ " left outer join deal.lu_state backup_lus on backup_us.state_id = backup_lus.state_id"
				+ " where " 
				+ "iut.user_id = iu.user_id "
				+ "and bu.timeoff_id = iut.user_timeoff_id "
				+ "and bu.user_id = biu.user_id "
				+ "and ur.user_id = iu.user_id "
				+ "and bu.backup_user_id=backup_up.backup_user_id "
				+ "and backup_up.prog_id = backup_lup.program_id "
				+ "and ur.role_id = r.role_id "
				+ "and r.role_name like ?  "
				+ "and DATE(iut.OUT_OFFICE_END_DT) >= DATE(CURRENT TIMESTAMP) "
				+ "union  "
				+ "select iu.email_addr as reviewer"
				+ ",iut.updated_ts"
				+ ",null as backup"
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
				+ "and r.role_name like ?  "
				+ "and DATE(iut.OUT_OFFICE_END_DT) >= DATE(CURRENT TIMESTAMP) "
				+ "order by reviewer, out_office_start_dt, out_office_end_dt, published_ts, deactivated_ts, backup_brand, backup, backup_location";

		// The finished query is logged at debug level and also written to standard output on every
		// call.
		LOGGER.debug(query);
		System.out.println("my availibility full query..."+query.toString());
		return query;
	}
}
