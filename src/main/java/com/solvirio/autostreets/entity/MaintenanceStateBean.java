/*
 * Mutable holder for the maintenance status reply. The outer bean wraps one DataBean, whose three
 * int flags and two strings describe what records exist for the car.
 */
package com.solvirio.autostreets.entity;

/**
 * Whether a car has maintenance records to show (auctionVehicle/getMaintenanceStatus).
 */
public class MaintenanceStateBean {
    /**
     * Null until set, so check it before reading the flags.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Held as ints rather than booleans, each 0 until set; readers compare them with the
         * numbers the reply uses.
         */
        private int freeMaintenance;
        private int hasReportMaintenance;
        private int hasMaintenanceListRecord;
        /**
         * The car's VIN as text, null until set.
         */
        private String vinCode;
        /**
         * Status text from the reply, null until set.
         */
        private String statusDesc;

        public int getFreeMaintenance() {
            return freeMaintenance;
        }

        public void setFreeMaintenance(int freeMaintenance) {
            this.freeMaintenance = freeMaintenance;
        }

        public int getHasReportMaintenance() {
            return hasReportMaintenance;
        }

        public void setHasReportMaintenance(int hasReportMaintenance) {
            this.hasReportMaintenance = hasReportMaintenance;
        }

        public int getHasMaintenanceListRecord() {
            return hasMaintenanceListRecord;
        }

        public void setHasMaintenanceListRecord(int hasMaintenanceListRecord) {
            this.hasMaintenanceListRecord = hasMaintenanceListRecord;
        }

        public String getVinCode() {
            return vinCode;
        }

        public void setVinCode(String vinCode) {
            this.vinCode = vinCode;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }
    }
}
