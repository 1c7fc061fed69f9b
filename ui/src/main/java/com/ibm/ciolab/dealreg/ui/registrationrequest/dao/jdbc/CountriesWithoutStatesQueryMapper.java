/*
 * Supplies the query that lists countries in the default locale that have no rows in lu_state.
 */
package com.ibm.ciolab.dealreg.ui.registrationrequest.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import org.apache.log4j.Logger;

/**
 * Overrides only getQuery, so rows are mapped by the inherited map method.
 */
public class CountriesWithoutStatesQueryMapper extends UsAndCanadaStateProviceQueryMapper implements IQueryMapper {

	private static final Logger LOGGER=Logger.getLogger(CountriesWithoutStatesQueryMapper.class);

	@Override
	public String getQuery(){

		// Countries in the default locale that have no states.
		String query="select luc.country_name as location,'LU_COUNTRY' as source_table,luc.country_id as pk,luc.locale_id "
				+ "from deal.lu_country luc,deal.lu_locale l "
				+ "where luc.country_id not in (select country_cde from deal.lu_state) "
				+ "and luc.locale_id = l.locale_id and l.default_locale = 'Y' "
				+ "order by location";
		LOGGER.debug(query);
		return query;
	}
}
