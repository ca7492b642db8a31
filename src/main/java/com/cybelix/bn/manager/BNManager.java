/*
 * Acts as the facade a game calls into, forwarding calls to feature managers for users, sub-users,
 * pay, speech, statistics, share, social, crash report, ads and the Android lifecycle, each
 * reached through its getInstance accessor. initInApplication must run first: it stores the
 * Application, loads configuration, and installs a wrapping listener. That wrapper intercepts some
 * result codes to continue login and payment flows, and hands the rest to the caller's listener.
 * login, switchAccount and pay save data in BNData, and the wrapper reads it back when the
 * matching callback arrives. Methods without a providerId ask BNFrameManager for the first
 * provider that supports a named function and pass that id on.
 */
package com.cybelix.bn.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.cybelix.bn.base.BNResultCode;
import com.cybelix.bn.base.IBNListener;
import com.cybelix.bn.bridge.BNBridgeManager;
import com.cybelix.bn.config.ConfigManager;
import com.cybelix.bn.frame.BaseFrameAdditionManager;
import com.cybelix.bn.frame.ads.AdsFrameManager;
import com.cybelix.bn.frame.ads.IAdsFrame;
import com.cybelix.bn.frame.android.AndroidFrameManager;
import com.cybelix.bn.frame.bn.BNFrameManager;
import com.cybelix.bn.frame.bn.IBNFrame;
import com.cybelix.bn.frame.crashreport.CrashReportManager;
import com.cybelix.bn.frame.pay.PayFrameManager;
import com.cybelix.bn.frame.share.ShareFrameManager;
import com.cybelix.bn.frame.social.SocialFrameManager;
import com.cybelix.bn.frame.speech.SpeechFrameManager;
import com.cybelix.bn.frame.statistics.StatisticsFrameManager;
import com.cybelix.bn.frame.subuser.SubUserFrameManager;
import com.cybelix.bn.frame.user.IUserFrame;
import com.cybelix.bn.frame.user.UserFrameManager;
import com.cybelix.bn.thirdparty.BNThirdPartyManager;
import com.cybelix.bn.utils.TypeUtil;

import java.util.Map;

public class BNManager {

	private static String TAG = BNManager.class.getSimpleName();
	
	/**
	 * Shared instance, created lazily by getInstance. The Application and the wrapping listener
	 * live on it, so callers must go through getInstance to see the state that initInApplication
	 * set.
	 */
	private static BNManager mBNManager = null;
	/**
	 * Set only by initInApplication and read by initInActivity; it is null until initInApplication
	 * runs.
	 */
	private Application mApplication = null;
	/**
	 * Holds the wrapper built in initInApplication, not the caller's listener. pay reports
	 * parameter errors through it, so those errors pass through the wrapper's switch and reach the
	 * caller by its default case.
	 */
	private IBNListener mBNListener = null;
	
