/*
 * Sends Google Analytics hits for events that come through the framework's statistics interface.
 * setParamsFromConfigure stores the tracking id and init creates a Tracker from it, so
 * configuration has to arrive before init. trackEvent chooses a hit kind from the
 * googleAnalytics_type entry of the event map and removes that entry from the caller's map. It
 * then passes the rest of the map to one send method per kind. Each method reads its own fixed
 * keys, leaves missing ones null or zero, and sends one hit, except normal events, which send one
 * hit per map entry.
 */
package com.cybelix.bn.thirdparty.googleAnalystics;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.cybelix.bn.base.IBNListener;
import com.cybelix.bn.frame.bn.IBNFrame;
import com.cybelix.bn.frame.statistics.IStatisticsFrame;

import java.util.Map;

public class GoogleAnalysticsWrapper implements IBNFrame ,IStatisticsFrame{

	/**
	 * 配置GoogleAnalystics的trackingId
	 */
	private String trackingId;
	private Application mApplication = null;
	/**
	 * Null until init; every send method calls it.
	 */
	private Tracker mTracker; // Google Analytics
	/**
	 * Replaced for each hit in sendEventListen, so between calls it holds only the last event
	 * built.
	 */
	private HitBuilders.EventBuilder builder;
	
	@Override
	public void init(Application application, Activity activity) {
		mApplication = application;
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(application);
		// Uses whatever trackingId holds at this moment; a later configuration does not change
		// this tracker.
		mTracker = analytics.newTracker(trackingId);
	}
	@Override
	public void setParamsFromConfigure(Map<String, String> params) {
		// A map without trackingId keeps the earlier value.
		if(params.containsKey("trackingId")){
			trackingId = params.get("trackingId");
		}
	}
	@Override
	public String getParams(ParamsTypeEnum paramsType) {
		return null;
	}
	@Override
	public void setParamsFromServer(String params) {
	}

	@Override
	public String getProviderName(LanguageTypeEnum languageType) {
		return null;
	}

	@Override
	public boolean isSupportedFunc(String functionName) {
		// Only trackEvent is reported as supported.
		return "trackEvent".equals(functionName);
	}

	@Override
	public void setListener(IBNListener BNListener) {
	}


