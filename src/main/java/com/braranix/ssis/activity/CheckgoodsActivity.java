/*
 * Runs the arrival-acceptance screen for one order item. Two tappable rows flip the order-number
 * and packaging flags, a text box takes a problem description, and a grid holds up to three
 * photos. Photos come from TakePhoto (camera or gallery), are compressed, and are uploaded at
 * once; the returned file ids and local paths fill two parallel lists that drive the grid and its
 * delete buttons. Submit hand-builds a JSON parameter and posts it with the stored token, orderId
 * and itemId. TakePhoto is created lazily and gets this activity's saved-state, activity-result
 * and permission callbacks.
 */
package com.braranix.ssis.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.coorchice.library.SuperTextView;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.util.ActivityStack;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.view.datepicker.DialogHelper;
import com.braranix.ssis.R;
import com.braranix.ssis.bean.QmrResult;
import com.braranix.ssis.bean.UploadFinishBean;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.module.MyOrderDetailActivity;
import com.braranix.ssis.module.login.LoginActivity;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * 到货验收
 *
 */
public class CheckgoodsActivity extends AbsActivity implements TakePhoto.TakeResultListener, InvokeListener {
    @BindView(R.id.iv1)
    ImageView mIv1;
    @BindView(R.id.ll1)
    LinearLayout mLl1;
    @BindView(R.id.iv2)
    ImageView mIv2;
    @BindView(R.id.ll2)
    LinearLayout mLl2;
    @BindView(R.id.gv_1)
    GridView mGv1;
    @BindView(R.id.et_question)
    EditText mEtQuestion;
    @BindView(R.id.submit)
    SuperTextView mBtCommit;

    /**
     * Both flags start false and each tap on its row toggles it and swaps the icon; submit sends
     * true as "0" and false as "1".
     */
    private boolean orderIdOk, packagingOk;
    private String orderId, itemId;

