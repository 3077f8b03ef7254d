/*
 * Collects two photos, an office-space photo and a business licence, and submits them as a
 * brand-owner application. Tapping a tile records which slot is being filled and opens an option
 * dialog. The chosen option drives TakePhoto, whose compressed result comes back through
 * takeSuccess, where it is previewed and stored in the matching path field. Submitting checks for
 * a stored token, then for both paths, locks the button and hands the paths to the presenter.
 * onError and onComplete unlock it again, and a successful submission closes the screen. The
 * activity forwards its TakePhoto lifecycle calls (create, save state, activity result, permission
 * result) so the library keeps its state across the camera or gallery round trip.
 */
package com.braranix.ssis.module.mine.certificate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.browser.BrowserHelper;
import com.braranix.library_base.util.DensityUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.widget.dialog.OptionDialog;
import com.braranix.library_domain.response.PersonalRealNameInfo;
import com.braranix.library_domain.response.SubmitResult;
import com.braranix.ssis.R;
import com.braranix.ssis.contract.CertificateContract;
import com.braranix.ssis.presenter.CertificatePresenterImpl;
import com.braranix.ssis.util.SpUtil;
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

import java.io.File;

public class CompanyCertificateActivity extends AbsActivity implements View.OnClickListener, CertificateContract.CertificateView, TakePhoto.TakeResultListener, InvokeListener {

    ImageView workingSpaceIcon;
    TextView workingSpaceText;
    LinearLayout workingSpaceLayout;
    ImageView tradingCertificateIcon;
    TextView tradingCertificateText;
    LinearLayout tradingCertificateLayout;
    SuperTextView nextButton;
    /**
     * Slot being filled: 1 is the office photo and 2 is the business licence. It is assigned right
     * after the dialog opens, and the picked image only arrives later in takeSuccess, so the value
     * is in place by the time it is read there.
     */
    private int selectedImageType;
    /**
     * Compressed image paths. Each stays null until a photo for its slot succeeds, and submit
     * refuses to send while either one is null.
     */
    private String officePhotoPath;
    private String businessLicensePath;

