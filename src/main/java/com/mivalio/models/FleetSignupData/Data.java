/*
 * Holds the signup form items parsed from the server's JSON; the list is null when the JSON lacks
 * it.
 */
package com.mivalio.models.FleetSignupData;

import java.util.List;

public class Data {
    private List<SignupTemplateItem> signupTemplateItems;

    public List<SignupTemplateItem> getSignupTemplateItems() {
        return signupTemplateItems;
    }
}
