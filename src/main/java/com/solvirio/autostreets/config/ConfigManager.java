package com.solvirio.autostreets.config;

import com.solvirio.autostreets.login.ProfileManager;

/** The app's settings from the backend (the login config: mobile rule, SMS intervals), loaded on init. */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        ProfileManager.getInstance().requestLoginConfig();
    }
}
