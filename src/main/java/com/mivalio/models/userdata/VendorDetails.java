/*
 * Holds the vendor's id, names, phone and image address as read from the user's JSON.
 */
package com.mivalio.models.userdata;

import java.io.Serializable;

public class VendorDetails implements Serializable {
    /**
     * Boxed so a missing id stays null rather than reading as 0.
     */
    private Integer vendorId;
    private String firstName, lastName, phoneNo, vendorImage;

    public Integer getVendorId() {
        return vendorId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getVendorImage() {
        return vendorImage;
    }
}
