/*
 * Declares a service contract with one update, keyed by a string request id, that reports an int
 * result.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;

public interface IExportToNotesv2Service extends IDaoService {

    public int updateSentoBpmTsField(String requestId) throws Exception;
}
