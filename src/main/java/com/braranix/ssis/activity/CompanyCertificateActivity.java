/*
 * Collects two photos, one of the office site and one of the business licence, and uploads them
 * with the stored login token as a company certification request. Tapping either photo row records
 * in pickbtn which slot is being filled and opens a source dialog. The dialog's choice goes to
 * pickPhoto, which configures the TakePhoto helper and starts either a capture or a gallery pick.
 * The helper reports back through takeSuccess, which shows the compressed image in the matching
 * slot and stores its path for submitCertificate. The helper also needs the activity's creation,
 * saved-state, activity-result and permission callbacks, so each of those hooks forwards to it.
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
import com.braranix.library_base.util.DensityUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.widget.dialog.PickPhotoDialog;
import com.braranix.ssis.R;
import com.braranix.ssis.api.ApiCallback;
import com.braranix.ssis.api.ApiConfig;
import com.braranix.ssis.bean.CompanyNews;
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
 * 企业认证
 */
public class CompanyCertificateActivity extends AbsActivity implements View.OnClickListener,TakePhoto.TakeResultListener,InvokeListener {
    /**
     * Preview image, hint text and tappable row for the office photo slot; the fields ending in 2
     * do the same for the licence slot.
     */
    ImageView iv1;
    TextView tv1;
    LinearLayout ll1;
    ImageView iv2;
    TextView tv2;
    LinearLayout ll2;
    SuperTextView next;

    /**
     * The helper call that was paused while a permission request is pending; invoke sets it and
     * onRequestPermissionsResult hands it back to resume that call.
     */
    private InvokeParam invokeParam;
    /**
     * Created lazily, so read it only through getTakePhotoHelper.
     */
    private TakePhoto takePhoto;

    /**
     * Paths of the compressed images. Each stays null until its slot gets a photo, and submission
     * is refused until both are set.
     */
    private String path1;
    private String path2;

    /**
     * Slot (1 or 2) that the next takeSuccess fills. It is 0 until a row is tapped, and a result
     * arriving then is ignored.
     */
    private int pickbtn;

    @Override
    protected void initParams(){

    }

    @Override
    protected int getLayoutId(){
        return R.layout.activity_compcert;
    }

    @Override
    protected void initView(Bundle bundle){
        // The helper restores whatever it saved in onSaveInstanceState from this bundle, so this
        // runs before anything else uses it.
        getTakePhotoHelper().onCreate(bundle);
        setTitleText("企业认证");
        iv1 = findView(R.id.iv1);
        tv1 = findView(R.id.tv1);
        ll1 = findView(R.id.ll1);
        iv2 = findView(R.id.iv2);
        tv2 = findView(R.id.tv2);
        ll2 = findView(R.id.ll2);
        next = findView(R.id.bt_next);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        next.setOnClickListener(this);
    }

    @Override
    protected void initData(){

    }

    @Override
    public void onClick(View v){
        switch(v.getId()){
            case R.id.bt_next:
                submitCertificate();
                break;
            // pickbtn is set on every tap, so the photo goes to the row tapped last.
            case R.id.ll1:
                showPickerDialog();
                pickbtn = 1;
                break;
            case R.id.ll2:
                pickbtn = 2;
                showPickerDialog();
                break;
        }
    }

