/*
 * Lists purchasable fee items fetched from the server and keeps a running total. Users can change
 * quantities on items flagged "Y", and on confirm the chosen quantities are posted before opening
 * PaywayActivity with the amount due. feeInfo is the shared state: loadFourFee's callback sets it,
 * and the adapter, updateTotal and submitOrder all read it. The adapter's plus and minus buttons
 * write each item's count field. A count of 0 means the user never touched the item, and the
 * display, the total and the submitted order all treat it as quantity 1.
 */
package com.braranix.ssis.activity;

import android.content.Intent;
import android.graphics.Paint;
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

import com.braranix.library_base.image.GlideManager;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.Four;
import com.braranix.ssis.bean.Savefour;
import com.braranix.ssis.module.login.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.text.DecimalFormat;

public class JoinActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.lv)
    ListView mLv;
    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    /**
     * Null until loadFourFee succeeds; the confirm handler checks this before submitting.
     */
    private Four feeInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join);
        ButterKnife.bind(this);
        loadFourFee();
    }

    /**
     * 加载列表费用数据
     */
    private void loadFourFee() {
        // The default "error" means no token is saved; unlike the request path itself, this
        // redirect to LoginActivity also closes this screen.
        String token = (String) SpUtils.get(this, "token", "error");
        if (token.equals("error")) {
            ToastUtils.show("请先去登录！");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        OkGo.<String>post("https://apiapp.example/ssis/user/service/auth/getFourFee")
                .params("token", token)
                .execute(new ResponseCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Success is detected by a substring of the raw body, so a reply without
                        // it is ignored with no message.
                        if (response.body().contains("成功")) {
                            feeInfo = JsonUtils.fromJson(response.body(), Four.class);
                            // An empty item list shows a toast and closes the screen. Otherwise
                            // the adapter is attached and the initial total is computed, with
                            // every untouched item counted as 1.
                            if (feeInfo.getData().size() > 0) {
                                mLv.setAdapter(new MyAdapter());
                                updateTotal();
                            } else {
                                ToastUtils.show("服务器异常！");
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.show("请检查你的网络");
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Confirm does nothing until data has loaded and the list is non-empty, which also
                // keeps submitOrder from building an unclosed "[" string.
                if (feeInfo != null && feeInfo.getData().size() != 0) {
                    submitOrder();
                }
                break;
        }
    }

    /**
     * 提交数据
     */
    private void submitOrder() {
        // Builds the JSON array text by hand, with commas between elements and "]" after the last.
        // For ids 5 and 9 with counts 0 and 3 it yields
        // [{"id":"5","payNumber":"1"},{"id":"9","payNumber":"3"}]. payNumber is sent as a quoted
        // string.
        String str = "[";
        for (int i = 0; i < feeInfo.getData().size(); i++){
            Four.DataBean dataBean = feeInfo.getData().get(i);
            if(i==feeInfo.getData().size()-1){
                // An untouched count of 0 is submitted as 1, matching the quantity shown in the
                // row and used in the total.
                if(dataBean.count ==0) {
                    str += "{\"id\":\"" + dataBean.getId() + "\",\"payNumber\":\"" + 1 + "\"}]";
                }else {
                    str += "{\"id\":\"" + dataBean.getId() + "\",\"payNumber\":\"" + dataBean.count + "\"}]";
                }
            }else{
                if(dataBean.count ==0) {
                    str += "{\"id\":\"" + dataBean.getId() + "\",\"payNumber\":\"" + 1 + "\"},";
                }else {
                    str += "{\"id\":\"" + dataBean.getId() + "\",\"payNumber\":\"" + dataBean.count + "\"},";
                }
            }
        }
        // The token is checked only after the string is built; without a token the string is
        // discarded and the user is sent to log in.
        String token1 = (String) SpUtils.get(this, "token", "error");
        if (token1.equals("error")) {
            ToastUtils.show("请先去登录！");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        OkGo.<String>post("https://apiapp.example/ssis/user/service/auth/saveFour")
                .params("token", token1)
                .params("str",str)
                .execute(new ResponseCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The reply is parsed only when it contains the result-message key; any
                        // other body is ignored.
                        if(response.body().contains("resultMsg")) {
                            Savefour savefour = JsonUtils.fromJson(response.body(), Savefour.class);
                            // On result code "1", the paid amount is formatted to one decimal,
                            // e.g. 120 becomes "120.0". It is saved under "paidMoney" and passed
                            // to PaywayActivity as the "money" extra, then this screen closes.
                            if(savefour.getResultCode().equals("1")){
                                DecimalFormat df = new DecimalFormat("######0.0");
                                SpUtils.put(JoinActivity.this, "paidMoney", df.format(savefour.getData().getPaidMoney()) + "");
                                startActivity(new Intent(JoinActivity.this, PaywayActivity.class).putExtra("money", df.format(savefour.getData().getPaidMoney())));
                                finish();
                            }else {
                                ToastUtils.show(savefour.getResultMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.show("请检查你的网络");
                    }
                });
    }

    /**
     * 更新总价
     */
    private void updateTotal() {
        // The total is the sum of price × discount × quantity over the items. For "Y" items the
        // quantity is count, or 1 when it is 0; "N" items always count once, and any other flag
        // adds nothing. Example: a "Y" item priced 100 with discount 0.8 and count 3 gives 240,
        // and an "N" item priced 50 with discount 1 gives 50. The label then reads "¥ 290.0".
        double price =0.0;
        for(int i = 0; i < feeInfo.getData().size(); i++) {
            Four.DataBean dataBean = feeInfo.getData().get(i);
            if (dataBean.getIsChooseNumber().equals("Y")) {
                if (dataBean.count == 0) {
                    price += dataBean.getPrice() * dataBean.getDiscount() * 1.0;
                } else {
                    price += dataBean.getPrice() * dataBean.getDiscount() * dataBean.count;
                }
            } else if (dataBean.getIsChooseNumber().equals("N")) {
                    price += dataBean.getPrice() * dataBean.getDiscount();
            }
        }
        DecimalFormat df = new DecimalFormat("######0.0");
        mTvAll.setText("¥ " + df.format(price));
    }

    /**
     * Reads feeInfo live, so rows always reflect the current counts; it is attached only after
     * feeInfo has a non-empty list.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return feeInfo.getData().size();
        }

        @Override
        public Object getItem(int position) {
            return feeInfo.getData().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder kept in the view's tag, so binding happens once
            // per inflated row.
            if (convertView == null) {
                convertView = View.inflate(JoinActivity.this, R.layout.item_join, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Four.DataBean dataBean = feeInfo.getData().get(position);
            holder.mTvTitle.setText(dataBean.getTitle());
            holder.mTvPrice.setText("¥ " + dataBean.getPrice());
            // The list price is struck through, and the next line shows price × discount as the
            // current unit price. That value is concatenated directly, not passed through
            // DecimalFormat, so it is not rounded the way the total is.
            holder.mTvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.mTvPrice.getPaint().setAntiAlias(true);
            holder.mTvNow.setText("¥ " + dataBean.getPrice() * dataBean.getDiscount());
            holder.mTvRemark.setText(dataBean.getRemark());
            holder.mTvLabel.setText(dataBean.getLabel());
            // Shows 1 for an untouched item so the minus/plus handlers always parse a starting
            // value of at least 1.
            holder.mTvCount.setText((dataBean.count == 0 ? 1 : dataBean.count) + "");
            // "Y" items get the quantity controls and hide the remark, and "N" items the reverse.
            // Any other flag leaves whatever visibility the recycled row last had.
            if (dataBean.getIsChooseNumber().equals("Y")) {
                holder.mLl.setVisibility(View.VISIBLE);
                holder.mTvRemark.setVisibility(View.GONE);
            } else if (dataBean.getIsChooseNumber().equals("N")) {
                holder.mLl.setVisibility(View.GONE);
                holder.mTvRemark.setVisibility(View.VISIBLE);
            }
            GlideManager.with(JoinActivity.this).load(dataBean.getDescribePic()).placeholder(R.drawable.comany_tu).into(holder.mIv);

            // Final copy so the anonymous click listeners can reach this row's views; the
            // listeners are replaced on each bind, so they always act on the item now at this
            // position.
            final ViewHolder finalHolder = holder;
            holder.mIvMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current count is read back from the row's text, which these handlers
                    // keep equal to dataBean.count.
                    int curCount = Integer.parseInt(finalHolder.mTvCount.getText().toString().trim());

                    // The quantity cannot drop below 1. Each change writes the new value into the
                    // item and recomputes the total, so submitOrder sends what the user sees.
                    if (curCount > 1) {
                        curCount--;
                        dataBean.count = curCount;
                        finalHolder.mTvCount.setText(curCount + "");
                        updateTotal();
                    } else {
                        ToastUtils.show("购买数目不能小于1");
                    }
                }
            });

            holder.mIvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int curCount = Integer.parseInt(finalHolder.mTvCount.getText().toString().trim());
                    // Increments without an upper limit, then stores the value in the item and
                    // refreshes the total the same way the minus handler does.
                    curCount++;
                    dataBean.count = curCount;
                    finalHolder.mTvCount.setText(curCount + "");
                    updateTotal();
                }
            });
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.tv_title)
            TextView mTvTitle;
            @BindView(R.id.iv_add)
            ImageView mIvAdd;
            @BindView(R.id.tv_count)
            TextView mTvCount;
            @BindView(R.id.iv_minus)
            ImageView mIvMinus;
            @BindView(R.id.tv_remark)
            TextView mTvRemark;
            @BindView(R.id.tv_label)
            TextView mTvLabel;
            @BindView(R.id.tv_price)
            TextView mTvPrice;
            @BindView(R.id.tv_now)
            TextView mTvNow;
            @BindView(R.id.iv)
            ImageView mIv;
            @BindView(R.id.ll)
            LinearLayout mLl;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
