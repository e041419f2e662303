/*
 * Shows either the user's recent chats or the people they follow in one list, switched by a pair
 * of radio buttons. Each switch fetches its list from the server with the stored token. The chat
 * request also sends the keys of the chat SDK's local conversations. A reply is shown only if its
 * status code matches and its radio button is still checked. Showing a list swaps the shared
 * ListView's adapter and item listeners. Tapping a row opens a chat with that person unless it is
 * the user's own id. Long-pressing a followed person offers to unfollow them.
 */
package cn.dratanix.chihuo.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.IMChatActivity;
import cn.dratanix.chihuo.activity.IMPersonDetailActivity;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseCommonFragment;
import cn.dratanix.chihuo.base.BaseListAdapter;
import cn.dratanix.chihuo.base.BaseViewHolder;
import cn.dratanix.chihuo.bean.AttentionListBean;
import cn.dratanix.chihuo.bean.ChatListBean;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.ImageLoader2;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 聊天界面
 */
public class ChatFragment extends BaseCommonFragment
{

    @Bind(R.id.rb_attention)
    RadioButton attentionRadio;

    @Bind(R.id.rb_chat)
    RadioButton chatRadio;

    @Bind(R.id.rg_attention_or_chat)
    RadioGroup attentionOrChatGroup;

    @Bind(R.id.lv_attention_or_chat_list)
    ListView chatListView;

    /**
     * Read once in initData and reused by every request, so a token change after that point is not
     * seen here.
     */
    private String token;

    /**
     * Built on the first attention result and then fed new data; the chat adapter, by contrast, is
     * rebuilt on every display.
     */
    private BaseListAdapter<AttentionListBean.MsgBean> attentionAdapter;

    private AlertDialog deleteDialog;

    private final String logTag="ChatFragment";

    @Override
    public View createView(LayoutInflater inflater)
    {
        View view = inflater.inflate(R.layout.fragment_chat, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData()
    {
        token = SpUtils.getToken();

        // Checked before the listener is attached, so this does not trigger a load; the explicit
        // loadChatList call at the end of initData does the first fetch.
        chatRadio.setChecked(true);

        attentionOrChatGroup.setOnCheckedChangeListener(new RadioGroup
                .OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Every switch refetches its list, so switching back and forth always asks the
                // server again.
                switch (checkedId)
                {
                    case R.id.rb_chat:
                        loadChatList();
                        break;

                    case R.id.rb_attention:
                        loadAttentionList();
                        break;
                }
            }
        });

        loadChatList();
    }

    /**
     * 加载聊天的列表数据.
     */
    private void loadChatList()
    {
        Map<String ,EMConversation> conversations=EMClient.getInstance().chatManager()
                .getAllConversations();
        Set<String> keys=conversations.keySet();
        StringBuilder toChatUsernames = new StringBuilder();
        // Each key is followed by a comma, so keys a and b give "a,b," with a trailing comma, and
        // no conversations give an empty string.
        for (String key:keys)
        {
            toChatUsernames.append(key);
            toChatUsernames.append(",");
        }
        LogUtil.e(logTag,toChatUsernames.toString());
        ApiClient.getApiService().getChatList(token,toChatUsernames.toString()).enqueue(new Callback<String>()
        {
            @Override
            public void onResponse(Call<String> call, Response<String> response)
            {
                if (response.isSuccessful())
                {
                    LogUtil.e(logTag,response.body());
                    ChatListBean chatListBean=JsonUtil.fromJson(response.body(),ChatListBean.class);
                    // The radio check drops a reply that arrives after the user has switched to
                    // the attention list, so it cannot overwrite that list.
                    if ("10000".equals(chatListBean.status_code) && chatRadio.isChecked())
                    {
                        showChatList(chatListBean.msg);
                    }
                }
            }

            // Failures are ignored, and the list keeps its previous contents.
            @Override
            public void onFailure(Call<String> call, Throwable t)
            {

            }
        });
    }

