package cn.dratanix.chihuo.oldactivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MsgAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Msg> msgList;

    public MsgAdapter(Context context, ArrayList<Msg> msgList) {
        this.context = context;
        this.msgList = msgList != null ? msgList : new ArrayList<Msg>();
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public Object getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Msg msg = msgList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(msg.getMsg());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(msg.getCreatedAt());
        return convertView;
    }
}
