/*
 * Holds three double amounts (cash, cashFreeze and balance) through plain getters and setters with
 * no checks, so negative or mismatched values are stored as given. Every field is a primitive, so
 * the Serializable object needs no custom handling to serialize.
 */
package com.solvirio.autostreets.deposit.bean;

import java.io.Serializable;

/**
 * 资金信息
 */

public class BalanceInfoBean implements Serializable {
    private double cash;//现金
    private double cashFreeze;
    private double balance;

    public double getCash() {
        return cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public double getCashFreeze() {
        return cashFreeze;
    }

    public void setCashFreeze(double cashFreeze) {
        this.cashFreeze = cashFreeze;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
