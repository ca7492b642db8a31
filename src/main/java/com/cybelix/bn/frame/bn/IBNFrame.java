/*
 * Contract each third-party provider implements so BNFrameManager can initialize it, feed it
 * config and server parameters, and query its name, its stored parameters and the actions it
 * supports.
 */
package com.cybelix.bn.frame.bn;

import android.app.Activity;
import android.app.Application;

import com.cybelix.bn.base.IBNListener;

import java.util.Map;

public interface IBNFrame {
	
    /**
     * Selects which stored parameter string getParams returns.
     */
    enum ParamsTypeEnum
    {
    	kParamsTypeInvalid,
    	kParamsTypeLogin,
    	kParamsTypePay
    }
    
    /**
     * Selects the language used by getProviderName.
     */
    enum LanguageTypeEnum
    {
    	kLanguageTypeDefault,
    	kLanguageTypeEnglish,
    	kLanguageTypeChinese
    }
	
	/**
	 * 初始化
	 */
	public abstract void init(Application app,Activity act);
	
       /**
	 * 设置监听者
	 */
    public abstract void setListener(IBNListener listener);

    /**
	 * 设置默认参数
	 */
    public abstract void setParamsFromConfigure(Map<String,String> args);
    
    /**
	 * 设置服务器端参数
	 */
    public abstract void setParamsFromServer(String args);
	
	/**
	 *  获取登陆、支付使用的参数
	 */
	public abstract String getParams(ParamsTypeEnum type);
    
	public abstract String getProviderName(LanguageTypeEnum type);
	
	/**
	 * BNFrameManager relies on this answer for all of its lookups by action type.
	 */
	public abstract boolean isSupportedFunc(String actionType);
}
