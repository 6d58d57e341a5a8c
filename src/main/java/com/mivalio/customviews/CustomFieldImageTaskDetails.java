/*
 * Builds a vertical block with a text label followed by one square image for each address, and
 * Glide loads each image asynchronously. renderImages adds to the layout, so calling it twice on
 * one instance stacks a second label and a second set of images.
 */
package com.mivalio.customviews;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivalio.utility.Utils;

import java.util.ArrayList;

/**
 * A label over its pictures, each loaded by Glide.
 */
public class CustomFieldImageTaskDetails extends LinearLayout {

    public CustomFieldImageTaskDetails(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
    }

    public View renderImages(ArrayList<String> urls, String label) {
        TextView tvLabel = new TextView(getContext());
        tvLabel.setText(label);
        addView(tvLabel);
        // The pixel size scales with screen density: 96dp at density 2.0 gives 192 pixels, and the
        // cast drops any fraction.
        int size = (int) Utils.convertDpToPixels(getContext(), 96);
        for (String url : urls) {
            ImageView imageView = new ImageView(getContext());
            addView(imageView, size, size);
            // Glide fetches in the background and fills the view when the image arrives, so the
            // square shows empty until then.
            Glide.with(getContext()).load(url).into(imageView);
        }
        // Returns itself so the caller can add the block straight to a parent.
        return this;
    }
}
