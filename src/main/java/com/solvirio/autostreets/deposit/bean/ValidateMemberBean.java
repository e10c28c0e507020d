/*
 * Holds the one flag read from the member check reply.
 */
package com.solvirio.autostreets.deposit.bean;

/**
 * 保证金会员校验 (member/validateMember)
 */
public class ValidateMemberBean {
    private int enable;//1、3 需重新登录

    public int getEnable() {
        return enable;
    }
}
