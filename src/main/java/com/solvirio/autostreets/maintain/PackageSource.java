package com.solvirio.autostreets.maintain;

import java.util.ArrayList;
import java.util.List;

/** The packages found for a car, a page after another. */
public class PackageSource {
    private final List<PackageItem> packages = new ArrayList<>();

    public List<PackageItem> getPackages() {
        return packages;
    }
}
