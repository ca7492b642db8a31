/*
 * Parses a pipe-separated login record into uid, nick, avatar, sex and user name.
 * createBNLoginInfo builds the same record from its parts, so the two round-trip as long as no
 * part contains a pipe.
 */
package com.cybelix.bn.base;

import android.annotation.SuppressLint;
import android.util.Log;

import java.util.regex.Pattern;

public class BNLoginInfo {

    private static String TAG = BNLoginInfo.class.getSimpleName();

    private String mUid = "";
    private String mNick = "";
    private String mAvatar = "";
    private String mSex = "";
    private String mUserName = "";

    /**
     * The pipe is escaped because a bare | means alternation in a regex.
     */
    public final Pattern PRODUCT_ID_SPLITTER = Pattern.compile("\\|");

    @SuppressLint("NewApi")
    public BNLoginInfo(String msg) {
        if (msg.isEmpty()) {
            Log.d(TAG, "init msg is null");
        }
        // A limit of -1 keeps trailing empty fields, so "1|a|||" still yields five entries. Fields
        // past the fifth are ignored, and with fewer than five every getter returns an empty
        // string.
        String[] data = this.PRODUCT_ID_SPLITTER.split(msg, -1);
        // uid|nick|avatar|sex|userName: five fields are needed
        if (data.length < 5) {
            Log.d(TAG, "init msg is error");
            return;
        }
        this.mUid = data[0];
        this.mNick = data[1];
        this.mAvatar = data[2];
        this.mSex = data[3];
        this.mUserName = data[4];
    }

    public static String createBNLoginInfo(String uid, String nick, String profile, String sex, String username) {
        return uid + "|" + nick + "|" + profile + "|" + sex + "|" + username;
    }

    public String getUid() {
        return mUid;
    }

    public String getNick() {
        return mNick;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getSex() {
        return mSex;
    }

    public String getUserName() {
        return mUserName;
    }
}
