/*
 * Stores per-user column preferences for a grid in DEAL.USER_COLUMN_PREF, keyed by a generated
 * USER_PREF_PK, with USER_ID, GRID_FK and the preference text COL_PREF. It provides SQL text and
 * ordered bind arrays for basic reads and writes, plus a lookup by user and grid.
 * updateByUserIdTabIdAndGridId chains these steps. It first resolves a tab and grid pair to a grid
 * key through GridDetailsDao, then loads the user's preference for that grid, and then rewrites
 * its COL_PREF.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IUserColumnPrefDao;
import com.ibm.ciolab.staticforms.dealreg.entities.GridDetails;
import com.ibm.ciolab.staticforms.dealreg.entities.UserColumnPref;

import java.sql.ResultSet;
import java.sql.SQLException;

public final class UserColumnPrefDao extends CrudDao implements IUserColumnPrefDao {

    protected String getSQL_FIND_BY_ID() {
        return "select USER_PREF_PK, USER_ID, GRID_FK, COL_PREF ,'Y' as PERSISTENT FROM DEAL.USER_COLUMN_PREF WHERE USER_PREF_PK = ?   ";
      }
   
      protected String getSQL_LIST_ORDER_BY_ID() {
        return "select USER_PREF_PK, USER_ID, GRID_FK, COL_PREF ,'Y' as PERSISTENT FROM DEAL.USER_COLUMN_PREF ORDER BY USER_PREF_PK   ";
      }
   
      /**
       * USER_PREF_PK is left to the database. The three binds follow mapForInsert's order.
       */
      protected String getSQL_INSERT() {
       return " insert into DEAL.USER_COLUMN_PREF (  USER_ID, GRID_FK, COL_PREF"
               + " ) values (  "
               + "?, ?, ? ) ";
      }
   
      protected String getSQL_UPDATE() {
       return " update DEAL.USER_COLUMN_PREF set USER_ID = ?, GRID_FK = ?, COL_PREF = ?  "
               + " where "
               + "   USER_PREF_PK = ?";
      }
   
      protected String getSQL_DELETE() {
        return "delete from DEAL.USER_COLUMN_PREF"
               + " where "
                + "    USER_PREF_PK = ? "
               + "    ";
      }

      protected Object[] mapForDelete(GridCapableEntity vo) {
       UserColumnPref gridColDefn = (UserColumnPref) vo;
       Object[] ob =
                  {gridColDefn.getUserPrefPk(),
                 };
                 return ob;
      }
    
      /**
       * Order is USER_ID, GRID_FK and COL_PREF for the SET list, then the key for the WHERE
       * clause, matching getSQL_UPDATE.
       */
      protected Object[] mapForUpdate(GridCapableEntity vo) {
       UserColumnPref gridColDefn = (UserColumnPref) vo;
       Object[] ob =
                  {gridColDefn.getUserId(),
                	 gridColDefn.getGridFk(),
                	 gridColDefn.getColPref(),
                	 gridColDefn.getUserPrefPk(),
                 };
                 return ob;
      }
    
      protected Object[] mapForInsert(GridCapableEntity vo) {
       UserColumnPref gridColDefn = (UserColumnPref) vo;
       Object[] ob =
                  { gridColDefn.getUserId(),
               	 gridColDefn.getGridFk(),
              	 gridColDefn.getColPref()
                  };
     return ob;
      }
    
      @Override
      protected UserColumnPref mapForSelect(ResultSet resultSet) throws SQLException {
          return new UserColumnPref(
                  resultSet.getInt("USER_PREF_PK"),
                  resultSet.getString("USER_ID"),
                  resultSet.getInt("GRID_FK"),
                  resultSet.getString("COL_PREF"),
                  resultSet.getString("persistent").equals("Y")
   ); 
      }
      
      /**
       * A stored preference has a non-zero key, so only entities still at 0 may be inserted.
       */
      protected void validatePkForInsert(GridCapableEntity vo)
      {
       if (((UserColumnPref)vo).getUserPrefPk() != 0)
       throw new IllegalArgumentException("UserColumnPref is already created, the UserPrefPk is not 0.");
      }
   
      protected void validatePkForUpdate(GridCapableEntity vo)
      {
       if (((UserColumnPref)vo).getUserPrefPk() == 0)
       throw new IllegalArgumentException("UserColumnPref is not created yet, the UserPrefPk is 0.");
      }
      
      /**
       * Runs the user-and-grid query through the inherited find and casts its result. The
       * arguments bind in the order USER_ID, then GRID_FK.
       */
      public UserColumnPref findByUserIdAndGridFk(String userId, int gridFk) throws Exception
      {
       return (UserColumnPref) find(getSQL_FIND_BY_USER_ID_AND_GRID_FK(),new Object[] { userId, gridFk });
      } 
      

     private String getSQL_FIND_BY_USER_ID_AND_GRID_FK() {
        return "select USER_PREF_PK, USER_ID, GRID_FK, COL_PREF ,'Y' as PERSISTENT FROM DEAL.USER_COLUMN_PREF WHERE USER_ID = ? "
        	+ " AND GRID_FK = ? ";
      }

      /**
       * Resolves the grid key with tabId passed first to findByTabIdAndGridId, although this
       * method receives gridId first. If the user has no stored preference for that grid, nothing
       * is written: no row is inserted.
       */
      public void updateByUserIdTabIdAndGridId(String userId, int gridId, int tabId, String colPref) throws Exception {
    	  GridDetails gridDetailsVO = null;
    	  GridDetailsDao gridDetailsDAO = new GridDetailsDao();
    	  gridDetailsVO = gridDetailsDAO.findByTabIdAndGridId(tabId, gridId);
    	  // The key of the matched GridDetails row is what USER_COLUMN_PREF stores in GRID_FK.
    	  UserColumnPref vo =findByUserIdAndGridFk(userId,gridDetailsVO.getGridPk());
    	  if(vo != null)
    	  {
    	  // Only COL_PREF changes. The update statement still rewrites USER_ID and GRID_FK, but
    	  // with the values just loaded.
    	  vo.setColPref(colPref);
    	  update(vo);
    	  }
      }
}
