package com.mivalio.models.taskdetails;

import java.io.Serializable;

/**
 * A field of the task's form; an image field's data is a JSON list of picture addresses.
 */
public class CustomField implements Serializable {
    private boolean show;
    private String dataType, label, data;

    public boolean isShow() {
        return show;
    }

    public String getDataType() {
        return dataType;
    }

    public String getLabel() {
        return label;
    }

    public String getData() {
        return data;
    }
}
