/*
 * Lists the names of lookup tables by querying the DB2 catalog view syscat.tables for tables in
 * schema DEAL whose names start with LU.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.staticforms.dealreg.dao.ISyscatDao;
import com.ibm.ciolab.staticforms.dealreg.entities.Syscat;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class SyscatDao extends BasicDao implements ISyscatDao {

  private static final Logger logger = Logger.getLogger(SyscatDao.class);

  /**
   * Returns an empty list when no table matches. The statement and result set are closed in
   * finally, while the connection stays with the current transaction.
   */
  public List<Syscat> findAllLuTables() throws Exception { 
    Connection connection = null;
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    List<Syscat> vos = new ArrayList<Syscat>();
    try{
      connection = Transaction.getInstance().getConnectionForTransaction();
      preparedStatement = connection.prepareStatement(getSQL_FIND_ALL_LU_TABLES_ORDER_BY_TABNAME());
      
      resultSet = preparedStatement.executeQuery();
      
      while(resultSet.next()){
        vos.add(mapForSelect(resultSet));
      }
    }
    finally{
      close(preparedStatement, resultSet);
    }
    return vos;
  }
  
  protected Syscat mapForSelect(ResultSet resultSet) throws SQLException {
    return new Syscat(
          resultSet.getString("TABNAME"));
  }
  
  /**
   * Names are returned in ascending order. LIKE 'LU%' matches any name that begins with LU,
   * including LU on its own.
   */
  protected String getSQL_FIND_ALL_LU_TABLES_ORDER_BY_TABNAME() {
    return "select " +
            "TABNAME " +
           "from syscat.tables " +
           "where TABSCHEMA = 'DEAL' and TABNAME like 'LU%' " +
           "order by TABNAME";
  }
  
}
