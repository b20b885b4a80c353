/*
 * Declares the six results the game must handle, one for each SDK service call: login hands over
 * an SDKUser, exit a boolean, extension an ExtensionBean, and the rest an int result code.
 */
package com.fendatro;

import com.fendatro.sdk.model.ExtensionBean;
import com.fendatro.sdk.model.SDKUser;

/**
 * What the SDK answers to the game: each call of the SDK's service reports back here.
 */
public interface SDKCallBack {

    void onExtension(ExtensionBean extensionBean);

    void onInitResult(int resultCode);

    void onLoginResult(SDKUser user);

    void onLogoutResult(int resultCode);

    void onPayResult(int resultCode);

    void onExitResult(boolean exit);
}
