/*
 * Wraps each public method of any class whose name ends in Service, inside a services package
 * under com.ibm.ciolab, logging at debug before and after the call, and logging any thrown error
 * before rethrowing it.
 */
package test;

import org.apache.log4j.Logger;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class SQLExceptionHandlerAspect {

	/* LOGGING */
	// The logger used to get all the debugger messages from the method.
	private static Logger LOGGER = Logger.getLogger(SQLExceptionHandlerAspect.class);
	
	@Around("execution(public * com.ibm.ciolab..services..*Service.*(..))")
	public Object wrapActionExecuteMethod(ProceedingJoinPoint joinPoint)
	throws Throwable {
		Object[] args;
		args = joinPoint.getArgs();
		Object retObj = null;
		try {
			LOGGER.debug("Before method call!!!!!!!!!");
			retObj = joinPoint.proceed();
			LOGGER.debug("After method call!!!!!!!!!");
			return retObj;
		} catch (Throwable t) {
			lookupMessageInformationInDB2(t);
			// Rethrowing the same throwable leaves callers seeing the original exception
			// unchanged.
			throw t;
		}
	}
	

	private void lookupMessageInformationInDB2(Throwable t) {
		LOGGER.debug(t);
	}

}
