/*
 * One car series parsed from a server JSON object, with its image URL made absolute and a display
 * name joined from maker and series.
 */
package com.solvirio.autostreets.newcar;

import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.util.JSONUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 车系信息
 */
public class SeriesCar implements Serializable {
    public String automaker;    //汽车厂商
    public String name;
    public String series;
    public String sid;
    public String seriesUrl;
    public String priceRange;

    /**
     * Returns null without a sid, and the other text fields default to "". Example: automaker "X"
     * and series "Y" give name "XY". seriesUrl gets Proxyer.serverImageURL prefixed only when it
     * is present.
     */
    public static SeriesCar createCar(JSONObject jsonObject) {
        SeriesCar seriesCar = new SeriesCar();
        seriesCar.sid = JSONUtil.getString(jsonObject, "sid", null);
        if (seriesCar.sid == null) return null;

        seriesCar.series = JSONUtil.getString(jsonObject, "series", "");
        String seriesUrl = JSONUtil.getString(jsonObject, "seriesUrl", null);
        if (seriesUrl != null)
        {
            seriesCar.seriesUrl = Proxyer.serverImageURL + seriesUrl;
        }

        seriesCar.priceRange = JSONUtil.getString(jsonObject, "priceRange", "");
        seriesCar.automaker = JSONUtil.getString(jsonObject, "automaker", "");
        seriesCar.name = seriesCar.automaker + seriesCar.series;

        return seriesCar;
    }
}
