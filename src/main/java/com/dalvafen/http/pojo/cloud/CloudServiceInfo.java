package com.dalvafen.http.pojo.cloud;

import java.io.Serializable;

/** One cloud-storage service: its plan, its end date and the device channel it is bound to. */
public class CloudServiceInfo implements Serializable {
    private String name;
    private String end_time;
    private BindStatus bind_status;

    public String getName() {
        return name;
    }

    public String getEnd_time() {
        return end_time;
    }

    public BindStatus getBind_status() {
        return bind_status;
    }

    /** The device channel a service records; an unbound service has no eseeid. */
    public static class BindStatus implements Serializable {
        private String eseeid;
        private String dev_name;
        private int channel;

        public String getEseeid() {
            return eseeid;
        }

        public String getDev_name() {
            return dev_name;
        }

        public int getChannel() {
            return channel;
        }
    }
}
