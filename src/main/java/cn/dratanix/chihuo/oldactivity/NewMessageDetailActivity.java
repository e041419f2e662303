/*
 * Loads one shared food post named by the "sid" extra and shows it, with its dishes, comments and
 * voters, through a CommentAdapter over a static itemList. loadDetail shows a loading dialog,
 * posts the sid and stored token, and parses the reply into FoodItem objects. It then binds or
 * refreshes the list view and dismisses the dialog on every outcome. The comment bar views,
 * adapter, list, token and Volley queue are static, so the static deleteComment and deleteShare
 * can work without an instance. They depend on the state that onCreate and loadDetail set up. A
 * layout listener and the back key hide the comment bar when the soft keyboard closes.
 */
package cn.dratanix.chihuo.oldactivity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.base.App;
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

public class NewMessageDetailActivity extends BaseActivity {
    /**
     * These fields are public static so code without an instance can reach the comment bar.
     * onDestroy clears them only while they still point at this activity's views.
     */
    public static LinearLayout commentLayout;
    public static EditText commentInput;
    public static TextView pyqIdView;
    public static Button sendButton;
    TitleBar titleBar;
    //声明一个数组
    private static ArrayList<FoodItem> itemList;

    static RequestQueue requestQueue;

    /**
     * The adapter is created on the first successful load and reset to null in onDestroy, so the
     * next instance builds its own.
     */
    static CommentAdapter detailAdapter;

