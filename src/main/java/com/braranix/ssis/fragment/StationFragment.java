/*
 * Shows one power station's summary, weather and an electricity line chart, for the station whose
 * plantNo the host activity's intent carries. onCreateView binds the views, styles the chart,
 * installs listeners and requests today's daily curve. initListeners also posts the station
 * summary request; its reply fills the text views and chains a weather lookup by the returned
 * city. The day/month/year/total buttons and the date picker each call loadLineData, which posts
 * the chart request and, on result code "1", turns the list into points and x-axis labels. Every
 * request is tagged with the fragment so onDestroyView can cancel them before the view fields are
 * cleared.
 */
package com.braranix.ssis.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.TimePickerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.ChartBean;
import com.braranix.ssis.bean.PowerStationPage;
import com.braranix.ssis.bean.WeatherBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StationFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.tv_stationtype)
    TextView mTvStationtype;
    @BindView(R.id.iv_date)
    ImageView mIvDate;
    @BindView(R.id.radio_bt1)
    RadioButton mRadioBt1;
    @BindView(R.id.radio_bt2)
    RadioButton mRadioBt2;
    @BindView(R.id.radio_bt3)
    RadioButton mRadioBt3;
    @BindView(R.id.radio_bt4)
    RadioButton mRadioBt4;
    @BindView(R.id.radiogroup)
    RadioGroup mRadiogroup;
    @BindView(R.id.chart)
    LineChart chart;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.tv1)
    TextView mTv1;
    @BindView(R.id.iv1)
    ImageView mIv1;
    @BindView(R.id.tv2)
    TextView mTv2;
    @BindView(R.id.iv3)
    ImageView mIv3;
    @BindView(R.id.tv3)
    TextView mTv3;
    @BindView(R.id.iv4)
    ImageView mIv4;
    @BindView(R.id.tv4)
    TextView mTv4;
    @BindView(R.id.tv5)
    TextView mTv5;
    @BindView(R.id.tv6)
    TextView mTv6;

    /**
     * Station key read from the host activity's intent on each view creation and sent with both
     * the summary and the chart requests; it is null if the intent has no such extra.
     */
    private String plantNo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_station, container, false);
        // Binding must come first, because initChart and initListeners dereference the bound
        // fields.
        unbinder = ButterKnife.bind(this, view);
        plantNo = getActivity().getIntent().getStringExtra("plantNo");
        initChart();
        initListeners();
        // The first load shows today; later radio and picker choices send their own dates.
        loadLineData("day", formatDate(new Date()));
        return view;
    }

    private void initListeners() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Computed once here, so every radio choice sends the date on which the listeners were
        // installed, not a date picked in the time picker.
        final String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        mRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int i) {
                switch (i) {
                    case R.id.radio_bt1:
                        loadLineData("day", date);
                        break;
                    case R.id.radio_bt2:
                        loadLineData("month", date);
                        break;
                    case R.id.radio_bt3:
                        loadLineData("year", date);
                        break;
                    case R.id.radio_bt4:
                        // Total takes no date; loadLineData leaves the date parameter out when it
                        // receives an empty string.
                        loadLineData("total", "");
                        break;
                }
            }
        });
        mIvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                // Calendar months are zero-based, so the range runs from 1 Feb 2015 to 31 Dec
                // 2020 or of this year, if later. set keeps the current time of day in both.
                startDate.set(2015, 1, 1);
                endDate.set(Math.max(2020, selectedDate.get(Calendar.YEAR)), 11, 31);
                //时间选择器
                new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // A picked date always reloads the daily curve, whichever radio button is
                        // checked.
                        loadLineData("day", formatDate(date));
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})//类型
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setContentSize(18)
                        .setTitleSize(20)
                        .setTitleText("请选择上门时间")//标题文字
                        .setOutSideCancelable(true)
                        .isCyclic(true)
                        .setTitleColor(0xFF000000)
                        .setSubmitColor(0xFF000000)
                        .setCancelColor(0xFF000000)
                        .setTitleBgColor(0)
                        .setBgColor(0)

                        .setDate(selectedDate)//当前时间显示
                        .setRangDate(startDate, endDate)//起始终止年月日设定
                        .setLabel("年", "月", "日", "时", "分", "秒")//单位
                        .isCenterLabel(false)
                        .isDialog(false)
                        .build()
                        .show();
            }
        });

        // Summary request, tagged with the fragment so that cancelTag in onDestroyView drops it;
        // the token is read through SpUtils under the key token, with an empty default.
        PostRequest<String> postRequest = OkGo.<String>post("https://apiapp.powerhub.example/ssis/powerStation/customer/powerStationPage")
                .tag(this)
                .params("token", (String) SpUtils.get(getContext(), "token", ""))
                .params("plantNo", plantNo);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                PowerStationPage powerStationPage = JsonUtils.fromJson(response.body(), PowerStationPage.class);
                if (powerStationPage != null) {
                    // Any exception while reading the reply, such as a missing nested object or a
                    // view that was already cleared, is swallowed, and the fields keep their old
                    // text.
                    try {
                        // Only result code "1" updates the screen; any other code leaves it
                        // unchanged.
                        if (powerStationPage.getResultCode().equals("1")) {
                            mTv1.setText("" + powerStationPage.getData().getMap1().getTotalyield());
                            mTv2.setText("" + powerStationPage.getData().getMap1().getDailyyield());
                            mTv3.setText("" + powerStationPage.getData().getMap1().getPlantpower());
                            mTv4.setText("" + powerStationPage.getData().getMap1().getTotalyield());
                            mTvStationtype.setText(powerStationPage.getData().getMap1().getRunStatus());
                            // Capacity gets a kW suffix, so a plantscale of 50 reads 装机容量：50kW.
                            mTv5.setText("装机容量：" + powerStationPage.getData().getMap1().getPlantscale() + "kW");
                            String city = powerStationPage.getData().getMap1().getCity();
                            // The weather request is chained on the summary reply and keyed by the
                            // returned city. Its tag uses StationFragment.this because a bare this
                            // here would be the callback, and cancelTag(this) would then miss it.
                            OkGo.<String>get("http://wthrcdn.etouch.cn/weather_mini?city=" + city).tag(StationFragment.this).execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    // The reply can arrive after onDestroyView has cleared the
                                    // views.
                                    if (mTv6 == null) return;
                                    WeatherBean weatherBean = JsonUtils.fromJson(response.body(), WeatherBean.class);
                                    if (weatherBean != null) {
                                        // Only a desc of OK shows a value, namely the type of the
                                        // first forecast entry.
                                        if (weatherBean.getDesc().equals("OK")) {
                                            mTv6.setText("天气：" + weatherBean.getData().getForecast().get(0).getType());
                                        }
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {

                    }
                }
            }


        });


    }

    /**
     * Posts the chart request for one period type and an optional yyyy-MM-dd date, then draws the
     * returned series; replies that arrive after the view is gone are dropped.
     */
    private void loadLineData(String type, String date) {
        PostRequest<ChartBean> chartBeanPostRequest = OkGo.<ChartBean>post("https://apiapp.powerhub.example/ssis/powerStation/customer/drawLineData")
                .tag(this)
                .params("token", (String) SpUtils.get(getContext(), "token", ""))
                .params("plantNo", plantNo);
        // An empty date means the request carries no date parameter, as for the total type.
        if (!date.equals("")) {
            chartBeanPostRequest.params("date", date);
        }
        chartBeanPostRequest.params("type", type)
                .execute(new ResponseCallback(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // chart is null once unbind has run, so a late reply must not draw.
                        if (chart == null) return;
                        ChartBean chartBean = JsonUtils.fromJson(response.body(), ChartBean.class);
                        // Result code "1" draws the series with its time labels; any other code
                        // shows the server's message, and a body that does not parse does nothing.
                        if (chartBean != null && chartBean.getResultCode().equals("1")) {
                            setupChartWithAxis(chart, buildEntries(chartBean), chartBean);
                        } else if (chartBean != null) {
                            ToastUtils.show(getContext(), chartBean.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // super.onError runs first, then a network-error toast is shown.
                        ToastUtils.show(getContext(), "请检查你的网络");
                    }
                });

    }

    /**
     * Maps the reply's list to points whose x is the list index and whose y is the electricity
     * value, so three items give (0,e0), (1,e1) and (2,e2). An empty list yields null, which
     * setChartData treats as no data.
     */
    private ArrayList<Entry> buildEntries(final ChartBean chartBean) {
        ArrayList<Entry> yData = new ArrayList<>();
        List<ChartBean.DataBean.MapDataBean.ListBean> list = chartBean.getData().getMapData().getList();
        if (list.size() == 0) {
            yData = null;
        } else {
            for (int i = 0; i < list.size(); i++) {
                yData.add(new Entry(i, list.get(i).getElectricity()));
            }
        }
        return yData;
    }


    /**
     * Applies fixed chart styling once per view: no-data text, no description, only the left axis,
     * the x axis at the bottom starting at 0 to match the first index, and horizontal-only zoom.
     */
    private void initChart() {
        chart.setNoDataText("暂无数据");
        chart.setDescription(null);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setEnabled(true);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setAxisMinimum(0);

        chart.setScaleEnabled(true);
        chart.setScaleYEnabled(false);

    }

    /**
     * Clears the chart before anything else, so a null list leaves it empty and showing the
     * no-data text instead of the previous series.
     */
    private void setChartData(LineChart chart, List<Entry> yData) {
        chart.clear();
        if (yData != null) {
            // The data set is drawn as a smooth cubic curve in the app's green, without point
            // circles, value labels or fill.
            LineDataSet dataSet = new LineDataSet(yData, "发电量（度）");
            dataSet.setColor(getResources().getColor(R.color.green_8bc));
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            dataSet.setDrawCircles(false);
            dataSet.setDrawValues(false);
            dataSet.setDrawFilled(false);
            LineData data = new LineData(dataSet);
            chart.setData(data);
            chart.invalidate();
            // The y-axis animation runs for 1000 ms after the data is set.
            chart.animateY(1000);
        }
    }

    /**
     * Installs an x-axis formatter bound to this reply's ChartBean, so labels come from the same
     * list as the points, then hands the points to setChartData.
     */
    private void setupChartWithAxis(LineChart chart, List<Entry> yData, final ChartBean chartBean) {
        //设置自定义标签
        chart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String time = "";
                try {
                    // The axis value is truncated to an index, so 2.7 is labelled with item 2's
                    // time; a value past the end of the list throws and gives an empty label.
                    time = chartBean.getData().getMapData().getList().get((int) value).getTime();
                } catch (IndexOutOfBoundsException e) {

                }
                return time;
            }
        });
        chart.invalidate();
        setChartData(chart, yData);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request tagged with this fragment before unbind nulls the views that their
        // callbacks use.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }


    /**
     * Formats a date as zero-padded yyyy-MM-dd, the form that loadLineData sends as its date
     * parameter.
     */
    public String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date.getTime());
    }


}
