package com.dalvafen.http.pojo.device;

import java.util.List;
import java.util.Map;

/** The app API's demo list: the icon of each section (video_type) and the demos in order. */
public class DemosInfoList {
    private Map<String, String> icons;
    private List<DemosInfo> list;

    public Map<String, String> getIcons() {
        return icons;
    }

    public List<DemosInfo> getList() {
        return list;
    }
}
