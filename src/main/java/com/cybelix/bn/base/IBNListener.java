package com.cybelix.bn.base;

/**
 * java层的回调接口
 */
public interface IBNListener {

    /**
     * java层回调统一接口
     *
     * @param result 返回错误码，具体见{@link BNResultCode} 定义
     * @param cpProviderId CP当前获取的渠道ID，详见{@link BNProviderId} 定义
     * @param msg 与java层交互的消息字符串
     */
    public void onCallback(BNResultCode result, String cpProviderId, String msg);
}
