/*
 * A localizable lookup service that also resolves one LuOpportunityType from its description.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.staticforms.dealreg.entities.LuOpportunityType;

public interface ILuOpportunityTypeService extends ILocalizableService {

    public LuOpportunityType findByOpportunityTypeDesc(String opportunityTypeDesc) throws Exception;
}
