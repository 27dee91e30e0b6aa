package com.renvolia.zehjasgn.ngnazoe.manager;

/**
 * The signed-in user. Sign-in and billing are stand-ins here: the account is never VIP unless a
 * test sets it through setVip.
 */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    private boolean vip;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public void init(boolean refresh) {
        if (refresh) {
            refresh();
        }
    }

    /**
     * Asks the billing stand-in again: it answers "not VIP".
     */
    public void refresh() {
        vip = false;
    }

    public boolean isVip() {
        return vip;
    }

    /**
     * For tests only.
     */
    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
