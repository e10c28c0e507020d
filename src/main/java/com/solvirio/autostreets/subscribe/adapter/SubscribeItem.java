package com.solvirio.autostreets.subscribe.adapter;

import com.solvirio.autostreets.subscribe.bean.CarBean;
import com.solvirio.autostreets.subscribe.bean.ConditionBean;

/**
 * One row of a subscription list: its position, its view type (SubscribeBaseAdapter.TYPE_*), and
 * the condition or car it shows. A row is "out" (on the overview list, where positions map one to
 * one) unless set otherwise.
 */
public class SubscribeItem {
    private final int position;
    private final int type;
    private CarBean bean;
    private ConditionBean conditionBean;
    private int conditionId = -1;
    private int count;
    private boolean out = true;

    public SubscribeItem(int position, int type) {
        this.position = position;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public CarBean getBean() {
        return bean;
    }

    public void setBean(CarBean bean) {
        this.bean = bean;
    }

    public ConditionBean getConditionBean() {
        return conditionBean;
    }

    public void setConditionBean(ConditionBean conditionBean) {
        this.conditionBean = conditionBean;
    }

    public int getConditionId() {
        return conditionId;
    }

    public void setConditionId(int conditionId) {
        this.conditionId = conditionId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isOut() {
        return out;
    }

    public void setOut(boolean out) {
        this.out = out;
    }
}
