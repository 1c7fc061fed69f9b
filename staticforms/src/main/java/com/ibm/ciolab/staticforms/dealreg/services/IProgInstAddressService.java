/*
 * Extends IDaoService with two lookups that return ProgInstAddress collections, one keyed by a
 * Long submission id and one by a String request id.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.ProgInstAddress;

import java.util.Collection;

public interface IProgInstAddressService extends IDaoService {

    public Collection<ProgInstAddress> findBySubmissionIdExclusive(Long submissionId) throws Exception;

    public Collection<ProgInstAddress> findByRequestIdExclusive(String requestId) throws Exception;

}
