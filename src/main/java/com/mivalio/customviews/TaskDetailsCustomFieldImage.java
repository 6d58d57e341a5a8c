/*
 * Turns an image field's data, a JSON array of picture addresses, into the labelled image block
 * built by the parent class.
 */
package com.mivalio.customviews;

import android.app.Activity;
import android.view.View;

import com.mivalio.models.taskdetails.CustomField;
import com.mivalio.retrofit2.RestClient;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The pictures of an image field of a task under its label.
 */
public class TaskDetailsCustomFieldImage extends CustomFieldImageTaskDetails {

    public TaskDetailsCustomFieldImage(Activity activity) {
        super(activity);
    }

    public View renderImages(CustomField customField) {
        // Gson returns null for null or empty data, and Arrays.asList then throws, so the data
        // must be a JSON array.
        String[] urls = RestClient.GSON.fromJson(customField.getData(), String[].class);
        // Copies the array into an ArrayList to match the parameter type of the parent's
        // renderImages.
        return renderImages(new ArrayList<>(Arrays.asList(urls)), customField.getLabel());
    }
}
