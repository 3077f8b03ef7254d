/*
 * Lets a logged-in user supply two images, an office photo and a business licence, by camera or
 * gallery, and uploads both for company certification. A click on either layout opens a source
 * chooser and records the slot in selectedSlot. The chooser's pick calls takePhotoByType, which
 * sets up compression and starts capture or gallery. The outcome comes back through
 * onActivityResult into TakePhoto, which calls takeSuccess; that method fills the preview and path
 * for the recorded slot. Permission requests pass through invoke and onRequestPermissionsResult,
 * which share pendingInvokeParam.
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
import com.braranix.ssis.bean.Compnews;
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
 * 企业认证
 */
public class CompcertActivity extends AbsActivity implements com.jph.takephoto.app.TakePhoto.TakeResultListener, com.jph.takephoto.permission.InvokeListener {
    @BindView(R.id.iv1)
    ImageView mIv1;
    @BindView(R.id.tv1)
    TextView mTv1;
    @BindView(R.id.iv2)
    ImageView mIv2;
    @BindView(R.id.tv2)
    TextView mTv2;
    @BindView(R.id.bt_next)
    SuperTextView mBtNext;
    @BindView(R.id.ll1)
    LinearLayout mLl1;
    @BindView(R.id.ll2)
    LinearLayout mLl2;

