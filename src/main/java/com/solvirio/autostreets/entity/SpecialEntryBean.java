package com.solvirio.autostreets.entity;

import java.util.List;

/** The reply of activity/getAdvertiseInformation for the home tab's special entry: its pictures. */
public class SpecialEntryBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** One entry: its picture and where a tap goes. */
    public static class DataBean {
        private String photoUrl;
        private String clickUrl;

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }
    }
}
