/*
 * Initializes the Google Mobile Ads SDK and reports the result through InitListener, with the
 * hasAdmobInit flag on the AdsManager singleton shared across calls. initAD rejects a null
 * adapter. It returns success at once when the flag is set and the adapter's canOptInit() agrees.
 * Otherwise it calls MobileAds.initialize and sets the flag only in the completion callback.
 */
package com.melsario.JAGatherAd.channel.admob.utils;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.melsario.JAGatherAd.base.AdsManager;
import com.melsario.JAGatherAd.base.core.AdsBaseAdapter;
import com.melsario.JAGatherAd.base.model.AdsError;
import com.melsario.JAGatherAd.base.model.BaseLog;

public class AdmobUtils {

    private static final String TAG = "AdmobUtils";

    public static void initAD(AdsBaseAdapter adapter, InitListener listener) {
        try {
            if (adapter == null) {
                BaseLog.e(TAG, " initAD failed BaseChannelAdapter null");
                if (listener != null) {
                    listener.fail(AdsError.ERROR_INITIALIZE_SDK_THIRD, " initAD failed BaseChannelAdapter null");
                }
                return;
            }
            boolean hasAdmobInit = AdsManager.getInstance().hasAdmobInit;
            // Both must hold to skip, so if canOptInit() returns false, initialize runs again even
            // after an earlier success.
            if (hasAdmobInit && adapter.canOptInit()) {
                //已经初始化过
                if (listener != null) {
                    listener.success();
                }
                return;
            }

            //需要再次初始化
            BaseLog.d(TAG, " 开始初始化SDK");
            MobileAds.initialize(adapter.getActivity(), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    // The flag is set only here, so each call made before the first completion
                    // starts another initialize.
                    AdsManager.getInstance().hasAdmobInit = true;
                    if (listener != null) {
                        listener.success();
                    }
                }
            });
        } catch (Throwable e) {
            // Any throwable, including one from getActivity() or initialize, ends in fail with the
            // same code a null adapter gets.
            BaseLog.e(TAG, "AdmobSdk 初始化异常");
            e.printStackTrace();
            if (listener != null) {
                listener.fail(AdsError.ERROR_INITIALIZE_SDK_THIRD, "AdmobSdk 初始化异常");
            }
        }

    }

    public interface InitListener {
        //初始化成功
        void success();

        //初始化失败 code 错误码 msg错误描述
        void fail(String code, String msg);
    }

}
