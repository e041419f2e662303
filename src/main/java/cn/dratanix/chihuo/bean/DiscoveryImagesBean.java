/*
 * Holds a list of image entries, each with an image URL, a link URL and a title.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

public class DiscoveryImagesBean {


    public int code;
    public String status_code;
    public List<MsgBean> msg;

    public static class MsgBean {

        public int id;
        public String imgUrl;
        public String linkUrl;
        public String title;
    }
}
