/*
 * The callback for a permission request, with separate lists of granted and denied names.
 */
package com.pribelix.sbqjsbmu;

import java.util.List;

/**
 * The answer to a run-time permission request.
 */
public interface PermissionListener {

    void onSucceed();

    void onGranted(List<String> grantedPermissions);

    void onDenied(List<String> deniedPermissions);
}
