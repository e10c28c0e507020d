package cmbapi;

/** Stand-in for the China Merchants Bank pay SDK's constants. */
public final class CMBConstants {
    public static final String TAG = "CMBApi";
    /** The answer code of a request that was not paid (0 is paid). */
    public static final int RESP_UNPAID = -1;

    private CMBConstants() {
    }
}
