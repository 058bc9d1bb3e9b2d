/*
 * Loads the demo centre's list through the device controller. The answer arrives on the HTTP
 * worker thread, is grouped into a new map, and is published by swapping a volatile reference. The
 * getters read whatever map is current. A published map is never changed afterwards, so readers
 * see it whole.
 */
package com.dalvafen.modulelist.manager;

import android.content.Context;

import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.DemosInfo;
import com.dalvafen.http.pojo.device.DemosInfoList;
import com.dalvafen.modulelist.listener.OnListChangedListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The demo centre's list, loaded from the app API: the sections (video types) in the order the
 * server gives them, each with its icon and demos. A failed refresh keeps the last list.
 */
public class DemoListManager {
    private volatile Map<String, List<DemosInfo>> mSections = new LinkedHashMap<>();
    private volatile Map<String, String> mIcons = new LinkedHashMap<>();

    public void refresh(final OnListChangedListener listener, Context context) {
        OpenAPIManager.getInstance().getDeviceController().getDemoList(DemosInfoList.class,
                new JAResultListener<Integer, DemosInfoList>() {
                    @Override
                    public void onResultBack(Integer code, DemosInfoList result, IOException e) {
                        // Code 1 is only given with a non-null result, so getList() is safe to
                        // call here.
                        if (code == 1 && result.getList() != null) {
                            // Sections keep first-seen order. For example, types A, B, A give
                            // A=[d1, d3] and B=[d2]. A null video_type becomes a key of its own.
                            Map<String, List<DemosInfo>> sections = new LinkedHashMap<>();
                            for (DemosInfo info : result.getList()) {
                                List<DemosInfo> demos = sections.get(info.getVideo_type());
                                if (demos == null) {
                                    demos = new ArrayList<>();
                                    sections.put(info.getVideo_type(), demos);
                                }
                                demos.add(info);
                            }
                            mSections = sections;
                            if (result.getIcons() != null) {
                                // An answer without icons leaves the previous icons in place.
                                mIcons = result.getIcons();
                            }
                        }
                        // The listener is called on failure too, and on the worker thread, always
                        // with entrance 0 and not as a load-more.
                        if (listener != null) {
                            listener.onRefreshCompleted(0, false);
                        }
                    }
                });
    }

    public List<String> getVideoSectionList() {
        // A copy, so callers may change it without touching the stored sections.
        return new ArrayList<>(mSections.keySet());
    }

    public String getVideoSectionIcon(String section) {
        // Null for a section that has no icon.
        return mIcons.get(section);
    }

    public List<DemosInfo> getDemosOfSection(String section) {
        List<DemosInfo> demos = mSections.get(section);
        // A known section returns the stored list itself, not a copy. An unknown one returns a new
        // empty list.
        return demos != null ? demos : new ArrayList<DemosInfo>();
    }
}
