/*
 * Extends IDaoService with one call that inserts child records for a request id and throws
 * SQLException.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;

import java.sql.SQLException;

public interface ISendEmailService extends IDaoService {
    public void insertChildRecords(String requestIdValue) throws SQLException;
}
