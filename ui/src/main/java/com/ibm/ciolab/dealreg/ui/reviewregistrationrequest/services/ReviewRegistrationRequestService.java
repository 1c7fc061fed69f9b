/*
 * Backs the review screens for registration requests: it reads and writes review outcomes and
 * their attachments, decision and ballot email logs, request flags and numbers, duplicate links,
 * customers and blocked accounts. Attachment, comment, email-log and customer writes choose brand
 * DAOs from the first character of the request id (P, L, U, S, V, X or H). The flag setters and
 * the registration-number update instead probe each brand's opportunity table until one returns
 * the row. Methods that use brand DAOs or the inherited dao open a Transaction under a fresh key
 * string, commit on success, roll back and rethrow on error, and end it in finally.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.services;

import com.ibm.ciolab.dealreg.ui.registrationrequest.entities.DuplicateRegistrationRequest;
import com.ibm.ciolab.dealreg.ui.registrationrequest.entities.RegistrationRequest;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc.AdminReportRequestCommentsQueryMapper;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc.AllEmailsQueryMapper;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc.AllRequestAttachmentsQueryMapper;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc.BpBallotEmailLogByRequestIdAndEmailIdQueryMapper;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc.BpDecisionAttachmentLogByEmailIdQueryMapper;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc.BpDecisionEmailLogByRequestIdAndEmailIdQueryMapper;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc.BpDecisionEmailLogByRequestIdQueryMapper;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc.CustomerByProgramByRegNumberQueryMapper;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc.CustomerWithAccountChecksByIdQueryMapper;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc.DuplicateRegistrationRequestByRequestIdQueryMapper;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc.InsertReviewAttachmentQueryMapper;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc.OpportunityRevOutcomeByUniqueIdsQueryMapper;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc.OpportunityRevOutcomeQueryMapper;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc.RegistrationRequestByRequestIdsForHistoryQueryMapper;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc.RegistrationRequestByRequestIdsQueryMapper;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc.RequestAttentionsQueryMapper;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc.RequestCommentsQueryMapper;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc.ReviewAttachmentsQueryMapper;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc.ReviewerEmailQueryMapper;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc.SearchCustomerQueryMapper;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc.SearchRegistrationRequestsQueryMapper;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc.TemplatesByAccountChecksQueryMapper;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc.TemplatesQueryMapper;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc.UpdateJumpballQueryMapper;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.entities.BpDecisionEmailWithAttachmentsLog;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.entities.RequestAttention;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.entities.RequestHistorySentToBpm;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.entities.SearchDetails;
import com.ibm.ciolab.dealreg.ui.utils.OpportunityBrandChecker;
import com.ibm.ciolab.persistence.framework.DAOConfigurationException;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.persistence.framework.service.QueryDaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpHvecDecisionAttachmentLogDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpHvecDecisionEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpLenovooemDecisionAttachmentLogDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpLenovooemDecisionEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpLinuxoneDecisionAttachmentLogDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpLinuxoneDecisionEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpPowerDecisionAttachmentLogDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpPowerDecisionEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpPureflexDecisionAttachmentLogDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpPureflexDecisionEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpStorageDecisionAttachmentLogDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpStorageDecisionEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpSystemxDecisionAttachmentLogDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpSystemxDecisionEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityHvecDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityHvecRevAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityHvecRevOutcomeDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityLenovooemDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityLenovooemRevAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityLenovooemRevOutcomeDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityLinuxoneDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityLinuxoneRevAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityLinuxoneRevOutcomeDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityPowerDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityPowerRevAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityPowerRevOutcomeDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityPureflexDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityPureflexRevAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityPureflexRevOutcomeDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityStorageDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityStorageRevAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityStorageRevOutcomeDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunitySystemxDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunitySystemxRevAttachmentDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunitySystemxRevOutcomeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.BlockedAccount;
import com.ibm.ciolab.staticforms.dealreg.entities.BpBallotEmailLog;
import com.ibm.ciolab.staticforms.dealreg.entities.BpDecisionAttachmentLog;
import com.ibm.ciolab.staticforms.dealreg.entities.BpDecisionEmailLog;
import com.ibm.ciolab.staticforms.dealreg.entities.Customer;
import com.ibm.ciolab.staticforms.dealreg.entities.CustomerByProgram;
import com.ibm.ciolab.staticforms.dealreg.entities.DuplicateOpportunity;
import com.ibm.ciolab.staticforms.dealreg.entities.EmailTemplate;
import com.ibm.ciolab.staticforms.dealreg.entities.IbmUser;
import com.ibm.ciolab.staticforms.dealreg.entities.Opportunity;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityHvec;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityLenovooem;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityLinuxone;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityPower;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityPureflex;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevAttachment;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevOutcome;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityStorage;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunitySystemx;
import com.ibm.ciolab.staticforms.dealreg.services.BlockedAccountService;
import com.ibm.ciolab.staticforms.dealreg.services.CustomerByProgramService;
import com.ibm.ciolab.staticforms.dealreg.services.DuplicateOpportunityService;
import com.ibm.ciolab.staticforms.dealreg.services.IbmUserService;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Implements IReviewRegistrationRequestService on top of QueryDaoService, whose inherited random,
 * dao and executeQueryInATransaction helpers are used throughout. DAOs and services are created
 * fresh inside each call rather than held in fields, so the only state this class itself declares
 * is the logger.
 */
public class ReviewRegistrationRequestService extends QueryDaoService implements IReviewRegistrationRequestService{
  
  /**
   * Instance logger for this class. The anonymous query mapper in getRequestHistorySentToBPM also
   * writes through it, logging its SQL text on every getQuery call.
   */
  Logger logger = Logger.getLogger(ReviewRegistrationRequestService.class);
  
  /**
   * Returns one Customer per customer id for a name and client id search. The query yields one row
   * per customer-and-program pair, each carrying its program at index 0 of getCustomerByPrograms,
   * and consecutive rows with the same custId are folded into the first of them. Only adjacent
   * rows are merged, so rows of one customer that the query does not return next to each other
   * would produce separate entries.
   */
  @Override
  public List<Customer> searchCustomer(String custName, String clientId) throws SQLException, Exception {
    List<Customer> result = new ArrayList<Customer>();
    
    IQueryMapper mapper = new SearchCustomerQueryMapper(custName, clientId);
    // No bind values are passed: custName and clientId reach the query only through the mapper's
    // constructor on the previous line.
    Collection<Customer> withRepeats = executeQueryInATransactionThatReturnsMultiRows(mapper, new Object[]{});
    //Remove duplicates and combine customerByPrograms
    Customer lastCustomer = null;
    for(Customer w : withRepeats) {
      // Example: rows (id 7, program A), (7, B), (9, C) give two customers, 7 holding [A, B] and 9
      // holding [C]. The second row's program is appended to the first row's list and the second
      // row itself is dropped.
      if(lastCustomer == null || !lastCustomer.getCustId().equals(w.getCustId())) {
        result.add(w);
        lastCustomer = w;
      } else {
        // get(0) throws IndexOutOfBoundsException if a repeated row carries an empty program list,
        // and the whole search then fails.
        lastCustomer.getCustomerByPrograms().add(w.getCustomerByPrograms().get(0));
      }
    }
    return result;
  }
  
