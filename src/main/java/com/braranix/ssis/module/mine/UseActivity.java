/*
 * Shows and edits the signed-in user's profile. onReload fetches the user record, and fillUserInfo
 * copies it into the portrait, nickname, gender, birth date, phone and real-name-auth rows. The
 * gender and birth rows are edited through dialogs that write the chosen text straight back into
 * the row. submitInfo later reads nickname, gender and birth back from those rows, posts them, and
 * closes the screen on success. The portrait takes a separate path: the chooser dialog calls
 * pickPhoto, which configures the lazily created TakePhoto instance, and the photo arrives in
 * takeSuccess, which uploads the compressed file and then displays it.
 */
package com.braranix.ssis.module.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.TextView;

import com.braranix.model.UserBasicInfo;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.image.GlideManager;
import com.braranix.library_base.image.ImageLoader;
import com.braranix.library_base.network.ApiServiceProvider;
import com.braranix.library_base.network.RxHelper;
import com.braranix.library_base.network.ToastErrorCallback;
import com.braranix.library_base.util.DateUtils;
import com.braranix.library_base.util.KeyboardUtils;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.view.ItemChooseView;
import com.braranix.library_base.view.SelectableRoundedImageView;
import com.braranix.library_base.view.SingleEditView;
import com.braranix.library_base.view.datepicker.DialogHelper;
import com.braranix.navigation.PlatformRouteLoader;
import com.braranix.ssis.R;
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
import com.lzy.okgo.utils.HttpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements TakeResultListener to receive photo outcomes, and InvokeListener so the TakePhoto
 * proxy built in getTakePhoto asks this activity to check permissions first.
 */
public class UseActivity extends AbsActivity implements TakePhoto.TakeResultListener, InvokeListener {

    private SelectableRoundedImageView portrait;
    private SingleEditView nick;
    private ItemChooseView gender;
    private ItemChooseView born;
    /**
     * A LinkedHashMap keeps key 0 before key 1 in the selection dialog. The dialog callback stores
     * the value text, not the key, in the gender row, so that text is what submitInfo sends as
     * sex.
     */
    public static final LinkedHashMap<Integer,String> genderOptions = new LinkedHashMap<>();
    static {
        genderOptions.put(0,"男");
        genderOptions.put(1,"女");
    }
    private ItemChooseView phone;
    private TextView submit;
    private ItemChooseView nameAuth;

    /**
     * Assigned only in onReload's subscriber after the filter has rejected a null user, so
     * fillUserInfo can dereference it without a null check.
     */
    private UserBasicInfo userInfo;

    @Override
    protected void onReload() {
        showLoading();
        // Both error overrides keep the toast from the superclass and then switch the page to its
        // error state.
        addDisposable(ApiServiceProvider.getApiService().getUserInfo().compose(RxHelper.extractData(UseActivity.this, new ToastErrorCallback() {
            @Override
            public void onError(String free, String msg) {
                super.onError(free, msg);
                showError();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showError();
            }
        })).filter(pp -> {
            if (pp == null || pp.user == null) {
                showEmpty();
                return false;
            } else {
                showContent();
                return true;
            }
        }).subscribe(pp -> {
            userInfo = pp.user;
            fillUserInfo();
        }));
    }

