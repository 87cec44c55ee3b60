/*
 * Mirrors the comment answer as public fields for a JSON parser to fill: the envelope, its comment
 * rows and a paging flag.
 */
package io.dcloud.uniplugin.bean;

import java.util.List;

/**
 * The answer of videoCommentList: one page of comments.
 */
public class MiniVideoCommonDataBean {
    public int code;
    public String msg;
    public DatasDTO datas;

    public static class DatasDTO {
        public List<ListDTO> list;
        public PagedDTO paged;

        public static class ListDTO {
            public String member_name;
            public String content;
        }

        public static class PagedDTO {
            public boolean hasmore;
        }
    }
}