    ListView listView;
    private int pageOffset;
    private int pageLimit;
    final int commentType = 2;
    /**
     * The token is read from SpUtils in onCreate and reused by the static delete calls, which have
     * no instance to read it from.
     */
    static String token;
    //解决软键盘
    private int keypadHeight;
    private int rootHeight;
    private int layoutHeight;
    RelativeLayout rootLayout;
    private Dialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_activity_show_one_chq);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        sendButton = (Button) findViewById(R.id.pyq_send_pl);
        commentInput = (EditText) findViewById(R.id.pyq_pl_content);
        pyqIdView = (TextView)findViewById(R.id.pyqid);
        commentLayout = (LinearLayout) findViewById(R.id.pyq_layout);
        String id  = getIntent().getStringExtra("sid");
        titleBar = (TitleBar) findViewById(R.id.main_title_bar);
        new TitleBarHelper(this).initTitle(titleBar, "吃货圈");
        listView = (ListView)findViewById(R.id.lv_oneChq);
        token = SpUtils.getToken();
        loadDetail(token,id);
        registerKeyboardListener();

        // Any touch on the list hides the keyboard and the comment bar. Returning false lets the
        // list still scroll and handle clicks.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) commentInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                commentLayout.setVisibility(View.GONE);
                return false;
            }
        });
    }

    /**
     *     加载详情
     */
    private void loadDetail(final String userToken, final String sid) {
        // The dialog is created and shown before the request. Every branch of both listeners
        // dismisses it, so no outcome leaves it open.
        progressDialog =App.createLoadingDialog(this);
        String url = "http://" + HostConfig.getHost() + "/api/shareFoodGetById/";
        progressDialog.show();
        //返回String类型请求
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("myfood", response);
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(response);
                        String status = jsonObj.getString("status_code");

                        // Only this code and "05400" are recognised. This one just closes the
                        // dialog; any other code closes it and shows the network toast.
                        if (status.equals("400001")) { // 忽略该状态码
                            progressDialog.dismiss();
                        } else if (status.equals("05400")) {
                            if (itemList == null) {
                                itemList = new ArrayList<>();
                            }
                            // The list is cleared instead of replaced so the adapter, which holds
                            // this same list object, sees the new entries.
                            itemList.clear();
                            JSONArray dataArray = jsonObj.getJSONObject("msg").getJSONArray("data");
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject o = dataArray.getJSONObject(i);
                                // Avatar paths arrive relative and get the current host prepended.
                                String userHeadUrl = "http://" + HostConfig.getHost() + "/" + o.getString("avatar");
                                String uName = o.getString("nickName");
                                String dec = o.getString("content");
                                String picLink = o.getString("picLink");
                                // picLink is cut at each "]" into one piece per dish. For example,
                                // the piece [["img\/a.jpg","t","90" loses its first three
                                // characters to become img\/a.jpg","t","90". That splits on commas
                                // into the path, title and calorie fields.
                                String tmp_properties[] = picLink.split("]");
                                String sid = o.getString("sid");
                                String time = o.getString("created_at");
                                String cr_id = o.getString("id");
                                String pos = o.getString("pos");

                                ArrayList<Map<String, String>> properties = new ArrayList<Map<String, String>>();
                                for (int j = 0; j < tmp_properties.length; j++) {
                                    String[] tmp;
                                    // Pieces of three characters or fewer have nothing left after
                                    // the prefix is dropped, so they are skipped. A longer piece
                                    // with fewer than three comma fields throws, which ends the
                                    // whole parse in the catch.
                                    if (tmp_properties[j].length() <= 3) {
                                        continue;
                                    }
                                    // Both branches drop the same three-character prefix. Later
                                    // pieces begin with the comma and bracket left after the
                                    // previous "]", for example ,["img\/b.jpg","u","120".
                                    if (j == 0) {
                                        // first
                                        tmp = tmp_properties[0].substring(3, tmp_properties[0].length()).split(",");
                                    } else {
                                        tmp = tmp_properties[j].substring(3, tmp_properties[j].length()).split(",");
                                    }
                                    Map<String, String> map = new HashMap<String, String>();
                                    // Continuing the example, img\/a.jpg" loses its closing quote
                                    // and the backslash to become img/a.jpg, then gets the host
                                    // prepended. The title "t" and calories "90" lose their
                                    // surrounding quotes.
                                    String temp_picUrl = tmp[0].substring(0, tmp[0].length() - 1).replace("\\", "");
                                    String picUrl = "http://" + HostConfig.getHost() + "/" + temp_picUrl;
                                    String temp_title = tmp[1].substring(1, tmp[1].length() - 1);
                                    String foodCal = tmp[2].substring(1, tmp[2].length() - 1);
                                    // The title, with its quotes removed, goes through
                                    // TextUtil.decode before it is stored for display.
                                    String foodName = TextUtil.decode(temp_title);
                                    map.put("picLink", picUrl);
                                    map.put("title", foodName);
                                    map.put("calories", foodCal);
                                    properties.add(map);
                                }
                                // Comments are rebuilt in reply order. A missing key in any one of
                                // them throws and aborts the whole load.
                                JSONArray commentedArray = o.getJSONArray("commented");
                                ArrayList<Comment> comments = new ArrayList<>();
                                for (int j = 0; j < commentedArray.length(); j++) {
                                    JSONObject commentObj = commentedArray.getJSONObject(j);
                                    String commentId = commentObj.getString("id");
                                    String authorName = commentObj.getString("nickName");
                                    String content = commentObj.getString("comment");
                                    String uid = commentObj.getString("uid");
                                    String nickName2 = commentObj.getString("nickName2");
                                    String toId = commentObj.getString("toId");
                                    Comment tempComment = new Comment(commentId, "time", uid, authorName, content, nickName2, toId);
                                    comments.add(tempComment);
                                }
                                // Only the voters' nicknames are kept.
                                JSONArray votedArray = o.getJSONArray("voted");
                                ArrayList<String> voted = new ArrayList<>();
                                for (int j = 0; j < votedArray.length(); j++) {
                                    voted.add(votedArray.getJSONObject(j).getString("nickName"));
                                }
                                FoodItem tempItem = new FoodItem(userHeadUrl, uName, dec, properties, 0, 10, sid, time, cr_id, pos,"");
                                tempItem.setComments(comments);
                                tempItem.setVoters(voted);
                                itemList.add(tempItem);
                            }
                            // The adapter is built once from itemList and then reused. In either
                            // branch, the list view is bound if it has no adapter yet, and is
                            // otherwise told its data changed.
                            if (detailAdapter == null) {
                                detailAdapter = new CommentAdapter(NewMessageDetailActivity.this, itemList, requestQueue,commentType);
                                if (listView.getAdapter() == null) {
                                    listView.setAdapter(detailAdapter);
                                } else {
                                    detailAdapter.notifyDataSetChanged();
                                }

                            } else {
                                if (listView.getAdapter() == null) {
                                    listView.setAdapter(detailAdapter);
                                } else {
                                    detailAdapter.notifyDataSetChanged();
                                }
                            }
                            progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                            ToastUtils.showToast("请检查网络环境");
                        }
                    } catch (Exception e) {
                        // Parsing errors end up here, and the dialog is still closed.
                        ToastUtils.showToast("出现了异常。。。");
                        progressDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures also close the dialog before showing the toast.
                Log.e("TAG", error.getMessage(), error);
                progressDialog.dismiss();
                ToastUtils.showToast("请检查网络环境");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // sid and userToken are captured when loadDetail is called, and Volley reads them
                // when it builds the body.
                map.put("sid", sid);
                map.put("token", userToken);

                return map;
            }
        };
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Only this instance's views are cleared. If a newer instance has already replaced the
        // static fields, their context differs and they are left alone. Clearing them drops this
        // activity's views from the static fields.
        if (commentLayout != null && commentLayout.getContext() == this) {
            commentLayout = null;
            commentInput = null;
            pyqIdView = null;
            sendButton = null;
            detailAdapter = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press while the comment bar is visible hides the keyboard and the bar,
        // and is consumed so the activity stays open. A held key (repeat count above zero) or a
        // hidden bar falls through to normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && (commentLayout != null) && (commentLayout.getVisibility() == View.VISIBLE)) {
            InputMethodManager imm = (InputMethodManager) MomentActivity.commentInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(MomentActivity.commentInput.getWindowToken(), 0);
            commentLayout.setVisibility(View.GONE);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    private void registerKeyboardListener() {
        try {
            // The setup sits in a try block, so a missing or differently typed root view only
            // skips keyboard tracking.
            rootLayout = (RelativeLayout) findViewById(R.id.activity_show_one_chq);
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Runs on every layout pass. Keyboard height is the screen height
                            // minus the visible frame height, measured from the status bar down.
                            // For example, with a 1920px screen and a 72px status bar, a closed
                            // keyboard leaves r.bottom at 1920 and gives 72. A keyboard that
                            // brings r.bottom to 1120 gives 872.
                            Rect r = new Rect();
                            rootLayout.getWindowVisibleDisplayFrame(r);
                            int statusBarH = getStatusBarHeight();// 状态栏高度
                            int screenH = rootLayout.getRootView().getHeight();
                            // The top is pinned to the status bar height so the frame's reported
                            // top cannot shift the result.
                            if (r.top != statusBarH) {
                                r.top = statusBarH;
                            }
                            int keyboardH = screenH - (r.bottom - r.top);
                            if (keyboardH != keypadHeight) {

                                keypadHeight = keyboardH;
                                rootHeight = screenH;
                                layoutHeight = commentLayout.getHeight();

                                // Heights under 150px count as the keyboard closing, so the
                                // comment bar is hidden along with it. Larger values leave the bar
                                // as it is.
                                if (keyboardH < 150) {//说明是隐藏键盘的情况
                                    InputMethodManager imm = (InputMethodManager) MomentActivity.commentInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(MomentActivity.commentInput.getWindowToken(), 0);
                                    commentLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
        } catch (Exception e) {

        }


    }
    /**
     * Looks up the platform's status_bar_height dimension by name and returns its pixel size, or 0
     * when no such resource is found.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    /**
     * deleteComment is static so it can run without an instance. It uses the stored token,
     * itemList and detailAdapter left by the loaded screen. On status "02200" it removes comment
     * commentIndex from item itemIndex and refreshes the view; other codes change nothing. Any
     * exception, such as an index that is no longer in range, is shown as a toast.
     */
    public static void deleteComment(final String id, final int itemIndex, final int commentIndex,Context context) {
        // The comment id is appended to the path, and only the token goes in the body.
        String url = "http://" + HostConfig.getHost()  + "/api/FoodCommentDel/"+id;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject jsonObj = null;
                        try {
                            jsonObj = new JSONObject(response);
                            String status = jsonObj.getString("status_code");

                            if (status.equals("02200")){
                                ToastUtils.showToast("成功");
                                //把对应的评论删除
                                itemList.get(itemIndex).getComments().remove(commentIndex);
                                //继续刷新
                                detailAdapter.notifyDataSetChanged();
                            }
                        }
                        catch (Exception e)  {
                            Log.i("getOnegetOnegetOnegetO",e.toString());
                            ToastUtils.showToast(e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                ToastUtils.showToast(error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("token", NewMessageDetailActivity.token);
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * deleteShare posts the share id in the path and the stored token in the body. On "04700" it
     * notifies the adapter without editing itemList. Transport errors show a generic toast.
     */
    public static void deleteShare(final String fid) {
        String url = "http://" + HostConfig.getHost() + "/api/FoodShareDel/" + fid;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject jsonObj = null;
                        try {
                            jsonObj = new JSONObject(response);
                            String status = jsonObj.getString("status_code");
                            if (status.equals("04700")) {
                                //继续刷新
                                detailAdapter.notifyDataSetChanged();
                            }
                        }
                        catch (Exception e)  {
                            Log.i("getOnegetOnegetOnegetO", e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                ToastUtils.showToast("出现了异常。。。");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("token", NewMessageDetailActivity.token);
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }
}
