/*
 * Shows one row per message category. The icon and title come from the MessageType resolved from
 * msgType. The category's latest message, if there is one, supplies the tip text, the time and the
 * unread badge.
 */
package com.braranix.ssis.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.braranix.enums.MessageType;
import com.braranix.model.MessageEntry;
import com.braranix.model.MessageInfo;
import com.braranix.ssis.R;

public class MessageSummaryAdapter extends BaseQuickAdapter<MessageEntry, BaseViewHolder> {

    public MessageSummaryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageEntry item) {

        MessageType type = MessageType.fromName(item.msgType);
        SuperTextView icon = helper.getView(R.id.icon);

        // Both the icon and the title come from the resolved type, not from the message, so they
        // show even when msg is null.
        icon.setDrawable(type.getIconRes());

        MessageInfo msg = item.msg;

        helper.setText(R.id.item_title, type.getDescription());
        // With no message, the row shows the placeholder "暂无消息" and an empty time, and no badge.
        helper.setText(R.id.item_tips, msg == null ? "暂无消息" : msg.content);
        helper.setText(R.id.item_time, msg == null ? "" : msg.timeText);
        // The badge shows only when a message exists and its status is not "read". A non-null
        // message with a null status throws a NullPointerException here.
        icon.setShowState2(msg != null && !msg.status.equals("read"));

    }
}