    private void fillUserInfo() {
        ImageLoader.loadImageWithPlaceholder(activityContext, userInfo.portrait, R.drawable.default_user, portrait);
        nick.setContent(userInfo.nick);
        gender.setContent(userInfo.sex);
        born.setContent(userInfo.birth);
        // The phone is only displayed in formatted form; submitInfo does not send it, so the
        // formatting never reaches the server.
        phone.setContent(StringUtils.formatPhone(userInfo.telephone));
        // When type is empty the auth row keeps its layout text; "Y" shows verified, "C" shows
        // under review, and "N" or any other code shows the prompt to verify.
        if (!StringUtils.isEmpty(userInfo.type)) {
            switch (userInfo.type) {
                case "Y":
                    nameAuth.setContent("已认证");
                    break;
                case "N":
                    nameAuth.setContent("去认证");
                    break;
                case "C":
                    nameAuth.setContent("审核中");
                    break;
                default:
                    nameAuth.setContent("去认证");
                    break;
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_persion;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setBackTitle("个人资料");
        showDivider();
        nameAuth = (ItemChooseView) findView(R.id.name_auth);
        nameAuth.setOnClickListener(v -> PlatformRouteLoader.getRoute().toRealNameAuth(this));
        portrait = (SelectableRoundedImageView) findView(R.id.portrait);
        portrait.setOnClickListener(v -> showAvatarChooser());
        nick = (SingleEditView) findView(R.id.nick);
        gender = (ItemChooseView) findView(R.id.gender);
        // The selection callback receives both key and value, but only the value text is written
        // into the row.
        gender.setOnClickListener(v ->DialogHelper.showSelect(this,"选择",genderOptions, (k, v1) -> gender.setContent(v1)));
        born = (ItemChooseView) findView(R.id.born);
        // The picker opens at the row's current text, or at an empty string if the row is empty;
        // the picked date is formatted and becomes the birth value that submitInfo sends.
        born.setOnClickListener(v -> DialogHelper.showDatePickerWithFormat(this, StringUtils.isEmpty(born.getContent()) ? "" : born.getContent(), "yyyy-MM-dd", date -> {
            String birth = DateUtils.formatDate(date);
            born.setContent(birth);
        }));
        phone = (ItemChooseView) findView(R.id.phone);
        submit = (TextView) findView(R.id.submit);
        nick.getContentEt().clearFocus();
        submit.setOnClickListener(v -> submitInfo());
        findView(R.id.address).setOnClickListener(v -> {
        });
        // Loads only after every view field has been found, because fillUserInfo writes into all
        // of them.
        onReload();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (nick.getContentEt().hasFocus()) {
                nick.getContentEt().clearFocus();
                KeyboardUtils.hideSoftInput(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void submitInfo() {
        // Disabled to block duplicate submits, and re-enabled on both error paths and on success.
        submit.setEnabled(false);
        Map<String, Object> map = new HashMap<>();
        map.put("nick", nick.getContent().trim());
        map.put("sex", gender.getContent());
        map.put("birth", born.getContent());
        addDisposable(ApiServiceProvider.getApiService().updateUserInfo(map).compose(RxHelper.handleErrors(UseActivity.this, new ToastErrorCallback() {
            @Override
            public void onError(String free, String msg) {
                super.onError(free, msg);
                submit.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                submit.setEnabled(true);
            }
        })).subscribe(p -> {
            submit.setEnabled(true);
            finish();
        }));
    }

    /**
     * 拍照所需
     */
    private TakePhoto takePhoto;
    /**
     * Holds the TakePhoto call that is waiting for a permission grant. It is stored by invoke when
     * the check returns WAIT and handed back in onRequestPermissionsResult so the call can resume.
     */
    private InvokeParam pendingImage;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto write its in-progress capture state into the bundle before the superclass
        // saves its own state.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results reach TakePhoto here, and TakePhoto then calls takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam pendingImage) {
        // Runs for each TakePhoto action routed through the proxy; any result other than WAIT is
        // returned without storing the pending call.
        PermissionManager.TPermissionType r = PermissionManager.checkPermission(TContextWrap.of(this), pendingImage.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(r)) {
            this.pendingImage = pendingImage;
        }
        return r;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the raw grant results and resumes or abandons the stored pendingImage call.
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), pendingImage, this);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Uses the compressed copy produced by the compression settings applied in pickPhoto, not
        // the original image.
        File portraitFile = new File(result.getImage().getCompressPath());
        // The MIME type is guessed from the file name, for example a ".jpg" name from pickPhoto;
        // the file is sent as form field "portrait".
        RequestBody body = RequestBody.create(HttpUtils.guessMimeType(portraitFile.getName()), portraitFile);
        MultipartBody.Part part = MultipartBody.Part.createFormData("portrait", portraitFile.getName(), body);
        // The local compressed file is shown in the portrait view only after the upload succeeds;
        // on failure the toast callback reports the error and the old image stays.
        addDisposable(ApiServiceProvider.getApiService().uploadPortrait(part).compose(RxHelper.handleErrors(UseActivity.this, new ToastErrorCallback())).subscribe(p -> GlideManager.with(this).load(result.getImage().getCompressPath()).placeholder(R.mipmap.ic_launcher).into(portrait)));
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    public void takeCancel() {
        //DO nothing
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Created on first use and then reused; wrapping TakePhotoImpl in the invocation
            // handler routes its calls through invoke for permission checks.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    private void showAvatarChooser() {
        // The chooser's integer result is passed straight to pickPhoto, which acts on 1 and 2.
        DialogHelper.showSourceChooser(UseActivity.this, (integer, s) -> pickPhoto(integer));
    }

    public void pickPhoto(int integer) {
        // Each capture gets a new timestamped .jpg under a temp folder on external storage; the
        // folder is created if it does not exist yet.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        //压缩配置
        CompressConfig compressConfig = new CompressConfig.Builder().setMaxSize(102400).setMaxPixel(800).enableReserveRaw(true).create();
        //压缩
        getTakePhoto().onEnableCompress(compressConfig, true);
        // The compression and gallery options are set before either source starts, so both capture
        // and gallery picks produce the compress path read in takeSuccess.
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        getTakePhoto().setTakePhotoOptions(builder.create());
        // 1 captures into imageUri and 2 picks a single image from the gallery; any other value
        // returns after configuring, without starting anything.
        switch (integer) {
            case 1:
                //拍照
                getTakePhoto().onPickFromCapture(imageUri);
                break;
            case 2:
                getTakePhoto().onPickMultiple(1);
                break;
        }
    }
}
