/*
 * Adds to IDao a lookup of one opportunity type by its description.
 */
package testinfrastructure.crudapi;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface ILuOpportunityTypeDao extends IDao {
	
	LuOpportunityType findByOpportunityTypeDesc(String opportunityTypeDesc) throws Exception;
}
