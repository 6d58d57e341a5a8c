package com.mivalio.models.appConfiguration;

/**
 * The app configuration; its words replace the English defaults where set.
 */
public class Datum {
    private boolean isReferralRequired, isHippoChatEnabled, isMasking;
    private String callFleetAs;

    public boolean getIsReferralRequired() {
        return isReferralRequired;
    }

    public boolean getIsHippoChatEnabled() {
        return isHippoChatEnabled;
    }

    public boolean isMasking() {
        return isMasking;
    }

    public String getCallFleetAs() {
        return callFleetAs;
    }
}
