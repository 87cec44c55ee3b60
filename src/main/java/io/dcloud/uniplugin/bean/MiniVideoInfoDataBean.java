/*
 * Receives the video-info answer that VideoViewModel's Gson parse fills by field name; once code
 * is 0, only datas.info is passed to the callback.
 */
package io.dcloud.uniplugin.bean;

/**
 * The answer of getVideoInfo.
 */
public class MiniVideoInfoDataBean {
    public int code;
    public String msg;
    public DatasDTO datas;

    public static class DatasDTO {
        public InfoDTO info;

        public static class InfoDTO {
            public String id;
            public int is_like;
            public String likes_num;
            public String comment_num;
            public String member_avatar;
        }
    }
}
