/*
 * Holds the vehicle detail data that the server returns. fromJSON takes the response, pulls out
 * its "data" object, and lets Gson fill this class and its nested types by matching JSON keys to
 * field names. The nested types form a tree. BaseInfo carries the auction and listing facts. Each
 * of the five ReportItem fields holds one inspection category, whose ReportItemInfo entries carry
 * damage marks and PhotoUrl lists. The remaining lists hold detail rows, photos, accessories and
 * groups of 3D points. Apart from a few BaseInfo setters, nothing changes after parsing, and every
 * type is Serializable so an instance can go through Java serialization.
 */
package com.solvirio.autostreets.auction.realtime;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 车辆详情数据，由接口返回的 data 字段解析
 */

public class RealtimeAuctionVehicleNewBean implements Serializable {
    /**
     * Fixes the serialized form's version; changing it makes instances written with the old value
     * fail to read back with InvalidClassException.
     */
    private static final long serialVersionUID = -3791218948393896487L;

    /**
     * Gson fills this from the "baseInfo" key; like every object and list field here, it stays
     * null when the key is missing, so callers must check before use.
     */
    private BaseInfo baseInfo;
    /**
     * The five ReportItem fields share one shape, each parsed from the key of the same name
     * (skeleton, facade, interior, condition, electric), and each holds one inspection category
     * with its own part list.
     */
    private ReportItem skeleton;//结构
    private ReportItem facade;//外观
    private ReportItem interior;//内饰
    private ReportItem condition;//状态，评价
    private ReportItem electric;//电气，仪表
    /**
     * Both detail lists hold VehicleDetail rows of key, keyword and value; the matching Desc
     * strings are separate free-text fields and are not built from the rows here.
     */
    private ArrayList<VehicleDetail> processDetail;//加工详情
    private ArrayList<VehicleDetail> vehicleDetail;//车辆详情
    private ArrayList<String> featureItem;//车辆特征
    private ArrayList<String> personalFeatureItem;//车辆个性特征
    private String vehicleDetailDesc;//车辆详情描述
    private String processDetailDesc;//加工详情描述
    /**
     * Star photos stay in the order of the JSON array; nothing here sorts them by photoOrder.
     */
    private ArrayList<StarPhoto> starPhotoList;
    private String accessoryDesc;//配件描述
    private ArrayList<AccessoryBean> accessoryList;
    /**
     * Grouped points: the outer list holds groups and each inner list holds the x,y points of one
     * group, matching a JSON array of arrays.
     */
    private ArrayList<List<Photo3DPointItem>> photo3DPoint;

    /**
     * Returns null when jb is null, when it has no "data" key, or when "data" is not a JSON
     * object, because optJSONObject yields null in that case. Otherwise Gson builds the bean from
     * the text of "data". Example: {"data":{"baseInfo":{"code":"A1"}}} gives a bean whose
     * getBaseInfo().getCode() is "A1" and whose other fields stay null, 0 or false. A value whose
     * JSON type cannot fit its field, such as text for an int, makes Gson throw
     * JsonSyntaxException, which is not caught here.
     */
    public static RealtimeAuctionVehicleNewBean fromJSON(JSONObject jb){
        if (jb!=null){
            JSONObject json = jb.optJSONObject("data");
            if (json==null){
                return null;
            }else{
                // Gson parses from text here, so the org.json object is turned back into a JSON
                // string first.
                String jsonStr=json.toString();
                if(!TextUtils.isEmpty(jsonStr)){
                    // The TypeToken resolves to this class itself and is how Gson is told the
                    // target type.
                    Type type = new TypeToken<RealtimeAuctionVehicleNewBean>(){}.getType();
                    return new Gson().fromJson(jsonStr,type);
                }
                return null;
            }
        }else{
            return null;
        }
    }
    public String getAccessoryDesc() {
        return accessoryDesc;
    }
    public ArrayList<AccessoryBean> getAccessoryList() {
        return accessoryList;
    }
    public BaseInfo getBaseInfo() {
        return baseInfo;
    }
    public ArrayList<String> getFeatureItem() {
        return featureItem;
    }
    public ArrayList<String> getPersonalFeatureItem() {
        return personalFeatureItem;
    }
    public ArrayList<List<Photo3DPointItem>> getPhoto3DPoint() {
        return photo3DPoint;
    }

    public ArrayList<VehicleDetail> getProcessDetail() {
        return processDetail;
    }

    public String getProcessDetailDesc() {
        return processDetailDesc;
    }


    public ReportItem getSkeleton() {
        return skeleton;
    }

    public ReportItem getFacade() {
        return facade;
    }

    public ReportItem getInterior() {
        return interior;
    }

    public ReportItem getCondition() {
        return condition;
    }

    public ReportItem getElectric() {
        return electric;
    }

    public ArrayList<StarPhoto> getStarPhotoList() {
        return starPhotoList;
    }

    public ArrayList<VehicleDetail> getVehicleDetail() {
        return vehicleDetail;
    }


    public String getVehicleDetailDesc() {
        return vehicleDetailDesc;
    }

