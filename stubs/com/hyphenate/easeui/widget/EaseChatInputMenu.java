// Stand-in for EaseUI (com.hyphenate.easeui) EaseChatInputMenu: a text field, a face button that shows a row of
// emoji to add to the text, and a send button that hands the text to onSendMessage.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hyphenate.easeui.domain.EaseEmojicon;

/**
 * This stub has no voice button and no big-expression panel, so onPressToSpeakBtnTouch and
 * onBigExpressionClicked are never called. In EaseUI, the press-to-speak button and the expression
 * grid call them.
 */
public class EaseChatInputMenu extends LinearLayout {

    public interface ChatInputMenuListener {
        void onSendMessage(String content);

        void onBigExpressionClicked(EaseEmojicon emojicon);

        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);
    }

    private ChatInputMenuListener listener;

    public EaseChatInputMenu(Context context) {
        super(context);
    }

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        if (getChildCount() > 0) {
            return;
        }
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(getContext());
        final LinearLayout faces = new LinearLayout(getContext());
        final EditText edit = new EditText(getContext());
        Button face = new Button(getContext());
        face.setText("☺");
        face.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                faces.setVisibility(faces.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        for (String emoji : new String[]{"😊", "😂", "😍", "😭", "👍", "🍎"}) {
            final Button b = new Button(getContext());
            b.setText(emoji);
            b.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    edit.append(b.getText());
                }
            });
            faces.addView(b, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        faces.setVisibility(GONE);
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = edit.getText().toString();
                if (listener != null && content.length() > 0) {
                    edit.setText("");
                    listener.onSendMessage(content);
                }
            }
        });
        bar.addView(edit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(face);
        bar.addView(send);
        addView(bar);
        addView(faces);
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }
}
