/*
 * Wraps a real RegistrationRequestService in a Spring AspectJ proxy with
 * SQLExceptionHandlerAspect. It checks that an exception thrown by the call reaches the caller
 * with its type and message unchanged.
 */
package test;

import static org.junit.Assert.*;

import com.ibm.ciolab.dealreg.ui.registrationrequest.services.IRegistrationRequestService;
import com.ibm.ciolab.dealreg.ui.registrationrequest.services.RegistrationRequestService;

import org.junit.Test;
import org.springframework.aop.aspectj.annotation.AspectJProxyFactory;
import org.springframework.aop.support.AopUtils;

public class SQLExceptionHandlerAspectTest {

	// A44: a service call runs through the advice, which rethrows the call's own exception
	@Test
	public void adviceRethrowsTheCallsOwnException() throws Exception {
		AspectJProxyFactory factory = new AspectJProxyFactory(new RegistrationRequestService());
		factory.addAspect(SQLExceptionHandlerAspect.class);
		IRegistrationRequestService service = factory.getProxy();
		assertTrue(AopUtils.isAopProxy(service));
		try {
			// updateCmr with request id "Q1" must fail with IllegalArgumentException. A wrapped or
			// translated exception would miss the catch and fail the test.
			service.updateCmr("cmr", "Q1");
			fail();
		} catch (IllegalArgumentException expected) {
			assertTrue(expected.getMessage().startsWith("No opportunity found"));
		}
	}
}
