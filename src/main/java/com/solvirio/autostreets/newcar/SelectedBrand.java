package com.solvirio.autostreets.newcar;

import java.io.Serializable;

/**
 * The brand picked in a brand list (BrandListFragment), handed back as an Intent extra.
 */
public class SelectedBrand implements Serializable {
    private static final long serialVersionUID = 1L;

    public String sid;
    public String brand;
    public String logoUrl;
}
