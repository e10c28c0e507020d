/*
 * Single-method callback: jumpTo receives a type, a position, a condition bean and a car bean.
 */
package com.solvirio.autostreets.subscribe.util;

import com.solvirio.autostreets.subscribe.bean.CarBean;
import com.solvirio.autostreets.subscribe.bean.ConditionBean;

public interface JumpInterface {
    void jumpTo(int type, int pos, ConditionBean conditionBean, CarBean carBean);
}
