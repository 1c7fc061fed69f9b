/*
 * Base contract for the locale-aware lookup services in this package. Its findByLocaleId is
 * generic, so the caller's target type fixes which LocalizedLookupEntity subtype comes back.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.LocalizedLookupEntity;

import java.util.Collection;

public interface ILocalizableService extends IDaoService {
    public <T extends LocalizedLookupEntity> Collection<T> findByLocaleId(Long localeId) throws Exception;
}
