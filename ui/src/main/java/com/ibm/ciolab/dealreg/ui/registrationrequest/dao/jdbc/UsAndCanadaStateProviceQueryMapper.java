/*
 * Lists state and province names for the default locale, sorted by country code and then by name.
 * Each result row becomes a CountryStateUnion whose source table is LU_STATE.
 */
package com.ibm.ciolab.dealreg.ui.registrationrequest.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.registrationrequest.entities.CountryStateUnion;
import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class UsAndCanadaStateProviceQueryMapper extends BasicDao implements
		IQueryMapper {
	
	private static final Logger LOGGER = Logger.getLogger(UsAndCanadaStateProviceQueryMapper.class);

	public UsAndCanadaStateProviceQueryMapper() {
	}

	/**
	 * No values are bound into this query, so every call returns the same SQL text.
	 */
	public String getQuery() {
		 StringBuilder buff = new StringBuilder()
				.append("select state_name as location")
				.append(",'LU_STATE' as source_table")
				.append(",lus.state_id as pk")
				.append(",lus.locale_id")
				.append(" from deal.lu_state lus ,deal.lu_locale l")
				.append(" where lus.locale_id = l.locale_id")
				.append(" and l.default_locale = 'Y'")
				.append(" order by country_cde, location");

		String query = buff.toString();
		LOGGER.debug(query);
		return query;
	}

	/**
	 * Columns are read by their upper-case aliases. getLong returns 0 when state_id is SQL NULL.
	 */
	@Override
	public CountryStateUnion map(ResultSet rs) throws SQLException {
		CountryStateUnion vo = new CountryStateUnion();
		vo.setLocation(rs.getString("LOCATION"));
		vo.setPk(rs.getLong("PK"));
		vo.setSourceTable(rs.getString("SOURCE_TABLE"));
		return vo;
	}
}
