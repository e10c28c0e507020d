package com.solvirio.autostreets.basetype;

/** The type of the older screens' data-loading callbacks, each built with its screen. */
public interface DataCallback {
}
