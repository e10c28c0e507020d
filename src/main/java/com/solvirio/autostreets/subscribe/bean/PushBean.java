/*
 * Plain mutable holder for four push-related values: two int flags, a string period and a member
 * id, read and written only through its getters and setters; the ints start at 0 and the strings
 * at null until set.
 */
package com.solvirio.autostreets.subscribe.bean;

public class PushBean {
    private int pushFlag;
    private int timingPushFlag;
    private String timingPushDuring;
    private String memberId;

    public int getPushFlag() {
        return pushFlag;
    }

    public void setPushFlag(int pushFlag) {
        this.pushFlag = pushFlag;
    }

    public int getTimingPushFlag() {
        return timingPushFlag;
    }

    public void setTimingPushFlag(int timingPushFlag) {
        this.timingPushFlag = timingPushFlag;
    }

    public String getTimingPushDuring() {
        return timingPushDuring;
    }

    public void setTimingPushDuring(String timingPushDuring) {
        this.timingPushDuring = timingPushDuring;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
