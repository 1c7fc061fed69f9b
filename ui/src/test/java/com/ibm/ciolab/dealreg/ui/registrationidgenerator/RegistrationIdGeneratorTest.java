package com.ibm.ciolab.dealreg.ui.registrationidgenerator;

import static org.junit.Assert.*;

import org.junit.Test;

public class RegistrationIdGeneratorTest {

	private final RegistrationIdGenerator generator = new RegistrationIdGenerator();

	@Test // A19: new ids carry the brand's prefix, by letter or by name, and are never handed out twice
	public void generate() throws Exception {
		String first = generator.generateRegistrationId("P"), second = generator.generateRegistrationId("power");
		assertTrue(first, first.matches("P[0-9]{9}"));
		assertTrue(second, second.matches("P[0-9]{9}"));
		assertNotEquals(first, second);
		assertTrue(generator.generateRegistrationId("Storage").startsWith("S"));
		assertTrue(generator.generateRegistrationId("f").startsWith("F"));
		for (String unknown : new String[] { "Q", "", null }) {
			try {
				generator.generateRegistrationId(unknown);
				fail(unknown);
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test // A19: verify refuses an id of another form, and an id already generated unless duplicates are allowed
	public void verify() throws Exception {
		String id = generator.generateRegistrationId("L");
		generator.verifyRegistrationId(id, true);
		generator.verifyRegistrationId("V000000000", false);
		for (Object[] c : new Object[][] { { id, false }, { "P12", true }, { "U000000001", true }, { "p000000001", true }, { null, true } }) {
			try {
				generator.verifyRegistrationId((String) c[0], (Boolean) c[1]);
				fail(String.valueOf(c[0]));
			} catch (IllegalArgumentException expected) {
			}
		}
	}
}