	private BNManager(){
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static BNManager getInstance(){
		if( mBNManager == null ){
			mBNManager = new BNManager();
		}
		return mBNManager;
	}
	
	public void updateApp(){
		BaseFrameAdditionManager.getInstance().updateApp();
	}
	
	/**
	 * 初始化函数 所有的操作必须在当前函数之后
	 * @param application
	 * @param appId	BNServer需要的AppId
	 * @param appKey BNServer需要的AppKey
	 * @param BNListener 传递的回调对象
	 */
	
	public void initInApplication(Application application,String appId,String appKey,final IBNListener BNListener){
		// Stores the Application for initInActivity, then sets up configuration and third parties
		// before the wrapper listener is built and installed.
		mApplication = application;
		ConfigManager.getInstance().init(application);
		BNThirdPartyManager.getInstance().init();
		
		// The wrapper decides, per result code, whether the SDK continues the flow itself or hands
		// the event to the caller. The first three cases are consumed and never reach BNListener.
		mBNListener = new IBNListener(){
			public void onCallback(BNResultCode resultCode, String providerId, String msg){
				switch( resultCode ){
				// The third-party login info must be checked by the server, so this logs in
				// through the bridge with the transparent string saved by login or switchAccount.
				case LOGIN_THIRD_INFO_PARSE_SERVER :{
					BNBridgeManager.getInstance().login(providerId, msg,BNData.getLoginTransparent());
				}
				break;
				// Local parsing path: it calls loginDirect instead of the server login, with the
				// same saved transparent string.
				case LOGIN_THIRD_INFO_PARSE_LOCAL:
					BNBridgeManager.getInstance().loginDirect(providerId, msg,BNData.getLoginTransparent());
					break;
					// The server has answered an order request started by pay. The order info in
					// msg is added under the BNOrderInfo key to the product info that pay saved in
					// BNData, and payment starts with the saved provider.
					case PAY_GET_INFO_FROM_BNSERVER_FINISH:{
						Map<String,String> productInfo = BNData.getBNProductInfo();
						productInfo.put("BNOrderInfo", msg);
						PayFrameManager.getInstance().pay(BNData.getBNPayProvider(), productInfo);
					}
					break;
				// the following cases also reach the caller's listener
				case LOGIN_THIRD_INFO_FROM_BNSERVER:{
					// Server-supplied parameters are applied to the provider that is currently
					// logged in before the caller is told.
					BNFrameManager.getInstance().setParamsFromServer(UserFrameManager.getInstance().getLoginProviderId(), msg);
					BNListener.onCallback(resultCode, providerId, msg);
				}
				break;
				// There is no break here: after notifying the server, control falls into default,
				// so the caller also receives this result code.
				case PAY_NEED_NOTIFY_BNSERVER:{
					BNBridgeManager.getInstance().notifyBNServerAfterPay(msg);
				}
				default:
					BNListener.onCallback(resultCode, providerId, msg);
					break;
				}
			}
		};
		// From here on, every frame callback goes through the wrapper rather than the caller's
		// listener.
		BNFrameManager.getInstance().setListener(mBNListener);
		BNFrameManager.getInstance().setParamsFromConfigure();
		// After the config's values are in, so the caller's non-empty appId and appKey win.
		BNBridgeManager.getInstance().init(appId, appKey);
		
		AndroidFrameManager.getInstance().initInApplication(application);
	}
	
	/**
	 * 初始化工作 依赖于Activity
	 * 
	 * @param activity
	 */
	public void initInActivity(Activity activity){
		// Relies on mApplication from initInApplication; if called before it, BNFrameManager
		// receives a null Application.
		BNFrameManager.getInstance().init(mApplication,activity);
		AndroidFrameManager.getInstance().initInActivity(activity);
	}
	
	/**
	 * 主Activity的onActivityResult函数
	 * 
	 * @param activity
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data){
		AndroidFrameManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
	}
	
	/**
	 * 主Activity的onResume函数
	 * 
	 * @param activity
	 */
	public void onResume(Activity activity){
		// Resume and pause also go to the ads manager, while stop, restart and destroy go only to
		// the Android frame.
		AndroidFrameManager.getInstance().onResume(activity);
		AdsFrameManager.getInstance().onResume();
	} 
	
	/**
	 * 主Activity的onPause函数
	 * 
	 * @param activity
	 */
	public void onPause(Activity activity){
		AndroidFrameManager.getInstance().onPause(activity);
		AdsFrameManager.getInstance().onPause();
	} 
	
	/**
	 * 主Activity的onStop函数
	 * 
	 * @param activity
	 */
	public void onStop(Activity activity){
		AndroidFrameManager.getInstance().onStop(activity);
	} 
	
	/**
	 * 主Activity的onRestart函数
	 * 
	 * @param activity
	 */
	public void onRestart(Activity activity) {
		AndroidFrameManager.getInstance().onRestart(activity);
	}
	
	/**
	 * 主Activity的onDestroy函数
	 * 
	 * @param activity
	 */
	public void onDestory(Activity activity) {
		AndroidFrameManager.getInstance().onDestory(activity);
	}
	
	/**
	 * 应用的函数
	 * 
	 * @param base
	 */
	public void attachBaseContext(Context base) {
		AndroidFrameManager.getInstance().attachBaseContext(base);
	}
	
	/**
	 * 活动的onNewIntent
	 * 
	 * @param activity
	 * @param intent
	 */
	public void onNewIntent(Activity activity,Intent intent){
		AndroidFrameManager.getInstance().onNewIntent(activity,intent);
	}
	
	/**
	 * 获得对应第三方的实例 谨慎使用
	 * 
	 * @param BNProviderId
	 * @return
	 */
	public Object getThirdPartyInstance(String BNProviderId){
		// Returns the raw object BNThirdPartyManager holds for the id, typed as Object, so the
		// caller must cast it.
		return BNThirdPartyManager.getInstance().getBNThirdParty(BNProviderId);
	}
	
	/**
	 * 获得当前渠道的ProviderId
	 * 
	 * @return
	 */
	public String[] getBNProviderIds(){
		// BNFrameManager returns a list, and TypeUtil.listToArray turns it into the array the
		// public API exposes, as the other id getters here do.
		return TypeUtil.listToArray(BNFrameManager.getInstance().getAllProviderIds());
	}
	
	/**
	 * 通过渠道Id获得对应的中文名称 或者英文
	 * 
	 * @param providerId
	 * @return
	 */
	public String getProviderName(String providerId,IBNFrame.LanguageTypeEnum languageType){
		return BNFrameManager.getInstance().getProviderName(providerId,languageType);
	}
	
	/**
	 * 判断当前函数是否在渠道中支持
	 * 
	 * @param functionName
	 * @return
	 */
	public boolean isSupportedFunc(String functionName){
		return BNFrameManager.getInstance().isSupportedFunc(functionName);
	}
	
	/**
	 * 判断特定渠道中是否支持当前函数
	 * 
	 * @param functionName 函数名 使用的是各个对应框架全局静态String变量
	 * @return
	 */
	public boolean isSupportedFunc(String providerId ,String functionName){
		return BNFrameManager.getInstance().isSupportedFunc(providerId, functionName);
	}
	
	/**
	 * 判断此函数是否在所有渠道都支持
	 * 
	 * @param functionName
	 * @return
	 */
	public boolean isOnlySupportedFunc(String functionName){
		return BNFrameManager.getInstance().isOnlySupportedFunc(functionName);
	}
	
	/**
	 * 返回所有支持对应功能的渠道Id
	 * 
	 * @param functionName
	 * @return
	 */
	public String[] getAllSupportedProviderIds(String functionName){
		return TypeUtil.listToArray(BNFrameManager.getInstance().getAllSupportedProviderIds(functionName));
	}
	
	
	/**
	 * 获得当前登陆的供应商
	 * 
	 * @return
	 */
	public String getLoginProviderId(){
		return UserFrameManager.getInstance().getLoginProviderId();
	}
	
	/**
	 * 返回当前是否登入状态
	 * 
	 * @return
	 */
	public boolean isLogined(){
		return UserFrameManager.getInstance().isLogined();
	}
	
	
	/**
	 * 该函数用于调用渠道的登陆方法
	 * 
	 * @param transparent 透传给BNServer的参数开放，CMD统一
	 */
	public void login(String transparent){
		// Saved before login starts so the wrapper's LOGIN_THIRD_INFO_PARSE_SERVER and
		// LOGIN_THIRD_INFO_PARSE_LOCAL cases can pass it to the bridge when the provider answers.
		BNData.setLoginTransparent(transparent);
		UserFrameManager.getInstance().login();
	}
	
	/**
	 * 该函数用于调用渠道的切换账号方法 需要渠道支持
	 * 
	 * @param transparent 透传给BNServer的参数开放，CMD统一 没有请传null
	 */
	public void switchAccount(String transparent){
		// Overwrites the same saved transparent string that login uses; the javadoc asks for null
		// when there is none.
		BNData.setLoginTransparent(transparent);
		UserFrameManager.getInstance().switchAccount();
	}
	
	/**
	 * 需要渠道支持
	 */
	public void popExitDialog(){
		UserFrameManager.getInstance().popExitDialog();
	}
	
	public void logout(){
		UserFrameManager.getInstance().logout();
	} 
	
	public void pause(){
		UserFrameManager.getInstance().pause();
	}
	
	public void showSuspendBall(IUserFrame.SuspendBallPlaceEnum place){
		UserFrameManager.getInstance().showSuspendBall(place);
	}
	
	public void hideSuspendBall(){
		UserFrameManager.getInstance().hideSuspendBall();
	}
	
	public void submitRoleInfo(Map<String,String> map){
		UserFrameManager.getInstance().submitRoleInfo(map);
	}
	
	/**
	 * 调用子角色的登陆 
	 */
	public void loginSubUser(String userInfo){
		// With no provider given, this takes the first provider that supports loginSubUser. The
		// other single-provider overloads below do the same with their own function names.
		String providerId = BNFrameManager.getInstance().getTheFirstSupportedProviderId("loginSubUser");
		SubUserFrameManager.getInstance().login(providerId,userInfo);
	}
	
	/**
	 * @param providerId
	 * @param userId
	 */
	public void loginSubUser(String providerId,String userId){
		SubUserFrameManager.getInstance().login(providerId, userId);
	}

	/**
	 * 判断子角色是否登入状态
	 */
	public boolean isLoginedSubUser(String providerId){
		return SubUserFrameManager.getInstance().isLogined(providerId);
	}
	
	/**
	 * 获得登入子角色的ProviderId
	 */
	public String[] getSubUserProviderIds(){
		return TypeUtil.listToArray(SubUserFrameManager.getInstance().getSubUserProviderId());
	}

	/**
	 * 特定的登出子角色
	 */
	public void logoutSubUser(String providerId){
		SubUserFrameManager.getInstance().logout(providerId);
	}
	
	/**
	 * 默认登出第一个子角色的
	 */
	public void logoutSubUser(){
		String providerId = BNFrameManager.getInstance().getTheFirstSupportedProviderId("logoutSubUser");
		SubUserFrameManager.getInstance().logout(providerId);
	}
	
	
	/**
	 * 调用游戏内支付
	 * 
	 * @param providerId 渠道标识
	 * @param productInfo 商品信息
	 */
	public void pay(String providerId,Map<String,String> productInfo){
		// Requires initInApplication to have run, since errors are sent through mBNListener.
		// Invalid product info stops here with PAY_PARAMS_ERROR, and no order is created.
		if( BNData.checkProductInfo(productInfo) == false ){
			mBNListener.onCallback(BNResultCode.PAY_PARAMS_ERROR,	providerId,"check your productInfo!!!");
			return;
		}
		// The providerId must be a key of the supported-pay map. The value it maps to, not the id
		// itself, is what gets stored and sent for the order, and an id missing from the map gets
		// PAY_PARAMS_ERROR.
		Map<String,String> allProviders = getPayProviderNamesAndIds();
		String provider = allProviders.get(providerId);
		 if( provider == null ){
			 mBNListener.onCallback(BNResultCode.PAY_PARAMS_ERROR,	providerId,"check your providerId!!! providerId = "+providerId);
		 }else{
			 // Saved so the wrapper's PAY_GET_INFO_FROM_BNSERVER_FINISH case can add the order
			 // info and start payment; the bridge then requests an order id from the server.
			 BNData.setBNPayInfo(provider,productInfo);
			 BNBridgeManager.getInstance().createBNOrderId(provider,productInfo);
		 }
	} 
	
	/**
	 * 获得当前支持的支付Provider Id
	 * 
	 * @return
	 */
	public String[] getPayProviderIds(){
		   return TypeUtil.listToArray(PayFrameManager.getInstance().getSupportedPayProviderIds());
	}
	
	/**
	 * 获得当前支持的支付Provider Id以及Provider Name
	 * 
	 * @return
	 */
	public Map<String,String> getPayProviderNamesAndIds(){
		   return PayFrameManager.getInstance().getPayProviderNamesAndIds();
	}
	
	/**
	 * 获得当前支持的语音渠道ID
	 * 
	 * @return
	 */
	public String[] getSpeechProviderId(){
		return TypeUtil.listToArray(SpeechFrameManager.getInstance().getSpeechProviderIds());
	}
	
	/**
	 * 进入聊天室
	 * 
	 * @param roomId 房间号
	 */
	public void enterChatRoom(int roomId){
		// The lookup name is enterRoom, not the method name. The speech methods below each use
		// their own fixed name: leaveRoom, startRecordRoom, stopRecord, sendMsgRoom and playVoice.
		String providerId = BNFrameManager.getInstance().getTheFirstSupportedProviderId("enterRoom");
		SpeechFrameManager.getInstance().enterChatRoom(providerId,roomId);
	}
	
	/**
	 * 离开聊天室
	 */
	public void leaveChatRoom(){
		String providerId = BNFrameManager.getInstance().getTheFirstSupportedProviderId("leaveRoom");
		SpeechFrameManager.getInstance().leaveChatRoom(providerId);
	}
	
	/**
	 * 开始录音
	 * 
	 * @param type
	 * @param strNick
	 */
	public void startTalk(int type,String strNick){
		String providerId = BNFrameManager.getInstance().getTheFirstSupportedProviderId("startRecordRoom");
		SpeechFrameManager.getInstance().startTalk(providerId, type, strNick);
	}
	
	
	/**
	 * 停止录音
	 */
	public void stopTalk(){
		String providerId = BNFrameManager.getInstance().getTheFirstSupportedProviderId("stopRecord");
		SpeechFrameManager.getInstance().stopTalk(providerId);
	}
	
	/**
	 * 发送聊天信息
	 * 
	 * @param itype
	 * @param strNick
	 * @param msgData
	 */
	public void sendChatMsg(int itype,String strNick,String msgData) {
		String providerId = BNFrameManager.getInstance().getTheFirstSupportedProviderId("sendMsgRoom");
		SpeechFrameManager.getInstance().sendChatMsg(providerId, itype, strNick, msgData);
	}
	
	/**
	 * 播放
	 * 
	 * @param msgID
	 */
	public void playMessage(long msgID) {
		String providerId = BNFrameManager.getInstance().getTheFirstSupportedProviderId("playVoice");
		SpeechFrameManager.getInstance().playMessage(providerId,msgID);
	}
	
	/**
	 * 获得当前支持的统计渠道
	 * 
	 * @return
	 */
	public String[] getStatisticsProviderIds(){
		return TypeUtil.listToArray(StatisticsFrameManager.getInstance().getStatisticsProviderIds());
	}
	
	/**
	 * 自定义事件
	 * @param providerId 供应商标识
	 * @param eventId 事件ID
	 * @param eventLabel 标签
	 * @param eventInfo 信息 键值对
	 */
	public void trackEvent(String providerId,String eventId,String eventLabel,Map<String,String> eventInfo){
		StatisticsFrameManager.getInstance().trackEvent(providerId, eventId, eventLabel, eventInfo);
	}
	
	/**
	 * 自定义事件
	 * @param eventId 事件ID
	 * @param eventLabel 标签
	 * @param eventInfo 信息 键值对
	 */
	public void trackEvent(String eventId,String eventLabel,Map<String,String> eventInfo){
		// Picks the first provider that supports trackEvent; the four-argument overload targets a
		// chosen provider instead.
		String providerId = BNFrameManager.getInstance().getTheFirstSupportedProviderId("trackEvent");
		StatisticsFrameManager.getInstance().trackEvent(providerId, eventId, eventLabel, eventInfo);
	}
	
	public void shareLink(String providerId, String title, String description, String contentUri){
		ShareFrameManager.getInstance().shareLink(providerId, title, description, contentUri);
	}
	
	public void shareImg(String providerId, String[] imgPaths){
		ShareFrameManager.getInstance().shareImg(providerId, imgPaths);
	}
	
	/**
	 * 获得支持Share的渠道Id
	 * 
	 * @return
	 */
	public String[] getShareProviderIds(){
		return TypeUtil.listToArray(ShareFrameManager.getInstance().getShareProviderIds());
	}
	
	/**
	 * 
	 * appLinkUrl uri化的分享内容
	 * previewImageUrl 预览的发送截图
	 */
	public void invite(String providerId, String appLinkUrl, String previewImageUrl){
		SocialFrameManager.getInstance().invite(providerId, appLinkUrl, previewImageUrl);
	}
	
	
	public boolean isCanInvite(String providerId){
		return SocialFrameManager.getInstance().isCanInvite(providerId);
	}
	
	
	//错误收集接口
	public void setAppChannel(String providerId,String  appChannel){
		// Each crash-report method below takes a providerId and forwards its arguments unchanged
		// to CrashReportManager.
		CrashReportManager.getInstance().setAppChannel(providerId, appChannel);
	} 
	
	/**
	 * 设置app
	 * @param version
	 */
	public void setAppVersion(String providerId,String version){
		CrashReportManager.getInstance().setAppVersion(providerId, version);
	}
	/**
	 * setPackageName
	 * @param packageName
	 */
	public void setAppPackageName(String providerId,String packageName){
		CrashReportManager.getInstance().setAppPackageName(providerId, packageName);
	}
	/**
	 * setUserSceneTag
	 */
	public void setUserSceneTag(String providerId,int tag){
		CrashReportManager.getInstance().setUserSceneTag(providerId, tag);
	}
	
	
	public void setUserData(String providerId,String  key, String  value){
		CrashReportManager.getInstance().setUserData(providerId, key, value);
	} 
	 
	public void setUserId(String providerId,String userId){
		CrashReportManager.getInstance().setUserId(providerId, userId);
	} 
	
	public void reportThrowable(String providerId,Throwable e){
		CrashReportManager.getInstance().reportThrowable(providerId, e);
	}
	
	public void logV(String providerId,String tag,String log){
		CrashReportManager.getInstance().logV(providerId, tag, log);
	}
	public void logD(String providerId,String tag,String log){
		CrashReportManager.getInstance().logD(providerId, tag, log);
	}
	public void logI(String providerId,String tag,String log){
		CrashReportManager.getInstance().logI(providerId, tag, log);
	}
	public void logW(String providerId,String tag,String log){
		CrashReportManager.getInstance().logW(providerId, tag, log);
	}
	public void logE(String providerId,String tag,String log){
		CrashReportManager.getInstance().logE(providerId, tag, log);
	}
	
	
	public void playAd(String providerId){
		// Each ad method is keyed by providerId and forwards unchanged to AdsFrameManager.
		AdsFrameManager.getInstance().playAd(providerId);
	}
	
	public void setAdEventListener(String providerId,IAdsFrame.EventListener listener){
		AdsFrameManager.getInstance().setEventListener(providerId, listener);
	} 
	
	public void clearAdListener(String providerId){
		AdsFrameManager.getInstance().clearListeners(providerId);
	} 
}
