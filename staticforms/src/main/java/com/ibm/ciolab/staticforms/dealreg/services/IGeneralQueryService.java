/*
 * Declares read-only report, count and duplicate-check queries for deal registrations. Unlike most
 * services in this package, it does not extend IDaoService. Each report method is scoped by a
 * boxed Long program id. The duplicate checks search by account name and end-user country.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.staticforms.dealreg.entities.DealregReport;
import com.ibm.ciolab.staticforms.dealreg.entities.ProgramCountPerStatus;
import com.ibm.ciolab.staticforms.dealreg.entities.SubmissionCountPerStatus;

import java.util.Collection;

public interface IGeneralQueryService {

    /**
     * This is the owner-filtered form of createDealregReport, and status takes several values at
     * once as an array.
     */
    public Collection<DealregReport> createDealregReportByOwner(String ownerName, String[] status, Long programId) throws Exception;

    public Collection<DealregReport> createDealregReport(Long programId) throws Exception;

    /**
     * This mirrors createDealregReportByOwner with the same arguments but builds the template form
     * of the report.
     */
    public Collection<DealregReport> createDealregTemplateReportByOwner(String ownerName, String[] status, Long programId) throws Exception;

    public Collection<DealregReport> createDealregTemplateReport(Long programId) throws Exception;

    public Collection<ProgramCountPerStatus> getProgramCountPerStatus() throws Exception;

    public Collection<SubmissionCountPerStatus> getSubmissionCountPerStatus() throws Exception;

    /**
     * The self and others checks share one signature, so callers pick between them only by which
     * method they call.
     */
    public Collection<DealregReport> checkDupRegforSelf(String accountName, String enduserCountry, Long programId, Long userId) throws Exception;

    public Collection<DealregReport> checkDupRegforOthers(String accountName, String enduserCountry, Long programId, Long userId) throws Exception;

    /**
     * Unlike the other queries here, this returns a primitive boolean for one request id rather
     * than a collection.
     */
    public boolean checkPrevRegistrationsStatus(String requestId) throws Exception;
}
