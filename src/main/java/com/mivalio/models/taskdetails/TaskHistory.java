/*
 * One history entry with its type, its description and its creation time as a string, which
 * TaskHistoryCustomView formats for display.
 */
package com.mivalio.models.taskdetails;

import java.io.Serializable;

public class TaskHistory implements Serializable {
    private String type, description, creationDatetime;

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getCreationDatetime() {
        return creationDatetime;
    }
}
