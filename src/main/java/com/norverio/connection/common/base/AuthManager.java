package com.norverio.connection.common.base;

import com.norverio.connection.net.api.ApiConstants;

/**
 * Keeps the current user, whose project name and base URL every API request uses.
 */
public class AuthManager {

    private static final AuthManager INSTANCE = new AuthManager();

    private final User user = new User();

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        return user;
    }

    public static class User {

        private String baseUrl;

        public String getAppProjectName() {
            return ConnectionSDK.getAppContext().getPackageName();
        }

        /**
         * The base URL set for this user, or the region's default from ApiConstants.
         */
        public String getBaseUrl() {
            return baseUrl != null ? baseUrl : ApiConstants.getBaseUrl();
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }
    }
}
