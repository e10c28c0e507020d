package com.solvirio.autostreets.basetype;

/**
 * The type of the older screens' request callbacks: each screen holds its callback objects under
 * this type and hands them to the request client as its callback.
 */
public interface ActionListener {
}
