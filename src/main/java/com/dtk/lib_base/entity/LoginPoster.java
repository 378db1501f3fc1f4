package com.dtk.lib_base.entity;

/** EventBus event posted when the user signs in or out. */
public class LoginPoster {

    /**
     * Set once in the constructor: true after login, false after logout.
     */
    private boolean loggedIn;

    public LoginPoster(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
