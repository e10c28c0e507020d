/*
 * Serializable holder for a vehicle test report's base information, which CarBaseInfoFragment
 * flattens into display rows and stores in its saved state.
 */
package com.solvirio.autostreets.car;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 基本信息
 *
 */
public class CarBaseInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 配置
     */
    private ArrayList<String> featureItemArray = new ArrayList<String>();
    /**
     * 基本信息
     */
    private ArrayList<CarInfo> baseInfoArray = new ArrayList<CarInfo>();

    /**
     * CarBaseInfoFragment compares this with "0" and then blanks the test date and shows the
     * grades as not evaluated; it must be non-null there.
     */
    private String needCheck;

    public String getNeedCheck() {
        return needCheck;
    }

    public void setNeedCheck(String needCheck) {
        this.needCheck = needCheck;
    }

    /**
     * 测试日期
     */
    private String assessmentDate;

    public String getAssessmentDate() {
        return assessmentDate;
    }

    public void setAssessmentDate(String assessmentDate) {
        this.assessmentDate = assessmentDate;
    }

    /**
     * 是否是电子质保车
     */
    private Boolean isEQSCertified;

    /**
     * May return null; the fragment treats null like false and adds the EQS row only for true.
     */
    public Boolean getIsEQSCertified() {
        return isEQSCertified;
    }

    public void setIsEQSCertified(Boolean isEQSCertified) {
        this.isEQSCertified = isEQSCertified;
    }

    /**
     * 车况评级
     */
    private String conditionGrade;

    public String getConditionGrade() {
        return conditionGrade;
    }

    public void setConditionGrade(String conditionGrade) {
        this.conditionGrade = conditionGrade;
    }

    /**
     * 骨架评级
     */
    private String frameScore;

    public String getFrameScore() {
        return frameScore;
    }

    public void setFrameScore(String frameScore) {
        this.frameScore = frameScore;
    }

    /**
     * Starts as an empty list, so callers can take its size without a null check unless a setter
     * stores null.
     */
    public ArrayList<String> getFeatureItemArray() {
        return featureItemArray;
    }

    public void setFeatureItemArray(ArrayList<String> featureItemArray) {
        this.featureItemArray = featureItemArray;
    }

    /**
     * Because the object is saved in a Bundle through Java serialization, every CarInfo held here
     * must itself be Serializable.
     */
    public ArrayList<CarInfo> getBaseInfoArray() {
        return baseInfoArray;
    }

    public void setBaseInfoArray(ArrayList<CarInfo> baseInfoArray) {
        this.baseInfoArray = baseInfoArray;
    }
}