    /**
     * 拍卖详情
     */
    class BaseInfo implements Serializable{
        private String code;//拍品编号
        private String title;//标题
        /**
         * Numeric status code kept as received, with the server's wording in auctionStatusDesc;
         * this class does not interpret the number.
         */
        private int auctionStatus;//上拍状态
        private String auctionStatusDesc;//上拍状态描述
        /**
         * startedTime, endTime and sysTime are longs kept exactly as received; no unit conversion
         * happens here.
         */
        private long startedTime;//开始时间

        private String licenseCode;//牌照类型描述
        private String displayMileage;//公里数
        /**
         * Gson maps by field name, so the JSON key must be literally "isClearDisplayMileage",
         * including the is prefix; isFavorite and ReportItemInfo's isDamage follow the same rule.
         */
        private boolean isClearDisplayMileage;//是否显示清洗表显公里

        private String currentCity;//拍卖专场城市
        private String auCity;//车辆所在城市
        public int getVersion() {
            return version;
        }
        private String transmissionType;//变速箱
        private String usingModel;//使用性质

        private long endTime;//结束时间
        private long sysTime;//系统时间
        private String vehicleTitle;//车源描述
        private int vehicleSid;//车源sid
        /**
         * reportUrl and reportType have setters, so code holding the bean can replace them after
         * parsing; the bean itself never does.
         */
        private String reportUrl;//检测报告地址
        public Integer getReportType() {
            return reportType;
        }
        public String getReportUrl() {
            return reportUrl;
        }
        public void setReportUrl(String reportUrl) {
            this.reportUrl = reportUrl;
        }

        /**
         * Boxed Integer, so a missing key stays null and can be told apart from a sent 0.
         */
        private Integer reportType;//检测报告类型
        public void setReportType(Integer reportType) {
            this.reportType = reportType;
        }

        private String vehicleDesc;//车辆描述
        private int bodyType;
        /**
         * licenseFee and exWarehouseFee are boxed Doubles, so null means the key was absent, where
         * a primitive would have become 0.0.
         */
        private Double licenseFee;//车牌费
        private Double exWarehouseFee;//出库费
        private boolean isFavorite;//是否已收藏
        private String firstPhotoUrl;//封面图片url
        private int maintenanceId;
        private int status;
        private String statusDesc;
        private String carLocationStr;
        private String registerLicenseYears; //上牌时间
        private String registerCity;
        private String ownerCurrent;
        private String activityTitle;
        /**
         * Kept as text, unlike startPrice, so its formatting is whatever the server sent.
         */
        private String reservePrice;//保留价
        private int isCheck;

        /**
         * version, plusRange and avType are primitives and read as 0 when their keys are absent.
         */
        private int version;

        private int plusRange;
        private int avType;

        public String getDealRemark() {
            return dealRemark;
        }

        public void setDealRemark(String dealRemark) {
            this.dealRemark = dealRemark;
        }

        /**
         * 成交备注
         */
        private String dealRemark;


        private String commissionDesc;//分成描述 如：现场服务费10%

        public void setSmallRings(boolean smallRings) {
            this.smallRings = smallRings;
        }

        private boolean smallRings;

        public boolean isSmallRings() {
            return smallRings;
        }
        public boolean isOrderFinal() {
            return orderFinal;
        }
        public String getOrderFinalDesc() {
            return orderFinalDesc;
        }
        /**
         * 是否成交状态
         */
        private boolean orderFinal;
        /**
         * 成交状态描述
         */
        private String orderFinalDesc;


        public int getMaintenanceId() {
            return maintenanceId;
        }

        public String getCarLocationStr() {
            return carLocationStr;
        }

        public String getActivityTitle() {
            return activityTitle;
        }

        public Double getLicenseFee() {
            return licenseFee;
        }

        public void setLicenseFee(Double licenseFee) {
            this.licenseFee = licenseFee;
        }
        public Double getExWarehouseFee() {
            return exWarehouseFee;
        }
        public void setExWarehouseFee(Double exWarehouseFee) {
            this.exWarehouseFee = exWarehouseFee;
        }

        public String getAuCity() {
            return auCity;
        }

        public int getAuctionStatus() {
            return auctionStatus;
        }

        public String getAuctionStatusDesc() {
            return auctionStatusDesc;
        }

        public int getBodyType() {
            return bodyType;
        }

        public String getCode() {
            return code;
        }

        public String getCurrentCity() {
            return currentCity;
        }

