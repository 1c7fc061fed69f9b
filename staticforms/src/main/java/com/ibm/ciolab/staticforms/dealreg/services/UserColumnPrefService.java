/*
 * Reads a user's column choice for a grid and saves a new one, each call in its own transaction.
 * findByUserIdAndGridId turns the stored comma-separated column ids into column details. When
 * nothing is stored, it returns every column of the grid and stores their ids as the user's
 * preference. updateByUserIdTabIdAndGridId passes a new preference string straight to the DAO.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IUserColumnPrefDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.ColumnDetailsDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.GridDetailsDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.UserColumnPrefDao;
import com.ibm.ciolab.staticforms.dealreg.entities.ColumnDetails;
import com.ibm.ciolab.staticforms.dealreg.entities.GridDetails;
import com.ibm.ciolab.staticforms.dealreg.entities.UserColumnPref;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

public class UserColumnPrefService extends DaoService implements IUserColumnPrefService, Serializable
{
    private static final Logger logger = Logger.getLogger(UserColumnPrefService.class);
    
    /**
     * Both methods cast the inherited dao to IUserColumnPrefDao, which relies on this
     * UserColumnPrefDao being installed here.
     */
    public UserColumnPrefService() 
    {
        setDAO(new UserColumnPrefDao());
    }

	public List<ColumnDetails> findByUserIdAndGridId(String userId, int gridId, int tabId) throws Exception
	{
		Transaction transaction = Transaction.getInstance();
		
        // The same key string is passed to start, commit or rollback, and end, so they all address
        // one transaction; the sum wraps silently on overflow.
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        
		String methodName = methodGuid.toString();

		UserColumnPref				vo                 = null;
		GridDetails					gridDetailsVO	   = null;
		List<ColumnDetails> 		columnDetails      = new ArrayList<ColumnDetails>();
		ColumnDetailsDao 			colDetailsDAO 	   = new ColumnDetailsDao();
		GridDetailsDao 				gridDetailsDAO 	   = new GridDetailsDao();
		
		try 
		{
			transaction.start(methodName);
			// This lookup must come first, because the preference lookup and every column lookup
			// use the grid's own key rather than the raw gridId.
			gridDetailsVO = gridDetailsDAO.findByTabIdAndGridId(tabId, gridId); 
			vo = ((IUserColumnPrefDao)this.dao).findByUserIdAndGridFk(userId, gridDetailsVO.getGridPk());
			
			if (vo != null)
			{
				String cols = vo.getColPref();
				// For example, "3,5,9" yields three items, which are parsed and looked up in that
				// order, so the result keeps the user's order; a non-numeric item throws
				// NumberFormatException and rolls back.
				ArrayList<String> list  = new ArrayList<String>(Arrays.asList(cols.split(",")));
				
				for (String item : list) 
				{
					// An empty preference string stands for no columns
					if (item.isEmpty())
					{
						continue;
					}
					columnDetails.add(colDetailsDAO.findByGridIdAndColId(gridDetailsVO.getGridPk(), Integer.parseInt(item)));
				}
			}
			else
			{
				//No stored preference yet: use all columns of the grid and save them as the user's preference
				columnDetails = (List<ColumnDetails>)colDetailsDAO.findByGridId(gridDetailsVO.getGridPk());
				StringBuffer colPref = new StringBuffer();
				for (ColumnDetails columnDetail : columnDetails) 
				{
					colPref.append(columnDetail.getColId());
					colPref.append(",");
				}
				// This drops the trailing comma: columns 3, 5 and 9 build "3,5,9," and store
				// "3,5,9", and a grid with no columns stores "".
				String strColPref = (colPref.length() > 0) ?  colPref.substring(0, colPref.length()-1) : "";
				((IUserColumnPrefDao)this.dao).insert(new UserColumnPref(0, userId, gridDetailsVO.getGridPk(), strColPref, false));
			}
			
			transaction.commit(methodName);
		} 
		catch (Exception t) 
		{
			// The failure is logged, rolled back and rethrown unchanged, and the finally block
			// ends the transaction on both paths.
			logger.error(t);
			transaction.rollback(methodName);
			throw t;
		} 
		finally 
		{
			transaction.end(methodName);
		}

		return columnDetails;
	}

	public void updateByUserIdTabIdAndGridId(String userId, int gridId, int tabId, String colPref) throws Exception
	{
		Transaction transaction = Transaction.getInstance();
		
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        
		String methodName = methodGuid.toString();

		try 
		{
			transaction.start(methodName);
			
			((IUserColumnPrefDao)this.dao).updateByUserIdTabIdAndGridId(userId, gridId, tabId, colPref);
			
			transaction.commit(methodName);
		} 
		catch (Exception t) 
		{
			logger.error(t);
			transaction.rollback(methodName);
			throw t;
		} 
		finally 
		{
			transaction.end(methodName);
		}
	}
}
