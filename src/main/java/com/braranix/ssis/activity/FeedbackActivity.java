/*
 * Lets the user describe a problem with an order item, attach up to three photos and post the
 * report. Each pick from the camera or gallery goes through TakePhoto, which compresses the image,
 * and the result is uploaded at once. The returned file ids and the compressed local paths are
 * appended to two parallel lists that back the photo grid. Ticking a photo's checkbox sends a
 * delete request and then drops that entry from both lists. Submitting needs non-empty text, at
 * least one uploaded id and a stored token. Save-state, activity-result and permission callbacks
 * are forwarded to the TakePhoto instance so a pick can finish after the camera or a permission
 * prompt returns.
 */
package com.braranix.ssis.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.coorchice.library.SuperTextView;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.view.datepicker.DialogHelper;
import com.braranix.ssis.R;
import com.braranix.ssis.bean.QmrResult;
import com.braranix.ssis.bean.UploadFinishBean;
import com.braranix.ssis.callback.ResponseCallback;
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

import java.io.File;
import java.util.ArrayList;

//异常反馈
public class FeedbackActivity extends AbsActivity implements TakePhoto.TakeResultListener, InvokeListener {
    @BindView(R.id.et_question)
    EditText mEtQuestion;
    @BindView(R.id.gv_1)
    GridView mGv1;
    @BindView(R.id.submit)
    SuperTextView mBtCommit;
    /**
     * Renders photoPaths as grid tiles, plus a trailing "add" tile while fewer than three photos
     * are shown.
     */
    private PhotoAdapter photoAdapter;
    /**
     * Compressed local paths of uploaded photos. Entries are added together with photoIds on each
     * successful upload and removed together by one index on delete, so position i in both lists
     * is treated as the same photo.
     */
    private ArrayList<String> photoPaths;
    /**
     * Server-side ids of uploaded photos. The submit check and the three-photo limit in the grid
     * click handler both count this list.
     */
    private ArrayList<String> photoIds;
    /**
     * Created lazily by getTakePhoto(); always read through that method, never directly.
     */
    private TakePhoto takePhoto;
    /**
     * Holds the TakePhoto call that is waiting on a permission prompt so
     * onRequestPermissionsResult can resume it.
     */
    private InvokeParam invokeParam;
    /**
     * Sent with the final report and also reused as recordId for every photo upload.
     */
    private String orderId;
    private String itemId;

