/*
 * Hosts TaskDetailsFragment in the activity's content area and gives it the task, vendor id, job
 * id and delivery flag from the launching intent. The user from the intent is kept in a public
 * field and used by getCallTaskAs. setDeliveryTask stores a task in a second public field for
 * later reads.
 */
package com.mivalio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.mivalio.fragments.TaskDetailsFragment;
import com.mivalio.models.taskdetails.TaskData;
import com.mivalio.models.userdata.UserData;
import com.mivalio.utility.Utils;

/**
 * Shows the task in its extras, or loads a delivery task by its job and vendor ids.
 */
public class TaskDetailsActivity extends AppCompatActivity {
    public UserData userData;
    public TaskData deliveryTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        userData = (UserData) intent.getSerializableExtra(UserData.class.getName());
        // Adds the fragment only on a fresh start; after recreation the fragment manager restores
        // it, and replacing it again would discard its state.
        if (savedInstanceState == null) {
            // A missing vendor or job id reads as 0 and a missing delivery flag as false; the task
            // extra is null when absent.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, TaskDetailsFragment.newInstance(
                    (TaskData) intent.getSerializableExtra(TaskData.class.getName()), intent.getIntExtra("vendor_id", 0),
                    intent.getIntExtra("job_id", 0), intent.getBooleanExtra("is_delivery", false))).commit();
        }
    }

    /**
     * Returns the singular word, in upper case if asked; this throws if the user or its form
     * settings are missing, because Utils reads the first form setting.
     */
    public String getCallTaskAs(boolean isUpperCase) {
        return Utils.getCallTaskAs(userData, isUpperCase, false);
    }

    public void setDeliveryTask(TaskData deliveryTask) {
        this.deliveryTask = deliveryTask;
    }
}
