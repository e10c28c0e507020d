package com.solvirio.autostreets.usedcar;

import java.io.Serializable;

/**
 * A brand of the used-car filter: its name and its logo's address (null when it has none).
 */
public class Logo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String logoUrl;
}