    /**提交公司资料接口*/
    private  void submitCertificate(){
        // "error" is the fallback when no token is stored and means logged out. The user is sent
        // to login and this screen closes.
        String token =  (String)SpUtils.get(this,"token","error");
        if(token.equals("error")){
            ToastUtils.show(this,"请先去登录！");
            startActivity(new Intent(this,LoginActivity.class));
            finish();
            return;
        }

        // The office photo is checked first, so when both are missing only its message shows.
        if(path1 == null){
            ToastUtils.show(this,"请上传公司办公场地照片");
        }else if(path2 == null){
            ToastUtils.show(this,"请上传企业营业执照");
        }else{
            // Multipart POST in which the two File params carry the images and applyType is fixed
            // to the company value.
            PostRequest postRequest = OkGo.post(ApiConfig.baseUrl+"/authentication/saveAuthenticationRealName");
            postRequest.params("token",token);
            postRequest.params("applyType","企业");
            postRequest.params("_companyPic",new File(path1));
            postRequest.params("_corporationLicense",new File(path2));
            postRequest.execute(new ApiCallback(this) {
                @Override
                public void onSuccess(Response<String> response){
                    // A body that cannot be parsed yields null and a generic network message.
                    // Result code "0" shows the server's message, "1" confirms and closes the
                    // screen, and any other code shows nothing.
                    CompanyNews companyNews = JsonUtils.parse(response.body(),CompanyNews.class);
                    if(companyNews == null){
                        ToastUtils.show(CompanyCertificateActivity.this,"网络异常请稍后再试");
                    }else{
                        String resultCode = companyNews.getResultCode();
                        if(resultCode.equals("0")){
                            ToastUtils.show(CompanyCertificateActivity.this,companyNews.getResultMsg());
                        }else if(resultCode.equals("1")){
                            ToastUtils.show("数据提交成功，请等待审核！");
                            CompanyCertificateActivity.this.finish();
                        }
                    }
                }
                @Override
                public void onError(Response<String> response){
                    // The base callback's error handling runs first, then the user is told to
                    // check the network.
                    super.onError(response);
                    ToastUtils.show(CompanyCertificateActivity.this,"请检查你的网络");
                }
            });
        }
    }

    /**选择拍照或相册的dialog*/
    private void  showPickerDialog(){
        // The dialog's integer picks the source (1 camera, 2 gallery) and is passed straight to
        // pickPhoto; the string is unused.
        PickPhotoDialog.show(this, (integer, s) -> pickPhoto(integer));
    }

    /**
     * Cancellation and failure leave both slots as they were.
     */
    @Override
    public void takeCancel(){

    }

    @Override
    public void takeFail(TResult result, String msg){

    }

    @Override
    public void takeSuccess(TResult result){
        if(pickbtn == 1){
            // The compressed copy is both shown and recorded, so it is what gets uploaded. The 5
            // dp corner radius is converted to pixels for the current screen.
            Bitmap bitmap = BitmapFactory.decodeFile(result.getImage().getCompressPath());
            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
            roundedBitmapDrawable.setCornerRadius(DensityUtils.dp2px(5.0F));
            iv1.setImageDrawable(roundedBitmapDrawable);
            path1 = result.getImage().getCompressPath();
            tv1.setVisibility(View.GONE);
        }else if(pickbtn == 2){
            Bitmap bitmap = BitmapFactory.decodeFile(result.getImage().getCompressPath());
            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
            roundedBitmapDrawable.setCornerRadius(DensityUtils.dp2px(5.0F));
            iv2.setImageDrawable(roundedBitmapDrawable);
            path2 = result.getImage().getCompressPath();
            tv2.setVisibility(View.GONE);
        }
    }

    public void pickPhoto(int which) {
        //创建图片存储路径
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // The name carries the current time in milliseconds, so each capture writes a new file.
        // The temp folder is created on first use.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);

        //设置压缩参数
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(100*1024)
                .setMaxPixel(800)
                .enableReserveRaw(true)
                .create();
        getTakePhotoHelper().onEnableCompress(config,true);

        //设置拍照选项
        TakePhotoOptions.Builder options = new TakePhotoOptions.Builder();
        options.setWithOwnGallery(true);
        getTakePhotoHelper().setTakePhotoOptions(options.create());

          // A value other than 1 or 2 starts nothing.
          switch (which){
            case 1:
                getTakePhotoHelper().onPickFromCapture(imageUri);//拍照获取
                break;
            case 2:
                //从相册中获取单张
                getTakePhotoHelper().onPickMultiple(1);
                break;
        }
    }


    public TakePhoto getTakePhotoHelper(){
        if(takePhoto == null){
            // The implementation is wrapped in a proxy, so helper calls first pass through invoke
            // for a permission check. This activity serves as both the context and the result
            // listener.
            takePhoto = (TakePhoto)TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this,this));
        }
        return takePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState){
        // The helper's state goes into the bundle before the base class saves its own.
        getTakePhotoHelper().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Capture and gallery results come back here first; forwarding them lets the helper
        // compress the image and call takeSuccess.
        getTakePhotoHelper().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam){
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this),
                invokeParam.getMethod());
        // WAIT means a permission request is under way, so the call is stored to be resumed once
        // the user answers.
        if(PermissionManager.TPermissionType.WAIT.equals(type)){
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        // The stored call is resumed or reported according to the user's answer.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }
}
