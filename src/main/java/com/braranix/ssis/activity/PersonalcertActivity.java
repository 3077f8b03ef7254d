/*
 * Collects three identity-card photos (front, back, and one holding the card) and uploads them
 * with the stored login token in one multipart POST. Tapping a photo slot records the slot in
 * pickIndex and opens a camera-or-album chooser. choosePhoto then configures the lazily built
 * TakePhoto instance, and its result arrives in takeSuccess, which previews the compressed image
 * with rounded corners and stores its path in the matching field. The activity must forward
 * onActivityResult, onSaveInstanceState and permission results to TakePhoto for a pick to
 * complete. The next button uploads only once all three paths are set and a token exists.
 */
package com.braranix.ssis.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.util.DeviceUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.view.datepicker.DialogHelper;
import com.braranix.ssis.R;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.Idnews;
import com.braranix.ssis.module.login.LoginActivity;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;

/**
 * 个人认证
 */

public class PersonalcertActivity extends AbsActivity implements com.jph.takephoto.app.TakePhoto.TakeResultListener, com.jph.takephoto.permission.InvokeListener {
    @BindView(R.id.bt_next)
    SuperTextView mBtNext;
    @BindView(R.id.iv1)
    ImageView mIv1;
    @BindView(R.id.tv1)
    TextView mTv1;
    @BindView(R.id.ll_1)
    LinearLayout mLl1;
    @BindView(R.id.iv2)
    ImageView mIv2;
    @BindView(R.id.tv2)
    TextView mTv2;
    @BindView(R.id.ll_2)
    LinearLayout mLl2;
    @BindView(R.id.iv3)
    ImageView mIv3;
    @BindView(R.id.tv3)
    TextView mTv3;
    @BindView(R.id.ll_3)
    LinearLayout mLl3;
    //当前选择的是第几张照片（1 正面，2 反面，3 手持）
    private int pickIndex;
    /**
     * Compressed-image paths for the front, back and handheld photos. Each stays null until
     * takeSuccess fills its slot, and submitAuthentication will not upload while any of them is
     * null.
     */
    private String cardFacePath;
    private String cardBackPath;
    private String cardHandPath;
    /**
     * Pending TakePhoto call saved by invoke() while a runtime permission request is in flight, so
     * onRequestPermissionsResult can resume it once the user answers.
     */
    private com.jph.takephoto.model.InvokeParam invokeParam;

