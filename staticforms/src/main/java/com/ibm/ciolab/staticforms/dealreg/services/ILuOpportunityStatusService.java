/*
 * A localizable status service that finds an LuOpportunityStatus by description and also declares
 * an update of a request's parent status.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.staticforms.dealreg.entities.LuOpportunityStatus;

public interface ILuOpportunityStatusService extends ILocalizableService {

    public LuOpportunityStatus findByStatusDesc(String StatusDesc) throws Exception;

    /**
     * This takes a column name, a status description, a locale id and a request id, all as
     * separate arguments.
     */
    public void updateParentStatus(String statusColumn, String statusDesc, Long localeId, String requestId) throws Exception;
}
