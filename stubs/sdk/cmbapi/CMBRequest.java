package cmbapi;

/** Stand-in for the China Merchants Bank pay SDK's request: the data and where it goes. */
public class CMBRequest {
    public String requestData;
    public String CMBJumpAppUrl;
    public String CMBH5Url;
    public boolean isShowNavigationBar;
}
