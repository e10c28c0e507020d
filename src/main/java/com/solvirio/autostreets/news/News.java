/*
 * Holds one news item that fromJson parses from a JSON object, with getters and setters for its
 * fields. Image paths can be prefixed in two places. fromJson puts Proxyer.serverImageURL in front
 * of a non-empty value that lacks "http". getIcon puts a fixed image host in front of any value
 * that still lacks "http".
 */
package com.solvirio.autostreets.news;

import com.solvirio.autostreets.basetype.BaseBean;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.util.JSONUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class News extends BaseBean implements Serializable {

    /**
     * Read with optInt, so a missing or unparsable category becomes 0.
     */
    private int category;

    private String newsTitle;

    private String subTitle;

    private String icon;

    private String content;

    private String date;

    private String id;

    /**
     * If any step throws, this prints the stack trace and returns null, so callers must handle a
     * null item.
     */
    public static News fromJson(JSONObject jsonObject) {
        try {
            News news = new News();

            news.category = jsonObject.optInt("category");

            news.newsTitle = JSONUtil.getString(jsonObject, "title", "");

            news.subTitle =JSONUtil.getString(jsonObject, "subTitle", "");

            news.content = JSONUtil.getString(jsonObject, "content", "");

            news.date =JSONUtil.getString(jsonObject, "publishTime", "");

            // picUrl defaults to "", so a missing key leaves the item without an image.
            news.icon = JSONUtil.getString(jsonObject, "picUrl", "");
            // A non-empty value without "http" gets the server image base in front. Any value
            // containing "http" is kept as it is.
            if (!news.icon.isEmpty() && !news.icon.contains("http")) {
                // For example, "a/1.jpg" becomes Proxyer.serverImageURL followed by "a/1.jpg".
                news.icon = Proxyer.serverImageURL + news.icon;
            }
            news.id = JSONUtil.getString(jsonObject, "id", "");

            return news;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getSubTitle() {
        // Stores "" in place of null, so the field and later calls agree.
        if (subTitle == null) {
            subTitle = "";
        }
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getIcon() {
        // The prefixed value is written back to the field. After that it contains "http", so a
        // second call returns it unchanged. An empty icon becomes the bare host.
        if (!icon.contains("http")) {
            icon = "http://images.carsite.example/" + icon;
        }
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