        public String getDisplayMileage() {
            return displayMileage;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getFirstPhotoUrl() {
            return firstPhotoUrl;
        }

        public int getIsCheck() {
            return isCheck;
        }

        public boolean isClearDisplayMileage() {
            return isClearDisplayMileage;
        }

        public boolean isFavorite() {
            return isFavorite;
        }

        public String getLicenseCode() {
            return licenseCode;
        }

        public String getMargin() {
            return margin;
        }

        private String margin;//保证金

        public String getOwnerCurrent() {
            return ownerCurrent;
        }

        public int getPlusRange() {
            return plusRange;
        }

        public String getRegisterCity() {
            return registerCity;
        }

        public String getRegisterLicenseYears() {
            return registerLicenseYears;
        }

        public Double getStartPrice() {
            return startPrice;
        }

        public long getStartedTime() {
            return startedTime;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public long getSysTime() {
            return sysTime;
        }

        public String getTitle() {
            return title;
        }

        public String getTransmissionType() {
            return transmissionType;
        }

        public String getUsingModel() {
            return usingModel;
        }

        public int getVehicleCard() {
            return vehicleCard;
        }

        public String getVehicleDesc() {
            return vehicleDesc;
        }

        public int getVehicleSid() {
            return vehicleSid;
        }

        public String getVehicleTitle() {
            return vehicleTitle;
        }

        /**
         * Boxed Double that is null when the key is absent; compare reservePrice, which is a
         * String.
         */
        private Double startPrice;//起拍价

        private int vehicleCard;

        public int getAvType() {
            return avType;
        }

        public void setAvType(int avType) {
            this.avType = avType;
        }

        public String getReservePrice() {
            return reservePrice;
        }

        public void setReservePrice(String reservePrice) {
            this.reservePrice = reservePrice;
        }

        public String getCommissionDesc() {
            return commissionDesc;
        }

        public void setCommissionDesc(String commissionDesc) {
            this.commissionDesc = commissionDesc;
        }
    }

    class StarPhoto implements Serializable{
        private String photoName;
        private int photoOrder;
        private String photoUrl;

        public String getPhotoName() {
            return photoName;
        }

        public int getPhotoOrder() {
            return photoOrder;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }
    }

    /**
     * One labelled row; key, keyword and value are plain strings copied from the JSON, with no
     * lookup between them.
     */
    class VehicleDetail implements Serializable{
        private String key;
        private String keyword;
        private String value;
        public String getKey() {
            return key;
        }
        public String getKeyword() {
            return keyword;
        }
        public String getValue() {
            return value;
        }
    }

    class AccessoryBean implements Serializable{
        private int id;
        private String name;
        private String option;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getOption() {
            return option;
        }
    }

    /**
     * One damage photo with its caption fields; it appears only inside ReportItemInfo's
     * photoUrlList.
     */
    class PhotoUrl implements Serializable{
        private String damageDesc;
        private String itemName;
        private String photoUrl;

        public String getDamageDesc() {
            return damageDesc;
        }

        public String getItemName() {
            return itemName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }
    }

    /**
     * One inspection category: summary fields (grade text, damage counts, star coefficient, media
     * links) plus itemInfoList, the per-part entries; TimeAxisAdapter renders lists of that entry
     * type.
     */
    class ReportItem implements Serializable{
        private String complexDesc;//质量等级
        private String categoryName; // 标题
        private int version;
        private int confCategoryId;//分类id
        /**
         * damageCount and damagePhotoCount come from the server and are not computed from
         * itemInfoList here.
         */
        private int damageCount;// 损伤点
        private int damagePhotoCount;
        private String mediaPhotoUrl;
        private String mediaUrl;// 视频
        private int starSystem;// 星级系数
        private List<ReportItemInfo> itemInfoList;// 部位列表
        public String getComplexDesc() {
            return complexDesc;
        }
        public String getCategoryName() {
            return categoryName;
        }
        public int getVersion() {
            return version;
        }
        public int getConfCategoryId() {
            return confCategoryId;
        }
        public int getDamageCount() {
            return damageCount;
        }

        public int getDamagePhotoCount() {
            return damagePhotoCount;
        }
        public String getMediaPhotoUrl() {
            return mediaPhotoUrl;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public int getStarSystem() {
            return starSystem;
        }
        public List<ReportItemInfo> getItemInfoList() {
            return itemInfoList;
        }
    }
    /**
     * One inspected part: axisx and axisy place it on the vehicle drawing, isDamage flags it, and
     * damageDesc and photoUrlList describe the damage. TimeAxisAdapter builds each row's text from
     * itemName and damageDesc.
     */
    class ReportItemInfo implements Serializable{
        private int confItemId;
        /**
         * Coordinates are kept as sent; nothing here scales them to a view.
         */
        private float axisx;//车辆手绘图的x,y
        private float axisy;
        private String itemName;//部位名称
        private String categoryName;//诊断类别名称
        private boolean isDamage;// 是否损伤
        private String damageDesc;//缺陷标注
        private List<PhotoUrl> photoUrlList;//标注部位的损伤图片urls
        private int confPicID;
        public float getAxisx() {
            return axisx;
        }
        public float getAxisy() {
            return axisy;
        }
        public String getCategoryName() {
            return categoryName;
        }
        public int getConfItemId() {
            return confItemId;
        }
        public int getConfPicID() {
            return confPicID;
        }
        public String getDamageDesc() {
            return damageDesc;
        }
        public boolean isDamage() {
            return isDamage;
        }
        public String getItemName() {
            return itemName;
        }
        public List<PhotoUrl> getPhotoUrlList() {
            return photoUrlList;
        }
    }

    /**
     * An x,y pair inside one group of photo3DPoint.
     */
    class Photo3DPointItem implements Serializable{
        private float axisx;
        private float axisy;
        public float getAxisx() {
            return axisx;
        }
        public float getAxisy() {
            return axisy;
        }
    }
}
