/*
 * Shows a list of messages in a ListView backed by MsgAdapter. The messages come from the caller,
 * or from the server when the caller passes none. onCreate binds the given list first. If that
 * list has entries, their ids go to the read-marking endpoint; otherwise loadNewMessages posts the
 * stored token and rebinds the view with a new, filtered list. Both requests use one static Volley
 * queue shared by every instance of this activity. Tapping a message whose msgtype is not "2"
 * opens NewMessageDetailActivity with that message's xid and closes this screen.
 */
package cn.dratanix.chihuo.oldactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.oldactivity.config.HostConfig;
import cn.dratanix.chihuo.util.ToastUtils;
import cn.dratanix.chihuo.util.SpUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewMessageActivity extends BaseActivity {
    ListView msgListView;
    ArrayList<Msg> msgList;
    MsgAdapter msgAdapter;

    private TitleBar titleBar;
    static RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_activity_show_msg);
        // The queue is created only once. It uses the application context because the static queue
        // outlives any single activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        titleBar = (TitleBar) findViewById(R.id.main_title_bar);
        new TitleBarHelper(this).initTitle(titleBar, "消息");

        // The caller must supply a "list_msg" extra whose first element is itself the message
        // list. That inner list may be null or empty, and the checks below send both cases to a
        // server fetch.
        msgList  = (ArrayList<Msg>) getIntent().getExtras().getParcelableArrayList("list_msg").get(0);
        msgListView = (ListView) findViewById(R.id.lv_msg);
        // The adapter is bound before any request is sent, so loadNewMessages can later replace it
        // instead of installing the first one.
        msgAdapter = new MsgAdapter(NewMessageActivity.this,msgList);
        msgListView.setAdapter(msgAdapter);
        if(null!=msgList) {
            if(msgList.size()!=0) {
                // Ids are joined with a trailing comma. For example, messages with ids 12 and 15
                // give "12,15,", and markMessagesRead sends that string unchanged as the id
                // parameter.
                String ids = "";
                for(int i=0;i<msgList.size();i++){
                    ids +=msgList.get(i).getId()+",";
                }
                markMessagesRead(ids);
            } else {
                loadNewMessages();
            }
        } else {
            loadNewMessages();
        }
        msgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //传递数据
                Msg msgItem = (Msg) parent.getAdapter().getItem(position);
                // Messages of msgtype "2" stay on this screen. Any other type opens the detail
                // view keyed by its xid, and finish() takes this list off the back stack.
                if(!msgItem.getMsgtype().equals("2")){
                    String  sid = msgItem.getXid();
                    Intent intent = new Intent();
                    intent.setClass(NewMessageActivity.this, NewMessageDetailActivity.class);
                    intent.putExtra("sid",sid);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Posts the token and the comma-joined ids to the read-marking endpoint. A network failure is
     * logged and shown as a toast. The reply does not change the list or the view.
     */
    private void markMessagesRead(final String ids) {
        String url = "http://" + HostConfig.getHost()  + "/api/setReadMsg/";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("myfood", response);
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(response);
                        jsonObj.getString("status_code");
                    } catch (Exception e) {
                    }
                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                ToastUtils.showToast("请检查网络环境");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The token is read when Volley builds the request body, not when the request
                // object is created.
                String token = SpUtils.getToken();
                Map<String, String> map = new HashMap<String, String>();
                map.put("token",token);
                map.put("id",ids);
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }
    /**
     * Requests all new messages with a pages value of "10000". For the recognised status it
     * replaces msgList with only the entries whose msgtype is "2".
     */
    private void loadNewMessages() {
        String url = "http://" + HostConfig.getHost()  + "/api/getNewMsg/";
        //返回String类型请求
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject jsonObj = null;
                        // Malformed JSON or any missing field lands in the catch below, which logs
                        // the error and shows a load-failure toast. Any other status code leaves
                        // the list and view untouched.
                        try {
                            jsonObj = new JSONObject(response);
                            String status = jsonObj.getString("status_code");

                            if (status.equals("05100") && !status.equals("400001")) { //查看消息结果
                                jsonObj.getString("newCount");
                                msgList = new ArrayList<>();
                                JSONArray msgDataArray = jsonObj.getJSONObject("msg").getJSONArray("data");
                                for (int i = 0; i < msgDataArray.length(); i++) {
                                    JSONObject o = msgDataArray.getJSONObject(i);
                                    String id = o.getString("id");
                                    String msg = o.getString("msg");
                                    String msgtype = o.getString("msgtype");
                                    String pid = o.getString("pid");
                                    String picLink = o.getString("picLink");
                                    String xid = o.getString("xid");
                                    String seen = o.getString("seen");
                                    String created_at = o.getString("created_at");
                                    Msg tempMsg = new Msg(id, msg, msgtype, pid, picLink, xid, seen, created_at);
                                    // Only type "2" messages are kept. The click listener in
                                    // onCreate does nothing for this type, so entries loaded here
                                    // never open a detail view.
                                    if(msgtype.equals("2")){
                                        msgList.add(tempMsg);
                                    }
                                    // A new adapter is created and bound on every pass, so the
                                    // view ends up showing the full filtered list. An empty data
                                    // array binds nothing and keeps the adapter from onCreate.
                                    msgAdapter = new MsgAdapter(NewMessageActivity.this, msgList);
                                    msgListView.setAdapter(msgAdapter);
                                }
                            }
                        } catch (Exception e) {
                            Log.i("getOnegetOnegetOnegetO",e.toString());
                            ToastUtils.showToast("消息加载失败，请稍后重试");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showToast("请检查网络环境是否良好");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("token", SpUtils.getToken());
                map.put("pages", "10000");
                map.put("type", "all");
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }

}
