/*
 * Lets a user pick three identity photos (card front, card back and a hand-held shot) by camera or
 * gallery, shows each as a rounded preview, and posts all three with the stored login token as a
 * multipart request. Tapping a slot sets selectedIndex and opens the pick dialog, which routes the
 * chosen source into pickImage. The TakePhoto instance then returns the compressed file to
 * takeSuccess, which uses selectedIndex to pick the preview and path field to fill.
 * Activity-result, saved-state and permission callbacks must all reach the same lazily created
 * TakePhoto instance for a pick to complete.
 */
package com.braranix.ssis.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.util.DisplayUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.widget.dialog.PhotoPickDialog;
import com.braranix.ssis.R;
import com.braranix.ssis.api.ApiCallback;
import com.braranix.ssis.api.ApiConfig;
import com.braranix.ssis.bean.Idnews;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.module.login.LoginActivity;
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
import com.lzy.okgo.request.PostRequest;

import java.io.File;

/**
 * Acts as both the TakePhoto result listener and the permission InvokeListener, so the library
 * calls back into this instance for pick results and permission checks.
 */
public class PersonalCertificateActivity extends AbsActivity implements TakePhoto.TakeResultListener, InvokeListener {

    ImageView frontImage;
    TextView frontHint;
    LinearLayout frontLayout;

    ImageView backImage;
    TextView backHint;
    LinearLayout backLayout;

    ImageView handImage;
    TextView handHint;
    LinearLayout handLayout;

    SuperTextView nextButton;

    /**
     * Holds 1, 2 or 3 for the front, back or hand slot; any other value, including the initial 0,
     * makes takeSuccess ignore the result.
     */
    private int selectedIndex; // 身份证图片选择索引

    /**
     * Each path stays null until takeSuccess fills it with the compressed image path, and
     * submitCertificate refuses to send while any of them is null.
     */
    private String frontPath; // 身份证正面
    private String backPath; // 身份证反面
    private String handPath; // 手持照片

    private TakePhoto takePhoto;
    /**
     * Set by invoke only when a permission check returns WAIT, so onRequestPermissionsResult can
     * resume the pending TakePhoto call.
     */
    private InvokeParam invokeParam;

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personalcert;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // TakePhoto gets the saved state before any pick so it can restore what
        // onSaveInstanceState stored for it.
        getTakePhoto().onCreate(savedInstanceState);
        bindViews();

