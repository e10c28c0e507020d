package com.solvirio.autostreets.newcar;

/**
 * Told by BrandListFragment which brand was picked; the activity that hosts it implements it.
 */
public interface BrandSelectListener {
    void onBrandSelected(SelectedBrand brand);
}