  /**
   * Saves a reviewer's outcome for one request task. The brand picked from requestId's first
   * character decides the outcome DAO, attachment DAO and configured table name. An existing row
   * is found by reviewId when given, else by requestId, taskName, taskId and processId; it is
   * updated in place if found, otherwise o itself is inserted and receives the new id. Afterwards
   * every attachment linked to the resulting review id is marked visible to reviewers, all in one
   * transaction, so a failure in that loop also undoes the outcome write.
   */
  @Override
  public void updateComment(OpportunityRevOutcome o) throws Exception {
    // Values are copied out of o up front and used to update a found row. taskName only serves to
    // locate the row and is never written on update, whereas the insert path stores o as a whole.
    Long reviewId = null;
    reviewId = o.getReviewId();
    String requestId = o.getRequestId();
    String emailAddr = o.getEmailAddr();
    String taskName = o.getTaskName();
    String roleName = o.getRoleName();
    String response = o.getResponse();
    String comments = o.getComments();
    Long reasonCode = o.getReasonCode();
    Long taskId = o.getTaskId();
    Long processId = o.getProcessId();
    
    Transaction transaction = Transaction.getInstance();
    // Builds the key that tags this transaction: a random long plus the current milliseconds,
    // summed with silent long overflow and turned into decimal text. For example, -5 plus 1000
    // gives "995". The same string is handed to start, commit, rollback and end.
    Long methodGuid = random.nextLong() + System.currentTimeMillis();
    String methodName = methodGuid.toString();
    try {
      transaction.start(methodName);
      
      OpportunityBrandChecker checker = new OpportunityBrandChecker();
      // The first character is the brand code. A null requestId throws NullPointerException and an
      // empty one StringIndexOutOfBoundsException, and both reach the catch block and roll back. A
      // prefix outside P, L, U, S, V, X and H matches no branch, so nothing is written and the
      // empty transaction commits.
      String brandPrefix = requestId.substring(0,1);
      if (brandPrefix.equals("P")) {
            OpportunityRevAttachment daoAttachment = new OpportunityRevAttachment();
            CrudDao dao = new OpportunityPowerRevOutcomeDao();
            OpportunityPowerRevAttachmentDao daoAttachmentPower = new OpportunityPowerRevAttachmentDao();
            OpportunityRevOutcome updateEntity;
            //Check that reviewId is defined.  If not, get comments by requestId and task
            if(reviewId == null) {
              // Without a reviewId the row is looked up by its natural key through the inherited
              // dao, with the table name read from the brand's table property. The bind order
              // requestId, taskName, taskId, processId must match the placeholders this mapper
              // builds.
              IQueryMapper mapper = new OpportunityRevOutcomeQueryMapper(Transaction.getDAOProperties().getProperty("name.power.table",true));
              updateEntity = (OpportunityRevOutcome)this.dao.executeQueryThatReturnsSingleRow(mapper,new Object[]{requestId, taskName, taskId, processId});
            } else {
              // With a reviewId the brand DAO loads by primary key. A null result goes to the
              // insert path below instead of failing.
              updateEntity = (OpportunityRevOutcome) dao.findByPk(new Object[]{reviewId});
            }
            // Only email, role, response, comments, reason code, task id and process id are copied
            // onto the stored row. Its request id, task name and own id keep their stored values,
            // and o gets no reviewId on this path.
            if(updateEntity != null) {
              updateEntity.setEmailAddr(emailAddr);
              updateEntity.setRoleName(roleName);
              updateEntity.setResponse(response);
              updateEntity.setComments(comments);
              updateEntity.setReasonCode(reasonCode);
              updateEntity.setTaskId(taskId);
              updateEntity.setProcessId(processId);
              dao.update(updateEntity);
              // reviewId is now taken from the stored row. This matters when the lookup went by
              // natural key and the caller passed no id.
              reviewId = updateEntity.getReviewId();
            } else {
              // insert returns the generated key, and it is written back into o so the caller sees
              // the id of the new row.
              reviewId = dao.insert(o);
              o.setReviewId(reviewId);
            }
            // The visibility sweep reads the attachments by outcome id and flips each one to
            // visible, issuing one update per attachment. With no linked attachments the loop does
            // nothing.
            if(reviewId != null) {
              Collection<OpportunityRevAttachment> revAttachments = daoAttachmentPower.findByOutcomeReviewId(reviewId);
                for (OpportunityRevAttachment revAttach: revAttachments) {
                  revAttach.setVisibleToReviewer(true);
                  daoAttachmentPower.update(revAttach);
                }
            }
        } else if (brandPrefix.equals("L")) {
            OpportunityRevAttachment daoAttachment = new OpportunityRevAttachment();
            // Same find-then-update-or-insert flow as the P branch, using the L brand's outcome
            // DAO, attachment DAO and table property.
            CrudDao dao = new OpportunityLinuxoneRevOutcomeDao();
            OpportunityLinuxoneRevAttachmentDao daoAttachmentLinuxone = new OpportunityLinuxoneRevAttachmentDao();
            OpportunityRevOutcome updateEntity;
            //Check that reviewId is defined.  If not, get comments by requestId and task
            if(reviewId == null) {
              IQueryMapper mapper = new OpportunityRevOutcomeQueryMapper(Transaction.getDAOProperties().getProperty("name.linuxone.table",true));
              updateEntity = (OpportunityRevOutcome)this.dao.executeQueryThatReturnsSingleRow(mapper,new Object[]{requestId, taskName, taskId, processId});
            } else {
              updateEntity = (OpportunityRevOutcome) dao.findByPk(new Object[]{reviewId});
            }
            if(updateEntity != null) {
              updateEntity.setEmailAddr(emailAddr);
              updateEntity.setRoleName(roleName);
              updateEntity.setResponse(response);
              updateEntity.setComments(comments);
              updateEntity.setReasonCode(reasonCode);
              updateEntity.setTaskId(taskId);
              updateEntity.setProcessId(processId);
              dao.update(updateEntity);
              reviewId = updateEntity.getReviewId();
            } else {
              reviewId = dao.insert(o);
              o.setReviewId(reviewId);
            }
            if(reviewId != null) {
              Collection<OpportunityRevAttachment> revAttachments = daoAttachmentLinuxone.findByOutcomeReviewId(reviewId);
                for (OpportunityRevAttachment revAttach: revAttachments) {
                  revAttach.setVisibleToReviewer(true);
                  daoAttachmentLinuxone.update(revAttach);
                }
            }
        } else if (brandPrefix.equals("U")) {
            // The U branch repeats the flow with its own outcome and attachment DAOs and table
            // property.
            CrudDao dao = new OpportunityPureflexRevOutcomeDao();
            OpportunityPureflexRevAttachmentDao daoAttachmentPureflex = new OpportunityPureflexRevAttachmentDao();
            OpportunityRevOutcome updateEntity;
            //Check that reviewId is defined.  If not, get comments by requestId and task
            if(reviewId == null) {
              IQueryMapper mapper = new OpportunityRevOutcomeQueryMapper(Transaction.getDAOProperties().getProperty("name.pureflex.table",true));
              updateEntity = (OpportunityRevOutcome)this.dao.executeQueryThatReturnsSingleRow(mapper,new Object[]{requestId, taskName, taskId, processId});
            } else {
              updateEntity = (OpportunityRevOutcome) dao.findByPk(new Object[]{reviewId});
            }
            if(updateEntity != null) {
              updateEntity.setEmailAddr(emailAddr);
              updateEntity.setRoleName(roleName);
              updateEntity.setResponse(response);
              updateEntity.setComments(comments);
              updateEntity.setReasonCode(reasonCode);
              updateEntity.setTaskId(taskId);
              updateEntity.setProcessId(processId);
              dao.update(updateEntity);
              reviewId = updateEntity.getReviewId();
            } else {
              reviewId = dao.insert(o);
              o.setReviewId(reviewId);
            }
            if(reviewId != null) {
              Collection<OpportunityRevAttachment> revAttachments = daoAttachmentPureflex.findByOutcomeReviewId(reviewId);
                for (OpportunityRevAttachment revAttach: revAttachments) {
                  revAttach.setVisibleToReviewer(true);
                  daoAttachmentPureflex.update(revAttach);
                }
            }
        } else if (brandPrefix.equals("S")) {
            // The S branch repeats the flow with its own outcome and attachment DAOs and table
            // property.
            CrudDao dao = new OpportunityStorageRevOutcomeDao();
            OpportunityStorageRevAttachmentDao daoAttachmentStorage = new OpportunityStorageRevAttachmentDao();
            OpportunityRevOutcome updateEntity;
            //Check that reviewId is defined.  If not, get comments by requestId and task
            if(reviewId == null) {
              IQueryMapper mapper = new OpportunityRevOutcomeQueryMapper(Transaction.getDAOProperties().getProperty("name.storage.table",true));
              updateEntity = (OpportunityRevOutcome)this.dao.executeQueryThatReturnsSingleRow(mapper,new Object[]{requestId, taskName, taskId, processId});
            } else {
              updateEntity = (OpportunityRevOutcome) dao.findByPk(new Object[]{reviewId});
            }
            if(updateEntity != null) {
              updateEntity.setEmailAddr(emailAddr);
              updateEntity.setRoleName(roleName);
              updateEntity.setResponse(response);
              updateEntity.setComments(comments);
              updateEntity.setReasonCode(reasonCode);
              updateEntity.setTaskId(taskId);
              updateEntity.setProcessId(processId);
              dao.update(updateEntity);
              reviewId = updateEntity.getReviewId();
            } else {
              reviewId = dao.insert(o);
              o.setReviewId(reviewId);
            }
            if(reviewId != null) {
              Collection<OpportunityRevAttachment> revAttachments = daoAttachmentStorage.findByOutcomeReviewId(reviewId);
                for (OpportunityRevAttachment revAttach: revAttachments) {
                  revAttach.setVisibleToReviewer(true);
                  daoAttachmentStorage.update(revAttach);
                }
            }
        } else if (brandPrefix.equals("V")) {
            // The V branch repeats the flow with its own outcome and attachment DAOs and table
            // property.
            CrudDao dao = new OpportunityLenovooemRevOutcomeDao();
            OpportunityLenovooemRevAttachmentDao daoAttachmentLenovooem = new OpportunityLenovooemRevAttachmentDao();
            OpportunityRevOutcome updateEntity;
            //Check that reviewId is defined.  If not, get comments by requestId and task
            if(reviewId == null) {
              IQueryMapper mapper = new OpportunityRevOutcomeQueryMapper(Transaction.getDAOProperties().getProperty("name.lenovooem.table",true));
              updateEntity = (OpportunityRevOutcome)this.dao.executeQueryThatReturnsSingleRow(mapper,new Object[]{requestId, taskName, taskId, processId});
            } else {
              updateEntity = (OpportunityRevOutcome) dao.findByPk(new Object[]{reviewId});
            }
            if(updateEntity != null) {
              updateEntity.setEmailAddr(emailAddr);
              updateEntity.setRoleName(roleName);
              updateEntity.setResponse(response);
              updateEntity.setComments(comments);
              updateEntity.setReasonCode(reasonCode);
              updateEntity.setTaskId(taskId);
              updateEntity.setProcessId(processId);
              dao.update(updateEntity);
              reviewId = updateEntity.getReviewId();
            } else {
              reviewId = dao.insert(o);
              o.setReviewId(reviewId);
            }
            if(reviewId != null) {
              Collection<OpportunityRevAttachment> revAttachments = daoAttachmentLenovooem.findByOutcomeReviewId(reviewId);
                for (OpportunityRevAttachment revAttach: revAttachments) {
                  revAttach.setVisibleToReviewer(true);
                  daoAttachmentLenovooem.update(revAttach);
                }
            }
        } else if (brandPrefix.equals("X")) {
            CrudDao dao = new OpportunitySystemxRevOutcomeDao();
            OpportunitySystemxRevAttachmentDao daoAttachmentSystemx = new OpportunitySystemxRevAttachmentDao();
            OpportunityRevOutcome updateEntity;
            //Check that reviewId is defined.  If not, get comments by requestId and task
            if(reviewId == null) {
              IQueryMapper mapper = new OpportunityRevOutcomeQueryMapper(Transaction.getDAOProperties().getProperty("name.systemx.table",true));
              updateEntity = (OpportunityRevOutcome)this.dao.executeQueryThatReturnsSingleRow(mapper,new Object[]{requestId, taskName, taskId, processId});
            } else {
              updateEntity = (OpportunityRevOutcome) dao.findByPk(new Object[]{reviewId});
            }
            if(updateEntity != null) {
              // Unlike the P, L, U, S and V branches, the X branch also writes requestId back onto
              // the found row before updating it.
              updateEntity.setRequestId(requestId);
              updateEntity.setEmailAddr(emailAddr);
              updateEntity.setRoleName(roleName);
              updateEntity.setResponse(response);
              updateEntity.setComments(comments);
              updateEntity.setReasonCode(reasonCode);
              updateEntity.setTaskId(taskId);
              updateEntity.setProcessId(processId);
              dao.update(updateEntity);
              reviewId = updateEntity.getReviewId();
            } else {
              reviewId = dao.insert(o);
              o.setReviewId(reviewId);
            }
            if(reviewId != null) {
              Collection<OpportunityRevAttachment> revAttachments = daoAttachmentSystemx.findByOutcomeReviewId(reviewId);
                for (OpportunityRevAttachment revAttach: revAttachments) {
                  revAttach.setVisibleToReviewer(true);
                  daoAttachmentSystemx.update(revAttach);
                }
            }
        } else if(brandPrefix.equals("H")) {
            CrudDao dao = new OpportunityHvecRevOutcomeDao();
            OpportunityHvecRevAttachmentDao daoAttachmentHvec = new OpportunityHvecRevAttachmentDao();
            OpportunityRevOutcome updateEntity;
            //Check that reviewId is defined.  If not, get comments by requestId and task
            if(reviewId == null) {
              IQueryMapper mapper = new OpportunityRevOutcomeQueryMapper(Transaction.getDAOProperties().getProperty("name.hvec.table",true));
              updateEntity = (OpportunityRevOutcome)this.dao.executeQueryThatReturnsSingleRow(mapper,new Object[]{requestId, taskName, taskId, processId});
            } else {
              updateEntity = (OpportunityRevOutcome) dao.findByPk(new Object[]{reviewId});
            }
            if(updateEntity != null) {
              // Like X, the H branch also rewrites requestId on the found row; otherwise it
              // follows the same steps.
              updateEntity.setRequestId(requestId);
              updateEntity.setEmailAddr(emailAddr);
              updateEntity.setRoleName(roleName);
              updateEntity.setResponse(response);
              updateEntity.setComments(comments);
              updateEntity.setReasonCode(reasonCode);
              updateEntity.setTaskId(taskId);
              updateEntity.setProcessId(processId);
              dao.update(updateEntity);
              reviewId = updateEntity.getReviewId();
            } else {
              reviewId = dao.insert(o);
              o.setReviewId(reviewId);
            }
            if(reviewId != null) {
              Collection<OpportunityRevAttachment> revAttachments = daoAttachmentHvec.findByOutcomeReviewId(reviewId);
                for (OpportunityRevAttachment revAttach: revAttachments) {
                  revAttach.setVisibleToReviewer(true);
                  daoAttachmentHvec.update(revAttach);
                }
                
            }
        }
      // Commit is reached only after the chosen branch finished, including every attachment
      // visibility update.
      transaction.commit(methodName);
    } catch (Exception t) {
      // Any exception is logged, rolled back under the same key and rethrown unchanged. end runs
      // in finally whether the body succeeded or failed.
      logger.error(t);
      transaction.rollback(methodName);
      throw t;
    } finally {
      transaction.end(methodName);
    }
  }
  
  /**
   * Inserts o as a new outcome row in the brand table picked by requestId's first character and
   * stores the generated key on o. Unlike updateComment it never looks for an existing row and
   * leaves attachments alone. An unknown prefix inserts nothing, yet the transaction still
   * commits.
   */
  @Override
  public void insertComment(OpportunityRevOutcome o) throws Exception {

    String requestId = o.getRequestId();
    String emailAddr = o.getEmailAddr();
    String taskName = o.getTaskName();
    String roleName = o.getRoleName();
    String response = o.getResponse();
    String comments = o.getComments();
    Long reasonCode = o.getReasonCode();
    Long taskId = o.getTaskId();
    Long processId = o.getProcessId();

    
    Transaction transaction = Transaction.getInstance();
    Long methodGuid = random.nextLong() + System.currentTimeMillis();
    String methodName = methodGuid.toString();
    try {
      // Even this single insert runs in a transaction, so a failure is logged, rolled back and
      // rethrown the same way as in the multi-step methods.
      transaction.start(methodName);
      
      String brandPrefix = requestId.substring(0,1);
      // Every branch does the same insert and setReviewId pair; only the outcome DAO class differs
      // per brand code.
      if (brandPrefix.equals("P")) {
            CrudDao dao = new OpportunityPowerRevOutcomeDao();
            Long reviewId = dao.insert(o);
            o.setReviewId(reviewId);
        } else if (brandPrefix.equals("L")) {
            CrudDao dao = new OpportunityLinuxoneRevOutcomeDao();
            Long reviewId = dao.insert(o);
            o.setReviewId(reviewId);
        } else if (brandPrefix.equals("U")) {
            CrudDao dao = new OpportunityPureflexRevOutcomeDao();
            Long reviewId = dao.insert(o);
            o.setReviewId(reviewId);
        } else if (brandPrefix.equals("S")) {
            CrudDao dao = new OpportunityStorageRevOutcomeDao();
            Long reviewId = dao.insert(o);
            o.setReviewId(reviewId);
        } else if (brandPrefix.equals("V")) {
            CrudDao dao = new OpportunityLenovooemRevOutcomeDao();
            Long reviewId = dao.insert(o);
            o.setReviewId(reviewId);
        } else if (brandPrefix.equals("X")) {
            CrudDao dao = new OpportunitySystemxRevOutcomeDao();
            Long reviewId = dao.insert(o);
            o.setReviewId(reviewId);
        } else if (brandPrefix.equals("H")) {
            CrudDao dao = new OpportunityHvecRevOutcomeDao();
            Long reviewId = dao.insert(o);
            o.setReviewId(reviewId);
        }
      transaction.commit(methodName);
    } catch (Exception t) {
      logger.error(t);
      transaction.rollback(methodName);
      throw t;
    } finally {
      transaction.end(methodName);
    }
  }
  
  /**
   * Lists the review attachments for one request task. The first character of requestId selects an
   * upper-case brand name, which is passed to ReviewAttachmentsQueryMapper as the table name. The
   * four arguments are then bound in the order requestId, taskName, taskId, processId.
   */
  @Override
  public List<OpportunityRevAttachment> getReviewAttachments(String requestId, String taskName, Long taskId, Long processId) throws Exception {
    Transaction transaction = Transaction.getInstance();
    Long methodGuid = random.nextLong() + System.currentTimeMillis();
    String methodName = methodGuid.toString();
    try {
      transaction.start(methodName);
      
      String tablePrefix = requestId.substring(0,1);
      // Stays null for a prefix outside the seven codes, and the mapper is then built with a null
      // table name.
      String tableName = null;
      if(tablePrefix.equals("H")) {
          tableName = "HVEC";
      }else if(tablePrefix.equals("P")) {
          tableName = "POWER";
      }else if(tablePrefix.equals("U")) {
          tableName = "PUREFLEX";
      }else if(tablePrefix.equals("S")) {
          tableName = "STORAGE";
      }else if(tablePrefix.equals("L")) {
          tableName = "LINUXONE";
      }else if(tablePrefix.equals("V")) {
          tableName = "LENOVOOEM";
      }else if(tablePrefix.equals("X")) {
          tableName = "SYSTEMX";
      }
      IQueryMapper mapper = new ReviewAttachmentsQueryMapper(tableName);
      // The query goes through the inherited helper while this method's own transaction key is
      // open. The rows are copied into a new ArrayList before commit, so the returned list is
      // complete before the transaction closes.
      Collection<OpportunityRevAttachment> tempList = executeQueryInATransactionThatReturnsMultiRows(mapper, new Object[]{requestId, taskName, taskId, processId});
      List<OpportunityRevAttachment> result = new ArrayList<OpportunityRevAttachment>();
      result.addAll(tempList);
      transaction.commit(methodName);
      return result;
    } catch (Exception t) {
      logger.error(t);
      transaction.rollback(methodName);
      throw t;
    } finally {
      transaction.end(methodName);
    }
      
    }
  
  /**
   * Loads one review attachment by primary key from the brand attachment table picked by
   * requestId's first character. For a prefix outside the seven codes o stays null, so the
   * findByPk call throws NullPointerException, which is logged, rolled back and rethrown.
   */
  @Override
  public OpportunityRevAttachment getReviewAttachmentById(Long reviewAttachmentId, String requestId) throws Exception {
    Transaction transaction = Transaction.getInstance();
    Long methodGuid = random.nextLong() + System.currentTimeMillis();
    String methodName = methodGuid.toString();
    try {
      transaction.start(methodName);

      OpportunityBrandChecker checker = new OpportunityBrandChecker();
      String brandPrefix = requestId.substring(0,1);
      if(brandPrefix == null) {
        transaction.commit(methodName);
        return null;
      }
      Object o = null;
      if (brandPrefix.equals("P")) {
          o = new OpportunityPowerRevAttachmentDao();
      } else if (brandPrefix.equals("U")) {
          o = new OpportunityPureflexRevAttachmentDao();
      } else if (brandPrefix.equals("S")) {
          o = new OpportunityStorageRevAttachmentDao();
      } else if (brandPrefix.equals("L")) {
          o = new OpportunityLinuxoneRevAttachmentDao();
      } else if (brandPrefix.equals("V")) {
          o = new OpportunityLenovooemRevAttachmentDao();
      } else if (brandPrefix.equals("X")) {
          o = new OpportunitySystemxRevAttachmentDao();
      } else if (brandPrefix.equals("H")) {
          o = new OpportunityHvecRevAttachmentDao();
      } 
      // The DAO is held as Object and cast to CrudDao for the key lookup, which takes a
      // one-element array holding reviewAttachmentId. The result is returned as found, after
      // commit.
      OpportunityRevAttachment result = (OpportunityRevAttachment) ((CrudDao) o).findByPk(new Object[]{reviewAttachmentId});
      transaction.commit(methodName);
      return result;
    } catch (Exception t) {
      logger.error(t);
      transaction.rollback(methodName);
      throw t;
    } finally {
      transaction.end(methodName);
    }
  }
  
