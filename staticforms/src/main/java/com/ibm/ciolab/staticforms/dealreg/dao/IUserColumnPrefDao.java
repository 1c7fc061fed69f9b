/*
 * Declares reading one UserColumnPref by user id and integer grid key, and rewriting a
 * column-ordering string keyed by user, tab and grid ids.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.UserColumnPref;

public interface IUserColumnPrefDao extends IDao {

	public UserColumnPref findByUserIdAndGridFk(String userId, int gridFk) throws Exception;
	public void updateByUserIdTabIdAndGridId(String sessionUserId, int tabId, int gridId, String columnOrdering) throws Exception;
}
