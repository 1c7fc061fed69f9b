/*
 * Extends IDaoService for customers by program and adds no operations of its own.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;

public interface ICustomerByProgramService extends IDaoService {

}
