/*
 * Lets a user record a power station for an order item: on start it looks up the existing station
 * id, then collects a grid type from a radio group, a date from a picker, a unit code typed or
 * scanned, a SIM card number and one photo. TakePhoto handles camera capture, gallery picking,
 * compression and runtime permission checks, and its results arrive through takeSuccess and
 * onActivityResult, which keep the image path in photoPath. Submit checks the required inputs in
 * order, then sends two independent requests: one saves the form with the looked-up id, and one
 * uploads the photo against the order id. The order and item ids always come from the launching
 * intent's extras.
 */
package com.braranix.ssis.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.coorchice.library.SuperTextView;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.common.UserStorage;
import com.braranix.library_base.image.GlideManager;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.view.datepicker.DialogHelper;
import com.braranix.ssis.R;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.bean.CodeInfo;
import com.braranix.ssis.bean.StationBean;
import com.braranix.ssis.bean.UploadFinishBean;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements TakeResultListener to receive photo results and InvokeListener so that TakePhoto's
 * permission checks are routed through invoke().
 */
public class AddStationActivity extends AbsActivity implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Request code given to the scanner so onActivityResult can tell its result apart from results
     * meant for TakePhoto.
     */
    public static final int scanRequestCode = 2000;
    /**
     * Label text of the checked radio button, sent as gridtype; it stays empty until a button is
     * checked, and submit refuses to run while it is empty.
     */
    private String networkType = "";
    /**
     * Compressed image path from the latest successful pick; empty means no photo yet, and submit
     * is refused.
     */
    private String photoPath = "";
    /**
     * Station id from the lookup, sent as "id" on save; it stays empty when the lookup returns a
     * result code other than "1" or throws.
     */
    private String stationId = "";
    @BindView(R.id.rg)
    RadioGroup mRg;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.iv_date)
    ImageView mIvDate;
    @BindView(R.id.et_plantunit)
    EditText mEtPlantunit;
    @BindView(R.id.iv_scancode)
    ImageView mIvScancode;
    @BindView(R.id.et_simcardno)
    EditText mEtSimcardno;
    @BindView(R.id.iv_addStation)
    ImageView mIvAddStation;
    @BindView(R.id.submit)
    SuperTextView mSubmit;
    private TakePhoto takePhoto;
    /**
     * Call that TakePhoto parked while a permission request is pending, kept so
     * onRequestPermissionsResult can hand it back to PermissionManager.
     */
    private InvokeParam invokeParam;

    @Override
    protected void onReload() {
        // Looks up the station for this order and item; the reply only fills stationId and never
        // shows a toast on success.
        OkGo.<String>post("https://api.example/ssis/powerStation/getPowerStation")
                .params("token", UserStorage.getLogin().token)
                .params("orderId", getIntent().getStringExtra("orderId"))
                .params("itemId", getIntent().getStringExtra("itemId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            StationBean stationBean = JsonUtils.fromJson(response.body(), StationBean.class);
                            if (stationBean != null && stationBean.getResultCode().equals("1")) {
                                // Any exception on this path, such as a null getData() or
                                // getPowerStation(), or a null result code, lands in the catch,
                                // which shows a toast and disables submit; a non-"1" code alone
                                // just leaves stationId empty.
                                stationId = stationBean.getData().getPowerStation().getId() + "";
                            }
                        } catch (Exception e) {
                            ToastUtils.show(AddStationActivity.this, "没有查询到屋顶，无法添加电站");
                            mSubmit.setEnabled(false);
                        }

                    }
                });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_add_station;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setBackTitle("添加电站");
        // Keeps networkType equal to the checked button's visible text, so that label is exactly
        // what gets submitted.
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                RadioButton rb = findViewById(checkedId);
                networkType = rb.getText().toString();
            }
        });
        // The station lookup runs once during setup, after the views are bound.
        onReload();
    }


    @OnClick({R.id.iv_date, R.id.iv_scancode, R.id.iv_addStation, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_date:
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                // Calendar months are zero-based, so (2000, 1, 1) makes the earliest pickable date
                // 1 February 2000.
                startDate.set(2000, 1, 1);
                // Month 11 is December, so the range ends on 31 December of the current year, or
                // of 2020 if the current year is earlier.
                endDate.set(Math.max(2020, selectedDate.get(Calendar.YEAR)), 11, 31);
                //时间选择器
                new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Writes the picked day as yyyy-MM-dd; submit reads this text back as
                        // gridtime.
                        mTvDate.setText(formatDate(date));
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setContentSize(18)
                        .setTitleSize(20)
                        .setTitleText("请选择上门时间")//标题
                        .setOutSideCancelable(true)
                        .isCyclic(true)
                        .setTitleColor(0xff000000)
                        .setSubmitColor(0xff000000)
                        .setCancelColor(0xff000000)
                        .setTitleBgColor(0)
                        .setBgColor(0)
                        .setDate(selectedDate)
                        .setRangDate(startDate, endDate)
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .isCenterLabel(false)
                        .isDialog(false)
                        .build()
                        .show();
                break;
            case R.id.iv_scancode:
                // The scanned text comes back in onActivityResult under scanRequestCode.
                startActivityForResult(new Intent(this, CaptureActivity.class), scanRequestCode);
                break;
            case R.id.iv_addStation:
                showPhotoChooser();
                break;
            case R.id.submit:
                // Checks run in order: grid type, date, unit field, photo; the first empty one
                // shows a toast and returns before any request is sent. The SIM card field is not
                // checked and may be sent empty.
                if (networkType.equals("")) {
                    ToastUtils.show(this, "请选择并网类型");
                    return;
                }
                if (mTvDate.getText().toString().equals("")) {
                    ToastUtils.show(this, "请选择并网日期");
                    return;
                }
                if (mEtPlantunit.getText().toString().equals("")) {
                    ToastUtils.show(this, "请输入并网日期");
                    return;
                }

                if (photoPath.equals("")) {
                    ToastUtils.show(this, "请上传电站照片");
                    return;
                }
                if (photoPath.equals("")) {
                    ToastUtils.show(this, "请上传电站图片");
                    return;
                }

                //添加电站
                OkGo.<String>post("https://api.example/ssis/powerStation/savePowerStation")
                        .params("token", UserStorage.getLogin().token)
                        .params("orderId", getIntent().getStringExtra("orderId"))
                        .params("itemId", getIntent().getStringExtra("itemId"))
                        .params("gridtime", mTvDate.getText().toString())
                        .params("gridtype", networkType)
                        .params("plantunit", mEtPlantunit.getText().toString())
                        .params("simcardno", mEtSimcardno.getText().toString())
                        .params("id", stationId)
                        .execute(new ResponseCallback(this) {
                            @Override
                            public void onSuccess(Response<String> response) {
                                CodeInfo data = JsonUtils.fromJson(response.body(), CodeInfo.class);
                                // A result code of "1" closes the screen; any other code shows the
                                // server's message if there is one, and a null parse shows
                                // nothing.
                                if (data != null && data.getResultCode().equals("1")) {
                                    finish();
                                    ToastUtils.show(AddStationActivity.this, "保存成功");
                                } else if (data != null && data.getResultMsg() != null) {
                                    ToastUtils.show(AddStationActivity.this, data.getResultMsg());
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                // Keeps ResponseCallback's own error handling and adds a network
                                // toast on top.
                                super.onError(response);
                                ToastUtils.show(AddStationActivity.this, "请检查你的网络");
                            }
                        });

                //上传图片
                OkGo.<String>post("https://api.example/ssis/common/file/upload")
                        .params("token", UserStorage.getLogin().token)
                        .params("fileType", "POWER_STATION_1001")
                        .params("recordId", getIntent().getStringExtra("orderId"))
                        .params("fileName", new File(photoPath))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // The upload is sent on the same click right after the save
                                // request, without waiting for it, so the two replies can arrive
                                // in either order.
                                UploadFinishBean uploadFinishBean = JsonUtils.fromJson(response.body(), UploadFinishBean.class);
                                if (uploadFinishBean != null && uploadFinishBean.getResultCode().equals("1")) {
                                    ToastUtils.show(AddStationActivity.this, "上传成功");
                                } else {
                                    ToastUtils.show(AddStationActivity.this, "图片上传失败");
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                ToastUtils.show(AddStationActivity.this, "图片上传失败，请检查你的网路");
                            }
                        });

                break;
        }
    }

    public String formatDate(Date date) {
        // date.getTime() passes the milliseconds as a Long, which SimpleDateFormat accepts as a
        // Number; for example, 5 March 2021 becomes "2021-03-05".
        return (new SimpleDateFormat("yyyy-MM-dd")).format(date.getTime());
    }


    /**
     * 显示图片选择对话框
     */
    private void showPhotoChooser() {
        // The chooser reports a source type that decides camera or gallery; the label is ignored.
        DialogHelper.showSourceChooser(AddStationActivity.this, (type, label) -> takePhotoByType(type));
    }

    public void takePhotoByType(int type) {
        // The current time in milliseconds gives each capture a fresh file name in a temp folder
        // on external storage; the parent folder is created when it is missing.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        // The Uri is only used for camera capture; gallery picks come back with their own paths.
        Uri imageUri = Uri.fromFile(file);
        //创建压缩对象
        CompressConfig compressConfig = new CompressConfig.Builder()
                .setMaxSize(100 * 1024)
                .setMaxPixel(800)
                .enableReserveRaw(true)
                .create();
        // Compression is set before each pick: at most 100 * 1024 = 102400 bytes and 800 pixels,
        // with the raw image kept.
        getTakePhoto().onEnableCompress(compressConfig, true);

        TakePhotoOptions.Builder optionsBuilder = new TakePhotoOptions.Builder();
        optionsBuilder.setWithOwnGallery(true);
        getTakePhoto().setTakePhotoOptions(optionsBuilder.create());
        // Type 1 captures into imageUri, and type 2 opens the built-in gallery limited to one
        // image; any other type applies the settings and starts nothing.
        switch (type) {
            case 1:
                getTakePhoto().onPickFromCapture(imageUri);
                break;
            case 2:
                getTakePhoto().onPickMultiple(1);//设置最大选择数
                break;
        }

    }

    /**
     * Cancel and failure are ignored, so photoPath and the preview keep their earlier values.
     */
    @Override
    public void takeCancel() {

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeSuccess(TResult result) {
        // The preview and photoPath both use the compressed file; a later pick replaces both.
        GlideManager.with(this).load(result.getImage().getCompressPath()).placeholder(R.mipmap.ic_launcher).into(mIvAddStation);
        photoPath = result.getImage().getCompressPath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to TakePhoto first, including the scanner's, so it can finish a
        // pending capture or pick.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        //扫码结果，已有内容时以逗号追加
        if (requestCode == scanRequestCode && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // Only a result_type of 1 is read; a scan is appended after a comma when the field
                // already has text, so "A1" plus a scan of "B2" gives "A1,B2".
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    if (mEtPlantunit.getText().toString().isEmpty()) {
                        mEtPlantunit.setText(result);
                    } else {
                        mEtPlantunit.setText(mEtPlantunit.getText().toString() + "," + result);
                    }
                }
            }
        }
    }

    public TakePhoto getTakePhoto() {
        // Created lazily and reused; the proxy wraps TakePhotoImpl so its calls pass through
        // invoke() for permission checks.
        if (takePhoto == null) takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        return takePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its state into the bundle before the activity's own state is saved.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType status = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a permission request is in flight, so the call is kept until the grant result
        // arrives.
        if (PermissionManager.TPermissionType.WAIT.equals(status)) this.invokeParam = invokeParam;
        return status;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant result and the parked call back to PermissionManager, which decides
        // whether the call goes ahead.
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
