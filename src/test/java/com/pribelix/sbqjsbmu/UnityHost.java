/*
 * Plays the game engine's part from a plain-text script, and also provides the log and permission
 * helpers that the other tests import. run() finds the launcher activity and brings it up. For
 * each script line it matches a public method by name and argument count, converts the text
 * arguments, invokes the method, runs the main looper and grants any new permission prompt before
 * printing the result. answerPermissions and logs are static and keep no state, so any test can
 * call them on its own activity.
 */
package com.pribelix.sbqjsbmu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Does Unity's part, and no more, for the README's start: launches the manifest's MAIN/LAUNCHER
 * activity, answers each permission request as a user who taps Allow, then makes the calls read
 * from the file named by -Dcalls, one a line, method|arg|arg, printing each return value and every
 * log line. Out of the default test run: mvn test -Dtest=UnityHost -Dcalls=calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    @Test
    public void run() throws Exception {
        // Log lines go to standard output as they are written, so each call and the logs it
        // produces appear together in one stream.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // The launcher activity is taken from the manifest instead of being named here, so the
        // host runs whatever the manifest declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Only create, start, resume and visible are run; the post-create step that setup() adds
        // is left out.
        Activity activity = Robolectric.buildActivity(main, launch).create().start().resume().visible().get();
        answerPermissions(activity, true);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "calls.txt")))) {
            // Blank lines and lines starting with # are skipped; all other lines are trimmed
            // before being split.
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            // The -1 limit keeps trailing empty fields, so "Show|" calls Show with one empty
            // argument rather than with none.
            String[] parts = line.trim().split("\\|", -1);
            String[] args = Arrays.copyOfRange(parts, 1, parts.length);
            // The first public method, inherited ones included, with a matching name and argument
            // count is used. Overloads that differ only in parameter types are decided by the
            // order getMethods returns.
            Method method = Arrays.stream(main.getMethods())
                    .filter(m -> m.getName().equals(parts[0]) && m.getParameterCount() == args.length)
                    .findFirst().orElseThrow(() -> new NoSuchMethodException(line));
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                values[i] = convert(args[i], method.getParameterTypes()[i], activity);
            }
            System.out.println("> " + line);
            Object result = method.invoke(activity, values);
            // Idling runs whatever the call posted to the main thread. Any permission request it
            // made is granted before the return value is printed.
            ShadowLooper.idleMainLooper();
            answerPermissions(activity, true);
            // Void methods print (void); any other method prints its result's toString, or null.
            System.out.println("< " + parts[0] + " returned " + (method.getReturnType() == void.class ? "(void)" : result));
        }
    }

    /** As Unity's AndroidJavaObject.Call does; a Context parameter gets the activity, as Unity passes currentActivity. */
    private static Object convert(String arg, Class<?> type, Activity activity) {
        // This check comes first, so a parameter of any type the activity fits, such as Context,
        // gets the activity whatever the text says.
        if (type.isInstance(activity)) return activity;
        // Primitive types are parsed from the text, and a malformed number throws
        // NumberFormatException. Boolean parsing gives false for anything but "true" in any case.
        // Every other parameter type gets the raw string.
        if (type == int.class) return Integer.parseInt(arg);
        if (type == long.class) return Long.parseLong(arg);
        if (type == float.class) return Float.parseFloat(arg);
        if (type == double.class) return Double.parseDouble(arg);
        if (type == boolean.class) return Boolean.parseBoolean(arg);
        return arg;
    }

    /** Answers each permission request that the activity or its fragments made: Allow grants them. */
    static void answerPermissions(Activity activity, boolean allow) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started;
        // Empties every pending start-for-result. Those that are not permission requests are
        // dropped without an answer.
        while ((started = shadow.getNextStartedActivityForResult()) != null) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
                String[] names = started.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                // The results array starts as all PERMISSION_GRANTED, which is 0, so Allow needs
                // only the grant. Deny fills the array with PERMISSION_DENIED and grants nothing.
                int[] results = new int[names.length];
                if (allow) {
                    shadowOf(activity.getApplication()).grantPermissions(names);
                } else {
                    Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                }
                Intent answer = new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
                // The answer is delivered as the result of the same intent, which is how the
                // activity's permission callback receives the names and results.
                shadow.receiveResult(started.intent, Activity.RESULT_OK, answer);
            }
        }
        // Idles the looper so that callbacks posted by the answers run before the caller
        // continues.
        ShadowLooper.idleMainLooper();
    }

    /** Every line logged under the tag, one a line; under "UnityPlayer", what reached the game. */
    public static String logs(String tag) {
        // Joins the messages with newlines in log order. Robolectric clears captured logs between
        // tests, so only the current test's lines are included.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.joining("\n"));
    }
}
