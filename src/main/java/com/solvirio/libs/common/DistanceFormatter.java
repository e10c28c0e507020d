package com.solvirio.libs.common;

/** The same formatter under the package that one caller names. */
public class DistanceFormatter extends com.solvirio.libs.util.DistanceFormatter {
}
