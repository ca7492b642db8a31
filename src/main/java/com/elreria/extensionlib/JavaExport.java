/*
 * Static methods that wrap platform services and BN calls: vibration, login and logout, analytics
 * events, payments, sharing and invites, the network country code, and opening a store page.
 * Methods that touch the system read the static context set by initContext, so
 * GameEnvironment.init must run first. Each tracking method builds a string map tagged with a
 * googleAnalytics_type value and passes it to BN.trackEvent with the GoogleAnalystics provider id.
 * callAdjustTrack instead lets the caller name the provider and the keys in JSON.
 */
package com.elreria.extensionlib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Messenger;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.cybelix.bn.base.BNProviderId;
import com.cybelix.bn.manager.BN;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONObject;

public class JavaExport {
    /**
     * Set by initContext; vibrate, cancelVibrate, getUserCountry, the share and store methods, and
     * GameEquipment's lookups all need it set first.
     */
    static Context mcontext = null;
    static Messenger sNotificationMessenger;

    public static void initContext(Context context) {
        mcontext = context;
    }
    public static void setNotificationMessenger(Messenger messenger){
        sNotificationMessenger = messenger;
    }
    /**
     * 震动提示
     */
    public static void vibrate() {
        try {
            Vibrator vib = (Vibrator) mcontext.getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(500);
        } catch (java.lang.NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消震动
     */
    public static void cancelVibrate() {
        Vibrator vib = (Vibrator) mcontext.getSystemService(Context.VIBRATOR_SERVICE);
        vib.cancel();
    }

    public static int thirdLogin() {
        Log.d("JavaExport", "[JavaExport] thirdLogin");
        // The method returns 0 in all cases; the return value carries no login result.
        BN.login("");
        return 0;
    }

    public static int thirdLogout() {
        Log.d("JaveExport", "[JavaExport] thirdLogout");
        BN.logout();
        return 0;
    }
    //上报google统计普通事件
    public static void trackNormalEvent(String category, String action,String label,String value) {
        Map<String, String> keyValue = new HashMap<>();
        // The caller's label becomes the map key, and it is put before the type tag, so a label of
        // googleAnalytics_type would be overwritten with normal.
        keyValue.put(label,value);
       keyValue.put("googleAnalytics_type", "normal");
        BN.trackEvent(BNProviderId.GoogleAnalystics, category, action, keyValue);
    }

    public static void trackScreenEvent(String screenName) {
        Map<String, String> keyValue = new HashMap<>();
        keyValue.put("screen",screenName);
        keyValue.put("googleAnalytics_type","screen");
        // Category and action are passed as empty strings, and the screen name travels in the map
        // instead; the error, social, user-ID and timing methods below work the same way.
        BN.trackEvent(BNProviderId.GoogleAnalystics, "", "", keyValue);
    }
    public static void trackErrorEvent(String ExceptionMethod,String ExceptionLocation,String isFatal) {
        Map<String, String> keyValue = new HashMap<>();
        keyValue.put("ExceptionMethod",ExceptionMethod);
        keyValue.put("ExceptionLocation",ExceptionLocation);
        keyValue.put("isFatal",isFatal);
        keyValue.put("googleAnalytics_type","error");
        BN.trackEvent(BNProviderId.GoogleAnalystics, "", "", keyValue);
    }

    public static void trackSocialEvent(String SocialNetwork,String SocialAction,String SocialTarget) {
        Map<String, String> keyValue = new HashMap<>();
        keyValue.put("SocialNetwork",SocialNetwork);
        keyValue.put("SocialAction",SocialAction);
        keyValue.put("SocialTarget",SocialTarget);
        keyValue.put("googleAnalytics_type","social");
        BN.trackEvent(BNProviderId.GoogleAnalystics, "", "", keyValue);
    }

    public static void trackUserIDEvent(String userID) {
        Map<String, String> keyValue = new HashMap<>();
        keyValue.put("userID",userID);
        keyValue.put("googleAnalytics_type","userid");
        BN.trackEvent(BNProviderId.GoogleAnalystics, "", "", keyValue);
    }

    public static void trackTimingEvent(String TimingCategory,String TimingInterval,String TimingName,String TimingLabel) {
        Map<String, String> keyValue = new HashMap<>();
        keyValue.put("TimingCategory",TimingCategory);
        keyValue.put("TimingInterval",TimingInterval);
        keyValue.put("TimingName",TimingName);
        keyValue.put("TimingLabel",TimingLabel);
        keyValue.put("googleAnalytics_type","timing");
        BN.trackEvent(BNProviderId.GoogleAnalystics, "", "", keyValue);
    }

    public static void callAdjustTrack(String jsonStr) {
        try {
            // Expects JSON such as
            // {"sdk":"s","func":"f","action":"a","params":[{"key":"k","value":"v"}]}, which
            // becomes BN.trackEvent("s", "f", "a", {k=v}). A missing field, a non-object array
            // entry or a non-string key or value throws; the exception is logged and no event is
            // sent.
            JSONObject json = new JSONObject(jsonStr);
            String sdkId = json.getString("sdk");
            String func = json.getString("func");
            String action = json.getString("action");
            Map<String, String> keyValue = new HashMap<>();
            JSONArray jsonArray = json.getJSONArray("params");
            for(int i=0;i<jsonArray.length();i++){
                JSONObject user = (JSONObject) jsonArray.get(i);
                String _key = (String)user.get("key");
                String _value = (String)user.get("value");
                // A repeated key keeps the value from its last entry.
                keyValue.put(_key, _value);
            }
            BN.trackEvent(sdkId, func, action, keyValue);
        } catch (Exception e) {
            Log.e("JavaExport", e.toString());
        }
    }
    /**
     * 取得了支付方式的提供者ID列表
     */
    public static String getPayProviderIds() {
        String s = "";
        String[] ids = BN.getPayProviderIds();
        // Joins the ids with '|' and drops the trailing separator: ["a","b"] builds "a|b|" and
        // returns "a|b", while an empty array returns an empty string.
        if (ids.length > 0) {
            StringBuffer buffer = new StringBuffer();
            for(String id : ids) {
                buffer.append(id);
                buffer.append('|');
            }
            buffer.deleteCharAt(buffer.length() - 1);
            s = buffer.toString();
        }
        return s;
    }

    public static int doPay(String accId, String goodsName, String goodsId,
                            String price,String currencyType,String providerName,String pointCode,String transparent){
        JSONObject jsonObject = new JSONObject();
        Map<String, String> productInfo = new HashMap<>();
        productInfo.put("ProductName",goodsName);
        productInfo.put("ProductId",goodsId);
        // Each payment is for a count of 1; the other fields come straight from the arguments,
        // with accId sent as UserId.
        productInfo.put("ProductCount","1");
        productInfo.put("ProductPrice",price);
        productInfo.put("ProductCurrency",currencyType);
        productInfo.put("ProductPointCode",pointCode);
        productInfo.put("Transparent",transparent);
        productInfo.put("UserId",accId);
        BN.pay(providerName, productInfo);
        // Returns 0 whatever the outcome of BN.pay.
        return 0;
    }
    public static String getUserCountry() {
        TelephonyManager tm = (TelephonyManager) mcontext.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns the country ISO code of the current mobile network, as reported by
        // TelephonyManager.
        return tm.getNetworkCountryIso();
    }
    public static void facebookShareLink(String title,String description,String contentUri) {
        BN.shareLink(BNProviderId.FACEBOOK, title, description, contentUri);
    }
    //分享图片，未安装Facebook时改为分享链接
    public static void facebookShareImg(String imgPathStr) {

        try {

            // The package lookup serves only as an installed check: if the package is absent,
            // NameNotFoundException routes to a link share with a fixed title, description and
            // store link.
            PackageInfo info = mcontext.getPackageManager().getPackageInfo("com.facebook.katana", PackageManager.GET_ACTIVITIES);
            // Multiple images arrive as one comma-separated string, so "a.png,b.png" becomes two
            // paths.
            String[] imgPaths = imgPathStr.split(",");
            BN.shareImg(BNProviderId.FACEBOOK, imgPaths);
        } catch (PackageManager.NameNotFoundException e) {
            facebookShareLink("Slots Royale 2017", "Amazing slots game", "https://play.google.com/store/apps/details?id=com.talsaren.slots&hl=en");
        }
    }
    public static void facebookInvite(String appLinkUrl,String previewImageUrl) {
        BN.invite(BNProviderId.FACEBOOK, appLinkUrl, previewImageUrl);
    }
    public static boolean isCanInvite() {
        return BN.isCanInvite(BNProviderId.FACEBOOK);
    }

    public static void launchAppDetail(String appPkg, String marketPkg,String webPkg) {
        Log.e("launchAppDetail", "gotoApp");
        Cocos2dxActivity cocos2dxActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        // The intent work runs on the UI thread of the Cocos2d-x activity, while the intents
        // themselves are started from mcontext.
        cocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //appPkg：应用的包名  marketPkg：应用商店的包名
                if (isApplicationAvilible(mcontext, marketPkg)) {
                    try {
                        String address = "market://details?id=" + appPkg;
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                        marketIntent.setData(Uri.parse(address));
                        mcontext.startActivity(marketIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Log.i("goToWeb", "开始跳转");
                    try {
                        // An empty appPkg opens nothing in this branch, and any exception from
                        // starting either intent is only printed.
                        if (!TextUtils.isEmpty(appPkg)) {
                            Uri uri = Uri.parse(webPkg + appPkg);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            if (!TextUtils.isEmpty("")) {
                                intent.setPackage("");
                            }
                            // Only this fallback intent carries FLAG_ACTIVITY_NEW_TASK.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mcontext.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Scans every installed package linearly for an exact name match; a null list gives false.
     */
    public static boolean isApplicationAvilible(Context context, String appPackageName) {
        PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (appPackageName.equals(pn))
                    return true;
            }
        }
        return false;
    }

}
