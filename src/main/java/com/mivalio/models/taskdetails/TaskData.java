/*
 * Holds one task as the server sends it; when read through RestClient.GSON, each field takes the
 * underscored JSON name, so jobPickupDatetime reads job_pickup_datetime. The getters return raw
 * values, and the status helpers compare jobStatus with the codes in Constants.TaskStatus.
 * Serializable lets a task travel in intent extras, as TaskDetailsActivity reads it.
 */
package com.mivalio.models.taskdetails;

import com.mivalio.appdata.Constants.TaskStatus;

import java.io.Serializable;
import java.util.List;

/**
 * One task as the server sends it.
 */
public class TaskData implements Serializable {
    /**
     * These primitive ints read as 0 when the JSON lacks them, and status 0 means ASSIGNED.
     */
    private int jobId, jobStatus, customerTaskOtp;
    /**
     * Boxed so a missing type or vertical stays null; passing a null type to
     * TaskType.getTaskByValue throws.
     */
    private Integer jobType, jobVertical;
    private boolean callBtnEnabled;
    /**
     * Times are kept as strings, and DateUtils parses them only when a comparison or display needs
     * it.
     */
    private String orderId, jobAddress, jobPickupDatetime, jobDeliveryDatetime, customerUsername, customerEmail,
            customerPhone, fleetId, fleetName, fleetPhone, fleetNotes;
    /**
     * Lists and fields are null when the JSON omits them.
     */
    private List<TaskHistory> taskHistory;
    private Fields fields;
    private List<FleetMovement> fleetMovement;

    public int getJobId() {
        return jobId;
    }

    public int getJobStatus() {
        return jobStatus;
    }

    public int getCustomerTaskOtp() {
        return customerTaskOtp;
    }

    public Integer getJobType() {
        return jobType;
    }

    public Integer getJobVertical() {
        return jobVertical;
    }

    public boolean isCallBtnEnabled() {
        return callBtnEnabled;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getJobAddress() {
        return jobAddress;
    }

    public String getJobPickupDatetime() {
        return jobPickupDatetime;
    }

    public String getJobDeliveryDatetime() {
        return jobDeliveryDatetime;
    }

    public String getCustomerUsername() {
        return customerUsername;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getFleetId() {
        return fleetId;
    }

    public String getFleetName() {
        return fleetName;
    }

    public String getFleetPhone() {
        return fleetPhone;
    }

    public String getFleetNotes() {
        return fleetNotes;
    }

    public List<TaskHistory> getTaskHistory() {
        return taskHistory;
    }

    public Fields getFields() {
        return fields;
    }

    public List<FleetMovement> getFleetMovement() {
        return fleetMovement;
    }

    public boolean isTaskSuccessful() {
        return jobStatus == TaskStatus.SUCCESSFUL.value;
    }

    public boolean isTaskCanceled() {
        return jobStatus == TaskStatus.CANCELED.value;
    }

    /**
     * True for codes 2, 3 and 9, meaning succeeded, failed or canceled; assigned, started,
     * unassigned and scheduled tasks are not completed.
     */
    public boolean isCompleted() {
        return isTaskSuccessful() || isTaskCanceled() || jobStatus == TaskStatus.FAILED.value;
    }

    /**
     * True only for code 6; Utils.isShowScheduledStatus checks this before it compares pickup and
     * creation times.
     */
    public boolean isJobUnassigned() {
        return jobStatus == TaskStatus.UNASSIGNED.value;
    }
}
