/*
 * Binds each FoodItem to a recycled old_item_moment row and wires every tap on that row. Deletes
 * go through static methods of the screen chosen by mode, and commenting borrows that screen's
 * static comment box, input, id view and send button, so the screen must set those statics before
 * any row is tapped. A successful comment post appends a local Comment to the moment and redraws
 * the list. A moment delete removes the moment from the shared list before calling the screen. The
 * moments list is held by reference, so the screen and the adapter see the same changes.
 */
package cn.dratanix.chihuo.oldactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.oldactivity.config.HostConfig;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The old moments list: pictures (tap: ImageViewPagerActivity), likes, comments (tap your own: delete;
 * another's: reply), comment and delete actions, through the comment box and statics of the screen
 * named by mode (0 SelfMomentActivity, 1 MomentActivity, 2 NewMessageDetailActivity).
 */
public class CommentAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<FoodItem> moments;
    private final RequestQueue requestQueue;
    /**
     * Any value other than 0 or 1 falls to NewMessageDetailActivity, both for deletes and for the
     * comment box.
     */
    private final int mode;
    /**
     * Starts empty, and only the value "-1" changes behaviour: together with mode 0 it shows the
     * delete action on every real moment.
     */
    private String userId = "";

    /**
     * Without a userId, the delete action shows only on moments whose userId equals the stored
     * login id.
     */
    public CommentAdapter(Context context, ArrayList<FoodItem> moments, RequestQueue requestQueue, int mode) {
        this.context = context;
        this.moments = moments;
        this.requestQueue = requestQueue;
        this.mode = mode;
    }

    public CommentAdapter(Context context, ArrayList<FoodItem> moments, RequestQueue requestQueue, int mode, String userId) {
        this(context, moments, requestQueue, mode);
        this.userId = userId;
    }

    /**
     * Takes effect at the next getView, because delete visibility is computed there.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int getCount() {
        return moments.size();
    }

    @Override
    public Object getItem(int position) {
        return moments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view below is reset, and the picture and comment containers
        // are emptied before they are refilled.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.old_item_moment, parent, false);
        }
        final FoodItem moment = moments.get(position);
        // The login id is read as an int with default 0 and turned into a string so it can match
        // the string uids; with no saved id it becomes "0".
        final String me = "" + SpUtils.getInt("userID", 0);
        // Type 1 rows get neither the comment action nor the delete action; every other type
        // counts as a real moment.
        boolean real = moment.getType() != 1;
        Glide.with(context).load(moment.getAvatar()).into((ImageView) convertView.findViewById(R.id.iv_moment_avatar));
        ((TextView) convertView.findViewById(R.id.tv_moment_name)).setText(moment.getNickName());
        ((TextView) convertView.findViewById(R.id.tv_moment_time)).setText(moment.getTime() + " " + moment.getPos());
        ((TextView) convertView.findViewById(R.id.tv_moment_content)).setText(moment.getContent());
        TextView voters = (TextView) convertView.findViewById(R.id.tv_moment_voters);
        // Voters are joined with ", ", so [A, B] becomes "♥ A, B"; with no voters the line is
        // hidden.
        voters.setText("♥ " + TextUtils.join(", ", moment.getVoters()));
        voters.setVisibility(moment.getVoters().isEmpty() ? View.GONE : View.VISIBLE);

        LinearLayout pictures = (LinearLayout) convertView.findViewById(R.id.ll_moment_pics);
        pictures.removeAllViews();
        // Each thumbnail is 64 dp square, converted by screen density: 128 px at density 2.0.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < moment.getPictures().size(); i++) {
            // Copied into a final local so that each click listener keeps its own picture's
            // position.
            final int index = i;
            ImageView picture = new ImageView(context);
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            picture.setPadding(2, 2, 2, 2);
            pictures.addView(picture, size, size);
            Glide.with(context).load(moment.getPictures().get(i).get("picLink")).into(picture);
            picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer receives a two-item raw list under "list": first the moment's
                    // whole picture list, then the tapped index.
                    ArrayList list = new ArrayList();
                    list.add(moment.getPictures());
                    list.add(index);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("list", list);
                    context.startActivity(new Intent(context, ImageViewPagerActivity.class).putExtras(bundle));
                }
            });
        }

        LinearLayout comments = (LinearLayout) convertView.findViewById(R.id.ll_moment_comments);
        comments.removeAllViews();
        for (int j = 0; j < moment.getComments().size(); j++) {
            final int commentPos = j;
            final Comment comment = moment.getComments().get(j);
            TextView line = new TextView(context);
            line.setPadding(0, 4, 0, 4);
            // Shows "name：text", or "name 回复 target：text" when toId is not "0" and replyName is
            // not empty.
            line.setText(comment.getNickName() + ("0".equals(comment.getToId()) || TextUtils.isEmpty(comment.getReplyName())
                    ? "" : " 回复 " + comment.getReplyName()) + "：" + comment.getComment());
            comments.addView(line);
            line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping another user's comment opens a reply to that user; tapping your own
                    // comment deletes it through the screen, passing the row and comment
                    // positions.
                    if (!me.equals(comment.getUid())) {
                        openCommentBox(moment, comment.getUid(), comment.getNickName());
                    } else if (mode == 0) {
                        SelfMomentActivity.deleteComment(comment.getId(), position, commentPos, context);
                    } else if (mode == 1) {
                        MomentActivity.deleteComment(comment.getId(), position, commentPos, context);
                    } else {
                        NewMessageDetailActivity.deleteComment(comment.getId(), position, commentPos, context);
                    }
                }
            });
        }

        View commentAction = convertView.findViewById(R.id.tv_moment_comment);
        commentAction.setVisibility(real ? View.VISIBLE : View.GONE);
        commentAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCommentBox(moment, "0", "");
            }
        });
        View deleteAction = convertView.findViewById(R.id.tv_moment_delete);
        // Delete shows for real moments owned by the logged-in user, or for every real moment when
        // mode is 0 and userId is "-1".
        boolean mine = me.equals(moment.getUserId()) || (mode == 0 && "-1".equals(userId));
        deleteAction.setVisibility(real && mine ? View.VISIBLE : View.GONE);
        deleteAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; notifyDataSetChanged rebinds the rows,
                // so their captured positions match the shortened list before the screen is told.
                moments.remove(position);
                notifyDataSetChanged();
                if (mode == 0) {
                    // Mode 0 calls deleteMoment and the other screens call deleteShare, each with
                    // the moment's sid.
                    SelfMomentActivity.deleteMoment(moment.getSid());
                } else if (mode == 1) {
                    MomentActivity.deleteShare(moment.getSid());
                } else {
                    NewMessageDetailActivity.deleteShare(moment.getSid());
                }
            }
        });
        return convertView;
    }

    /** Shows the screen's comment box for the moment, answering toId (a user id, "0" for the moment itself). */
    private void openCommentBox(final FoodItem moment, final String toId, final String toName) {
        final LinearLayout box;
        final EditText input;
        TextView idView;
        Button send;
        // All rows share the one box of the chosen screen, so the statics must already be set when
        // this runs.
        if (mode == 0) {
            box = SelfMomentActivity.commentLayout;
            input = SelfMomentActivity.commentInput;
            idView = SelfMomentActivity.commentIdView;
            send = SelfMomentActivity.sendButton;
        } else if (mode == 1) {
            box = MomentActivity.pyqLayout;
            input = MomentActivity.commentInput;
            idView = MomentActivity.pyqIdView;
            send = MomentActivity.sendCommentButton;
        } else {
            box = NewMessageDetailActivity.commentLayout;
            input = NewMessageDetailActivity.commentInput;
            idView = NewMessageDetailActivity.pyqIdView;
            send = NewMessageDetailActivity.sendButton;
        }
        // Because the box is shared, its id view is reset to this moment's sid every time it
        // opens.
        idView.setText(moment.getSid());
        // An empty toName means a comment on the moment itself, hinted "写评论"; otherwise the hint
        // names the user being answered.
        input.setHint(toName.isEmpty() ? "写评论" : "回复 " + toName);
        box.setVisibility(View.VISIBLE);
        input.requestFocus();
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first so the soft keyboard opens for this input.
        imm.showSoftInput(input, 0);
        // The listener is replaced on each open, so the shared button posts only for the most
        // recent moment and target.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String text = input.getText().toString().trim();
                // Blank or whitespace-only text sends nothing.
                if (text.isEmpty()) {
                    return;
                }
                // Posted by Volley to FoodCommentAdd on HostConfig's host; the form fields come
                // from getParams below.
                requestQueue.add(new StringRequest(Request.Method.POST, "http://" + HostConfig.getHost() + "/api/FoodCommentAdd",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    // Only status_code "03500" counts as success.
                                    if ("03500".equals(new JSONObject(response).getString("status_code"))) {
                                        // The comment is added locally with an empty id, the
                                        // literal time "time" and the nickname "我", so the list
                                        // updates without a reload.
                                        moment.getComments().add(new Comment("", "time", "" + SpUtils.getInt("userID", 0),
                                                "我", text, toName, toId));
                                        notifyDataSetChanged();
                                        // Only on success are the input cleared, the keyboard
                                        // hidden and the box closed; after a failure the text
                                        // stays so it can be sent again.
                                        input.setText("");
                                        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                                        box.setVisibility(View.GONE);
                                    } else {
                                        ToastUtils.showToast("评论失败");
                                    }
                                } catch (Exception e) {
                                    // A body that is not JSON, or has no status_code, also counts
                                    // as a failed comment.
                                    ToastUtils.showToast("评论失败");
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley network and HTTP errors show a connection hint instead.
                        ToastUtils.showToast("请检查网络环境");
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        // token identifies the poster and fid the moment; toId and nickName2 name
                        // the user answered, "0" and "" for a comment on the moment itself.
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("token", SpUtils.getToken());
                        map.put("fid", moment.getSid());
                        map.put("comment", text);
                        map.put("toId", toId);
                        map.put("nickName2", toName);
                        return map;
                    }
                });
            }
        });
    }
}
