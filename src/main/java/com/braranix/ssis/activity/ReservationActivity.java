/*
 * Lets the user book a home visit for an order. The screen shows the contact name and phone passed
 * in the launching intent, a visit time that starts at the current minute, and a free-text remark.
 * initData binds the views, then initViews fills them and attaches listeners: the phone icon opens
 * the dialer, the time row opens a wheel picker that rewrites the time text, and the submit button
 * sends the booking. The request carries the displayed time and remark with the stored token and
 * the intent's itemId and orderId. On a success code it closes both this screen and any open
 * MyOrderDetailActivity.
 */
package com.braranix.ssis.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.coorchice.library.SuperTextView;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.pager.SimpleTextWatcher;
import com.braranix.library_base.util.ActivityStack;
import com.braranix.library_base.util.KeyboardUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.ReservationInfo;
import com.braranix.ssis.module.MyOrderDetailActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ReservationActivity extends AbsActivity {
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_tel)
    ImageView mIvTel;
    @BindView(R.id.textView2)
    TextView mTextView2;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.ll_time)
    LinearLayout mLlTime;
    @BindView(R.id.et_import)
    EditText mEtImport;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.submit)
    SuperTextView mBtComfirm;
    @BindView(R.id.tv_tel)
    TextView mTvTel;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_reservation;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must run before initViews, which reads every bound field.
        ButterKnife.bind(this);
        setBackTitle("预约上门");
        // Fills the views from the intent and wires all listeners.
        initViews();

    }

    private void initViews() {

        // Name and phone come from the intent extras "name" and "tel"; the dial button later reads
        // the number back from mTvTel, so the shown text is what gets dialled.
        mTvName.setText(getIntent().getStringExtra("name"));
        mTvTel.setText(getIntent().getStringExtra("tel"));
        
        Calendar currentTime = Calendar.getInstance();
        // The initial time is now, to the minute, e.g. 2024-05-10 14:30; if the user never opens
        // the picker, this value is what gets submitted.
        mTvTime.setText(formatDate(currentTime.getTime()));



        mEtImport.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current remark length over 200, e.g. 37 characters gives "37/200"; it
                // only reports the count and does not trim the text.
                mTvCount.setText(s.length() + "/200");
            }
        });
        mIvTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + mTvTel.getText().toString()));
                startActivity(intent);
            }
        });
        mLlTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the remark field's keyboard before the picker is shown.
                KeyboardUtils.hideSoftInput(ReservationActivity.this);
                //时间选择器
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                Calendar selectedDate = Calendar.getInstance();
                // endDate becomes today's date with the current time of day kept, since set(y, m,
                // d) leaves hour and minute untouched, and serves as the lower bound of the range.
                endDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
                // The upper bound is 31 December (month index 11, zero-based) of the current year,
                // or of 2020 if that is later; e.g. from 10 May 2024 the picker allows 10 May 2024
                // to 31 Dec 2024.
                selectedDate.set(Math.max(2020, startDate.get(Calendar.YEAR)), 11, 31);
                // The flags show year, month, day, hour and minute but not seconds, matching
                // formatDate, and the picker opens on startDate, the current moment.
                new TimePickerView.Builder(ReservationActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Only the text view holds the chosen time; no Date is kept, so submit
                        // re-reads this string.
                        mTvTime.setText(formatDate(date));
                    }
                })
                        .setType(new boolean[]{true, true, true, true, true, false})
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setContentSize(18)
                        .setTitleSize(20)
                        .setTitleText("请选择上门时间")
                        .setOutSideCancelable(true)
                        .isCyclic(true)
                        .setTitleColor(0xFF000000)
                        .setSubmitColor(0xFF000000)
                        .setCancelColor(0xFF000000)
                        .setTitleBgColor(0)
                        .setBgColor(0)
                        .setDate(startDate)
                        .setRangDate(endDate, selectedDate)
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .isCenterLabel(false)
                        .isDialog(false)
                        .build()
                        .show();
            }
        });
        mBtComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The time is sent as the displayed text plus ":00", e.g. "2024-05-10 14:30:00",
                // to supply the seconds field.
                OkGo.<String>post("https://api.example/ssis/order/appointment/save")
                        .params("token",(String)SpUtils.get(ReservationActivity.this, "token", ""))
                        .params("itemId",getIntent().getStringExtra("itemId"))
                        .params("orderId",getIntent().getStringExtra("orderId"))
                       .params("appointmentTime", mTvTime.getText().toString() + ":00")
                .params("appointmentRemark",mEtImport.getText().toString())
                        .execute(new ResponseCallback(ReservationActivity.this) {
                            @Override
                            public void onSuccess(Response<String> response) {
                                ReservationInfo reservationInfo = JsonUtils.fromJson(response.body(), ReservationInfo.class);
                                // resultCode "1" marks success: the order-detail screen is closed
                                // too, then this screen finishes.
                                if(reservationInfo != null && reservationInfo.getResultCode().equals("1")){
                                    ToastUtils.show("预约成功");
                                    ActivityStack.finishActivity(MyOrderDetailActivity.class);
                                    ReservationActivity.this.finish();
                                }else if(reservationInfo != null && reservationInfo.getResultMsg()!= null){
                                    ToastUtils.show(reservationInfo.getResultMsg());
                                }
                            }
                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                ToastUtils.show("服务器忙");
                            }
                        });
            }
        });

    }

    /**
     * Formats to minute precision in the default locale and time zone, creating a new
     * SimpleDateFormat on each call.
     */
    public String formatDate(Date date) {
        String pattern = "yyyy-MM-dd HH:mm";
        return new java.text.SimpleDateFormat(pattern).format(date.getTime());
    }

    @Override
    protected void onReload() {

    }
}
