package com.dalvafen.http.pojo.cloud;

import java.io.Serializable;
import java.util.List;

/** The account's cloud-storage services, as the app API answers them. */
public class CloudServiceInfoList implements Serializable {
    private int count;
    private List<CloudServiceInfo> list;

    public int getCount() {
        return count;
    }

    public List<CloudServiceInfo> getList() {
        return list;
    }
}
