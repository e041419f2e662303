/*
 * Shows one user's food-sharing feed. On create it builds a list that starts with a fixed first
 * item, then, if a token is saved, POSTs for a page of posts. Each post is parsed into a FoodItem
 * with its pictures, comments and likers, and the list is handed to a CommentAdapter. A status
 * code that calls for a new token sends the old token to a refresh endpoint, which on success
 * repeats the fetch; pull-down reloads the first page and pull-up follows the server's next-page
 * link. The token, queue, list, adapter and comment-box views are static so the static delete
 * methods can reach them, and onDestroy clears them.
 */
package cn.dratanix.chihuo.oldactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import cn.dratanix.chihuo.activity.LoginActivity;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.oldactivity.config.HostConfig;
import cn.dratanix.chihuo.util.ToastUtils;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.view.PullToRefreshLayout;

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

/**
 * 个人朋友圈
 */
public class SelfMomentActivity extends BaseActivity {
    private ListView listView;
    /**
     * Token used by every request here, including the static delete methods; loadMoments reloads
     * it from SpUtils and a successful token refresh overwrites it.
     */
    static String cachedToken;
    RelativeLayout bodyLayout;
    /**
     * These comment-box views are static and public so code outside this instance can reach them;
     * onDestroy nulls them only while they still belong to this activity's layout.
     */
    public static LinearLayout commentLayout; // 评论菜单
    public static EditText commentInput;      // 评论输入框
    public static TextView commentIdView;     // 评论id
    public static Button sendButton;

    /**
     * One queue, made with the application context when the class loads, is shared by the fetch,
     * refresh and both static delete requests.
     */
    static RequestQueue requestQueue = Volley.newRequestQueue(App.getContext());
    /**
     * Passed unchanged to every CommentAdapter this class creates.
     */
    private int listMode = 0;
    /**
     * refreshMode and loadMoreMode are the two action values fetchMoments accepts: refresh
     * rebuilds the list from page one, load more appends the page named by nextPageUrl.
     */
    private int refreshMode = 1; // 刷新
    private int loadMoreMode = 2; // 加载更多
    /**
     * Set from msg.next_page_url after each successful fetch; load more stops when it holds the
     * text "null".
     */
    private String nextPageUrl = "";
    private TitleBar titleBar;  // 头部

    /**
     * Read from the "userid" intent extra; the value "-1" makes fetchMoments send the logged-in
     * user's saved id instead.
     */
    String userId = ""; // 个人朋友圈的id
    static CommentAdapter foodAdapter;  //  朋友圈适配器
    /**
     * Shared with the adapter, so changes made here or in deleteComment show after
     * notifyDataSetChanged.
     */
    private static ArrayList<FoodItem> moments; // 朋友圈列表

