/*
 * Read-only holder for the member/isEnough reply; cash stays the server's text rather than a
 * number, so callers convert it before doing arithmetic.
 */
package com.solvirio.autostreets.deposit.bean;

/**
 * 保证金是否可竞拍 (member/isEnough)
 */
public class CashEnoughBean {
    private int isEnough;//0 不足
    private int type;//2 拍卖会保证金不足
    private String cash;//拍卖会参拍保证金
    private int carNum;//可竞得车辆数

    public int getIsEnough() {
        return isEnough;
    }

    public int getType() {
        return type;
    }

    public String getCash() {
        return cash;
    }

    public int getCarNum() {
        return carNum;
    }
}
