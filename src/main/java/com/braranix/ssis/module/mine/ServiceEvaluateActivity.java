/*
 * Lets the user rate a finished delivery or construction service on four star bars, write a remark
 * and attach up to three photos, then posts the evaluation. The isFromReceive extra picks both the
 * four labels and which endpoint and parameter names the ratings go to. Photos come through the
 * TakePhoto library: pickPhoto configures and starts a pick, results arrive in takeSuccess, and
 * uploadImages sends them and stores the returned file ids in urls beside the local paths in
 * photoPaths. Deleting a photo removes the server file by id first and only then drops the
 * matching local path.
 */
package com.braranix.ssis.module.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.braranix.library_base.pager.SimpleTextWatcher;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.network.ApiServiceProvider;
import com.braranix.library_base.network.RxHelper;
import com.braranix.library_base.network.ToastErrorCallback;
import com.braranix.library_base.util.ActivityStack;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.model.ApiResponse;
import com.braranix.model.FileList;
import com.braranix.ssis.R;
import com.braranix.ssis.OrderUtil;
import com.braranix.ssis.adapter.PhotoGridAdapter;
import com.braranix.ssis.module.MyOrderDetailActivity;
import com.braranix.library_base.view.datepicker.DialogHelper;
import com.jph.takephoto.model.TakePhotoOptions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务评价页面 支持物流和施工服务
 */
public class ServiceEvaluateActivity extends AbsActivity implements com.jph.takephoto.app.TakePhoto.TakeResultListener, com.jph.takephoto.permission.InvokeListener {

    /**
     * Grid adapter fed from photoPaths; its disposables are cleared and the field nulled in
     * onDestroy.
     */
    private PhotoGridAdapter photoAdapter;
    /**
     * Compressed local paths of the photos shown, at most three; each index is expected to line up
     * with the server id at the same index in urls.
     */
    private List<String> photoPaths;

    private String itemId;
    private String orderId;

    //标记传过来的
    private boolean isFromReceive;

