/*
 * Holds pay and login values in static fields, so every caller sees the same values. setBNPayInfo
 * stores the provider and the product map together, and the getters return whatever was stored
 * last. checkProductInfo accepts a map only if it has both the ProductName and ProductPrice keys.
 */
package com.cybelix.bn.manager;

import android.annotation.SuppressLint;

import java.util.Map;

public class BNData {
    private static String TAG = BNData.class.getSimpleName();
    private static String mBNPayProvider = "";
    private static Map<String, String> mBNProductInfo = null;
    private static String mLoginTransparent = "";

    @SuppressLint("NewApi")
	public static void setBNPayInfo(String BNPayProvider, Map<String, String> BNProductInfo) {
        mBNPayProvider = BNPayProvider;
        // Keeps the caller's map reference, so later edits to that map show through
        // getBNProductInfo.
        mBNProductInfo = BNProductInfo;
    }

    public static boolean checkProductInfo(Map<String, String> BNProductInfo) {
        // A null map throws NullPointerException here.
        boolean nameRet = BNProductInfo.containsKey("ProductName");
        boolean priceRet = BNProductInfo.containsKey("ProductPrice");
        return nameRet && priceRet;
    }

    public static void setLoginTransparent(String transparent) {
        mLoginTransparent = transparent;
    }

    public static String getLoginTransparent() {
        return mLoginTransparent;
    }

    public static Map<String, String> getBNProductInfo() {
        return mBNProductInfo;
    }

    public static String getBNPayProvider() {
        return mBNPayProvider;
    }
}
