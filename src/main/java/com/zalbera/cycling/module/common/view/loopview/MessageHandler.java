package com.zalbera.cycling.module.common.view.loopview;

import android.os.Handler;
import android.os.Message;

/**
 * Runs a LoopView's work on the handler's thread according to the message code: 1000 redraws, 2000
 * starts smooth scrolling and 3000 reports the selected item.
 */
final class MessageHandler extends Handler
{

    final LoopView loopview;

    MessageHandler(LoopView loopview)
    {
        this.loopview = loopview;
    }

    public final void handleMessage(Message paramMessage)
    {
        if (paramMessage.what == 1000)
            loopview.invalidate();
        if (paramMessage.what == 2000)
            LoopView.smoothScroll(loopview);
        else if (paramMessage.what == 3000)
            loopview.itemSelected();
        super.handleMessage(paramMessage);
    }
}
