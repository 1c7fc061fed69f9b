/*
 * An AspectJ aspect that builds one shared Schema object from a database connection when the class
 * loads. That work runs inside a Transaction that is started, committed or rolled back, and always
 * ended, under one generated name. The aspect also wraps every insert and update on CrudDao
 * subtypes and returns whatever the intercepted call returns.
 */
package bribevel.jdbcmetadata;

import com.ibm.ciolab.jdbc.metadata.Schema;
import com.ibm.ciolab.persistence.framework.Transaction;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Random;

import org.apache.log4j.Logger;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class VarcharFieldTrimmerAspect {
    private static Logger LOGGER = Logger.getLogger(VarcharFieldTrimmerAspect.class);
    /**
     * Set only by the static block; it stays null if starting the transaction, getting the
     * connection or building the Schema throws.
     */
    private static Schema schema;
    
    static{
        LOGGER.debug("Initializing schema object once per class.");
        Random random=new Random(System.nanoTime());
        Transaction transaction=Transaction.getInstance();
        // The random long plus the current millis gives the transaction name; the sum can wrap on
        // overflow, which only changes the name.
        Long methodGuid = random.nextLong() +  System.currentTimeMillis();
        String methodName = methodGuid.toString();
        try {
            transaction.start(methodName);
            Connection conn=transaction.getConnectionForTransaction();
            schema=new Schema(conn);
            transaction.commit(methodName);
        } catch (Exception t) {
            // The error is logged and not rethrown, so class loading still succeeds, possibly with
            // schema left null.
            LOGGER.error(t);
            try{
                transaction.rollback(methodName);
            }
            catch(SQLException e){
                LOGGER.error(e);
                e.printStackTrace();
            }
        }finally{
            try{
                // Runs on both the success and the failure path, with the same name passed to
                // start.
                transaction.end(methodName);
            }
            catch(SQLException e){
                LOGGER.error(e);
                e.printStackTrace();
            }
        }
    }

    // Around advice that currently just proceeds with the intercepted call.
    @Around("execution(* com.ibm.ciolab.persistence.framework.dao.CrudDao+.insert(..)) || execution(* com.ibm.ciolab.persistence.framework.dao.CrudDao+.update(..))")
    public Object wrapInsertAndUpdateMethods(ProceedingJoinPoint pjp) throws Throwable{
        Object[] args=pjp.getArgs();
        for(int i=0;i>args.length;i++){
            
        }
        Object retObj=null;
        // The intercepted method's result is passed back unchanged, and any Throwable it raises
        // propagates to the caller.
        retObj=pjp.proceed();
        
        return retObj;
    }
}
