/*
 * Edit text whose inserted topics each carry an ObjectSpan that remembers the exact text it was
 * inserted with. After every edit, the watcher deletes any topic whose covered text no longer
 * matches. Each selection change moves a cursor end that falls strictly inside a topic to that
 * topic's end.
 */
package cn.dratanix.chihuo.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.dratanix.chihuo.domain.MomentTopicDomain;

/**
 * EditText holding topics ("#topic#") as units: the cursor never stops inside one, and deleting
 * part of one deletes all of it.
 */
public class REditText extends EditText {
    /**
     * Coloured span that also stores the text it was created over; afterTextChanged compares
     * against that text.
     */
    private static class ObjectSpan extends ForegroundColorSpan {
        final String text;

        ObjectSpan(String text) {
            super(Color.parseColor("#1bcacc"));
            this.text = text;
        }
    }

    public REditText(Context context) {
        this(context, null);
    }

    public REditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (ObjectSpan span : s.getSpans(0, s.length(), ObjectSpan.class)) {
                    int start = s.getSpanStart(span), end = s.getSpanEnd(span);
                    // An edit inside a topic changes the covered text, so the rest of the topic is
                    // removed too. For example, deleting the last character of "#food#" leaves
                    // "#food" under the span. The span is removed before the deletion so it is not
                    // checked again.
                    if (start >= 0 && !span.text.equals(s.subSequence(start, end).toString())) {
                        s.removeSpan(span);
                        s.delete(start, end);
                    }
                }
            }
        });
    }

    public void setObject(MomentTopicDomain topic) {
        String text = "#" + topic.getObjectText() + "#";
        SpannableString object = new SpannableString(text);
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span, so typing next to a
        // topic does not break its match.
        object.setSpan(new ObjectSpan(text), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A missing selection (-1) becomes position 0, and the two ends are ordered so that a
        // backward selection is also replaced.
        int start = Math.max(getSelectionStart(), 0), end = Math.max(getSelectionEnd(), 0);
        getText().replace(Math.min(start, end), Math.max(start, end), object);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        int start = outside(selStart), end = outside(selEnd);
        // setSelection triggers this method again, but by then both ends are outside topics, so it
        // stops there.
        if (start != selStart || end != selEnd) setSelection(start, end);
    }

    private int outside(int position) {
        Editable text = getEditableText();
        if (text == null) return position;
        // Only positions strictly between a topic's start and end count, so a cursor at a topic's
        // edge stays put. For example, for "#food#" at 0 to 6, position 3 moves to 6.
        for (ObjectSpan span : text.getSpans(position, position, ObjectSpan.class)) {
            if (position > text.getSpanStart(span) && position < text.getSpanEnd(span)) return text.getSpanEnd(span);
        }
        return position;
    }
}
