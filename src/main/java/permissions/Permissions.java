/*
 * Checks each permission; if any is missing, it adds a headless Request fragment on the UI thread
 * and asks for the missing ones through it. The fragment's result handler rechecks every
 * permission passed, not just the missing ones, reports through report, and then removes itself.
 * When nothing is missing, report runs at once on the caller's thread.
 */
package permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for permissions through a fragment of its own, which receives the answers, so that the
 * activity's onRequestPermissionsResult need not hand them on.
 */
public class Permissions {

    /**
     * The fragment makes only this one request, so the code needs just this value to filter out
     * stray results.
     */
    private static final int REQUEST_CODE = 42;
    private final Activity activity;

    public Permissions(Activity activity) {
        this.activity = activity;
    }

    /** Asks for those not yet granted, then reports each one to the observer. */
    public void ensureEach(final PermissionsObserver observer, final String... permissions) {
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // No dialog is needed, so the observer still gets the full sequence, synchronously.
        if (missing.isEmpty()) {
            report(activity, observer, permissions);
            return;
        }
        activity.runOnUiThread(() -> {
            Request request = new Request();
            request.observer = observer;
            request.permissions = permissions;
            // commitNow attaches the fragment at once, because requestPermissions on the next line
            // needs it attached.
            activity.getFragmentManager().beginTransaction().add(request, null).commitNow();
            // Only the missing names are asked for, but report later covers all of them.
            request.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        });
    }

    /**
     * Rechecks the live state of each name instead of reading the result arrays, so a permission
     * granted earlier still reports as granted. For example, with A granted and B denied, the
     * observer gets onNext(A granted), onNext(B denied), onDenied, then onComplete("B").
     */
    static void report(Activity activity, PermissionsObserver observer, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String name : permissions) {
            boolean granted = activity.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                denied.add(name);
            }
            observer.onNext(new Permission(name, granted, !granted && activity.shouldShowRequestPermissionRationale(name)));
        }
        if (denied.isEmpty()) {
            observer.onGranted();
        } else {
            observer.onDenied();
        }
        // Passes "" when everything is granted.
        observer.onComplete(TextUtils.join(",", denied));
    }

    /** The headless fragment that asks and receives the answers. */
    public static class Request extends Fragment {
        PermissionsObserver observer;
        String[] permissions;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            if (requestCode == REQUEST_CODE && observer != null) {
                report(getActivity(), observer, permissions);
            }
            // Removes the fragment even for other request codes; commitAllowingStateLoss lets this
            // run after the activity has saved its state.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
