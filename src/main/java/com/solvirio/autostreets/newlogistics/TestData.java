/*
 * Holds fixed JSON samples as static string constants: two contact addresses, two auction venues,
 * two auctioned cars, one logistics order detail, and a "my logistics" list response wrapped in
 * success, msg, code and data fields. Each string is joined only from literals with +, so Java
 * folds it into one compile-time constant. Most values are quoted strings, even ids and amounts,
 * so a parser mapping them into numeric fields must accept numbers written as strings. The order
 * samples pair a raw amount with display text, for example freightTotal "300" with
 * freightTotalText "300.00", while an order still awaiting a quote leaves freightTotal empty and
 * puts its label only in the text field. In both order samples the car list mixes a type 2 car
 * that has a buyerTime with a type 1 car whose buyerTime is empty.
 */
package com.solvirio.autostreets.newlogistics;

/**
 * Has only static final constants and no methods, so nothing needs an instance, although the
 * default public constructor still allows one.
 */
public class TestData {

    /**
     * JSON array of two address objects. id is a string, and defaultFlag is the string "1" on the
     * first entry and "0" on the second, so code that picks the default address must compare
     * strings rather than read a boolean. The tabs and newlines are only whitespace between
     * tokens, and a JSON parser ignores them, including the unindented first object right after
     * the bracket.
     */
    public static final String addressList = "[" +
            "{\n" +
            "\t\t\"area\": \"芙蓉区\",\n" +
            "\t\t\"city\": \"长沙市\",\n" +
            "\t\t\"contactMobile\": \"13600000000\",\n" +
            "\t\t\"contactName\": \"张三\",\n" +
            "\t\t\"defaultFlag\": \"1\",\n" +
            "\t\t\"detailAddress\": \"黄世龙街道167号\",\n" +
            "\t\t\"id\": \"100\",\n" +
            "\t\t\"provinces\": \"湖南省\"\n" +
            "\t},\n" +
            "\t{\n" +
            "\t\t\"area\": \"芙蓉区\",\n" +
            "\t\t\"city\": \"长沙市\",\n" +
            "\t\t\"contactMobile\": \"136111111110\",\n" +
            "\t\t\"contactName\": \"张三1\",\n" +
            "\t\t\"defaultFlag\": \"0\",\n" +
            "\t\t\"detailAddress\": \"黄世龙街道169号\",\n" +
            "\t\t\"id\": \"101\",\n" +
            "\t\t\"provinces\": \"湖南省\"\n" +
            "\t}\n" +
            "]";


    /**
     * JSON array of two auction venue objects, each with only a display name and a place string.
     * The place string holds province, city, district and street as one space-separated value, so
     * nothing here splits it into separate address fields.
     */
    public static final String auctionAddressList = "[" +
            "{\n" +
            "\t\t\"auctionName\": \"汽车街上海二手车交易中心拍场\",\n" +
            "\t\t\"auctionPlace\": \"上海 上海市 嘉定区博园路969号2号楼3楼拍卖大厅\"\n" +
            "\t},\n" +
            "\t{\n" +
            "\t\t\"auctionName\": \"汽车街上海二手车交易中心拍场1\",\n" +
            "\t\t\"auctionPlace\": \"上海 上海市 嘉定区博园路969号2号楼3楼拍卖大厅1\"\n" +
            "\t}\n" +
            "]";


    /**
     * JSON array of two auctioned car entries. buyerTime holds only month and day as "MM-dd" text,
     * for example "05-29", with no year. newCarGuidePrice is a range written as one "low-high"
     * string, such as "2000-9000", so any numeric use must split it on the hyphen. avId is a
     * quoted string id. Both entries share the same carInfo text and differ only by brand, date,
     * vin and avId.
     */
    public static final String auctionedCars = "[" +
            "{\n" +
            "\t\t\"brand\": \"奥迪\",\n" +
            "\t\t\"buyerTime\": \"05-29\",\n" +
            "\t\t\"carInfo\": \"阿尔法-罗密欧 Giulia 2017款 2.0T 手自一体 280HP Milano限量版 \",\n" +
            "\t\t\"newCarGuidePrice\": \"2000-9000\",\n" +
            "\t\t\"vin\": \"13123123123123123123\",\n" +
            "\t\t\"avId\": \"100090\"\n" +
            "\t},\n" + "\t{\n" +
            "\t\t\"brand\": \"宝马\",\n" +
            "\t\t\"buyerTime\": \"07-23\",\n" +
            "\t\t\"carInfo\": \"阿尔法-罗密欧 Giulia 2017款 2.0T 手自一体 280HP Milano限量版 \",\n" +
            "\t\t\"newCarGuidePrice\": \"2000-9000\",\n" +
            "\t\t\"vin\": \"22222222222222222222\",\n" +
            "\t\t\"avId\": \"100091\"\n" +
            "\t}\n" +
            "]";

