/*
 * A localizable lookup service that also resolves one LuIsrIoemRelation from its type description.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.staticforms.dealreg.entities.LuIsrIoemRelation;

public interface ILuIsrIoemRelationService extends ILocalizableService {

    public LuIsrIoemRelation findByTypeDesc(String typeDesc) throws Exception;
}
