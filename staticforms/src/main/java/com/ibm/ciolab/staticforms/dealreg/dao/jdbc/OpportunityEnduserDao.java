/*
 * Maps OpportunityEnduser entities to rows of DEAL.OPPORTUNITY_ENDUSER for the generic CrudDao,
 * supplying the SQL text, parameter arrays in placeholder order and a row-to-entity mapping. Its
 * own insert chooses between two statements. The plain statement leaves CREATED_TS and UPDATED_TS
 * out, and the timestamp variant writes both from the entity when the entity already has a created
 * timestamp. Updates let the database set UPDATED_TS and match the old value taken from the
 * entity, so the entity's timestamp must be the one last read from the row. The boolean
 * IBM_REP_FLAG is stored as the string "Y" or "N".
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityEnduserDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityEnduser;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class OpportunityEnduserDao extends CrudDao implements IOpportunityEnduserDao {

	@Override
	protected String getSQL_FIND_BY_ID() {
		// The constant 'Y' AS PERSISTENT makes every row read back map to an entity whose
		// persistent flag is true in mapForSelect.
		return "select   SUBMISSION_ID, " + " FULL_ENDUSER_NAME, " + " COMPANY_GOV_URL, "
				+ " ENDUSER_CLASSIFICATION_CDE, " + " ENDUSER_INTEGRATOR, " + " FEDERAL_AGENCY_NAME, "
				+ "ISR_IOEM_RELATIONSHIP_TYPE_CDE, " + " IBM_REP_FLAG, " + " IBM_REP_NAME, " + " STREET_ADDRESS, "
				+ " CITY, " + " STATE_CDE, " + " COUNTRY_CDE, " + " ZIPCODE, " + " FIRST_CONTACT_NAME, "
				+ " FIRST_CONTACT_TITLE, " + " FIRST_CONTACT_PHONE, " + " FIRST_CONTACT_EMAIL, "
				+ " SECOND_CONTACT_NAME, " + " SECOND_CONTACT_TITLE, " + " SECOND_CONTACT_PHONE, "
				+ " SECOND_CONTACT_EMAIL, " + " CREATED_TS, " + " UPDATED_TS, " + " 'Y' as PERSISTENT "
				+ "from DEAL.OPPORTUNITY_ENDUSER where  " + " SUBMISSION_ID = ?   ";
	}

	private String getSQL_FIND_BY_SUBMISSION_ID() {
		return "select   SUBMISSION_ID, " + " FULL_ENDUSER_NAME, " + " COMPANY_GOV_URL, "
				+ " ENDUSER_CLASSIFICATION_CDE, " + " ENDUSER_INTEGRATOR, " + " FEDERAL_AGENCY_NAME, "
				+ "ISR_IOEM_RELATIONSHIP_TYPE_CDE, " + " IBM_REP_FLAG, " + " IBM_REP_NAME, " + " STREET_ADDRESS, "
				+ " CITY, " + " STATE_CDE, " + " COUNTRY_CDE, " + " ZIPCODE, " + " FIRST_CONTACT_NAME, "
				+ " FIRST_CONTACT_TITLE, " + " FIRST_CONTACT_PHONE, " + " FIRST_CONTACT_EMAIL, "
				+ " SECOND_CONTACT_NAME, " + " SECOND_CONTACT_TITLE, " + " SECOND_CONTACT_PHONE, "
				+ " SECOND_CONTACT_EMAIL, " + " CREATED_TS, " + " UPDATED_TS, " + " 'Y' as PERSISTENT "
				+ "from DEAL.OPPORTUNITY_ENDUSER where  " + " SUBMISSION_ID = ?   ";
	}

	protected String getSQL_LIST_ORDER_BY_ID() {
		// Same columns as the single-row lookup, returned for all rows in SUBMISSION_ID order.
		return "select   SUBMISSION_ID, " + " FULL_ENDUSER_NAME, " + " COMPANY_GOV_URL, "
				+ " ENDUSER_CLASSIFICATION_CDE, " + " ENDUSER_INTEGRATOR, " + " FEDERAL_AGENCY_NAME, "
				+ "ISR_IOEM_RELATIONSHIP_TYPE_CDE, " + " IBM_REP_FLAG, " + " IBM_REP_NAME, " + " STREET_ADDRESS, "
				+ " CITY, " + " STATE_CDE, " + " COUNTRY_CDE, " + " ZIPCODE, " + " FIRST_CONTACT_NAME, "
				+ " FIRST_CONTACT_TITLE, " + " FIRST_CONTACT_PHONE, " + " FIRST_CONTACT_EMAIL, "
				+ " SECOND_CONTACT_NAME, " + " SECOND_CONTACT_TITLE, " + " SECOND_CONTACT_PHONE, "
				+ " SECOND_CONTACT_EMAIL, " + " CREATED_TS, " + " UPDATED_TS, " + " 'Y' as PERSISTENT "
				+ "from  DEAL.OPPORTUNITY_ENDUSER order by    SUBMISSION_ID   ";
	}

	@Override
	protected String getSQL_INSERT() {
		// Twenty-two columns and twenty-two placeholders, matched one to one with mapForInsert;
		// CREATED_TS and UPDATED_TS are not listed, so this statement does not supply them.
		return " insert into DEAL.OPPORTUNITY_ENDUSER ( " + "  SUBMISSION_ID, "
				+ "FULL_ENDUSER_NAME , " + "    COMPANY_GOV_URL , " + "    ENDUSER_CLASSIFICATION_CDE , "
				+ "    ENDUSER_INTEGRATOR , " + "    FEDERAL_AGENCY_NAME ,"
				+ " ISR_IOEM_RELATIONSHIP_TYPE_CDE , " + "    IBM_REP_FLAG , " + "    IBM_REP_NAME , "
				+ "    STREET_ADDRESS , " + "    CITY , " + "    STATE_CDE , " + "    COUNTRY_CDE , "
				+ "    ZIPCODE , " + "    FIRST_CONTACT_NAME , " + "    FIRST_CONTACT_TITLE , "
				+ "    FIRST_CONTACT_PHONE , " + "    FIRST_CONTACT_EMAIL , " + "    SECOND_CONTACT_NAME , "
				+ "    SECOND_CONTACT_TITLE , " + "    SECOND_CONTACT_PHONE , " + "    SECOND_CONTACT_EMAIL "
				+ "       ) values ( " + "  ? , " + "    ? , " + "    ? , " + "    ? , " + "    ? , " + "    ? , "
				+ "    ? , " + "    ? , " + "    ? , " + "    ? , " + "    ? , " + "    ? , " + "    ? , " + "    ? , "
				+ "    ? , " + "    ? , " + "    ? , " + "    ? , " + "    ? , " + "    ? , " + "    ? , " + "?) ";
	}

	@Override
	protected String getSQL_UPDATE() {
		// UPDATED_TS is assigned the database's current time and is not a parameter. The
		// twenty-one SET placeholders come first, followed by SUBMISSION_ID and the entity's
		// previous UPDATED_TS, so the row changes only if its stored timestamp still equals that
		// previous value.
		return " update DEAL.OPPORTUNITY_ENDUSER set "
				+ "UPDATED_TS = current timestamp, FULL_ENDUSER_NAME = ? " + " , " + "    COMPANY_GOV_URL = ? " + " , "
				+ "    ENDUSER_CLASSIFICATION_CDE = ? " + " , " + "    ENDUSER_INTEGRATOR = ? " + " , "
				+ "    FEDERAL_AGENCY_NAME = ? " + " , " + " ISR_IOEM_RELATIONSHIP_TYPE_CDE = ? " + " , "
				+ "    IBM_REP_FLAG = ? " + " , " + "    IBM_REP_NAME = ? " + " , " + "    STREET_ADDRESS = ? " + " , "
				+ "    CITY = ? " + " , " + "    STATE_CDE = ? " + " , " + "    COUNTRY_CDE = ? " + " , "
				+ "    ZIPCODE = ? " + " , " + "    FIRST_CONTACT_NAME = ? " + " , "
				+ "    FIRST_CONTACT_TITLE = ? " + " , " + "    FIRST_CONTACT_PHONE = ? " + " , "
				+ "    FIRST_CONTACT_EMAIL = ? " + " , " + "    SECOND_CONTACT_NAME = ? " + " , "
				+ "    SECOND_CONTACT_TITLE = ? " + " , " + "    SECOND_CONTACT_PHONE = ? " + " , "
				+ "    SECOND_CONTACT_EMAIL = ? " + "        " + "where  " +

				"  SUBMISSION_ID = ? " +
				"  and UPDATED_TS = ?  ";
	}

	@Override
	protected String getSQL_DELETE() {
		// Deletes by SUBMISSION_ID alone, with no timestamp check, unlike the update.
		return "delete from DEAL.OPPORTUNITY_ENDUSER where   " + "  SUBMISSION_ID = ?     ";
	}

	protected Object[] mapForDelete(GridCapableEntity vo) {

		OpportunityEnduser opportunityEnduser = (OpportunityEnduser) vo;

		// The single value for the delete statement's SUBMISSION_ID placeholder.
		Object[] values = { opportunityEnduser.getSubmissionId() };

		return values;
	}

	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo) {

		OpportunityEnduser opportunityEnduser = (OpportunityEnduser) vo;

		// Twenty-three values: the twenty-one SET values in statement order, then SUBMISSION_ID
		// and the entity's UPDATED_TS for the WHERE clause. The boolean flag is written as "Y"
		// when true and "N" otherwise.
		Object[] values = { opportunityEnduser.getFullEnduserName() ,
				opportunityEnduser.getCompanyGovUrl() ,
				opportunityEnduser.getEnduserClassificationCde() ,
				opportunityEnduser.getEnduserIntegrator() ,
				opportunityEnduser.getFederalAgencyName() ,
				opportunityEnduser.getIsrIoemRelationshipTypeCde() ,
				opportunityEnduser.getIbmRepFlag() ? "Y": "N" ,
				opportunityEnduser.getIbmRepName() ,
				opportunityEnduser.getStreetAddress() ,
				opportunityEnduser.getCity() ,
				opportunityEnduser.getStateCde() ,
				opportunityEnduser.getCountryCde() ,
				opportunityEnduser.getZipcode() ,
				opportunityEnduser.getFirstContactName() ,
				opportunityEnduser.getFirstContactTitle() ,
				opportunityEnduser.getFirstContactPhone() ,
				opportunityEnduser.getFirstContactEmail() ,
				opportunityEnduser.getSecondContactName() ,
				opportunityEnduser.getSecondContactTitle() ,
				opportunityEnduser.getSecondContactPhone() ,
				opportunityEnduser.getSecondContactEmail() ,
				opportunityEnduser.getSubmissionId() ,
				opportunityEnduser.getUpdatedTs()};
		
		return values;
	}

	@Override
	protected Object[] mapForInsert(GridCapableEntity vo) {

		OpportunityEnduser opportunityEnduser = (OpportunityEnduser) vo;

		// Same order as the getSQL_INSERT column list, with SUBMISSION_ID first, for twenty-two
		// values in all.
		Object[] values = { opportunityEnduser.getSubmissionId() ,
				opportunityEnduser.getFullEnduserName() ,
				opportunityEnduser.getCompanyGovUrl() ,
				opportunityEnduser.getEnduserClassificationCde() ,
				opportunityEnduser.getEnduserIntegrator() ,
				opportunityEnduser.getFederalAgencyName() ,
				opportunityEnduser.getIsrIoemRelationshipTypeCde() ,
				opportunityEnduser.getIbmRepFlag() ? "Y": "N" ,
				opportunityEnduser.getIbmRepName() ,
				opportunityEnduser.getStreetAddress() ,
				opportunityEnduser.getCity() ,
				opportunityEnduser.getStateCde() ,
				opportunityEnduser.getCountryCde() ,
				opportunityEnduser.getZipcode() ,
				opportunityEnduser.getFirstContactName() ,
				opportunityEnduser.getFirstContactTitle() ,
				opportunityEnduser.getFirstContactPhone() ,
				opportunityEnduser.getFirstContactEmail() ,
				opportunityEnduser.getSecondContactName() ,
				opportunityEnduser.getSecondContactTitle() ,
				opportunityEnduser.getSecondContactPhone() ,
				opportunityEnduser.getSecondContactEmail()  };
		
		return values;
	}

	@Override
	protected OpportunityEnduser mapForSelect(ResultSet resultSet) throws SQLException {

		// SUBMISSION_ID is read with getLong, which gives 0 for an SQL NULL, while the code
		// columns go through setNullableLong. IBM_REP_FLAG is true only for exactly "Y", and an
		// SQL NULL there makes equals throw NullPointerException. The PERSISTENT constant is
		// looked up as "persistent", which works because JDBC matches column labels without regard
		// to case.
		return new OpportunityEnduser(Long.valueOf(resultSet.getLong("SUBMISSION_ID")),

				resultSet.getString("FULL_ENDUSER_NAME"),

				resultSet.getString("COMPANY_GOV_URL"),

				setNullableLong(resultSet, "ENDUSER_CLASSIFICATION_CDE"),

				resultSet.getString("ENDUSER_INTEGRATOR"),

				resultSet.getString("FEDERAL_AGENCY_NAME"),

				setNullableLong(resultSet, "ISR_IOEM_RELATIONSHIP_TYPE_CDE"),

				resultSet.getString("IBM_REP_FLAG").equals("Y"),

				resultSet.getString("IBM_REP_NAME"),

				resultSet.getString("STREET_ADDRESS"),

				resultSet.getString("CITY"),

				setNullableLong(resultSet, "STATE_CDE"),

				setNullableLong(resultSet, "COUNTRY_CDE"),

				resultSet.getString("ZIPCODE"),

				resultSet.getString("FIRST_CONTACT_NAME"),

				resultSet.getString("FIRST_CONTACT_TITLE"),

				resultSet.getString("FIRST_CONTACT_PHONE"),

				resultSet.getString("FIRST_CONTACT_EMAIL"),

				resultSet.getString("SECOND_CONTACT_NAME"),

				resultSet.getString("SECOND_CONTACT_TITLE"),

				resultSet.getString("SECOND_CONTACT_PHONE"),

				resultSet.getString("SECOND_CONTACT_EMAIL"),

				resultSet.getTimestamp("CREATED_TS"),

				resultSet.getTimestamp("UPDATED_TS"),
				
				resultSet.getString("persistent").equals("Y") );
	}

	protected void validatePkForInsert(GridCapableEntity vo) {
		// Both insert statements bind the caller-supplied SUBMISSION_ID, so a null one is rejected
		// with IllegalArgumentException before the insert code below runs.
		if ((((OpportunityEnduser) vo).getSubmissionId()) == null) {
			throw new IllegalArgumentException("The SubmissionId canno tbe null for an insert.");
		}
	}

	protected void validatePkForUpdate(GridCapableEntity vo) {

		// The update statement is keyed on SUBMISSION_ID, so a null id is rejected here with
		// IllegalArgumentException.
		if ((((OpportunityEnduser) vo).getSubmissionId()) == null) {
			throw new IllegalArgumentException("OpportunityEnduser is not created yet, the SubmissionId is null.");
		}

	}
	/**
	 * Checks the id, then runs one of two insert statements on the connection from the Transaction
	 * registered under connectionName, passing true to prepareStatement before reading
	 * getGeneratedKeys.
	 */
	public <T extends GridCapableEntity> Long insert(final T vo) throws Exception {
		validatePkForInsert(vo);
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;
		try {
			connection = Transaction.getInstance(connectionName).getConnectionForTransaction();
			// a record that already carries its created timestamp is inserted with both timestamps
			if (((OpportunityEnduser) vo).getCreatedTs() == null) {
				// Twenty-two values, with no timestamps supplied by the entity.
				Object[] values = mapForInsert(vo);
				preparedStatement = prepareStatement(connection, getSQL_INSERT(),
						true, values);
			} else {
				// Twenty-four values, so the row takes its CREATED_TS and UPDATED_TS from the
				// entity instead of leaving them unset.
				Object[] values = mapForInsertWithTimestamps(vo);
				preparedStatement = prepareStatement(connection,
						getSQL_INSERT_WITH_TIMESTAMPS(), true, values);
			}
			int affectedRows = preparedStatement.executeUpdate();
			// An insert that reports zero affected rows fails with DAOException instead of
			// returning a key.
			if (affectedRows == 0) {
				throw new DAOException("Insert operation failed, no rows affected.");
			}
			// Returns the first column of the first generated-key row, or null when the driver
			// returns no such row; only the statement and the key result set are closed here.
			generatedKeys = preparedStatement.getGeneratedKeys();
			Long insertedKeyValue = null;
			if (generatedKeys.next()) {
				insertedKeyValue = generatedKeys.getLong(1);
			}
			return insertedKeyValue;
		} finally {
			close(preparedStatement, generatedKeys);
		}
	}

	/**
	 * Same twenty-two values as mapForInsert, with CREATED_TS and UPDATED_TS appended to match
	 * getSQL_INSERT_WITH_TIMESTAMPS.
	 */
	protected Object[] mapForInsertWithTimestamps(GridCapableEntity vo) {
		OpportunityEnduser opportunityEnduser = (OpportunityEnduser) vo;

		Object[] values = { opportunityEnduser.getSubmissionId() ,
				opportunityEnduser.getFullEnduserName() ,
				opportunityEnduser.getCompanyGovUrl() ,
				opportunityEnduser.getEnduserClassificationCde() ,
				opportunityEnduser.getEnduserIntegrator() ,
				opportunityEnduser.getFederalAgencyName() ,
				opportunityEnduser.getIsrIoemRelationshipTypeCde() ,
				opportunityEnduser.getIbmRepFlag() ? "Y": "N" ,
				opportunityEnduser.getIbmRepName() ,
				opportunityEnduser.getStreetAddress() ,
				opportunityEnduser.getCity() ,
				opportunityEnduser.getStateCde() ,
				opportunityEnduser.getCountryCde() ,
				opportunityEnduser.getZipcode() ,
				opportunityEnduser.getFirstContactName() ,
				opportunityEnduser.getFirstContactTitle() ,
				opportunityEnduser.getFirstContactPhone() ,
				opportunityEnduser.getFirstContactEmail() ,
				opportunityEnduser.getSecondContactName() ,
				opportunityEnduser.getSecondContactTitle() ,
				opportunityEnduser.getSecondContactPhone() ,
				opportunityEnduser.getSecondContactEmail(), 
				opportunityEnduser.getCreatedTs(),
				opportunityEnduser.getUpdatedTs() };
		
		return values;
	}

	/**
	 * Twenty-four columns and twenty-four placeholders: the twenty-two of getSQL_INSERT plus
	 * CREATED_TS and UPDATED_TS at the end.
	 */
	protected String getSQL_INSERT_WITH_TIMESTAMPS() {
		return " insert into DEAL.OPPORTUNITY_ENDUSER ( " + "  SUBMISSION_ID, "
				+ "FULL_ENDUSER_NAME , " + "    COMPANY_GOV_URL , " + "    ENDUSER_CLASSIFICATION_CDE , "
				+ "    ENDUSER_INTEGRATOR , " + "    FEDERAL_AGENCY_NAME ,"
				+ " ISR_IOEM_RELATIONSHIP_TYPE_CDE , " + "    IBM_REP_FLAG , " + "    IBM_REP_NAME , "
				+ "    STREET_ADDRESS , " + "    CITY , " + "    STATE_CDE , " + "    COUNTRY_CDE , "
				+ "    ZIPCODE , " + "    FIRST_CONTACT_NAME , " + "    FIRST_CONTACT_TITLE , "
				+ "    FIRST_CONTACT_PHONE , " + "    FIRST_CONTACT_EMAIL , " + "    SECOND_CONTACT_NAME , "
				+ "    SECOND_CONTACT_TITLE , " + "    SECOND_CONTACT_PHONE , " + "    SECOND_CONTACT_EMAIL, "
				+ "CREATED_TS,UPDATED_TS" 
				+ ") values ( " + "  ? , " 	+ "    ? , " + "    ? , " + "    ? , " + "    ? , " 
				+ "    ? , "
				+ "    ? , " + "    ? , " + "    ? , " + "    ? , " + "    ? , " + "    ? , " + "    ? , " + "    ? , "
				+ "    ? , " + "    ? , " + "    ? , " + "    ? , " + "    ? , " + "    ? , " + "    ? , " + "?,?,?) ";
	}



}
