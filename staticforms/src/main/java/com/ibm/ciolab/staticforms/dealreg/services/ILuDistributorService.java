/*
 * Localizable distributor lookups: one LuDistributor matched on name, program id and country id,
 * plus a collection narrowed by distributor country id alone.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.staticforms.dealreg.entities.LuDistributor;

import java.util.Collection;

public interface ILuDistributorService extends ILocalizableService {

    public LuDistributor findByDistributorNameProgramCountry(String distributorName, Long programId, Long distributorCountryId) throws Exception;

    public Collection<LuDistributor> getUniqDistributorNames(Long distributorCountryId) throws Exception;
}