    /**
     * 加载关注列表数据.
     */
    private void loadAttentionList()
    {
        ApiClient.getApiService().getAttentionList(token).enqueue(new Callback<String>()
        {
            @Override
            public void onResponse(Call<String> call, Response<String> response)
            {
                if (response.isSuccessful())
                {
                    LogUtil.e(logTag,response.body());
                    AttentionListBean attentionList=JsonUtil.fromJson(response.body(),
                            AttentionListBean.class);
                    // Same guard as for the chat list: a late reply is dropped if the chat button
                    // has been checked since the request went out.
                    if ("10300".equals(attentionList.status_code) && attentionRadio.isChecked())
                    {
                        showAttentionList(attentionList.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t)
            {

            }
        });
    }

    /**
     * 显示聊天列表.
     */
    private void showChatList(final List<ChatListBean.IMPersonBean> chatList)
    {
        // A new adapter over the received list is made on every display of the chat list.
        BaseListAdapter<ChatListBean.IMPersonBean> adapter=new BaseListAdapter<ChatListBean
                .IMPersonBean>(
                chatList)
        {

            @Override
            public BaseViewHolder createHolder()
            {
                return new BaseViewHolder()
                {

                    private CircleImageView avatarView;

                    private TextView nickNameView;

                    public TextView signTextView;


                    @Override
                    public void refreshHolderView(Object data)
                    {
                        ChatListBean.IMPersonBean personBean = (ChatListBean.IMPersonBean) data;
                        bindPerson(personBean);
                    }

                    @Override
                    public View initHolderView()
                    {
                        // Inflated with the application context and no parent; the attention list
                        // uses the same row layout.
                        View rootView = View.inflate(App.getAppContext(), R.layout
                                .item_im_attention_or_chat,
                                null);
                        avatarView = (CircleImageView) rootView.findViewById(R.id
                                .circle_iv_avatar);
                        nickNameView = (TextView) rootView.findViewById(R.id.tv_nick_name);
                        signTextView = (TextView) rootView.findViewById(R.id.tv_sign_text);
                        return rootView;
                    }

                    // Sets every view on each bind, so a row shows only the given person's data.
                    public void bindPerson(ChatListBean.IMPersonBean person)
                    {
                        // An empty avatar URL shows the placeholder instead of loading.
                        if (!TextUtils.isEmpty(person.avatar))
                        {
                            ImageLoader2.loadImage(person.avatar, avatarView);
                        } else
                        {
                            ImageLoader2.display(null, avatarView);
                        }
                        nickNameView.setText(person.nickName);
                        if (!TextUtils.isEmpty(person.signText))
                        {
                            signTextView.setText(person.signText);
                        } else
                        {
                            // An empty or missing signature clears the text instead of leaving
                            // what the row showed before.
                            signTextView.setText("");
                        }
                    }
                };
            }
        };

        chatListView.setAdapter(adapter);
        // Clears the long-press handler that the attention list installs, so chat rows offer no
        // unfollow dialog.
        chatListView.setOnItemLongClickListener(null);
        chatListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Indexes the list this adapter was built from, so positions match the rows shown.
                ChatListBean.IMPersonBean person=chatList.get(position);

                // The stored user id defaults to 0 when absent; a row with the user's own id only
                // shows a toast.
                if (SpUtils.getInt("userID",0)==person.id)
                {
                    ToastUtils.showToast("自己不能跟自己聊天");
                } else
                {
                    // userID, avatar and nickName are the extras the chat screen receives for the
                    // peer.
                    Intent intent=new Intent(App.getAppContext(),IMChatActivity.class);
                    intent.putExtra("userID",person.id);
                    intent.putExtra("avatar",person.avatar);
                    intent.putExtra("nickName",person.nickName);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 显示关注列表.
     */
    private void showAttentionList(final List<AttentionListBean.MsgBean> attentionList)
    {
        // The first result creates the adapter; later results go through setData instead.
        if (attentionAdapter == null)
        {
            attentionAdapter = new BaseListAdapter<AttentionListBean.MsgBean>(attentionList)
            {
                @Override
                public BaseViewHolder createHolder()
                {
                    return new BaseViewHolder()
                    {
                        private CircleImageView avatarView;
                        private TextView nickNameView;

                        @Override
                        public void refreshHolderView(Object data)
                        {
                            AttentionListBean.MsgBean msg = (AttentionListBean.MsgBean) data;
                            bindMsg(msg);
                        }

                        @Override
                        public View initHolderView()
                        {
                            View rootView = View.inflate(App.getAppContext(), R.layout
                                            .item_im_attention_or_chat,
                                    null);
                            avatarView = (CircleImageView) rootView.findViewById(R.id
                                    .circle_iv_avatar);
                            nickNameView = (TextView) rootView.findViewById(R.id.tv_nick_name);
                            return rootView;
                        }

                        // Binds the avatar and the nickname only; the row's signature view is left
                        // as the layout has it.
                        public void bindMsg(final AttentionListBean.MsgBean msg)
                        {
                            if (!TextUtils.isEmpty(msg.avatar))
                            {
                                ImageLoader2.loadImage(msg.avatar, avatarView);
                            } else
                            {
                                ImageLoader2.display(null, avatarView);
                            }
                            nickNameView.setText(msg.nickName);
                            // A tap on the avatar opens the person's detail screen, while a tap
                            // elsewhere on the row opens the chat through the item click listener
                            // below.
                            avatarView.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    Intent intent = new Intent(activity, IMPersonDetailActivity
                                            .class);
                                    intent.putExtra("userID", msg.id);
                                    startActivity(intent);
                                }
                            });
                        }
                    };
                }
            };
        } else
        {
            attentionAdapter.setData(attentionList);
        }

        // Set again on each display, because the chat list may have replaced the adapter in the
        // meantime.
        chatListView.setAdapter(attentionAdapter);
        chatListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Reads from the list passed to this call, which the listener captures.
                AttentionListBean.MsgBean msg=attentionList.get(position);

                if (SpUtils.getInt("userID",0)==msg.id)
                {
                    ToastUtils.showToast("自己不能跟自己聊天");
                } else
                {
                    Intent intent=new Intent(App.getAppContext(),IMChatActivity.class);
                    intent.putExtra("userID",msg.id);
                    intent.putExtra("nickName",msg.nickName);
                    intent.putExtra("avatar",msg.avatar);
                    startActivity(intent);
                }

            }
        });
        // Long-press is set only for this list; returning true consumes the event, so no item
        // click follows.
        chatListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                confirmDelete(attentionList, attentionList.get(position));
                return true;
            }
        });
    }

    /**
     * Asks for confirmation, then removes the person from the given list and tells the server to
     * stop following them. The local removal and redraw happen at once and are not undone if the
     * request fails or returns another status. Only status 10200 shows a success toast.
     */
    private void confirmDelete(final List<AttentionListBean.MsgBean> attentionList,final
    AttentionListBean.MsgBean msg)
    {
        // The dialog is kept in deleteDialog and replaced on each long-press.
        deleteDialog=new AlertDialog.Builder(activity)
                .setMessage("是否要删除")
                .setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Removes the element from the same list that the click and long-press
                        // listeners index into.
                        attentionList.remove(msg);
                        ApiClient.getApiService().cancelAttention(token,msg.id).enqueue(new
                                Callback<String>()
                        {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response)
                            {
                                if (response.isSuccessful())
                                {
                                    LogUtil.e(logTag,response.body());
                                    final String statusCode=JsonUtil.getField(response.body(),"status_code");
                                    if ("10200".equals(statusCode))
                                    {
                                        ToastUtils.showToast("取关成功");
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t)
                            {

                            }
                        });
                        // Redraws the list straight after queuing the request, without waiting for
                        // the reply.
                        attentionAdapter.notifyDataSetChanged();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
