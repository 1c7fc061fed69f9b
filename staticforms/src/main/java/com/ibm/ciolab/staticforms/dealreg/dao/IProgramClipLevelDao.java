/*
 * Declares a DAO, extending IDao, for clip-level rows per brand: a lookup of the current level,
 * plus methods that find, delete or reshape rows overlapping a given level.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.ProgramClipLevel;

public interface IProgramClipLevelDao extends IDao {
	/**
	 * Keyed by the brand's primary key, passed as a Long.
	 */
	public ProgramClipLevel findCurrentClipLevelForBrand(Long brandPk) throws Exception;

	public void deleteOverlappingRows(ProgramClipLevel encompassingClipLevel) throws Exception;

	public void updateRowsThatOverlapStartDt(ProgramClipLevel encompassingClipLevel) throws Exception;

	public void updateRowsThatOverlapEndDt(ProgramClipLevel encompassingClipLevel) throws Exception;

	public void updateStartDateOfEncompassingRowToStartAfterPassedRow(ProgramClipLevel encompassingClipLevel) throws Exception;

	public ProgramClipLevel findEncompassingClipLevel(ProgramClipLevel encompassingClipLevel) throws Exception;
}
