/*
 * Launches the app from its launcher intent and replays a session script line by line against the
 * engine activity, printing what each line caused. play builds and sets up the activity, settles
 * once, then dispatches each line on its first word and settles again. settle keeps counters and
 * last-seen objects in fields, so each pass prints only what is new since the previous one. It
 * also records the last shown dialog, which type lines write into, and the last permission
 * request, which permit lines answer. text and editText walk a view tree depth first.
 */
import static org.robolectric.Shadows.shadowOf;

import Common.EngineActivity;
import Common.EngineCallback;

import com.dravirel.mrzj.GameTest;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.payment.EventTracker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: launches the manifest's launcher activity under Robolectric, with the stand-in servers
 * running, and plays the engine from a session file (-Dsession=FILE, default start/example.session):
 * call|int|string METHOD JSON, click BUTTON, type TEXT, back, permit yes|no, stop. After each line
 * it prints every new engine message, dialog, toast, started activity and what vivo's stand-in got.
 */
public class Start extends GameTest {
    /**
     * The newest shown dialog, found by settle; type lines write into its first EditText.
     */
    private Dialog dialog;
    /**
     * The latest permission request intent seen by settle, answered by permit lines.
     */
    private Intent asked;
    /**
     * Counts of engine messages, toasts and vivo events already printed, used as the next index to
     * print.
     */
    private int messages;
    private int toasts;
    private int events;
    /**
     * The last printed role and pay info, compared by reference to spot new ones.
     */
    private VivoRoleInfo roleInfo;
    private VivoPayInfo payInfo;

    @Test
    public void play() throws Exception {
        // The manifest's launcher intent is used so the printed class is whatever the manifest
        // names, while the controller always builds EngineActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.dravirel.mrzj");
        System.out.println("> start " + launch.getComponent().getClassName());
        ActivityController<EngineActivity> controller = Robolectric.buildActivity(EngineActivity.class, launch).setup();
        activity = controller.get();
        settle();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("session", "start/example.session")))) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // Splits into at most three parts so the JSON keeps its spaces: call LoginRequest
            // {"a": 1} gives call, LoginRequest and the whole JSON.
            String[] words = line.split(" ", 3);
            // Lines without a third word pass an empty JSON object.
            String json = words.length > 2 ? words[2] : "{}";
            switch (words[0]) {
                case "call": activity.platform.callMethodCallback(words[1], json); break;
                case "int": System.out.println("  = " + activity.platform.CallIntFunc(words[1], json)); break;
                case "string": System.out.println("  = " + activity.platform.CallStringFunc(words[1], json)); break;
                // The offsets 6 and 5 skip the keyword and its space, so button text and typed
                // text may contain spaces.
                case "click": click(line.substring(6)); break;
                case "type": editText(dialog.getWindow().getDecorView()).setText(line.substring(5)); break;
                case "back":
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    break;
                // Answers the latest request that settle saw; yes grants and any other word
                // denies.
                case "permit": answerMicrophone(asked, words[1].equals("yes")); break;
                case "stop": controller.pause().stop().destroy(); break;
                default: System.out.println("  ? unknown line");
            }
            // Runs after every line, unknown ones included, so its output always follows the line
            // it belongs to.
            settle();
        }
    }

    /** Lets the main looper and the background work finish, then prints what is new. */
    private void settle() throws InterruptedException {
        // Fifteen rounds of idling and 40 ms sleeps, about 600 ms in all, give background threads
        // time to post work, which the next idle then runs.
        for (int i = 0; i < 15; i++) {
            idle();
            Thread.sleep(40);
        }
        while (messages < EngineCallback.messages.size()) {
            System.out.println("  engine: " + EngineCallback.messages.get(messages++));
        }
        // Only a dialog that is new and still showing is printed and becomes the type target;
        // otherwise the previous target stays.
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest != null && latest != dialog && latest.isShowing()) {
            dialog = latest;
            System.out.println("  dialog: " + text(latest.getWindow().getDecorView()));
        }
        // Compares counts, so when several toasts appear during one line only the latest is
        // printed.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Drains the queue of started activities; a permission request among them becomes the
        // target of permit.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("  activity started: " + started);
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                asked = started;
            }
        }
        // Compared by reference, so each newly set role object is printed once, even if its fields
        // are equal to the last.
        if (VivoUnionSDK.roleInfo != roleInfo) {
            roleInfo = VivoUnionSDK.roleInfo;
            System.out.println("  vivo role: " + roleInfo.roleId + " " + roleInfo.roleName + " level " + roleInfo.roleLevel
                    + " server " + roleInfo.serverId + " " + roleInfo.serverName);
        }
        if (VivoUnionSDK.payInfo != payInfo) {
            payInfo = VivoUnionSDK.payInfo;
            System.out.println("  vivo pay: appId " + payInfo.getAppId() + " order " + payInfo.getCpOrderNo() + " "
                    + payInfo.getProductName() + " amount " + payInfo.getOrderAmount() + " ext " + payInfo.getExtInfo());
        }
        while (events < EventTracker.getEvents().size()) {
            System.out.println("  vivo event: " + EventTracker.getEvents().get(events++));
        }
        if (activity.isFinishing()) {
            System.out.println("  activity finishing");
        }
    }

    /**
     * Collects the visible, non-empty TextView texts depth first. Buttons appear as [text] and
     * other texts are followed by a bar, so a message Hi with buttons OK and No gives Hi | [OK]
     * [No].
     */
    private static String text(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            out.append(view instanceof Button ? "[" : "").append(((TextView) view).getText()).append(view instanceof Button ? "] " : " | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Returns the first EditText in depth-first order, or null; the loop condition ends at once
     * for views that are not groups.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
