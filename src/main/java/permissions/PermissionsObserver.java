/*
 * Exactly one of onGranted and onDenied runs per report, and onComplete always comes last.
 */
package permissions;

/**
 * What Permissions.ensureEach reports: each permission, then all granted or some denied, then the
 * denied names.
 */
public interface PermissionsObserver {

    void onNext(Permission permission);

    void onGranted();

    void onDenied();

    void onComplete(String deniedPermissions);
}
