package cn.dratanix.chihuo.bean;

/**
 * A row of the landDivide table: an area's code, name and the code of the area it belongs to.
 */
public class LandDivideBean {

    private String code;
    private String name;
    private String superior;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSuperior(String superior) {
        this.superior = superior;
    }
}
