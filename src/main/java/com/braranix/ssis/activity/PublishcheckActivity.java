/*
 * Runs a project acceptance screen where the user writes an acceptance opinion, attaches up to
 * three photos and submits the order item as passed. Photos come from the TakePhoto library
 * (camera capture or a multi-pick gallery) and are compressed. Each batch is uploaded as soon as
 * it is picked, and the paths and server ids from the reply are appended to two lists that the
 * grid adapter reads. The tick box on a photo tile deletes that file on the server and removes
 * both of its entries. Submitting needs a non-blank opinion, at least one uploaded id and a stored
 * token.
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
import android.widget.TextView;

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
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.QmrResult;
import com.braranix.ssis.bean.UploadFinishBean;
import com.braranix.ssis.module.MyOrderDetailActivity;
import com.braranix.ssis.module.login.LoginActivity;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import io.reactivex.functions.BiConsumer;

import java.io.File;
import java.util.ArrayList;

/**
 * 项目验收
 */

public class PublishcheckActivity extends AbsActivity implements com.jph.takephoto.app.TakePhoto.TakeResultListener, com.jph.takephoto.permission.InvokeListener {

    @BindView(R.id.gv_1)
    GridView mGv1;
    @BindView(R.id.submit)
    SuperTextView mBtCommit;
    @BindView(R.id.et_question)
    EditText mEtQuestion;
    @BindView(R.id.cb)
    CheckBox mCb;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.ll_pay)
    LinearLayout mLlPay;
    @BindView(R.id.ll1)
    LinearLayout mLl1;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    /**
     * Created lazily by getTakePhoto and reached only through it, so camera, gallery and
     * permission calls pass through the invocation proxy.
     */
    private com.jph.takephoto.app.TakePhoto takePhoto;
    /**
     * Holds the request that was parked while a runtime permission prompt is open, so
     * onRequestPermissionsResult can resume it.
     */
    private com.jph.takephoto.model.InvokeParam pendingImage;

    private String orderId;
    private String itemId;

    /**
     * Paths of compressed local files for the grid thumbnails; these are added in the same upload
     * callback as the ids in imageIds.
     */
    private ArrayList<String> imagePaths;
    /**
     * Server file ids for uploaded photos. Deletion looks up an index here and removes that index
     * from both lists.
     */
    private ArrayList<String> imageIds;
    private PhotoAdapter photoAdapter;


    @Override
    protected void onReload() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_checkproject;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Hands any saved state to TakePhoto before anything else runs, so a capture started
        // before the activity was recreated can still deliver its result.
        getTakePhoto().onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setBackTitle("项目验收");
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        itemId = intent.getStringExtra("itemId");
        imagePaths = new ArrayList<>();
        imageIds = new ArrayList<>();
        photoAdapter = new PhotoAdapter();
        mGv1.setAdapter(photoAdapter);
        mGv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The limit is checked on uploaded ids, so tapping any tile opens the chooser
                // until three files are on the server.
                if (imageIds.size() == 3) {
                    ToastUtils.show("最多上传3张！");
                } else {
                    showPickerDialog();
                }
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto keep its pending capture state across recreation.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards camera and gallery results to TakePhoto, which then calls takeSuccess, takeFail
        // or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public com.jph.takephoto.permission.PermissionManager.TPermissionType invoke(com.jph.takephoto.model.InvokeParam image) {
        // Called by the proxy before each TakePhoto action, to check the permissions that action's
        // method needs.
        com.jph.takephoto.permission.PermissionManager.TPermissionType result = com.jph.takephoto.permission.PermissionManager.checkPermission(TContextWrap.of(this), image.getMethod());
        if (com.jph.takephoto.permission.PermissionManager.TPermissionType.WAIT.equals(result)) {
            // On WAIT the action is kept and the prompt result decides whether it runs later.
            pendingImage = image;
        }

        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the grant result and replays pendingImage through this listener once the
        // permissions are granted.
        com.jph.takephoto.permission.PermissionManager.handlePermissionsResult(this, com.jph.takephoto.permission.PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), pendingImage, this);
    }

    private void showPickerDialog() {

        DialogHelper.showSourceChooser(this, new BiConsumer<Integer, String>() {
            @Override
            public void accept(Integer input, String inputStr) {
                // The source picked in the dialog is passed on as the flag for choosePhoto, which
                // acts only on 1 (capture) and 2 (multi-pick).
                choosePhoto(input);
            }


        });
    }

    @OnClick({R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                submitCheck();
                break;
        }
    }

    /**
     * Checks the inputs in order (opinion, at least one photo, token) and stops at the first
     * failure with a toast.
     */
    private void submitCheck() {
        String opinion = mEtQuestion.getText().toString().trim();
        if (opinion.length() < 1) {
            ToastUtils.show("请详细描述您的项目验收情况！");
            return;
        }
        if (imageIds.size() < 1) {
            ToastUtils.show("请至少上传一张照片！");
            return;
        }

        // "error" is the default when no token is stored, and it is read as not logged in: the
        // user is sent to login and this screen closes.
        String token = (String) SpUtils.get(this, "token", "error");
        if (token.equals("error")) {
            ToastUtils.show("请先去登录！");
            startActivity(new Intent(this,LoginActivity.class));
            finish();
            return;
        }
        // Always posts the status "pass". The opinion is trimmed text, and the photos are linked
        // earlier through orderId as recordId at upload time.
        OkGo.<String>post("https://api.example/ssis/thirdpartyPublish/order/acceptanceThirdpartyPublishOrderItem")
                .params("token", token)
                .params("acceptanceStatus", "pass")
                .params("acceptanceOpinion", opinion)
                .params("orderId", orderId)
                .params("itemId", itemId)
                .execute(new ResponseCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A body without "resultMsg" is ignored with no feedback.
                        if (response.body().contains("resultMsg")) {
                            QmrResult result = JsonUtils.fromJson(response.body(), QmrResult.class);
                            // On "1" the order detail screen below is closed as well, so the user
                            // returns past it.
                            if (result.getResultCode().equals("1")) {
                                ToastUtils.show("提交成功！");
                                ActivityStack.finishActivity(MyOrderDetailActivity.class);
                                PublishcheckActivity.this.finish();
                            } else {
                                ToastUtils.show(result.getResultMsg());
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

    class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Photo tiles plus one add tile until three photos exist, e.g. 0 photos gives 1 tile,
            // 2 gives 3, and 3 gives 3 with no add tile.
            return imagePaths.size() < 3 ? imagePaths.size() + 1 : 3;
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
            ViewHolder holder = new ViewHolder();
            View v = LayoutInflater.from(PublishcheckActivity.this).inflate(R.layout.item_photo, parent, false);
            holder.image = (ImageView) v.findViewById(R.id.main_gridView_item_photo);
            holder.checkBox = (CheckBox) v.findViewById(R.id.main_gridView_item_cb);
            // The add tile sits at index imagePaths.size() and hides its tick box, so only photo
            // tiles can trigger deletion.
            if (position == imagePaths.size() && imagePaths.size() != 3) {
                holder.checkBox.setVisibility(View.GONE);
                holder.image.setImageResource(R.drawable.addimages);
            } else {
                Glide.with(PublishcheckActivity.this).load(imagePaths.get(position)).into(holder.image);
            }
            // Every tile's view is inflated fresh here, so each listener is bound to that tile's
            // own position.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The id is read at click time so the reply can find the entry again even if
                    // the lists shifted meanwhile.
                    final String id = imageIds.get(position);
                    OkGo.<String>post("https://api.example/ssis/common/file/delete")
                            .params("token", (String) SpUtils.get(PublishcheckActivity.this, "token", ""))
                            .params("id", id)
                            .execute(new ResponseCallback(PublishcheckActivity.this) {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    // Looks up the index again by id rather than reusing position;
                                    // if the id is already gone, nothing is removed but the toast
                                    // still shows.
                                    int index = imageIds.indexOf(id);
                                    if (index >= 0) {
                                        imagePaths.remove(index);
                                        imageIds.remove(index);
                                    }
                                    ToastUtils.show("删除成功");
                                    notifyDataSetChanged();
                                }
                            });
                }
            });

            return v;
        }

        private class ViewHolder {
            ImageView image;
            CheckBox checkBox;
        }
    }

    public static final String FILE_NAME = "/temp/";

    public void choosePhoto(int flag) {
        // Capture target is the external storage directory plus /temp/<current millis>.jpg, and
        // the folder is created first if absent.
        File file = new File(Environment.getExternalStorageDirectory(), FILE_NAME + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // Compresses to at most 100 * 1024 = 102400 bytes and 800 pixels on the long edge, keeping
        // the raw file too; takeSuccess later uploads the compressed path.
        com.jph.takephoto.compress.CompressConfig as = new com.jph.takephoto.compress.CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).enableReserveRaw(true).create();
        getTakePhoto().onEnableCompress(as, false);
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        getTakePhoto().setTakePhotoOptions(builder.create());
        // Other flag values set up the options but start no picker.
        switch (flag) {
            case 1:
                getTakePhoto().onPickFromCapture(imageUri);
                break;
            case 2:
                // Limits the pick to the free slots, e.g. with one photo already shown, at most 2
                // more can be chosen.
                getTakePhoto().onPickMultiple(3 - imagePaths.size());
                break;
        }

    }

    public com.jph.takephoto.app.TakePhoto getTakePhoto() {

        if (takePhoto == null) {
            // Wraps TakePhotoImpl in a proxy so each call first goes through invoke for the
            // permission check.
            takePhoto = (com.jph.takephoto.app.TakePhoto) com.jph.takephoto.permission.TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult takeResult) {
        // The upload is asynchronous, so the lists only change in its success callback. The
        // refresh here redraws the grid unchanged.
        uploadImages(takeResult.getImages(), imagePaths, imageIds, " acceptanceThirdpartyPublish");
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void takeFail(TResult takeResult, String msg) {

    }

    @Override
    public void takeCancel() {

    }


    /**
     * Sends all picked images in one multipart request tagged with orderId. On success it appends
     * the compressed paths to paths and the returned ids to ids, then refreshes the grid.
     */
    private void uploadImages(final ArrayList<com.jph.takephoto.model.TImage> results, final ArrayList<String> paths, final ArrayList<String> ids, String fileType) {

        PostRequest<String> request = OkGo.<String>post("https://api.example/ssis/common/file/upload").params("token", (String) SpUtils.get(this, "token", "")).params("fileType", fileType).params("recordId", orderId);
        for (com.jph.takephoto.model.TImage image : results) {
            // Each image adds another "fileName" part; nothing is appended to the lists until the
            // server replies.
            request.params("fileName", new File(image.getCompressPath()));
        }
        request.execute(new ResponseCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                UploadFinishBean bean = JsonUtils.fromJson(response.body(), UploadFinishBean.class);
                // A reply that does not parse, or one with a code other than "1", adds nothing to
                // either list and only shows the failure toast.
                if (bean != null && bean.getResultCode().equals("1")) {
                    ToastUtils.show("照片已上传");
                    for (com.jph.takephoto.model.TImage image : results) {
                        paths.add(image.getCompressPath());
                    }
                    // Appends one id per file reported by the server, in the server's order.
                    for (int i = 0; i < bean.getData().getFiles().size(); i++) {
                        ids.add(bean.getData().getFiles().get(i).getId());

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

}
