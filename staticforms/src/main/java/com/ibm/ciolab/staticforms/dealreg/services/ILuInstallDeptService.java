/*
 * A localizable lookup service that adds a single LuInstallDept lookup by department name.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.staticforms.dealreg.entities.LuInstallDept;

public interface ILuInstallDeptService extends ILocalizableService {

    public LuInstallDept findByDeptName(String deptName) throws Exception;
}