  /**
   * Stores one review attachment against an outcome row of the brand chosen by requestId's first
   * character, creating that outcome when needed. It returns revAttachment with its new id and
   * outcome id set. The attachment is stored hidden from reviewers; updateComment flips the
   * attachments of an outcome to visible when it saves that outcome.
   */
  @Override
  public OpportunityRevAttachment addReviewAttachment(String requestId, String taskName, Long taskId, Long processId, OpportunityRevAttachment revAttachment, boolean addOutcome, Long reviewId) throws Exception {
    boolean visibleToReviewer = false;

    Long pk = null;
    Transaction transaction = Transaction.getInstance();
    Long methodGuid = random.nextLong() + System.currentTimeMillis();
    String methodName = methodGuid.toString();
    try {
      transaction.start(methodName);


      OpportunityBrandChecker checker = new OpportunityBrandChecker();
      String brandPrefix = requestId.substring(0,1);
      // brandTable feeds both the outcome-id query mapper and the debug message. daoOutcome is
      // used only when a new outcome row has to be created, and o is the attachment DAO.
      String brandTable;
      CrudDao daoOutcome;
      Object o;
      if (brandPrefix.equals("P")) {
          brandTable = Transaction.getDAOProperties().getProperty("name.power.table",true);
          daoOutcome = new OpportunityPowerRevOutcomeDao();
          o = new OpportunityPowerRevAttachmentDao();
      } else if (brandPrefix.equals("U")) {
          brandTable = Transaction.getDAOProperties().getProperty("name.pureflex.table",true);
          daoOutcome = new OpportunityPureflexRevOutcomeDao();
          o = new OpportunityPureflexRevAttachmentDao();
      } else if (brandPrefix.equals("L")) {
          brandTable = Transaction.getDAOProperties().getProperty("name.linuxone.table",true);
          daoOutcome = new OpportunityLinuxoneRevOutcomeDao();
          o = new OpportunityLinuxoneRevAttachmentDao();
      } else if (brandPrefix.equals("S")) {
          brandTable = Transaction.getDAOProperties().getProperty("name.storage.table",true);
          daoOutcome = new OpportunityStorageRevOutcomeDao();
          o = new OpportunityStorageRevAttachmentDao();
      } else if (brandPrefix.equals("V")) {
          brandTable = Transaction.getDAOProperties().getProperty("name.lenovooem.table",true);
          daoOutcome = new OpportunityLenovooemRevOutcomeDao();
          o = new OpportunityLenovooemRevAttachmentDao();
      } else if (brandPrefix.equals("X")) {
          brandTable = Transaction.getDAOProperties().getProperty("name.systemx.table",true);
          daoOutcome = new OpportunitySystemxRevOutcomeDao();
          o = new OpportunitySystemxRevAttachmentDao();
      } else if (brandPrefix.equals("H")) {
          brandTable = Transaction.getDAOProperties().getProperty("name.hvec.table",true);
          daoOutcome = new OpportunityHvecRevOutcomeDao();
          o = new OpportunityHvecRevAttachmentDao();
      } else {
        // An unknown prefix returns null at once. Commit is skipped, but the finally block still
        // calls end for this key.
        return null;
      }
      
      
      // How the outcome id is chosen: a given reviewId wins; otherwise, when addOutcome is false,
      // an existing outcome for the task is looked up first; if none is found, or addOutcome is
      // true, a blank outcome is inserted. Example: addOutcome false, reviewId null and no stored
      // outcome give a lookup returning null, then insertNewRevOutcome, and the attachment points
      // at the new row.
      Long outcomeId = null;
      if(!addOutcome && reviewId == null) {
        IQueryMapper mapper = new InsertReviewAttachmentQueryMapper(brandTable);
        // Here the bind order starts with taskName and then requestId, unlike the other task
        // lookups in this class, and it must match InsertReviewAttachmentQueryMapper's
        // placeholders. The single value is cast to Long, so this mapper has to yield an id rather
        // than an entity.
        outcomeId = (Long)dao.executeQueryThatReturnsSingleRow(mapper,new Object[]{taskName, requestId, taskId, processId});
        revAttachment.setReviewOutcomeId(outcomeId);
      }
      if(outcomeId == null && reviewId == null) {
        // Reached both when the lookup above found nothing and when addOutcome is true. The new
        // outcome is created with the brand outcome DAO inside this same transaction.
        outcomeId = insertNewRevOutcome(requestId, taskName, taskId, processId, daoOutcome);
        revAttachment.setReviewOutcomeId(outcomeId);
      }
      if(reviewId!=null) {
        // A given reviewId skips both blocks above, so with addOutcome true and a reviewId no
        // outcome is looked up or created.
        revAttachment.setReviewOutcomeId(reviewId);
      }
      // Set after the outcome is resolved, so every stored attachment starts hidden whichever path
      // chose its outcome.
      revAttachment.setVisibleToReviewer(visibleToReviewer);
      // insert returns the generated key, which is logged and written back onto the caller's
      // object.
      pk = ((CrudDao) o).insert(revAttachment);
      logger.debug("Inserted entry " + pk + " into OPPORTUNITY_" + brandTable +"_REV_ATTACHMENT database.");
      revAttachment.setRevAttachmentId(pk);
      transaction.commit(methodName);
    } catch (Exception t) {
      logger.error(t);
      transaction.rollback(methodName);
      throw t;
    } finally {
      transaction.end(methodName);
    }
    // Returns the object passed in, now carrying its generated id and outcome id. The
    // unknown-prefix path returns null instead.
    return revAttachment;
  }
  
  /**
   * Inserts an outcome row that holds only the request and task identifiers, with empty strings
   * for email, role and response. addReviewAttachment uses it to obtain an outcome id for a new
   * attachment when none exists. It opens no transaction of its own, runs inside the caller's,
   * writes through the brand outcome DAO the caller chose, and returns the generated key.
   */
  private Long insertNewRevOutcome(String requestId, String taskName, Long taskId, Long processId, CrudDao outcomeDao) throws Exception {
    OpportunityRevOutcome insertMe = new OpportunityRevOutcome();
    insertMe.setRequestId(requestId);
    insertMe.setEmailAddr("");
    insertMe.setTaskName(taskName);
    insertMe.setRoleName("");
    insertMe.setResponse("");
    insertMe.setTaskId(taskId);
    insertMe.setProcessId(processId);
    // Comments and reason code are left at the entity's defaults. updateComment's natural-key
    // lookup uses these same four values, requestId, taskName, taskId and processId.
    Long outcomeId = (Long)outcomeDao.insert(insertMe);
    return outcomeId;
  }
  
  /**
   * Removes one review attachment from the brand table picked by requestId's first character. The
   * row is loaded, stamped with updatedBy and updated, and only then deleted, so the updatedBy
   * value is written before the row goes. Both statements share one transaction and roll back
   * together. The outcome row stays; deleteReviewAttachmentWithComments also removes that.
   */
  @Override
  public void deleteReviewAttachment(Long reviewAttachmentId, String requestId, String updatedBy) throws Exception {
    Transaction transaction = Transaction.getInstance();
    Long methodGuid = random.nextLong() + System.currentTimeMillis();
    String methodName = methodGuid.toString();
    try {
      transaction.start(methodName);
      
      OpportunityBrandChecker checker = new OpportunityBrandChecker();
      String brandPrefix = requestId.substring(0,1);
      Object o = null;
      if (brandPrefix.equals("P")) {
          o = new OpportunityPowerRevAttachmentDao();
      } else if (brandPrefix.equals("U")) {
          o = new OpportunityPureflexRevAttachmentDao();
      } else if (brandPrefix.equals("S")) {
          o = new OpportunityStorageRevAttachmentDao();
      } else if (brandPrefix.equals("L")) {
          o = new OpportunityLinuxoneRevAttachmentDao();
      } else if (brandPrefix.equals("V")) {
          o = new OpportunityLenovooemRevAttachmentDao();
      } else if (brandPrefix.equals("X")) {
          o = new OpportunitySystemxRevAttachmentDao();
      } else if (brandPrefix.equals("H")) {
          o = new OpportunityHvecRevAttachmentDao();
      } 
      // Lookup by primary key in the chosen brand table. As in getReviewAttachmentById, an unknown
      // prefix leaves o null and this call throws, rolling back.
      OpportunityRevAttachment revAttachment = (OpportunityRevAttachment) ((CrudDao) o).findByPk(new Object[]{reviewAttachmentId});
      revAttachment.setUpdatedBy(updatedBy);
      ((CrudDao) o).update(revAttachment);
      ((CrudDao) o).delete(revAttachment);

    transaction.commit(methodName);
  } catch (Exception t) {
    logger.error(t);
    transaction.rollback(methodName);
    throw t;
  } finally {
    transaction.end(methodName);
    }
  }
  
  /**
   * Deletes a review attachment and then the outcome row it points to, both in the brand tables
   * chosen by requestId's first character and within one transaction. The attachment delete comes
   * first, and other attachments of the same outcome are not touched here.
   */
  @Override
  public void deleteReviewAttachmentWithComments(Long reviewAttachmentId, String requestId, String updatedBy) throws Exception {
    Transaction transaction = Transaction.getInstance();
    Long methodGuid = random.nextLong() + System.currentTimeMillis();
    String methodName = methodGuid.toString();
    try {
      transaction.start(methodName);
      
      OpportunityBrandChecker checker = new OpportunityBrandChecker();
      String brandPrefix = requestId.substring(0,1);
      Object o = null;
      CrudDao commentsDao = null;
      if (brandPrefix.equals("P")) {
          o = new OpportunityPowerRevAttachmentDao();
          commentsDao = new OpportunityPowerRevOutcomeDao();
      } else if (brandPrefix.equals("U")) {
          o = new OpportunityPureflexRevAttachmentDao();
          commentsDao = new OpportunityPureflexRevOutcomeDao();
      } else if (brandPrefix.equals("S")) {
          o = new OpportunityStorageRevAttachmentDao();
          commentsDao = new OpportunityStorageRevOutcomeDao();
      } else if (brandPrefix.equals("L")) {
          o = new OpportunityLinuxoneRevAttachmentDao();
          commentsDao = new OpportunityLinuxoneRevOutcomeDao();
      } else if (brandPrefix.equals("V")) {
          o = new OpportunityLenovooemRevAttachmentDao();
          commentsDao = new OpportunityLenovooemRevOutcomeDao();
      } else if (brandPrefix.equals("X")) {
          o = new OpportunitySystemxRevAttachmentDao();
          commentsDao = new OpportunitySystemxRevOutcomeDao();
      } else if (brandPrefix.equals("H")) {
          o = new OpportunityHvecRevAttachmentDao();
          commentsDao = new OpportunityHvecRevOutcomeDao();
      } 
      OpportunityRevAttachment revAttachment = (OpportunityRevAttachment) ((CrudDao) o).findByPk(new Object[]{reviewAttachmentId});
      revAttachment.setUpdatedBy(updatedBy);
      // The outcome id is read before the attachment is deleted. It is unboxed to long, so a null
      // outcome id throws NullPointerException here and nothing is changed.
      long revOutcomeId = revAttachment.getReviewOutcomeId();
      ((CrudDao) o).update(revAttachment);
      ((CrudDao) o).delete(revAttachment);
      // The outcome handed to delete is freshly built. Only its first argument, the id just read,
      // comes from stored data; the other arguments are fixed nulls, zeros and false.
      OpportunityRevOutcome revOutcome = new OpportunityRevOutcome(new Long(revOutcomeId), null, null, null, null, null, new Long(0), null, new Long(0), new Long(0), null, null, false);
      commentsDao.delete(revOutcome);

    transaction.commit(methodName);
  } catch (Exception t) {
    logger.error(t);
    transaction.rollback(methodName);
    throw t;
  } finally {
    transaction.end(methodName);
    }
  }

  /**
   * Runs the free-text request search. All criteria are bundled into a SearchDetails object that
   * SearchRegistrationRequestsQueryMapper turns into its query, so no bind values are passed here.
   * The search details and the elapsed milliseconds are written to the debug log.
   */
  @Override
  public List<RegistrationRequest> searchRegistrationRequests(String searchTerm, List<String> searchFields, List<String> searchBrands,
      List<String> searchStatuses, List<String> searchLocations, List<String> searchInstallationAddr, String endUserString, String companyUrlString
      ) throws SQLException, Exception
     {
  	 logger.debug(searchTerm);

  	 SearchDetails search = new SearchDetails(searchTerm, searchFields, searchBrands, searchStatuses, searchLocations, searchInstallationAddr, endUserString, companyUrlString);
     search.logSearchInformation();

    Long timeStart = System.currentTimeMillis();
    Collection<RegistrationRequest> result =  executeQueryInATransactionThatReturnsMultiRows(
        new SearchRegistrationRequestsQueryMapper(
        	search), new Object[]{});
    Long totalTime = (System.currentTimeMillis() - timeStart);
    logger.debug("Transaction took " + totalTime + "ms to execute");
    // The cast assumes the inherited helper hands back a List; any other Collection type would
    // raise ClassCastException here.
    return (List<RegistrationRequest>) result;
  }
  
  
  
  /**
   * Inserts one decision attachment row, with name and bytes, linked to emailId in the brand
   * attachment log picked by requestId's first character, and returns the generated id. An unknown
   * prefix leaves dao null, so the insert throws NullPointerException and the transaction is
   * rolled back before the exception is rethrown.
   */
  @Override
  public Long saveDecisionAttachment(Long emailId, String requestId, String attachmentName, byte[] content) throws Exception {
    Long attachmentId = null;
    Transaction transaction = Transaction.getInstance();
    Long methodGuid = random.nextLong() + System.currentTimeMillis();
    String methodName = methodGuid.toString();
    try {
      transaction.start(methodName);
      
      OpportunityBrandChecker checker = new OpportunityBrandChecker();
      String brandPrefix = requestId.substring(0,1);
      BpDecisionAttachmentLog newEntity = new BpDecisionAttachmentLog();
      newEntity.setEmailId(emailId);
      newEntity.setAttachmentName(attachmentName);
      newEntity.setContent(content);
      CrudDao dao = null;
      if (brandPrefix.equals("P")) {
          dao = new BpPowerDecisionAttachmentLogDao();
      } else if (brandPrefix.equals("U")) {
          dao = new BpPureflexDecisionAttachmentLogDao();
      } else if (brandPrefix.equals("S")) {
          dao = new BpStorageDecisionAttachmentLogDao();
      } else if (brandPrefix.equals("L")) {
          dao = new BpLinuxoneDecisionAttachmentLogDao();
      } else if (brandPrefix.equals("V")) {
          dao = new BpLenovooemDecisionAttachmentLogDao();
      } else if (brandPrefix.equals("X")) {
          dao = new BpSystemxDecisionAttachmentLogDao();
      } else if (brandPrefix.equals("H")) {
          dao = new BpHvecDecisionAttachmentLogDao();
      }
      attachmentId = (Long) dao.insert(newEntity);


      transaction.commit(methodName);
    } catch (Exception t) {
      logger.error(t);
      transaction.rollback(methodName);
      throw t;
    } finally {
      transaction.end(methodName);
    }
    // Failures never reach this line because the catch block rethrows. attachmentId is null here
    // only if insert itself returned null.
    return attachmentId;
  }