    /**
     * 物流订单详情
     */
    public static final String orderDetailJson = "{\n" +
            "\t\"actuaCarryTime\": \"2019-01-01 23:12\",\n" + // 实际提车时间
            "\t\"actuaInterchangeTime\": \"2019-01-01 23:12\",\n" + //实际换证时间
            "\t\"carryArea\": \"嘉定区\",\n" + // 提车区
            "\t\"carryCity\": \"上海市\",\n" + // 提车城市
            "\t\"carryContactMobile\": \"13333333333\",\n" + // 提车联系人电话
            "\t\"carryContactName\": \"西门吹牛\",\n" + // 提车联系人
            "\t\"carryDetailAddress\": \"博园路969号2号楼3楼拍卖大厅停车场（上海市二手车交易市场）\",\n" + // 提车详细地址
            "\t\"carryProvinces\": \"上海\",\n" + // 提车省份
            "\t\"createTime\": \"2019-01-01 23:12:12\",\n" + // 创建时间
            "\t\"estimateInterchangeTime\": \"2019-07-15\",\n" +  // 预计换证时间
            "\t\"expectCarryTime\": \"2019-07-10 15:20\",\n" + // 期望提车时间
            "\t\"freightTotal\": \"待报价\",\n" +
            "\t\"interchangeArea\": \"河东区\",\n" + // 换证地-区
            "\t\"interchangeCity\": \"临沂市\",\n" + // 换证地-市
            "\t\"interchangeContactMobile\": \"13500000000\",\n" + // 换证地-联系人电话
            "\t\"interchangeContactName\": \"王五\",\n" + // 换证地-联系人
            "\t\"interchangeDetailAddress\": \"河东远通汽车超市内河东远通二手车市场A厅\",\n" + // 换证地-详细地址
            "\t\"interchangeProvinces\": \"山东省\",\n" +  // 换证地-省份
            "\t\"logisticsTransportCars\": [" +
            "{\n" +
            "\t\t\t\"buyerTime\": \"05-29\",\n" +  // 购车时间
            "\t\t\t\"carInfo\": \"阿尔法-罗密欧 Giulia 2017款 2.0T 手自一体 280HP Milano限量版 \",\n" + // 车辆信息
            "\t\t\t\"freight\": \"暂无报价\",\n" + // 运费
            "\t\t\t\"type\": 2,\n" +  // 1 自有车辆 2 竞得车辆
            "\t\t\t\"typeText\": \"竞得车辆\",\n" +
            "\t\t\t\"vin\": \"13123123123123123123\"\n" +
            "\t\t},\n"
            +
            "\t\t{\n" +
            "\t\t\t\"buyerTime\": \"\",\n" +
            "\t\t\t\"carInfo\": \"阿尔法-罗密欧 Giulia 2017款 2.0T 手自一体 280HP Milano限量版 \",\n" +
            "\t\t\t\"freight\": \"暂无报价\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"typeText\": \"自有车辆\",\n" +
            "\t\t\t\"vin\": \"13123123123123123123\"\n" +
            "\t\t}\n" +
            "\t],\n" +
            "\t\"orderId\": \"1090\",\n" + // 订单id
            "\t\"orderNo\": \"13123123123123123123123123\",\n" + // 订单编号
            "\t\"orderStatus\": \"0\",\n" +
            "\t\"orderStatusText\": \"待报价\",\n" +
            "\t\"payTime\": \"2019-01-01 23:12:12\",\n" + // 付款时间
            "\t\"payTypeText\": \"支付宝\",\n" + // 支付类型文本
            "\t\"returnFreightTotal\": \"3000.00\",\n" +
            "\t\"returnTime\": \"2019-01-01 23:12:12\",\n" + // 归还时间
            "\t\"totalFreight\": \"3000\",\n" + // 合计
            "\t\"transportTool\": \"拖车\",\n" +  // 运输工具
            "\t\"userActualPay\": \"3000\"\n" + // 用户实际支付
            "}";

