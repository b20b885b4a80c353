/*
 * Holds the process-wide session in a static field that any thread may read or replace without
 * locking.
 */
package com.fendatro.sdk.net.status;

import com.fendatro.sdk.model.FcmData;

public class BaseInfo {

    /** The signed-in session; null when no one is signed in. */
    public static FcmData gSessionObj;
}
