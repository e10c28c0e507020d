package com.solvirio.autostreets.model;

import java.io.Serializable;

/**
 * The route of a transport order (old flow): the start and end cities with their ids, and the
 * detail addresses typed for them.
 */
public class TransferAddrInfo implements Serializable {
    public String mStartId;
    public String mEndId;
    public String mStartAddr;
    public String mEndAddr;
    public String mStartDetailAddr;
    public String mEndDetailAddr;
}
