/*
 * A localizable lookup service that adds one LuProposedHwList lookup by hardware description.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.staticforms.dealreg.entities.LuProposedHwList;

public interface ILuProposedHwListService extends ILocalizableService {

    public LuProposedHwList findByHwDesc(String hwDesc) throws Exception;
}