  /* (non-Javadoc)
   * @see com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.services.IReviewRegistrationRequestService#getRegistrationRequestById(java.lang.String)
   */
  @Override
  public RegistrationRequest getRegistrationRequestById(String requestId) throws SQLException,Exception {
    // Reuses the list-based mapper with a one-element list and reads a single row. The id reaches
    // the query only through the mapper, so no bind values follow.
    List<String> requestIdList = new ArrayList<String>();
    requestIdList.add(requestId);
    IQueryMapper mapper = new RegistrationRequestByRequestIdsQueryMapper(requestIdList);
    return (RegistrationRequest) executeQueryInATransactionThatReturnsSingleRow(mapper, new Object[]{});
  }
  
  /**
   * Fetches every request in requestIdList with one query. The ids are handed to the mapper rather
   * than bound, and the rows are copied into a new ArrayList.
   */
  @Override
  public List<RegistrationRequest> getRegistrationRequestsByIds(List<String> requestIdList) throws Exception {
    List<RegistrationRequest> resultList = new ArrayList<RegistrationRequest>();
    IQueryMapper mapper = new RegistrationRequestByRequestIdsQueryMapper(requestIdList);
    Collection<RegistrationRequest> tempCollection = executeQueryInATransactionThatReturnsMultiRows(mapper, new Object[]{});
    resultList.addAll(tempCollection);
    return resultList;
  }
  
  @Override
  public List<RegistrationRequest> getRegistrationRequestsforHistory(String requestId) throws Exception {
	  // P, S, L and V each select their OPPORTUNITY_ table name, and the request id and that name
	  // are passed together to the history mapper.
	  String tableName = null;
	  if(requestId.startsWith("P")){
	    	tableName="OPPORTUNITY_POWER";
	    }
	    else if(requestId.startsWith("S")){
	    	tableName="OPPORTUNITY_STORAGE";
	    }
	    else if(requestId.startsWith("L")){
	    	tableName="OPPORTUNITY_LINUXONE";
	    }
	    else if(requestId.startsWith("V")){
	    	tableName="OPPORTUNITY_LENOVOOEM";
	    }
	    List<RegistrationRequest> resultList = new ArrayList<RegistrationRequest>();
	    IQueryMapper mapper = new RegistrationRequestByRequestIdsForHistoryQueryMapper(requestId ,tableName);
	    Collection<RegistrationRequest> tempCollection = executeQueryInATransactionThatReturnsMultiRows(mapper, new Object[]{});
	    resultList.addAll(tempCollection);
	    return resultList;
  }
  
  @Override
  public List<DuplicateRegistrationRequest> getDuplicateRegistrationRequestsById(String requestId) throws SQLException,Exception {
    // Reads the DuplicateRegistrationRequest rows for requestId, which is the only bind value. The
    // mapper itself takes no constructor arguments.
    List<DuplicateRegistrationRequest> result = new ArrayList<DuplicateRegistrationRequest>();
    IQueryMapper mapper = new DuplicateRegistrationRequestByRequestIdQueryMapper();
    Collection<DuplicateRegistrationRequest> tempCollection = executeQueryInATransactionThatReturnsMultiRows(mapper, new Object[]{requestId});
    result.addAll(tempCollection);
    return result;
  }
  
  /* (non-Javadoc)
   * @see com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.services.IReviewRegistrationRequestService#getRequestComments(java.lang.String)
   */
  @Override
  public List<OpportunityRevOutcome> getRequestComments(String requestId) throws Exception {
    // The mapper also receives requestId, and the bind list follows it: no values when requestId
    // is null, one value otherwise. The query the mapper builds for each case must have that many
    // placeholders.
    IQueryMapper mapper = new RequestCommentsQueryMapper(requestId);
    Collection<OpportunityRevOutcome> tempCollection;
    if(requestId == null){
      tempCollection = executeQueryInATransactionThatReturnsMultiRows(mapper, new Object[]{});
    } else {
      tempCollection = executeQueryInATransactionThatReturnsMultiRows(mapper, new Object[]{requestId});
    }
    List<OpportunityRevOutcome> result = new ArrayList<OpportunityRevOutcome>();
    result.addAll(tempCollection);
    return result;
  }
  
  
  @Override
  public OpportunityRevOutcome getRequestTaskComment(String requestId, String taskName, Long taskId, Long processId) throws Exception {
    // Looks up a single outcome by requestId, taskName, taskId and processId, in that bind order.
    // Unlike updateComment, this mapper takes no brand table name.
    IQueryMapper mapper = new OpportunityRevOutcomeByUniqueIdsQueryMapper();
    OpportunityRevOutcome result = (OpportunityRevOutcome)this.executeQueryInATransactionThatReturnsSingleRow(mapper,  new Object[]{requestId, taskName, taskId, processId});
    return result;
  }
  
  @Override
  public List<OpportunityRevAttachment> getAllRequestAttachments(String requestId) throws SQLException, Exception {
    // Lists the review attachments of one request, with requestId as the only bind value. The
    // mapper is built without a brand table argument.
    IQueryMapper mapper = new AllRequestAttachmentsQueryMapper();
    Collection<OpportunityRevAttachment> tempCollection = executeQueryInATransactionThatReturnsMultiRows(mapper, new Object[]{requestId});
    List<OpportunityRevAttachment> result = new ArrayList<OpportunityRevAttachment>();
    result.addAll(tempCollection);
    return result;
  }
  
  @Override
  public Customer getCustomerWithAccountChecksById(Long custId) throws SQLException,Exception {
    // Rebuilds one Customer from rows that repeat the customer once per program. The first row
    // becomes the result, and each later row contributes the program at index 0 of its list.
    // Example: three rows with programs A, B and C yield one customer holding [A, B, C]. An id
    // with no rows makes custIt.next() throw NoSuchElementException.
    IQueryMapper mapper = new CustomerWithAccountChecksByIdQueryMapper();
    Collection<Customer> withRepeats = executeQueryInATransactionThatReturnsMultiRows(mapper, new Object[]{custId});
    
    Iterator<Customer> custIt = withRepeats.iterator();
    Customer result = custIt.next();
    while(custIt.hasNext()) result.getCustomerByPrograms().add(custIt.next().getCustomerByPrograms().get(0));
    return result;
  }

  @Override
  public List<EmailTemplate> getTemplates(String opptyStatus, String program, List<String> accountChecks, Long localeId) throws SQLException, Exception {
    Collection<EmailTemplate> tempResult = null;
    List<EmailTemplate> result = new ArrayList<EmailTemplate>();
    if(accountChecks!=null){
      IQueryMapper mapper = new TemplatesByAccountChecksQueryMapper(accountChecks);
      tempResult = executeQueryInATransactionThatReturnsMultiRows(mapper, new Object[]{opptyStatus, program, localeId});
      if(!tempResult.isEmpty()){
        result.addAll(tempResult);
        return result;
      }
    }
    IQueryMapper mapper = new TemplatesQueryMapper();
    tempResult = executeQueryInATransactionThatReturnsMultiRows(mapper, new Object[]{opptyStatus, program, localeId});
    result.addAll(tempResult);
    return result;
  }

  /* (non-Javadoc)
   * @see com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.services.IReviewRegistrationRequestService#getReviewerEmail(java.lang.String, java.lang.String, java.lang.String)
   */
  @Override
  public Set<String> getReviewerEmail(String requestId, String taskName, String roleName) throws SQLException, Exception {
    // Collects reviewer addresses for a request, task and role. The three values go into the
    // mapper rather than bind values, and the HashSet drops repeated addresses and keeps no order.
    IQueryMapper mapper = new ReviewerEmailQueryMapper(requestId, taskName, roleName);
    Collection<String> tempResult = executeQueryInATransactionThatReturnsMultiRows(mapper, new Object[]{});
    Set<String> result = new HashSet<String>();
    result.addAll(tempResult);
    return result;
  }
  
  @Override
  public List<Long> saveEmailWithAttachments(String requestId, Long templateId, Long processId, String body, String sentBy, String subject, List<String> attachmentNames, List<byte []> attachmentContents
		  , String recipients, String recipientsCC) throws Exception {
	  // Delegates with isSentOnRequiredFlag false, so this path never stamps sentOn.
	  return saveEmailWithAttachments(requestId, templateId, processId, body, sentBy, subject, attachmentNames, attachmentContents, recipients, recipientsCC, false);
  }

  /**
   * Logs one decision email and its attachments in the brand log tables chosen by requestId's
   * first character. It returns the generated ids: the email id first, then one attachment id per
   * name-content pair in list order. Example: two names and two contents return [emailId,
   * firstAttachmentId, secondAttachmentId]. Email and attachments go in one transaction, so a
   * failing attachment also removes the email row.
   */
  @Override
  public List<Long> saveEmailWithAttachments(String requestId, Long templateId, Long processId, String body, String sentBy, String subject, List<String> attachmentNames, List<byte []> attachmentContents
		  , String recipients, String recipientsCC, boolean isSentOnRequiredFlag) throws Exception {
    
    // The two lists are trimmed from the end to the shorter length, so names and contents pair up
    // by index. This changes the caller's lists and happens before the transaction starts, so the
    // trim stays even on rollback. Example: three names and two contents drop the third name.
    List<Long> result = new ArrayList<Long>();
    while(attachmentNames.size() > attachmentContents.size()) attachmentNames.remove(attachmentNames.size()-1);
    while(attachmentContents.size() > attachmentNames.size()) attachmentContents.remove(attachmentContents.size()-1);
    
    Transaction transaction = Transaction.getInstance();
    Long methodGuid = random.nextLong() + System.currentTimeMillis();
    String methodName = methodGuid.toString();
    try {
      transaction.start(methodName);
      
      OpportunityBrandChecker checker = new OpportunityBrandChecker();
      String brandPrefix = requestId.substring(0,1);
      Long emailId = null;
      BpDecisionEmailLog newBpDecisionEmailLog = new BpDecisionEmailLog();
      // The log row stores the request id as its opportunity id, together with template, process,
      // sender, body, subject and both recipient strings exactly as passed in.
      newBpDecisionEmailLog.setOpportunityId(requestId);
      newBpDecisionEmailLog.setTemplateId(templateId);
      newBpDecisionEmailLog.setProcessId(processId);
      newBpDecisionEmailLog.setSentBy(sentBy);
      newBpDecisionEmailLog.setBody(body);
      newBpDecisionEmailLog.setSubject(subject);
      newBpDecisionEmailLog.setRecipients(recipients);
      newBpDecisionEmailLog.setRecipientsCC(recipientsCC);
      // sentOn is stamped with the current time only when the flag is true; otherwise the entity
      // is inserted with the sentOn it was created with.
      if(isSentOnRequiredFlag)
    	  newBpDecisionEmailLog.setSentOn(new Timestamp(System.currentTimeMillis()));
      Object o = null;
      if (brandPrefix.equals("P")) {
          o = new BpPowerDecisionEmailLogDao();
      } else if (brandPrefix.equals("U")) {
          o = new BpPureflexDecisionEmailLogDao();
      } else if (brandPrefix.equals("S")) {
          o = new BpStorageDecisionEmailLogDao();
      } else if (brandPrefix.equals("L")) {
          o = new BpLinuxoneDecisionEmailLogDao();
      } else if (brandPrefix.equals("V")) {
          o = new BpLenovooemDecisionEmailLogDao();
      } else if (brandPrefix.equals("X")) {
          o = new BpSystemxDecisionEmailLogDao();
      } else if (brandPrefix.equals("H")) {
          o = new BpHvecDecisionEmailLogDao();
      }
      
      // The generated email id is returned first and also written into every attachment row below,
      // which is why the email is inserted before any attachment. A prefix outside the seven codes
      // leaves o null, so this call throws and everything rolls back.
      emailId = (Long)((CrudDao) o).insert(newBpDecisionEmailLog);
      result.add(emailId);
      for(int i = 0; i<attachmentNames.size();i++) {
        BpDecisionAttachmentLog newBpDecisionAttachmentLog = new BpDecisionAttachmentLog();
        newBpDecisionAttachmentLog.setEmailId(emailId);
        newBpDecisionAttachmentLog.setAttachmentName(attachmentNames.get(i));
        newBpDecisionAttachmentLog.setContent(attachmentContents.get(i));
        // A new brand attachment DAO is created for each pair, and o is reused, now holding it
        // instead of the email DAO.
        if (brandPrefix.equals("P")) {
            o = new BpPowerDecisionAttachmentLogDao();
        } else if (brandPrefix.equals("U")) {
            o = new BpPureflexDecisionAttachmentLogDao();
        } else if (brandPrefix.equals("S")) {
            o = new BpStorageDecisionAttachmentLogDao();
        } else if (brandPrefix.equals("L")) {
            o = new BpLinuxoneDecisionAttachmentLogDao();
        } else if (brandPrefix.equals("V")) {
            o = new BpLenovooemDecisionAttachmentLogDao();
        } else if (brandPrefix.equals("X")) {
            o = new BpSystemxDecisionAttachmentLogDao();
        } else if (brandPrefix.equals("H")) {
            o = new BpHvecDecisionAttachmentLogDao();
        }
        Long attachmentId = (Long) ((CrudDao) o).insert(newBpDecisionAttachmentLog);
        result.add(attachmentId);
      }
      transaction.commit(methodName);
    } catch (Exception t) {
      logger.error(t);
      transaction.rollback(methodName);
      throw t;
    } finally {
      transaction.end(methodName);
    }
    return result;
  }

