/*
 * An empty interface; unlike its neighbours in this package, it does not extend IDaoService.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

public interface IExpireEmailService {

}
