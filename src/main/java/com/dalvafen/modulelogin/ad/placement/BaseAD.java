package com.dalvafen.modulelogin.ad.placement;

import android.content.Context;
import android.os.Bundle;

import com.dalvafen.bussiness.ad.IADListener;
import com.dalvafen.bussiness.ad.IADPlatform;
import com.dalvafen.http.log.collector.ADLogger;

/**
 * Base of the ad placements: the host's context, the platform, the host's listener and the ad log
 * record being filled (one record per event).
 */
public abstract class BaseAD {
    private final Context mContext;
    protected IADPlatform mPlatform;
    protected IADListener mListener;
    protected ADLogger mADLogCollector;

    public BaseAD(Context context, IADPlatform platform) {
        mContext = context;
        mPlatform = platform;
        initAdLogController();
    }

    public Context getContext() {
        return mContext;
    }

    public void setListener(IADListener listener) {
        mListener = listener;
    }

    /** Called from the host's onCreate, before the placement loads or shows. */
    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    /** The placement's position in the ad log: 1 splash, 2 native. */
    protected abstract int getPosition();

    /** Starts the next record. */
    protected void initAdLogController() {
        mADLogCollector = new ADLogger(getPosition());
        mADLogCollector.type(mPlatform.getLogTye());
    }
}