  /**
   * Gathers the decision emails of a request, each with its attachments. It tries the brand
   * email-log tables in the fixed order P, L, U, S, V, X, H and stops at the first table with any
   * email for requestId, so later tables are not queried. Attachments are read from the same brand
   * as their email. When no table matches, an empty list is returned instead of null.
   */
  @Override
  public List<BpDecisionEmailWithAttachmentsLog> getEmailsWithAttachments(String requestId) throws Exception {
    List<BpDecisionEmailWithAttachmentsLog> result = new ArrayList<BpDecisionEmailWithAttachmentsLog>();
    Collection<BpDecisionEmailLog> tempEmailsByRequest = null;
    Collection<BpDecisionAttachmentLog> tempAttachmentsByEmail = null;
    Transaction transaction = Transaction.getInstance();
    Long methodGuid = random.nextLong() + System.currentTimeMillis();
    String methodName = methodGuid.toString();
    try {
      transaction.start(methodName);
      
      
      // Queries go straight through the inherited dao inside this method's transaction, and the
      // table name is read from configuration on every call. Example: a request logged only in the
      // S tables costs four email queries, then one attachment query per email found.
      tempEmailsByRequest = dao.executeQueryThatReturnsMultiRows(new BpDecisionEmailLogByRequestIdQueryMapper(Transaction.getDAOProperties().getProperty("name.power.table",true)), new Object[]{requestId});
      if(tempEmailsByRequest.size() > 0) {
        for(BpDecisionEmailLog email : tempEmailsByRequest) {
          Long emailId = email.getEmailId();
          IQueryMapper mapper = new BpDecisionAttachmentLogByEmailIdQueryMapper(Transaction.getDAOProperties().getProperty("name.power.table",true));
          // One attachment query per email. An email with no attachments still gets an entry,
          // holding an empty list.
          tempAttachmentsByEmail = dao.executeQueryThatReturnsMultiRows(mapper, new Object[]{emailId});
          List<BpDecisionAttachmentLog> resultAttachmentsByEmail = new ArrayList<BpDecisionAttachmentLog>();
          resultAttachmentsByEmail.addAll(tempAttachmentsByEmail);
          BpDecisionEmailWithAttachmentsLog resultListItem = new BpDecisionEmailWithAttachmentsLog();
          resultListItem.setEmail(email);
          resultListItem.setAttachments(resultAttachmentsByEmail);
          result.add(resultListItem);
        }
      } else {
        tempEmailsByRequest = dao.executeQueryThatReturnsMultiRows(new BpDecisionEmailLogByRequestIdQueryMapper(Transaction.getDAOProperties().getProperty("name.linuxone.table",true)), new Object[]{requestId});
        if(tempEmailsByRequest.size() > 0) {
          for(BpDecisionEmailLog email : tempEmailsByRequest) {
            Long emailId = email.getEmailId();
            IQueryMapper mapper = new BpDecisionAttachmentLogByEmailIdQueryMapper(Transaction.getDAOProperties().getProperty("name.linuxone.table",true));
            tempAttachmentsByEmail = dao.executeQueryThatReturnsMultiRows(mapper, new Object[]{emailId});
            List<BpDecisionAttachmentLog> resultAttachmentsByEmail = new ArrayList<BpDecisionAttachmentLog>();
            resultAttachmentsByEmail.addAll(tempAttachmentsByEmail);
            BpDecisionEmailWithAttachmentsLog resultListItem = new BpDecisionEmailWithAttachmentsLog();
            resultListItem.setEmail(email);
            resultListItem.setAttachments(resultAttachmentsByEmail);
            result.add(resultListItem);
          }
        } else {
          tempEmailsByRequest = dao.executeQueryThatReturnsMultiRows(new BpDecisionEmailLogByRequestIdQueryMapper(Transaction.getDAOProperties().getProperty("name.pureflex.table",true)), new Object[]{requestId});
          if(tempEmailsByRequest.size() > 0) {
            for(BpDecisionEmailLog email : tempEmailsByRequest) {
              Long emailId = email.getEmailId();
              IQueryMapper mapper = new BpDecisionAttachmentLogByEmailIdQueryMapper(Transaction.getDAOProperties().getProperty("name.pureflex.table",true));
              tempAttachmentsByEmail = dao.executeQueryThatReturnsMultiRows(mapper, new Object[]{emailId});
              List<BpDecisionAttachmentLog> resultAttachmentsByEmail = new ArrayList<BpDecisionAttachmentLog>();
              resultAttachmentsByEmail.addAll(tempAttachmentsByEmail);
              BpDecisionEmailWithAttachmentsLog resultListItem = new BpDecisionEmailWithAttachmentsLog();
              resultListItem.setEmail(email);
              resultListItem.setAttachments(resultAttachmentsByEmail);
              result.add(resultListItem);
            }
          }
          else {
            tempEmailsByRequest = dao.executeQueryThatReturnsMultiRows(new BpDecisionEmailLogByRequestIdQueryMapper(Transaction.getDAOProperties().getProperty("name.storage.table",true)), new Object[]{requestId});
            if(tempEmailsByRequest.size() > 0) {
              for(BpDecisionEmailLog email : tempEmailsByRequest) {
                Long emailId = email.getEmailId();
                IQueryMapper mapper = new BpDecisionAttachmentLogByEmailIdQueryMapper(Transaction.getDAOProperties().getProperty("name.storage.table",true));
                tempAttachmentsByEmail = dao.executeQueryThatReturnsMultiRows(mapper, new Object[]{emailId});
                List<BpDecisionAttachmentLog> resultAttachmentsByEmail = new ArrayList<BpDecisionAttachmentLog>();
                resultAttachmentsByEmail.addAll(tempAttachmentsByEmail);
                BpDecisionEmailWithAttachmentsLog resultListItem = new BpDecisionEmailWithAttachmentsLog();
                resultListItem.setEmail(email);
                resultListItem.setAttachments(resultAttachmentsByEmail);
                result.add(resultListItem);
              }
            } else {
              tempEmailsByRequest = dao.executeQueryThatReturnsMultiRows(new BpDecisionEmailLogByRequestIdQueryMapper(Transaction.getDAOProperties().getProperty("name.lenovooem.table",true)), new Object[]{requestId});
              if(tempEmailsByRequest.size() > 0) {
                for(BpDecisionEmailLog email : tempEmailsByRequest) {
                  Long emailId = email.getEmailId();
                  IQueryMapper mapper = new BpDecisionAttachmentLogByEmailIdQueryMapper(Transaction.getDAOProperties().getProperty("name.lenovooem.table",true));
                  tempAttachmentsByEmail = dao.executeQueryThatReturnsMultiRows(mapper, new Object[]{emailId});
                  List<BpDecisionAttachmentLog> resultAttachmentsByEmail = new ArrayList<BpDecisionAttachmentLog>();
                  resultAttachmentsByEmail.addAll(tempAttachmentsByEmail);
                  BpDecisionEmailWithAttachmentsLog resultListItem = new BpDecisionEmailWithAttachmentsLog();
                  resultListItem.setEmail(email);
                  resultListItem.setAttachments(resultAttachmentsByEmail);
                  result.add(resultListItem);
                }
              } else {
                tempEmailsByRequest = dao.executeQueryThatReturnsMultiRows(new BpDecisionEmailLogByRequestIdQueryMapper(Transaction.getDAOProperties().getProperty("name.systemx.table",true)), new Object[]{requestId});
                if(tempEmailsByRequest.size() > 0) {
                  for(BpDecisionEmailLog email : tempEmailsByRequest) {
                    Long emailId = email.getEmailId();
                    IQueryMapper mapper = new BpDecisionAttachmentLogByEmailIdQueryMapper(Transaction.getDAOProperties().getProperty("name.systemx.table",true));
                    tempAttachmentsByEmail = dao.executeQueryThatReturnsMultiRows(mapper, new Object[]{emailId});
                    List<BpDecisionAttachmentLog> resultAttachmentsByEmail = new ArrayList<BpDecisionAttachmentLog>();
                    resultAttachmentsByEmail.addAll(tempAttachmentsByEmail);
                    BpDecisionEmailWithAttachmentsLog resultListItem = new BpDecisionEmailWithAttachmentsLog();
                    resultListItem.setEmail(email);
                    resultListItem.setAttachments(resultAttachmentsByEmail);
                    result.add(resultListItem);
                  }
                } else {
                  tempEmailsByRequest = dao.executeQueryThatReturnsMultiRows(new BpDecisionEmailLogByRequestIdQueryMapper(Transaction.getDAOProperties().getProperty("name.hvec.table",true)), new Object[]{requestId});
                  if(tempEmailsByRequest.size() > 0) {
                    for(BpDecisionEmailLog email : tempEmailsByRequest) {
                      Long emailId = email.getEmailId();
                      IQueryMapper mapper = new BpDecisionAttachmentLogByEmailIdQueryMapper(Transaction.getDAOProperties().getProperty("name.hvec.table",true));
                      tempAttachmentsByEmail = dao.executeQueryThatReturnsMultiRows(mapper, new Object[]{emailId});
                      List<BpDecisionAttachmentLog> resultAttachmentsByEmail = new ArrayList<BpDecisionAttachmentLog>();
                      resultAttachmentsByEmail.addAll(tempAttachmentsByEmail);
                      BpDecisionEmailWithAttachmentsLog resultListItem = new BpDecisionEmailWithAttachmentsLog();
                      resultListItem.setEmail(email);
                      resultListItem.setAttachments(resultAttachmentsByEmail);
                      result.add(resultListItem);
                    }
                  } else {
                    // No brand table held an email for this request. The null set here is replaced
                    // by a new empty list after the transaction ends.
                    result = null;
                  }
                }
              }
            }
          }
        }
      }
      transaction.commit(methodName);
    } catch (Exception t) {
      logger.error(t);
      transaction.rollback(methodName);
      throw t;
    } finally {
      transaction.end(methodName);
    }
    // The fallback empty list is built outside the try block, so a normal return is never null.
    if(result!=null)return result;
    else return new ArrayList<BpDecisionEmailWithAttachmentsLog>();
  }
  
  /**
   * Returns a copy of the ballot email log row matching both requestId and emailId, or null if
   * none is found. Unlike the decision-email lookups, it queries the P, L, S and V tables one
   * after another without stopping at a match. Each match replaces the previous copy, so the row
   * kept is the last row of the last of those tables that had any.
   */
  @Override
  public BpBallotEmailLog getEmailsFromBallot(String requestId,long emailId) throws Exception {
    List<BpBallotEmailLog> result = new ArrayList<BpBallotEmailLog>();
    Collection<BpBallotEmailLog> tempEmailsByRequest = null;
    BpBallotEmailLog ballotEmailLog = null;
    Transaction transaction = Transaction.getInstance();
    Long methodGuid = random.nextLong() + System.currentTimeMillis();
    String methodName = methodGuid.toString();
    try {
      transaction.start(methodName);
      
      
      // emailId is bound as a primitive long after requestId, and each brand's table name comes
      // from configuration.
      tempEmailsByRequest = dao.executeQueryThatReturnsMultiRows(new BpBallotEmailLogByRequestIdAndEmailIdQueryMapper(Transaction.getDAOProperties().getProperty("name.power.table",true)), new Object[]{requestId, emailId});
      if (tempEmailsByRequest.size() > 0) {
        for (BpBallotEmailLog email : tempEmailsByRequest) {
          // A new BpBallotEmailLog is filled field by field from the mapped row rather than
          // returning that row. Twelve fields are copied, and a field added to the entity has to
          // be added to all four copy blocks.
          ballotEmailLog = new BpBallotEmailLog();
          ballotEmailLog.setEmailId(email.getEmailId());
          ballotEmailLog.setOpportunityId(email.getOpportunityId());
          ballotEmailLog.setTemplateId(email.getTemplateId());
          ballotEmailLog.setProcessId(email.getProcessId());
          ballotEmailLog.setBody(email.getBody());
          ballotEmailLog.setSentBy(email.getSentBy());
          ballotEmailLog.setSubject(email.getSubject());
          ballotEmailLog.setSentOn(email.getSentOn());
          ballotEmailLog.setCreatedTs(email.getCreatedTs());
          ballotEmailLog.setUpdatedTs(email.getUpdatedTs());
          ballotEmailLog.setRecipients(email.getRecipients());
          ballotEmailLog.setRecipientsCC(email.getRecipientsCC());
        }
      }    
	  // Runs whether or not the P query matched, so a match here overwrites the copy made from the
	  // P table.
	  tempEmailsByRequest = dao.executeQueryThatReturnsMultiRows(new BpBallotEmailLogByRequestIdAndEmailIdQueryMapper(Transaction.getDAOProperties().getProperty("name.linuxone.table",true)), new Object[]{requestId, emailId});
	  if(tempEmailsByRequest.size() > 0) {
	    for(BpBallotEmailLog email : tempEmailsByRequest) {
	      ballotEmailLog = new BpBallotEmailLog();
	      ballotEmailLog.setEmailId(email.getEmailId());
	      ballotEmailLog.setOpportunityId(email.getOpportunityId());
	      ballotEmailLog.setTemplateId(email.getTemplateId());
	      ballotEmailLog.setProcessId(email.getProcessId());
	      ballotEmailLog.setBody(email.getBody());
	      ballotEmailLog.setSentBy(email.getSentBy());
	      ballotEmailLog.setSubject(email.getSubject());
	      ballotEmailLog.setSentOn(email.getSentOn());
	      ballotEmailLog.setCreatedTs(email.getCreatedTs());
	      ballotEmailLog.setUpdatedTs(email.getUpdatedTs());
	      ballotEmailLog.setRecipients(email.getRecipients());
	      ballotEmailLog.setRecipientsCC(email.getRecipientsCC());
	    }
	  } 
      // The S table is queried regardless of earlier matches and overwrites them the same way.
      tempEmailsByRequest = dao.executeQueryThatReturnsMultiRows(new BpBallotEmailLogByRequestIdAndEmailIdQueryMapper(Transaction.getDAOProperties().getProperty("name.storage.table",true)), new Object[]{requestId, emailId});
      if(tempEmailsByRequest.size() > 0) {
        for(BpBallotEmailLog email : tempEmailsByRequest) {
          ballotEmailLog = new BpBallotEmailLog();
          ballotEmailLog.setEmailId(email.getEmailId());
          ballotEmailLog.setOpportunityId(email.getOpportunityId());
          ballotEmailLog.setTemplateId(email.getTemplateId());
          ballotEmailLog.setProcessId(email.getProcessId());
          ballotEmailLog.setBody(email.getBody());
          ballotEmailLog.setSentBy(email.getSentBy());
          ballotEmailLog.setSubject(email.getSubject());
          ballotEmailLog.setSentOn(email.getSentOn());
          ballotEmailLog.setCreatedTs(email.getCreatedTs());
          ballotEmailLog.setUpdatedTs(email.getUpdatedTs());
          ballotEmailLog.setRecipients(email.getRecipients());
          ballotEmailLog.setRecipientsCC(email.getRecipientsCC());
        }
      }
      // The V table is queried last, so its match, if any, is the one returned.
      tempEmailsByRequest = dao.executeQueryThatReturnsMultiRows(new BpBallotEmailLogByRequestIdAndEmailIdQueryMapper(Transaction.getDAOProperties().getProperty("name.lenovooem.table",true)), new Object[]{requestId, emailId});
      if(tempEmailsByRequest.size() > 0) {
        for(BpBallotEmailLog email : tempEmailsByRequest) {
          ballotEmailLog = new BpBallotEmailLog();
          ballotEmailLog.setEmailId(email.getEmailId());
          ballotEmailLog.setOpportunityId(email.getOpportunityId());
          ballotEmailLog.setTemplateId(email.getTemplateId());
          ballotEmailLog.setProcessId(email.getProcessId());
          ballotEmailLog.setBody(email.getBody());
          ballotEmailLog.setSentBy(email.getSentBy());
          ballotEmailLog.setSubject(email.getSubject());
          ballotEmailLog.setSentOn(email.getSentOn());
          ballotEmailLog.setCreatedTs(email.getCreatedTs());
          ballotEmailLog.setUpdatedTs(email.getUpdatedTs());
          ballotEmailLog.setRecipients(email.getRecipients());
          ballotEmailLog.setRecipientsCC(email.getRecipientsCC());
        }
      } else {
        result = null;
      }
      transaction.commit(methodName);
    } catch (Exception t) {
      logger.error(t);
      transaction.rollback(methodName);
      throw t;
    } finally {
      transaction.end(methodName);
    }
    // ballotEmailLog is null unless at least one of the four queries returned a row.
    return ballotEmailLog;
  }
  
