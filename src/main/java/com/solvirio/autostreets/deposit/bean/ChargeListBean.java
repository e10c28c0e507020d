/*
 * One top-up amount option, comparable so that a list of options sorts from smallest to largest.
 */
package com.solvirio.autostreets.deposit.bean;

/**
 * 保证金金额套餐 (member/configureList), ordered by amount.
 */
public class ChargeListBean implements Comparable<ChargeListBean> {
    private String value;//金额

    public String getValue() {
        return value;
    }

    @Override
    public int compareTo(ChargeListBean other) {
        // Compares as numbers: "50" sorts before "100", which plain string order would put after
        // it.
        return Double.compare(Double.valueOf(value), Double.valueOf(other.value));
    }
}
