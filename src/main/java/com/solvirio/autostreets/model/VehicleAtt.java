/*
 * Serializable record of a key, its value and a separate display string.
 */
package com.solvirio.autostreets.model;

import java.io.Serializable;

public class VehicleAtt implements Serializable {
    public String key;
    public String value;
    public String display;
}
