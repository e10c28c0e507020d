/*
 * Turns server JSON for one vehicle's inspection report into display models. The instance method
 * fillVehicleBaseInfo builds a CarBaseInfo from a vehicle object and stores it in baseInfo. The
 * two static helpers convert arrays into new lists of CarAccessory or CarDescription and return
 * them without touching this instance's list fields. Both helpers return null for a null array,
 * and the accessory helper also returns null when any element is not an object, while the
 * description helper skips such elements.
 */
package com.solvirio.autostreets.model;

import android.text.TextUtils;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.car.CarAccessory;
import com.solvirio.autostreets.car.CarBaseInfo;
import com.solvirio.autostreets.car.CarDescription;
import com.solvirio.autostreets.car.CarInfo;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.util.JSONUtil;
import com.solvirio.autostreets.util.TimeUtil;
import com.solvirio.autostreets.util.Util;
import com.solvirio.libs.utils.DataUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存车辆检测信息的实体类
 */
public class VehicleCheckData implements Serializable {
    public String vehicleId;
    public ArrayList<CarAccessory> accessoryData;
    public ArrayList<CarDescription> appearanceDescData;
    public ArrayList<CarDescription> frameDescData;
    public ArrayList<CarDescription> insideDescData;
    public CarBaseInfo baseInfo;

    public VehicleCheckData(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * 填充基本信息模块的数据
     */
    public void fillVehicleBaseInfo(JSONObject vehicle) {
        // Only getJSONArray on vehicleDetailInfo can throw here; if that key is missing, the catch
        // ends the method with baseInfo already holding the fields and features set before it.
        try {
            baseInfo = new CarBaseInfo();
            long assessmentDatetime = vehicle.optLong("assessmentDatetime");// 检测日期
            String needCheck = vehicle.optString("needCheck");// 是否可检测
            baseInfo.setNeedCheck(needCheck);
            // optLong returns 0 when the key is absent or not a number, so 0 means no inspection
            // date and is shown as an empty string.
            if (assessmentDatetime == 0) {
                baseInfo.setAssessmentDate("");
            } else {
                baseInfo.setAssessmentDate(TimeUtil.getYMDStr(assessmentDatetime));
            }
            boolean certified = vehicle.optBoolean("certified");// 是否EQS认证车辆
            baseInfo.setIsEQSCertified(certified);
            // The third argument is the fallback handed to JSONUtil.getString, here a localized
            // placeholder for a missing grade or score.
            String ConditionGrade = JSONUtil.getString(vehicle, "conditionGrade",
                    Util.getString(R.string.no_level));// 车况评级
            String score = JSONUtil.getString(vehicle, "frameScore",
                    Util.getString(R.string.no_score));// 车况评分
            baseInfo.setConditionGrade(ConditionGrade);
            baseInfo.setFrameScore(score);

            JSONArray arr = vehicle.optJSONArray("featureItem");// 车辆配置数据
            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    String feature = arr.optString(i);
                    // Entries that DataUtil.isEmpty rejects are skipped, so blank features never
                    // reach the list.
                    if (!DataUtil.isEmpty(feature))
                        baseInfo.getFeatureItemArray().add(feature);
                }
            }

            JSONArray basearr = vehicle.getJSONArray("vehicleDetailInfo");
            for (int i = 0; i < basearr.length(); i++) {
                // optJSONObject returns null for non-object entries, which are skipped silently.
                JSONObject obj = basearr.optJSONObject(i);
                if (obj != null) {
                    CarInfo carinfo = new CarInfo(JSONUtil.getString(
                            obj, "key", ""), JSONUtil.getString(obj, "value",
                            ""));
                    // The entry named 排气量 gets special handling: a non-empty display text replaces
                    // the value, e.g. value "1998" with display "2.0L" is stored as "2.0L";
                    // otherwise the raw value is set.
                    if ("排气量".equals(carinfo.getName())) {
                        String display = JSONUtil.getString(obj, "display", "");
                        if (!TextUtils.isEmpty(display)) {
                            carinfo.setValue(display);
                        } else {
                            carinfo.setValue(JSONUtil.getString(obj, "value", ""));
                        }
                    }
                    baseInfo.getBaseInfoArray().add(
                            carinfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充车辆配置模块数据
     */
    public static ArrayList<CarAccessory> fillVehicleAccessory(JSONArray accessory) {
        // Null input gives null rather than an empty list, so callers must null-check the result.
        if (accessory == null) {
            return null;
        }
        try {
            ArrayList<CarAccessory> accessoryData = new ArrayList<CarAccessory>();
            for (int i = 0; i < accessory.length(); i++) {
                // getJSONObject throws on a non-object element, which abandons the whole list and
                // returns null.
                JSONObject obj = accessory.getJSONObject(i);
                CarAccessory carAccessory = new CarAccessory();
                carAccessory.setTitle(JSONUtil.getString(obj, "key", ""));
                carAccessory.setContent(JSONUtil.getString(obj, "value", ""));
                accessoryData.add(carAccessory);
            }
            return accessoryData;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 填充外观、骨架、车况模块数据
     */
    public static ArrayList<CarDescription> fillVehicleDescription(JSONArray array) {
        if (array == null) {
            return null;
        }
        ArrayList<CarDescription> descData = new ArrayList<CarDescription>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject image = array.optJSONObject(i);
            if (image != null) {
                CarDescription desc = new CarDescription();
                desc.axisx = image.optInt("axisx");
                desc.axisy = image.optInt("axisy");
                // When damageStatusSelected is absent the status defaults to 有损伤.
                desc.damageStatusSelected = JSONUtil.getString(image,
                        "damageStatusSelected", "有损伤");
                // The null fallback leaves damgeImg unset for an absent photo; a present path is
                // prefixed with Proxyer.serverImageURL, e.g. "a/b.jpg" becomes serverImageURL +
                // "a/b.jpg".
                String damgeImg = JSONUtil.getString(image, "damagePhoto", null);
                if (damgeImg != null) {
                    desc.damgeImg = Proxyer.serverImageURL + damgeImg;
                }
                desc.itemName = JSONUtil.getString(image, "itemName", "");
                descData.add(desc);
            }
        }
        return descData;
    }

}
