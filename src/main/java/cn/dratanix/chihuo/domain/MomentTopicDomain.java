package cn.dratanix.chihuo.domain;

/**
 * A topic put into a new moment's text as one unit.
 */
public class MomentTopicDomain {
    private String objectText;

    public String getObjectText() {
        return objectText;
    }

    public void setObjectText(String objectText) {
        this.objectText = objectText;
    }
}
