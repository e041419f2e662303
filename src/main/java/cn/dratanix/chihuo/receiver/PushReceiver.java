/*
 * Handles the JPush broadcasts delivered to the app and picks a branch by the intent action. A
 * registration ID triggers setting the push alias from the stored user ID. Opening a notification
 * starts the screen named by the "open" field in the push's extra JSON, first launching
 * MainActivity when the app is not running. Other actions are only logged, each through
 * extrasToString, which flattens the extras into readable text.
 */
package cn.dratanix.chihuo.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.ArticleDetailActivity;
import cn.dratanix.chihuo.activity.DrinkWaterActivity;
import cn.dratanix.chihuo.activity.MainActivity;
import cn.dratanix.chihuo.util.AppUtils;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class PushReceiver extends BroadcastReceiver {
    private final String tag = "PushReceiver";
    /**
     * Replaced with a fresh builder on each showNotification call, so no settings carry over
     * between notifications.
     */
    private NotificationCompat.Builder notificationBuilder;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The extras are logged before any branch, so every action, including unhandled ones,
        // leaves a full dump of its data.
        LogUtil.e(tag, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + extrasToString(bundle));
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            LogUtil.e(tag, "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
            // The alias can only be bound once a registration ID exists, which is why it is set
            // here rather than at app start.
            setPushAlias(context);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            LogUtil.e(tag, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            LogUtil.e(tag, "接收到推送下来的通知");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogUtil.e(tag, "[MyReceiver] 用户点击打开了通知");
            //打开自定义的Activity
            if (AppUtils.isAppRunning(context, "cn.dratanix.chihuo")) {
                LogUtil.e(tag, "App存活");
                startActivityFromExtras(context, bundle);
            } else {
                // MainActivity is started first so that the screen opened next sits on top of it
                // and going back lands in the app's main screen.
                Intent launch = new Intent(context, MainActivity.class);
                launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(launch);
                startActivityFromExtras(context, bundle);
                LogUtil.e(tag, "App不存活");
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            LogUtil.e(tag, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // The default of false is used when the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            LogUtil.e(tag, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            LogUtil.e(tag, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Reads "open" from the extra JSON to choose the screen. For example,
     * {"open":"2","article":"15"} opens ArticleDetailActivity with linkUrl set to baseUrl +
     * "api/subject_detail/15". Any value other than "1" or "2" leaves intent null, and nothing is
     * started.
     */
    private void startActivityFromExtras(Context context, Bundle bundle) {
        String jsonStr = bundle.getString(JPushInterface.EXTRA_EXTRA);
        String open = JsonUtil.getJsonValue(jsonStr, "open");
        Intent intent = null;
        if ("1".equals(open)) {//跳转到喝水
            intent = new Intent(context, DrinkWaterActivity.class);
            // NEW_TASK is required because the context of a receiver is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The whole push bundle is passed on, so DrinkWaterActivity can read the same extras.
            intent.putExtras(bundle);
        } else if ("2".equals(open)) {//跳转到网页
            String article = JsonUtil.getJsonValue(jsonStr, "article");
            intent = new Intent(context, ArticleDetailActivity.class);
            intent.putExtra("linkUrl", BuildConfig.baseUrl + "api/subject_detail/" + article);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    private void showNotification(String content, Context context) {
        notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setPriority(Notification.PRIORITY_MIN);
        Intent intent = new Intent(context, DrinkWaterActivity.class);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending intent with the same
        // request code and intent before this one is created.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setSmallIcon(R.mipmap.app_logo);
        notificationBuilder.setTicker("健康吃货");
        notificationBuilder.setContentTitle("健康吃货");
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setContentText(content);
        Notification notification = notificationBuilder.build();
        // Assigning flags replaces every flag the builder set, leaving only FLAG_AUTO_CANCEL, so
        // tapping dismisses the notification whatever setAutoCancel was given.
        notification.flags = Notification.FLAG_AUTO_CANCEL;//点击后自动取消
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed ID 1 makes each new notification replace the previous one instead of stacking.
        manager.notify(1, notification);
    }

    // 设置别名
    private void setPushAlias(Context context) {
        String RegistrationID = JPushInterface.getRegistrationID(context);
        LogUtil.e(tag, RegistrationID);
        if (!TextUtils.isEmpty(RegistrationID)) {
            // The alias is the stored userID as text. If no user ID was saved, the default -1
            // gives the alias "-1".
            JPushInterface.setAlias(context, String.valueOf(SpUtils.getInt("userID", -1)), new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    // A result code of 0 is success, and s holds the alias that was set.
                    if (i == 0) {
                        LogUtil.e(tag, "第一次设置极光别名成功了");
                        LogUtil.e(tag, s);
                    }
                }
            });
        }
    }

    // 打印所有的 intent extra 数据
    private String extrasToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each key is read with a getter that matches its type: the notification ID as int, the
        // connection state as boolean, the extra as JSON and everything else as a string.
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    LogUtil.w(tag, "This message has no Extra data");
                    // An empty extra adds nothing to the output, and the loop moves on to the next
                    // key.
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    // Each JSON field becomes its own line, tagged with the outer key.
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // On a parse error only a warning is logged, and that key adds nothing to the
                    // result.
                    LogUtil.w(tag, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

}
