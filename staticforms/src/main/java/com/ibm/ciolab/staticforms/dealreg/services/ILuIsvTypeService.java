/*
 * A localizable lookup service that adds a single LuIsvType lookup by type description.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.staticforms.dealreg.entities.LuIsvType;

public interface ILuIsvTypeService extends ILocalizableService {

    public LuIsvType findByTypeDesc(String typeDesc) throws Exception;
}
