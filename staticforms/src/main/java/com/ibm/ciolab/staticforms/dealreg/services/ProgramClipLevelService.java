package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IProgramClipLevelDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.ProgramClipLevelDao;
import com.ibm.ciolab.staticforms.dealreg.entities.ProgramClipLevel;

import java.io.Serializable;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * Service for program clip level rows. Its date-range writes go through the clip level DAO set in
 * the constructor.
 */
public class ProgramClipLevelService extends DaoService implements IProgramClipLevelService, Serializable {

	private static final Logger logger = Logger.getLogger(ProgramClipLevelService.class);

	public ProgramClipLevelService() {
		super();
		setDAO(new ProgramClipLevelDao());
	}
	
	/**
	 * Saves vo so that no existing row overlaps its date range. Every step runs in one
	 * transaction, so a failure rolls back the deletes, splits and trims together. Rows fully
	 * inside vo are removed before the split and trims, so those later steps only see rows that
	 * cross vo's start or end.
	 */
	public void saveWithOverlapCleanup(ProgramClipLevel vo) throws Exception {
		Transaction transaction = Transaction.getInstance();
		// The same methodName must be passed to start, commit or rollback, and end of this call.
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		try {
			transaction.start( methodName );
			IProgramClipLevelDao dao = (IProgramClipLevelDao)this.dao;
			//delete existing rows overlapped by the date range of vo
			dao.deleteOverlappingRows(vo);
			//an existing row that fully encompasses vo is split into a row before vo 
			//and a row starting after vo
			splitAllEncompassingExistingProgramClipLevelIntoTwoRowsThatSurroundPassedClipLevel(vo);
			//adjust existing rows that overlap the start date of vo
			dao.updateRowsThatOverlapStartDt(vo);
			//adjust existing rows that overlap the end date of vo
			dao.updateRowsThatOverlapEndDt(vo);
			
			Collection<ProgramClipLevel> vos = new ArrayList<ProgramClipLevel>();
			// vo is always saved with the UPDATE transaction type, whatever type it carried
			// before.
			vo.setTransactionType( GridCapableEntity.TransactionType.UPDATE );
			vos.add( vo );
			super.save( vos );
			
			transaction.commit( methodName );
		} catch( Exception t ) {
			logger.error( t );
			transaction.rollback( methodName );
			// Rethrown after rollback so the caller sees the failure.
			throw t;
		} finally {
			transaction.end( methodName );
		}
	}
	
	
	private void splitAllEncompassingExistingProgramClipLevelIntoTwoRowsThatSurroundPassedClipLevel(ProgramClipLevel vo) throws Exception{
		IProgramClipLevelDao dao = (IProgramClipLevelDao)this.dao;
		// Read before the next line moves the row's start date, so the copy inserted below keeps
		// the row's original start.
		ProgramClipLevel encompassingClipLevel = dao.findEncompassingClipLevel(vo);
		dao.updateStartDateOfEncompassingRowToStartAfterPassedRow(vo);
		
		
		if(encompassingClipLevel!= null){
			// Ends one calendar day before vo. A vo starting on the 10th gives an end on the 9th;
			// on the 1st it rolls back to the last day of the previous month.
			Calendar newEndDt = Calendar.getInstance();
			newEndDt.setTime(vo.getStartDt());
			newEndDt.add(Calendar.DATE, -1);
			
			//first part of split, update the endDt to be one day before vo startDt
			encompassingClipLevel.setEndDt(new Date(newEndDt.getTimeInMillis()));
			//for the second part, null the primary key of this entity so it is inserted and not updated
			
			
			encompassingClipLevel.setPrgLevelId(null);
			encompassingClipLevel.setCreatedBy("ProgramClipLevelService");
			encompassingClipLevel.setUpdatedBy("ProgramClipLevelService");
			
			this.insert(encompassingClipLevel);
		}
	}
	
	public ProgramClipLevel findCurrentClipLevelForBrand(Long progId) throws Exception {
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		ProgramClipLevel vo = null;
		try {
			transaction.start( methodName );
			 vo = ((IProgramClipLevelDao) this.dao).findCurrentClipLevelForBrand(progId);
			transaction.commit( methodName );
		} catch( Exception t ) {
			logger.error( t );
			transaction.rollback( methodName );
			throw t;
		} finally {
			transaction.end( methodName );
		}
		return vo;
	}

}
