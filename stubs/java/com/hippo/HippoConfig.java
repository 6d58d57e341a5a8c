/*
 * Stand-in for the Hippo support-chat service, which no registry here serves: it keeps and logs what
 * it was asked to open; no chat screen is rebuilt.
 */
package com.hippo;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class HippoConfig {
    private static final HippoConfig INSTANCE = new HippoConfig();
    public final List<String> opened = new ArrayList<>();

    public static HippoConfig getInstance() {
        return INSTANCE;
    }

    public void showConversations(Activity activity, String title) {
        open("conversations " + title);
    }

    public void openChatByUniqueId(ChatByUniqueIdAttributes attributes) {
        open("chat " + attributes);
    }

    private void open(String what) {
        opened.add(what);
        Log.i("HippoConfig", what);
    }
}
