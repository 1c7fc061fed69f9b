/*
 * A localizable lookup service that also resolves one LuRegistrationType from a registration type
 * description.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.staticforms.dealreg.entities.LuRegistrationType;

public interface ILuRegistrationTypeService extends ILocalizableService {

    public LuRegistrationType findByRegType(String regTypeDesc) throws Exception;
}
