package com.solvirio.autostreets.entity;

/**
 * Whether the member has agreed to a special auction rule (mcSpecialRule/getAgreementStatus).
 */
public class SpecialRuleBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private boolean status;

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
