/*
 * Declares a single lookup that returns one IbmUserTimeoff, given a user id, a row id and a
 * java.sql.Date start and end.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.IbmUserTimeoff;

import java.sql.Date;

public interface IIbmUserTimeoffService extends IDaoService {

    public IbmUserTimeoff findConflictingUserTimeoffRowsByTimeOverlapAndNotDeactivated(Long ibmUserId, Long id, Date effectiveDate, Date endDate) throws Exception;
}
