/*
 * A localizable lookup service that also resolves one LuEnduserClassification from its
 * classification description.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.staticforms.dealreg.entities.LuEnduserClassification;

public interface ILuEnduserClassificationService extends ILocalizableService {

    public LuEnduserClassification findByClassificationDesc(String classificationDesc) throws Exception;
}
