/*
 * Maps the server's integer codes for task types and task statuses to enums, and each status also
 * carries the string and colour resources that display it. Both lookups scan values() in order and
 * return null for an unknown code.
 */
package com.mivalio.appdata;

import com.mivalio.R;

public class Constants {

    public enum TaskType {
        PICK_UP(0), DELIVERY(1), APPOINTMENT(2), MOBILE_WORKFORCE(3);

        public final int value;

        TaskType(int value) {
            this.value = value;
        }

        /**
         * The comparison unboxes the Integer, so a null argument throws NullPointerException
         * instead of returning null.
         */
        public static TaskType getTaskByValue(Integer value) {
            for (TaskType taskType : values()) {
                if (taskType.value == value) return taskType;
            }
            return null;
        }
    }

    /**
     * Each status with the text and the badge colour that show it.
     */
    public enum TaskStatus {
        ASSIGNED(0, R.string.status_assigned, R.color.status_assigned),
        STARTED(1, R.string.status_started, R.color.status_started),
        SUCCESSFUL(2, R.string.status_successful, R.color.status_successful),
        FAILED(3, R.string.status_failed, R.color.status_failed),
        /**
         * The codes are not contiguous: 4, 5 and 7 to 20 have no status, so looking them up gives
         * null.
         */
        UNASSIGNED(6, R.string.status_unassigned, R.color.status_unassigned),
        CANCELED(9, R.string.status_canceled, R.color.status_canceled),
        SCHEDULED(21, R.string.status_scheduled, R.color.status_scheduled);

        /**
         * passiveResourceId is the string resource for the label, and colorResourceId is the
         * colour resource for the badge.
         */
        public final int value, passiveResourceId, colorResourceId;

        TaskStatus(int value, int passiveResourceId, int colorResourceId) {
            this.value = value;
            this.passiveResourceId = passiveResourceId;
            this.colorResourceId = colorResourceId;
        }

        public static TaskStatus getTaskStatusByValue(int value) {
            for (TaskStatus taskStatus : values()) {
                if (taskStatus.value == value) return taskStatus;
            }
            return null;
        }

        /**
         * This throws on a code with no status because the lookup returns null; for example, 9
         * gives the canceled colour and 5 throws NullPointerException.
         */
        public static int getColorRes(int value) {
            return getTaskStatusByValue(value).colorResourceId;
        }
    }
}
