/*
 * Plain holder for two strings, a primary email and an end-user decision date kept as text, with
 * no persistence base class and no equals or hashCode of its own.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

public class GppUpdateValues {
    private String primaryEmail;
    private String endUserDecisionDate;

    public String getPrimaryEmail() {
        return primaryEmail;
    }

    public void setPrimaryEmail(String primaryEmail) {
        this.primaryEmail = primaryEmail;
    }

    public String getEndUserDecisionDate() {
        return endUserDecisionDate;
    }

    public void setEndUserDecisionDate(String endUserDecisionDate) {
        this.endUserDecisionDate = endUserDecisionDate;
    }
}
