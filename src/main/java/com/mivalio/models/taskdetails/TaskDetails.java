/*
 * Holds the list of tasks found under the data key of a task details response.
 */
package com.mivalio.models.taskdetails;

import java.util.List;

public class TaskDetails {
    private List<TaskData> data;

    public List<TaskData> getData() {
        return data;
    }

    public void setData(List<TaskData> data) {
        this.data = data;
    }
}
