/*
 * Renders one custom field as a two-line text view, with the label above the value.
 */
package com.mivalio.customviews;

import android.app.Activity;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.mivalio.models.taskdetails.CustomField;
import com.mivalio.models.userdata.UserData;
import com.mivalio.utility.Utils;

/**
 * The label and value of one custom field of a task.
 */
public class TaskDetailsCustomField extends AppCompatTextView {

    public TaskDetailsCustomField(Activity activity, UserData userData) {
        super(activity);
    }

    public View render(CustomField customField) {
        // A null, empty or whitespace-only value shows as "-"; for example, data of two spaces
        // gives the label and then "-".
        setText(customField.getLabel() + "\n" + Utils.assign(customField.getData(), "-"));
        return this;
    }
}