    @Override
    protected void onReload() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setBackTitle("异常反馈");
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        itemId = intent.getStringExtra("itemId");
        photoPaths = new ArrayList<>();
        photoIds = new ArrayList<>();
        photoAdapter = new PhotoAdapter();
        mGv1.setAdapter(photoAdapter);
        // Any tile click opens the source chooser unless three ids are already stored; this
        // includes clicks on existing photos.
        mGv1.setOnItemClickListener((adapterView, view, i, l) -> {
            if (photoIds.size() == 3) {
                ToastUtils.show(FeedbackActivity.this, "最多上传3张！");
            } else {
                showPhotoDialog();
            }
        });
    }

    private void showPhotoDialog() {
        // The chooser's integer selects the source in choosePhoto (1 camera, 2 gallery); its
        // string argument is ignored.
        DialogHelper.showSourceChooser(FeedbackActivity.this, (integer, s) -> choosePhoto(integer));
    }

    @OnClick(R.id.submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                submitFeedback();
                break;
        }
    }

    private void submitFeedback() {
        String content = mEtQuestion.getText().toString().trim();
        // The text is trimmed first, so input made only of whitespace counts as empty.
        if (content.length() < 1) {
            ToastUtils.show(FeedbackActivity.this, "请详细描述您遇到的异常！");
        } else if (photoIds.size() < 1) {
            ToastUtils.show(FeedbackActivity.this, "请至少上传一张照片！");
        } else {
            // "error" is the default returned when no token is stored. In that case the screen
            // opens login and closes itself instead of posting.
            String token = (String) SpUtils.get(this, "token", "error");
            if(token.equals("error")){
                ToastUtils.show(this,"请先去登录！");
                startActivity(new Intent(this, LoginActivity.class));
                FeedbackActivity.this.finish();
                return;
            }
            OkGo.<String>post("https://api.example/ssis/order/feedback/abnormalFeedback")
                    .params("token", token)
                    .params("text", content)
                    .params("orderId", orderId)
                    .params("itemId", itemId)
                    .execute(new ResponseCallback(this) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Only bodies that contain "resultMsg" are parsed, and any other body
                            // is ignored. A resultCode of "1" closes the screen; any other code
                            // shows the server's message.
                            if (response.body().contains("resultMsg")) {
                                QmrResult qmrResult = JsonUtils.fromJson(response.body(), QmrResult.class);
                                if (qmrResult.getResultCode().equals("1")) {
                                    ToastUtils.show(FeedbackActivity.this, "提交成功！");
                                    finish();
                                } else {
                                    ToastUtils.show(FeedbackActivity.this, qmrResult.getResultMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            ToastUtils.show(FeedbackActivity.this, "请检查你的网络");
                        }
                    });
        }
    }

    // 1: take a picture with the camera, 2: pick from the gallery
    public void choosePhoto(int i) {
        // Capture target under external storage /temp/, named by the current time in milliseconds,
        // so each capture gets a fresh file.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri uri = Uri.fromFile(file);
        // Compression limits: a maximum size of 1024 * 100 = 102400 bytes and a longest side of
        // 800 pixels, with the raw image kept as well.
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(1024 * 100)
                .setMaxPixel(800)
                .enableReserveRaw(true)
                .create();
        getTakePhoto().onEnableCompress(config, false);
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Uses TakePhoto's own gallery, which supports the multi-select used below.
        builder.setWithOwnGallery(true);
        getTakePhoto().setTakePhotoOptions(builder.create());
        switch (i) {
            case 1:
                getTakePhoto().onPickFromCapture(uri);
                break;
            case 2:
                // The gallery allows only the remaining slots. For example, with one photo shown,
                // 3 - 1 = 2 more can be picked.
                getTakePhoto().onPickMultiple(3 - photoPaths.size());
                break;
        }
    }


    @Override
    public void takeSuccess(TResult result) {
        // Uploads every chosen image in one request. The lists change only in the upload callback,
        // so this refresh redraws the current data.
        uploadPhotos(result.getImages(), photoPaths, photoIds, "abnormalFeedback");
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    /**
     * The list parameters receive the activity's own fields, so the callback updates the same
     * lists the adapter reads. kind is sent as fileType.
     */
    private void uploadPhotos(ArrayList<TImage> images, ArrayList<String> photoPaths, ArrayList<String> photoIds, String kind) {
        PostRequest<String> post = OkGo.<String>post("https://api.example/ssis/common/file/upload")
                .params("token", (String) SpUtils.get(FeedbackActivity.this, "token", ""))
                .params("fileType", kind)
                .params("recordId", orderId);
        for (TImage image : images) {
            // Each compressed file is added as a form part under the same "fileName" key.
            post.params("fileName", new File(image.getCompressPath()));
        }
        post.execute(new ResponseCallback(FeedbackActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                UploadFinishBean data = JsonUtils.fromJson(response.body(), UploadFinishBean.class);
                if (data != null && data.getResultCode().equals("1")) {
                    ToastUtils.show(FeedbackActivity.this, "照片已上传");
                    // Ids come from the response's file list and paths from the picked images.
                    // Both are appended in their own order before one grid refresh.
                    for (int i = 0; i < data.getData().getFiles().size(); i++) {
                        photoIds.add(data.getData().getFiles().get(i).getId());
                    }
                    for (TImage image : images) {
                        photoPaths.add(image.getCompressPath());
                    }
                    photoAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(FeedbackActivity.this, "图片上传失败");
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.show(FeedbackActivity.this, "图片上传失败，请检查你的网路");
            }
        });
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
        // Lets TakePhoto store its pending pick state before the activity state is saved, so a
        // camera result can be handled after the activity is recreated.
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
        PermissionManager.TPermissionType result = PermissionManager.checkPermission(TContextWrap.of(FeedbackActivity.this), param.getMethod());
        // WAIT means a permission request has been issued. The call is stored and resumed when the
        // user answers.
        if (PermissionManager.TPermissionType.WAIT.equals(result)) {
            invokeParam = param;
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the stored call back to TakePhoto, which runs it once the permission is granted.
        PermissionManager.handlePermissionsResult(FeedbackActivity.this, type, invokeParam, this);
    }

    class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Below three photos there is one extra add tile, otherwise exactly three tiles. For
            // example, 0 photos give 1 tile, 2 give 3 tiles, and 3 give 3 tiles.
            return photoPaths.size() < 3 ? photoPaths.size() + 1 : 3;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Views are never recycled: a new tile is inflated on every call.
            PhotoHolder holder = new PhotoHolder();

            view = LayoutInflater.from(FeedbackActivity.this).inflate(R.layout.item_photo, viewGroup, false);

            holder.photoView = view.findViewById(R.id.main_gridView_item_photo);
            holder.checkBox = view.findViewById(R.id.main_gridView_item_cb);
            // This is the add tile only when it sits just past the last photo and the grid is not
            // full. Its checkbox is hidden so it cannot trigger a delete.
            if (position == photoPaths.size() && photoPaths.size() != 3) {
                holder.checkBox.setVisibility(View.GONE);
                holder.photoView.setImageResource(R.drawable.addimages);
            } else {
                Glide.with(FeedbackActivity.this).load(photoPaths.get(position)).into(holder.photoView);
            }
            holder.checkBox.setOnClickListener(view1 -> {
                // The id is read by position at click time. After the server answers, the entry is
                // found again with indexOf, so the lists are only changed if that id is still
                // present.
                final String id = photoIds.get(position);
                OkGo.<String>post("https://api.example/ssis/common/file/delete")
                        .params("token", (String) SpUtils.get(FeedbackActivity.this, "token", ""))
                        .params("id", id)
                        .execute(new ResponseCallback(FeedbackActivity.this) {
                            @Override
                            public void onSuccess(Response<String> response) {
                                int index = photoIds.indexOf(id);
                                if (index >= 0) {
                                    photoPaths.remove(index);
                                    photoIds.remove(index);
                                }
                                ToastUtils.show(FeedbackActivity.this, "删除成功");
                                PhotoAdapter.this.notifyDataSetChanged();
                            }
                        });
            });
            return view;
        }

        /**
         * Groups one tile's two views while it is built; it is not stored on the view for reuse.
         */
        private class PhotoHolder {
            ImageView photoView;
            CheckBox checkBox;
        }
    }
}