  /**
   * Same first-match search over P, L, U, S, V, X and H as the one-argument overload, but each
   * email-log query is filtered by emailId as well as requestId. An empty list comes back when no
   * table matches.
   */
  @Override
  public List<BpDecisionEmailWithAttachmentsLog> getEmailsWithAttachments(String requestId, long emailId) throws Exception {
    List<BpDecisionEmailWithAttachmentsLog> result = new ArrayList<BpDecisionEmailWithAttachmentsLog>();
    Collection<BpDecisionEmailLog> tempEmailsByRequest = null;
    Collection<BpDecisionAttachmentLog> tempAttachmentsByEmail = null;
    Transaction transaction = Transaction.getInstance();
    Long methodGuid = random.nextLong() + System.currentTimeMillis();
    String methodName = methodGuid.toString();
    try {
      transaction.start(methodName);
      
      
      // emailId is bound as a primitive long after requestId. Inside each loop, emailID, differing
      // only in case, holds the id read back from the row and keys the attachment query.
      tempEmailsByRequest = dao.executeQueryThatReturnsMultiRows(new BpDecisionEmailLogByRequestIdAndEmailIdQueryMapper(Transaction.getDAOProperties().getProperty("name.power.table",true)), new Object[]{requestId, emailId});
      if(tempEmailsByRequest.size() > 0) {
        for(BpDecisionEmailLog email : tempEmailsByRequest) {
          Long emailID = email.getEmailId();
          IQueryMapper mapper = new BpDecisionAttachmentLogByEmailIdQueryMapper(Transaction.getDAOProperties().getProperty("name.power.table",true));
          tempAttachmentsByEmail = dao.executeQueryThatReturnsMultiRows(mapper, new Object[]{emailID});
          List<BpDecisionAttachmentLog> resultAttachmentsByEmail = new ArrayList<BpDecisionAttachmentLog>();
          resultAttachmentsByEmail.addAll(tempAttachmentsByEmail);
          BpDecisionEmailWithAttachmentsLog resultListItem = new BpDecisionEmailWithAttachmentsLog();
          resultListItem.setEmail(email);
          resultListItem.setAttachments(resultAttachmentsByEmail);
          result.add(resultListItem);
        }
      } else {
        tempEmailsByRequest = dao.executeQueryThatReturnsMultiRows(new BpDecisionEmailLogByRequestIdAndEmailIdQueryMapper(Transaction.getDAOProperties().getProperty("name.linuxone.table",true)), new Object[]{requestId, emailId});
        if(tempEmailsByRequest.size() > 0) {
          for(BpDecisionEmailLog email : tempEmailsByRequest) {
            Long emailID = email.getEmailId();
            IQueryMapper mapper = new BpDecisionAttachmentLogByEmailIdQueryMapper(Transaction.getDAOProperties().getProperty("name.linuxone.table",true));
            tempAttachmentsByEmail = dao.executeQueryThatReturnsMultiRows(mapper, new Object[]{emailID});
            List<BpDecisionAttachmentLog> resultAttachmentsByEmail = new ArrayList<BpDecisionAttachmentLog>();
            resultAttachmentsByEmail.addAll(tempAttachmentsByEmail);
            BpDecisionEmailWithAttachmentsLog resultListItem = new BpDecisionEmailWithAttachmentsLog();
            resultListItem.setEmail(email);
            resultListItem.setAttachments(resultAttachmentsByEmail);
            result.add(resultListItem);
          }
        } else {
          tempEmailsByRequest = dao.executeQueryThatReturnsMultiRows(new BpDecisionEmailLogByRequestIdAndEmailIdQueryMapper(Transaction.getDAOProperties().getProperty("name.pureflex.table",true)), new Object[]{requestId, emailId});
          if(tempEmailsByRequest.size() > 0) {
            for(BpDecisionEmailLog email : tempEmailsByRequest) {
              Long emailID = email.getEmailId();
              IQueryMapper mapper = new BpDecisionAttachmentLogByEmailIdQueryMapper(Transaction.getDAOProperties().getProperty("name.pureflex.table",true));
              tempAttachmentsByEmail = dao.executeQueryThatReturnsMultiRows(mapper, new Object[]{emailID});
              List<BpDecisionAttachmentLog> resultAttachmentsByEmail = new ArrayList<BpDecisionAttachmentLog>();
              resultAttachmentsByEmail.addAll(tempAttachmentsByEmail);
              BpDecisionEmailWithAttachmentsLog resultListItem = new BpDecisionEmailWithAttachmentsLog();
              resultListItem.setEmail(email);
              resultListItem.setAttachments(resultAttachmentsByEmail);
              result.add(resultListItem);
            }
          }
          else {
            tempEmailsByRequest = dao.executeQueryThatReturnsMultiRows(new BpDecisionEmailLogByRequestIdAndEmailIdQueryMapper(Transaction.getDAOProperties().getProperty("name.storage.table",true)), new Object[]{requestId, emailId});
            if(tempEmailsByRequest.size() > 0) {
              for(BpDecisionEmailLog email : tempEmailsByRequest) {
                Long emailID = email.getEmailId();
                IQueryMapper mapper = new BpDecisionAttachmentLogByEmailIdQueryMapper(Transaction.getDAOProperties().getProperty("name.storage.table",true));
                tempAttachmentsByEmail = dao.executeQueryThatReturnsMultiRows(mapper, new Object[]{emailID});
                List<BpDecisionAttachmentLog> resultAttachmentsByEmail = new ArrayList<BpDecisionAttachmentLog>();
                resultAttachmentsByEmail.addAll(tempAttachmentsByEmail);
                BpDecisionEmailWithAttachmentsLog resultListItem = new BpDecisionEmailWithAttachmentsLog();
                resultListItem.setEmail(email);
                resultListItem.setAttachments(resultAttachmentsByEmail);
                result.add(resultListItem);
              }
            } else {
              tempEmailsByRequest = dao.executeQueryThatReturnsMultiRows(new BpDecisionEmailLogByRequestIdAndEmailIdQueryMapper(Transaction.getDAOProperties().getProperty("name.lenovooem.table",true)), new Object[]{requestId, emailId});
              if(tempEmailsByRequest.size() > 0) {
                for(BpDecisionEmailLog email : tempEmailsByRequest) {
                  Long emailID = email.getEmailId();
                  IQueryMapper mapper = new BpDecisionAttachmentLogByEmailIdQueryMapper(Transaction.getDAOProperties().getProperty("name.lenovooem.table",true));
                  tempAttachmentsByEmail = dao.executeQueryThatReturnsMultiRows(mapper, new Object[]{emailID});
                  List<BpDecisionAttachmentLog> resultAttachmentsByEmail = new ArrayList<BpDecisionAttachmentLog>();
                  resultAttachmentsByEmail.addAll(tempAttachmentsByEmail);
                  BpDecisionEmailWithAttachmentsLog resultListItem = new BpDecisionEmailWithAttachmentsLog();
                  resultListItem.setEmail(email);
                  resultListItem.setAttachments(resultAttachmentsByEmail);
                  result.add(resultListItem);
                }
              } else {
                tempEmailsByRequest = dao.executeQueryThatReturnsMultiRows(new BpDecisionEmailLogByRequestIdAndEmailIdQueryMapper(Transaction.getDAOProperties().getProperty("name.systemx.table",true)), new Object[]{requestId, emailId});
                if(tempEmailsByRequest.size() > 0) {
                  for(BpDecisionEmailLog email : tempEmailsByRequest) {
                    Long emailID = email.getEmailId();
                    IQueryMapper mapper = new BpDecisionAttachmentLogByEmailIdQueryMapper(Transaction.getDAOProperties().getProperty("name.systemx.table",true));
                    tempAttachmentsByEmail = dao.executeQueryThatReturnsMultiRows(mapper, new Object[]{emailID});
                    List<BpDecisionAttachmentLog> resultAttachmentsByEmail = new ArrayList<BpDecisionAttachmentLog>();
                    resultAttachmentsByEmail.addAll(tempAttachmentsByEmail);
                    BpDecisionEmailWithAttachmentsLog resultListItem = new BpDecisionEmailWithAttachmentsLog();
                    resultListItem.setEmail(email);
                    resultListItem.setAttachments(resultAttachmentsByEmail);
                    result.add(resultListItem);
                  }
                } else {
                  tempEmailsByRequest = dao.executeQueryThatReturnsMultiRows(new BpDecisionEmailLogByRequestIdAndEmailIdQueryMapper(Transaction.getDAOProperties().getProperty("name.hvec.table",true)), new Object[]{requestId, emailId});
                  if(tempEmailsByRequest.size() > 0) {
                    for(BpDecisionEmailLog email : tempEmailsByRequest) {
                      Long emailID = email.getEmailId();
                      IQueryMapper mapper = new BpDecisionAttachmentLogByEmailIdQueryMapper(Transaction.getDAOProperties().getProperty("name.hvec.table",true));
                      tempAttachmentsByEmail = dao.executeQueryThatReturnsMultiRows(mapper, new Object[]{emailID});
                      List<BpDecisionAttachmentLog> resultAttachmentsByEmail = new ArrayList<BpDecisionAttachmentLog>();
                      resultAttachmentsByEmail.addAll(tempAttachmentsByEmail);
                      BpDecisionEmailWithAttachmentsLog resultListItem = new BpDecisionEmailWithAttachmentsLog();
                      resultListItem.setEmail(email);
                      resultListItem.setAttachments(resultAttachmentsByEmail);
                      result.add(resultListItem);
                    }
                  } else {
                    // No brand table matched, and this null is turned into an empty list after the
                    // transaction.
                    result = null;
                  }
                }
              }
            }
          }
        }
      }
      transaction.commit(methodName);
    } catch (Exception t) {
      logger.error(t);
      transaction.rollback(methodName);
      throw t;
    } finally {
      transaction.end(methodName);
    }
    if(result!=null)return result;
    else return new ArrayList<BpDecisionEmailWithAttachmentsLog>();
  }

  /* (non-Javadoc)
   * @see com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.services.IReviewRegistrationRequestService#getAllEmails()
   */
  @Override
  public List<BpDecisionEmailLog> getAllEmails() throws SQLException, Exception {
    // Reads every decision email log row the mapper selects, with no bind values, into a new list.
    IQueryMapper mapper = new AllEmailsQueryMapper();
    Collection<BpDecisionEmailLog> tempCollection = executeQueryInATransactionThatReturnsMultiRows(mapper, new Object[]{});
    List<BpDecisionEmailLog> result = new ArrayList<BpDecisionEmailLog>();
    result.addAll(tempCollection);
    return result;
  }

  /**
   * Loads one decision attachment by id from the brand attachment log chosen by requestId's first
   * character. An unknown prefix returns null straight away, which skips commit, while the finally
   * block still ends the transaction.
   */
  @Override
  public BpDecisionAttachmentLog getEmailAttachmentById(Long attachmentId, String requestId) throws Exception {
    BpDecisionAttachmentLog result = null;
    Transaction transaction = Transaction.getInstance();
    Long methodGuid = random.nextLong() + System.currentTimeMillis();
    String methodName = methodGuid.toString();
    try {
      transaction.start(methodName);
      
      OpportunityBrandChecker checker = new OpportunityBrandChecker();
      String brandPrefix = requestId.substring(0,1);
      if (brandPrefix.equals("P")) {
          CrudDao dao = new BpPowerDecisionAttachmentLogDao();
          result = (BpDecisionAttachmentLog) dao.findByPk(new Object[]{attachmentId});
      } else if (brandPrefix.equals("U")) {
          CrudDao dao = new BpPureflexDecisionAttachmentLogDao();
          result = (BpDecisionAttachmentLog) dao.findByPk(new Object[]{attachmentId});
      } else if (brandPrefix.equals("S")) {
          CrudDao dao = new BpStorageDecisionAttachmentLogDao();
          result = (BpDecisionAttachmentLog) dao.findByPk(new Object[]{attachmentId});
      } else if (brandPrefix.equals("L")) {
          CrudDao dao = new BpLinuxoneDecisionAttachmentLogDao();
          result = (BpDecisionAttachmentLog) dao.findByPk(new Object[]{attachmentId});
      } else if (brandPrefix.equals("V")) {
          CrudDao dao = new BpLenovooemDecisionAttachmentLogDao();
          result = (BpDecisionAttachmentLog) dao.findByPk(new Object[]{attachmentId});
      } else if (brandPrefix.equals("X")) {
          CrudDao dao = new BpSystemxDecisionAttachmentLogDao();
          result = (BpDecisionAttachmentLog) dao.findByPk(new Object[]{attachmentId});
      } else if (brandPrefix.equals("H")) {
          CrudDao dao = new BpHvecDecisionAttachmentLogDao();
          result = (BpDecisionAttachmentLog) dao.findByPk(new Object[]{attachmentId});
      } else {
        return null;
      }
      transaction.commit(methodName);
    } catch (Exception t) {
      logger.error(t);
      transaction.rollback(methodName);
      throw t;
    } finally {
      transaction.end(methodName);
    }
    return result;
  }
  
