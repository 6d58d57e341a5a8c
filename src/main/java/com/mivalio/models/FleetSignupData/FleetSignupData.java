/*
 * Wraps the signup data object found under the response's data key.
 */
package com.mivalio.models.FleetSignupData;

public class FleetSignupData {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
