/*
 * Builds HTTP requests to the BN login and pay servers and sends every reply to
 * BNBridgeManager.handleResult. A token step (getToken, started by getLoginToken or getPayToken)
 * GETs an access server and stores a session guid and a SHA-1 token in static fields. getTokenInfo
 * and getUrl then add those values as query parameters on later login and order requests.
 * getPayToken goes straight on to getBNOrderId once the token is stored, but getLoginToken does
 * nothing after storing it, so getLoginMsg only carries the token if it runs after that reply.
 * Request bodies are JSON strings built from maps and signed with MD5 over the app key.
 */
package com.cybelix.bn.bridge;

import android.annotation.SuppressLint;
import android.util.Log;

import com.cybelix.bn.base.BNLoginInfo;
import com.cybelix.bn.base.BNResultCode;
import com.cybelix.bn.frame.bn.BNFrameManager;
import com.cybelix.bn.frame.bn.IBNFrame;
import com.cybelix.bn.utils.HttpUtil;
import com.cybelix.bn.utils.IHttpCallback;
import com.cybelix.bn.utils.MapUtil;
import com.cybelix.bn.utils.SecurityUtil;
import com.cybelix.bn.utils.SystemUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 该类整理了客户端和BN服务器的交互协议
 *
 */

public class BNBridgeProtocol {

    private static final String TAG = BNBridgeProtocol.class.getSimpleName();

    /**
     * Session state shared by all requests: both fields start empty, only the 401 branch of
     * getToken sets them, and getTokenInfo reads them, so a request made before any token reply
     * carries no guid or token.
     */
    private static String mSessionId = "";
    private static String mToken = "";

    /**
     * getLoginInfo compares the operation with these constants by identity, so callers must pass
     * the constant itself; the text of the value is never read.
     */
    public static final String LOGIN_DIRECT = "login by uid, avatar, sex, nick and other params directly";
    public static final String LOGIN_SECONDHAND = "login by the info from thirdparty, we parse the info in bnserver";

    /**
     * Resolves the provider's English name to choose the pay server, then POSTs the signed order
     * body. The raw reply is handed on unparsed as PAY_GET_INFO_FROM_BNSERVER_FINISH, together
     * with the original providerId.
     */
    public static void getBNOrderId(final String providerId, Map<String, String> productInfo){
        String providername = BNFrameManager.getInstance().getProviderName(providerId, IBNFrame.LanguageTypeEnum.kLanguageTypeEnglish);
        String url = BNBridgeProtocol.getUrl(BNBridgeData.getBNPayServer(providername), BNBridgeProtocol.getTokenInfo());
        HttpUtil httpPay = HttpUtil.getHttpUtil(url, BNBridgeProtocol.getCreateOrderIdInfo(providerId, productInfo), BNBridgeData.getActivity(), new IHttpCallback()
        {
            @Override
            public void onResponse(String str) {
                Log.d(TAG, "[getBNOrderId] string from server: " +str);
                BNBridgeManager.getInstance().handleResult(BNResultCode.PAY_GET_INFO_FROM_BNSERVER_FINISH, providerId, str);
            }
        });
        httpPay.httpPost();
    }

