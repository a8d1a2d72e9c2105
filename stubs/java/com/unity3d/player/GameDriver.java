// Part of the Unity engine stand-in: the host that starts the app as a phone would (under Robolectric)
// and plays the game's side from standard input. Each line is one call the game makes or one touch:
//   <PlatformInterface static method> [args...]   e.g.  doSdkLogin   SetRoleInfo "Hero" 1001
//   <MainActivity static method> [args...]        e.g.  getDeviceInfo
//   doApi <name> <json>                           the native game's door (UnionCpp.doApi)
//   views                                         the views of the window on top (id name, class, text)
//   click <id name>                               clicks that view of the window on top
//   type <id name> <text>                         types the text into that view
// After each line the main looper runs until the work settles (HTTP answers included, bounded), then
// the texts of the dialog on top are printed. Messages to Unity and native callbacks print themselves.
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class GameDriver {
    /** How long one line may keep the app busy before the driver reads the next one. */
    private static final long SETTLE_LIMIT_MS = 15000;
    private static final long QUIET_MS = 1000;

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
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // MainActivity starts the SDK 3 s after its creation
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            settle();
            System.out.println("[host] started " + activity.getClass().getName());
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                try {
                    play(activity, line);
                } catch (Throwable e) {
                    System.out.println("[host] error: " + (e.getCause() != null ? e.getCause() : e));
                }
                settle();
                printDialog();
            }
        }
    }

    static void play(Activity activity, String line) throws Exception {
        List<String> words = split(line);
        String name = words.get(0);
        if (name.equals("doApi")) {
            String rest = line.substring(line.indexOf(words.get(1), 5) + words.get(1).length()).trim();
            UnionCpp.doApi(words.get(1), rest.isEmpty() ? "{}" : rest);
        } else if (name.equals("views")) {
            listViews(top(activity), 0);
        } else if (name.equals("click")) {
            find(activity, words.get(1)).performClick();
        } else if (name.equals("type")) {
            ((TextView) find(activity, words.get(1))).setText(words.size() > 2 ? words.get(2) : "");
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
     * has been posted to it from another thread (an HTTP answer, say).
     */
    static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + SETTLE_LIMIT_MS;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            boolean posted = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (posted) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > QUIET_MS) {
                return;
            }
            Thread.sleep(20);
        }
    }

    static View top(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            return dialog.getWindow().getDecorView();
        }
        return activity.getWindow().getDecorView();
    }

    static View find(Activity activity, String idName) {
        View root = top(activity);
        int id = root.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = id == 0 ? null : root.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " in the window on top");
        }
        return view;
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
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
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

    static void printDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || dialog.getWindow() == null) {
            return;
        }
        List<String> texts = new ArrayList<>();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        System.out.println("[dialog] " + dialog.getClass().getSimpleName() + ": " + String.join(" | ", texts));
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
