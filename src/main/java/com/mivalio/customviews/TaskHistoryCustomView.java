/*
 * Shows one history entry as its description on one line and its creation time below it,
 * reformatted from the server's form.
 */
package com.mivalio.customviews;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.mivalio.models.taskdetails.TaskHistory;
import com.mivalio.utility.DateUtils;

/**
 * One row of a task's history: what happened, and when.
 */
public class TaskHistoryCustomView extends AppCompatTextView {

    public TaskHistoryCustomView(Context context) {
        super(context);
    }

    public View render(TaskHistory taskHistory) {
        // A time that does not match the server format is shown unchanged; the hh and aa pattern
        // letters give a 12-hour time with an AM/PM marker.
        setText(taskHistory.getDescription() + "\n" + DateUtils.getInstance().parseDateAs(taskHistory.getCreationDatetime(), "dd MMM, yyyy, hh:mm aa"));
        return this;
    }
}
