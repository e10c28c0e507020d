package com.solvirio.autostreets.groupon.bean;

/** One answer of a group buy's purchase survey. */
public class ActivitySurveyListBean {
    private String id;
    private String surveyName;

    public String getId() {
        return id;
    }

    public String getSurveyName() {
        return surveyName;
    }
}
