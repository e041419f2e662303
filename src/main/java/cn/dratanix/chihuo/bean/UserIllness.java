/*
 * Response whose msg is a list of plain strings.
 */
package cn.dratanix.chihuo.bean;

import java.util.List;

public class UserIllness {

    public int code;
    public String status_code;
    public List<String> msg;
}
