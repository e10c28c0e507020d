package com.solvirio.autostreets.logistics;

import java.io.Serializable;

/** The client block of a transport order: client, receiver, arrival date, remarks. */
public class ClientOrderInfo implements Serializable {
    public String clientName;
    public String clientPhoneNo;
    public String receiverName;
    public String receiverPhoneNo;
    public String reachTime;
    public String remarks;
    /** "true" when the client receives the cars. */
    public String sighByOneself;

    /** The values shown under R.array.confirm_remark_titles, in its order. */
    public String[] toStringArray() {
        return new String[]{clientName, clientPhoneNo, receiverName, receiverPhoneNo, reachTime, remarks};
    }
}
