/*
 * Holds one car brand parsed from a server JSON object: its sid, display name, a sort key
 * (brandLocal) taken from "firstPinyin" or derived from the name by CharacterParser, and a logo
 * URL made by prefixing a fixed image host. BrandManager also builds bare instances, using pinned
 * ones as letter headers.
 */
package com.solvirio.autostreets.newcar;

import com.solvirio.autostreets.util.JSONUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 品牌信息
 */
public class Brand implements Serializable {

    public String sid;
    public String brand;
    public String brandFlag;
    public String brandLocal;
    public String logoUrl;

    public boolean bPined;

    public Brand(boolean pined) {
        sid = null;
        brand = null;
        brandLocal = null;
        logoUrl = null;

        bPined = pined;
    }

    /**
     * Returns null when "sid" is absent, because org.json getString throws and the catch prints
     * the error and falls through. A missing logoUrl leaves the field null.
     */
    public static Brand createBrand(JSONObject jsonObject) {
        Brand brand = null;
        try {
            brand = new Brand(false);
            brand.sid = jsonObject.getString("sid");

            brand.brand = JSONUtil.getString(jsonObject, "brand", "");
            brand.brandLocal = JSONUtil.getString(jsonObject, "firstPinyin", null);
            if (brand.brandLocal == null) {
                brand.brandLocal = CharacterParser.getInstance().getSelling(brand.brand);
            }

            String logoUrl = JSONUtil.getString(jsonObject, "logoUrl", null);
            if (logoUrl != null) {
                brand.logoUrl = "http://img.carcdn.example/" + logoUrl;
            }

            return brand;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
