/*
 * Serializable entry of a damage description: item name, damage image path, selected status text
 * and dot coordinates.
 */
package com.solvirio.autostreets.car;

import java.io.Serializable;

/**
 * 车身描述外观
 *
 */
public class CarDescription implements Serializable {

    private static final long serialVersionUID = 1L;
    public int type;
    public String itemName;
    public String damgeImg;
    public String damageStatusSelected;

    public int axisx;
    public int axisy;
}
