/*
 * A localizable lookup service that also resolves one LuIntermediateStatus by a Long status id.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.staticforms.dealreg.entities.LuIntermediateStatus;

public interface ILuIntermediateStatusService extends ILocalizableService {

    public LuIntermediateStatus findByStatusId(Long statusId) throws Exception;
}
