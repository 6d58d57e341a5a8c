/*
 * Tests TaskDetailsActivity and the TaskDetailsFragment it hosts. A test either passes a TaskData
 * built by task() from the server's data file, with fields replaced to reach a case, or passes no
 * task but a job id and is_delivery. In the second case the activity fetches the task from the
 * local TaskServer. The tests check texts, badge colour, hidden views, history and custom-field
 * rows and the path, updates through updateFragment, and how driver calls and messages follow the
 * stored config.
 */
package com.mivalio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivalio.activity.TaskDetailsActivity;
import com.mivalio.fragments.TaskDetailsFragment;
import com.mivalio.models.taskdetails.TaskData;
import com.mivalio.models.userdata.UserData;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

public class TaskDetailsTest extends AppTest {

    /**
     * With a null task and isDelivery true the activity loads jobId from the server itself;
     * vendor_id 42 matches the user from user().
     */
    private TaskDetailsActivity open(TaskData task, int jobId, boolean isDelivery) {
        signIn(false);
        return Robolectric.buildActivity(TaskDetailsActivity.class, new Intent(context, TaskDetailsActivity.class)
                .putExtra(UserData.class.getName(), user()).putExtra(TaskData.class.getName(), task)
                .putExtra("vendor_id", 42).putExtra("job_id", jobId).putExtra("is_delivery", isDelivery)).setup().get();
    }

