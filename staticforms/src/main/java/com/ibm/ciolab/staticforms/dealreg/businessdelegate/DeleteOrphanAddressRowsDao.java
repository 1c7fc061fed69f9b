/*
 * Deletes address rows that no prog_inst_address row references with a non-null submission_id or
 * request_id. It runs on the current Transaction's connection.
 */
package com.ibm.ciolab.staticforms.dealreg.businessdelegate;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.BasicDao;

import java.sql.Connection;
import java.sql.PreparedStatement;

public class DeleteOrphanAddressRowsDao extends BasicDao{
	/**
	 * Under SQL NOT IN rules, a null address_id returned by either subquery makes the condition
	 * match no row.
	 */
	private String sqlDelete="delete from deal.address where address_id not in " 
	+"(select address_id from deal.prog_inst_address where submission_id is not null) and "
	+"address_id not in (select address_id from deal.prog_inst_address where request_id is not null)";
    public void deleteOrphanedAddressRows() throws Exception{    

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        try
        {
            connection = Transaction.getInstance().getConnectionForTransaction();
            preparedStatement = prepareStatement(connection, sqlDelete, false);
            preparedStatement.executeUpdate();
        }
        finally
        {
        	 // Only the statement is closed here; the connection belongs to the Transaction and
        	 // stays open.
        	 close(preparedStatement);
        }
    }
}
