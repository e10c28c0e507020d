package com.solvirio.autostreets.model;

import java.io.Serializable;

/**
 * The route of a transport order, handed from screen to screen (KEY_TRANSFER_ADDR): the start and
 * end area codes and names, and the detail addresses typed on the transfer page.
 */
public class TransferAddrInfo implements Serializable {
    public String mStartId;
    public String mEndId;
    public String mStartAddr;
    public String mEndAddr;
    public String mStartDetailAddr;
    public String mEndDetailAddr;
}