    private PhotoAdapter photoAdapter;
    /**
     * Grows only in the upload success callback, alongside fileIds, and shrinks at the same index
     * on delete, so the grid and the delete buttons rely on both lists lining up by position.
     */
    private ArrayList<String> photoPaths;//保存图片的路径
    private ArrayList<String> fileIds;//用来删除图片用的id
    /**
     * Held only while a permission request is pending (WAIT), so handlePermissionsResult can
     * resume the interrupted TakePhoto call.
     */
    private InvokeParam invokeParam;//自带的权限处理
    private TakePhoto takePhoto;//自带的拍照处理

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_checkgoods;
    }

    @Override
    protected void onReload() {
    }

    @Override
    protected void initData(Bundle bundle) {
        // Binding must run before mGv1 is used below, or the bound views are still null.
        ButterKnife.bind(this);
        setBackTitle("到货验收");
        Intent intent = getIntent();
        // orderId is also sent as recordId when photos are uploaded, so photos attach to the order
        // rather than to the item.
        orderId = intent.getStringExtra("orderId");
        itemId = intent.getStringExtra("itemId");
        photoPaths = new ArrayList<>();
        fileIds = new ArrayList<>();
        photoAdapter = new PhotoAdapter();
        mGv1.setAdapter(photoAdapter);
        mGv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any cell opens the chooser, including existing photo cells, until three files
                // are uploaded. The limit counts fileIds, so photos still uploading don't count
                // yet.
                if (fileIds.size() == 3) {
                    ToastUtils.show("最多上传三张！");
                } else {
                    showPhotoDialog();
                }
            }
        });
    }

    private void showPhotoDialog() {
        // The chooser's picPath is ignored; only the button index is passed on, and pickImage
        // treats 1 as camera and 2 as gallery.
        DialogHelper.showSourceChooser(CheckgoodsActivity.this, (whichBtn, picPath) -> pickImage(whichBtn));
    }

    @OnClick({R.id.ll1, R.id.ll2, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll1:
                if (orderIdOk) {
                    orderIdOk = false;
                    mIv1.setImageResource(R.drawable.radio_no);
                } else {
                    orderIdOk = true;
                    mIv1.setImageResource(R.drawable.checkbox_yes);
                }
                break;
            case R.id.ll2:
                if (packagingOk) {
                    packagingOk = false;
                    mIv2.setImageResource(R.drawable.radio_no);
                } else {
                    packagingOk = true;
                    mIv2.setImageResource(R.drawable.checkbox_yes);
                }
                break;
            case R.id.submit:
                submitAcceptance();
                break;
        }

    }

    private void submitAcceptance() {
        String question = mEtQuestion.getText().toString().trim();
        // Flagging either the order number or the packaging requires a trimmed description of at
        // least 2 characters and at least one uploaded photo. With both flags false, submit goes
        // ahead even with an empty description. Example: orderIdOk true, question "ok", no photos
        // gives the toast.
        if ((orderIdOk || packagingOk) && (question.length() < 2 || (fileIds.size() < 1))) {
            ToastUtils.show("请详细描述问题并上传照片");
        } else {
            String r1 = "{\"orderIdIsOk\":\"";
            String r2 = "\",\"packaging\":\"";
            String r3 = "\",\"question\":";
            String r4 = "}";

            // Example: orderIdOk true, packagingOk false, question bad box gives
            // {"orderIdIsOk":"0","packaging":"1","question":"bad box"}. JSONObject.quote adds the
            // surrounding quotes and escapes any quotes in the text.
            String parameter = r1 + (orderIdOk ? "0" : "1") + r2 + (packagingOk ? "0" : "1") + r3 + JSONObject.quote(question) + r4;
            String key = "token";
            // "error" is the default when no token is stored; in that case no request is made,
            // login opens and this screen closes.
            String token = (String) SpUtils.get(CheckgoodsActivity.this, key, "error");
            if (token.equals("error")) {
                ToastUtils.show("请先去登录！");
                startActivity(new Intent(CheckgoodsActivity.this, LoginActivity.class));
                finish();
                return;
            }
            OkGo.<String>post("https://apiapp.vendor.example/ssis/order/feedback/acceptanceGoods")
                    .params("token", token)
                    .params("parameter", parameter)
                    .params("orderId", orderId)
                    .params("itemId", itemId)
                    .execute(new ResponseCallback(CheckgoodsActivity.this) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String s = response.body();
                            // A body without "resultMsg" produces no feedback at all; resultCode
                            // "1" counts as success, and any other code shows the server message.
                            if (s.contains("resultMsg")) {
                                QmrResult qmrResult = JsonUtils.fromJson(s, QmrResult.class);
                                if (qmrResult.getResultCode().equals("1")) {
                                    ToastUtils.show("提交成功！");
                                    // Also closes the order detail screen on the activity stack,
                                    // so the user returns past it.
                                    ActivityStack.finishActivity(MyOrderDetailActivity.class);
                                    finish();
                                } else {
                                    ToastUtils.show(qmrResult.getResultMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            ToastUtils.show("请检查你的网络");
                        }
                    });
        }
    }

    //跳转至系统拍照或相册
    public void pickImage(int which) {
        // The file name comes from the current millisecond time under external storage /temp/.
        // Only the camera path uses this URI; gallery picks ignore it.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        //如果文件夹不存在，就创建一个
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        final Uri imageUri = Uri.fromFile(file);
        //配置压缩参数
        CompressConfig config = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).enableReserveRaw(true).create();
        // Compression is set again before every pick: at most 100*1024 = 102400 bytes and 800
        // pixels, raw file kept. takeSuccess uploads getCompressPath, so the compressed copy is
        // what the server gets.
        getTakePhoto().onEnableCompress(config, false);
        //设置拍照或相册
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        getTakePhoto().setTakePhotoOptions(builder.create());
        switch (which) {
            case 1://拍照
                getTakePhoto().onPickFromCapture(imageUri);
                break;
            case 2://相册
                // Limits the gallery to the remaining slots; with one photo shown, up to 2 can be
                // picked.
                getTakePhoto().onPickMultiple(3 - photoPaths.size());
                break;
        }
    }

    /**
     * Cancelling or failing leaves both lists and the grid unchanged.
     */
    @Override
    public void takeCancel() {

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeSuccess(TResult result) {
        ArrayList<TImage> pickPhotos = result.getImages();
        // The grid refresh here runs before the upload finishes; new photos appear only after the
        // upload callback adds them and refreshes again.
        uploadFiles(pickPhotos, photoPaths, fileIds, "acceptanceGoods");
        photoAdapter.notifyDataSetChanged();
    }

    private void uploadFiles(ArrayList<TImage> fileName, ArrayList<String> pathFiles, ArrayList<String> ids, String type) {
        String key = "token";
        String token = (String) SpUtils.get(CheckgoodsActivity.this, key, "");
        // One multipart request carries every selected file, each under the same "fileName" key,
        // tagged with fileType and the order id as recordId.
        PostRequest<String> r = OkGo.<String>post("https://apiapp.vendor.example/ssis/common/file/upload").params("token", token).params("fileType", type)
                .params("recordId", orderId);
        for (TImage photo : fileName) {
            r.params("fileName", new File(photo.getCompressPath()));
        }
        r.execute(new ResponseCallback(CheckgoodsActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                UploadFinishBean upLoadFinishBean = JsonUtils.fromJson(response.body(), UploadFinishBean.class);
                if (upLoadFinishBean != null && upLoadFinishBean.getResultCode().equals("1")) {
                    ToastUtils.show("照片已上传");
                    //用每次得到的ids加上之前的
                    for (int i = 0; i < upLoadFinishBean.getData().getFiles().size(); i++) {
                        ids.add(upLoadFinishBean.getData().getFiles().get(i).getId());
                    }
                    // Paths are added only after a successful upload, so a failed upload leaves no
                    // unuploaded photo in the grid.
                    for (TImage photo : fileName) {
                        pathFiles.add(photo.getCompressPath());
                    }
                    photoAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show("图片上传失败");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.show("图片上传失败，请检查你的网路");
            }
        });
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Wrapping the implementation in the invocation handler routes TakePhoto calls through
            // invoke() below for the permission check first.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto keep its pending state, such as the capture target, if the activity is
        // recreated while the camera is open.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results must reach TakePhoto, which then reports back through
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType result;
        result = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a system permission prompt is showing; the call is kept so it can be resumed.
        if (PermissionManager.TPermissionType.WAIT.equals(result)) {
            this.invokeParam = invokeParam;
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] paths, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, paths, grantResults);
        // Hands the grant outcome and the saved invokeParam back to TakePhoto, which continues or
        // abandons the pick.
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, paths, grantResults), invokeParam, this);
    }

    class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Shows one extra add cell until three photos exist. Examples: 0 photos gives 1 cell,
            // 2 gives 3, and 3 gives exactly 3 with no add cell.
            return photoPaths.size() < 3 ? photoPaths.size() + 1 : 3;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are inflated fresh for each call rather than reusing convertView, so nothing
            // carries over between cells.
            ViewHolder viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(CheckgoodsActivity.this).inflate(R.layout.item_photo, parent, false);
            viewHolder.imageView = convertView.findViewById(R.id.main_gridView_item_photo);
            viewHolder.checkBox = convertView.findViewById(R.id.main_gridView_item_cb);
            // Positions below the photo count show that photo. The position equal to the count is
            // the add cell, which hides its checkbox; at three photos every position is a photo.
            if (position != photoPaths.size() || photoPaths.size() == 3) {
                Glide.with(CheckgoodsActivity.this).load(photoPaths.get(position)).into(viewHolder.imageView);
            } else {
                viewHolder.checkBox.setVisibility(View.GONE);
                viewHolder.imageView.setImageResource(R.drawable.addimages);
            }
            // The checkbox works as a delete button; the add cell also gets this listener, but its
            // checkbox is hidden.
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String key = "token";
                    // The id is fixed at click time. The success callback then looks up that id's
                    // current index, because earlier deletes may have shifted positions; an id
                    // that is already gone skips the removal.
                    final String id = fileIds.get(position);
                    OkGo.<String>post("https://apiapp.vendor.example/ssis/common/file/delete")
                            .params("token", (String) SpUtils.get(CheckgoodsActivity.this, key, ""))
                            .params("id", id)
                            .execute(new ResponseCallback(CheckgoodsActivity.this) {
                                         @Override
                                         public void onSuccess(Response<String> response) {
                                             int index = fileIds.indexOf(id);
                                             if (index >= 0) {
                                                 photoPaths.remove(index);
                                                 fileIds.remove(index);
                                             }
                                             ToastUtils.show("删除成功");
                                             notifyDataSetChanged();
                                         }
                                     }
                            );
                }
            });
            return convertView;
        }

        /**
         * Only groups the two views found in getView; it isn't stored on the view, so it isn't
         * reused.
         */
        private class ViewHolder {
            ImageView imageView;
            CheckBox checkBox;
        }
    }
}
