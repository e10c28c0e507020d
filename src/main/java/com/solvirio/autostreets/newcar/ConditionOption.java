package com.solvirio.autostreets.newcar;

/** One choice of the new-car search (a car class or a displacement): its key, its label, whether it is ticked. */
public class ConditionOption {
    public String key;
    public String text;
    public boolean checked;
}
