package com.ibm.ciolab.dealreg.seqnogenerator;

/**
 * Generates and checks registration ids: a brand prefix of
 * {@link com.ibm.ciolab.dealreg.seqnogenerator.entities.RegNumber} followed by digits.
 */
public interface IRegNumberGenerator {

	/**
	 * @param brandDesignator the brand's prefix letter or brand name (see RegNumberGeneratorImpl)
	 * @return a new registration id, recorded so that it is never generated again
	 */
	public String generateRegistrationId(String brandDesignator) throws Exception;

	/**
	 * @throws IllegalArgumentException when the id is not of the generated form, or when it is
	 *         already recorded and allowDuplicates is false
	 */
	public void verifyRegistrationId(String registrationId, boolean allowDuplicates) throws Exception;
}
