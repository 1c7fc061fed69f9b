/*
 * Passes registration-id generation and verification through unchanged to a RegNumberGeneratorImpl
 * held by each instance.
 */
package com.ibm.ciolab.dealreg.ui.registrationidgenerator;

import com.ibm.ciolab.dealreg.seqnogenerator.IRegNumberGenerator;
import com.ibm.ciolab.dealreg.seqnogenerator.RegNumberGeneratorImpl;

public class RegistrationIdGenerator {
	
	/**
	 * Created once per instance, so every call on one RegistrationIdGenerator uses the same
	 * generator object.
	 */
	private IRegNumberGenerator generator = new RegNumberGeneratorImpl();
	
	public String generateRegistrationId(String brandDesignator) throws Exception
	{
		return generator.generateRegistrationId(brandDesignator);
	}
	
	public void verifyRegistrationId(String registrationId, boolean allowDuplicates) throws Exception
	{
		generator.verifyRegistrationId(registrationId, allowDuplicates);
	}

}
