package com.solvirio.autostreets.recommneduser;

/**
 * The referrer a member added later, and when it was added (ms).
 */
public class SXRefillReferenceMember {
    public String sid;
    public String name;
    public String cellphone;
    public long refillReferenceTime;
}