    /**
     * Created lazily by getTakePhoto; every use goes through that getter, so it is non-null
     * wherever it is called.
     */
    private com.jph.takephoto.app.TakePhoto takePhoto;
    /**
     * Target of the next picked image: 1 fills the office-photo preview and path, 2 the licence
     * ones; it is 0 until the first click, and takeSuccess ignores a result for any other value.
     */
    private int selectedSlot;
    /**
     * Compressed-file path of the office photo; null until takeSuccess fills slot 1, and
     * submitCertification refuses to post while it or licensePath is null.
     */
    private String companyPicPath;
    private String licensePath;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_compcert;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setBackTitle("企业认证");
    }

    @Override
    protected void onReload() {

    }

    @OnClick({R.id.ll1, R.id.ll2, R.id.bt_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both layouts open the same chooser; only selectedSlot tells takeSuccess which
            // preview this pick belongs to.
            case R.id.ll1:
                showPickDialog();
                selectedSlot=1;
                break;
            case R.id.ll2:
                showPickDialog();
                selectedSlot=2;
                break;
            case R.id.bt_next:
                submitCertification();
                break;
        }
    }

    /**
     * 提交认证
     */
    private void submitCertification() {
        // A missing token comes back as the default "error", which is read as not logged in: the
        // user is sent to login and this screen closes.
        String token = (String) SpUtils.get(CompcertActivity.this, "token", "error");
        if (token.equals("error")) {
            ToastUtils.show(CompcertActivity.this, "请先去登录！");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        if (companyPicPath==null){
            ToastUtils.show(CompcertActivity.this, "请上传公司办公场地照片");
            return;
        }
        if (licensePath==null){
            ToastUtils.show(CompcertActivity.this, "请上传企业营业执照");
            return;
        }
        // Multipart post with the token and a fixed apply type as text fields and both images as
        // file parts.
        PostRequest<String> whatever = OkGo.<String>post("https://apiapp.example/ssis/authentication/saveAuthenticationRealName");
        whatever.params("token", token, new boolean[0]);
        whatever.params("applyType","企业",new boolean[0]);
        whatever.params("_companyPic", new File(companyPicPath));
        whatever.params("_corporationLicense", new File(licensePath));
        whatever.execute(new ResponseCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                Compnews compnews = JsonUtils.fromJson(response.body(), Compnews.class);
                // A body that does not parse into Compnews gets the same message as a network
                // problem.
                if (compnews == null) {
                    ToastUtils.show(CompcertActivity.this, "网络异常请稍后再试");
                } else {
                    // Code "0" shows the server's message and keeps the screen open for another
                    // try; "1" passes the whole Compnews to the confirmation screen under the
                    // extra key "id", which CompconfirmActivity reads back; other codes show
                    // nothing.
                    String resultCode = compnews.getResultCode();
                    if (resultCode.equals("0")) {
                        ToastUtils.show(CompcertActivity.this, compnews.getResultMsg());
                    } else if (resultCode.equals("1")) {
                        ToastUtils.show("数据提交成功，请等待审核！");
                        startActivity(new Intent(CompcertActivity.this, CompconfirmActivity.class).putExtra("id", compnews));
                        finish();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The base callback's handling runs first, then this screen's own toast.
                super.onError(response);
                ToastUtils.show(CompcertActivity.this, "请检查你的网络");
            }
        });
    }

    private void showPickDialog() {
        // The chooser's position is passed straight through as the source type, so only 1 (camera)
        // or 2 (gallery) starts a pick; any other value falls through the switch.
        DialogHelper.showSourceChooser(this, (position, item) ->
                takePhotoByType(position));
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeSuccess(TResult result) {
        // Each branch decodes the compressed file, rounds its corners by 5 dp, shows it, stores
        // the path for upload and hides that slot's hint text.
        if (selectedSlot==1){
            Bitmap bit= BitmapFactory.decodeFile(result.getImage().getCompressPath());
            RoundedBitmapDrawable roundedBitmapDrawable= RoundedBitmapDrawableFactory.create(getResources(),bit);
            roundedBitmapDrawable.setCornerRadius(DeviceUtils.dpToPxRounded(5.0F));
            mIv1.setImageDrawable(roundedBitmapDrawable);
            companyPicPath = result.getImage().getCompressPath();
            mTv1.setVisibility(View.GONE);
        }else if (selectedSlot==2){
            Bitmap bit= BitmapFactory.decodeFile(result.getImage().getCompressPath());
            RoundedBitmapDrawable roundedBitmapDrawable= RoundedBitmapDrawableFactory.create(getResources(),bit);
            roundedBitmapDrawable.setCornerRadius(DeviceUtils.dpToPxRounded(5.0F));
            mIv2.setImageDrawable(roundedBitmapDrawable);
            licensePath = result.getImage().getCompressPath();
            mTv2.setVisibility(View.GONE);
        }
    }

    /**
     * 根据类型获取图片
     *
     * @param type 1 相机  2 相册
     */
    public void takePhotoByType(int type) {
        // The timestamped name gives each capture a new file under /temp on external storage, and
        // the folder is created if missing; only the camera branch uses this file.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" +
                System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // 压缩配置
        com.jph.takephoto.compress.CompressConfig config = new com.jph.takephoto.compress.CompressConfig.Builder().
                setMaxSize(100 * 1024)
                .setMaxPixel(800)
                .enableReserveRaw(true)
                .create();
        // Compression and options are set again before every pick, on the same shared TakePhoto
        // instance.
        getTakePhoto().onEnableCompress(config, true);
        TakePhotoOptions.Builder takeBuilder = new TakePhotoOptions.Builder();
        takeBuilder.setWithOwnGallery(true);
        getTakePhoto().setTakePhotoOptions(takeBuilder.create());
        switch (type) {
            case 1:
                //拍照
                getTakePhoto().onPickFromCapture(imageUri);
                break;
            case 2:
                //从相册选择
                getTakePhoto().onPickMultiple(1);
                break;
        }
    }


    /**
     * 获取拍照工具实例，首次调用时创建
     */
    public com.jph.takephoto.app.TakePhoto getTakePhoto() {
        // The implementation is bound through the invocation handler with this activity as
        // listener, so permission checks go through invoke below.
        if (takePhoto == null)
            takePhoto = (com.jph.takephoto.app.TakePhoto) com.jph.takephoto.permission.TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));

        return takePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto writes its state into the same bundle before the activity saves its own.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Capture and gallery results go to TakePhoto first; it reports back through takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private com.jph.takephoto.model.InvokeParam pendingInvokeParam;

    /**
     * @param invokeParam 申请的权限
     * @return 返回状态
     */
    @Override
    public com.jph.takephoto.permission.PermissionManager.TPermissionType invoke(com.jph.takephoto.model.InvokeParam invokeParam) {
        // WAIT means a permission request is outstanding; keeping the param lets
        // onRequestPermissionsResult resume the same call once the user answers.
        com.jph.takephoto.permission.PermissionManager.TPermissionType state = com.jph.takephoto.permission.PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (com.jph.takephoto.permission.PermissionManager.TPermissionType.WAIT.equals(state)) {
            pendingInvokeParam = invokeParam;
        }
        return state;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant outcome and the saved param go back to the library; pendingInvokeParam stays
        // null if no check ever returned WAIT.
        com.jph.takephoto.permission.PermissionManager.handlePermissionsResult(this, com.jph.takephoto.permission.PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), pendingInvokeParam, this);
    }
}
