/*
 * Collects proof of an offline payment for a recharge of the amount passed in as "paidMoney". On
 * start and on reload, it fetches the receiving account details with the stored token and type
 * "CZ", shows them, and keeps the parsed result for its payId. Tapping the image opens the camera
 * or a single-image gallery pick through TakePhoto. The compressed path is stored and previewed.
 * Submit requires both a fetched payId and a chosen image, then sends token, payId, amount and the
 * image file in one request. Lifecycle and permission callbacks are forwarded to TakePhoto in the
 * same way as on the feedback screen.
 */
package com.braranix.ssis.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.github.chrisbanes.photoview.PhotoView;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.view.datepicker.DialogHelper;
import com.braranix.ssis.R;
import com.braranix.ssis.bean.Gironews;
import com.braranix.ssis.bean.QmrResult;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.module.login.LoginActivity;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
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
import com.lzy.okgo.model.Response;

import java.io.File;

public class GiroActivity extends AbsActivity implements TakePhoto.TakeResultListener, InvokeListener {
    @BindView(R.id.tv_com)
    TextView mTvCom;
    @BindView(R.id.tv_bank)
    TextView mTvBank;
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_no)
    TextView mTvNo;
    @BindView(R.id.tv_order)
    TextView mTvOrder;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.gv_image)
    ImageView mGvImage;
    @BindView(R.id.pv)
    PhotoView mPv;
    @BindView(R.id.bt_submit)
    TextView mBtSubmit;
    private TakePhoto takePhoto;

    private InvokeParam invokeParam;
    /**
     * Read from the intent. It is shown with a "¥" prefix and sent unchanged as the money
     * parameter.
     */
    private String paidMoney;
    /**
     * Stays null until the account info request succeeds; submitCharge refuses to post without its
     * payId.
     */
    private Gironews payInfo;
    /**
     * Set by loadPayInfo and reused by submitCharge, so loading always runs before a submit can
     * send it.
     */
    private String token;
    /**
     * Null until an image is picked. Each new pick replaces it, so only the latest image is sent.
     */
    private String certificatePath;

    @Override
    protected void onReload() {
        // A reload simply repeats the account info request.
        loadPayInfo();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_giro;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setBackTitle("上传线下支付凭证");
        ButterKnife.bind(this);
        paidMoney = getIntent().getStringExtra("paidMoney");
        mTvPay.setText("¥" + paidMoney);
        onReload();
    }

    private void loadPayInfo() {
        // "error" is the default returned when no token is stored. The screen then opens login and
        // closes itself without loading.
        token = (String) SpUtils.get(this, "token", "error");
        if(token.equals("error")){
            ToastUtils.show(this,"请先去登录！");
            startActivity(new Intent(this, LoginActivity.class));
            GiroActivity.this.finish();
            return;
        }
        OkGo.<String>post("https://api.example/ssis/taodingaccount/offlinePay/getTaodingPayInfo")
                .params("token", token)
                .params("type", "CZ")
                .execute(new ResponseCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.e(response.body());
                        // Only bodies that contain "resultMsg" are parsed. The four fields are
                        // then read straight from getData().
                        if (response.body().contains("resultMsg")) {
                            payInfo = JsonUtils.fromJson(response.body(), Gironews.class);
                            mTvCom.setText(payInfo.getData().getIncomePerson());
                            mTvBank.setText(payInfo.getData().getBankName());
                            mTvNo.setText(payInfo.getData().getIncomeCardId());
                            mTvOrder.setText(payInfo.getData().getPayId());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.show(GiroActivity.this, "请检查你的网络");
                    }
                });
    }

    /**
     * Both the image and the submit button are routed through this single handler by view id.
     */
    @OnClick({R.id.gv_image, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gv_image:
                showPhotoDialog();
                break;
            case R.id.bt_submit:
                submitCharge();
                break;
        }
    }

    private void submitCharge() {
        // Each level is checked in order, so a failed or not-yet-finished load shows a message
        // instead of throwing.
        if (payInfo == null || payInfo.getData() == null || payInfo.getData().getPayId() == null) {
            ToastUtils.show("服务器异常，请稍后再试！");
        } else {
            if (certificatePath == null) {
                ToastUtils.show(GiroActivity.this, "请上传支付凭证！");
            } else {
                // The certificate is sent as a File parameter alongside the plain form fields.
                OkGo.<String>post("https://api.example/ssis/taodingaccount/serviceFee/chargeMoney")
                        .params("token", token)
                        .params("chargeType", "offline")
                        .params("payId", payInfo.getData().getPayId())
                        .params("money", paidMoney)
                        .params("offlineChargeCertificate", new File(certificatePath))
                        .execute(new ResponseCallback(this) {
                            @Override
                            public void onSuccess(Response<String> response) {
                                Logger.e(response.body());
                                // A body that cannot be parsed shows a network message. A
                                // resultCode of "1" closes the screen; any other code shows the
                                // server's message.
                                QmrResult result = JsonUtils.fromJson(response.body(), QmrResult.class);
                                if (result == null) {
                                    ToastUtils.show(GiroActivity.this, "网络异常请稍后再试");
                                } else if (result.getResultCode().equals("1")) {
                                    ToastUtils.show(GiroActivity.this, "上传成功，请等待审核！");
                                    finish();
                                } else {
                                    ToastUtils.show(GiroActivity.this, result.getResultMsg());
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                ToastUtils.show(GiroActivity.this, "请检查你的网络");
                            }
                        });
            }
        }
    }


    private void showPhotoDialog() {
        DialogHelper.showSourceChooser(GiroActivity.this, (integer, s) -> choosePhoto(integer));
    }


    @Override
    public void takeCancel() {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only the single image from getImage() is used; its compressed path is both kept for
        // upload and shown as the preview.
        certificatePath = result.getImage().getCompressPath();
        Glide.with(GiroActivity.this).load(result.getImage().getCompressPath()).into(mGvImage);
    }

    // 1: take a picture with the camera, 2: pick one from the gallery
    public void choosePhoto(int i) {
        // Capture target under external storage /temp/, named by the current time in milliseconds,
        // so each capture gets a fresh file.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri uri = Uri.fromFile(file);
        // A maximum size of 1024 * 100 = 102400 bytes and a longest side of 800 pixels, with the
        // raw image kept as well.
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(1024 * 100)
                .setMaxPixel(800)
                .enableReserveRaw(true)
                .create();
        getTakePhoto().onEnableCompress(config, true);
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        getTakePhoto().setTakePhotoOptions(builder.create());
        switch (i) {
            case 1:
                getTakePhoto().onPickFromCapture(uri);
                break;
            case 2:
                // The gallery is limited to one image, matching the single certificate slot.
                getTakePhoto().onPickMultiple(1);
                break;
        }
    }


    public TakePhoto getTakePhoto() {
        if (null == takePhoto) {
            // The instance is wrapped by TakePhotoInvocationHandler, so each call first goes
            // through invoke() for its permission check.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // Lets TakePhoto store its pending pick state before the activity state is saved.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results go to TakePhoto, which then calls takeSuccess, takeFail or
        // takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam param) {
        PermissionManager.TPermissionType result = PermissionManager.checkPermission(TContextWrap.of(GiroActivity.this), param.getMethod());
        // WAIT means a permission request has been issued. The call is stored for
        // onRequestPermissionsResult.
        if (PermissionManager.TPermissionType.WAIT.equals(result)) {
            invokeParam = param;
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes the stored TakePhoto call once the user has answered the permission prompt.
        PermissionManager.handlePermissionsResult(GiroActivity.this, type, invokeParam, this);
    }

}
