/*
 * Sets up the game's Android activity through a lazily created singleton. init stores the
 * activity, keeps the screen on and hands the activity to the permission requester. It then stores
 * the activity in the static GameEquipment and JavaExport holders before starting PluginCore. The
 * activity's result and permission callbacks are forwarded to the same requester, and both
 * forwards do nothing until init has run.
 */
package com.elreria.extensionlib;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.WindowManager;

import com.elreria.extensionlib.plugins.PluginCore;

/**
 * 游戏运行环境
 * 实现游戏环境、设备、系统相关初始化及设置
 */

public class GameEnvironment {

    /**
     * 单例
     */
    private static GameEnvironment sInstance = null;

    /**
     * 本Activity实例
     */
    private Activity mActivity;

    /**
     * 权限申请器
     */
    private PermissionRequester mPermissionRequester;

    /**
     * 取得GameEnvironment单例实例
     *
     * @return GameEnvironment单例实例
     */
    public static GameEnvironment getInstance() {
        // 先检查实例是否存在，存在则直接返回
        if (sInstance == null) {
            // 不存在则创建
            sInstance = new GameEnvironment();
        }
        return sInstance;
    }

    /**
     * 执行Activity环境初始化
     */
    public void init(Activity activity) {

        // 保存Activity实例
        mActivity = activity;

        // 设置屏幕常亮
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 初始化权限请求器
        mPermissionRequester = PermissionRequester.getInstance();
        mPermissionRequester.setActivity(mActivity);


        // 初始化设备相关信息
        GameEquipment.init(activity);

        // 初始化Java层的导出接口
        JavaExport.initContext(activity);


        // 初始化插件系统
        PluginCore.initCore(activity);

    }

    /**
     * onDestroy通知入口
     */
    public void onDestroy() {

    }

    /**
     * onActivityResult通知入口
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        通知Intent
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // 转发通知到权限请求器中
        if (mPermissionRequester != null) {
            mPermissionRequester.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * onRequestPermissionsResult通知入口
     *
     * @param requestCode  请求码
     * @param permissions  请求权限列表
     * @param grantResults 请求结果列表
     */
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // 转发给权限请求器
        if (mPermissionRequester != null) {
            mPermissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
