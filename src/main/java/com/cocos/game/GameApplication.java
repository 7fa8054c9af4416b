/*
 * Runs once per app process before any activity starts. It first starts the asynchronous OAID
 * lookup that Sdk later uses for the user code. It then sets up the ad SDK with the app id and
 * name from string resources, so the ad wrappers can create loaders through
 * TTAdSdk.getAdManager().
 */
package com.cocos.game;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.telrivan.Sdk;
import com.telrivan.yycg.R;

public class GameApplication extends Application {

  @Override
  public void onCreate() {
    super.onCreate();
    // Starting here gives the lookup callback time to fill mOAId before Sdk.getCode() first reads
    // it.
    Sdk.initOAId(this);

    // init TTSDK 配置穿山甲
    TTAdSdk.init(
            this,
            new TTAdConfig.Builder()
                    .appId(getResources().getString(R.string.pangle_app_id))
                    .useTextureView(true)//使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                    .appName(getResources().getString(R.string.app_name))
                    .titleBarTheme(1)//落地页主题
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .debug(true) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                    .directDownloadNetworkType(4, 1)//允许直接下载的网络状态集合
                    .supportMultiProcess(false)//是否支持多进程
                    .asyncInit(true) //异步初始化开关(默认同步)
                    .build());

  }
}
