/*
 * Wraps a CRUD DAO in a Spring AspectJ proxy that carries VarcharFieldTrimmerAspect and hands the
 * proxy to AuditTrailService. It then checks that an insert and a lookup through the proxy still
 * work.
 */
package bribevel.jdbcmetadata;

import static org.junit.Assert.*;

import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.AuditTrailDao;
import com.ibm.ciolab.staticforms.dealreg.entities.AuditTrail;
import com.ibm.ciolab.staticforms.dealreg.services.AuditTrailService;

import java.lang.reflect.Field;

import org.junit.Test;
import org.springframework.aop.aspectj.annotation.AspectJProxyFactory;
import org.springframework.aop.support.AopUtils;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public class VarcharFieldTrimmerAspectTest {

	// C12: a CRUD DAO's insert runs through the advice, which passes the call and its result through
	@Test
	public void insertRunsThroughTheAdvice() throws Exception {
		AspectJProxyFactory factory = new AspectJProxyFactory(new AuditTrailDao());
		factory.addAspect(VarcharFieldTrimmerAspect.class);
		IDao dao = factory.getProxy();
		assertTrue(AopUtils.isAopProxy(dao));
		AuditTrailService service = new AuditTrailService();
		service.setDAO(dao);

		// The size check expects this to be the only row with request id PC12, so it depends on no
		// earlier row having that id.
		Long key = service.insert(new AuditTrail(0, "PC12", "Approved", "u@x", "role", null, null, null, 1L, null, null, 0, 0, 0));
		assertNotNull(key);
		assertEquals(1, service.findByRequestId("PC12").size());

		Field schema = VarcharFieldTrimmerAspect.class.getDeclaredField("schema");
		schema.setAccessible(true);
		// get(null) only works for a static field, so this also requires schema to be static. It
		// must be set once the advised calls above have run.
		assertNotNull(schema.get(null));
	}
}
