/*
 * Fills the given layout with each notice's title, time and content. The title view is put in its
 * show state while the notice's status is anything other than "read".
 */
package com.braranix.ssis.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.braranix.model.MessageInfo;
import com.braranix.ssis.R;

public class NoticeAdapter extends BaseQuickAdapter<MessageInfo, BaseViewHolder> {

    public NoticeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageInfo item) {
        // status must not be null, because the unread check calls equals on it.
        helper.setText(R.id.item_title, item.title);
        helper.setText(R.id.item_time, item.timeText);
        helper.setText(R.id.item_tips, item.content);
        ((SuperTextView) helper.getView(R.id.item_title)).setShowState(!item.status.equals("read"));
    }

}