    /**
     * Sends the login body for the given operation to the login server, with the stored guid and
     * token in the query.
     */
    public static void getLoginMsg(final String operation){
        String url = BNBridgeProtocol.getUrl(BNBridgeData.getBNLoginServer(), getTokenInfo());
        Log.d(TAG,"URL = " + BNBridgeData.getBNLoginServer());
        HttpUtil http_request = HttpUtil.getHttpUtil(url, getLoginInfo(operation), BNBridgeData.getActivity(), new IHttpCallback() {
            @Override
            public void onResponse(String str) {
                Log.d(TAG, "[getLoginMsg] string from server: " +str);
                JSONObject json = null;
                try {
                    // A reply that is not JSON is reported as BNSERVER_INFO_ERROR with the raw
                    // text, so the listener can still see what came back.
                    json = new JSONObject(str);
                } catch (JSONException e) {
                    e.printStackTrace();
                    BNBridgeManager.getInstance().handleResult(BNResultCode.BNSERVER_INFO_ERROR, BNBridgeData.getLoginProviderId(), str);
                    return;
                }
                try {
                    int code = json.getInt("code");
                    Log.d(TAG,"code = " +code);

                    // Only code 200 counts as passed; any other code ends handling before
                    // providerInfo or userInfo is read.
                    if (code != 200) {
                        BNBridgeManager.getInstance().handleResult(BNResultCode.LOGIN_THIRD_VERIFY_ERROR, BNBridgeData.getLoginProviderId(), "bnserver verity failed!");
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    BNBridgeManager.getInstance().handleResult(BNResultCode.BNSERVER_INFO_ERROR, BNBridgeData.getLoginProviderId(), str);
                    return;
                }
                //获取第三方平台的信息
                try {
                    if (json.has("providerInfo")) {
                        String providerInfo = json.getString("providerInfo");
                        Log.d(TAG,"providerInfo = " +providerInfo);
                        // An empty providerInfo is skipped silently. A non-empty one is reported
                        // before userInfo, so one reply can produce two handleResult calls in that
                        // order.
                        if (providerInfo.length() != 0)
                        {
                            BNBridgeManager.getInstance().handleResult(BNResultCode.LOGIN_THIRD_INFO_FROM_BNSERVER, BNBridgeData.getLoginProviderId(), providerInfo);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSON error here returns without any handleResult call, so userInfo is not
                    // reported for that reply.
                    return;
                }

                //获取服务器的信息
                try {
                    if (json.has("userInfo")) {
                        String userinfo = json.getString("userInfo");
                        Log.d(TAG,"userinfo = " +userinfo);
                        BNBridgeManager.getInstance().handleResult(BNResultCode.LOGIN_SUCCESS, BNBridgeData.getLoginProviderId(), userinfo);
                    }else{
                        // A 200 reply without userInfo is still a failure, because the listener
                        // needs the user data to finish login.
                        BNBridgeManager.getInstance().handleResult(BNResultCode.BNSERVER_INFO_ERROR, BNBridgeData.getLoginProviderId(), "the userInfo from bnserver is null");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        http_request.httpPost();
    }

    @SuppressLint("NewApi")
    private static Map<String, String> getTokenInfo(){
        Map<String, String> tokenInfo = new HashMap<String, String>();
        if (!mSessionId.isEmpty()){
            tokenInfo.put("guid", mSessionId);
        }
        if (!mToken.isEmpty()){
            tokenInfo.put("token", mToken);
        }
        return tokenInfo;
    }

    /**
     * Returns the JSON body for the login POST. Any operation that is not one of the two constants
     * returns an empty string.
     */
    private static String getLoginInfo(String operation){
        Map<String, String> loginInfo = new HashMap<String, String>();
        String transinfo_bnserver = "";
        if (LOGIN_DIRECT == operation) {
            String msg = BNBridgeData.getLoginThirdMsg();
            BNLoginInfo bnLoginInfo = new BNLoginInfo(msg);
            loginInfo.put("provider", BNFrameManager.getInstance().getProviderName(BNBridgeData.getLoginProviderId(), IBNFrame.LanguageTypeEnum.kLanguageTypeEnglish));
            loginInfo.put("third_acc_id", bnLoginInfo.getUid());
            loginInfo.put("nick", bnLoginInfo.getNick());
            loginInfo.put("avatar_url", bnLoginInfo.getAvatar());
            loginInfo.put("sex",bnLoginInfo.getSex());
            //如果是uid，则自己组装json字符串发送到服务器
            transinfo_bnserver = MapUtil.putPairsToJson(loginInfo);

        }else if(LOGIN_SECONDHAND == operation){
            loginInfo.put("app_id", BNBridgeData.getAppId());
            Log.d(TAG, "Provider = " + BNBridgeData.getLoginProviderId());
            loginInfo.put("providerId", BNFrameManager.getInstance().getProviderName(BNBridgeData.getLoginProviderId(), IBNFrame.LanguageTypeEnum.kLanguageTypeEnglish));
            loginInfo.put("thirdinfo", BNBridgeData.getLoginThirdMsg());
            loginInfo.put("transparent", BNBridgeData.getLoginTransparent());
            //如果是其它的第三方服务的信息，则统一交给BN服务器去解析
            String beforeMd5 = MapUtil.putPairsToJson(loginInfo);
            // Strips the outer braces of the JSON and appends ",key:" plus the app key, so the
            // hash covers every field plus the key. For example, {"app_id":"a"} with key k is
            // hashed as "app_id":"a",key:k.
            String beforesHA1 = beforeMd5.substring(1, beforeMd5.length()-1) + ",key:" + BNBridgeData.getAppKey();
            Log.d(TAG,"beforeMd5:" + beforeMd5);
            try{
                String afterMD5 = SecurityUtil.encryptByMd5(beforesHA1);
                // Drops the closing brace and adds a "salt" field holding the MD5, so the key
                // never travels but the server can recompute the digest. If hashing throws, the
                // JSON is sent unchanged without a salt.
                beforeMd5 = beforeMd5.substring(0, beforeMd5.length()-1) + ",\"salt\":\""+afterMD5+"\"}";
            }catch (Exception e){
                e.printStackTrace();
            }
            transinfo_bnserver = beforeMd5;
        }
        return transinfo_bnserver;
    }


    /**
     * Collects order, package and device fields. Optional product keys get defaults: itemId "",
     * quantity "1", transparent "". ProductCurrency falls back to "CNY" when it is missing or
     * empty.
     */
    private static String getCreateOrderIdInfo(String providerId, Map<String, String> productInfo){
        Map<String, String> createOrderIdInfo = new HashMap<String, String>();
        createOrderIdInfo.put("appId", BNBridgeData.getAppId());
        createOrderIdInfo.put("userId", productInfo.get("UserId"));     //选填 游戏uid/用户id
        createOrderIdInfo.put("goodsName", productInfo.get("ProductName"));  //商品名
        createOrderIdInfo.put("packageName", SystemUtil.getPkName(BNBridgeData.getApplication()));    //包名
        createOrderIdInfo.put("packageVersion", SystemUtil.getVerName(BNBridgeData.getApplication()));  //包的版本号
        createOrderIdInfo.put("goodsId", productInfo.get("ProductId"));  //商品ID
        createOrderIdInfo.put("itemId",productInfo.containsKey("ProductPointCode") ? productInfo.get("ProductPointCode") : "");   //选填计费点编码 后台计费点编码
        createOrderIdInfo.put("quantity",productInfo.containsKey("ProductQuantity") ? productInfo.get("ProductQuantity") : "1");   //商品数量
        createOrderIdInfo.put("price", productInfo.get("ProductPrice"));   //商品价格
        createOrderIdInfo.put("currencyType", productInfo.containsKey("ProductCurrency") && !productInfo.get("ProductCurrency").equals("") ? productInfo.get("ProductCurrency") : "CNY");  //支持多国货币
        createOrderIdInfo.put("providerId", BNFrameManager.getInstance().getProviderName(providerId, IBNFrame.LanguageTypeEnum.kLanguageTypeEnglish));   //第三方平台的名称
        createOrderIdInfo.put("macAddress", SystemUtil.getLocalMacAddress(BNBridgeData.getActivity()));  //用户手机的mac地址
        createOrderIdInfo.put("extendStr", BNFrameManager.getInstance().getParams(providerId, IBNFrame.ParamsTypeEnum.kParamsTypePay));   //该字段用于存储支付需要的信息
        createOrderIdInfo.put("transparent", productInfo.containsKey("Transparent") ? productInfo.get("Transparent") : "");    //选填 回调用信息

        createOrderIdInfo.put("imeiNum", SystemUtil.getIMEI(BNBridgeData.getActivity()));   //手机唯一标识号
        createOrderIdInfo.put("imsiNum", SystemUtil.getIMSI(BNBridgeData.getActivity()));   //手机sim卡唯一标识号
        createOrderIdInfo.put("phoneNum", SystemUtil.getPhoneNumber(BNBridgeData.getActivity()));  //手机电话号码
        createOrderIdInfo.put("kOsVersion", SystemUtil.getOperatingSystemVersion());       //操作系统版本信息
        createOrderIdInfo.put("kResolution",SystemUtil.getResolutionRatio(BNBridgeData.getActivity()));  //手机屏幕分辨率

        //calculate sign
        String beforeMd5 = MapUtil.putPairsSequenceAndTogether(createOrderIdInfo) + "&" + BNBridgeData.getAppKey();
        String afterMD5 = "";
        try{
            afterMD5 = SecurityUtil.encryptByMd5(beforeMd5);
            // If MD5 throws, the body is sent with no sign field at all.
            createOrderIdInfo.put("sign", afterMD5);
        }catch (Exception e){
            e.printStackTrace();
        }
        //generate json

        return MapUtil.putPairsToJson(createOrderIdInfo);
    }

    /**
     * Builds head?k1=v1&k2=v2 with UTF-8 form encoding. HashMap key order is not fixed, so
     * parameter order can vary. A null or empty map still yields a trailing "?".
     */
    private static String getUrl(String strServerUrlHead, Map<String, String> urlInfo)
    {
        String url = "";
        if ((urlInfo == null) || (urlInfo.isEmpty())) {
            url = strServerUrlHead + "?" ;
        }else {
            List<NameValuePair> params = new LinkedList<NameValuePair>();
            Set<String> set = urlInfo.keySet();
            Iterator<String> it = set.iterator();
            while (it.hasNext()) {
                String key = it.next();
                params.add(new BasicNameValuePair(key, urlInfo.get(key)));
            }

            String str = URLEncodedUtils.format(params, "utf-8");
            url = strServerUrlHead + "?" + str;
        }
        // Only the server head is logged, which leaves guid and token values out of the log.
        Log.d(TAG,"getUrl:"+strServerUrlHead);
        return url;
    }

    /**
     * GETs the url as given, so callers decide whether a query is attached. The callback runs only
     * after the new guid and token are stored.
     */
    private static  void getToken(String url, final BNServerCallback callbackAfterAccess)
    {
        HttpUtil http_request = HttpUtil.getHttpUtil(url, "", BNBridgeData.getActivity(), new IHttpCallback() {
            @Override
            public void onResponse(String str) {
                Log.d(TAG, "[getToken] string from server: " +str);
                JSONObject json = null;
                try {
                    json = new JSONObject(str);
                } catch (JSONException e) {
                    e.printStackTrace();
                    BNBridgeManager.getInstance().handleResult(BNResultCode.BNSERVER_ACCESS_ERROR,"1" , str);
                    return;
                }
                try {
                    String status = json.getString("code");
                    Log.d(TAG,"code = " +status);
                    // Code "401" is the branch that carries salt and guid. The token is the SHA-1
                    // of salt followed by the app key, so every later getTokenInfo call uses this
                    // pair.
                    if (status.equals("401")) {
                        String salt = json.getString("salt");
                        BNBridgeProtocol.mSessionId = json.getString("guid");
                        BNBridgeProtocol.mToken  = SecurityUtil.encryptBySha1(salt + BNBridgeData.getAppKey());
                        callbackAfterAccess.onCallback();
                    } else {
                        Log.e(TAG, " errorinfo: " +str);
                        // Every access failure is reported as BNSERVER_ACCESS_ERROR with provider
                        // id "1" and the raw reply, whatever provider started the request.
                        BNBridgeManager.getInstance().handleResult(BNResultCode.BNSERVER_ACCESS_ERROR,"1" , str);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    BNBridgeManager.getInstance().handleResult(BNResultCode.BNSERVER_ACCESS_ERROR,"1" , str);
                    return;
                }
            }
        });
        http_request.httpGet();

    }
    /**
     * Passes the access server string unchanged, unlike getPayToken, which runs it through getUrl.
     * The empty callback means login requests are not chained from here.
     */
    public static void getLoginToken() {
        BNBridgeProtocol.getToken(BNBridgeData.getBNLoginAccessServer(), new BNServerCallback() {
            @Override
            public void onCallback() {

            }
        });
    }

    public static void getPayToken(final String providerId, final Map<String, String> productInfo){
        // With a null map, getUrl returns the pay access server followed by a bare "?".
        String url = BNBridgeProtocol.getUrl(BNBridgeData.getBNPayAccessServer(), null);
        BNBridgeProtocol.getToken(url, new BNServerCallback(){
            public void onCallback(){
                // The order request is sent only from inside the token callback, so it always
                // carries the freshly stored guid and token. If the token step fails, no order is
                // requested.
                BNBridgeProtocol.getBNOrderId(providerId, productInfo);
            }
        });
    }

    /**
     * Lets getToken run a follow-up step after the session fields are set.
     */
    private interface BNServerCallback{
        public void onCallback();

    }
}
