/*
 * Declares a service contract that extends IDaoService and adds a lookup of ColumnDetails entities
 * by an integer grid id.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.ColumnDetails;

import java.util.Collection;

public interface IColumnDetailsService extends IDaoService {

    public Collection<ColumnDetails> findByGridId(int gridId) throws Exception;
}
