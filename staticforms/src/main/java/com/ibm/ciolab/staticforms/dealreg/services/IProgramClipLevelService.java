/*
 * Extends IDaoService to fetch the current ProgramClipLevel for a brand id and to save a
 * ProgramClipLevel through a call named for overlap cleanup.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.ProgramClipLevel;

public interface IProgramClipLevelService extends IDaoService {

    public ProgramClipLevel findCurrentClipLevelForBrand(Long brandId) throws Exception;
    
    public void saveWithOverlapCleanup(ProgramClipLevel programClipLevel) throws Exception;

}
