package com.solvirio.autostreets.car;

/**
 * One row of the basic-information list: its title, its content and its type (0 section header,
 * 1 name and value, 2 equipment item, 3 certification banner).
 */
public class CarInfoViewModel {
    private final String title;
    private final String content;
    private final int type;

    public CarInfoViewModel(String title, String content, int type) {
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
