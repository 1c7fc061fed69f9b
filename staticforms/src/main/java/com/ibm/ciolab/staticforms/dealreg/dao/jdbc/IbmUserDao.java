/*
 * Maps rows of DEAL.IBM_USER to IbmUser objects for the inherited CrudDao operations. SQL comes
 * from the getSQL_ methods and bind values from the mapFor methods, whose array order must follow
 * each statement's placeholders. Users are keyed by USER_ID alone, which the INSERT never writes.
 * Extra finders look users up by e-mail address without regard to case, and by role membership
 * through DEAL.ROLE and DEAL.USER_ROLE, returning role results sorted by e-mail address.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IIbmUserDao;
import com.ibm.ciolab.staticforms.dealreg.entities.IbmUser;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final  class  IbmUserDao extends CrudDao implements  IIbmUserDao
{
     /**
      * The constant 'Y' AS PERSISTENT makes mapForSelect mark every fetched user as persisted.
      */
     protected String  getSQL_FIND_BY_ID()
    {
        return  "select   USER_ID,  EMAIL_ADDR,  CREATED_BY,  UPDATED_BY,  CREATED_TS,  " +
                "UPDATED_TS,  'Y' as PERSISTENT from DEAL.IBM_USER where   USER_ID = ?   ";
    }

    protected String  getSQL_LIST_ORDER_BY_ID()
    {
       return  "select   USER_ID,  EMAIL_ADDR,  CREATED_BY,  UPDATED_BY,  CREATED_TS,  " +
               "UPDATED_TS,  'Y' as PERSISTENT from  DEAL.IBM_USER order by    USER_ID   ";
    }  

    protected String  getSQL_INSERT()
    {

      // USER_ID and both timestamps are not listed, so only the three values from mapForInsert are
      // bound, in this order.
      return  " insert into DEAL.IBM_USER (  " +
              " EMAIL_ADDR ,  " +
              "   CREATED_BY ,  " +
              "   UPDATED_BY " +
              "       ) values (  " +
              " ? ,  " +
              "   ? ,  " +
              "   ? " +
              "       ) ";
    }
    
    protected String  getSQL_UPDATE()
    {
      // Matches only when UPDATED_TS still equals the value read earlier, then sets it to the
      // current timestamp, so a later update carrying the stale value changes no row. CREATED_BY
      // is rewritten as well.
      return  " update DEAL.IBM_USER set " +
              "UPDATED_TS = current timestamp,  " +
              "EMAIL_ADDR = ?  ,  " +
              "   CREATED_BY = ?  ,  " +
              "   UPDATED_BY = ?  " +
              "       " +
              "where    USER_ID = ?  and UPDATED_TS = ?   ";
    }

    protected String  getSQL_DELETE()
    {
      return "delete from DEAL.IBM_USER where     USER_ID = ?    " +
             " " ;
    }

    
    protected  Object[] mapForDelete( GridCapableEntity  vo)
    {
        final IbmUser  ibmUser = (IbmUser) vo;
       final Object[] values = { ibmUser.getUserId()   };

      return  values;

    }

    protected  Object[] mapForUpdate( GridCapableEntity  vo)
    {
       final IbmUser  ibmUser =(IbmUser) vo;

       // The three SET values come first, then USER_ID and the old UPDATED_TS for the WHERE
       // clause.
       final Object[] values = {
                   ibmUser.getEmailAddr() , ibmUser.getCreatedBy() ,
                   ibmUser.getUpdatedBy() , ibmUser.getUserId() ,
                   ibmUser.getUpdatedTs()
       };
      return  values;
    }

    protected  Object[] mapForInsert( GridCapableEntity  vo)
    {
        final IbmUser  ibmUser = (IbmUser) vo;   
       
       final Object[] values = {
                   ibmUser.getEmailAddr() , ibmUser.getCreatedBy() , ibmUser.getUpdatedBy() };

       return  values;
    }
    
    @Override
    protected IbmUser mapForSelect(ResultSet resultSet) throws SQLException
    {
        return  new IbmUser(
                resultSet.getLong("USER_ID") , resultSet.getString("EMAIL_ADDR") , resultSet.getString("CREATED_BY") ,
                resultSet.getString("UPDATED_BY") , resultSet.getTimestamp("CREATED_TS") , 
                resultSet.getTimestamp("UPDATED_TS") , resultSet.getString("persistent").equals("Y") ? true : false  );
    }

    protected  void  validatePkForInsert(GridCapableEntity  vo)
    {

        // A user with an id already set is rejected, because the INSERT does not write USER_ID.
        if( ( (IbmUser) vo).getUserId() != null) throw
         new IllegalArgumentException("IbmUser is already created, the UserId is not null.");
    }

    protected  void  validatePkForUpdate(GridCapableEntity  vo)
    {
        if(   ( (IbmUser) vo).getUserId() == null) throw
         new IllegalArgumentException("IbmUser is not created yet, the UserId is null.");

    }
    
    public IbmUser findByEmailAddress(String backupEmailAddr) throws Exception {      
        // Both sides go through ucase, so an argument in mixed case matches the stored address in
        // any case.
        return  (IbmUser) find(getSQL_FIND_BY_EMAIL_ADDR() ,  new Object[]{ backupEmailAddr });
    }  
    
     private String  getSQL_FIND_BY_EMAIL_ADDR()
    {
        
        return  "select   USER_ID,  EMAIL_ADDR,  CREATED_BY,  UPDATED_BY,  CREATED_TS,  " +
                "UPDATED_TS,  'Y' as PERSISTENT from DEAL.IBM_USER where ucase(EMAIL_ADDR) = ucase(?)";
    }
    
    /**
     * The role name is compared without case. A user appears once for each USER_ROLE row that ties
     * them to a role of that name.
     */
    public Collection<IbmUser> findUsersWithRole(String roleName) throws Exception {
        return  findList(getSQL_FIND_USERS_WITH_ROLE_ORDER_BY_EMAIL_ADDR(), new Object[]{roleName});        
    }   
    
    protected String getSQL_FIND_USERS_WITH_ROLE_ORDER_BY_EMAIL_ADDR()
    {
        StringBuffer sqlBuffer = new StringBuffer();       
        sqlBuffer.append("select iu.USER_ID,  iu.EMAIL_ADDR,  iu.CREATED_BY,  iu.UPDATED_BY,  iu.CREATED_TS,  iu.UPDATED_TS,  'Y' as PERSISTENT");
        sqlBuffer.append(" from DEAL.ROLE r, DEAL.USER_ROLE ur, DEAL.IBM_USER iu");
        sqlBuffer.append(" where ucase(r.ROLE_NAME) = ucase(?)");
        sqlBuffer.append(" and iu.USER_ID = ur.USER_ID");
        sqlBuffer.append(" and r.ROLE_ID = ur.ROLE_ID");
        sqlBuffer.append(" order by iu.email_addr");
                       
        return sqlBuffer.toString();
    }
    
    
    public Collection<IbmUser> findUsersWithExclusiveRole(String roleName) throws Exception {
        return  findList(getSQL_FIND_USERS_WITH_EXCLUSIVE_ROLE_ORDER_BY_EMAIL_ADDR(), new Object[]{roleName});        
    }
    
    
    protected String getSQL_FIND_USERS_WITH_EXCLUSIVE_ROLE_ORDER_BY_EMAIL_ADDR()
    {
        StringBuffer sqlBuffer = new StringBuffer();       
        sqlBuffer.append("select iu.USER_ID,  iu.EMAIL_ADDR,  iu.CREATED_BY,  iu.UPDATED_BY,  iu.CREATED_TS,  iu.UPDATED_TS,  'Y' as PERSISTENT");
        sqlBuffer.append(" from DEAL.ROLE r, DEAL.USER_ROLE ur, DEAL.IBM_USER iu");
        sqlBuffer.append(" where ucase(r.ROLE_NAME) = ucase(?)");
        sqlBuffer.append(" and iu.USER_ID = ur.USER_ID");
        sqlBuffer.append(" and r.ROLE_ID = ur.ROLE_ID");
        // The subquery keeps e-mail addresses whose users have exactly one USER_ROLE row in total,
        // across all roles, so a user holding the requested role plus any other is left out.
        // Counting is grouped by EMAIL_ADDR, so two user rows sharing an address add up their role
        // rows.
        sqlBuffer.append(" and iu.EMAIL_ADDR in");
        sqlBuffer.append(" (");
        sqlBuffer.append("select iu.EMAIL_ADDR");
        sqlBuffer.append(" from DEAL.IBM_USER iu");
        sqlBuffer.append(" inner join DEAL.USER_ROLE ur ON iu.USER_ID = ur.USER_ID");
        sqlBuffer.append(" group by iu.EMAIL_ADDR");
        sqlBuffer.append(" having count(ur.USER_ID) = 1");
        sqlBuffer.append(") ");                
        sqlBuffer.append("order by iu.email_addr");
                       
        return sqlBuffer.toString();

    }  
    
    
    public Collection<IbmUser> findUsersWithAnyRole() throws Exception {
        // An empty argument array is passed because this query has no placeholder.
        return  findList(getSQL_FIND_USERS_WITH_ANY_ROLE_ORDER_BY_EMAIL_ADDR(), new Object[]{});        
    }   
    
    protected String getSQL_FIND_USERS_WITH_ANY_ROLE_ORDER_BY_EMAIL_ADDR()
    {
        StringBuffer sqlBuffer = new StringBuffer();       
        sqlBuffer.append("select iu.USER_ID,  iu.EMAIL_ADDR,  iu.CREATED_BY,  iu.UPDATED_BY,  iu.CREATED_TS,  iu.UPDATED_TS,  'Y' as PERSISTENT");
        sqlBuffer.append(" from DEAL.IBM_USER iu");
        // EXISTS returns each user at most once however many roles they hold, and users with no
        // USER_ROLE row are left out.
        sqlBuffer.append(" where exists (select 1 from DEAL.USER_ROLE ur where ur.USER_ID = iu.USER_ID)");
        sqlBuffer.append(" order by iu.email_addr");
                       
        return sqlBuffer.toString();
    }
}
