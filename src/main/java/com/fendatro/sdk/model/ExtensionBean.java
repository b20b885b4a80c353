package com.fendatro.sdk.model;

/**
 * Extra data that the SDK may hand to the game through SDKCallBack.onExtension.
 */
public class ExtensionBean {
}
