/*
 * Guide component passing its hint text, which says today's calorie intake appears here.
 */
package cn.dratanix.chihuo.view.guideview;

public class RoundRectGuideComponent extends GuideBuilder.Component {
    public RoundRectGuideComponent() {
        super("这里显示今天已摄入的热量");
    }
}