  /* (non-Javadoc)
   * @see com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.services.IReviewRegistrationRequestService#updateRequestCustomer(java.lang.String, java.lang.Long, java.lang.String)
   */
  @Override
  public void updateRequestCustomer(String requestId, Long custId, String updatedBy) throws Exception {
    // Moves a request to another customer. The brand opportunity DAO picked by requestId's first
    // character loads the request by its id, then custId and updatedBy are set and the row is
    // updated, all in one transaction. An unknown prefix changes nothing and still commits.
    Transaction transaction = Transaction.getInstance();
    Long methodGuid = random.nextLong() + System.currentTimeMillis();
    String methodName = methodGuid.toString();
    try {
      transaction.start(methodName);
      
      OpportunityBrandChecker checker = new OpportunityBrandChecker();
      String brandPrefix = requestId.substring(0,1);
      // Each branch repeats load, set custId, set updatedBy, update, and casts the loaded row to
      // its brand's own entity class.
      if (brandPrefix.equals("P")) {
          CrudDao dao = new OpportunityPowerDao();
          OpportunityPower oPower = (OpportunityPower) dao.findByPk(new Object[]{requestId});
          oPower.setCustId(custId);
          oPower.setUpdatedBy(updatedBy);
          dao.update(oPower);
      } else if (brandPrefix.equals("U")) {
          CrudDao dao = new OpportunityPureflexDao();
          OpportunityPureflex oPureflex = (OpportunityPureflex) dao.findByPk(new Object[]{requestId});
          oPureflex.setCustId(custId);
          oPureflex.setUpdatedBy(updatedBy);
          dao.update(oPureflex);
      } else if (brandPrefix.equals("L")) {
          CrudDao dao = new OpportunityLinuxoneDao();
          OpportunityLinuxone oLinuxone = (OpportunityLinuxone) dao.findByPk(new Object[]{requestId});
          oLinuxone.setCustId(custId);
          oLinuxone.setUpdatedBy(updatedBy);
          dao.update(oLinuxone);
      } else if (brandPrefix.equals("S")) {
          CrudDao dao = new OpportunityStorageDao();
          OpportunityStorage oStorage = (OpportunityStorage) dao.findByPk(new Object[]{requestId});
          oStorage.setCustId(custId);
          oStorage.setUpdatedBy(updatedBy);
          dao.update(oStorage);
      } else if (brandPrefix.equals("V")) {
          CrudDao dao = new OpportunityLenovooemDao();
          OpportunityLenovooem oLenovooem = (OpportunityLenovooem) dao.findByPk(new Object[]{requestId});
          oLenovooem.setCustId(custId);
          oLenovooem.setUpdatedBy(updatedBy);
          dao.update(oLenovooem);
      } else if (brandPrefix.equals("X")) {
          CrudDao dao = new OpportunitySystemxDao();
          OpportunitySystemx oSystemx = (OpportunitySystemx) dao.findByPk(new Object[]{requestId});
          oSystemx.setCustId(custId);
          oSystemx.setUpdatedBy(updatedBy);
          dao.update(oSystemx);
      } else if (brandPrefix.equals("H")) {
          CrudDao dao = new OpportunityHvecDao();
          OpportunityHvec oHvec = (OpportunityHvec) dao.findByPk(new Object[]{requestId});
          oHvec.setCustId(custId);
          oHvec.setUpdatedBy(updatedBy);
          dao.update(oHvec);
      }


      transaction.commit(methodName);
    } catch (Exception t) {
      logger.error(t);
      transaction.rollback(methodName);
      throw t;
    } finally {
      transaction.end(methodName);
    }
  }
  
  /**
   * Sets the deal registration number on a request and, for a jumpball request, also records it on
   * the customer's CustomerByProgram row. The brand is found by probing each brand DAO with the
   * request id in the order P, U, L, S, V, X, H, not from the prefix. The DAO that found the row
   * is kept for the final update, and its brand name, read from configuration, selects the
   * CustomerByProgram row.
   */
  @Override
  public void updateRequestRegistrationNumber(String requestId, String dealRegNumber, boolean isJumpball, String updatedBy) throws Exception {
    CrudDao dao;
    Opportunity updateEntity;
    boolean regAlreadyExists;
    Transaction transaction = Transaction.getInstance();
    Long methodGuid = random.nextLong() + System.currentTimeMillis();
    String methodName = methodGuid.toString();
    try {
      transaction.start(methodName);
      
      String brandName = null;
        // Each test assigns both dao and updateEntity before comparing, so after a hit both hold
        // that brand's values and later probes are skipped. Example: a request stored in the S
        // table costs four lookups. If no table has the id, brandName stays null and updateEntity
        // holds the last probe's null.
        if((updateEntity = (Opportunity) (dao = new OpportunityPowerDao()).findByPk(new Object[]{requestId}))!=null) {
          // brandName comes from the plain brand-name property, not from the table-name property
          // used elsewhere in this class.
          brandName = Transaction.getDAOProperties().getProperty("name.power",true);
        } else {
          if((updateEntity = (Opportunity) (dao = new OpportunityPureflexDao()).findByPk(new Object[]{requestId}))!=null) {
            brandName = Transaction.getDAOProperties().getProperty("name.pureflex",true);
          } else {
            if((updateEntity = (Opportunity) (dao = new OpportunityLinuxoneDao()).findByPk(new Object[]{requestId}))!=null) {
              brandName = Transaction.getDAOProperties().getProperty("name.linuxone",true);
            } else {
              if((updateEntity = (Opportunity) (dao = new OpportunityStorageDao()).findByPk(new Object[]{requestId}))!=null) {
                brandName = Transaction.getDAOProperties().getProperty("name.storage",true);
              } else {
                if((updateEntity = (Opportunity) (dao = new OpportunityLenovooemDao()).findByPk(new Object[]{requestId}))!=null) {
                  brandName = Transaction.getDAOProperties().getProperty("name.lenovooem",true);
                } else {
                  if((updateEntity = (Opportunity) (dao = new OpportunitySystemxDao()).findByPk(new Object[]{requestId}))!=null) {
                    brandName = Transaction.getDAOProperties().getProperty("name.systemx",true);
                  } else {
                    if((updateEntity = (Opportunity) (dao = new OpportunityHvecDao()).findByPk(new Object[]{requestId}))!=null) {
                      brandName = Transaction.getDAOProperties().getProperty("name.hvec",true);
                    }
                  }
                }
              }
            }
          }
        }
      // For jumpball the registration number must be new. Any CUSTOMER_BY_PROGRAM row already
      // holding it makes the method throw RegNumberAlreadyExistsException before anything is
      // written, and the catch block rolls back and rethrows it.
      if(isJumpball) {
        IQueryMapper dealRegNumberMapper = new CustomerByProgramByRegNumberQueryMapper();
        Collection<Long> existingEntities = executeQueryInATransactionThatReturnsMultiRows(dealRegNumberMapper, new Object[]{dealRegNumber});
        regAlreadyExists = existingEntities.size()>0;
        if(regAlreadyExists) throw new RegNumberAlreadyExistsException("There is already an entry in the CUSTOMER_BY_PROGRAM table with a REG_NUMBER value of " + dealRegNumber);
        IQueryMapper mapper = new UpdateJumpballQueryMapper();
        // Binds the request's custId, then the brand name found by the probe, and casts the single
        // row to CustomerByProgram.
        CustomerByProgram jumpball = (CustomerByProgram) executeQueryInATransactionThatReturnsSingleRow(mapper, new Object[]{updateEntity.getCustId(), brandName});
        jumpball.setRegNumber(dealRegNumber);
        // The CustomerByProgram change goes through its own service rather than a brand DAO, and
        // the opportunity update follows it.
        new CustomerByProgramService().update(jumpball);
      }
      // The opportunity itself is updated through the DAO that found it, for jumpball and ordinary
      // requests alike.
      updateEntity.setDealRegNumber(dealRegNumber);
      updateEntity.setUpdatedBy(updatedBy);
      dao.update(updateEntity);
      
      transaction.commit(methodName);
    } catch (Exception t) {
      logger.error(t);
      transaction.rollback(methodName);
      throw t;
    } finally {
      transaction.end(methodName);
    }
  }

  
  /**
   * Sets or clears the attention flag on a request and stamps updatedBy. The short-circuit chain
   * probes brand DAOs in the order P, U, S, L, V, X, H, with S before L unlike the
   * registration-number probe, and stops at the first non-null row. The if body is empty because
   * the assignments inside the condition do the work.
   */
  @Override
  public void updateAttention(String requestId, boolean attention, String updatedBy) throws Exception {
      CrudDao dao;
      Opportunity updateEntity;
      Transaction transaction = Transaction.getInstance();
      Long methodGuid = random.nextLong() + System.currentTimeMillis();
      String methodName = methodGuid.toString();
      try {
        transaction.start(methodName);

        if((updateEntity = (Opportunity)(dao = new OpportunityPowerDao()).findByPk(new Object[]{requestId}))!=null ||
            (updateEntity = (Opportunity) (dao = new OpportunityPureflexDao()).findByPk(new Object[]{requestId}))!=null ||
            (updateEntity = (Opportunity) (dao = new OpportunityStorageDao()).findByPk(new Object[]{requestId}))!=null ||
            (updateEntity = (Opportunity) (dao = new OpportunityLinuxoneDao()).findByPk(new Object[]{requestId}))!=null ||
            (updateEntity = (Opportunity) (dao = new OpportunityLenovooemDao()).findByPk(new Object[]{requestId}))!=null ||
            (updateEntity = (Opportunity) (dao = new OpportunitySystemxDao()).findByPk(new Object[]{requestId}))!=null ||
            (updateEntity = (Opportunity) (dao = new OpportunityHvecDao()).findByPk(new Object[]{requestId}))!=null
            ) {
        }
       
        // If no table had the id, updateEntity is null here, so setAttention throws and the
        // transaction rolls back.
        updateEntity.setAttention(attention);
        updateEntity.setUpdatedBy(updatedBy);
        dao.update(updateEntity);

        transaction.commit(methodName);
      } catch (Exception t) {
        logger.error(t);
        transaction.rollback(methodName);
        throw t;
      } finally {
        transaction.end(methodName);
      }
    }

/* (non-Javadoc)
 * @see com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.services.IReviewRegistrationRequestService#getRequestAttentions(java.util.List)
 */
@Override
public List<RequestAttention> getRequestAttentions(List<String> requestIds) throws Exception {
  // Reads the attention state for a batch of request ids in one query. The ids go into the mapper,
  // so no bind values are passed.
  IQueryMapper mapper = new RequestAttentionsQueryMapper(requestIds);
  Collection<RequestAttention> tempCollection = executeQueryInATransactionThatReturnsMultiRows(mapper, new Object[]{});
  List<RequestAttention> result = new ArrayList<RequestAttention>();
  result.addAll(tempCollection); 
  return result;
}

/* (non-Javadoc)
 * @see com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.services.IReviewRegistrationRequestService#updateParity(java.lang.String, boolean, java.lang.String)
 */
@Override
public void updateParity(String requestId, boolean parity, String updatedBy) throws Exception {
  // Same probing and update flow as updateAttention, setting the parity flag instead.
  CrudDao dao;
  Opportunity updateEntity;
  Transaction transaction = Transaction.getInstance();
  Long methodGuid = random.nextLong() + System.currentTimeMillis();
  String methodName = methodGuid.toString();
  try {
    transaction.start(methodName);

    if((updateEntity = (Opportunity)(dao = new OpportunityPowerDao()).findByPk(new Object[]{requestId}))!=null ||
        (updateEntity = (Opportunity) (dao = new OpportunityPureflexDao()).findByPk(new Object[]{requestId}))!=null ||
        (updateEntity = (Opportunity) (dao = new OpportunityStorageDao()).findByPk(new Object[]{requestId}))!=null ||
        (updateEntity = (Opportunity) (dao = new OpportunityLinuxoneDao()).findByPk(new Object[]{requestId}))!=null ||
        (updateEntity = (Opportunity) (dao = new OpportunityLenovooemDao()).findByPk(new Object[]{requestId}))!=null ||
        (updateEntity = (Opportunity) (dao = new OpportunitySystemxDao()).findByPk(new Object[]{requestId}))!=null ||
        (updateEntity = (Opportunity) (dao = new OpportunityHvecDao()).findByPk(new Object[]{requestId}))!=null
        ) {
    }
   
    // Probe order P, U, S, L, V, X, H. dao and updateEntity hold the first hit; with no hit
    // updateEntity is null and this setter throws, rolling back.
    updateEntity.setParity(parity);
    updateEntity.setUpdatedBy(updatedBy);
    dao.update(updateEntity);

    transaction.commit(methodName);
  } catch (Exception t) {
    logger.error(t);
    transaction.rollback(methodName);
    throw t;
  } finally {
    transaction.end(methodName);
  }
}

/* (non-Javadoc)
 * @see com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.services.IReviewRegistrationRequestService#updateIvr(java.lang.String, boolean, java.lang.String)
 */
@Override
public void updateIvr(String requestId, boolean ivr, String updatedBy) throws Exception {
  // Same probing and update flow as updateAttention, setting the ivr flag instead.
  CrudDao dao;
  Opportunity updateEntity;
  Transaction transaction = Transaction.getInstance();
  Long methodGuid = random.nextLong() + System.currentTimeMillis();
  String methodName = methodGuid.toString();
  try {
    transaction.start(methodName);

    if((updateEntity = (Opportunity)(dao = new OpportunityPowerDao()).findByPk(new Object[]{requestId}))!=null ||
        (updateEntity = (Opportunity) (dao = new OpportunityPureflexDao()).findByPk(new Object[]{requestId}))!=null ||
        (updateEntity = (Opportunity) (dao = new OpportunityStorageDao()).findByPk(new Object[]{requestId}))!=null ||
        (updateEntity = (Opportunity) (dao = new OpportunityLinuxoneDao()).findByPk(new Object[]{requestId}))!=null ||
        (updateEntity = (Opportunity) (dao = new OpportunityLenovooemDao()).findByPk(new Object[]{requestId}))!=null ||
        (updateEntity = (Opportunity) (dao = new OpportunitySystemxDao()).findByPk(new Object[]{requestId}))!=null ||
        (updateEntity = (Opportunity) (dao = new OpportunityHvecDao()).findByPk(new Object[]{requestId}))!=null
        ) {
    }
   
    // With no brand table holding the id, updateEntity is null and setIvr throws, so the
    // transaction rolls back.
    updateEntity.setIvr(ivr);
    updateEntity.setUpdatedBy(updatedBy);
    dao.update(updateEntity);

    transaction.commit(methodName);
  } catch (Exception t) {
    logger.error(t);
    transaction.rollback(methodName);
    throw t;
  } finally {
    transaction.end(methodName);
  }
}

@Override
public void updateRequestSectorFlag(String requestId, boolean sectorFlag, String updatedBy) throws Exception {
  // Same probing and update flow as updateAttention, setting the sector flag instead.
  CrudDao dao;
  Opportunity updateEntity;
  Transaction transaction = Transaction.getInstance();
  Long methodGuid = random.nextLong() + System.currentTimeMillis();
  String methodName = methodGuid.toString();
  try {
    transaction.start(methodName);

    if((updateEntity = (Opportunity)(dao = new OpportunityPowerDao()).findByPk(new Object[]{requestId}))!=null ||
        (updateEntity = (Opportunity) (dao = new OpportunityPureflexDao()).findByPk(new Object[]{requestId}))!=null ||
        (updateEntity = (Opportunity) (dao = new OpportunityStorageDao()).findByPk(new Object[]{requestId}))!=null ||
        (updateEntity = (Opportunity) (dao = new OpportunityLinuxoneDao()).findByPk(new Object[]{requestId}))!=null ||
        (updateEntity = (Opportunity) (dao = new OpportunityLenovooemDao()).findByPk(new Object[]{requestId}))!=null ||
        (updateEntity = (Opportunity) (dao = new OpportunitySystemxDao()).findByPk(new Object[]{requestId}))!=null ||
        (updateEntity = (Opportunity) (dao = new OpportunityHvecDao()).findByPk(new Object[]{requestId}))!=null
        ) {
    }
   
    // The same DAO that found the row writes it back, so the flag lands in that brand's table.
    updateEntity.setSectorFlag(sectorFlag);
    updateEntity.setUpdatedBy(updatedBy);
    dao.update(updateEntity);

    transaction.commit(methodName);
  } catch (Exception t) {
    logger.error(t);
    transaction.rollback(methodName);
    throw t;
  } finally {
    transaction.end(methodName);
  }
}

/* (non-Javadoc)
 * @see com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.services.IReviewRegistrationRequestService#updateAccountChecks(java.lang.String, java.lang.String, java.lang.String)
 */
@Override
public void updateAccountChecks(String requestId, String accountChecks, String updatedBy) throws Exception {
  // Same probing and update flow as updateAttention, storing accountChecks as the single string
  // passed in.
  CrudDao dao;
  Opportunity updateEntity;
  Transaction transaction = Transaction.getInstance();
  Long methodGuid = random.nextLong() + System.currentTimeMillis();
  String methodName = methodGuid.toString();
  try {
    transaction.start(methodName);

    if((updateEntity = (Opportunity)(dao = new OpportunityPowerDao()).findByPk(new Object[]{requestId}))!=null ||
        (updateEntity = (Opportunity) (dao = new OpportunityPureflexDao()).findByPk(new Object[]{requestId}))!=null ||
        (updateEntity = (Opportunity) (dao = new OpportunityStorageDao()).findByPk(new Object[]{requestId}))!=null ||
        (updateEntity = (Opportunity) (dao = new OpportunityLinuxoneDao()).findByPk(new Object[]{requestId}))!=null ||
        (updateEntity = (Opportunity) (dao = new OpportunityLenovooemDao()).findByPk(new Object[]{requestId}))!=null ||
        (updateEntity = (Opportunity) (dao = new OpportunitySystemxDao()).findByPk(new Object[]{requestId}))!=null ||
        (updateEntity = (Opportunity) (dao = new OpportunityHvecDao()).findByPk(new Object[]{requestId}))!=null
        ) {
    }
   
    // The whole accountChecks string replaces the stored value; nothing is merged with what was
    // there before.
    updateEntity.setAccountChecks(accountChecks);
    updateEntity.setUpdatedBy(updatedBy);
    dao.update(updateEntity);

    transaction.commit(methodName);
  } catch (Exception t) {
    logger.error(t);
    transaction.rollback(methodName);
    throw t;
  } finally {
    transaction.end(methodName);
  }
}
  
