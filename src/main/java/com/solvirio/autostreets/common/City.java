/*
 * City or province entry with its parent id and name and selection flags; Serializable, so it can
 * be put in a Bundle or Intent extra.
 */
package com.solvirio.autostreets.common;

import java.io.Serializable;

public class City implements Serializable {
    public String id;
    public String name;
    public String parentId;
    public String parentName;
    public boolean provinceSelected = false;
    public boolean isProvince = false;
    public boolean citySelected = false;
}
