/*
 * A localizable lookup service that adds a single LuProgram lookup by program name.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.staticforms.dealreg.entities.LuProgram;

public interface ILuProgramService extends ILocalizableService {

    public LuProgram findByProgramName(String programName) throws Exception;
}
