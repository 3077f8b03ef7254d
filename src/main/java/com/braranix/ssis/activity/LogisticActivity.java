/*
 * Shows shipment tracking for one order: the launching intent supplies a logistics id and an order
 * id, which are posted with the saved login token to a tracking query, and a successful reply
 * fills in the status, tracking number, carrier and a list of tracking events. Without a saved
 * token the user is sent to the login screen and this screen closes. The parsed reply is kept in a
 * field that both showLogistics and the list adapter read, so the adapter is only attached after a
 * successful parse. onReload repeats the whole request.
 */
package com.braranix.ssis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.Logistic;
import com.braranix.ssis.module.login.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class LogisticActivity extends AbsActivity {
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_com)
    TextView mTvCom;
    @BindView(R.id.tv_order)
    TextView mTvOrder;
    @BindView(R.id.lv)
    ListView mLv;
    /**
     * Falls back to 0 when the intent carries no such extra.
     */
    private int logisticsId;
    private String orderId;
    /**
     * Parallel to companyCodes: the code at index i is shown as the name at index i, so both
     * arrays must keep the same length and order.
     */
    String companyNames[] = {"示例平台专车运输", "安能物流", "德邦物流", "百世汇通", "恒路物流", "申通", "EMS", "顺丰", "圆通", "中通", "韵达", "天天", "全峰", "宅急送"};
    String companyCodes[] = {"zhuanche", "annengwuliu", "debangwuliu", "huitongkuaidi", "hengluwuliu", "shentong", "ems", "shunfeng", "yuantong", "zhongtong", "yunda", "tiantian", "quanfengkuaidi", "zhaijisong"};
    private Logistic logistic;

    @Override
    protected void onReload() {
        loadLogistics();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_logistic;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setBackTitle("物流信息");
        Intent intent = getIntent();
        logisticsId = intent.getIntExtra("logisticsId", 0);
        orderId = intent.getStringExtra("orderId");
        Logger.e(logisticsId + "");
        // Starts the first load, since onReload just calls loadLogistics.
        onReload();
    }


    private void loadLogistics() {
        showLoading();
        // "error" is the default returned when no token is saved, so a stored token equal to
        // "error" is also treated as not logged in.
        String token = (String) SpUtils.get(this, "token", "error");
        if (token.equals("error")) {
            ToastUtils.show("请先去登录！");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        OkGo.<String>post("https://apiapp.example/ssis/common/query/logisticsBylogisticsId")
                .params("token", token)
                .params("logisticsId",logisticsId)
                .params("orderId",orderId)
                .execute(new ResponseCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.e(response.body());
                        // Replies without "resultMsg" are skipped entirely, so neither the content
                        // view nor the error view is shown for them.
                        if (response.body().contains("resultMsg")) {
                            logistic = JsonUtils.fromJson(response.body(), Logistic.class);
                            // Only a result code of "1" counts as success; any other code shows
                            // the server's message as a toast and switches to the error view.
                            if (logistic.getResultCode().equals("1")){
                                showLogistics();
                            }else {
                                ToastUtils.show(logistic.getResultMsg());
                                showError();
                            }
                        }


                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The base callback's error handling runs before the network toast and the
                        // error view.
                        super.onError(response);
                        ToastUtils.show("请检查你的网络");
                        showError();
                    }
                });

    }

    private void showLogistics() {
        showContent();
        // Only state "3" is shown as signed for; null and every other state read as in transit.
        if (logistic.getData().getState() == null) {
            mTvStatus.setText("运输中");

        } else if (logistic.getData().getState().equals("3")) {
            mTvStatus.setText("已签收");
        } else {
            mTvStatus.setText("运输中");
        }
        if (logistic.getData().getNu()==null){
            mTvOrder.setText("物流单号：   暂无信息");
        }else {
            mTvOrder.setText("运单编号:    " + logistic.getData().getNu());
        }

        if (logistic.getData().getCom() != null) {
            // Linear lookup of the carrier code: for example "shunfeng" matches index 7 and shows
            // the name at index 7. A code with no match is shown as the raw code.
            int index = -1;
            for (int i = 0; i < companyCodes.length; i++) {
                if (logistic.getData().getCom().equals(companyCodes[i])) {
                    index = i;
                    break;
                }

            }
            if (index != -1) {
                mTvCom.setText("承运来源： " + companyNames[index]);

            } else {
                mTvCom.setText("承运来源： " + logistic.getData().getCom());
            }

        } else {
            mTvCom.setText("承运来源：   暂无信息");
        }
        // When there are no tracking events but the reply has a message, that message replaces the
        // status text set above.
        if (logistic.getData().getData().size()==0&&!StringUtils.isEmpty(logistic.getData().getMessage())){
            mTvStatus.setText(logistic.getData().getMessage());
        }
        // A new adapter is created on every successful load, and it reads the current logistic
        // field each time it is asked.
        mLv.setAdapter(new Myadapter());


    }

    class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return logistic.getData().getData().size();
        }

        @Override
        public Object getItem(int position) {
            return logistic.getData().getData().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row's holder from its tag and only inflates and binds a new row
            // when convertView is null.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = View.inflate(LogisticActivity.this, R.layout.item_logistic, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Logistic.DataBeanX.DataBean dataBean = logistic.getData().getData().get(position);
            viewHolder.mTvContent.setText(dataBean.getContext());
            viewHolder.mTvTime.setText(dataBean.getTime());
            // The event at position 0 is highlighted. Both branches set the dot and both colours,
            // so a recycled row never keeps styling from its previous position.
            if (position == 0) {
                viewHolder.mIvDot.setImageResource(R.drawable.dot_ok);
                viewHolder.mTvContent.setTextColor(getResources().getColor(R.color.reg));
                viewHolder.mTvTime.setTextColor(getResources().getColor(R.color.reg));
            } else {
                viewHolder.mIvDot.setImageResource(R.drawable.dot_normal);
                viewHolder.mTvContent.setTextColor(getResources().getColor(R.color.text_black));
                viewHolder.mTvTime.setTextColor(getResources().getColor(R.color.text_gray));

            }
            return convertView;
        }

        /**
         * ButterKnife binds these fields from each inflated item_logistic row.
         */
        class ViewHolder {
            @BindView(R.id.iv_dot)
            ImageView mIvDot;
            @BindView(R.id.tv_content)
            TextView mTvContent;
            @BindView(R.id.tv_time)
            TextView mTvTime;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
