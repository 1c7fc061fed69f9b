/*
 * Extends IDaoService to read a user's ColumnDetails list for a grid and tab and to store column
 * preferences as a string.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.ColumnDetails;

import java.util.List;

public interface IUserColumnPrefService extends IDaoService {

	public List<ColumnDetails> findByUserIdAndGridId(String userId, int gridId, int tabId) throws Exception;

    /**
     * Parameter order here is user, tab, grid, whereas the lookup above takes user, grid, tab.
     */
    public void updateByUserIdTabIdAndGridId(String userId, int tabid, int grid, String columnPrefs) throws Exception;
    
}
