/*
 * A localizable lookup service that also resolves one LuCurrentSalesStage from its sales stage
 * description.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.staticforms.dealreg.entities.LuCurrentSalesStage;

public interface ILuCurrentSalesStageService extends ILocalizableService {

    public LuCurrentSalesStage findBySalesStageDesc(String CurrentSalesStageDesc) throws Exception;
}
