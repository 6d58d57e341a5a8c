package com.mivalio.models.FleetSignupData;

/**
 * One item of a fleet's signup form and what the fleet gave for it.
 */
public class SignupTemplateItem {
    private String label, fleetData, displayName;

    public String getLabel() {
        return label;
    }

    public String getFleetData() {
        return fleetData;
    }

    public String getDisplayName() {
        return displayName;
    }
}