        setHeaderTitle("个人认证");
    }

    @Override
    protected void initListener() {

    }

    private void bindViews() {
        frontImage = findView(R.id.iv1);
        frontHint = findView(R.id.tv1);
        frontLayout = findView(R.id.ll_1);
        backImage = findView(R.id.iv2);
        backHint = findView(R.id.tv2);
        backLayout = findView(R.id.ll_2);
        handImage = findView(R.id.iv3);
        handHint = findView(R.id.tv3);
        handLayout = findView(R.id.ll_3);
        nextButton = findView(R.id.bt_next);

        // All four views share one handler that dispatches on the view id.
        frontLayout.setOnClickListener(this::onViewClicked);
        backLayout.setOnClickListener(this::onViewClicked);
        handLayout.setOnClickListener(this::onViewClicked);
        nextButton.setOnClickListener(this::onViewClicked);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The index is stored after the dialog opens and read later when the pick result
            // arrives, so a tap on another slot changes which slot the next result fills.
            case R.id.ll_1:
                showPickDialog();
                selectedIndex = 1;
                break;
            case R.id.ll_2:
                showPickDialog();
                selectedIndex = 2;
                break;
            case R.id.ll_3:
                showPickDialog();
                selectedIndex = 3;
                break;
            case R.id.bt_next:
                // 提交身份认证信息
                submitCertificate();
                break;
        }
    }

    private void submitCertificate() {
        // SpUtils returns the default "error" when no token is stored; this counts as logged out,
        // so the user is sent to login and this screen closes.
        String token = (String) SpUtils.get(this, "token", "error");
        if (token.equals("error")) {
            ToastUtils.show(this, "请先去登录！");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        // Checks run in front, back, hand order, so only the first missing photo is reported.
        if (frontPath == null) {
            ToastUtils.show(this, "请上传身份证正面照");
            return;
        }
        if (backPath == null) {
            ToastUtils.show(this, "请上传身份证反面照");
            return;
        }
        if (handPath == null) {
            ToastUtils.show(this, "请上传手持证件照");
            return;
        }

        // Each path becomes a file part of a multipart POST, read from the compressed-image paths
        // recorded in takeSuccess.
        PostRequest<String> request = OkGo
                .<String>post(ApiConfig.BASE_URL + "/authentication/saveAuthenticationRealName")
                .params("token", token)
                .params("applyType", "个人")
                .params("_cardFace", new File(frontPath))
                .params("_cardOther", new File(backPath))
                .params("_cardHand", new File(handPath))
                ;

        request.execute(new ApiCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                // A null parse result is reported as a network problem; otherwise resultCode "0"
                // shows the server message, "1" confirms submission and closes the screen, and any
                // other code shows nothing.
                Idnews idnews = JsonUtils.fromJson(response.body(), Idnews.class);
                if (idnews == null) {
                    ToastUtils.show(PersonalCertificateActivity.this, "网络异常请稍后再试");
                } else {
                    String resultCode = idnews.getResultCode();
                    if (resultCode.equals("0")) {
                        ToastUtils.show(PersonalCertificateActivity.this, idnews.getResultMsg());
                    } else if (resultCode.equals("1")) {
                        ToastUtils.show("数据提交成功，请等待审核！");
                        PersonalCertificateActivity.this.finish();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The base ApiCallback error handling runs first, then a network hint is shown.
                super.onError(response);
                ToastUtils.show(PersonalCertificateActivity.this, "请检查你的网络");
            }
        });
    }

    private void showPickDialog() {
        // The dialog passes the chosen option index to pickImage, where 1 means camera and 2 means
        // gallery; the text argument is not used.
        PhotoPickDialog.show(this, (index, text) -> {
            pickImage(index);
        });
    }


    /**
     * Cancel and failure leave the slot, its path and its hint unchanged.
     */
    @Override
    public void takeCancel() {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeSuccess(TResult result) {
        // Each branch decodes the compressed file, rounds the corners by 5 dp, stores the same
        // path for upload and hides that slot's hint; for example, selectedIndex 2 fills backImage
        // and backPath.
        if (selectedIndex == 1) {
            Bitmap bitmap = BitmapFactory.decodeFile(result.getImage().getCompressPath());
            RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
            dr.setCornerRadius(DisplayUtils.dpToPx(5.0F));
            frontImage.setImageDrawable(dr);
            frontPath = result.getImage().getCompressPath();
            frontHint.setVisibility(View.GONE);
        } else if (selectedIndex == 2) {
            Bitmap bitmap = BitmapFactory.decodeFile(result.getImage().getCompressPath());
            RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
            dr.setCornerRadius(DisplayUtils.dpToPx(5.0F));
            backImage.setImageDrawable(dr);
            backPath = result.getImage().getCompressPath();
            backHint.setVisibility(View.GONE);
        } else if (selectedIndex == 3){
            Bitmap bitmap = BitmapFactory.decodeFile(result.getImage().getCompressPath());
            RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
            dr.setCornerRadius(DisplayUtils.dpToPx(5.0F));
            handImage.setImageDrawable(dr);
            handPath = result.getImage().getCompressPath();
            handHint.setVisibility(View.GONE);
        }
    }

    public void pickImage(int type) {
        // Camera output goes to a timestamped JPEG under temp on external storage, creating the
        // folder first, so each capture gets its own file name.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);

        // Compression targets at most 102400 bytes and 800 px on the longer side and keeps the raw
        // file; the true flag on onEnableCompress shows a progress dialog while compressing.
        CompressConfig compressConfig = new CompressConfig.Builder()
                .setMaxSize(102400)
                .setMaxPixel(800)
                .enableReserveRaw(true)
                .create();
        getTakePhoto().onEnableCompress(compressConfig, true);

        // The library's own gallery is used so that onPickMultiple(1) limits the gallery pick to
        // one image.
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        getTakePhoto().setTakePhotoOptions(builder.create());

        // Index values other than 1 and 2 set the compression options but start no pick.
        switch (type) {
            case 1:
                getTakePhoto().onPickFromCapture(imageUri);// 从相机获取图片地址
                break;
            case 2:
                getTakePhoto().onPickMultiple(1);// 从相册获取单张图片
                break;
        }
    }

    /**
     * Created lazily and wrapped by TakePhotoInvocationHandler, which routes each call through
     * invoke for a permission check before it reaches TakePhotoImpl; all callers use this getter
     * so they share one instance.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null)
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        return takePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // TakePhoto's state is written into the bundle before the superclass saves it.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding lets TakePhoto finish the capture or gallery pick and then call takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is pending, so the call is kept for
        // onRequestPermissionsResult; every type is returned for the proxy to act on.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant result is combined with the stored invokeParam so that a granted request can
        // resume the original pick.
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this);
    }

}
