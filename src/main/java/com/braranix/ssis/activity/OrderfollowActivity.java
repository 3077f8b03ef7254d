/*
 * Shows the service trace of one order item. onCreate reads orderId and itemId from the launching
 * intent and posts them with the saved token. The parsed response is kept in fellow, and the inner
 * adapter reads every row straight from fellow's trace records. Each record becomes one row with
 * its title, time and a stack of message lines. If no token is stored, the user is sent to login
 * instead.
 */
package com.braranix.ssis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.Fellow;
import com.braranix.ssis.module.login.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class OrderfollowActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.lv)
    ListView mLv;
    /**
     * Taken from intent extras; they are null when the extra is absent and are posted as they are.
     */
    private String orderId, itemId;
    /**
     * Set only in onSuccess; showTraceList and the adapter read it after that.
     */
    private Fellow fellow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderfollow);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        itemId = intent.getStringExtra("itemId");
        requestTrace();
    }

    private void requestTrace() {
        // "error" is the default that marks a missing token, so a stored token equal to "error" is
        // also treated as signed out.
        String token = (String) SpUtils.get(this, "token", "error");
        if (token.equals("error")) {
            ToastUtils.show(this,"请先去登录！");
            startActivity(new Intent(this, LoginActivity.class));
            // The return stops the trace request from being sent without a token.
            finish();
            return;
        }
        OkGo.<String>post("https://apiapp.example/ssis/order/myOrderItem/serviceTrace")
                .params("token", token)
                .params("orderId", orderId)
                .params("itemId", itemId)
                .execute(new ResponseCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is parsed only if it contains the text "resultMsg" anywhere.
                        // Otherwise the response is dropped without any message.
                        if (response.body().contains("resultMsg")) {
                            fellow = JsonUtils.fromJson(response.body(), Fellow.class);
                            // A result code of "1" means success. Any other code shows the
                            // server's message, and no list is shown.
                            if (fellow.getResultCode().equals("1")) {
                               showTraceList();
                            } else {
                                ToastUtils.show(OrderfollowActivity.this,fellow.getResultMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.show(OrderfollowActivity.this,"请检查你的网络");
                    }
                });
    }

    private void showTraceList() {
        // If the record list is null or empty, a no-data message appears and no adapter is set.
        if(fellow.getData().getTraceRecord()==null||fellow.getData().getTraceRecord().size()<=0){
            ToastUtils.show(this,"对不起，暂无数据！");
            return;
        }
        mLv.setAdapter(new Myadapter());
    }

    class Myadapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count is read from fellow each time, so it always matches the list that getView
            // indexes.
            return fellow.getData().getTraceRecord().size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new row is inflated only when no recycled view is offered. The holder is stored in
            // the view's tag so a recycled row skips the view lookups.
            if (view == null) {
                view = View.inflate(OrderfollowActivity.this, R.layout.item_follow, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Position i maps directly to the i-th trace record.
            Fellow.DataBean.TraceRecordBean recordBean = fellow.getData().getTraceRecord().get(i);
            if (recordBean.getTitle() != null) {
                holder.mTvStatus.setText(recordBean.getTitle());
            }
            if (recordBean.getTime() != null) {
                holder.mTvDate.setText(recordBean.getTime());
            }
            List<String> strings = recordBean.getMsg();
            // A recycled row still holds the previous row's message lines, so they are cleared
            // before this record's lines are added.
            holder.mLlRemark.removeAllViews();
            if (strings != null && strings.size() > 0) {
                // Each message string gets its own inflated text line, so a record with 3 messages
                // shows 3 lines.
                for (int j = 0; j < strings.size(); j++) {
                    View view1 = View.inflate(OrderfollowActivity.this, R.layout.item_text_follow, null);
                    TextView textView = (TextView) view1.findViewById(R.id.tv_time);
                    textView.setText(strings.get(j));
                    holder.mLlRemark.addView(view1);
                }
            }
            return view;
        }

        class ViewHolder {
            @BindView(R.id.iv_dot)
            ImageView mIvDot;
            @BindView(R.id.tv_status)
            TextView mTvStatus;
            @BindView(R.id.tv_date)
            TextView mTvDate;
            @BindView(R.id.ll_remark)
            LinearLayout mLlRemark;

            ViewHolder(View view) {
                // Binds the four fields from this row's views, so it must run before the holder is
                // used.
                ButterKnife.bind(this, view);
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