    private static TaskDetailsFragment fragment(TaskDetailsActivity activity) {
        return (TaskDetailsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static int badgeColor(TaskDetailsActivity activity) {
        return ((GradientDrawable) activity.findViewById(R.id.tvTaskStatus).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void showsThePassedTask() throws Exception {
        configure("{call_fleet_as: courier}");
        // fleet_id is nulled so the history stays at two rows, without the signup pictures row
        // that later tests wait for on the unchanged task.
        TaskDetailsActivity activity = open(task("101", "fleet_id", "null"), 0, false);
        assertTexts(activity, R.id.tvDriverNameText, "Courier", R.id.tvDriverName, "Sam Reed", R.id.tvDriverNotes, "Leave at the door",
                R.id.tvTaskIdText, "ORDER ID", R.id.tvTaskId, "#101", R.id.tvCustomerName, "Ana Lopez", R.id.tvAddress, "12 Harbour Road",
                R.id.tvDateTime, "18 Dec, 2026, 11:30 AM", R.id.task_details_fragment_tv_otp, "Your OTP is : 4321",
                R.id.tvEmail, "ana@example.com", R.id.tvContact, "5550100", R.id.tvTaskStatus, "Started");
        assertVisibility(activity, View.VISIBLE, R.id.llCallButtons, R.id.ivDriverCall, R.id.ivDriverMessage);
        assertVisibility(activity, View.GONE, R.id.tvFareText, R.id.tvFareValue);
        assertEquals(activity.getColor(R.color.status_started), badgeColor(activity));
        ViewGroup history = activity.findViewById(R.id.llTaskHistory);
        assertEquals(2, history.getChildCount());
        assertEquals("Sam started the task\n18 Dec, 2026, 09:00 AM", ((TextView) history.getChildAt(1)).getText().toString());
        ViewGroup fields = activity.findViewById(R.id.llCustomFields);
        assertEquals(2, fields.getChildCount());
        // A text field renders as label and value on two lines; the second field is a group with
        // an image at index 1.
        assertEquals("Gate code\n1234", ((TextView) fields.getChildAt(0)).getText().toString());
        assertTrue(((ViewGroup) fields.getChildAt(1)).getChildAt(1) instanceof ImageView);
        // A passed task gives an empty path, while the same task loaded from the server gives two
        // entries.
        assertTrue(fragment(activity).getPath().isEmpty());
    }

    @Test
    public void theDateFollowsTheJobType() throws Exception {
        // Task 101 picks up at 09:00 and delivers at 11:30: job type 0 shows the pickup alone, 2
        // shows the span from pickup to delivery, and 3 with no delivery time shows the pickup
        // alone.
        TaskDetailsFragment fragment = fragment(open(task("102"), 0, false));
        fragment.updateFragment(task("101", "job_type", "0"));
        assertTexts(fragment.getActivity(), R.id.tvDateTime, "18 Dec, 2026, 09:00 AM");
        fragment.updateFragment(task("101", "job_type", "2"));
        assertTexts(fragment.getActivity(), R.id.tvDateTime, "18 Dec, 2026, 09:00 AM - 18 Dec, 2026, 11:30 AM");
        fragment.updateFragment(task("101", "job_type", "3", "job_delivery_datetime", "null"));
        assertTexts(fragment.getActivity(), R.id.tvDateTime, "18 Dec, 2026, 09:00 AM");
    }

    @Test
    public void anUnassignedTaskFarAheadIsScheduledAndMissingValuesAreHidden() throws Exception {
        TaskDetailsActivity activity = open(task("102"), 0, false);
        assertTexts(activity, R.id.tvTaskStatus, "Scheduled", R.id.tvCustomerName, "-", R.id.tvContact, "-", R.id.tvEmail, "-");
        assertEquals(activity.getColor(R.color.status_unassigned), badgeColor(activity));
        assertVisibility(activity, View.GONE, R.id.llCallButtons, R.id.ivDriverCall, R.id.tvDriverNotes, R.id.task_details_fragment_cardview_otp, R.id.cvTaskHistory);
        // Only the pickup time changes, and the status turns from Scheduled to Unassigned, so the
        // choice between the two rests on the pickup time.
        fragment(activity).updateFragment(task("102", "job_pickup_datetime", "'2026-12-18 08:30:00'"));
        assertTexts(activity, R.id.tvTaskStatus, "Unassigned");
    }

    @Test
    public void theFareShowsForASuccessfulTask() throws Exception {
        TaskDetailsActivity activity = open(task("101", "job_status", "2"), 0, false);
        assertTexts(activity, R.id.tvFareValue, "$ 120");
        assertVisibility(activity, View.VISIBLE, R.id.tvFareText);
        assertVisibility(activity, View.GONE, R.id.task_details_fragment_cardview_otp);
    }

    @Test
    public void aDeliveryTaskIsLoadedFromTheServer() throws Exception {
        // The load runs in the background, so the test waits for deliveryTask before reading the
        // screen; the signup pictures row follows, bringing the history to three rows.
        TaskDetailsActivity activity = open(null, 101, true);
        waitFor(() -> activity.deliveryTask != null);
        assertTexts(activity, R.id.tvTaskId, "#101");
        assertEquals(2, fragment(activity).getPath().size());
        assertEquals(List.of("api_success"), events());
        ViewGroup history = activity.findViewById(R.id.llTaskHistory);
        waitFor(() -> history.getChildCount() == 3);
    }

    @Test
    public void aFailedLoadShowsNothing() throws Exception {
        // Job 999 is absent from the data file, so the server answers 404, the app logs
        // api_failure, and the id text stays empty.
        TaskDetailsActivity activity = open(null, 999, true);
        waitFor(() -> events().contains("api_failure"));
        assertTexts(activity, R.id.tvTaskId, "");
        assertNull(activity.deliveryTask);
        // Job 103 is served but does not parse into TaskData; the JsonSyntaxException reaches
        // System.err, which is captured here and restored after the wait.
        PrintStream stderr = System.err;
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        System.setErr(new PrintStream(err, true));
        TaskDetailsActivity unparsed = open(null, 103, true);
        waitFor(() -> err.toString().contains("JsonSyntaxException"));
        System.setErr(stderr);
        assertNull(unparsed.deliveryTask);
    }

    @Test
    public void theDriversSignupPicturesShowUnderTheHistory() throws Exception {
        ViewGroup history = open(task("101"), 0, false).findViewById(R.id.llTaskHistory);
        // The third history row appears only after the fleet's signup items load, and holds a
        // title and two more views.
        waitFor(() -> history.getChildCount() == 3);
        ViewGroup pictures = (ViewGroup) history.getChildAt(2);
        assertEquals("Driver licence", ((TextView) pictures.getChildAt(0)).getText().toString());
        assertEquals(3, pictures.getChildCount());
    }

    @Test
    public void callingTheDriverGoesThroughTheServerWithMasking() throws Exception {
        // With masking the message icon is hidden and the call goes through the server's
        // customer_masking call; its answer, "Connecting your call to" plus fleet_name, shows in a
        // snackbar. With an empty config the same tap dials the driver directly.
        configure("{is_masking: true}");
        TaskDetailsActivity masked = open(task("101"), 0, false);
        assertVisibility(masked, View.GONE, R.id.ivDriverMessage);
        tap(masked, R.id.ivDriverCall);
        waitForSnackbar(masked, "Connecting your call to Sam Reed");
        configure("{}");
        TaskDetailsActivity activity = open(task("101"), 0, false);
        tap(activity, R.id.ivDriverCall);
        assertEquals("tel:5550199", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void messagingTheDriverOpensTheChatOrTheMessagingApp() throws Exception {
        configure("{is_hippo_chat_enabled: true}");
        TaskDetailsActivity chat = open(task("101"), 0, false);
        tap(chat, R.id.ivDriverMessage);
        // HippoConfig records the attributes in the order the app set them, so the prefix pins the
        // transaction id, both unique keys and the channel name; without chat the icon opens an
        // smsto intent instead.
        assertTrue(lastChatOpened().startsWith("chat {transactionId=101, userUniqueKey=cust5001, otherUserUniqueKeys=[driver345], channelName=101"));
        configure("{}");
        TaskDetailsActivity activity = open(task("101"), 0, false);
        tap(activity, R.id.ivDriverMessage);
        assertEquals("smsto:5550199", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void updateFragmentShowsTheNewTask() throws Exception {
        TaskDetailsActivity activity = open(task("102"), 0, false);
        // A task redraws the fragment at once, while job and vendor ids make it load from the
        // server, so the new id is polled for.
        fragment(activity).updateFragment(task("101"));
        assertTexts(activity, R.id.tvTaskId, "#101");
        fragment(activity).updateFragment(102, 42);
        waitFor(() -> "#102".equals(text(activity, R.id.tvTaskId)));
    }
}
