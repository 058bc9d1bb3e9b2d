package com.dalvafen.bussiness.ad;

import android.view.ViewGroup;

/** A native ad placement as its host drives it. */
public interface INativeAd {
    void transformAdContainer(ViewGroup adContainer);

    void load();

    void show();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void destroy();
}
