/*
 * The callback handed to H5WebviewManager.getWebViewClient; a null callback is allowed and is
 * simply skipped.
 */
package com.fendatro.sdk.webview.callback;

public interface WebViewLoadProcess {

    /** A page other than about:blank has finished loading. */
    void onLoadFinish();
}