    /**
     * Created lazily by getTakePhoto. Every caller goes through that method so the same proxied
     * instance is reused.
     */
    private TakePhoto takePhoto;
    /**
     * Kept only when the permission check answers WAIT, so onRequestPermissionsResult can resume
     * the pending TakePhoto call once the user responds.
     */
    private InvokeParam invokeParam;
    private CertificateContract.CertificatePresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_compcert;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Runs first so TakePhoto can restore any in-flight state from savedInstanceState before
        // the views are wired.
        getTakePhoto().onCreate(savedInstanceState);
        setToolbarTitle("品牌商申请");
        setRightText("申请须知", v -> BrowserHelper.getInstance().open(context, "https://app.example/illustration/applyRule/brandRule.html"));
        // The presenter reports back to this activity through the CertificateView callbacks, and
        // it is tied to the activity lifecycle provider.
        presenter = new CertificatePresenterImpl(this, getLifecycleProvider(), this);
        workingSpaceIcon = (ImageView) findView(R.id.iv_working_space);
        workingSpaceText = (TextView) findView(R.id.tv_working_space);
        workingSpaceLayout = (LinearLayout) findView(R.id.ll_working_space);
        tradingCertificateIcon = (ImageView) findView(R.id.iv_trading_certificate);
        tradingCertificateText = (TextView) findView(R.id.tv_trading_certificate);
        tradingCertificateLayout = (LinearLayout) findView(R.id.ll_trading_certificate);
        nextButton = (SuperTextView) findView(R.id.bt_next);
        workingSpaceLayout.setOnClickListener(this);
        tradingCertificateLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_working_space:
                showPickDialog();
                selectedImageType = 1;
                break;
            case R.id.ll_trading_certificate:
                showPickDialog();
                selectedImageType = 2;
                break;
            case R.id.bt_next:
                submit();
                break;
        }
    }

    private void submit() {
        // The value "error" is the fallback when no token is stored, so an equal result means the
        // user is not logged in.
        String token = (String) SpUtil.get(this, "token", "error");
        if (token.equals("error")) {
            ToastUtils.show(this, "请先去登录！");
            // Sends the user to login and closes this screen, so the application has to be started
            // again after logging in.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // The licence is checked before the office photo, so when both are missing the licence
        // prompt is the one shown.
        if (businessLicensePath == null) {
            ToastUtils.show(this, "请上传企业营业执照");
            return;
        }
        if (officePhotoPath == null) {
            ToastUtils.show(this, "请上传公司办公场地照片");
            return;
        }
        // The button stays disabled until onError or onComplete re-enables it, which blocks
        // duplicate submissions while the request runs.
        showLoadingDialog();
        nextButton.setEnabled(false);
        presenter.submitCompanyCertificate(businessLicensePath, officePhotoPath);
    }

    private void showPickDialog() {
        // The dialog's index goes straight to pickPhoto: 1 takes a new photo, 2 picks one image
        // from the gallery, and any other index does nothing.
        OptionDialog.show(CompanyCertificateActivity.this, (index, s) -> {
            pickPhoto(index);
        });
    }

    @Override
    public void takeSuccess(TResult tResult) {
        if (selectedImageType == 1) {
            // The compressed file is both decoded for the preview and kept as the upload path, so
            // the server receives the compressed image.
            Bitmap selectBm = BitmapFactory.decodeFile(tResult.getImage().getCompressPath());
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), selectBm);
            // Rounds the preview corners by 5 dp, converted to pixels for the current screen
            // density.
            drawable.setCornerRadius(DensityUtils.dp2px(5.0f));
            workingSpaceIcon.setImageDrawable(drawable);
            officePhotoPath = tResult.getImage().getCompressPath();
            // Hides the placeholder label once the slot has an image.
            workingSpaceText.setVisibility(View.GONE);
        } else if (selectedImageType == 2) {
            Bitmap selectBm = BitmapFactory.decodeFile(tResult.getImage().getCompressPath());
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), selectBm);
            drawable.setCornerRadius(DensityUtils.dp2px(5.0f));
            tradingCertificateIcon.setImageDrawable(drawable);
            businessLicensePath = tResult.getImage().getCompressPath();
            tradingCertificateText.setVisibility(View.GONE);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    public void pickPhoto(int type) {

        // Capture target under external storage /temp, named by the current millisecond time so
        // repeated captures don't overwrite each other. The parent folder is created on the first
        // use.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");//自定义路径
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        // Compression targets at most 100 * 1024 = 102400 bytes and 800 px on the longest side.
        // enableReserveRaw keeps the original file alongside the compressed one.
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(100 * 1024)
                .setMaxPixel(800)
                .enableReserveRaw(true)
                .create();
        getTakePhoto().onEnableCompress(config, true);
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true); //使用TakePhoto自带相册
        getTakePhoto().setTakePhotoOptions(builder.create());
        switch (type) {
            case 1:
                getTakePhoto().onPickFromCapture(imageUri);
                break;
            case 2:
                // Gallery selection is capped at one image, so the result's single getImage() is
                // the chosen photo.
                getTakePhoto().onPickMultiple(1);
                break;
        }
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Binding through TakePhotoInvocationHandler routes each TakePhoto call through
            // invoke() below, which checks permissions before the call runs.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto persist its pending state, such as the capture URI, in case the activity
        // is recreated while the camera is open.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the camera or gallery result to TakePhoto, which turns it into takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permissions the intercepted TakePhoto method needs. WAIT means a system
        // request is now showing, so the call is parked in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the grant results and either replays the parked call or reports the denial
        // through TakePhoto.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void setPresenter(@NonNull CertificateContract.CertificatePresenter presenter) {
        // Stores the presenter in the base class field. The local presenter field assigned in
        // initView is separate.
        this.basePresenter = presenter;
    }

    @Override
    public void onError(Throwable e) {
        // The isFinishing check skips UI updates when the screen is already closing, for example
        // after the login redirect.
        if (!isFinishing()) {
            hideLoadingDialog();
            nextButton.setEnabled(true);
        }
    }

    @Override
    public void onComplete() {
        if (!isFinishing()) {
            hideLoadingDialog();
            nextButton.setEnabled(true);
        }
    }

    @Override
    public void onIdCardUploaded(PersonalRealNameInfo personalRealNameInfo) {

    }

    @Override
    public void onCompanyCertificateSubmitted(SubmitResult result) {
        // On success the user is told the data awaits review, and the screen closes.
        ToastUtils.show("数据提交成功，请等待审核！");
        finish();
    }
}
