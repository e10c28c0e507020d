package cmbapi;

/** Stand-in for the China Merchants Bank pay SDK's answer: 0 is paid. */
public class CMBResponse {
    public int respCode;
    public String respMsg;
}
