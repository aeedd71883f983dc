/*
 * Dialog button listener that, for any button pressed, sends action 10000 with an empty string to
 * the ChannelImpl given at construction.
 */
package com.dalritra.sdk.upay_inland.base.core.channel;

import android.content.DialogInterface;

/**
 * 描述：对话框按钮点击，传送动作 10000
 */
class ChannelImplSwitchConfirmListener implements DialogInterface.OnClickListener {
    final ChannelImpl channelImpl;

    ChannelImplSwitchConfirmListener(ChannelImpl channelImpl) {
        this.channelImpl = channelImpl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        channelImpl.setAction(10000, "");
    }
}
