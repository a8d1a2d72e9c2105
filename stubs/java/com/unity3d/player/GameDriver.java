// Part of the Unity engine stand-in: the host that starts the app as a phone would (under Robolectric)
// and plays the game's side from standard input. Each line is one call the game makes or one touch:
//   <PlatformInterface static method> [args...]   e.g.  doSdkLogin   SetRoleInfo "Hero" 1001
//   <MainActivity static method> [args...]        e.g.  getDeviceInfo
//   doApi <name> <json>                           the native game's door (UnionCpp.doApi)
//   views                                         the views of the window on top (id name, class, text
//                                                 or a web view's address)
//   click <id name>  or  click "<text>"           clicks that view of the window on top (an id of the
//                                                 app or of Android, else the view showing that text)
//   type <id name> <text>                         types the text into that view
//   back                                          the back key: the dialog on top, else the activity
// As a phone does, it grants the manifest's normal permissions at install, creates and runs each
// activity and service of the app's manifest that the app starts (an activity's window is then on
// top until it finishes), and prints every other started intent as an [intent] line.
// After each line the main looper runs until the work settles (HTTP answers and tasks due within the
// limit included), then each dialog and toast shown meanwhile and the dialog on top are printed.
// Messages to Unity and native callbacks print themselves.
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrevex.sdk.UnionCpp;
import com.dravalix.xiyou.MainActivity;
import com.dravalix.xiyou.PlatformInterface;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;
import org.xmlpull.v1.XmlPullParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameDriver {
    /** How long one line may keep the app busy before the driver reads the next one. */
    private static final long SETTLE_LIMIT_MS = 15000;
    private static final long QUIET_MS = 1000;

    /** The app's running activities, the one on top last (Android's back stack). */
    static final List<Running> activities = new ArrayList<>();
    /** The app's running services by class name. */
    static final Map<String, ServiceController<?>> services = new HashMap<>();
    static int startId;

    /** One running activity, and who started it for which result. */
    static class Running {
        final ActivityController<?> controller;
        final Activity caller;
        final int requestCode;

        Running(ActivityController<?> controller, Activity caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    public static void main(String[] args) throws Exception {
        // the app's resources point the SDK at the stand-in's default port
        BackendServer server = BackendServer.start(BackendServer.DEFAULT_PORT);
        System.out.println("[host] backend stand-in on 127.0.0.1:" + server.port());
        Result result = JUnitCore.runClasses(Phone.class);
        result.getFailures().forEach(f -> System.out.println("[host] failed: " + f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The phone: Robolectric as the Android host, running the app until standard input ends. */
    @RunWith(RobolectricTestRunner.class)
    public static class Phone {
        @Test
        public void run() throws Exception {
            grantNormalPermissions();
            activities.add(new Running(Robolectric.buildActivity(MainActivity.class).setup(), null, -1));
            // MainActivity starts the SDK 3 s after its creation
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            settle();
            System.out.println("[host] started " + MainActivity.class.getName());
            report(0, 0);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                int dialogs = ShadowDialog.getShownDialogs().size();
                int toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
                try {
                    play(line);
                } catch (Throwable e) {
                    System.out.println("[host] error: " + (e.getCause() != null ? e.getCause() : e));
                }
                settle();
                report(dialogs, toasts);
                if (activities.isEmpty() || ShadowProcess.wasKilled(Process.myPid())) {
                    System.out.println("[host] the app has ended");
                    return;
                }
            }
        }
    }

    static void play(String line) throws Exception {
        List<String> words = split(line);
        String name = words.get(0);
        if (name.equals("doApi")) {
            String rest = line.substring(line.indexOf(words.get(1), 5) + words.get(1).length()).trim();
            UnionCpp.doApi(words.get(1), rest.isEmpty() ? "{}" : rest);
        } else if (name.equals("views")) {
            listViews(top(), 0);
        } else if (name.equals("click")) {
            find(words.get(1)).performClick();
        } else if (name.equals("type")) {
            ((TextView) find(words.get(1))).setText(words.size() > 2 ? words.get(2) : "");
        } else if (name.equals("back")) {
            Dialog dialog = topDialog();
            if (dialog != null) {
                dialog.onBackPressed();
            } else {
                topActivity().onBackPressed();
            }
        } else {
            Object answer = callStatic(name, words.subList(1, words.size()));
            if (answer != null) {
                System.out.println("[host] " + name + " returned " + answer);
            }
        }
    }

    /** A static method of PlatformInterface (or else MainActivity) by name and argument count. */
    static Object callStatic(String name, List<String> args) throws Exception {
        for (Class<?> cls : new Class<?>[]{PlatformInterface.class, MainActivity.class}) {
            for (Method m : cls.getMethods()) {
                if (m.getName().equals(name) && Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == args.size()) {
                    Class<?>[] types = m.getParameterTypes();
                    Object[] values = new Object[types.length];
                    for (int i = 0; i < types.length; i++) {
                        values[i] = convert(types[i], args.get(i));
                    }
                    return m.invoke(null, values);
                }
            }
        }
        throw new IllegalArgumentException("no static method " + name + " with " + args.size() + " arguments");
    }

    static Object convert(Class<?> type, String value) {
        if (type == int.class) return Integer.parseInt(value);
        if (type == long.class) return Long.parseLong(value);
        if (type == float.class) return Float.parseFloat(value);
        if (type == double.class) return Double.parseDouble(value);
        if (type == boolean.class) return Boolean.parseBoolean(value);
        return value.equals("null") ? null : value;
    }

    /** Words separated by blanks; "double quotes" keep blanks inside a word. */
    static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        StringBuilder word = null;
        boolean quoted = false;
        for (char c : line.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
                if (word == null) word = new StringBuilder();
            } else if (c == ' ' && !quoted) {
                if (word != null) words.add(word.toString());
                word = null;
            } else {
                if (word == null) word = new StringBuilder();
                word.append(c);
            }
        }
        if (word != null) words.add(word.toString());
        return words;
    }

    /**
     * Runs the main looper, its clock going 2.5 times as fast as real time, until for a while nothing
     * has been posted to it from another thread (an HTTP answer, say) and no task of it falls due
     * within the limit; meanwhile plays Android's part for what the app starts.
     */
    static void settle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + SETTLE_LIMIT_MS;
        long clockEnd = SystemClock.uptimeMillis() + SETTLE_LIMIT_MS;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            boolean posted = !looper.isIdle();
            looper.idleFor(Duration.ofMillis(50));
            runStarted();
            if (posted) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > QUIET_MS) {
                // a task due later (a retry, say): on to it if within the limit
                long next = looper.getNextScheduledTaskTime().toMillis();
                if (next == 0 || next > clockEnd) {
                    return;
                }
                looper.idleFor(Duration.ofMillis(Math.max(0, next - SystemClock.uptimeMillis())));
            }
            Thread.sleep(20);
        }
    }

    /** Grants the normal permissions the manifest asks for, as a phone does at install. */
    static void grantNormalPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] requested = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        List<String> asked = requested == null ? Collections.emptyList() : Arrays.asList(requested);
        // the platform's own manifest tells each permission's protection level
        String ns = "http://schemas.android.com/apk/res/android";
        XmlResourceParser platform = Resources.getSystem().getAssets().openXmlResourceParser("AndroidManifest.xml");
        List<String> normal = new ArrayList<>();
        while (platform.next() != XmlPullParser.END_DOCUMENT) {
            if (platform.getEventType() == XmlPullParser.START_TAG && platform.getName().equals("permission")
                    && asked.contains(platform.getAttributeValue(ns, "name"))
                    && (platform.getAttributeIntValue(ns, "protectionLevel", 0) & PermissionInfo.PROTECTION_MASK_BASE)
                    == PermissionInfo.PROTECTION_NORMAL) {
                normal.add(platform.getAttributeValue(ns, "name"));
            }
        }
        platform.close();
        shadowOf(app).grantPermissions(normal.toArray(new String[0]));
        System.out.println("[host] granted at install: " + String.join(", ", normal));
    }

    /**
     * Android's part: creates and runs the activities and services of the app's manifest that the
     * app started or stopped, ends those that finished, and prints every other started intent.
     */
    static void runStarted() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        PackageManager pm = app.getPackageManager();
        Intent intent;
        while ((intent = shadow.getNextStoppedService()) != null) {
            ResolveInfo info = pm.resolveService(intent, 0);
            String name = own(app, info == null ? null : info.serviceInfo);
            if (name != null && services.containsKey(name)) {
                endService(name);
            }
        }
        while ((intent = shadow.getNextStartedService()) != null) {
            ResolveInfo info = pm.resolveService(intent, 0);
            String name = own(app, info == null ? null : info.serviceInfo);
            if (name == null) {
                printIntent(intent);
                continue;
            }
            try {
                ServiceController<?> service = services.get(name);
                if (service == null) {
                    System.out.println("[host] started " + name);
                    service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                    services.put(name, service);
                }
                service.withIntent(intent).startCommand(0, ++startId);
            } catch (Throwable e) {
                System.out.println("[host] error: " + e);
            }
        }
        // started activities come newest first
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        ShadowActivity.IntentForResult next;
        while ((next = shadow.getNextStartedActivityForResult()) != null) {
            started.add(0, next);
        }
        shadow.clearNextStartedActivities();
        for (ShadowActivity.IntentForResult start : started) {
            ResolveInfo info = pm.resolveActivity(start.intent, 0);
            String name = own(app, info == null ? null : info.activityInfo);
            if (name == null || activities.isEmpty()) {
                printIntent(start.intent);
                continue;
            }
            try {
                ActivityController<?> below = activities.get(activities.size() - 1).controller;
                below.pause();
                System.out.println("[host] started " + name);
                Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
                activities.add(new Running(Robolectric.buildActivity(cls, start.intent).setup(), below.get(), start.requestCode));
            } catch (Throwable e) {
                System.out.println("[host] error: " + e);
            }
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).controller.get().isFinishing()) {
                endActivity(i);
            }
        }
        for (String name : new ArrayList<>(services.keySet())) {
            if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
                endService(name);
            }
        }
    }

    /** The class name of a component of this app, else null. */
    static String own(Context app, ComponentInfo info) {
        return info != null && info.packageName.equals(app.getPackageName()) ? info.name : null;
    }

    static void printIntent(Intent intent) {
        StringBuilder line = new StringBuilder("[intent] " + intent.getAction());
        if (intent.getDataString() != null) line.append(" ").append(intent.getDataString());
        if (intent.getComponent() != null) line.append(" ").append(intent.getComponent().flattenToShortString());
        else if (intent.getPackage() != null) line.append(" ").append(intent.getPackage());
        System.out.println(line);
    }

    /** Ends a finished activity: its result goes to its caller, and the one below is on top again. */
    static void endActivity(int index) {
        Running running = activities.remove(index);
        Activity activity = running.controller.get();
        try {
            if (index == activities.size()) {
                running.controller.pause();
            }
            running.controller.stop().destroy();
            System.out.println("[host] finished " + activity.getClass().getName());
            if (running.caller != null && running.requestCode >= 0) {
                ShadowActivity shadow = shadowOf(activity);
                shadowOf(running.caller).callOnActivityResult(running.requestCode, shadow.getResultCode(), shadow.getResultIntent());
            }
            if (index == activities.size() && !activities.isEmpty()) {
                activities.get(index - 1).controller.resume();
            }
        } catch (Throwable e) {
            System.out.println("[host] error: " + e);
        }
    }

    static void endService(String name) {
        try {
            services.remove(name).destroy();
            System.out.println("[host] stopped " + name);
        } catch (Throwable e) {
            System.out.println("[host] error: " + e);
        }
    }

    static Activity topActivity() {
        return activities.get(activities.size() - 1).controller.get();
    }

    /** The newest dialog still showing over the activity on top, or null. */
    static Dialog topDialog() {
        if (activities.isEmpty()) {
            return null;
        }
        Activity activity = topActivity();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && dialog.getWindow() != null && (owner == activity || !(owner instanceof Activity))) {
                return dialog;
            }
        }
        return null;
    }

    static View top() {
        Dialog dialog = topDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : topActivity().getWindow().getDecorView();
    }

    /** A view of the window on top by its id name (the app's, else Android's), else by its text. */
    static View find(String name) {
        View root = top();
        for (String pkg : new String[]{root.getContext().getPackageName(), "android"}) {
            int id = root.getResources().getIdentifier(name, "id", pkg);
            View view = id == 0 ? null : root.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        View view = findText(root, name);
        // a text is clicked through the clickable view that holds it (a list's row, a button)
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + name + " in the window on top");
        }
        return view;
    }

    static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void listViews(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                id = "#" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                : view instanceof WebView ? " " + ((WebView) view).getUrl() : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println("[view] " + "  ".repeat(depth) + id + " " + view.getClass().getSimpleName() + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                listViews(group.getChildAt(i), depth + 1);
            }
        }
    }

    /** Prints each dialog and toast shown since the counts given, then the dialog on top. */
    static void report(int dialogs, int toasts) {
        List<Dialog> printed = new ArrayList<>();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (Dialog dialog : new ArrayList<>(shown.subList(dialogs, shown.size()))) {
            if (!printed.contains(dialog)) {
                printDialog(dialog);
                printed.add(dialog);
            }
        }
        Dialog top = topDialog();
        if (top != null && !printed.contains(top)) {
            printDialog(top);
        }
        List<Toast> shownToasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (Toast toast : new ArrayList<>(shownToasts.subList(toasts, shownToasts.size()))) {
            // the shadow keeps the text of Toast.makeText
            System.out.println("[toast] " + ReflectionHelpers.getField(shadowOf(toast), "text"));
        }
    }

    static void printDialog(Dialog dialog) {
        if (dialog.getWindow() == null) {
            return;
        }
        List<String> texts = new ArrayList<>();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        System.out.println("[dialog] " + dialog.getClass().getSimpleName() + ": " + String.join(" | ", texts)
                + (dialog.isShowing() ? "" : " (closed)"));
    }

    static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
