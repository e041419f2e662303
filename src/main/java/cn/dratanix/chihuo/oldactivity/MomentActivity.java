/*
 * Shows a paginated feed of food-sharing posts fetched with Volley, parsing each post's pictures,
 * comments and voters into FoodItem objects kept in a static list that a CommentAdapter renders.
 * onResume and pull-down call refreshMoments, which either prompts for login when no token is
 * stored or posts to the feed endpoint. Pull-up appends the next page through the URL returned by
 * the previous response. The list, adapter, request queue, token and comment-bar views are static,
 * so the static deleteComment and deleteShare methods can reach them without an instance, and
 * onDestroy clears the view references only for the registered instance. A global-layout listener
 * derives the soft-keyboard height and hides the comment bar when the keyboard closes.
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

public class MomentActivity extends BaseActivity {
	private Dialog loadingDialog;
	/**
	 * Passed unchanged to every CommentAdapter this class creates.
	 */
	private int adapterMode =1;
	/**
	 * loadMoments compares its mode argument against these two values: refresh clears the list and
	 * reads the first page, load-more appends the page at nextPageUrl.
	 */
	private int refreshMode =1;
	private  int loadMoreMode =2;
	private ListView listView;
	/**
	 * Index 0 always holds a local placeholder item (sid "-1"), re-added on each refresh, so
	 * server posts start at index 1; deleteComment's position indexes this list directly.
	 */
	private static ArrayList<FoodItem> moments;
	static CommentAdapter adapter;
	/**
	 * Created once from the application context and reused by later instances and by the static
	 * request methods.
	 */
	static RequestQueue requestQueue;
	public static Button sendCommentButton;
	public static TextView pyqIdView;
	public static LinearLayout pyqLayout;
	public static EditText commentInput;
	public static MomentActivity instance = null;
	/**
	 * Set from SpUtils by refreshMoments and replaced by refreshToken; the static delete methods
	 * send whatever value is current.
	 */
	static String token;
	/**
	 * Holds the next_page_url of the last successful page; the literal string "null" stops further
	 * load-more requests.
	 */
	private String nextPageUrl ="";
	private TitleBar titleBar;

	private int rootHeight;
	private int layoutHeight;
	/**
	 * Last computed keyboard height, used to ignore layout passes where it has not changed.
	 */
	private int keyboardHeight;

	private int pendingFlag;
	private int pendingCount;
	TextView newMsgView;
	/**
	 * Messages handed in by the launching intent; a non-empty list makes newMsgView visible in
	 * onResume.
	 */
	ArrayList<Msg> msgs = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.old_activity_chq);
		Bundle myBundle = MomentActivity.this.getIntent().getExtras();

		// The extras carry "list_msg" as a list whose first element is the message list itself,
		// the same wrapping newMsgView's click builds; if extras or the key are missing the
		// exception is swallowed and msgs keeps its initial empty list.
		try{
			ArrayList mlst = myBundle.getParcelableArrayList("list_msg");
			msgs = (ArrayList) mlst.get(0);

		}catch (Exception e){

		}
		if(requestQueue ==null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		// The static view references are assigned before initViews and initKeyboardListener, which
		// both use them.
		listView = (ListView)findViewById(R.id.lv_pyq);
		sendCommentButton = (Button)findViewById(R.id.pyq_send_pl);
		commentInput = (EditText)findViewById(R.id.pyq_pl_content);
		pyqIdView = (TextView)findViewById(R.id.pyqid);
		pyqLayout = (LinearLayout)findViewById(R.id.pyq_layout);

		newMsgView =(TextView) findViewById(R.id.tv_chqNewMsg);

		initViews();

		// Touching the list hides the keyboard and the comment bar; returning false lets scrolling
		// and item clicks still go through.
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager inputMethodManager=(InputMethodManager)commentInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
				pyqLayout.setVisibility(View.GONE);
				return false;
			}
		});
		/**
		 * 给根视图添加 layoutListener
		 */
		this.initKeyboardListener();
		instance = this;
	}

	@Override
	public void onResume(){
		super.onResume();
		// Runs on every return to the screen, so a post made in WriteNewMomentActivity or a login
		// done in LoginActivity shows up without extra code.
		refreshMoments();
		// The badge is hidden again only in onActivityResult for request code 99.
		if(msgs!=null && msgs.size()>0){
			newMsgView.setVisibility(View.VISIBLE);
		}


	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guard so that an older instance destroyed after a newer one was created does not null
		// out the newer one's adapter and views; moments, requestQueue and token are kept.
		if (instance == this) {
			instance = null;
			adapter = null;
			sendCommentButton = null;
			pyqIdView = null;
			pyqLayout = null;
			commentInput = null;
		}
	}


	private void initViews() {
		try {
			// Starts the list with the placeholder row so the adapter has content before the first
			// response arrives.
			moments = new ArrayList<>();

			FoodItem momentOther = new FoodItem("http://img.redocn.com/sheying/20150414/zaliangwaipocai_4128836_small.jpg"
					,"张三"
					,"今天天气不错..."
					,null
					, 1, 0
					, "-1", "", "", "", "");
			moments.add(momentOther);

			// The adapter wraps the same list object loadMoments mutates, so notifyDataSetChanged
			// is enough to redraw it.
			adapter = new CommentAdapter(this, moments, requestQueue, adapterMode);
			listView.setAdapter(adapter);
		/*titleBar*/
		/*titleBar*/
			titleBar = (TitleBar) findViewById(R.id.main_title_bar);
			titleBar.setTitle("吃货圈");
			titleBar.setTitleColor(getResources().getColor(R.color.white));
			titleBar.setBackgroundColor(getResources().getColor(R.color.main_color));

			// The publish action opens WriteNewMomentActivity; onResume reloads the feed when that
			// screen closes.
			View rightView = titleBar.addAction(new TitleBar.TitleClickAction("发布") {
				@Override
				public void performAction(View view) {

					Intent intent = new Intent();
					intent.setClass(MomentActivity.this, WriteNewMomentActivity.class);
					startActivity(intent);

				}
			});
			((TextView) rightView).setTextColor(getResources().getColor(R.color.white));

			titleBar.setLeftText("返回");
			titleBar.setLeftTextColor(getResources().getColor(R.color.white));

			titleBar.setLeftClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

			newMsgView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(MomentActivity.this,NewMessageActivity.class);
					Bundle bundle = new Bundle();
					// Wraps msgs in a one-element list, the shape onCreate unwraps, and uses
					// request code 99, which onActivityResult matches.
					ArrayList list_msg = new ArrayList<>();
					list_msg.add(msgs);
					bundle.putParcelableArrayList("list_msg", list_msg);
					intent.putExtras(bundle);
					startActivityForResult(intent,99);
				}
			});

		}catch (Exception e){
			ToastUtils.showToast("出现了异常。。。");
		}
	}



	private void refreshMoments(){
		token = SpUtils.getToken();
		// An empty stored token is treated as not logged in, so no request is sent.
		if(token.equals("")) {
			showLoginDialog("您还没有登录或注册，点击确定去登录或注册。");
		}else{
			loadMoments(token,refreshMode);
		}
	}
	private void showLoginDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle("提示");
		builder.setMessage(message);
		// Not cancelable, so only the two buttons close it; cancel leaves the feed with just the
		// placeholder row.
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				intent.setClass(MomentActivity.this, LoginActivity.class);
				startActivity(intent);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		builder.create().show();
	}
	private void loadMoments(final String token ,int mode){
		if (loadingDialog == null) {
			loadingDialog = App.createLoadingDialog(this);
		}

		String um_pyq = "http://"+ HostConfig.getHost() + "/api/shareFoodGet2/";
		String url;
		// Load-more with nextPageUrl equal to "null" returns before any request; refresh always
		// uses the first-page endpoint and is the only case that shows the loading dialog.
		if(mode == loadMoreMode &&!nextPageUrl.equals("null")){
			url = nextPageUrl;
		}else if (mode == loadMoreMode){
			return;
		}else{url = um_pyq;
			loadingDialog.show();
		}

		StringRequest stringRequest = new StringRequest(
				Request.Method.POST,
				url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("myfood",response);
						try {
							JSONObject obj = new JSONObject(response);
							String status_code = obj.getString("status_code")
									.toString();
							// On status 400001 the dialog is closed and refreshToken is called,
							// which on success reloads the first page even if this call was a
							// load-more.
							if (status_code.equals("400001")) {
								loadingDialog.dismiss();
								refreshToken(token);
							} else if (status_code.equals("02400")) {

								// The static list can be null when this path runs before initViews
								// assigns it, so the list and adapter are rebuilt; otherwise a
								// refresh clears the list and re-adds the placeholder, while
								// load-more keeps existing items and appends.
								if(moments ==null){
									moments = new ArrayList<>();

									FoodItem momentOther = new FoodItem("",
											"张三",
											"今天天气不错...",null, 1, 0, "-1", "", "", "", "");
									moments.add(momentOther);

									adapter = new CommentAdapter(MomentActivity.this, moments, requestQueue, adapterMode);
									listView.setAdapter(adapter);
								}else if(mode == refreshMode) {
									moments.clear();
									FoodItem momentOther = new FoodItem("",
											"张三",
											"今天天气不错...",null, 1, 0, "-1", "", "", "", "");
									moments.add(momentOther);
								}


								JSONObject msg = obj.getJSONObject("msg");
								// Saved for the next pull-up; see the "null" check at the top of
								// this method.
								nextPageUrl = msg.getString("next_page_url");
								JSONArray array = msg.getJSONArray("data");
								for (int i = 0; i < array.length(); i++) {
									JSONObject momentObj = array.getJSONObject(i);
									String avatar = momentObj.getString("avatar");
									String nickName = momentObj.getString("nickName");
									String content  = momentObj.getString("content");
									String picLink = momentObj.getString("picLink");
									String[] picLinks=picLink.split("]");
									String shareId = momentObj.getString("sid");
									String time = momentObj.getString("created_at");
									String id = momentObj.getString("id");
									String pos = momentObj.getString("pos");

									ArrayList<Map<String,String>> lst = new ArrayList<>();
									int length = picLinks.length;
									String[] links  = null;

									for (int j = 0;j<length;j++){
										if (picLinks[j].length() <= 3) {
											continue;
										}
										if(j==0){
											links = picLinks[j].substring(3, picLinks[0].length()).split(",");
										}else{
											links = picLinks[j].substring(3, picLinks[j].length()).split(",");
										}


										Map<String,String> map = new HashMap<>();
										// Drops the trailing quote and removes backslashes before
										// the host prefix is added.
										String picLink_temp = links[0].substring(0,links[0].length()-1).replace("\\","");
										picLink_temp = "http://"+ HostConfig.getHost() + "/"+picLink_temp;
										int wei = links[2].length();
										String title = links[1].substring(1,links[1].length()-1);
										String calories = links[2];
										title = TextUtil.decode(title);
										map.put("picLink", picLink_temp);
										map.put("title", title);
										map.put("calories",calories);
										lst.add(map);
									}


									// Each comment keeps its id, author uid and name, text, reply
									// target name and toId for the adapter.
									JSONArray commented = momentObj.getJSONArray("commented");
									ArrayList<Comment> comments = new ArrayList<>();
									for (int j=0;j<commented.length();j++){
										JSONObject commentObj = commented.getJSONObject(j);
										String commentId = commentObj.getString("id");
										String authorName= commentObj.getString("nickName");
										String commentText = commentObj.getString("comment");
										String uid = commentObj.getString("uid");
										String replyName = commentObj.getString("nickName2");
										String toId = commentObj.getString("toId");

										comments.add(new Comment(commentId,"time",uid,authorName,commentText,replyName,toId));
									}

									// Only the voters' nicknames are kept.
									JSONArray voted  = momentObj.getJSONArray("voted");
									ArrayList<String> voteLst = new ArrayList<>();
									for (int j=0;j<voted.length();j++){
										JSONObject vo = voted.getJSONObject(j);
										String name = vo.getString("nickName");
										voteLst.add(name);
									}

									FoodItem newFoodItem = new FoodItem(avatar, nickName, content
											, lst
											, 0, 10
											, shareId, time, id,pos, "");

									newFoodItem.setComments(comments);
									newFoodItem.setVoters(voteLst);
									moments.add(newFoodItem);
								}
								if (adapter==null){
									adapter = new CommentAdapter(MomentActivity.this,moments,requestQueue,adapterMode);
								}else if (listView.getAdapter() == null){
									listView.setAdapter(adapter);
								}else{
									// Three outcomes: create a missing adapter, attach one when
									// the list view has none, or just notify because the list
									// object is already bound.
									adapter.notifyDataSetChanged();
								}

								loadingDialog.dismiss();
							} else {
								loadingDialog.dismiss();
							}

						} catch (Exception e) {
							ToastUtils.showToast(e.toString());
							loadingDialog.dismiss();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
						loadingDialog.dismiss();
						ToastUtils.showToast("请检查网络环境");

					}
				}
		) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// Sent as POST form fields; token is this method's parameter, so a reload after
				// refreshToken sends the new token.
				map.put("pages","15");
				map.put("token",token);
				return map;
			}};
		requestQueue.add(stringRequest);
	}
	//刷新token
	public void refreshToken(final String token) {

		// Posts the current token; only status 01800 is acted on, storing the returned token in
		// the static field and reloading the first page, while other statuses are ignored.
		String refreshUrl = "http://" + HostConfig.getHost() + "/api/refreshToken/";

		StringRequest stringRequest = new StringRequest(Request.Method.POST, refreshUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.e("response", "token refresh response received");
						try {
							JSONObject object = new JSONObject(response);
							String status_code =object.getString("status_code").toString();
							if (status_code.equals("01800")) {
								String newToken = object.getString("token").toString();
								MomentActivity.token = newToken;
								loadMoments(newToken, refreshMode);

							}
						} catch (Exception e) {
							ToastUtils.showToast("请检查网络环境");
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
						ToastUtils.showToast("出现了异常。。。");
					}
				}
		) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("token",token);
				return map;
			}
		};
		requestQueue.add(stringRequest);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with the comment bar open closes the bar and keyboard and consumes the event;
		// repeats of a held key fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0
				&&pyqLayout!=null
				&& pyqLayout.getVisibility()==View.VISIBLE) {
			InputMethodManager inputMethodManager=(InputMethodManager)commentInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
			pyqLayout.setVisibility(View.GONE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	RelativeLayout bodyLayout;
	private void initKeyboardListener() {
		bodyLayout = (RelativeLayout)findViewById(R.id.bodyLayout);
		bodyLayout.getViewTreeObserver()
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						//当键盘弹出隐藏的时候会 调用此方法。
						Rect r = new Rect();
						bodyLayout.getWindowVisibleDisplayFrame(r);
						final int statusBarH = getStatusBarHeight();
						final int screenH = bodyLayout.getRootView().getHeight();

						// The visible frame is measured from the status bar's bottom. Example:
						// screen 1920, status bar 60 and frame bottom 1100 give 1920 - (1100 - 60)
						// = 880, read as keyboard open; frame bottom 1920 gives 60, below 150,
						// read as closed.
						if (r.top != statusBarH) {
							r.top = statusBarH;
						}
						int keyboardH = screenH - (r.bottom - r.top);
						if (keyboardH == keyboardHeight) {
							return;
						} else {
							keyboardHeight = keyboardH;
						}
						rootHeight = screenH;
						layoutHeight = pyqLayout.getHeight();

						// Closing the keyboard, for example with its own dismiss key, also hides
						// the comment bar so the two stay in step.
						if (keyboardH < 150) {// 说明是隐藏键盘的情况
							InputMethodManager inputMethodManager=(InputMethodManager)commentInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
							inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
							pyqLayout.setVisibility(View.GONE);
						}
					}
				});

		// The pull-to-refresh listener is registered here too, after the static views it touches
		// exist.
		PullToRefreshLayout refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		refresh_view.setOnRefreshListener(new RefreshListener());
	}
	private int getStatusBarHeight(){
		int result =0;
		// Reads the platform's status bar dimension; if the resource is not found the height is 0.
		int resourceId =getResources().getIdentifier("status_bar_height","dimen","android");
		if (resourceId > 0){
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return  result;
	}

	/**
	 * Static so the adapter can call it without an activity reference. On status 02200 it removes
	 * comment commentPos from the item at position, counting the placeholder as index 0, then
	 * redraws.
	 */
	public static void deleteComment(String id,final int position,final int commentPos ,Context context){
		String url = "http://" + HostConfig.getHost()  + "/api/FoodCommentDel/"+id;
		StringRequest stringRequest = new StringRequest(
				Request.Method.POST,
				url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject object = new JSONObject(response);
							String status_code = object.getString("status_code").toString();
							if (status_code.equals("02200")) {
								ToastUtils.showToast("成功");
								moments.get(position).getComments().remove(commentPos);
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}

							} else if (status_code.equals("400001")) {

							}
						} catch (Exception e) {
							Log.i("getOnegetOnegetOnegetO",e.toString());
							ToastUtils.showToast(e.toString());
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
						ToastUtils.showToast(error.toString());
					}
				}
		)
		{
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("token", token);
				return map;
			}

		};

		requestQueue.add(stringRequest);
	}
	/**
	 * On status 04700 it only notifies the adapter; moments itself is not changed here.
	 */
	public static void deleteShare(String shareId){
		String url = "http://" + HostConfig.getHost()  + "/api/FoodShareDel/"+shareId;
		StringRequest stringRequest = new StringRequest(
				Request.Method.POST,
				url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject object = new JSONObject(response);
							String status_code = object.getString("status_code").toString();
							if (status_code.equals("04700")) {
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}

							} else if (status_code.equals("400001")) {

							}
						} catch (Exception e) {
							Log.i("getOnegetOnegetOnegetO",e.toString());
							ToastUtils.showToast("出现了异常。。。");
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
						ToastUtils.showToast("出现了异常。。。");
					}
				}
		)
		{
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("token", token);
				return map;
			}

		};

		requestQueue.add(stringRequest);
	}
	public class RefreshListener implements PullToRefreshLayout.OnRefreshListener {
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				// Both actions wait 1000 ms through a Handler on the calling thread's looper; the
				// finish call runs right after the request is queued, not when its response
				// arrives.
				new Handler() {
					public void handleMessage(android.os.Message msg) {
						refreshMoments();
						pullToRefreshLayout.refreshFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}

			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				new Handler() {
					public void handleMessage(android.os.Message msg) {
						// Load-more is skipped when the stored token is empty, but the indicator
						// is still finished.
						if(!token.isEmpty()) {
							loadMoments(token, loadMoreMode);
						}
						pullToRefreshLayout.loadMoreFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}

			}

	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent intent){
		super.onActivityResult(requestCode,resultCode,intent);
		// Any return from NewMessageActivity, whatever its result code, clears the messages and
		// hides the badge.
		if(requestCode == 99){
			msgs.clear();
			newMsgView.setVisibility(View.GONE);
		}
		}
}
