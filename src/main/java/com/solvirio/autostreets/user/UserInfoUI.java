package com.solvirio.autostreets.user;

/**
 * One row of the personal info list: a title, its content and the row type (1 a data row).
 */
public class UserInfoUI {
    private final String title;
    private final String content;
    private final int type;

    public UserInfoUI(String title, String content, int type) {
        this.title = title;
        this.content = content;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }
}
