/*
 * Gson fills these strings from the answer's code, msg and status_code fields.
 */
package cn.dratanix.chihuo.oldactivity;

import com.google.gson.annotations.SerializedName;

/** The answer to HostConfig.Api.uploadFood. */
public class UploadResponse {
    public String code, msg;
    @SerializedName("status_code")
    public String statusCode;
}
