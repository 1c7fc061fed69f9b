/*
 * Adds to IDaoService a service-level lookup of one opportunity type by its description.
 */
package testinfrastructure.crudapi;

import com.ibm.ciolab.persistence.framework.service.IDaoService;

public interface ILuOpportunityTypeService extends IDaoService {
	LuOpportunityType findByOpportunityTypeDesc(String opportunityTypeDesc) throws Exception;
}
