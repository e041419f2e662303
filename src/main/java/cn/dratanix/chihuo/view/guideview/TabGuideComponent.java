/*
 * Guide component passing its hint text: tap here to record meals, sport, weight or moments.
 */
package cn.dratanix.chihuo.view.guideview;

public class TabGuideComponent extends GuideBuilder.Component {
    public TabGuideComponent() {
        super("点击这里，快速记录饮食、运动、体重和发动态");
    }
}
