/*
 * A feed entry with getters only; Tiktok2Adapter uses getVideo_url as the page's URL and as the
 * preload task key.
 */
package io.dcloud.uniplugin.bean;

/**
 * One video of the host's list.
 */
public class MyVideoBean {
    private String id;
    private String video_url;

    public String getId() {
        return id;
    }

    public String getVideo_url() {
        return video_url;
    }
}
