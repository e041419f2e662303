/*
 * Lists messages with each message's text as the row title and its creation time as the second
 * line.
 */
package cn.dratanix.chihuo.oldactivity;

import android.content.Context;

import java.util.ArrayList;

public class MsgAdapter extends TwoLineAdapter<Msg> {

    public MsgAdapter(Context context, ArrayList<Msg> msgList) {
        super(context, msgList);
    }

    @Override
    String title(Msg msg) {
        return msg.getMsg();
    }

    @Override
    String subtitle(Msg msg) {
        return msg.getCreatedAt();
    }
}
