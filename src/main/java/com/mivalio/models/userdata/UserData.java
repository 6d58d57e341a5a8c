package com.mivalio.models.userdata;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user: their details and their form's settings.
 */
public class UserData implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private VendorDetails vendorDetails;
        private List<FormSetting> formSettings;

        public VendorDetails getVendorDetails() {
            return vendorDetails;
        }

        public List<FormSetting> getFormSettings() {
            return formSettings;
        }
    }

    public static class FormSetting implements Serializable {
        /**
         * Minutes by which an unassigned task's pickup must follow its creation to count as scheduled.
         */
        private int scheduleOffsetTime;
        /**
         * The word for a task, in the singular; "Task" when empty.
         */
        private String callTasksAs;

        public int getScheduleOffsetTime() {
            return scheduleOffsetTime;
        }

        public String getCallTasksAs() {
            return callTasksAs;
        }
    }
}
