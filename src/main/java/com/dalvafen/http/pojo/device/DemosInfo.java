package com.dalvafen.http.pojo.device;

/**
 * One demo video of the demo centre: the shared device (UID, channel) or, with ddns_mode 2, a
 * video at url; its section (video_type), title and play count.
 */
public class DemosInfo {
    private String shareid;
    private String UID;
    private int channelid;
    private int ddns_mode;
    private String url;
    private String title;
    private String video_type;
    private int playcount;

    public String getShareid() {
        return shareid;
    }

    public String getUID() {
        return UID;
    }

    public int getChannelid() {
        return channelid;
    }

    public int getDdns_mode() {
        return ddns_mode;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_type() {
        return video_type;
    }

    public int getPlaycount() {
        return playcount;
    }

    public void setPlaycount(int playcount) {
        this.playcount = playcount;
    }
}
