/*
 * Declares a query for SendEmail records belonging to one application name and send-email group
 * id, beyond the generic IDao operations.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.SendEmail;

import java.sql.SQLException;
import java.util.List;

public interface ISendEmailDao extends IDao {
	
    List<SendEmail> findChildRecords(String applicationName, String sendEmailGroupId)
            throws SQLException;
    
}
