/*
 * String constants that name SDK operations: provider lookup, login and logout for main and sub
 * users, an exit dialog, payment, role submission, event tracking, app update, and chat room,
 * voice and messaging calls. They are plain strings, so only their values matter when names are
 * matched.
 */
package com.cybelix.bn.base;

public class BNFunctionName {

    public static final String GET_PROVIDER_NAME = "getProviderName";

    //CP与平台关联接口，包括登录、登出
    public static final String LOGIN = "login";
    public static final String LOGOUT = "logout";
    public static final String LOGIN_SUB_USER = "loginSubUser";
    public static final String LOGOUT_SUB_USER = "logoutSubUser";
    public static final String POP_EXIT_DIALOG = "popExitDialog";

    //支付接口
    public static final String PAY = "pay";

    //角色信息提交
    public static final String SUBMIT_ROLEINFO = "submitRoleInfo";
    //用户行为上报
    public static final String TRACK_EVENT = "trackEvent";
    //更新接口
    public static final String UPDATE_APP = "updateApp";

    public static final String CHAT_ENTER_ROOM = "enterRoom";
    public static final String CHAT_LEAVE_ROOM = "leaveRoom";
    public static final String PLAY_VOICE = "playVoice";
    public static final String STOP_VOICE = "stopVoice";
    public static final String STOP_RECORD = "stopRecord";
    /**
     * The constant names and their string values differ here, so code that matches incoming names
     * must use the values shown.
     */
    public static final String CHAT_LOGIN = "qinjiaLogin";
    public static final String CHAT_LOUOUT = "qinjiaLogout";
    public static final String SEND_MSG_ROOM = "sendMsgRoom";
    public static final String START_RECORD_ROOM = "startRecordRoom";

    public static final String SEND_MSG_PLAYER = "sendMsgPlayer";
    public static final String START_RECORD_PLAYER = "startRecordPlayer";
}
