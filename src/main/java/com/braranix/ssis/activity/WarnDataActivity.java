/*
 * Shows a plant's alarm log as a list. initData binds the views, reads the plant number from the
 * launching intent and posts it with the stored token to the device alarm log endpoint. A
 * successful reply is parsed into the shared warn field. showWarnList then attaches an adapter
 * that reads its rows straight from that field, so warn must be set before the adapter is
 * installed. Without a stored token, the user is sent to the login screen instead.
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

import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.library_base.network.ApiConfig;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.bean.Warn;
import com.braranix.ssis.module.login.LoginActivity;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class WarnDataActivity extends AbsActivity {

    ImageView ivBack;
    TextView tvTitle;
    TextView tvEdit;
    ListView listView;

    private String plantNo;
    /**
     * Holds the last parsed reply; the adapter reads from it on every call rather than keeping its
     * own copy.
     */
    private Warn warn;


    @Override
    protected void onReload() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_listview;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Views are bound first because the back-button listener below needs ivBack, and the
        // network callback later needs listView.
        initView();
        plantNo = getIntent().getStringExtra("plantNo");
        loadWarnData();

        ivBack.setOnClickListener(view -> finish());
    }

    protected void initEvent() {

    }

    private void initView() {
        ivBack = (ImageView) findView(R.id.iv_back);
        tvTitle = (TextView) findView(R.id.tv_title);
        tvEdit = (TextView) findView(R.id.tv_edit);
        listView = (ListView) findView(R.id.lv);
    }

    private void loadWarnData() {
        // The literal "error" is the default returned when no token is stored, and the check
        // compares against that same sentinel.
        String token = (String) SpUtils.get(this, "token", "error");
        if (token.equals("error")) {
            ToastUtils.show("请先去登录！");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        OkGo.<String>post(ApiConfig.BASE_URL + "/pepole/customer/deviceAlarmlog")
                .params("token", token)
                .params("plantNo", plantNo)
                .execute(new ResponseCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Checking for the key text before parsing means a reply without it, such
                        // as an error page, gets a generic message instead of reaching JsonUtils.
                        if (response.body().contains("resultCode")) {
                            warn = JsonUtils.fromJson(response.body(), Warn.class);
                            // A result code of "1" counts as success; any other code shows the
                            // server's own message.
                            if (warn.getResultCode().equals("1")) {
                                showWarnList();
                            } else {
                                ToastUtils.show(warn.getResultMsg());
                            }
                        } else {
                            ToastUtils.show("服务器异常，请稍后再试");
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.show("请检查你的网络");
                    }
                });
    }

    private void showWarnList() {
        // If the data or list is null, nothing is shown, not even a toast. An empty list only
        // toasts and leaves the list view without an adapter.
        if (warn != null && warn.getData() != null && warn.getData().getInverterInfo() != null) {
            if (warn.getData().getInverterInfo().size() == 0) {
                ToastUtils.show("暂无记录");
            } else {
                listView.setAdapter(new InverterInfoAdapter());
            }
        }
    }

    class InverterInfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return warn.getData().getInverterInfo().size();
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
            // A row is inflated only when no recycled view is passed in; its holder is kept in the
            // tag so later reuse skips the lookups.
            if (view == null) {
                view = View.inflate(WarnDataActivity.this, R.layout.item_warn, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            Warn.DataBean.InverterInfoBean bean = warn.getData().getInverterInfo().get(i);

            // Each missing field falls back to "未知" after its label, so the row never prints
            // "null".
            holder.tvTime.setText(bean.getLogTime() == null ? "告警时间：未知" : "告警时间：" + bean.getLogTime());
            holder.tvType.setText(bean.getLogType1() == null ? "告警类型：未知" : "告警类型：" + bean.getLogType1());
            holder.tvNote.setText(bean.getNote() == null ? "告警内容：未知" : "告警内容：" + bean.getNote());
            return view;
        }

        class ViewHolder {
            TextView tvTime;
            TextView tvType;
            TextView tvNote;

            ViewHolder(View view) {

                tvTime = (TextView) view.findViewById(R.id.textView4);
                tvType = (TextView) view.findViewById(R.id.textView5);
                tvNote = (TextView) view.findViewById(R.id.textView6);
            }
        }

    }

}
