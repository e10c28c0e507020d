package com.solvirio.autostreets.recommneduser;

/**
 * The referrer a member named when registering, and when the member registered (ms).
 */
public class SXRegiestReferenceMember {
    public String sid;
    public String name;
    public String cellphone;
    public long registerTimestamp;
}
