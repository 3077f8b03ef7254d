/*
 * Lets the user attach installation photos to one service order in six groups, each shown as a
 * grid, and then submit them all together. At start the presenter loads the order's existing
 * images, and its callback fills the six lists off the main thread before refreshing the grids.
 * Tapping a grid stores that grid's group number in selectedType, and an option dialog then
 * chooses camera or gallery through the TakePhoto library. takeSuccess uploads the picked images
 * under that group's type code, and onImagesUploaded adds the returned images to the same group's
 * adapter. Submitting needs at least one image in every group and sends all of them in one
 * presenter call.
 */
package com.braranix.ssis.module.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.utils.ToastUtils;
import com.braranix.library_base.widget.dialog.OptionDialog;
import com.braranix.library_domain.response.ImagesResponse;
import com.braranix.library_domain.response.OrderDetailResponse;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.order.UploadImageAdapter;
import com.braranix.ssis.bean.UploadDataImageBean;
import com.braranix.ssis.contract.UploadContract;
import com.braranix.ssis.presenter.UploadDataPresenter;
import com.braranix.ssis.widget.GridViewForScrollView;
import com.jakewharton.rxbinding2.view.RxView;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 安装资料上传
 */

public class UploadDataActivity extends AbsActivity implements AdapterView.OnItemClickListener, UploadContract.View, TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Created lazily by getTakePhoto, and every use in this class goes through that getter, so it
     * is never read while still null.
     */
    private TakePhoto takePhoto;
    /**
     * Set only when invoke reports that a permission request is pending, so that
     * onRequestPermissionsResult can hand it back to the permission manager and resume the waiting
     * call.
     */
    private InvokeParam invokeParam;
    /**
     * Built in onInit and used for loading, uploading and submitting. setPresenter writes to the
     * base class field instead of this one.
     */
    private UploadContract.Presenter presenter;
    private GridViewForScrollView distributionBoxGrid;//配电箱
    private GridViewForScrollView powerStandGrid;//电表/计量箱
    private GridViewForScrollView componentGrid;//组件
    private GridViewForScrollView circuitGrid;//电路
    private GridViewForScrollView inverterShowGrid;//逆变器铭牌（展示）
    private GridViewForScrollView inverterCollectGrid;//逆变器铭牌(采集运行)

    private TextView submitView;
    /**
     * Each adapter is built in initAdapters over the list whose name matches its own.
     */
    private UploadImageAdapter distributionBoxAdapter, powerStandAdapter, componentAdapter, circuitAdapter, inverterShowAdapter, inverterCollectAdapter;
    /**
     * These lists are what pickPhoto counts against the limit of three and what onImagesLoaded
     * fills from the server.
     */
    private ArrayList<UploadDataImageBean> distributionBoxImages, powerStandImages, componentImages, circuitImages, inverterShowImages, inverterCollectImages;
    /**
     * Holds the six adapters in display order, distribution box first and inverter collect last.
     * submitUpload walks this list, so the submitted images keep the same group order.
     */
    private List<UploadImageAdapter> adapters;
    private ImagesResponse imagesResponse;
    /**
     * Read from the "orderId" intent extra and passed unchanged to every presenter call.
     */
    private String orderId;
    // 上传类型，按 selectedType 0..11 依次对应
    private static final String UPLOAD_ORDER_INSTALL_DATA = "SERVICE_ORDER_1001";
    private static final String UPLOAD_ORDER_CHECKOUT_DATA = "SERVICE_ORDER_1002";
    private static final String UPLOAD_ORDER_REPAIR_DATA = "SERVICE_ORDER_1003";
    private static final String UPLOAD_ORDER_BACK_CHECKOUT_DATA = "SERVICE_ORDER_1004";
    private static final String UPLOAD_ORDER_INSTALL_PHOTO = "SERVICE_ORDER_1005";
    private static final String UPLOAD_ORDER_CHECKOUT_PHOTO = "SERVICE_ORDER_1006";
    /**
     * The six group constants for selectedType 6 to 11 end in the same digits as the attach types
     * 1007 to 1012 that onImagesLoaded and onImagesUploaded set on images.
     */
    private static final String UPLOAD_SERVICE_ORDER_DISTRIBUTION_BOX = "SERVICE_ORDER_1007";
    private static final String UPLOAD_SERVICE_ORDER_POWER_STAND = "SERVICE_ORDER_1008";
    private static final String UPLOAD_SERVICE_ORDER_COMPONENT = "SERVICE_ORDER_1009";
    private static final String UPLOAD_SERVICE_ORDER_CIRCUIT = "SERVICE_ORDER_1010";
    private static final String UPLOAD_SERVICE_ORDER_INVERTER_SHOW = "SERVICE_ORDER_1011";
    private static final String UPLOAD_SERVICE_ORDER_INVERTER_COLLECT = "SERVICE_ORDER_1012";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_data;
    }

    @Override
    protected void parseIntent() {
        super.parseIntent();
        // getStringExtra gives null when the extra is missing, and that null would then reach the
        // presenter calls as the order id.
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // TakePhoto restores its own saved state here, such as the pending capture path. This
        // matters when the activity was recreated while the camera was open.
        getTakePhoto().onCreate(savedInstanceState);
        // selectedType is restored as well, so a capture result delivered after recreation still
        // goes to the grid that was tapped. Without this it would fall back to 0 and be uploaded
        // under the first type code.
        if (savedInstanceState != null) selectedType = savedInstanceState.getInt("selectedType", selectedType);
        // The presenter has to exist before initData runs, because initData calls loadData, which
        // calls presenter.loadImages.
        presenter = new UploadDataPresenter(this, this, getLifecycleProvider());
        // Views are looked up before initAdapters, which calls setAdapter on each grid.
        initViews();
        setToolbarTitle("上传资料");
        showBackButton();
        initAdapters();
        initData();

    }

    @Override
    protected void initListeners() {
        // All six grids share this activity as their item listener, and onItemClick tells them
        // apart by the parent's view id.
        distributionBoxGrid.setOnItemClickListener(this);
        powerStandGrid.setOnItemClickListener(this);
        componentGrid.setOnItemClickListener(this);
        circuitGrid.setOnItemClickListener(this);
        inverterShowGrid.setOnItemClickListener(this);
        inverterCollectGrid.setOnItemClickListener(this);

        // 点击后先禁用提交按钮，防止重复提交
        addDisposable(RxView.clicks(submitView).map(v -> {
            // A disabled view emits no more clicks, so a second tap during a submit is dropped.
            // The button is enabled again only when validation fails or onSubmitFailed runs; on
            // success the activity finishes.
            RxView.enabled(submitView).accept(false);
            return submitView;
        }).subscribe(view -> submitUpload(view)));
    }

    /**
     * 提交上传的数据
     */
    private void submitUpload(View view) {
        // Gathers the images group by group, and an empty group stops the whole submit even when
        // the later groups are complete.
        List<UploadDataImageBean> imageBeen = new ArrayList<>();
        for(UploadImageAdapter adapter : adapters){
            // For example, if only the circuit group is empty, the first three groups are
            // gathered, the loop stops at circuit, a toast is shown and nothing is sent.
            if(adapter.getImages() != null && adapter.getImages().size() > 0){
                imageBeen.addAll(adapter.getImages());
            }else {
                ToastUtils.show("请填写完整的安装资料");
                // The click pipeline already disabled the button, so this path must enable it
                // again or the user could never retry.
                submitView.setEnabled(true);
                return;
            }
        }
        // The progress dialog is closed again in onSubmitSuccess or in onSubmitFailed.
        showProgressDialog();
        presenter.submitImages(orderId, imageBeen);
    }

    private void initViews() {
        // These view ids are the same ones that onItemClick switches on to pick a group number.
        distributionBoxGrid = (GridViewForScrollView) findView(R.id.gv_distribution_box_install_data);
        powerStandGrid = (GridViewForScrollView) findView(R.id.gv_power_stand_install_data);
        componentGrid = (GridViewForScrollView) findView(R.id.gv_component_install_data);
        circuitGrid = (GridViewForScrollView) findView(R.id.gv_circuit_install_data);
        inverterShowGrid = (GridViewForScrollView) findView(R.id.gv_inverter_show_install_data);
        inverterCollectGrid = (GridViewForScrollView) findView(R.id.gv_inverter_collect_run_install_data);

        submitView = (TextView) findView(R.id.tv_submit_upload_data);
    }

    private void loadData(){
        // The loading view stays until the presenter calls back, which then shows either the
        // content view or the error view.
        showLoadingView();
        presenter.loadImages(orderId);
    }


    private void initAdapters() {
        // Fresh empty lists, each of which becomes the backing data of one adapter below.
        distributionBoxImages = new ArrayList<>();
        powerStandImages = new ArrayList<>();
        componentImages = new ArrayList<>();
        circuitImages = new ArrayList<>();
        inverterShowImages = new ArrayList<>();
        inverterCollectImages = new ArrayList<>();

        adapters = new ArrayList<>();

        // Adapters are added to the adapters list in the same order as the grids appear, which
        // fixes the order used in submitUpload.
        distributionBoxAdapter = new UploadImageAdapter(distributionBoxImages);
        adapters.add(distributionBoxAdapter);
        powerStandAdapter = new UploadImageAdapter(powerStandImages);
        adapters.add(powerStandAdapter);
        componentAdapter = new UploadImageAdapter(componentImages);
        adapters.add(componentAdapter);
        circuitAdapter = new UploadImageAdapter(circuitImages);
        adapters.add(circuitAdapter);
        inverterShowAdapter = new UploadImageAdapter(inverterShowImages);
        adapters.add(inverterShowAdapter);
        inverterCollectAdapter = new UploadImageAdapter(inverterCollectImages);
        adapters.add(inverterCollectAdapter);


        distributionBoxGrid.setAdapter(distributionBoxAdapter);
        powerStandGrid.setAdapter(powerStandAdapter);
        componentGrid.setAdapter(componentAdapter);
        circuitGrid.setAdapter(circuitAdapter);
        inverterShowGrid.setAdapter(inverterShowAdapter);
        inverterCollectGrid.setAdapter(inverterCollectAdapter);
    }



    private void showTypeDialog() {
        // The dialog's integer is the chosen option and goes straight to pickPhoto, which treats 1
        // as camera and 2 as gallery. The string is not used.
        OptionDialog.show(context, (integer, s) -> {
            pickPhoto(integer);
        });
    }

    /**
     * Group number of the grid last tapped, 6 to 11 in this class. It has to outlive the trip to
     * the camera or gallery, which is why it is saved and restored.
     */
    int selectedType = 0;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A parent id that matches no case leaves selectedType unchanged, and the dialog opens
        // anyway.
        switch (parent.getId()) {
            case R.id.gv_distribution_box_install_data:
                selectedType = 6;
                break;
            case R.id.gv_power_stand_install_data:
                selectedType = 7;
                break;
            case R.id.gv_component_install_data:
                selectedType = 8;
                break;
            case R.id.gv_circuit_install_data:
                selectedType = 9;
                break;
            case R.id.gv_inverter_show_install_data:
                selectedType = 10;
                break;
            case R.id.gv_inverter_collect_run_install_data:
                selectedType = 11;
                break;
        }
        showTypeDialog();
    }

    public void pickPhoto(int which) {
        //创建文件路径
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // The temp folder is created first so the capture has a directory to write into, and the
        // millisecond timestamp in the file name keeps each capture distinct.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        CompressConfig compressConfig = CompressConfig.customBuilder();
        // Compression is set up again before every pick, using a custom default config.
        getTakePhoto().onEnableCompress(compressConfig, false);
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Gallery selection uses the library's own picker.
        builder.setWithOwnGallery(true);
        getTakePhoto().setTakePhotoOptions(builder.create());
        // Any other value of which does nothing after the settings above have been applied.
        switch (which) {
            case 1:
                //拍照
                getTakePhoto().onPickFromCapture(imageUri);
                break;
            case 2:
                //选择照片
                switch (selectedType) {
                    case 6:
                        // The count is three minus the images already in the group; for example, a
                        // group with 1 image allows 2 more. Every group shares this limit of
                        // three.
                        getTakePhoto().onPickMultiple(3-distributionBoxImages.size());
                        break;
                    case 7:
                        getTakePhoto().onPickMultiple(3-this.powerStandImages.size());
                        break;
                    case 8:
                        getTakePhoto().onPickMultiple(3-componentImages.size());
                        break;
                    case 9:
                        getTakePhoto().onPickMultiple(3-circuitImages.size());
                        break;
                    case 10:
                        getTakePhoto().onPickMultiple(3-inverterShowImages.size());
                        break;
                    case 11:
                        getTakePhoto().onPickMultiple(3-inverterCollectImages.size());
                        break;
                }

                break;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // Chooses the type code from selectedType for both camera and gallery results. Cases 0 to
        // 5 are reached only through the initial value 0, since onItemClick sets only 6 to 11.
        switch (selectedType) {
            case 0:
                uploadImages(result.getImages(), UPLOAD_ORDER_INSTALL_DATA, selectedType);
                break;
            case 1:
                uploadImages(result.getImages(), UPLOAD_ORDER_CHECKOUT_DATA, selectedType);
                break;
            case 2:
                uploadImages(result.getImages(), UPLOAD_ORDER_REPAIR_DATA, selectedType);
                break;
            case 3:
                uploadImages(result.getImages(), UPLOAD_ORDER_BACK_CHECKOUT_DATA, selectedType);
                break;
            case 4:
                uploadImages(result.getImages(), UPLOAD_ORDER_INSTALL_PHOTO, selectedType);
                break;
            case 5:
                uploadImages(result.getImages(), UPLOAD_ORDER_CHECKOUT_PHOTO, selectedType);
                break;
            case 6:
                uploadImages(result.getImages(),UPLOAD_SERVICE_ORDER_DISTRIBUTION_BOX, selectedType);
                break;
            case 7:
                uploadImages(result.getImages(), UPLOAD_SERVICE_ORDER_POWER_STAND, selectedType);
                break;
            case 8:
                uploadImages(result.getImages(), UPLOAD_SERVICE_ORDER_COMPONENT, selectedType);
                break;
            case 9:
                uploadImages(result.getImages(), UPLOAD_SERVICE_ORDER_CIRCUIT, selectedType);
                break;
            case 10:
                uploadImages(result.getImages(), UPLOAD_SERVICE_ORDER_INVERTER_SHOW, selectedType);
                break;
            case 11:
                uploadImages(result.getImages(), UPLOAD_SERVICE_ORDER_INVERTER_COLLECT, selectedType);
                break;
        }
    }

    private void uploadImages(ArrayList<TImage> images, String type, int selectedType) {
        // The group number goes to the presenter along with the images and type, and
        // onImagesUploaded switches on the same 6 to 11 numbering.
        presenter.uploadImages(orderId, type, images, selectedType);
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Wraps the implementation in a proxy bound to this activity, so TakePhoto calls pass
            // through invoke for a permission check before they run.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //保存图片路径
        getTakePhoto().onSaveInstanceState(outState);
        // Saved next to TakePhoto's state and read back in onInit.
        outState.putInt("selectedType", selectedType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results come back here, and TakePhoto turns them into takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permissions that the TakePhoto method being called needs. WAIT means a
        // request is pending, so the call is kept for later.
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
        // Uses the stored invokeParam to continue or drop the call that was waiting on the
        // permission result.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }


    @Override
    public void onUploadStart() {

    }

    @Override
    public void onUploadFailed(Throwable e) {

    }

    @Override
    public void onSubmitSuccess() {
        // Closes the dialog opened in submitUpload before finishing, so no dialog outlives the
        // activity.
        dismissProgressDialog();
        ToastUtils.show("上传成功");
        finish();
    }

    @Override
    public void onImagesLoaded(ImagesResponse response) {
        // A null response shows the error view instead of the content.
        if(response != null){
            showContentView();
            // The six lists are filled on an io thread, and the adapters are refreshed only after
            // all six loops have run, back on the main thread.
            addDisposable(io.reactivex.Observable.just(0)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .doOnNext(it -> {
                        // Each server image becomes a bean tagged with its group's attach type,
                        // here 1007 for the distribution box group that selectedType 6 maps to.
                        for(int i = 0; i < response.distributionBoxImages.size(); i ++){
                            UploadDataImageBean image = new UploadDataImageBean();
                            image.setAttachType("1007");
                            image.setImageUrl(response.distributionBoxImages.get(i).url);
                            image.setImageId(response.distributionBoxImages.get(i).id);
                            distributionBoxImages.add(image);
                        }

                        for(int i = 0; i < response.powerStandImages.size(); i ++){
                            UploadDataImageBean image = new UploadDataImageBean();
                            image.setAttachType("1008");
                            image.setImageUrl(response.powerStandImages.get(i).url);
                            image.setImageId(response.powerStandImages.get(i).id);
                            powerStandImages.add(image);
                        }

                        for(int i = 0; i < response.componentImages.size(); i ++){
                            UploadDataImageBean image = new UploadDataImageBean();
                            image.setAttachType("1009");
                            image.setImageUrl(response.componentImages.get(i).url);
                            image.setImageId(response.componentImages.get(i).id);
                            componentImages.add(image);
                        }

                        for(int i = 0; i < response.circuitImages.size(); i ++){
                            UploadDataImageBean image = new UploadDataImageBean();
                            image.setAttachType("1010");
                            image.setImageUrl(response.circuitImages.get(i).url);
                            image.setImageId(response.circuitImages.get(i).id);
                            circuitImages.add(image);
                        }

                        for(int i = 0; i < response.inverterShowImages.size(); i ++){
                            UploadDataImageBean image = new UploadDataImageBean();
                            image.setAttachType("1011");
                            image.setImageUrl(response.inverterShowImages.get(i).url);
                            image.setImageId(response.inverterShowImages.get(i).id);
                            inverterShowImages.add(image);
                        }

                        for(int i = 0; i < response.inverterCollectImages.size(); i ++){
                            UploadDataImageBean image = new UploadDataImageBean();
                            image.setAttachType("1012");
                            image.setImageUrl(response.inverterCollectImages.get(i).url);
                            image.setImageId(response.inverterCollectImages.get(i).id);
                            inverterCollectImages.add(image);
                        }
                    })
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(it -> {
                        distributionBoxAdapter.notifyDataSetChanged();
                        powerStandAdapter.notifyDataSetChanged();
                        componentAdapter.notifyDataSetChanged();
                        circuitAdapter.notifyDataSetChanged();
                        inverterShowAdapter.notifyDataSetChanged();
                        inverterCollectAdapter.notifyDataSetChanged();
                    }, Throwable::printStackTrace));
        }else {
            showErrorView();
        }
    }

    @Override
    public void onImagesLoadFailed(Throwable e) {
        // Same error view as a null response, so a failed load and an empty reply look alike to
        // the user.
        showErrorView();
    }

    @Override
    public void onImagesUploaded(List<OrderDetailResponse.OrderImage> data, int imageType) {
        // imageType uses the same 6 to 11 numbering as selectedType, and any other value is
        // ignored.
        switch (imageType) {
            case 6:
                for(OrderDetailResponse.OrderImage image : data){
                    UploadDataImageBean imageBean = new UploadDataImageBean();
                    imageBean.setImageId(image.id);
                    imageBean.setImageUrl(image.url);
                    imageBean.setAttachType("1007");
                    // Images beyond the adapter's maximum are dropped. For example, if getMaxCount
                    // returned 3 with 2 images already shown, a reply with 2 images would add only
                    // the first.
                    if(distributionBoxAdapter.getImages().size() < distributionBoxAdapter.getMaxCount()){
                        distributionBoxAdapter.getImages().add(imageBean);
                    }
                }
                distributionBoxAdapter.notifyDataSetChanged();
                break;
            case 7:
                for(OrderDetailResponse.OrderImage image : data){
                    UploadDataImageBean imageBean = new UploadDataImageBean();
                    imageBean.setImageId(image.id);
                    imageBean.setImageUrl(image.url);
                    imageBean.setAttachType("1008");
                    if(powerStandAdapter.getImages().size() < powerStandAdapter.getMaxCount()){
                        powerStandAdapter.getImages().add(imageBean);
                    }
                }
                powerStandAdapter.notifyDataSetChanged();
                break;
            case 8:
                for(OrderDetailResponse.OrderImage image : data){
                    UploadDataImageBean imageBean = new UploadDataImageBean();
                    imageBean.setImageId(image.id);
                    imageBean.setImageUrl(image.url);
                    imageBean.setAttachType("1009");
                    if(componentAdapter.getImages().size() < componentAdapter.getMaxCount()){
                        componentAdapter.getImages().add(imageBean);
                    }
                }
                componentAdapter.notifyDataSetChanged();
                break;
            case 9:
                for(OrderDetailResponse.OrderImage image : data){
                    UploadDataImageBean imageBean = new UploadDataImageBean();
                    imageBean.setImageId(image.id);
                    imageBean.setImageUrl(image.url);
                    imageBean.setAttachType("1010");
                    if(circuitAdapter.getImages().size() < circuitAdapter.getMaxCount()){
                        circuitAdapter.getImages().add(imageBean);
                    }
                }
                circuitAdapter.notifyDataSetChanged();
                break;
            case 10:
                for(OrderDetailResponse.OrderImage image : data){
                    UploadDataImageBean imageBean = new UploadDataImageBean();
                    imageBean.setImageId(image.id);
                    imageBean.setImageUrl(image.url);
                    imageBean.setAttachType("1011");
                    if(inverterShowAdapter.getImages().size() < inverterShowAdapter.getMaxCount()){
                        inverterShowAdapter.getImages().add(imageBean);
                    }
                }
                inverterShowAdapter.notifyDataSetChanged();
                break;
            case 11:
                for(OrderDetailResponse.OrderImage image : data){
                    UploadDataImageBean imageBean = new UploadDataImageBean();
                    imageBean.setImageId(image.id);
                    imageBean.setImageUrl(image.url);
                    imageBean.setAttachType("1012");
                    if(inverterCollectAdapter.getImages().size() < inverterCollectAdapter.getMaxCount()){
                        inverterCollectAdapter.getImages().add(imageBean);
                    }
                }
                inverterCollectAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onSubmitFailed(Throwable e) {
        dismissProgressDialog();
        // Enabled again so the user can retry, since the click pipeline disabled it before
        // submitUpload ran.
        submitView.setEnabled(true);
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void setPresenter(@NonNull UploadContract.Presenter presenter) {
        // Stores into the base class field only, so the presenter field set in onInit is left as
        // it is.
        basePresenter = presenter;
    }
}
