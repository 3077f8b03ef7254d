/*
 * Inflates the parts layout, then posts the stored token and the host's orderId to the
 * station-info service. The answer's parts map fills five text views, each a fixed label followed
 * by its value. The request goes out on every onCreateView and the views are filled only in the
 * callback, so the layout stays empty until the answer arrives.
 */
package com.braranix.ssis.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.bean.SystemData;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * The "部件" tab of ClientdetailActivity: the parts of the station of the host's "orderId" (modules,
 * inverter, collector, grid cabinet and their warranty), from the station's record.
 */
public class Partsfragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fl_parts, container, false);
        // The token falls back to an empty string when none is stored; orderId comes straight from
        // the host's intent extra and is null if that extra is missing.
        OkGo.<String>post("https://apiapp.example/ssis/powerStation/getPowerStationInfo")
                .params("token", (String) SpUtils.get(getContext(), "token", ""))
                .params("orderId", getActivity().getIntent().getStringExtra("orderId"))
                .execute(new ResponseCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        SystemData systemData = JsonUtils.fromJson(response.body(), SystemData.class);
                        // A null parse result, or a view already torn down, ends here; without the
                        // getView() test, show() would call findViewById on null after the view is
                        // gone.
                        if (systemData == null || getView() == null) {
                            return;
                        }
                        // Literal first, so a null result code counts as failure and the message
                        // is shown.
                        if (!"1".equals(systemData.getResultCode())) {
                            ToastUtils.show(getContext(), systemData.getResultMsg());
                        } else if (systemData.getData() != null && systemData.getData().getPowerStationPartsInfoMap() != null) {
                            SystemData.DataBean.PowerStationPartsInfoMapBean parts = systemData.getData().getPowerStationPartsInfoMap();
                            show(R.id.tv_parts, "组件：", parts.getGuangfuzujian());
                            show(R.id.tv_nibianqi, "逆变器：", parts.getNibianqi());
                            show(R.id.tv_caijiqi, "采集器：", parts.getCaijiqi());
                            show(R.id.tv_peidiangui, "并网配电柜：", parts.getBingwangpeidiangui());
                            show(R.id.tv_long, "质保期：", parts.qaTime);
                        }
                    }
                });
        return view;
    }

    /**
     * Joins the label and the value, putting the fixed unknown text in place of null; a null
     * inverter, for example, shows the inverter label followed by that text.
     */
    private void show(int id, String label, String value) {
        ((TextView) getView().findViewById(id)).setText(label + (value == null ? "未知" : value));
    }
}
