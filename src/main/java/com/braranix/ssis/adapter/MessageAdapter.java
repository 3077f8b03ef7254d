/*
 * Fills item_message rows with each message's content, title and time text. An image marker is
 * shown only when the message carries images, and a "more" marker is shown unless the status is
 * "read".
 */
package com.braranix.ssis.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranix.ssis.R;
import com.braranix.ssis.bean.MessageList;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageList.DataBean.MessagesBean,BaseViewHolder> {

    public MessageAdapter(List<MessageList.DataBean.MessagesBean> data) {
        super(R.layout.item_message,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageList.DataBean.MessagesBean item) {
        helper.setText(R.id.tv_messageCount,item.getContent());
        helper.setText(R.id.tv_messageTitle,item.getTitle());
        helper.setText(R.id.tv_time,item.getTimeText());

        // getImages() must not return null. An empty list hides the image marker.
        if (item.getImages().size()!=0){
            helper.<ImageView>getView(R.id.iv_message).setVisibility(View.VISIBLE);
        }else{
            helper.<ImageView>getView(R.id.iv_message).setVisibility(View.GONE);
        }

        // getStatus() must not return null, because equals is called on it. Any value other than
        // exactly "read" counts as unread and shows the marker.
        if (item.getStatus().equals("read")){
            helper.getView(R.id.iv_more).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.iv_more).setVisibility(View.VISIBLE);
        }
    }
}
