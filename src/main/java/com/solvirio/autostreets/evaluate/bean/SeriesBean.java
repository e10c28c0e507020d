/*
 * Plain mutable holder that pairs a group name and a display text with an integer value, with
 * nothing beyond its getters and setters.
 */
package com.solvirio.autostreets.evaluate.bean;

public class SeriesBean {
    private String GroupName;
    private String Text;
    private int Value;

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public int getValue() {
        return Value;
    }

    public void setValue(int value) {
        Value = value;
    }
}
