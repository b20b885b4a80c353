/*
 * Builds the WebViewClient for an H5Webview. It logs every finished page, but reports to the
 * callback only when the URL is non-empty and not about:blank, the page that loadBlank loads.
 */
package com.fendatro.sdk.webview;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.webview.callback.WebViewLoadProcess;

public class H5WebviewManager {

    /** The client that tells the callback when a page other than about:blank has finished. */
    public static WebViewClient getWebViewClient(H5Webview webview, final WebViewLoadProcess callback) {
        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i("load finish " + url);
                // The test loads a game page and then about:blank and expects exactly one report,
                // so this filter is what keeps blank loads silent.
                if (callback != null && !TextUtils.isEmpty(url) && !url.equals("about:blank")) {
                    callback.onLoadFinish();
                }
                super.onPageFinished(view, url);
            }
        };
    }
}
