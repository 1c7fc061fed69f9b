/*
 * A localizable lookup service that relies only on the inherited findByLocaleId.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

public interface ILuExtnSupportDocService extends ILocalizableService {

}
