/*
 * Maps DEAL.TABDETAILS rows, with an integer TABID and a TABNAME, to TabDetails entities. The
 * getSQL_ methods give the statements and the mapFor methods give bind arrays ordered to match
 * them. TABID is never inserted, so the database assigns it. A TabId of 0 marks an entity that has
 * not been stored yet.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.ITabDetailsDao;
import com.ibm.ciolab.staticforms.dealreg.entities.TabDetails;

import java.sql.ResultSet;
import java.sql.SQLException;

public final class TabDetailsDao extends CrudDao implements ITabDetailsDao {

    protected String getSQL_FIND_BY_ID() {
        return "select TABID, TABNAME ,'Y' as PERSISTENT FROM DEAL.TABDETAILS WHERE TABID = ?   ";
      }
   
      protected String getSQL_LIST_ORDER_BY_ID() {
        return "select  TABID,TABNAME ,'Y' as PERSISTENT FROM DEAL.TABDETAILS order by    TABID   ";
      }
   
      /**
       * Only TABNAME is bound. TABID comes from the database.
       */
      protected String getSQL_INSERT() {
       return " insert into DEAL.TABDETAILS (  TABNAME "
               + " ) values (    "
               + " ? ) ";
      }
   
      /**
       * Binds TABNAME first and TABID second, the order mapForUpdate builds.
       */
      protected String getSQL_UPDATE() {
       return " update DEAL.TABDETAILS set    TABNAME = ?  "
               + " where "
               + "   TABID = ?";
      }
   
      protected String getSQL_DELETE() {
        return "delete from DEAL.TABDETAILS"
               + " where "
                + "    TABID = ? "
               + "    ";
      }

      /**
       * The trailing comma inside the initializer is legal Java and adds no element. The array
       * holds only the TabId.
       */
      protected Object[] mapForDelete(GridCapableEntity vo) {
       TabDetails tabDetails = (TabDetails) vo;
       Object[] ob =
                  {tabDetails.getTabId(),
                 };
                 return ob;
      }
    
      protected Object[] mapForUpdate(GridCapableEntity vo) {
       TabDetails tabDetails = (TabDetails) vo;
       Object[] ob =
                  {tabDetails.getTabName(),
                   tabDetails.getTabId(),
                 };
                 return ob;
      }
    
      protected Object[] mapForInsert(GridCapableEntity vo) {
       TabDetails tabDetails = (TabDetails) vo;
       Object[] ob =
                  { tabDetails.getTabName(),
                  };
     return ob;
      }
    
      @Override
      protected TabDetails mapForSelect(ResultSet resultSet) throws SQLException {
          return new TabDetails(
                  resultSet.getInt("TABID"),
                  resultSet.getString("TABNAME"),
                  resultSet.getString("persistent").equals("Y")
   ); 
      }
      
      /**
       * Zero stands for "not yet stored", so an insert is refused once a TabId has been set.
       */
      protected void validatePkForInsert(GridCapableEntity vo)
      {
       if (((TabDetails)vo).getTabId() != 0)
       throw new IllegalArgumentException("TabDetails is already created, the TabId is not 0.");
      }
   
      /**
       * The reverse rule: an entity still holding TabId 0 has never been stored and cannot be
       * updated.
       */
      protected void validatePkForUpdate(GridCapableEntity vo)
      {
       if (((TabDetails)vo).getTabId() == 0)
       throw new IllegalArgumentException("TabDetails is not created yet, the TabId is  0.");
      }
}
