/*
 * Names fixed arrays of Android permission strings, grouped by purpose, to pass to
 * Permissions.ensureEach.
 */
package permissions;

import android.Manifest;

/**
 * The permissions that the app asks for or checks, by purpose; each is declared in the manifest.
 */
public class PermissionManifest {

    public static class Group {
        /**
         * The two storage permissions appear both here and in MustStoragePermission.
         */
        public static final String[] InitPermission = {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        /**
         * Both are normal permissions, granted at install, so checking them never shows a dialog.
         */
        public static final String[] MustNetPermission = {
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE};
        public static final String[] MustStoragePermission = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        public static final String[] InstallApkPermission = {
                Manifest.permission.REQUEST_INSTALL_PACKAGES};
    }
}
