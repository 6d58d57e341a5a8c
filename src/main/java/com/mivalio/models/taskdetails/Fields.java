/*
 * Holds a task's list of custom form fields parsed from the server's JSON; the list is null when
 * absent.
 */
package com.mivalio.models.taskdetails;

import java.io.Serializable;
import java.util.List;

public class Fields implements Serializable {
    private List<CustomField> customField;

    public List<CustomField> getCustomField() {
        return customField;
    }
}
