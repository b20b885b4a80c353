/*
 * Static lookups of device facts: build strings, free internal storage, the telephony device id
 * and the GPU renderer name. Each method stands alone and keeps no state. The two that can fail
 * return "" instead of throwing, and getGpuRenderer builds and tears down a throwaway EGL context
 * just to query GL.
 */
package com.pribelix.sbqjsbmu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Device facts that Unity asks for.
 */
public class DeviceInfo {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** Free bytes of internal storage. */
    public static long getAvailableInternalMemorySize() {
        // getAvailableBytes counts the bytes free to apps, which can be fewer than all free bytes
        // on the volume.
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    /** The CPU's hardware name. */
    public static String getHardWare() {
        return Build.HARDWARE;
    }

    /** The phone's device id, or "" where the system refuses it. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEIDeviceId(Context context) {
        // getDeviceId throws SecurityException without READ_PHONE_STATE, and on recent Android
        // versions it throws for ordinary apps even with that permission; both cases return "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            Log.w("DeviceInfo", "device id refused: " + e.getMessage());
            return "";
        }
    }

    /** The GL renderer's name, read from an EGL context of its own; "" where there is none. */
    public static String getGpuRenderer(Context context) {
        // Starts as EGL_NO_DISPLAY so that the finally block skips eglTerminate if eglGetDisplay
        // itself throws.
        EGLDisplay display = EGL14.EGL_NO_DISPLAY;
        try {
            display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            // The checks chain with ||, so each later call runs only if the earlier ones
            // succeeded. version receives the major and minor numbers at indexes 0 and 1, and a
            // count of 0 means no config supports ES 2.
            if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)
                    || !EGL14.eglChooseConfig(display, new int[]{EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE},
                    0, configs, 0, 1, count, 0) || count[0] == 0) {
                return "";
            }
            // Asks for an ES 2 context to match the ES 2 config chosen above, since GLES20 calls
            // need such a context to be current.
            EGLContext glContext = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            // A 1x1 pbuffer gives the context a surface to be made current on, without any window.
            EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                    new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
            EGL14.eglMakeCurrent(display, surface, surface, glContext);
            // glGetString answers only while a context is current; without one it returns null,
            // which ends up as "".
            String renderer = GLES20.glGetString(GLES20.GL_RENDERER);
            // Unbinding first lets the surface and context be freed at once, rather than only
            // after they stop being current.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, surface);
            EGL14.eglDestroyContext(display, glContext);
            return renderer == null ? "" : renderer;
        } catch (Throwable e) {
            Log.w("DeviceInfo", "no GL context: " + e);
            return "";
        } finally {
            // eglTerminate runs on every path once a display was obtained, including the early
            // return and the exception path.
            if (display != null && display != EGL14.EGL_NO_DISPLAY) {
                EGL14.eglTerminate(display);
            }
        }
    }
}
