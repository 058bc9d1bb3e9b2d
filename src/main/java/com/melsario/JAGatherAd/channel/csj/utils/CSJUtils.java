/*
 * Initializes TTAdSdk for an app ID and gives access to its ad manager. initCsj checks the adapter
 * and app ID and reuses an earlier init when the AdsManager record allows it. Otherwise it builds
 * a TTAdConfig and runs doInit through Utils.switchMainThread. doInit's callbacks update the
 * shared AdsManager fields lastCSJAID and hasCSJInit, which the next initCsj call reads.
 */
package com.melsario.JAGatherAd.channel.csj.utils;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.melsario.JAGatherAd.base.AdsManager;
import com.melsario.JAGatherAd.base.core.AdsBaseAdapter;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.BaseLog;
import com.melsario.JAGatherAd.base.utils.Utils;
import com.melsario.JAGatherAd.channel.csj.CSJManager;

import java.util.Arrays;

public class CSJUtils {
    private static final String TAG = "CSJUtils";
    
    /**
     * Asks for permissions first when csj_askPermission is set. Any throwable is printed; if
     * getAdManager itself throws, null is returned.
     */
    public static TTAdManager getADManager(AdsBaseAdapter adapter) {
        TTAdManager adManager = null;
        try {
            adManager = TTAdSdk.getAdManager();
            if (CSJManager.getInstance().csj_askPermission){
                adManager.requestPermissionIfNecessary(adapter.getActivity());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return adManager;
    }

    /**
     * Reports the outcome through listener, which may be null. A null adapter or an empty app ID
     * fails with ERROR_INITIALIZE_SDK_THIRD before any SDK call.
     */
    public static void initCsj(AdsBaseAdapter adapter, InitListener listener) {

        try {

            if (null == adapter) {
                if (null != listener)
                    listener.fail(AdsError.ERROR_INITIALIZE_SDK_THIRD,"[initCsj] initAD failed BaseChannelAdapter null");

                BaseLog.e(TAG,"[initCsj] initAD failed BaseChannelAdapter null");
                return;
            }


            boolean isInit = AdsManager.getInstance().hasCSJInit;
            String appID = adapter.getAppID();
            BaseLog.d(TAG,"[CsjUtil.initCsj] \u7a7f\u5c71\u7532 appID\uff1a"+appID);
            if (TextUtils.isEmpty(appID)) {
                if (null != listener)
                    listener.fail(AdsError.ERROR_INITIALIZE_SDK_THIRD, "[initCsj] initAD failed AppID null");

                BaseLog.e(TAG,"[initCsj] initAD failed AppID null");
                return;
            }



            // Reuse needs all three: an earlier finished init, adapter.canOptInit(), and the same
            // app ID as that init. A different app ID forces a fresh init.
            boolean isSameAppID = AdsManager.getInstance().lastCSJAID.equals(appID);
            if(isInit && adapter.canOptInit() && isSameAppID){
                if (null != listener)
                    listener.success();
                return;
            }

            BaseLog.d(TAG, "[CsjUtil] \u5f00\u59cb\u521d\u59cb\u5316SDK");
            boolean supportMultiProcess = CSJManager.getInstance().csj_supportMultiProcess;
            int[] networkType = CSJManager.getInstance().csj_directDownloadNetworkType;
            // An unset or empty network type list falls back to {5, 4}.
            if (networkType == null || networkType.length == 0)
                networkType = new int[]{5, 4};

            // This branch only logs which thread made the call; init is handed to switchMainThread
            // below in either case.
            if (Looper.myLooper() == Looper.getMainLooper()){
                BaseLog.d(TAG,"[CsjUtil.initCsj]\u5f53\u524d\u5728\u4e3b\u7ebf\u7a0b\u4e2d\u8c03\u7528\u7a7f\u5c71\u7532sdk \u521d\u59cb\u5316\u65b9\u6cd5");
            } else {
                BaseLog.d(TAG,"[CsjUtil.initCsj]\u9700\u8981\u5728\u4e3b\u7ebf\u7a0b\u4e2d\u8c03\u7528\u7a7f\u5c71\u7532sdk \u521d\u59cb\u5316\u65b9\u6cd5");
            }

            BaseLog.d(TAG, "[CsjUtil.initCsj] supportMultiProcess = " + supportMultiProcess + " directDownloadNetworkType = " + Arrays.toString(networkType));
            TTAdConfig config = new TTAdConfig.Builder()
                    .appId(appID)
                    .useTextureView(true) //使用TextureView控件播放视频
                    .appName("")
                    .titleBarTheme(0)
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                    .debug(AdsManager.getInstance().debug) //调试模式
                    .directDownloadNetworkType(networkType) //允许直接下载的网络状态集合
                    .supportMultiProcess(supportMultiProcess)//是否支持多进程，true支持
                    .asyncInit(true) //异步初始化SDK
                    .build();

            Utils.switchMainThread(() ->
                    doInit(adapter.getActivity(),config,listener,appID));
        } catch (Throwable e) {
            BaseLog.e(TAG, "\u7a7f\u5c71\u7532sdk \u521d\u59cb\u5316\u5f02\u5e38");
            e.printStackTrace();
            if (null != listener)
                listener.fail(AdsError.ERROR_INITIALIZE_SDK_THIRD, "\u7a7f\u5c71\u7532sdk \u521d\u59cb\u5316\u5f02\u5e38");
        }
    }

    private static void doInit(Context context,
                               TTAdConfig config,
                               InitListener listener,
                               String appID){
        // Uses the application context. On failure, hasCSJInit is cleared so the next initCsj call
        // tries again, and the listener is called on the callback's own thread.
        TTAdSdk.init(context.getApplicationContext(),config,
                new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        BaseLog.d(TAG, "csj init success");
                        Utils.switchMainThread(()->{
                            if (null != listener)
                                listener.success();
                        });

                        // Set after the success callback is handed to switchMainThread. These are
                        // the values initCsj compares to skip re-initialization.
                        AdsManager.getInstance().lastCSJAID = appID;
                        AdsManager.getInstance().hasCSJInit = true;
                    }

                    @Override
                    public void fail(int code, String msg) {
                        BaseLog.e(TAG, "csj init fail : code = "+ code + " msg = " + msg);
                        if (null != listener)
                            listener.fail(AdsError.ERROR_INITIALIZE_SDK_THIRD,msg);

                        AdsManager.getInstance().hasCSJInit = false;
                    }
                });
    }

    /**
     * Outcome of initCsj; fail carries an AdsError code string and a message.
     */
    public interface InitListener {
        void success();
        void fail(String err_code,String err_msg);
    }
}
