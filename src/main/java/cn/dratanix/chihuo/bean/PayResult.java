package cn.dratanix.chihuo.bean;

import java.util.Map;

/**
 * The result map of an Alipay payment; resultStatus "9000" is a payment made.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> raw) {
        resultStatus = raw.get("resultStatus");
        result = raw.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
