/*
 * Stands outside the IDaoService hierarchy and declares one call, findAllLuTables, returning a
 * Syscat collection.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.staticforms.dealreg.entities.Syscat;

import java.util.Collection;

// Not a DaoService interface
public interface ISyscatService {
    
    public Collection<Syscat> findAllLuTables() throws Exception;

}
