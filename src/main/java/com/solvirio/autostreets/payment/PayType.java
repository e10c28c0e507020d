/*
 * Holds String codes for payments: product types, pay types tied to order numbers, and order types
 * that tell an earnest payment from a full one. All codes are Strings and must be compared by
 * value.
 */
package com.solvirio.autostreets.payment;

public class PayType {
    /* 支付类型 */
    /** 优竞 **/
    public static final String PRODUCT_TYPE_ONLINE_AUCTION = "1";
    /** 实体竞拍 **/
    public static final String PRODUCT_TYPE_SYNC_AUCTION = "2";
    /**
     * Used-car product code; the order-number pay type for used cars is "1" instead.
     */
    public static final String PRODUCT_TYPE_USED_CAR = "0";
    public static final String PRODUCT_TYPE_NEW_CAR_STORE = "3";

    /* 订单号对应的支付类型 */
    public static final String ORDER_NO_PAYTYPE_USEDCAR = "1";
    /** 新车集团 **/
    public static final String ORDER_NO_PAYTYPE_NEWCAR = "4";
    /** 保养服务类型 **/
    public static final String ORDER_NO_PAYTYPE_MAINTAIN = "101";

    /* 订单类型 */
    /** 定金 **/
    public static final String ORDER_TYPE_EARNEST = "1";
    /** 全款 **/
    public static final String ORDER_TYPE_FULL_PAY = "2";

}
