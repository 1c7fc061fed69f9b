/*
 * Checked exception that carries only a message string, passed to Exception.
 */
package com.ibm.ciolab.staticforms.dealreg.businessdelegate;

@SuppressWarnings("serial")
public class ChangeOwnerException
	extends Exception {
        public ChangeOwnerException( String pStr ) {
            super(pStr);
        }
}
