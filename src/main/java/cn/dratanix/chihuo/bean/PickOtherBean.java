/*
 * Holds the pick-other-food response. msg groups two lists: circleTopic entries with topic text,
 * picture, state and joinCount, and goodArticle entries with title, dis and imgUrl. None of the
 * classes has any behaviour.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

/**
 * 挑选其他的食物的获取数据实体类
 */

public class PickOtherBean {

    public String status_code;
    public MsgBean msg;
    public int code;

    public static class MsgBean {
        public List<CircleTopicBean> circleTopic;
        public List<GoodArticleBean> goodArticle;

        public static class CircleTopicBean {

            public String describe;
            public String created_at;
            public String picture;
            public String topic;
            public int state;
            /**
             * type is declared as Object, so callers must check its runtime type before using it.
             */
            public Object type;
            public int joinCount;
            public int id;
        }

        public static class GoodArticleBean {

            public int id;
            public String dis;
            public String title;
            public String imgUrl;
        }
    }
}
