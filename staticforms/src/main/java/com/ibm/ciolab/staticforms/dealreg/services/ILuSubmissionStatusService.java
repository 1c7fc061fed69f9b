/*
 * A localizable lookup service that also resolves one LuSubmissionStatus from its status
 * description.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.staticforms.dealreg.entities.LuSubmissionStatus;

public interface ILuSubmissionStatusService extends ILocalizableService {

    public LuSubmissionStatus findByStatusDesc(String statusDesc) throws Exception;
}
