/*
 * WebView that hosts the H5 game page and a JavaScript bridge. Both constructors run initwebview,
 * which enables JavaScript, storage, zoom and caching, registers a WebJs under the name h5And, and
 * installs clients that report load completion and show a loading dialog while progress is below
 * 100. WebJs calls back into the three verify and device-info methods, and each one builds a
 * JSONObject and runs it as a javascript: URL that calls the page function named by callback. The
 * context must be an Activity, because it is cast for both the bridge and the dialog.
 */
package com.fendatro.sdk.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.FcmData;
import com.fendatro.sdk.net.net.NetworkCheck;
import com.fendatro.sdk.webview.callback.WebViewLoadProcess;
import com.fendatro.sdk.webview.js.WebJs;
import com.fendatro.sdk.widget.LoadingDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class H5Webview extends WebView implements WebJs.IH5GamejsCallback {

    RelativeLayout.LayoutParams  layoutParams;
    private WebViewLoadProcess mH5WebviewLoadCallback;
    private LinearLayout mLlgame;
    private int cnt;
    private int mWebCnt;
    private Context mContext;
    private String mBasicUrl;
    /**
     * Records whether the loading dialog is showing, so repeated progress events below 100 open it
     * only once until progress reaches 100.
     */
    boolean isShowLoading = false;




    /**
     * Holds 0 and 1 as failure and success codes; the verify callbacks below write the same 0 and
     * 1 as literals.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface RenderVERIFYMSG{
        int VERIFY_FAIL = 0;
        int VERIFY_SUCCESS = 1;
    }

    public H5Webview(Context context) {
        super(context);
        Log.i("normal webview");
        mContext = context;
        initwebview();

    }

    public H5Webview(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.i("normal webview");
        mContext = context;
        initwebview();

    }

    /**
     * Called from both constructors after mContext is assigned, which matters because the network
     * check, the bridge and the dialog all read it.
     */
    private H5Webview initwebview() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setAllowFileAccess(true);
        getSettings().setSupportZoom(true);// 支持缩放
        getSettings().setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        getSettings().setAppCacheEnabled(true);  //设置是否启用应用缓存，默认不启用
        getSettings().setDatabaseEnabled(true);//启用数据库存储


        getSettings().setJavaScriptEnabled(true);


        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//适应屏幕大小

        // The cache mode is chosen once, at construction. With a network, cache-control headers
        // decide; without one, any cached copy is used even if stale. A later change in
        // connectivity does not switch the mode.
        if (NetworkCheck.isNetworkAvailable(mContext)) {
            //根据cache-control获取数据。
            getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //没网，则从本地获取，即离线加载
            getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        /**

         WebSettings.LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
         WebSettings.LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
         WebSettings.LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
         WebSettings.LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
         */

        addJavascriptInterface(new WebJs((Activity) mContext,H5Webview.this), "h5And");


        setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i("load finish");

                // about:blank is skipped so that loadBlank, which clears the page, is not reported
                // to the callback as a finished game load.
                if(!TextUtils.isEmpty( view.getUrl()))
                {
                    if(!view.getUrl().equals("about:blank"))
                    {
                        if(mH5WebviewLoadCallback != null)
                            mH5WebviewLoadCallback.onLoadFinish();
                    }
                }



                super.onPageFinished(view, url);
            }
        });

        setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                super.onProgressChanged(view, newProgress);
                try {
                    // At 100 the dialog is closed and the flag reset, so the next load that
                    // reports progress below 100 shows it again; exceptions from the dialog are
                    // only printed.
                    if (newProgress == 100) {
                        isShowLoading = false;
                        LoadingDialog.cancelDialogForLoading();
                    } else {
                        if(!isShowLoading)
                        {
                            isShowLoading = true;
                            LoadingDialog.showDialogForLoading((Activity) mContext,"加载游戏中...",true);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        return this;
    }

    /**
     * Unlike setWebViewLoadProcess, this also replaces the WebViewClient installed in initwebview
     * with the one from H5WebviewManager, so the onPageFinished handler defined there stops being
     * used.
     */
    public void setCallback(WebViewLoadProcess callback) {
        this.mH5WebviewLoadCallback = callback;
        setWebViewClient(H5WebviewManager.getWebViewClient(this,mH5WebviewLoadCallback));
    }


    /**
     * Only stores the callback; the client from initwebview reads this field each time a page
     * finishes, so it picks up the new value.
     */
    public void setWebViewLoadProcess(WebViewLoadProcess webViewLoadProcess)
    {
        this.mH5WebviewLoadCallback = webViewLoadProcess;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }



    public void loadBlank()
    {
        Log.i("gameUrl is loadBlank");
        loadUrl("about:blank");
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
    }



    /**
     * 封装js返回内容
     * @param callback
     * @param jsonStr
     */
    private void load(String callback,String jsonStr){
        // For example, callback "onAuth" and jsonStr {"c1":1} give javascript:onAuth({"c1":1}).
        // The JSON is inserted as an object literal argument, not as a quoted string.
        String jscall = "javascript:"+callback+"("+jsonStr+")";
        Log.i("jscall = "+jscall);
        loadwebUrl(jscall);
    }


    public void loadwebUrl(String url)
    {
        loadUrl(url);
    }


    @Override
    public void onAuthenticationVerify(String channelId, String callback, FcmData.InfoBean infoBean) {
        try {
            JSONObject jsonObject = new JSONObject();
            // A non-null infoBean counts as verified: the channelId key gets 1 plus an age field.
            // A null infoBean sets only channelId to 0. For example, channel "c1" with age 20
            // sends {"c1":1,"age":20}.
            if(infoBean != null)
            {
                jsonObject.put(channelId,1);
                jsonObject.put("age",infoBean.getAge());//实名认证
            }else
            {
                jsonObject.put(channelId,0);//实名认证
            }
            load(callback,jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPhoneVerify(String channelId, String callback, boolean passflag) {
        try {
            JSONObject jsonObject = new JSONObject();
            // passflag maps to 1 or 0 under the channelId key, e.g. {"c1":0} when the check
            // failed.
            if(passflag)
                jsonObject.put(channelId,1);
            else
                jsonObject.put(channelId,0);
            load(callback,jsonObject.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onGetDeviceInfo(String systemversion, String devicebrand, String model, String callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The three strings go out under the fixed keys systemversion, devicebrand and model
            // to the page function named by callback.
            jsonObject.put("systemversion",systemversion);
            jsonObject.put("devicebrand",devicebrand);
            jsonObject.put("model",model);
            load(callback,jsonObject.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Clears only the context and load-callback references; it does not call destroy() on the
     * WebView, and the loaded page and the h5And bridge stay in place.
     */
    public void onDestroy()
    {
        mContext = null;
        mH5WebviewLoadCallback = null;
    }

}
