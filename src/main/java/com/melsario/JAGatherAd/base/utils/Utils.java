/*
 * Static helpers for the ad code: reading package info through the application held by AdsManager,
 * running EnsureMain callbacks on the main looper at once or after a delay, checking Activity
 * state, finding the current process name, detaching views, reading asset text and looking up a
 * city code from an asset JSON array. The app channel pair is static state shared by every caller:
 * setAppChannel writes it and the two getters read it. Many helpers catch the failure, print it
 * and return a default such as "", 0 or false instead of throwing.
 */
package com.melsario.JAGatherAd.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.melsario.JAGatherAd.base.AdsManager;
import com.melsario.JAGatherAd.base.cache.JAPhoneStatusCache;
import com.melsario.JAGatherAd.base.coreInf.EnsureMain;
import com.melsario.JAGatherAd.base.model.BaseLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {


    private final static String TAG="Utils";

    public static String getAppVersionName() {
        String versionName = "";
        try {
            String pkName = AdsManager.getApplication().getPackageName();
            // Flag 0 asks for no extra PackageInfo fields, which is enough for versionName.
            PackageInfo pi = AdsManager.getApplication().getPackageManager().getPackageInfo(pkName, 0);
            if (pi != null)
                versionName = pi.versionName;
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }



  public static String getAppInstallerTime(){
       long time=getAppInstallerTimeLong();
       // getAppInstallerTimeLong returns 0 when the package lookup failed, and that case becomes
       // "" instead of a formatted 1970 time.
       if(time==0){
           return "";
       }

      return  TimeUtil.millis2String(time,TimeUtil.getDefaultFormat());

  }

    public static long getAppInstallerTimeLong() {
        String packageName = AdsManager.getApplication().getPackageName();
        long firstInstallTime = 0;
        PackageManager packageManager = AdsManager.getApplication().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
            // firstInstallTime is in epoch milliseconds; if the lookup throws it stays 0.
            firstInstallTime = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return firstInstallTime;

    }


    public static void switchMainThread(final EnsureMain listener) {
        try {
            // On the main thread the listener runs synchronously, before this method returns; on
            // any other thread it is only queued and runs later.
            boolean isMain = Looper.myLooper() == Looper.getMainLooper();
            if (isMain) {
                listener.ensureMain();
            } else {
                new Handler(Looper.getMainLooper()).post(() -> {
                    // The posted run needs its own catch, because the outer try has already
                    // returned by the time it executes.
                    try {
                        BaseLog.d(TAG, "[switchMainThread] force to main thread");
                        listener.ensureMain();
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void switchMainThreadDelay(final EnsureMain listener, long delay) {
        try {
            BaseLog.d(TAG, "[switchMainThreadDelay] " + delay + "ms later force to main thread");
            // Posts even when called on the main thread, so the listener never runs inline; delay
            // is in milliseconds.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        listener.ensureMain();
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                }
            }, delay);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public static String getAppChannel() {
        return appChannel;
    }

    public static String getSubAppChannel() {
        return subAppChannel;
    }

    private static String appChannel;

    private static String subAppChannel;

    /**
     * Both values are replaced together; the getters return null until this is first called.
     */
    public static void setAppChannel(String appChannel, String subAppChannel) {
        Utils.appChannel = appChannel;
        Utils.subAppChannel = subAppChannel;
    }

    /**
     * 判断Activity是否Destroy
     *
     * @return true:已销毁       false:没有被销毁
     */
    public static boolean isActivityDestroyed(Activity activity) {
        if (activity == null) {
            return true;
        }
        boolean isDestroyed = false;
        try {
            // Activity.isDestroyed exists only from API 17, so older releases rely on isFinishing
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                isDestroyed = activity.isDestroyed() || activity.isFinishing();
            } else {
                isDestroyed = activity.isFinishing();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception is reported as not destroyed (false), the opposite of the null case,
            // which counts as destroyed.
            return false;
        }
        return isDestroyed;
    }

    /**
     * 判断Activity是否Destroy
     *
     * @return true:已销毁       false:没有被销毁
     */
    public static boolean isActivityDestroyed(SoftReference<Activity> activity) {
        // A cleared SoftReference is treated like a null Activity and counts as destroyed.
        if (activity == null || activity.get() == null) {
            return true;
        }
        boolean isDestroyed = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                isDestroyed = activity.get().isDestroyed() || activity.get().isFinishing();
            } else {
                isDestroyed = activity.get().isFinishing();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return isDestroyed;
    }


    /**
     * 获得当前应用运行的进程名称
     *
     * @param mContext 上下文
     */
    public static String getCurrentProcessName(Context mContext) {
        String currentProcessName = "";
        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) mContext.getApplicationContext().getSystemService
                    (Context.ACTIVITY_SERVICE);
            // The loop does not break, so the last process with a matching pid wins; with no
            // match, or if anything throws, the result stays "".
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                    .getRunningAppProcesses()) {
                if (pid == appProcess.pid)
                    currentProcessName = appProcess.processName;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return currentProcessName;
    }


    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        try {
            ViewParent parent = view.getParent();
            // Only a ViewGroup parent can remove a child; any other parent leaves the view
            // attached.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public static void autoClose(final View view) {
        try {
            int time = AdsManager.getInstance().getSplashPlusAutoClose();
            // A negative setting turns auto close off; 0 still posts, so removal runs on a later
            // main-loop turn.
            if (time < 0) {
                return;
            }
            new Handler(Looper.getMainLooper()).postDelayed(() -> Utils.removeFromParent(view), time);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }


    public static String INSIDE_COUNTRY="CN";

    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            // Lines are joined without separators, so "[\n{...}\n]" becomes "[{...}]", which still
            // parses as JSON. A missing file returns an empty or partial string.
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Returns the first entry whose name equals areaName. It returns 0 when the device country is
     * not INSIDE_COUNTRY, when nothing matches, or when the JSON fails to parse; an empty asset
     * string fails in the JSONArray constructor.
     */
    public static int  getCityCode(String areaName){
        try {
            String jsonString = getJson(AdsManager.getApplication(), "cityCode.json");

            JSONArray arr=new JSONArray(jsonString);
            // The lookup runs only when displayCountry equals "CN".
            if(JAPhoneStatusCache.getInstance().displayCountry.equals(INSIDE_COUNTRY)){
                for(int i=0;i<arr.length();i++){
                    JSONObject obj=arr.getJSONObject(i);
                    String name=obj.getString("name");
                    int code=obj.getInt("cityCode");
                    if(areaName.equals(name)){
                       return  code;
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 判断一个字符串是否全部是数字
     */
    public static boolean canParseInt(String str){
        if (str == null) {
            return false;
        }
        // matches() must cover the whole string, and \d+ needs at least one ASCII digit. "123"
        // gives true while "", "-5" and "1.0" give false. "99999999999" also gives true, so a true
        // result does not promise that Integer.parseInt will succeed.
        String regex = "\\d+";
        return str.matches(regex);
    }


}