    /**
     * 我的物流
     */
    public static final String orderJson = "{\n" +
            "\t\"success\": true,\n" +
            "\t\"msg\": \"\",\n" +
            "\t\"code\": 0,\n" +
            "\t\"data\": [{\n" +
            "\t\t\"carCount\": 2,\n" +
            "\t\t\"expectCarryTime\": \"06月13日 周四 16:30\",\n" +
            "\t\t\"freightTotal\": \"\",\n" +
            "\n" +
            "\t\t\"freightTotalText\": \"待报价\",\n" +
            "\t\t\"logisticsTransportCars\": [{\n" +
            "\t\t\t\t\"buyerTime\": \"05-29\",\n" +
            "\t\t\t\t\"carInfo\": \"阿尔法-罗密欧 Giulia 2017款 2.0T 手自一体 280HP Milano限量版 \",\n" +
            "\t\t\t\t\"freight\": \"\",\n" +
            "\n" +
            "\t\t\t\t\"freightText\": \"暂无报价\",\n" +
            "\t\t\t\t\"type\": 2,\n" +
            "\t\t\t\t\"typeText\": \"竞得车辆\",\n" +
            "\t\t\t\t\"vin\": \"13123123123123123123\"\n" +
            "\t\t\t},\n" +
            "\t\t\t{\n" +
            "\t\t\t\t\"buyerTime\": \"\",\n" +
            "\t\t\t\t\"carInfo\": \"阿尔法-罗密欧 Giulia 2017款 2.0T 手自一体 280HP Milano限量版 \",\n" +
            "\t\t\t\t\"freight\": \"\",\n" +
            "\n" +
            "\t\t\t\t\"freightText\": \"暂无报价\",\n" +
            "\t\t\t\t\"type\": 1,\n" +
            "\t\t\t\t\"typeText\": \"自有车辆\",\n" +
            "\t\t\t\t\"vin\": \"13123123123123123123\"\n" +
            "\t\t\t}\n" +
            "\t\t],\n" +
            "\t\t\"orderId\": \"1090\",\n" +
            "\n" +
            "\t\t\"orderStatus\": \"0\",\n" +
            "\t\t\"orderStatusText\": \"待报价\"\n" +
            "\t}, {\n" +
            "\t\t\"carCount\": 2,\n" +
            "\t\t\"expectCarryTime\": \"06月13日 周四 16:30\",\n" +
            "\t\t\"freightTotal\": \"300\",\n" +
            "\n" +
            "\t\t\"freightTotalText\": \"300.00\",\n" +
            "\t\t\"logisticsTransportCars\": [{\n" +
            "\t\t\t\t\"buyerTime\": \"05-29\",\n" +
            "\t\t\t\t\"carInfo\": \"阿尔法-罗密欧 Giulia 2017款 2.0T 手自一体 280HP Milano限量版 \",\n" +
            "\t\t\t\t\"freight\": \"100\",\n" +
            "\n" +
            "\t\t\t\t\"freightText\": \"100.00\",\n" +
            "\t\t\t\t\"type\": 2,\n" +
            "\t\t\t\t\"typeText\": \"竞得车辆\",\n" +
            "\t\t\t\t\"vin\": \"13123123123123123123\"\n" +
            "\t\t\t},\n" +
            "\t\t\t{\n" +
            "\t\t\t\t\"buyerTime\": \"\",\n" +
            "\t\t\t\t\"carInfo\": \"阿尔法-罗密欧 Giulia 2017款 2.0T 手自一体 280HP Milano限量版 \",\n" +
            "\t\t\t\t\"freight\": \"300\",\n" +
            "\n" +
            "\t\t\t\t\"freightText\": \"300.00\",\n" +
            "\t\t\t\t\"type\": 1,\n" +
            "\t\t\t\t\"typeText\": \"自有车辆\",\n" +
            "\t\t\t\t\"vin\": \"13123123123123123123\"\n" +
            "\t\t\t}\n" +
            "\t\t],\n" +
            "\t\t\"orderId\": \"1091\",\n" +
            "\n" +
            "\t\t\"orderStatus\": \"4\",\n" +
            "\t\t\"orderStatusText\": \"关闭\"\n" +
            "\t}]\n" +
            "}";

}
