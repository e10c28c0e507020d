/*
 * Holds the device list reply: a list of DeviceModel entries, each a mutable holder of one
 * device's name, number, model and authorisation time.
 */
package com.solvirio.autostreets.entity;

import java.util.List;

/** The reply of device/list: the devices authorised to the member's account. */
public class DeviceListBean {
    /**
     * Null until set, so a caller checks it before iterating.
     */
    private List<DeviceModel> data;

    public List<DeviceModel> getData() {
        return data;
    }

    public void setData(List<DeviceModel> data) {
        this.data = data;
    }

    /** One authorised device: its name (URL-encoded), number, model and when it was authorised. */
    public static class DeviceModel {
        /**
         * Still URL-encoded as received, so it needs decoding, e.g. with URLDecoder, before it is
         * shown.
         */
        private String deviceName;
        private String deviceNumber;
        private String deviceModel;
        /**
         * A long count, 0 until set; its unit is whatever the reply gives.
         */
        private long authTime;

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceNumber() {
            return deviceNumber;
        }

        public void setDeviceNumber(String deviceNumber) {
            this.deviceNumber = deviceNumber;
        }

        public String getDeviceModel() {
            return deviceModel;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public long getAuthTime() {
            return authTime;
        }

        public void setAuthTime(long authTime) {
            this.authTime = authTime;
        }
    }
}
