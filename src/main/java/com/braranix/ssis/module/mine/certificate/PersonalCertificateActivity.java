/*
 * Collects photos of the front and back of an ID card through a custom camera screen, uploads
 * them, and on success moves on to real-name verification. The applyType received from the
 * launching intent is passed along unchanged. Tapping a tile records the slot and opens a
 * one-option dialog, whose choice leads to openCamera. openCamera checks permissions and starts
 * CameraActivity with the slot number. onActivityResult reads the "result" path and routes it by
 * request code into the front or back slot. submit checks login and both paths, locks the button
 * and calls uploadIdCard. onIdCardUploaded then navigates onward, leaving this screen open until
 * the verify screen closes it.
 */
package com.braranix.ssis.module.mine.certificate;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.braranix.router.Navigator;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.util.DensityUtils;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.widget.dialog.OptionDialog;
import com.braranix.library_domain.response.PersonalRealNameInfo;
import com.braranix.library_domain.response.SubmitResult;
import com.braranix.ssis.R;
import com.braranix.ssis.contract.CertificateContract;
import com.braranix.ssis.presenter.CertificatePresenterImpl;
import com.braranix.ssis.util.SpUtil;
import com.braranix.ssis.module.login.LoginActivity;
import com.braranix.ssis.widget.idcardcamera.CameraActivity;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.util.LinkedHashMap;

public class PersonalCertificateActivity extends AbsActivity implements CertificateContract.CertificateView {

    ImageView idFaceIcon;

    TextView idFaceText;

    RelativeLayout idFaceLayout;

    ImageView idBackIcon;

    TextView idBackText;

    RelativeLayout idBackLayout;
    SuperTextView nextButton;
    /**
     * 1 is the front of the card and 2 is the back. The same numbers are handed to the camera and
     * come back as request codes.
     */
    private int selectedImageType;
    private String idFrontPath;
    private String idBackPath;

    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    private CertificateContract.CertificatePresenter presenter;
    /**
     * Read from the intent and forwarded untouched to the verify screen, which uses it to choose
     * where to go next.
     */
    private String applyType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personalcert;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void parseIntent() {
        super.parseIntent();
        applyType = getIntent().getStringExtra("applyType");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter = new CertificatePresenterImpl(this, getLifecycleProvider(), this);
        initViews();
        setToolbarTitle("个人认证");
    }

    @Override
    protected void initListener() {
        idFaceLayout.setOnClickListener(this::onViewClicked);
        idBackLayout.setOnClickListener(this::onViewClicked);
        nextButton.setOnClickListener(this::onViewClicked);
    }

    private void initViews() {
        idFaceIcon = (ImageView) findView(R.id.iv_face_of_id_card);
        idFaceText = (TextView) findView(R.id.tv_face_of_id_card);
        idFaceLayout = (RelativeLayout) findView(R.id.rl_face_of_id_card);
        idBackIcon = (ImageView) findView(R.id.iv_reverse_side_of_id_card);
        idBackText = (TextView) findView(R.id.tv_reverse_side_of_id_card);
        idBackLayout = (RelativeLayout) findView(R.id.rl_reverse_side_of_id_card);
        nextButton = (SuperTextView) findView(R.id.bt_next);
    }

    /**
     * Options for the pick dialog. It holds one entry with key 1, the only case pickPhoto acts on.
     */
    private LinkedHashMap<Integer, String> photoTypes = new LinkedHashMap<>();

    {
        photoTypes.put(1, "拍照");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_face_of_id_card:
                showPickDialog();
                selectedImageType = 1;
                break;
            case R.id.rl_reverse_side_of_id_card:
                showPickDialog();
                selectedImageType = 2;
                break;
            case R.id.bt_next:
                submit();
                break;
        }
    }

    private void submit() {
        String token = (String) SpUtil.get(this, "token", "error");
        if (token.equals("error")) {
            ToastUtils.show(this, "请先去登录！");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // The front is checked before the back, so when both are missing the front prompt is the
        // one shown.
        if (idFrontPath == null) {
            ToastUtils.show(this, "请上传身份证正面照");
            return;
        }
        if (idBackPath == null) {
            ToastUtils.show(this, "请上传身份证反面照");
            return;
        }
        // The button stays disabled until onError or onComplete re-enables it, so the upload
        // cannot be sent twice.
        nextButton.setEnabled(false);
        showLoadingDialog();
        presenter.uploadIdCard(idFrontPath, idBackPath);
    }

    private void showPickDialog() {
        OptionDialog.show(PersonalCertificateActivity.this, "", photoTypes, (index, s) -> {
            pickPhoto(index);
        });
    }


    public void pickPhoto(int type) {
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");//自定义路径
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(100 * 1024)
                .setMaxPixel(800)
                .enableReserveRaw(true)
                .create();
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        // Only option 1 is handled, and selectedImageType decides which side the camera captures.
        // Any other slot value leaves the camera closed.
        switch (type) {
            case 1:
                if (1 == selectedImageType) {
                    openCamera(1);
                } else if (2 == selectedImageType) {
                    openCamera(2);
                }
                break;
        }
    }

    private void openCamera(int type) {
        // The storage request is fired without stopping, so the flow goes on to the camera check
        // either way.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // When the camera is not yet granted, the method asks for it and returns without
            // starting the camera, so the camera opens only on a later call made after the grant.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 18);
            return;
        }
        // onActivityResult matches request codes 1 and 2 to the front and back, the same values
        // passed here as type.
        CameraActivity.start(this, type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing intent, as on a cancelled capture, or an empty "result" path leaves both slots
        // unchanged.
        if(data != null) {
            String path = data.getStringExtra("result");
            if (StringUtils.isEmpty((CharSequence) path)) {
                return;
            }
            if (requestCode == 1) {
                // Decodes the captured file for a preview with 5 dp rounded corners, keeps the
                // path for upload and hides the placeholder label.
                Bitmap selectBm = BitmapFactory.decodeFile(path);
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), selectBm);
                drawable.setCornerRadius(DensityUtils.dp2px(5.0f));
                idFaceIcon.setImageDrawable(drawable);
                idFrontPath = path;
                idFaceText.setVisibility(View.GONE);
            } else if (requestCode == 2) {
                Bitmap selectBm = BitmapFactory.decodeFile(path);
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), selectBm);
                drawable.setCornerRadius(DensityUtils.dp2px(5.0f));
                idBackIcon.setImageDrawable(drawable);
                idBackPath = path;
                idBackText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setPresenter(@NonNull CertificateContract.CertificatePresenter presenter) {
        this.basePresenter = presenter;
    }

    @Override
    public void onError(Throwable e) {
        // The isFinishing check skips UI updates on a screen that is already closing, such as
        // after the login redirect.
        if (!isFinishing()) {
            nextButton.setEnabled(true);
            hideLoadingDialog();
        }
    }

    @Override
    public void onComplete() {
        if (!isFinishing()) {
            nextButton.setEnabled(true);
            hideLoadingDialog();
        }
    }

    @Override
    public void onIdCardUploaded(PersonalRealNameInfo personalRealNameInfo) {
        //转到实名验证界面
        Navigator.getInstance().toRealNameVerify(this, personalRealNameInfo, applyType);
    }

    @Override
    public void onCompanyCertificateSubmitted(SubmitResult result) {

    }
}
