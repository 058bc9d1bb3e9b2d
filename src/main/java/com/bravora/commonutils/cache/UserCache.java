package com.bravora.commonutils.cache;

/**
 * The signed-in user's session. Sign-in is not part of this code: the app's start sets the access
 * token from its settings (setting_access_token).
 */
public class UserCache {
    private static final UserCache INSTANCE = new UserCache();

    private String mAccessToken;

    public static UserCache getInstance() {
        return INSTANCE;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }
}
