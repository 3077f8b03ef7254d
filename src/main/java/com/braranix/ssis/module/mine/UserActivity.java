/*
 * Profile editing screen: it loads the user's info and fills the avatar, nickname, gender, birth
 * date, phone and real-name views. The user can edit nickname, gender and birth date, and
 * submitting those three fields closes the screen on success. Avatar changes take a separate path:
 * a picker dialog chooses camera or gallery, TakePhoto captures, crops and compresses the image,
 * and takeSuccess uploads it at once. TakePhoto needs onCreate, onSaveInstanceState and
 * onActivityResult forwarded to it, and it routes permission checks through invoke, which parks a
 * pending call until onRequestPermissionsResult resumes it.
 */
package com.braranix.ssis.module.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.TextView;

import com.braranix.router.Navigator;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.image.ImageLoadUtils;
import com.braranix.library_base.net.ApiErrorCallback;
import com.braranix.library_base.net.ApiClient;
import com.braranix.library_base.net.ResponseTransformer;
import com.braranix.library_base.bus.RxBus;
import com.braranix.library_base.util.DateUtils;
import com.braranix.library_base.util.DensityUtils;
import com.braranix.library_base.util.FileUtils;
import com.braranix.library_base.util.KeyboardUtils;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.widget.ItemChooseView;
import com.braranix.library_base.widget.SelectableRoundedImageView;
import com.braranix.library_base.widget.SingleEditView;
import com.braranix.library_base.widget.dialog.OptionDialog;
import com.braranix.library_domain.response.UserInfo;
import com.braranix.ssis.R;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserActivity extends AbsActivity implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Gender choices keyed 0 and 1, where insertion order keeps male before female in the dialog;
     * the dialog writes the chosen label, not the key, into the view, and that label is what gets
     * submitted as "sex".
     */
    public final static LinkedHashMap<Integer, String> GENDER_OPTIONS = new LinkedHashMap<>();

    static {
        GENDER_OPTIONS.put(0, "男");
        GENDER_OPTIONS.put(1, "女");
    }

    private UserInfo userInfo;
    private SelectableRoundedImageView portraitView;
    private SingleEditView nickInput;
    private ItemChooseView genderChoose;
    private ItemChooseView bornChoose;
    private ItemChooseView phoneChoose;
    private TextView submitButton;
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    private ItemChooseView nameAuthChoose;
    /**
     * Crop output width and height in pixels, set from 70dp at the end of initView and read by
     * pickPhoto.
     */
    private int avatarSize;

    @Override
    protected void requestData() {
        showLoading();
        loadUserInfo();
    }

    private void loadUserInfo() {
        addDisposable(
                ApiClient.getInstance().getUserInfo().compose(ResponseTransformer.forLoad(this, new ApiErrorCallback() {
                    @Override
                    public void onFailure(String message, String code) {
                        super.onFailure(message, code);
                        showError();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        showError();
                    }
                })).filter(response -> {
                    // Only a response carrying user info moves on to fill the views; a null
                    // response or null userInfo shows the empty state and stops here.
                    if (response != null && response.userInfo != null) {
                        showContent();
                        return true;
                    } else {
                        showEmpty();
                        return false;
                    }
                }).j(response -> {
                    // Kept in a field because fillUserViews, the real-name click handler and the
                    // bus subscriber all read it later.
                    userInfo = response.userInfo;
                    fillUserViews();
                })
        );
    }

    private void fillUserViews() {
        // R.drawable.default_user is passed as the fallback image for the portrait.
        ImageLoadUtils.loadImage(activity, userInfo.portrait, R.drawable.default_user, portraitView);

        nickInput.setContent(userInfo.nick);
        genderChoose.setContent(userInfo.sex);
        bornChoose.setContent(userInfo.birth);
        phoneChoose.setContent(StringUtils.formatPhone(userInfo.phone));
        // An empty or null status leaves the real-name label untouched; "Y" shows verified, "C"
        // shows under review, and "N" or any other value shows the prompt to verify.
        if (!StringUtils.isEmpty(userInfo.realNameStatus)) {
            switch (userInfo.realNameStatus) {
                case "Y":
                    nameAuthChoose.setContent("已认证");
                    break;
                case "N":
                    nameAuthChoose.setContent("去认证");
                    break;
                case "C":
                    nameAuthChoose.setContent("审核中");
                    break;
                default:
                    nameAuthChoose.setContent("去认证");
                    break;
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // TakePhoto gets onCreate with the saved bundle so it can restore what onSaveInstanceState
        // stored for it.
        getTakePhoto().onCreate(savedInstanceState);

        setTitleText("个人资料");
        setupToolbar();

        nameAuthChoose = (ItemChooseView) findView(R.id.name_auth);
        nameAuthChoose.setOnClickListener(v -> {
            if (userInfo != null) {
                // A null status is mapped to "" because switching on a null String throws
                // NullPointerException; with "" it falls to the default and opens real-name
                // verification. Taps before userInfo has loaded do nothing.
                switch (userInfo.realNameStatus == null ? "" : userInfo.realNameStatus) {
                    case "Y":
                        Navigator.getInstance().toRealNameAuthInfo(this);
                        break;
                    case "N":
                        Navigator.getInstance().toRealNameAuth(this);
                        break;
                    // For "C" the tap only re-shows the under-review label instead of navigating.
                    case "C":
                        nameAuthChoose.setContent("审核中");
                        break;
                    default:
                        Navigator.getInstance().toRealNameAuth(this);
                        break;
                }
            }
        });

        portraitView = (SelectableRoundedImageView) findView(R.id.portrait);
        portraitView.setOnClickListener(v -> showAvatarPicker());

        nickInput = (SingleEditView) findView(R.id.nick);

        genderChoose = (ItemChooseView) findView(R.id.gender);
        genderChoose.setOnClickListener(v -> {
            OptionDialog.showOptions(this, "选择", GENDER_OPTIONS, (value, content) -> {
                genderChoose.setContent(content);
            });
        });

        bornChoose = (ItemChooseView) findView(R.id.born);
        bornChoose.setOnClickListener(v -> {
            // The current label seeds the picker, and the picked date is written back as
            // yyyy-MM-dd (for example 1990-05-01); that text is also what gets submitted as
            // "birth".
            OptionDialog.showDatePicker(this, StringUtils.isEmpty(bornChoose.getContent()) ? "" : bornChoose.getContent(), "yyyyMMdd", date -> {
                String formatString = DateUtils.format(date, "yyyy-MM-dd");
                bornChoose.setContent(formatString);
            });
        });

        phoneChoose = (ItemChooseView) findView(R.id.phone);

        submitButton = (TextView) findView(R.id.submit);
        nickInput.getContentEt().clearFocus();//默认不选择nickinput
        submitButton.setOnClickListener(v -> {
            submitUserInfo();
        });
        findView(R.id.address).setOnClickListener(v -> {
        });

        requestData();

        // Events posted under key 257 flip the cached status to "Y" and the label to verified, but
        // only once userInfo has loaded; an event that arrives earlier changes nothing.
        addDisposable(RxBus.getInstance().toObservable(Integer.valueOf(257), Object.class)
                .subscribe(event -> {
                    if (userInfo != null) {
                        userInfo.realNameStatus = "Y";
                        nameAuthChoose.setContent("已认证");
                    }
                }));

        avatarSize = DensityUtils.dp2px(70);
    }

    /**
     * Activity层如果有梳理事件则需要加入，完成clearFocus方法
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch-down anywhere on the screen while the nickname field has focus drops that
        // focus and hides the keyboard; the event still goes to super, so the touched view reacts
        // normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && nickInput.getContentEt().hasFocus()) {
            nickInput.getContentEt().clearFocus();
            KeyboardUtils.hideSoftInput(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void submitUserInfo() {
        // The button stays disabled for the whole request so repeated taps cannot send duplicate
        // updates; it is re-enabled on failure, on error and on success.
        submitButton.setEnabled(false);
        Map<String, String> queryMap = new HashMap<>();
        // The nickname is trimmed of surrounding spaces, while sex and birth are sent exactly as
        // the views show them; phone and avatar are not part of this request.
        queryMap.put("nick", nickInput.getContent().trim());
        queryMap.put("sex", genderChoose.getContent());
        queryMap.put("birth", bornChoose.getContent());
        addDisposable(ApiClient.getInstance().updateUserInfo(queryMap)
                .compose(ResponseTransformer.forSubmit(this, new ApiErrorCallback() {
                    @Override
                    public void onFailure(String message, String code) {
                        super.onFailure(message, code);
                        submitButton.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        submitButton.setEnabled(true);
                    }
                })).subscribe(response -> {
                    submitButton.setEnabled(true);
                    finish();
                }));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // TakePhoto's own state goes into the outgoing bundle so that the onCreate call in
        // initView can restore it after the activity is recreated.
        getTakePhoto().onSaveInstanceState(outState);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results of the camera and gallery intents that TakePhoto started arrive here and are
        // handed to it so it can finish the pick.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {

        // Called through the proxy built in getTakePhoto before a TakePhoto operation; when the
        // check returns WAIT, the request parameters are kept so the operation can resume after
        // the user answers the permission prompt.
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
        // Passes the parked invokeParam and the grant outcome back so the waiting operation can
        // continue or stop.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void takeSuccess(TResult result) {

        // The compressed file, not the original, is uploaded: its media type comes from the file
        // name, and it is sent as the multipart field "portrait".
        File file = new File(result.getImage().getCompressPath());
        RequestBody reqFile = RequestBody.create(FileUtils.getMediaType(file.getName()), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("portrait", file.getName(), reqFile);

        // Only the default error handling runs, so on failure the previous avatar stays in place.
        addDisposable(ApiClient.getInstance().uploadPortrait(part).compose(ResponseTransformer.forSubmit(this, new ApiErrorCallback() {
        })).subscribe(response -> {
            // Once the upload succeeds, the view shows the local compressed file without reloading
            // the user info.
            com.braranix.library_base.image.ImageLoader.with(this)
                    .load(result.getImage().getCompressPath())
                    .placeholder(R.mipmap.ic_launcher)
                    .into(portraitView);
        }));
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    public TakePhoto getTakePhoto() {

        if (takePhoto == null) {
            // Created lazily and wrapped in a proxy bound to this activity, so TakePhoto calls
            // pass through invoke for permission checks first.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }

        return takePhoto;
    }

    private void showAvatarPicker() {
        OptionDialog.showPhotoPicker(this, (index, content) -> {
            pickPhoto(index);
        });
    }

    public void pickPhoto(int index) {

        // Each pick writes to a new JPEG, named by the current time in milliseconds, under a temp
        // folder in external storage; the folder is created if it is missing.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);

        // Compression targets at most 100 * 1024 = 102400 bytes with a pixel limit of 800, and raw
        // file retention is enabled.
        CompressConfig config = new CompressConfig
                .Builder()
                .setMaxSize(100 * 1024)
                .setMaxPixel(800)
                .enableReserveRaw(true)
                .create();
        getTakePhoto().onEnableCompress(config, true);
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        getTakePhoto().setTakePhotoOptions(builder.create());

        CropOptions.Builder cropBuilder = new CropOptions.Builder();
        // The crop is fixed to a 1:1 square of avatarSize by avatarSize pixels.
        cropBuilder.setAspectX(1).setAspectY(1).setOutputX(avatarSize).setOutputY(avatarSize);
        CropOptions options = cropBuilder.create();

        // Index 1 captures from the camera and index 2 picks from the gallery, both with cropping;
        // any other index from the picker dialog does nothing.
        switch (index) {

            case 1:
               getTakePhoto().onPickFromCaptureWithCrop(imageUri,options);
                break;

            case 2:
                getTakePhoto().onPickFromGalleryWithCrop(imageUri,options);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_persion;
    }
}
