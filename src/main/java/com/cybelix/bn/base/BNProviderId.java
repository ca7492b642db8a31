/*
 * String IDs for login, payment and analytics providers, passed around as text such as the
 * cpProviderId in IBNListener callbacks. Because they are strings, they match only by exact text,
 * so "07" does not equal WECHAT.
 */
package com.cybelix.bn.base;

public class BNProviderId {

    /**
     * This value covers all providers rather than one, and is distinct from INVAILED, which marks
     * an unusable ID.
     */
    public static final String ALL_PROVIDER = "0";

    public static final String BN_DATA = "1";

    public static final String ANZHI = "2";
    public static final String CTEPAY = "3";
    public static final String MMBILLING = "4";
    public static final String UNIPAY = "5";
    public static final String UPMP = "6";
    public static final String WECHAT = "7";
    public static final String BUGLY = "8";
    public static final String QIHOO = "9";
    public static final String BAIDU = "10";
    public static final String UC = "11";
    public static final String VIVO = "12";
    public static final String OPPO = "13";
    public static final String HUAWEI = "14";
    public static final String MEIZU = "15";
    public static final String COOLPAY = "16";

    public static final String ALIPAY = "100";
    public static final String INVAILED = "-1";
    public static final String FACEBOOK = "700";
    public static final String GoogleAnalystics = "701";
    public static final String GooglePlay = "702";

    public static final String QINJIA = "1000";

    //这个ID给第三方统计使用的
    public static final String TALKINGDATA = "1005";
}
