package com.solvirio.autostreets.login;

/**
 * The older screens' view of the login: whether a member is logged in and who, as LoginManager
 * and ProfileManager keep it, and whether a screen has asked for a login.
 */
public class LoginManager2 {
    private static final LoginManager2 INSTANCE = new LoginManager2();

    private boolean loginRequested;

    public static LoginManager2 getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return LoginManager.getInstance().isLogined();
    }

    public String getUserId() {
        return ProfileManager.getInstance().getUserID();
    }

    /** A screen that needs a login marks that it asked for one before it sends the member to log in. */
    public void setLoginRequested(boolean requested) {
        loginRequested = requested;
    }
}
