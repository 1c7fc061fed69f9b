/*
 * Maps DEAL.USER_COUNTRY rows, which link a USER_PRG_ID to a COUNTRY_ID, to UserCountry entities.
 * The two ids together form the key, and both are supplied by the caller rather than generated.
 * Timestamps are never bound on insert, and an update only refreshes UPDATED_TS under an
 * optimistic check. findByUserPrgId lists one user's countries through the inherited findList.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IUserCountryDao;
import com.ibm.ciolab.staticforms.dealreg.entities.UserCountry;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class UserCountryDao extends CrudDao implements IUserCountryDao {

    protected String getSQL_FIND_BY_ID() {
        return "select   USER_PRG_ID,  COUNTRY_ID,  CREATED_TS,  UPDATED_TS,  'Y' as PERSISTENT from DEAL.USER_COUNTRY"
               + " where "
               + "  USER_PRG_ID = ? "
               + " and "
               + "  COUNTRY_ID = ? "
               + "  ";
      }
   
      protected String getSQL_LIST_ORDER_BY_ID() {
        return "select   USER_PRG_ID,  COUNTRY_ID,  CREATED_TS,  UPDATED_TS,  'Y' as PERSISTENT from "
               + " DEAL.USER_COUNTRY"
               + " order by "
               + "   USER_PRG_ID ,   COUNTRY_ID"
               + "   ";
      }
   
      /**
       * Only the two key columns are bound. CREATED_TS and UPDATED_TS are left to the database.
       */
      protected String getSQL_INSERT() {
       return " insert into DEAL.USER_COUNTRY (USER_PRG_ID,  COUNTRY_ID"
               + ") values (?,?) ";
      }
   
      /**
       * No data column besides the timestamp exists to change. The row is touched only if its
       * UPDATED_TS still equals the value the entity was read with, so a concurrent change leaves
       * no row updated.
       */
      protected String getSQL_UPDATE() {
       return " update DEAL.USER_COUNTRY set UPDATED_TS = current timestamp"
               + " where "
               + "   USER_PRG_ID = ?  "
               + " and " 
               + "    COUNTRY_ID = ?  "
               + " and"
               + " UPDATED_TS = ? "
               + " ";
      }
   
      protected String getSQL_DELETE() {
        return "delete from DEAL.USER_COUNTRY"
               + " where "
                + "    USER_PRG_ID = ? "
                + "  AND   "
                + "    COUNTRY_ID = ? "
               + "    ";
      }

      protected Object[] mapForDelete(GridCapableEntity vo) {
       UserCountry userRoleCountry = (UserCountry) vo;
       Object[] ob =
                  {userRoleCountry.getUserPrgId(),
                   userRoleCountry.getCountryId()
                 };
                 return ob;
      }
    
      /**
       * Key parts first and the old UPDATED_TS last, matching the three placeholders of
       * getSQL_UPDATE.
       */
      protected Object[] mapForUpdate(GridCapableEntity vo) {
       UserCountry userRoleCountry = (UserCountry) vo;
       Object[] ob =
                  {userRoleCountry.getUserPrgId(),
                   userRoleCountry.getCountryId(),
                   userRoleCountry.getUpdatedTs()                 
                 };
                 return ob;
      }
    
      protected Object[] mapForInsert(GridCapableEntity vo) {
       UserCountry userRoleCountry = (UserCountry) vo;
       Object[] ob = {
    		   			userRoleCountry.getUserPrgId()
                        ,userRoleCountry.getCountryId()                  
                 };
     return ob;
      }
    
      @Override
      protected UserCountry mapForSelect(ResultSet resultSet) throws SQLException {
          return new UserCountry(
     	        resultSet.getLong("USER_PRG_ID"),
            	resultSet.getLong("COUNTRY_ID"),
                  resultSet.getTimestamp("CREATED_TS"),
                  resultSet.getTimestamp("UPDATED_TS"),
                  resultSet.getString("persistent").equals("Y")
          				); 
      }
      
      /**
       * Both key parts are caller-supplied, so an insert needs each one to be non-null. Unlike the
       * generated-key DAOs, there is no check that the entity is new.
       */
      protected void validatePkForInsert(GridCapableEntity vo)
      {
       if (((UserCountry)vo).getUserPrgId() == null)
       throw new IllegalArgumentException("UserPrgId cannot be null.");
       if (((UserCountry)vo).getCountryId() == null)
       throw new IllegalArgumentException("CountryId cannot be null.");
      }
   
      /**
       * Updates and deletes match on the same two key columns, so the insert check is reused
       * unchanged.
       */
      protected void validatePkForUpdate(GridCapableEntity vo)
      {
    	  validatePkForInsert(vo);
      }

      /**
       * Returns one user's rows ordered by COUNTRY_ID. The USER_PRG_ID in the sort is constant
       * within the result.
       */
      public Collection<UserCountry> findByUserPrgId(Long userPrgId) throws Exception
      {
          return findList(getSQL_FIND_BY_USER_PRG_ID(),new Object[] { userPrgId });
      } 
      
     private String getSQL_FIND_BY_USER_PRG_ID() {
         return "select   USER_PRG_ID,  COUNTRY_ID,  CREATED_TS,  UPDATED_TS,  'Y' as PERSISTENT from "
                 + " DEAL.USER_COUNTRY"
         + " where USER_PRG_ID = ? order by "
                 + "   USER_PRG_ID ,   COUNTRY_ID"
         + "   ";
           }  
}
