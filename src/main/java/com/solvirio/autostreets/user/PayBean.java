package com.solvirio.autostreets.user;

/**
 * One deposit amount offered on the deposit screen.
 */
public class PayBean {
    public String amount;

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
