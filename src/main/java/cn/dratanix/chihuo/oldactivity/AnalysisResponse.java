package cn.dratanix.chihuo.oldactivity;

import com.google.gson.annotations.SerializedName;

/** The answer to HostConfig.Api.uploadImage: foodsJson is a JSON array of the recognised dishes. */
public class AnalysisResponse {
    @SerializedName("status_code")
    public String statusCode;
    public String message, flag, picUrl, foodsJson;
}
