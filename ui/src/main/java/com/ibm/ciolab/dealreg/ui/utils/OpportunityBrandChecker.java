/*
 * Subclass of QueryDaoService that adds only a logger and a no-argument constructor passing on any
 * superclass constructor exception.
 */
package com.ibm.ciolab.dealreg.ui.utils;

import com.ibm.ciolab.persistence.framework.service.QueryDaoService;

import org.apache.log4j.Logger;

public class OpportunityBrandChecker extends QueryDaoService {
    private static final Logger logger = Logger.getLogger(OpportunityBrandChecker.class);

    public OpportunityBrandChecker() throws Exception {
    }
}
