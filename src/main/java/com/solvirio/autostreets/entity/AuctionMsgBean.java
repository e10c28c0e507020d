/*
 * Holds AuctionId, Content, AvId and an int Type through plain accessors. The field names are
 * capitalised, so each setter assigns without this. because its lowercase parameter name differs.
 * Type reads 0 when unset.
 */
package com.solvirio.autostreets.entity;

public class AuctionMsgBean {

    private String AuctionId;
    private String Content;
    private String AvId;
    private int Type;

    public String getAuctionId() {
        return AuctionId;
    }

    public void setAuctionId(String auctionId) {
        AuctionId = auctionId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getAvId() {
        return AvId;
    }

    public void setAvId(String avId) {
        AvId = avId;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