  /* (non-Javadoc)
   * @see com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.services.IReviewRegistrationRequestService#addRequestDuplicate(java.lang.String, java.lang.String)
   */
  @Override
  public void addRequestDuplicate(String requestId, String duplicateReqId) throws SQLException,Exception {
    // Records requestId and duplicateReqId as a duplicate pair through
    // DuplicateOpportunityService, without a transaction of its own here. Every SQLException from
    // the insert, whatever its cause, is caught and logged at debug level as an existing pair.
    // Other exceptions propagate.
    try {
      new DuplicateOpportunityService().insertByOnlyRequestIds(requestId, duplicateReqId); 
    } catch (SQLException e) {
      logger.debug("A DuplicateOpportunity for requestId="+requestId+", duplicateReqId="+duplicateReqId+" already exists in the database.");
    }
  }
  
  /* (non-Javadoc)
   * @see com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.services.IReviewRegistrationRequestService#deleteRequestDuplicate(java.lang.String, java.lang.String)
   */
  @Override
  public void deleteRequestDuplicate(String requestId, String dupeRequestId) throws Exception {
    // Looks up the pair by its two-part key in the order requestId, dupeRequestId and deletes that
    // entity. Swapping the arguments addresses a different key.
    DuplicateOpportunityService service = new DuplicateOpportunityService();
    DuplicateOpportunity entity = (DuplicateOpportunity) service.findByPk(new Object[]{requestId, dupeRequestId});
    service.delete(entity);
  }
  
  @Override
  public void updateRequestDuplicate(String requestId, String dupeRequestId, boolean confirmed) throws Exception{
    // Loads the pair by the same two-part key and stores the new confirmed value, with no
    // transaction opened here.
    DuplicateOpportunityService service = new DuplicateOpportunityService();
    DuplicateOpportunity entity = (DuplicateOpportunity) service.findByPk(new Object[]{requestId, dupeRequestId});
    entity.setConfirmed(confirmed);
    service.update(entity);
  }
  
  /**
   * Inserts a new outcome for the request and then each given attachment linked to it, all in the
   * brand tables chosen by requestId's first character and in one transaction. Unlike
   * addReviewAttachment, these attachments are stored already visible to reviewers. The outcome
   * and the attachments all receive their generated ids. An unknown prefix returns without writing
   * or committing, and finally still ends the transaction.
   */
  @Override
  public void addCommentsWithAttachments(OpportunityRevOutcome outcome, List<OpportunityRevAttachment> attachments) throws Exception {
    boolean visibleToReviewer = true;
    String requestId = outcome.getRequestId();
    
    Transaction transaction = Transaction.getInstance();
    Long methodGuid = random.nextLong() + System.currentTimeMillis();
    String methodName = methodGuid.toString();
    try {
      transaction.start(methodName);
      
      OpportunityBrandChecker checker = new OpportunityBrandChecker();
      String brandPrefix = requestId.substring(0,1);
      String brandTable;
      CrudDao daoOutcome;
      Object o;
      if (brandPrefix.equals("P")) {
          brandTable = Transaction.getDAOProperties().getProperty("name.power.table",true);
          daoOutcome = new OpportunityPowerRevOutcomeDao();
          o = new OpportunityPowerRevAttachmentDao();
      } else if (brandPrefix.equals("U")) {
          brandTable = Transaction.getDAOProperties().getProperty("name.pureflex.table",true);
          daoOutcome = new OpportunityPureflexRevOutcomeDao();
          o = new OpportunityPureflexRevAttachmentDao();
       } else if (brandPrefix.equals("L")) {
           brandTable = Transaction.getDAOProperties().getProperty("name.linuxone.table",true);
           daoOutcome = new OpportunityLinuxoneRevOutcomeDao();
           o = new OpportunityLinuxoneRevAttachmentDao();
       } else if (brandPrefix.equals("S")) {
           brandTable = Transaction.getDAOProperties().getProperty("name.storage.table",true);
           daoOutcome = new OpportunityStorageRevOutcomeDao();
           o = new OpportunityStorageRevAttachmentDao();
      } else if (brandPrefix.equals("V")) {
          brandTable = Transaction.getDAOProperties().getProperty("name.lenovooem.table",true);
          daoOutcome = new OpportunityLenovooemRevOutcomeDao();
          o = new OpportunityLenovooemRevAttachmentDao();
      } else if (brandPrefix.equals("X")) {
          brandTable = Transaction.getDAOProperties().getProperty("name.systemx.table",true);
          daoOutcome = new OpportunitySystemxRevOutcomeDao();
          o = new OpportunitySystemxRevAttachmentDao();
      } else if (brandPrefix.equals("H")) {
          brandTable = Transaction.getDAOProperties().getProperty("name.hvec.table",true);
          daoOutcome = new OpportunityHvecRevOutcomeDao();
          o = new OpportunityHvecRevAttachmentDao();
      } else {
        return;
      }
      
      // The outcome goes first because its generated id is the link written into every attachment.
      // If any attachment insert fails, the outcome insert is rolled back with it.
      Long outcomeId = (Long) daoOutcome.insert(outcome);
      // successfully inserted the outcome
      outcome.setReviewId(outcomeId);
      // An empty attachments list stores just the outcome. brandTable here only feeds the debug
      // messages.
      for(OpportunityRevAttachment a : attachments) {
        a.setReviewOutcomeId(outcomeId);
        a.setVisibleToReviewer(visibleToReviewer);
        logger.debug("Attempting to insert entry into OPPORTUNITY_" + brandTable +"_REV_ATTACHMENT database.");
        Long pk = (Long)((CrudDao) o).insert(a);
        logger.debug("Inserted entry " + pk + " into OPPORTUNITY_" + brandTable +"_REV_ATTACHMENT database.");
        a.setRevAttachmentId(pk);
      }
        
        
      transaction.commit(methodName);
    } catch (Exception t) {
      logger.error(t);
      transaction.rollback(methodName);
      throw t;
    } finally {
      transaction.end(methodName);
    }
  }
  
  /**
   * Returns, per request id, the distinct SENT_TO_BPM_TS values found in the history tables of all
   * seven brands, using an inline mapper. requestId is bound twice. The query keeps rows whose
   * REQUEST_ID matches it with LIKE or, when it is null, every row that has a timestamp. Because
   * of LIKE, % and _ in requestId act as wildcards; for example, P12% returns all requests
   * starting with P12.
   */
  @Override
  public List<RequestHistorySentToBpm> getRequestHistorySentToBPM(String requestId) throws Exception{
        IQueryMapper mapper = new IQueryMapper() {
          private boolean testing = false;
            
          private String TEST_QUERY = 		    "select distinct SENT_TO_BPM_TS, PREV_REQUEST_NUMBER as REQUEST_ID \n" +
                      "from(select * from (select PREV_REQUEST_NUMBER, SENT_TO_BPM_TS from DEAL.OPPORTUNITY_POWER)  \n" +
                      "union (select PREV_REQUEST_NUMBER, SENT_TO_BPM_TS from DEAL.OPPORTUNITY_PUREFLEX)  \n" +
                      "union (select PREV_REQUEST_NUMBER, SENT_TO_BPM_TS from DEAL.OPPORTUNITY_STORAGE)  \n" +
                      "union (select PREV_REQUEST_NUMBER, SENT_TO_BPM_TS from DEAL.OPPORTUNITY_LINUXONE)  \n" +
                      "union (select PREV_REQUEST_NUMBER, SENT_TO_BPM_TS from DEAL.OPPORTUNITY_LENOVOOEM)  \n" +
                      "union (select PREV_REQUEST_NUMBER, SENT_TO_BPM_TS from DEAL.OPPORTUNITY_HVEC)  \n" +
                      "union (select PREV_REQUEST_NUMBER, SENT_TO_BPM_TS from DEAL.OPPORTUNITY_SYSTEMX) ) \n" +
                      "where PREV_REQUEST_NUMBER like (?) \n" +
                      "or (? is null and SENT_TO_BPM_TS is not null) order by PREV_REQUEST_NUMBER, SENT_TO_BPM_TS ";
            
            @Override
            public RequestHistorySentToBpm map (ResultSet rs) throws SQLException {
              // Reads both columns by label. JDBC matches column labels case-insensitively, so the
              // lower-case names find the upper-case columns of the SQL.
              RequestHistorySentToBpm item = new RequestHistorySentToBpm(rs.getString("request_id"), rs.getTimestamp("sent_to_bpm_ts"));
              return item;
            }
            public String getQuery() {
                // UNION across the seven brand history tables already removes repeated pairs, and
                // DISTINCT does the same for the outer select. Results are ordered by request id,
                // then timestamp.
                String query = "select distinct SENT_TO_BPM_TS, REQUEST_ID \n" +
                    "from(select * from (select REQUEST_ID, SENT_TO_BPM_TS from HIST.OPPORTUNITY_POWER_HIST)  \n" +
                    "union (select REQUEST_ID, SENT_TO_BPM_TS from HIST.OPPORTUNITY_PUREFLEX_HIST)  \n" +
                    "union (select REQUEST_ID, SENT_TO_BPM_TS from HIST.OPPORTUNITY_STORAGE_HIST)  \n" +
                    "union (select REQUEST_ID, SENT_TO_BPM_TS from HIST.OPPORTUNITY_LINUXONE_HIST)  \n" +
                    "union (select REQUEST_ID, SENT_TO_BPM_TS from HIST.OPPORTUNITY_LENOVOOEM_HIST)  \n" +
                    "union (select REQUEST_ID, SENT_TO_BPM_TS from HIST.OPPORTUNITY_HVEC_HIST)  \n" +
                    "union (select REQUEST_ID, SENT_TO_BPM_TS from HIST.OPPORTUNITY_SYSTEMX_HIST) ) \n" +
                    "where REQUEST_ID like (?) \n" +
                    "or (? is null and SENT_TO_BPM_TS is not null) order by REQUEST_ID, SENT_TO_BPM_TS ";
                logger.debug(query);
                if(testing) return TEST_QUERY;
                else return query;
            }
          };
    
    // Both placeholders get requestId: the first feeds the LIKE test, the second the null test.
    Collection<RequestHistorySentToBpm> tempCollection = executeQueryInATransactionThatReturnsMultiRows(mapper, new Object[] {requestId, requestId});
    List<RequestHistorySentToBpm> result = new ArrayList<RequestHistorySentToBpm>();
    result.addAll(tempCollection);
    return result;
  }
  
  /* (non-Javadoc)
   * @see com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.services.IReviewRegistrationRequestService#getAllBlockedAccounts()
   */
  @Override
  public List<BlockedAccount> getAllBlockedAccounts() throws Exception {
    // Copies every blocked account returned by the service's findAll into a new list.
    Collection<BlockedAccount> tempCollection = new BlockedAccountService().findAll();
    List<BlockedAccount> result = new ArrayList<BlockedAccount>();
    result.addAll(tempCollection);
    return result;
  }
  
  /* (non-Javadoc)
   * @see com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.services.IReviewRegistrationRequestService#deactivateBlockedAccount(java.lang.Long)
   */
  @Override
  public void deactivateBlockedAccount(Long blockedAcctId) throws Exception {
    // Deactivates instead of deleting: the account is loaded by id, its active flag set to false
    // and the row updated, so the row stays in the table.
    BlockedAccountService service = new BlockedAccountService();
    BlockedAccount entity = (BlockedAccount) service.findByPk(new Object[]{blockedAcctId});
    entity.setActive(false);
    service.update(entity);
  }
  
  /* (non-Javadoc)
   * @see com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.services.IReviewRegistrationRequestService#getIbmUsersWithOnlyBusinessOwnerRole()
   */
  @Override
  public List<IbmUser> getIbmUsersWithOnlyBusinessOwnerRole() throws DAOConfigurationException, Exception {
    // The role name comes from the role.businessowner property and is passed to the user service's
    // exclusive-role lookup; the result is copied into a new list.
    Collection<IbmUser> tempCollection = new IbmUserService().findUsersWithExclusiveRole(Transaction.getDAOProperties().getProperty("role.businessowner",true));
    List<IbmUser> result = new ArrayList<IbmUser>();
    result.addAll(tempCollection);
    return result;
  }

  /* (non-Javadoc)
   * @see com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.services.IReviewRegistrationRequestService#getAdminReportRequestComments(java.lang.String)
   */
  @Override
  public List<OpportunityRevOutcome> getAdminReportRequestComments(String requestId) throws Exception {
    // Same null handling as getRequestComments: no bind values when requestId is null, otherwise
    // requestId alone, and the mapper is also built from requestId.
    IQueryMapper mapper = new AdminReportRequestCommentsQueryMapper(requestId);
    Collection<OpportunityRevOutcome> tempCollection;
    if(requestId == null)
      tempCollection = executeQueryInATransactionThatReturnsMultiRows(mapper, new Object[]{});
    else
      tempCollection = executeQueryInATransactionThatReturnsMultiRows(mapper, new Object[]{requestId});
    List<OpportunityRevOutcome> result = new ArrayList<OpportunityRevOutcome>();
    result.addAll(tempCollection);
    return result;


  }

}
