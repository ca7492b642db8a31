/*
 * Wraps the Facebook SDK for login, logout, link and photo sharing and app invites, and reports
 * login outcomes to one IBNListener as a result code, the Facebook provider id and a payload
 * string. init sets up the SDK, app event logging, Account Kit and a CallbackManager, then
 * registers a login callback on the shared LoginManager. login either reports a current Account
 * Kit token at once or starts the Facebook login flow. The result of that flow only arrives after
 * the host passes its activity result through onActivityResult. The listener field is read when
 * each callback fires, so it may be set before or after init.
 */
package com.cybelix.bn.thirdparty.facebook;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.AccountKit;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;
import com.cybelix.bn.base.BNProviderId;
import com.cybelix.bn.base.BNResultCode;
import com.cybelix.bn.base.IBNListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Facebook {
	private static String sProviderId = BNProviderId.FACEBOOK;
	/**
	 * Checked on every report, so while it is null all login and logout results are dropped
	 * without notice.
	 */
	private IBNListener mListener = null;
	/**
	 * Created in init, so onActivityResult must not be called before init; every Facebook login
	 * result is routed through it.
	 */
	private CallbackManager mCallbackManager  = null;
	
	public void init(Application application) {
		FacebookSdk.sdkInitialize(application.getApplicationContext());
	    AppEventsLogger.activateApp(application);
	    // Must exist before registerCallback below, which binds the login callback to this
	    // manager.
	    mCallbackManager = CallbackManager.Factory.create();
	    // The initialize callback is empty, so nothing here waits for Account Kit to finish.
	    AccountKit.initialize(
	    		application.getApplicationContext(),
	            new AccountKit.InitializeCallback() {
	                @Override
	                public void onInitialized() {
	                }
	            });
	    
	    LoginManager.getInstance().registerCallback(mCallbackManager,
	            new FacebookCallback<LoginResult>() {
	                @Override
	                public void onSuccess(LoginResult loginResult) {
	                	if (mListener != null) {
	                		// On success the payload is the Facebook access token string.
	                		mListener.onCallback(BNResultCode.LOGIN_SUCCESS, sProviderId, loginResult.getAccessToken().getToken());
	                	}
	                }

	                @Override
	                public void onCancel() {
	                	if (mListener != null) {
	                		mListener.onCallback(BNResultCode.LOGIN_THIRD_CANCEL, sProviderId, "facebook login cancel");
	                	}
	                }

	                @Override
	                public void onError(FacebookException e) {
	                	if (mListener != null) {
	                		Log.i("当前错误信息内容",e.getMessage());
	                		// A session cached for another Facebook user is cleared and reported to the caller
	                		if(e instanceof FacebookAuthorizationException && e.getMessage().equals("User logged in as different Facebook user.")){
	                			  LoginManager.getInstance().logOut();
		                			// The payload is the fixed marker clearFacebookLoginCache
		                			// instead of the message, so the caller can tell this case
		                			// apart from other login errors after the session was logged
		                			// out.
		                			mListener.onCallback(BNResultCode.LOGIN_THIRD_ERROR, sProviderId, "clearFacebookLoginCache");
	                		}else{
		                		 // Any other error passes the SDK message through as the payload.
		                		 mListener.onCallback(BNResultCode.LOGIN_THIRD_ERROR, sProviderId, e.getMessage());
	                		}
	                	}
	                }
	        });
	}
	
	public void setListener(IBNListener listener)
	{
		this.mListener = listener;
	}
	
	/**
	 * Login succeeds at once when a session already exists, or else finishes later through the
	 * callback registered in init.
	 */
	public void login(final Activity activity) {
		// Only an Account Kit session counts here; a Facebook login token is not checked.
		AccessToken accessToken = AccountKit.getCurrentAccessToken();
		if (accessToken != null) {
			if (mListener != null) {
        		mListener.onCallback(BNResultCode.LOGIN_SUCCESS, sProviderId, accessToken.getToken());
        	}
        } else {
        	// Asks for the public_profile and user_friends read permissions. Exceptions thrown
        	// while starting are only logged, and the listener hears nothing.
        	try {
        		LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "user_friends"));
			} catch (Exception e) {
				Log.e("facebook", e.getMessage());
			}
       
        }
	}
	
	/**
	 * Clears both the Account Kit and the Facebook sessions, then reports LOGOUT_SUCCESS with an
	 * empty payload whether or not a session existed.
	 */
	public void logout() {
		AccountKit.logOut();
		LoginManager.getInstance().logOut();
		if (mListener != null) {
			mListener.onCallback(BNResultCode.LOGOUT_SUCCESS, sProviderId, "");
		}
	}
	
	public void shareLink(Activity activity, String title, String description, String contentUri) {
		ShareLinkContent content = new ShareLinkContent.Builder()
	    			.setContentUrl(Uri.parse(contentUri))
	    			.setContentTitle(title)
	    			.setContentDescription(description)
	    			.build();
		
		ShareDialog.show(activity, content);
	}
	
	/**
	 * Decodes each path into a full Bitmap in array order and shares them all in one photo dialog,
	 * so large or many images are all held in memory together.
	 */
	public void shareImg(Activity activity, String[] imgPaths) {
		List<SharePhoto> sharePhotos = new ArrayList<SharePhoto>();
		for (String imgPath : imgPaths) {
			Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
			SharePhoto sharePhoto = new SharePhoto.Builder()
					.setBitmap(bitmap)
					.build();
			
			sharePhotos.add(sharePhoto);
		}
		
		SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder()
			      .addPhotos(sharePhotos)
			      .build();
		
		ShareDialog.show(activity, sharePhotoContent);
	}
	
	/**
	 * Without this call the login callback in init never fires; the activity argument is not used.
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		mCallbackManager.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * When the invite dialog cannot be shown, nothing happens and nothing is reported.
	 */
	public void invite(Activity activity, String appLinkUrl, String previewImageUrl) {
		if (AppInviteDialog.canShow()) {
		    AppInviteContent content = new AppInviteContent.Builder()
		            .setApplinkUrl(appLinkUrl)
		            .setPreviewImageUrl(previewImageUrl)
		            .build();
		    AppInviteDialog.show(activity, content);
		}
	}
	public boolean isCanInvite() {
		return AppInviteDialog.canShow();
	}
}
