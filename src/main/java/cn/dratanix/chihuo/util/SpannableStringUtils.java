/*
 * Builds styled text by appending pieces and styling each one right after it is added. start marks
 * where the newest piece begins. After append("共") and append("12"), start is 1, and
 * setForegroundColor colors the range from 1 to 3.
 */
package cn.dratanix.chihuo.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

public class SpannableStringUtils {

    /** Builds styled text piece by piece: each setter styles the piece appended last. */
    public static class Builder {

        private final SpannableStringBuilder text = new SpannableStringBuilder();
        private int start;

        public Builder append(CharSequence piece) {
            start = text.length();
            text.append(piece);
            return this;
        }

        public Builder setForegroundColor(int color) {
            return setSpan(new ForegroundColorSpan(color));
        }

        public Builder setClickSpan(ClickableSpan span) {
            return setSpan(span);
        }

        private Builder setSpan(Object span) {
            // Nothing is styled when the last piece was empty or nothing was appended yet.
            if (start < text.length()) {
                text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }

        public SpannableStringBuilder create() {
            // The live builder is returned, not a copy, so later appends still change it.
            return text;
        }
    }

    public static class SpannableBuilder extends Builder {
    }
}