    /**
     * Created lazily by getTakePhoto(). Go through that method rather than this field, which is
     * null until the first call.
     */
    private com.jph.takephoto.app.TakePhoto takePhoto;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_personalcert;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Binds the annotated views and the click handler; this must run before any m* field or
        // onViewClicked is used.
        ButterKnife.bind(this);
        setBackTitle("个人认证");
    }

    @Override
    protected void onReload() {

    }

    /**
     * Each photo slot opens the chooser and then records its index. The chooser waits for the
     * user, so the index is set before takeSuccess reads it. Tapping another slot later replaces
     * the index, and the next photo goes to that slot.
     */
    @OnClick({R.id.ll_1, R.id.ll_2, R.id.ll_3,R.id.bt_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_1:
                showPhotoSourceDialog();
                pickIndex = 1;
                break;
            case R.id.ll_2:
                showPhotoSourceDialog();
                pickIndex = 2;
                break;
            case R.id.ll_3:
                showPhotoSourceDialog();
                pickIndex = 3;
                break;
            case R.id.bt_next:
                submitAuthentication();
                break;
        }
    }

    //提交个人认证图片
    private void submitAuthentication() {
        // The stored token defaults to the string "error" when absent, so that value means not
        // logged in: the user is sent to LoginActivity and this screen closes.
        String token = (String) SpUtils.get(this,"token","error");
        if(token.equals("error")){
            ToastUtils.show(PersonalcertActivity.this,"请先去登录！");
            Intent intent = new Intent(PersonalcertActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // Checked in order front, back, handheld, and only the first missing photo is reported;
        // for example, with only the front set the user sees the back-photo prompt.
        if (cardFacePath == null) {
            ToastUtils.show(PersonalcertActivity.this, "请上传身份证正面照");
        }else if(cardBackPath == null){
            ToastUtils.show(PersonalcertActivity.this, "请上传身份证反面照");
        }else if(cardHandPath == null){
            ToastUtils.show(PersonalcertActivity.this,"请上传手持证件照");
        }else {
            // Multipart POST: the token and applyType go as text fields, and the three compressed
            // images as file parts named _cardFace, _cardOther and _cardHand.
            PostRequest<String> request = OkGo.<String>post("https://apiapp.example/ssis/authentication/saveAuthenticationRealName")
                    .params("token", token)
                    .params("applyType", "个人")
                    .params("_cardFace",new File(cardFacePath))
                    .params("_cardOther",new File(cardBackPath))
                    .params("_cardHand",new File(cardHandPath));
            request.execute(new ResponseCallback(this){
                @Override
                public void onSuccess(Response<String> response) {
                    // A body that does not parse into Idnews yields null, which is shown as a
                    // network problem rather than as a server answer.
                    Idnews idnews = JsonUtils.fromJson(response.body(), Idnews.class);
                    if(idnews == null){
                        ToastUtils.show(PersonalcertActivity.this,"网络异常请稍后再试");
                    }else {
                        String resultCode = idnews.getResultCode();
                        // "0" shows the server's own message and keeps the screen open. "1" means
                        // accepted, hands the answer on to IdconfirmActivity and closes it. Any other code
                        // shows nothing.
                        if (resultCode.equals("0")){
                            ToastUtils.show(PersonalcertActivity.this,idnews.getResultMsg());
                        }else if (resultCode.equals("1")){
                            ToastUtils.show("数据提交成功，请等待审核！");
                            startActivity(new Intent(PersonalcertActivity.this, IdconfirmActivity.class).putExtra("id", idnews));
                            PersonalcertActivity.this.finish();
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    // The parent callback's error handling runs first, then the generic network
                    // message is shown.
                    super.onError(response);
                    ToastUtils.show(PersonalcertActivity.this,"请检查你的网络");
                }
            });
        }

    }

    private void showPhotoSourceDialog() {
        // The chooser reports the picked option as an integer, which choosePhoto treats as 1 for
        // camera and 2 for album; the second argument is ignored.
        DialogHelper.showSourceChooser(this, (integer, s) -> choosePhoto(integer));
    }


    /**
     * Cancel and failure leave the slot untouched, so any earlier photo and its path remain.
     */
    @Override
    public void takeCancel() {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeSuccess(TResult result) {
        // Puts the compressed image into the slot chosen by pickIndex: decodes it to a bitmap,
        // rounds the corners by 5 dp converted to pixels, stores the path for upload and hides the
        // slot's hint text. A pickIndex of 0, before any slot was tapped, changes nothing.
        if (pickIndex == 1) {
            Bitmap sourceBitmap = BitmapFactory.decodeFile(result.getImage().getCompressPath());
            android.support.v4.graphics.drawable.RoundedBitmapDrawable rounded = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(getResources(), sourceBitmap);
            rounded.setCornerRadius(DeviceUtils.dpToPxRounded(5.0F));
            mIv1.setImageDrawable(rounded);
            cardFacePath = result.getImage().getCompressPath();//存储第一张图片地址
            mTv1.setVisibility(View.GONE);

        } else if (pickIndex == 2) {
            Bitmap sourceBitmap = BitmapFactory.decodeFile(result.getImage().getCompressPath());
            android.support.v4.graphics.drawable.RoundedBitmapDrawable rounded = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(getResources(), sourceBitmap);
            rounded.setCornerRadius(DeviceUtils.dpToPxRounded(5.0F));
            mIv2.setImageDrawable(rounded);
            cardBackPath = result.getImage().getCompressPath();//存储第二张图片地址
            mTv2.setVisibility(View.GONE);
        } else if (pickIndex == 3) {
            Bitmap sourceBitmap = BitmapFactory.decodeFile(result.getImage().getCompressPath());
            android.support.v4.graphics.drawable.RoundedBitmapDrawable rounded = android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(getResources(), sourceBitmap);
            rounded.setCornerRadius(DeviceUtils.dpToPxRounded(5.0F));
            mIv3.setImageDrawable(rounded);
            cardHandPath = result.getImage().getCompressPath();//存储第三张图片地址
            mTv3.setVisibility(View.GONE);
        }
    }

    public void choosePhoto(int selectedOption) {
        // Camera output goes to a file named by the current time in milliseconds under temp on
        // external storage, and the parent folder is created on first use.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // Compression caps the image at 1024 * 100 = 102400 bytes with a pixel limit of 800 and
        // keeps the raw file. The compressed path is what takeSuccess stores and uploads.
        com.jph.takephoto.compress.CompressConfig config = new com.jph.takephoto.compress.CompressConfig.Builder()
                .setMaxSize(1024 * 100)
                .setMaxPixel(800)
                .enableReserveRaw(true)
                .create();
        getTakePhoto().onEnableCompress(config, true);
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Album picking uses TakePhoto's own gallery.
        builder.setWithOwnGallery(true);
        getTakePhoto().setTakePhotoOptions(builder.create());

        switch (selectedOption) {
            case 1://拍照
                getTakePhoto().onPickFromCapture(imageUri);
                break;
            case 2://相册
                // The album is limited to one image, since each slot holds a single photo.
                getTakePhoto().onPickMultiple(1);
                break;
            // Any other option does nothing.
            default:
                break;
        }
    }

    /**
     * 获取TakePhoto实例
     */
    public com.jph.takephoto.app.TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Wraps TakePhotoImpl in a proxy that uses this activity as InvokeListener, so pick
            // calls pass through invoke() for the permission check. Results come back to this
            // activity's TakeResultListener methods.
            takePhoto = (com.jph.takephoto.app.TakePhoto) com.jph.takephoto.permission.TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its pending pick state before the activity's own state, so a pick in
        // progress survives the activity being recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto must see the camera or album result first, because that is how takeSuccess
        // gets called.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    //检查权限，需要等待授权时保存调用参数
    @Override
    public com.jph.takephoto.permission.PermissionManager.TPermissionType invoke(com.jph.takephoto.model.InvokeParam invokeParam) {
        com.jph.takephoto.permission.PermissionManager.TPermissionType result = com.jph.takephoto.permission.PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only a WAIT answer, meaning permission is being requested, keeps the call for later;
        // granted or denied answers need nothing stored.
        if (com.jph.takephoto.permission.PermissionManager.TPermissionType.WAIT.equals(result)) {
            this.invokeParam = invokeParam;
        }
        return result;
    }

    //处理动态权限申请结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        com.jph.takephoto.permission.PermissionManager.TPermissionType type = com.jph.takephoto.permission.PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes or drops the saved call according to the user's answer, using the invokeParam
        // kept by invoke().
        com.jph.takephoto.permission.PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }
}
