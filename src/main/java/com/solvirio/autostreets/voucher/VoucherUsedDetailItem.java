package com.solvirio.autostreets.voucher;

/**
 * One row of a used voucher's order: an icon, a title and its content.
 */
public class VoucherUsedDetailItem {
    private String title;
    private String content;
    private int icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
