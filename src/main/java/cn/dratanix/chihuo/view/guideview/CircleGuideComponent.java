/*
 * A guide hint carrying one fixed text, passed to the Component constructor.
 */
package cn.dratanix.chihuo.view.guideview;

public class CircleGuideComponent extends GuideBuilder.Component {
    public CircleGuideComponent() {
        super("点击这里，拍照识别食物的热量");
    }
}