    /**
     * 评论框高度计算
     */
    private int rootHeight;            // 软键盘根布局高度
    /**
     * Last computed keyboard height; a layout pass that yields the same value returns early, so
     * the hide logic runs only when the height changes.
     */
    private int keyboardHeight;        // 软键盘高度
    private int commentLayoutHeight;   // 评论框
    private int reservedIndex;
    private int reservedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_activity_chq);
        // userId must be set before initViews, because the adapter and the request parameters both
        // read it.
        userId = getIntent().getStringExtra("userid");

        listView = (ListView) findViewById(R.id.lv_pyq);

        sendButton = (Button) findViewById(R.id.pyq_send_pl);
        commentInput = (EditText) findViewById(R.id.pyq_pl_content);
        commentIdView = (TextView) findViewById(R.id.pyqid);
        // These views must be found before initViews and setupListeners, since the touch, key and
        // layout handlers all use them.
        commentLayout = (LinearLayout) findViewById(R.id.pyq_layout);

        //初始化
        initViews();

        // Any touch on the list hides the keyboard and the comment box; returning false lets the
        // list still scroll and handle clicks.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                InputMethodManager imm = (InputMethodManager) commentIdView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(commentIdView.getWindowToken(), 0); //强制隐藏键盘
                commentLayout.setVisibility(View.GONE);
                return false;
            }
        });

        // Registers the keyboard layout listener and the pull-to-refresh handler; the list and
        // adapter already exist by this point.
        setupListeners();
    }

    public void initViews() {
        try {
            // Builds a fresh list with one fixed first item (sid "-1", no food list) before any
            // data loads, so the adapter has something to show at once.
            moments = new ArrayList<>();
            // 第一条模拟条目
            FoodItem moment = new FoodItem("http://img.redocn.com/sheying/20150414/zaliangwaipocai_4128836_small.jpg",
                    "张三", "今天天气不错...", null, 1, 0, "-1", "", "", "", "");

            moments.add(moment);
            foodAdapter = new CommentAdapter(this, moments, requestQueue, listMode, userId);

            listView.setAdapter(foodAdapter);

            titleBar = (TitleBar) findViewById(R.id.main_title_bar);
            titleBar.setTitle("吃货圈");
            titleBar.setTitleColor(getResources().getColor(R.color.white));
            titleBar.setBackgroundColor(getResources().getColor(R.color.main_color));

            titleBar.setLeftText("返回");
            titleBar.setLeftTextColor(getResources().getColor(R.color.white));
            titleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            // Starts the first load; any exception here, including from view setup, is caught and
            // shown as a toast.
            loadMoments(); // 加载动态
        } catch (Exception ex) {
            ToastUtils.showToast(ex.toString());
        }
    }

    /**
     * Without a saved token it asks the user to log in; with one it fetches page one in refresh
     * mode.
     */
    private void loadMoments() {
        cachedToken = SpUtils.getToken();
        if (cachedToken.equals("")) {
            showLoginDialog();
        } else {
            fetchMoments(cachedToken, refreshMode); // 刷新页面
        }
    }

    /**
     * 登陆弹框
     */
    private void showLoginDialog() {
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setIcon(android.R.drawable.ic_dialog_info);
        ab.setTitle("提示");
        ab.setMessage("您还没有登录或注册，点击确定去登录或注册。");
        // Not cancelable, so it closes only through one of its two buttons; cancel just closes it
        // without starting anything.
        ab.setCancelable(false);

        ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                Intent intent = new Intent();
                intent.setClass(SelfMomentActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
        ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });

        ab.create().show();
    }

    /**
     * 获取朋友圈数据
     *
     * @param token
     * @param action 刷新/加载更多
     */
    private void fetchMoments(final String token, final int action) {
        // Default URL for page one; in load-more mode it is replaced by nextPageUrl, and when that
        // holds "null" the method returns without sending a request.
        String url = "http://" + HostConfig.getHost() + "/api/shareFoodGetOwner/";
        if (action == loadMoreMode && !nextPageUrl.equals("null")) {
            url = nextPageUrl;
        } else if (action == loadMoreMode) {
            return;
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override  // 刷新
            public void onResponse(String response) {
                Log.i("myfood", response);
                // 刷新朋友圈
                try {
                    JSONObject json = new JSONObject(response);
                    // Only two codes are handled: the token-expired code starts refreshToken with
                    // the old token, and the success code parses the page. Any other code is
                    // ignored.
                    String status = json.getString("status_code");

                    if (status.equals("400001")) { // token 刷新
                        refreshToken(token);
                    } else if (status.equals("02400")) { // 响应成功
                        // The list is null only after onDestroy cleared the statics; then a new
                        // list, fixed item and adapter are made and attached.
                        if (moments == null) {
                            moments = new ArrayList<>();
                            FoodItem moment = new FoodItem(
                                    "",
                                    "张三", "今天天气不错...", null, 1, 0, "-1", "", "", "", "");
                            moments.add(moment);
                            foodAdapter = new CommentAdapter(SelfMomentActivity.this, moments, requestQueue, listMode, userId);
                            foodAdapter.setUserId(userId);
                            listView.setAdapter(foodAdapter); // 个人模式
                        } else if (action == refreshMode) {
                            // A refresh empties the list and re-adds the fixed item, so the page's
                            // posts always start at position 1. Load more skips this and appends.
                            moments.clear();

                            FoodItem moment = new FoodItem(
                                    "",
                                    "张三", "今天天气不错...", null, 1, 0, "-1", "", "", "", "");
                            moments.add(moment);
                        }
                        JSONObject msg = json.getJSONObject("msg");
                        nextPageUrl = msg.getString("next_page_url");
                        JSONArray data = msg.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject dataObj = data.getJSONObject(i);
                            String avatar = dataObj.getString("avatar");
                            String userName = dataObj.getString("nickName");
                            String content = dataObj.getString("content");
                            // Splitting the picLink text on "]" gives one segment per picture. For
                            // example [["img\/1.jpg","Rice","120"],["img\/2.jpg","Tea","5"]] gives
                            // [["img\/1.jpg","Rice","120" and ,["img\/2.jpg","Tea","5"; the empty
                            // trailing parts are dropped by split.
                            String picLink[] = dataObj.getString("picLink").split("]");

                            String sid = dataObj.getString("sid");
                            String time = dataObj.getString("created_at");
                            String creatorId = dataObj.getString("id");

                            ArrayList<Map<String, String>> foodList = new ArrayList<>();
                            String foodFields[] = null;
                            for (int j = 0; j < picLink.length; j++) {
                                // Segments of three characters or fewer hold no picture data and
                                // are skipped; for example an empty picLink gives an empty food
                                // list.
                                if (picLink[j].length() <= 3) {
                                    continue;
                                }
                                if (j == 0) {
                                    // Both branches drop the first three characters ([[" or ,["),
                                    // so "img\/1.jpg","Rice","120" splits on commas into three
                                    // quoted fields.
                                    foodFields = picLink[0].substring(3, picLink[0].length()).split(",");

                                } else {
                                    foodFields = picLink[j].substring(3, picLink[j].length()).split(",");
                                }
                                Map<String, String> food = new HashMap<>();
                                // Removes the trailing quote and the JSON escape backslashes:
                                // img\/1.jpg" becomes img/1.jpg, which is then prefixed with the
                                // host URL.
                                String picUrl = foodFields[0].substring(0, foodFields[0].length() - 1).replace("\\", "");
                                picUrl = "http://" + HostConfig.getHost() + "/" + picUrl;
                                // Title and calorie text lose their surrounding quotes, so "Rice"
                                // becomes Rice and "120" becomes 120; the title is also passed
                                // through TextUtil.format.
                                String title = TextUtil.format(foodFields[1].substring(1, foodFields[1].length() - 1));
                                String calorie = foodFields[2].substring(1, foodFields[2].length() - 1);

                                food.put("picLink", picUrl);
                                food.put("title", title);
                                food.put("calories", calorie);
                                foodList.add(food);
                            }

                            JSONArray commentArray = dataObj.getJSONArray("commented");
                            ArrayList<Comment> comments = new ArrayList<>();
                            for (int k = 0; k < commentArray.length(); k++) {
                                JSONObject commentObj = commentArray.getJSONObject(k);
                                String commentId = commentObj.getString("id");
                                String authorName = commentObj.getString("nickName");
                                String commentText = commentObj.getString("comment");
                                String uid = commentObj.getString("uid");
                                String replyName = commentObj.getString("nickName2");
                                String toId = commentObj.getString("toId");

                                // The comment's time field is the literal "time"; the server's
                                // comment objects are not read for a date here.
                                Comment comment = new Comment(commentId, "time", uid, authorName, commentText, replyName, toId);
                                comments.add(comment);
                            }

                            //Voted 赞
                            JSONArray vots = dataObj.getJSONArray("voted");
                            ArrayList<String> voters = new ArrayList<>();
                            for (int m = 0; m < vots.length(); m++) {
                                // Only each liker's nickname is kept, in server order.
                                voters.add(vots.getJSONObject(m).getString("nickName"));
                            }

                            // Each post uses listMode 0 and 10 in the two int slots, where the
                            // fixed first item uses 1 and 0.
                            FoodItem moment = new FoodItem(avatar,
                                    userName, content, foodList, 0, 10, sid, time, creatorId, "", "");
                            moment.setComments(comments);
                            moment.setVoters(voters);
                            moments.add(moment);
                        }
                        // The adapter is null only if deleted statics left it so; then a new
                        // adapter is made but not attached here. Otherwise it is attached if the
                        // list has none, or notified of the changed data.
                        if (foodAdapter == null) {
                            foodAdapter = new CommentAdapter(SelfMomentActivity.this, moments, requestQueue, listMode, userId);
                            foodAdapter.setUserId(userId);
                        } else {
                            if (listView.getAdapter() == null) {
                                listView.setAdapter(foodAdapter);
                            } else {
                                foodAdapter.notifyDataSetChanged(); // 通知适配器 list 已改变
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse errors, such as a missing key, end the loop. Posts already added stay
                    // in the list but the adapter is not notified.
                    ToastUtils.showToast("错误" + e.toString());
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
                // Asks for 15 posts per page; the id is the viewed user's id, or the saved
                // "userID" (default 0) when userId is "-1".
                map.put("pages", "15");
                map.put("token", token);
                if (userId.equals("-1")) {
                    map.put("id", "" + SpUtils.getInt("userID", 0));
                } else {
                    map.put("id", userId);
                }
                return map;
            }
        };
        // Volley runs the request off the main thread and delivers both callbacks on the main
        // thread, so the list and adapter can be changed there.
        requestQueue.add(stringRequest);
    }

    /**
     * token 刷新
     *
     * @param token
     */
    public void refreshToken(final String token) {
        String url = "http://" + HostConfig.getHost() + "/api/refreshToken/";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override  // 刷新
            public void onResponse(String response) {
                try {
                    // 刷新朋友圈
                    JSONObject json = new JSONObject(response);
                    String status = json.getString("status_code");
                    // Only this success code stores the new token and repeats the fetch in refresh
                    // mode; other codes and failures show nothing or a toast.
                    if (status.equals("01800")) {  //token刷新成功
                        String newtoken = json.getString("token").toString();
                        cachedToken = newtoken;
                        fetchMoments(newtoken, refreshMode);
                    }
                } catch (Exception e) {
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
                map.put("token", token);
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Other instances of this activity may have set the shared statics to their own views;
        // clearing them only when they still hold this layout's view avoids wiping another live
        // instance's state.
        if (commentLayout == findViewById(R.id.pyq_layout)) {
            commentLayout = null;
            commentInput = null;
            commentIdView = null;
            sendButton = null;
            foodAdapter = null;
            moments = null;
        }
        super.onDestroy();
    }

    /**
     * 返回键：评论框显示时先隐藏键盘和评论框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press while the comment box is showing only hides the keyboard and box and
        // is consumed; otherwise the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && commentLayout!=null && commentLayout.getVisibility() == View.VISIBLE) {
            InputMethodManager imm = (InputMethodManager) commentIdView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(commentIdView.getWindowToken(), 0); //强制隐藏键盘
            commentLayout.setVisibility(View.GONE);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 监听键盘操作，计算高度，调整评论框
     */
    private void setupListeners() {
        bodyLayout = (RelativeLayout) findViewById(R.id.bodyLayout);
        bodyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The keyboard height is the root view height minus the visible frame height. For
                // example a 1920 px root with a frame from 72 to 1100 gives 1920 - 1028 = 892.
                Rect r = new Rect();
                bodyLayout.getWindowVisibleDisplayFrame(r);
                int statusBarHeight = getStatusBarHeight(); // 状态栏高度
                int availableHeight = bodyLayout.getRootView().getHeight(); // 根布局高度

                // The frame's top is always replaced by the status bar height when they differ, so
                // full-screen layouts where top is 0 are measured the same way.
                if (r.top != statusBarHeight) {
                    // 沉浸式状态栏时r.top＝0，改用getStatusBarHeight获取的状态栏高度
                    r.top = statusBarHeight;
                }
                int newKeyboardHeight = availableHeight - (r.bottom - r.top);
                if (newKeyboardHeight == keyboardHeight) {
                    return;
                } else {
                    keyboardHeight = newKeyboardHeight;
                    rootHeight = availableHeight;
                    commentLayoutHeight = commentLayout.getHeight();
                    // With the keyboard closed the difference is about the status bar height, for
                    // example 1920 - (1920 - 72) = 72. Values under 150 are treated as closed and
                    // also hide the comment box.
                    if (keyboardHeight < 150) { //高度小于150隐藏键盘
                        InputMethodManager imm = (InputMethodManager) commentIdView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(commentIdView.getWindowToken(), 0); //强制隐藏键盘
                        commentLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        // 刷新与加载更多
        PullToRefreshLayout container = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        // Pull-down and pull-up on this container both go to PullRefreshListener.
        container.setOnRefreshListener(new PullRefreshListener());
    }

    /**
     * 获取状态栏高度
     *
     * @return 状态栏像素高度
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 删除评论
     *
     * @param commentId
     */
    public static void deleteComment(final String commentId, final int position, final int childposition, final Context context) {
        // The progress dialog is dismissed on success, on other status codes, on exceptions and on
        // network errors.
        final Dialog dialog = new ProgressDialogBuilder(context).createDialog("删除中...");
        dialog.show();
        String url = "http://" + HostConfig.getHost() + "/api/FoodCommentDel/" + commentId;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    String status_code = new JSONObject(response).getString("status_code");
                    // On success the comment at childposition is removed from the post at position
                    // in the shared list. Both indexes count from the list as the adapter sees it,
                    // which includes the fixed first item.
                    if (status_code.equals("02200")) { //成功

                        dialog.dismiss();
                        ToastUtils.showToast("成功");
                        moments.get(position).getComments().remove(childposition);
                        foodAdapter.notifyDataSetChanged(); // 通知适配器 list 已改变
                    } else {
                        dialog.dismiss();
                    }
                } catch (Exception ex) {
                    Log.i("getOnegetOnegetOnegetO", ex.toString());
                    ToastUtils.showToast(ex.toString());
                    dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                ToastUtils.showToast(error.toString());
                dialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // Sends the current static token; an empty or outdated token gets no refresh or
                // retry here.
                map.put("token", cachedToken);
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * 删除朋友圈
     */
    public static void deleteMoment(final String pyqId) {

        String url = "http://" + HostConfig.getHost() + "/api/FoodShareDel/" + pyqId;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    String status_code = new JSONObject(response).getString("status_code");
                    // On success the only action is notifying the adapter; the expired-token code
                    // gets a toast telling the user to refresh or log in again.
                    if (status_code.equals("04700")) { //成功
                        foodAdapter.notifyDataSetChanged(); // 通知适配器 list 已改变
                    } else if (status_code.equals("400001")) {  //token过期
                        ToastUtils.showToast("登录已过期，请刷新或重新登录后再试");
                    }
                } catch (Exception ex) {
                    Log.i("getOnegetOnegetOnegetO", ex.toString());
                    ToastUtils.showToast(ex.toString());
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
                map.put("token", cachedToken);
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * 刷新监听
     *
     */
    public class PullRefreshListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(final PullToRefreshLayout container) {
            // 下拉刷新
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    loadMoments();
                    container.finishRefresh(0);
                }
            };
            handler.sendEmptyMessageDelayed(0, 1000l);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout container) {
            // 上拉加载
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Load more runs only when a token is cached. finishLoadMore is called right
                    // after the request is queued, before its response arrives.
                    if (!cachedToken.isEmpty()) {
                        fetchMoments(cachedToken, loadMoreMode);
                    }
                    container.finishLoadMore(0);
                }
            };
            handler.sendEmptyMessageDelayed(0, 1000l);
        }
    }
}
