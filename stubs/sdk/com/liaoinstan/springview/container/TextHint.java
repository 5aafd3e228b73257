// Stand-in for SpringView's header/footer base (com.liaoinstan.springview), which no registry
// serves: a text line showing the pull, release or refreshing hint.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public abstract class TextHint extends TextView {
    public static final int STATE_PULL = 0;
    public static final int STATE_RELEASE = 1;
    public static final int STATE_REFRESHING = 2;

    private final String[] hints = new String[3];
    private int state = STATE_PULL;

    protected TextHint(Context context, String pull, String release, String refreshing) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setDisplayHint(pull, release, refreshing);
    }

    /** Texts shown while pulling, once far enough to release, and while refreshing. */
    public void setDisplayHint(String pull, String release, String refreshing) {
        hints[STATE_PULL] = pull;
        hints[STATE_RELEASE] = release;
        hints[STATE_REFRESHING] = refreshing;
        setText(hints[state]);
    }

    public void setState(int state) {
        this.state = state;
        setText(hints[state]);
    }
}
