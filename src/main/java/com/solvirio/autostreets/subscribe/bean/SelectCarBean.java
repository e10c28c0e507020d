/*
 * Mutable holder for a list of CarBean results, a ConditionBean and an int result count; the list
 * and condition start null and the count 0, and the setters are independent, so nothing keeps the
 * count equal to the list size.
 */
package com.solvirio.autostreets.subscribe.bean;

import java.util.List;

public class SelectCarBean {

    private List<CarBean> resultList = null;
    private ConditionBean condition = null;
    private int resultCount = 0;

    public List<CarBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<CarBean> resultList) {
        this.resultList = resultList;
    }

    public ConditionBean getCondition() {
        return condition;
    }

    public void setCondition(ConditionBean condition) {
        this.condition = condition;
    }

    public int getResultCount() {
        return resultCount;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }
}
