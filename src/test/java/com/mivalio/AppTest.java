/*
 * Base for the app's Robolectric tests. setUp moves the simulated clock forward before each test
 * and, the first time, starts a TaskServer on the base_url port. The server serves the same JSON
 * file that task() reads, so expected values and server answers agree, and stopServer shuts it
 * after each test class. Subclasses store a session and config before building an activity, tap
 * views, read texts, visibilities, logged analytics event names and recorded chats, and poll with
 * waitFor for the results of background network calls.
 */
package com.mivalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hippo.HippoConfig;
import com.mivalio.appdata.AppConfig;
import com.mivalio.appdata.Dependencies;
import com.mivalio.models.taskdetails.TaskData;
import com.mivalio.models.userdata.UserData;
import com.mivalio.retrofit2.RestClient;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import taskserver.TaskServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    private static final Path DATA = Path.of("stubs/server-data.json");
    private static TaskServer server;
    private static long clock;
    protected Application context = RuntimeEnvironment.getApplication();

    /**
     * With one hour added per test the clock only grows: the first test starts at 3,600,000 ms,
     * the second at 7,200,000 ms.
     */
    @Before
    public void setUp() throws Exception {
        // The click throttle keeps the last tap's time across tests, so each test starts later.
        SystemClock.setCurrentTimeMillis(clock += 3_600_000);
        // base_url must name its port, as Uri.getPort gives -1 otherwise.
        if (server == null) server = new TaskServer(Uri.parse(context.getString(R.string.base_url)).getPort(), DATA);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        server = null;
    }

    /**
     * Gson's fromJson reads leniently, so unquoted names and values pass; the picture URL is
     * served from the local server's pictures folder.
     */
    protected UserData user() {
        return RestClient.GSON.fromJson("{data: {vendor_details: {vendor_id: 42, first_name: Ana, last_name: Lopez, phone_no: '+15550100', vendor_image: '"
                + context.getString(R.string.base_url) + "pictures/profile.png'}, form_settings: [{schedule_offset_time: 60, call_tasks_as: Order}]}}", UserData.class);
    }

    /**
     * A task of the server's data with some fields replaced: name, JSON value, name, JSON value...
     */
    protected static TaskData task(String jobId, String... replaced) throws Exception {
        // The file is read afresh on every call, so replacements never leak between calls; an id
        // not under "tasks" gives null here and a NullPointerException on the next line.
        JsonObject task = new JsonParser().parse(Files.newBufferedReader(DATA)).getAsJsonObject().getAsJsonObject("tasks").getAsJsonObject(jobId);
        // Values are parsed as JSON, so text needs inner quotes, as in "'2026-12-18 08:30:00'",
        // while "null" clears the field; an odd count of arguments throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < replaced.length; i += 2) task.add(replaced[i], new JsonParser().parse(replaced[i + 1]));
        return RestClient.GSON.fromJson(task, TaskData.class);
    }

    /**
     * commit writes synchronously, so an activity built right after already sees the token and the
     * guest flag.
     */
    protected void signIn(boolean isGuest) {
        context.getSharedPreferences(Dependencies.SESSION, 0).edit().putString(Dependencies.ACCESS_TOKEN, "token-42").putBoolean(Dependencies.IS_GUEST, isGuest).commit();
    }

    protected void configure(String json) {
        context.getSharedPreferences(AppConfig.PREFERENCES, 0).edit().putString(AppConfig.CONFIG, json).commit();
    }

    /**
     * Advancing two seconds lets the app's click throttle accept the tap; idling the main looper
     * then runs posted work, such as started activities and dialogs, before the caller asserts.
     */
    protected static void tap(Activity activity, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    protected static void assertTexts(Activity activity, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) assertEquals(idsAndTexts[i + 1], text(activity, (int) idsAndTexts[i]));
    }

    protected static void assertVisibility(Activity activity, int visibility, int... ids) {
        for (int id : ids) assertEquals(visibility, activity.findViewById(id).getVisibility());
    }

    protected static List<String> events() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(log -> log.msg.split(" ")[0]).collect(Collectors.toList());
    }

    protected static String lastChatOpened() {
        // The singleton's list grows across tests, so only its last entry tells what the latest
        // tap opened; an empty list throws.
        List<String> opened = HippoConfig.getInstance().opened;
        return opened.get(opened.size() - 1);
    }

    /**
     * Up to 250 rounds of 20 ms, about five seconds; each round drains the main looper so
     * callbacks that network threads post to it get to run.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    protected static void waitForSnackbar(Activity activity, String message) throws InterruptedException {
        waitFor(() -> message.equals(text(activity, android.support.design.R.id.snackbar_text)));
    }
}