	/**trackEvent
	 * EVENT_ID 事件ID
	 * eventInfo tag过的全部map
	 * */
	@Override
	public void trackEvent(String EVENT_ID, String EVENT_LABEL, Map<String, String> eventInfo) {
		// Events without a type key are sent as normal events.
		String type = "normal";
		if(eventInfo.containsKey("googleAnalytics_type")){
			type = eventInfo.get("googleAnalytics_type");
			// Removed so that the type marker is not sent as an event label; this changes the
			// caller's map.
			eventInfo.remove("googleAnalytics_type");
		}
		Log.d("type",type);
		switch (type) {
			case "normal":
				sendEventListen(EVENT_ID,EVENT_LABEL,eventInfo);	
				break;
			case "screen":
				sendScreenListen(eventInfo);	
				break;
			case "error":
				sendErrorListen(eventInfo);	
				break;
			case "social":
				sendSocialListen(eventInfo);	
				break;
			case "userid":
				sendUserIDListen(eventInfo);	
				break;
			case "timing":
				sendTimingListen(eventInfo);	
				break;
	
			// An unknown type is only logged, and no hit is sent.
			default:
				Log.d("GoogleAnalystics","未指定监听类型");
				break;
		}
	}
	/**发送事件
	 * builder
	 * */
	private void sendEventListen(String EVENT_ID, String EVENT_LABEL, Map<String, String> eventInfo) {
		// Sends one event per map entry, with EVENT_ID as category, EVENT_LABEL as action and the
		// entry key as label. For example, {coins:"50", level:"x"} sends two hits, one with value
		// 50 and one with no value, and an empty map sends nothing.
		for (Map.Entry<String, String> entry : eventInfo.entrySet()) {
			builder = new HitBuilders.EventBuilder();
			builder.setCategory(EVENT_ID);
			builder.setAction(EVENT_LABEL);
			builder.setLabel(entry.getKey());
			// A value is set only when the entry's text parses as a long; otherwise the parse
			// error is ignored.
			try{
				Long value = Long.parseLong(entry.getValue());
				builder.setValue(value);
			}catch(Exception e){
				
			}
			mTracker.send(builder.build());
		}
	}
	/**
	 * 发送屏幕监听
	 * */
	private void sendScreenListen(Map<String, String> eventInfo) {
		// Without a screen key the screen name is set to the empty string.
		String screenName = "";
		if(eventInfo.containsKey("screen")){
			screenName = eventInfo.get("screen");
		}
		if(mTracker==null){
			Log.e("GAW","mTracker == null");
		}
		// The screen name stays on the tracker, so later hits from it carry this name too.
		mTracker.setScreenName(screenName);
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	/**
	 * 发送错误信息监听
	 * */
	private void sendErrorListen(Map<String, String> eventInfo) {
		String ExceptionMethod = null;
		String ExceptionLocation = null;
		Boolean isFatal = false;
		if(eventInfo.containsKey("ExceptionMethod")){
			ExceptionMethod = eventInfo.get("ExceptionMethod");
		}
		if(eventInfo.containsKey("ExceptionLocation")){
			ExceptionLocation = eventInfo.get("ExceptionLocation");
		}
		// Only the exact string "true" marks the exception as fatal; anything else stays
		// non-fatal.
		if(eventInfo.containsKey("isFatal")){
			if(eventInfo.get("isFatal").equals("true")){
				isFatal = true;
			}
		}
	
		// The description joins method and location with a colon, and a missing one appears as
		// "null"; for example, method "load" with no location gives "load:null".
		mTracker.send(new HitBuilders.ExceptionBuilder()
	    .setDescription(ExceptionMethod+":"+ExceptionLocation)
	    .setFatal(isFatal)
	    .build());	
	}
	
	/**
	 * 发送社交监听
	 * */
	private void sendSocialListen(Map<String, String> eventInfo) {
		String SocialNetwork = null;
		String SocialAction = null;	
		String SocialTarget = null;
		if(eventInfo.containsKey("SocialNetwork")){
			SocialNetwork = eventInfo.get("SocialNetwork");
		}
		if(eventInfo.containsKey("SocialAction")){
			SocialAction = eventInfo.get("SocialAction");
		}
		if(eventInfo.containsKey("SocialTarget")){
			SocialTarget = eventInfo.get("SocialTarget");
		}
	
		// Missing social keys are passed to the builder as null.
		mTracker.send(new HitBuilders.SocialBuilder()
	    .setNetwork(SocialNetwork)
	    .setAction(SocialAction)
	    .setTarget(SocialTarget)
	    .build());	
		
	}
	/**
	 * 发送用户ID监听
	 * */
	private void sendUserIDListen(Map<String, String> eventInfo) {
		String userID = null;
		if(eventInfo.containsKey("userID")){
			userID = eventInfo.get("userID");
		}
		// Sets the user id parameter on the tracker itself, so it applies to this fixed UX "User
		// Sign In" event and to every later hit.
		mTracker.set("&uid",userID);
		mTracker.send(new HitBuilders.EventBuilder()
	    .setCategory("UX")
	    .setAction("User Sign In")
	    .build());	
	}
	/**
	 * 发送时间监听
	 * */
	private void sendTimingListen(Map<String, String> eventInfo) {
		String TimingCategory = null;
		// Stays 0 when the key is missing or its value does not parse as a long; for example,
		// "1.5" gives 0.
		long TimingInterval = 0;
		String TimingName = null;
		String TimingLabel = null;
		if(eventInfo.containsKey("TimingCategory")){
			TimingCategory = eventInfo.get("TimingCategory");
		}
		if(eventInfo.containsKey("TimingInterval")){
			try{
				TimingInterval = Long.parseLong(eventInfo.get("TimingInterval"));
			}catch(Exception e){
				
			}
		}
		if(eventInfo.containsKey("TimingName")){
			TimingName = eventInfo.get("TimingName");
		}
		if(eventInfo.containsKey("TimingLabel")){
			TimingLabel = eventInfo.get("TimingLabel");
		}
	
		mTracker.send(new HitBuilders.TimingBuilder()
	    .setCategory(TimingCategory)
	    .setValue(TimingInterval)
	    .setVariable(TimingName)
	    .setLabel(TimingLabel)
	    .build());	
	}
}