    /**
     * Created lazily by getTakePhoto, so code should go through that method rather than read this
     * field.
     */
    private com.jph.takephoto.app.TakePhoto takePhoto;
    /**
     * Held only when a permission check returned WAIT, so onRequestPermissionsResult can resume
     * the blocked TakePhoto call.
     */
    private com.jph.takephoto.model.InvokeParam invokeParam;
    /**
     * Server file ids returned by uploads, in the same order as photoPaths; a delete sends
     * urls.get(position) to the server.
     */
    private ArrayList<String> urls;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activty_service_evaluate;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // TakePhoto has to receive the saved state before any pick starts, so this runs before
        // anything else here.
        getTakePhoto().onCreate(savedInstanceState);
        itemId = getIntent().getStringExtra("itemId");
        orderId = getIntent().getStringExtra("orderId");
        // A missing extra gives false, which selects the construction labels, parameter names and
        // endpoint.
        isFromReceive = getIntent().getBooleanExtra("isFromReceive", false);
        urls = new ArrayList<>();
        setBackTitle("服务评价");
        setupViews();
    }

    /**
     * 初始化UI
     */
    private void setupViews() {
        ((TextView) findView(R.id.tv_grade_1)).setText(isFromReceive ? "物流速度" : "施工进度");
        ((TextView) findView(R.id.tv_grade_2)).setText(isFromReceive ? "信息准确" : "施工质量");
        ((TextView) findView(R.id.tv_grade_3)).setText(isFromReceive ? "配件完整" : "服务态度");
        ((TextView) findView(R.id.tv_grade_4)).setText(isFromReceive ? "验收进度" : "安全保障");

        // The bar ids carry the delivery meanings, but in construction mode the labels set above
        // give them the construction meanings instead.
        RatingBar rbLogisticSpeed = (RatingBar) findView(R.id.rb_logistic_speed);
        RatingBar rbInformationInsure = (RatingBar) findView(R.id.rb_information_insure);
        RatingBar rbMountingsIntact = (RatingBar) findView(R.id.rb_mountings_intact);
        RatingBar rbAcceptanceOfTheSchedule = (RatingBar) findView(R.id.rb_acceptance_of_the_schedule);
        final TextView tvEvaluateLength = (TextView) findView(R.id.tv_evaluate_length);
        final EditText etEvaluate = (EditText) findView(R.id.et_evaluate);
        etEvaluate.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 200, e.g. a 57-character remark reads 57/200.
                tvEvaluateLength.setText(s.length() + "/200");
            }
        });

        photoPaths = new ArrayList<>();
        GridView gvTakePhoto = (GridView) findView(R.id.gv_take_photo);
        photoAdapter = new PhotoGridAdapter();
        gvTakePhoto.setAdapter(photoAdapter);
        photoPaths.clear();
        photoAdapter.setPhotoPaths(photoPaths);
        // position is the adapter's index into urls; nothing local changes until the server
        // confirms the delete.
        photoAdapter.setListener((position) -> {
            List<String> photoPaths = photoAdapter.getPhotoPaths();
            String id = urls.get(position);
            addDisposable(ApiServiceProvider.getApiService().deleteFile(id)
                    .compose(RxHelper.handleErrors(this, new ToastErrorCallback()))
                    .subscribe((Consumer<ApiResponse>) apiResponse -> {
                        try {
                            // The index is looked up again by id because the lists may have
                            // shifted since the click; a missing id gives -1 and skips the local
                            // removal.
                            int index = urls.indexOf(id);
                            if (photoPaths != null && index >= 0 && index < photoPaths.size()) {
                                this.photoPaths.remove(photoPaths.get(index));
                                photoPaths.remove(index);
                                photoAdapter.notifyDataSetChanged();
                            }
                            urls.remove(id);
                            ToastUtils.show("删除成功");
                        } catch (Exception e) {
                            // do nothing
                        }
                    }));
        });
        //将选择父布局的Click事件委托出去
        gvTakePhoto.setOnItemClickListener((parent, view, position, id) -> showPhotoPicker());

        final Button btSubmit = (Button) findView(R.id.submitEvaluate);
        btSubmit.setOnClickListener(v -> {
            // Disabled at once so repeated taps cannot send twice; every path that leaves the page
            // open turns it back on.
            btSubmit.setEnabled(false);
            // BigDecimal.valueOf(...).intValue() truncates the star value, so 3.5 stars sends 3
            // and a half star counts as 0.
            int logisticSpeed = BigDecimal.valueOf(rbLogisticSpeed.getRating()).intValue();
            int informationInsure = BigDecimal.valueOf(rbInformationInsure.getRating()).intValue();
            int mountingsIntact = BigDecimal.valueOf(rbMountingsIntact.getRating()).intValue();
            int acceptanceOfTheSchedule = BigDecimal.valueOf(rbAcceptanceOfTheSchedule.getRating()).intValue();

            // Any bar below one full star after truncation blocks the submit.
            if (logisticSpeed == 0 || informationInsure == 0 || mountingsIntact == 0 || acceptanceOfTheSchedule == 0) {
                ToastUtils.show("请先完成对此次服务的评分");
                btSubmit.setEnabled(true);
            } else {
                Map<String, Object> params = new HashMap<>();
                params.put("orderId", orderId);
                params.put("itemId", itemId);

                String remark = etEvaluate.getText().toString().trim();
                // The remark is trimmed and may be empty; it is sent in both modes.
                params.put("remark", String.valueOf(remark));
                //物流
                if (isFromReceive) {
                    params.put("logisticsSpeed", logisticSpeed);
                    params.put("informationReal", informationInsure);
                    params.put("accessoriesFull", mountingsIntact);
                    params.put("acceptProgress", acceptanceOfTheSchedule);
                    addDisposable(ApiServiceProvider.getApiService().evaluateDelivery(params)
                            .compose(RxHelper.handleErrors(this, new ToastErrorCallback() {
                                @Override
                                public void onError(String code, String message) {
                                    super.onError(code, message);
                                    btSubmit.setEnabled(true);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    btSubmit.setEnabled(true);
                                }
                            }))
                            .subscribe((Consumer<ApiResponse>) response -> {
                                ToastUtils.show("评价成功！");
                                // On success ActivityStack.finishUntil is called with
                                // MyOrderDetailActivity and then this page closes itself.
                                ActivityStack.finishUntil(MyOrderDetailActivity.class);
                                finish();
                            }));
                } else {
                    //安装
                    params.put("constructionSpeed", logisticSpeed);
                    params.put("constructionQuality", informationInsure);
                    // In construction mode the third label is 服务态度 and the fourth 安全保障, so
                    // serviceAttitude takes the third bar and safetyGuarantee the fourth.
                    params.put("safetyGuarantee", acceptanceOfTheSchedule);
                    params.put("serviceAttitude", mountingsIntact);
                    addDisposable(ApiServiceProvider.getApiService().evaluateConstruction(params)
                            .compose(RxHelper.handleErrors(this, new ToastErrorCallback() {
                                @Override
                                public void onError(String code, String message) {
                                    super.onError(code, message);
                                    btSubmit.setEnabled(true);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    btSubmit.setEnabled(true);
                                }
                            }))
                            .subscribe((Consumer<ApiResponse>) response -> {
                                ToastUtils.show("评价成功！");
                                ActivityStack.finishUntil(MyOrderDetailActivity.class);
                                finish();
                            }));
                }
            }
        });
    }

    @Override
    protected void onReload() {
        // do nothing
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its own pending state into the same bundle that initData later hands
        // back to it.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results must reach TakePhoto here; it then reports back through
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public com.jph.takephoto.permission.PermissionManager.TPermissionType invoke(com.jph.takephoto.model.InvokeParam invokeParam) {
        // Checks the permission needed by the requested TakePhoto method; on WAIT the call is
        // parked in invokeParam until the user answers.
        com.jph.takephoto.permission.PermissionManager.TPermissionType type = com.jph.takephoto.permission.PermissionManager.checkPermission(com.jph.takephoto.model.TContextWrap.of(this), invokeParam.getMethod());
        if (com.jph.takephoto.permission.PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        com.jph.takephoto.permission.PermissionManager.TPermissionType type = com.jph.takephoto.permission.PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the parked invokeParam back so TakePhoto can carry on or fail depending on the
        // user's answer.
        com.jph.takephoto.permission.PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void takeSuccess(com.jph.takephoto.model.TResult result) {
        ArrayList<com.jph.takephoto.model.TImage> images = result.getImages();
        // Every image returned in this result is uploaded as one batch.
        uploadImages(images, photoPaths, urls, "RECEIVE_EVALUATION ");
    }

    @Override
    public void takeFail(com.jph.takephoto.model.TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    public com.jph.takephoto.app.TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The proxy from TakePhotoInvocationHandler routes each call through invoke for a
            // permission check before the real TakePhotoImpl runs.
            takePhoto = (com.jph.takephoto.app.TakePhoto) com.jph.takephoto.permission.TakePhotoInvocationHandler.of(this).bind(new com.jph.takephoto.app.TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * 显示图片源选择器
     */
    private void showPhotoPicker() {
        // Three photos is the cap; at three the source chooser never opens.
        if (photoPaths.size() >= 3) {
            ToastUtils.show("最多能上传3张");
        } else {
            DialogHelper.showSourceChooser(this, (which, sourceName) -> {
                pickPhoto(which);
            });
        }
    }

    /**
     * 选择图片
     *
     * @param type 1.相机,2.相册
     */
    public void pickPhoto(int type) {
        // A timestamped name under temp on external storage gives each camera capture its own
        // target file.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" +
                System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // Compression caps are 102400 for size and 800 for pixels, with the raw file kept as well.
        com.jph.takephoto.compress.CompressConfig config = new com.jph.takephoto.compress.CompressConfig.Builder().setMaxSize(102400).setMaxPixel(800).enableReserveRaw(true).create();
        com.jph.takephoto.app.TakePhoto takePhoto = getTakePhoto();
        takePhoto.onEnableCompress(config, true);
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        takePhoto.setTakePhotoOptions(builder.create());
        // Only 1 and 2 start a pick; any other value sets up the options and does nothing more.
        switch (type) {
            case 1://相机
                takePhoto.onPickFromCapture(imageUri);
                break;
            case 2://相册
                // Asks only for the free slots, e.g. with 1 photo shown the gallery allows 2 more.
                takePhoto.onPickMultiple(3 - photoPaths.size());
                break;
        }
    }

    /**
     * Paths are added to localPaths before the request so the grid can update from the same list;
     * added remembers this batch so it can be rolled back.
     */
    private void uploadImages(
            ArrayList<com.jph.takephoto.model.TImage> tImages,
            List<String> localPaths,
            List<String> urlList,
            String receiver) {
        List<File> files = new ArrayList<>();
        List<String> added = new ArrayList<>();
        for (com.jph.takephoto.model.TImage tImage : tImages) {
            localPaths.add(tImage.getCompressPath());
            added.add(tImage.getCompressPath());
            files.add(new File(tImage.getCompressPath()));
        }

        // OrderUtil builds the multipart parts from the compressed files.
        List parts = OrderUtil.toMultipartParts(files);
        addDisposable(ApiServiceProvider.getApiService().uploadEvaluateImages(itemId, receiver, parts)
                .compose(RxHelper.handleErrors(this, new ToastErrorCallback() {
                    @Override
                    public void onError(String code, String message) {
                        super.onError(code, message);
                        // Any failure rolls back the whole batch, since kept is 0.
                        dropPaths(localPaths, added, 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dropPaths(localPaths, added, 0);
                    }
                }))
                .subscribe((Consumer<ApiResponse>) response -> {
                    // kept counts the ids the server returned; with 3 files sent and 2 ids back,
                    // dropPaths removes the third path.
                    int kept = 0;
                    for (FileList.FileInfo file : ((FileList) response.data).files) {
                        urlList.add(file.id);
                        kept++;
                        photoAdapter.setPhotoPaths(localPaths);
                        photoAdapter.notifyDataSetChanged();
                    }
                    dropPaths(localPaths, added, kept);
                }));
    }

    /**
     * Removes, by value, each entry of added from index kept onward from localPaths, then
     * refreshes the grid; the first kept entries stay.
     */
    private void dropPaths(List<String> localPaths, List<String> added, int kept) {
        for (int i = kept; i < added.size(); i++) {
            localPaths.remove(added.get(i));
        }
        photoAdapter.setPhotoPaths(localPaths);
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Clears the adapter's pending subscriptions before the page goes away.
        if (photoAdapter != null && photoAdapter.getDisposables() != null) {
            photoAdapter.getDisposables().clear();
            photoAdapter = null;
        }
        super.onDestroy();
    }
}
