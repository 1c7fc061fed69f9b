/*
 * Gives read access to Excel-attachment rows of a request id by delegating to a JDBC DAO. The call
 * is wrapped in a transaction keyed by a generated name, so it commits on success or rolls back on
 * failure before ending.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.ILinuxoneExcelAttachmentsDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.LinuxoneExcelAttachmentsDao;
import com.ibm.ciolab.staticforms.dealreg.entities.ExcelAttachments;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class LinuxoneExcelAttachmentsService extends DaoService implements
	ILinuxoneExcelAttachmentsService, Serializable {

    private static final Logger logger = Logger
	    .getLogger(LinuxoneExcelAttachmentsService.class);
    /**
     * Pins the serialization version of this service class; changing it makes previously
     * serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 6659369906715748214L;

    public LinuxoneExcelAttachmentsService() {
	super();

	setDAO(new LinuxoneExcelAttachmentsDao());
    }

    @Override
    public Collection<ExcelAttachments> findByRequestId(String requestId)
	    throws Exception {
	Transaction transaction = Transaction.getInstance();
	Long methodGuid = random.nextLong() + System.currentTimeMillis();
	String methodName = methodGuid.toString();
	Collection<ExcelAttachments> vos = new ArrayList<ExcelAttachments>();
	try {
	    transaction.start(methodName);
	    ILinuxoneExcelAttachmentsDao dao = (ILinuxoneExcelAttachmentsDao) this.dao;
	    vos = dao.findByRequestId(requestId);
	    transaction.commit(methodName);
	} catch (Exception t) {
	    // Logging first means the failure is recorded even if rollback then throws; the finally
	    // block still calls end.
	    logger.error(t);
	    transaction.rollback(methodName);
	    throw t;
	} finally {
	    transaction.end(methodName);
	}
	return vos;
    }

}
