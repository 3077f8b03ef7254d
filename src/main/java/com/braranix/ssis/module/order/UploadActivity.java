/*
 * Screen that lets a user attach photos to an order in twelve categories and then submit them. On
 * start it reads the order id from the launching intent, asks the presenter for the order's
 * existing images and fills twelve grids, each backed by its own list and adapter. Tapping a grid
 * records its category number in selectedType and opens an option dialog, whose choice starts
 * either a camera capture or a multi-pick through the TakePhoto library; each picked result is
 * handed to the presenter together with that category. Images reported to onImagesLoaded are added
 * to the matching grid up to its cap. The submit button gathers every adapter's data for the
 * presenter, and the onError, onComplete and onUploadSuccess callbacks restore the screen or close
 * it.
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
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.widget.dialog.OptionDialog;
import com.braranix.library_domain.response.OrderDetailResponse;
import com.braranix.library_domain.response.ImagesResponse;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.upload.UploadImageAdapter;
import com.braranix.ssis.bean.UploadDataImageBean;
import com.braranix.ssis.contract.UploadContract;
import com.braranix.ssis.presenter.UploadPresenterImpl;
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

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the upload view, the TakePhoto result listener and the permission invoke listener, so
 * the photo library reports both its results and its permission checks back to this activity.
 */
public class UploadActivity extends AbsActivity implements AdapterView.OnItemClickListener, UploadContract.UploadView,
                                                           TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Built in init before initData runs, because loading the order detail goes straight through
     * it.
     */
    private UploadContract.UploadPresenter presenter;
    /**
     * Stays null until onDetailLoaded gets a non-null response; onComplete uses that to choose
     * between showing the content and showing the error state.
     */
    private ImagesResponse imagesResponse;
    /**
     * Read from the "orderId" intent extra in initParams, then passed along with every detail
     * load, image upload and final submit.
     */
    private String orderId;

    /**
     * One grid per photo category; initListeners points every grid at this activity, and
     * onItemClick tells them apart by view id.
     */
    private GridViewForScrollView mergeNetGrid;
    private GridViewForScrollView idCardGrid;
    private GridViewForScrollView householdRegisterGrid;
    private GridViewForScrollView bankCardGrid;
    private GridViewForScrollView realEstateGrid;
    private GridViewForScrollView salePowerContractGrid;
    private GridViewForScrollView distributionBoxGrid;
    private GridViewForScrollView powerStandGrid;
    private GridViewForScrollView componentGrid;
    private GridViewForScrollView circuitGrid;
    private GridViewForScrollView inverterShowGrid;
    private GridViewForScrollView inverterCollectRunGrid;

    /**
     * Each adapter is built over the matching list below and attached to the matching grid in
     * initAdapters.
     */
    private UploadImageAdapter mergeNetAdapter;
    private UploadImageAdapter idCardAdapter;
    private UploadImageAdapter householdRegisterAdapter;
    private UploadImageAdapter bankCardAdapter;
    private UploadImageAdapter realEstateAdapter;
    private UploadImageAdapter salePowerContractAdapter;
    private UploadImageAdapter distributionBoxAdapter;
    private UploadImageAdapter powerStandAdapter;
    private UploadImageAdapter componentAdapter;
    private UploadImageAdapter circuitAdapter;
    private UploadImageAdapter inverterShowAdapter;
    private UploadImageAdapter inverterCollectRunAdapter;

    /**
     * Backing lists for the adapters. onDetailLoaded appends to them directly, and pickPhoto reads
     * their sizes to work out how many more photos may be picked.
     */
    private ArrayList<UploadDataImageBean> mergeNetImages;
    private ArrayList<UploadDataImageBean> idCardImages;
    private ArrayList<UploadDataImageBean> householdRegisterImages;
    private ArrayList<UploadDataImageBean> bankCardImages;
    private ArrayList<UploadDataImageBean> realEstateImages;
    private ArrayList<UploadDataImageBean> salePowerContractImages;
    private ArrayList<UploadDataImageBean> distributionBoxImages;
    private ArrayList<UploadDataImageBean> powerStandImages;
    private ArrayList<UploadDataImageBean> componentImages;
    private ArrayList<UploadDataImageBean> circuitImages;
    private ArrayList<UploadDataImageBean> inverterShowImages;
    private ArrayList<UploadDataImageBean> inverterCollectRunImages;

    /**
     * All twelve adapters in the order they were added in initAdapters; submit walks this list, so
     * it sets the order of the submitted images: merge net, id card, household register, real
     * estate, bank card, then the other seven.
     */
    private List<UploadImageAdapter> adapters;

    /**
     * Created lazily by getTakePhoto; access it only through that method so the
     * permission-checking proxy is always in place.
     */
    private TakePhoto takePhoto;
    /**
     * Pending library call kept by invoke while a permission request is outstanding, so
     * onRequestPermissionsResult can hand it back to PermissionManager.
     */
    private InvokeParam invokeParam;

    /**
     * Category number from 0 to 11 of the grid last tapped. It picks the pick limit in pickPhoto
     * and the attach type in takeSuccess, and it is saved across recreation because the photo
     * result can arrive after the activity has been rebuilt.
     */
    int selectedType = 0;

    /**
     * Disabled as soon as it is clicked and enabled again only by submit on empty input, onError
     * or onComplete, so one click cannot start a second submit while one is running.
     */
    private TextView submitButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload;
    }

    @Override
    protected void initData() {
        // The only data load this screen does; it goes through loadOrderDetail so the loading
        // layout shows before the request starts.
        loadOrderDetail();
    }

    @Override
    protected void initParams() {
        super.initParams();
        // A missing extra leaves orderId null, and that null is then passed on to every presenter
        // call.
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The photo library has to restore its own saved state before anything else, so a capture
        // or pick that was started before recreation can still deliver its result.
        getTakePhoto().onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Brings back the category tapped before recreation; without it a late photo result
            // would land under category 0.
            selectedType = savedInstanceState.getInt("selectedType", 0);
        }
        // Must exist before initData below, which calls presenter.loadDetail.
        presenter = new UploadPresenterImpl(this, this, getApiService());

        // Views must be found before initAdapters calls setAdapter on the grids.
        initViews();
        setTitleText("上传资料");
        initAdapters();
        initData();
    }

    @Override
    protected void initListeners() {
        // Uses the grids and the submit button, so this depends on initViews having run first.
        mergeNetGrid.setOnItemClickListener(this);
        idCardGrid.setOnItemClickListener(this);
        householdRegisterGrid.setOnItemClickListener(this);
        bankCardGrid.setOnItemClickListener(this);
        realEstateGrid.setOnItemClickListener(this);
        salePowerContractGrid.setOnItemClickListener(this);
        distributionBoxGrid.setOnItemClickListener(this);
        powerStandGrid.setOnItemClickListener(this);
        componentGrid.setOnItemClickListener(this);
        circuitGrid.setOnItemClickListener(this);
        inverterShowGrid.setOnItemClickListener(this);
        inverterCollectRunGrid.setOnItemClickListener(this);

        // Turns each click into a disable-then-submit step; the map disables the button before
        // submit sees the click, and the subscription is registered with addDisposable.
        addDisposable(RxView.clicks(submitButton)
                        .map(click -> {
                                RxView.enabled(submitButton).accept(false);
                                return submitButton;
                        })
                        .subscribe(this::submit));
    }

    /**
     * Flattens every adapter's data into one list in the order of the adapters list. If the total
     * is zero it shows a toast and enables the button again; otherwise it shows the loading state
     * and sends the order id and all images to the presenter.
     */
    private void submit(View view) {
        List<UploadDataImageBean> uploadDataImageBeans = new ArrayList<>();
        for (UploadImageAdapter adapter : adapters) {
            for (UploadDataImageBean image : adapter.getData()) {
                uploadDataImageBeans.add(image);
            }
        }
        // With nothing to send the request is skipped, and the button has to be enabled again here
        // because the click mapping already disabled it.
        if (uploadDataImageBeans.size() <= 0) {
            ToastUtils.show("请添加资料");
            submitButton.setEnabled(true);
            return;
        }
        showLoading();
        presenter.submitImages(orderId, uploadDataImageBeans);
    }

    /**
     * Each cast assumes the layout gives these ids the stated view types; a mismatch fails here
     * with a ClassCastException.
     */
    private void initViews() {
        mergeNetGrid = (GridViewForScrollView) findView(R.id.gv_merge_net);
        idCardGrid = (GridViewForScrollView) findView(R.id.gv_id_card);
        householdRegisterGrid = (GridViewForScrollView) findView(R.id.gv_household_register);
        bankCardGrid = (GridViewForScrollView) findView(R.id.gv_bank_card);
        realEstateGrid = (GridViewForScrollView) findView(R.id.gv_real_estate);
        salePowerContractGrid = (GridViewForScrollView) findView(R.id.gv_sale_power_contract);
        distributionBoxGrid = (GridViewForScrollView) findView(R.id.gv_distribution_box);
        powerStandGrid = (GridViewForScrollView) findView(R.id.gv_power_stand);
        componentGrid = (GridViewForScrollView) findView(R.id.gv_component);
        circuitGrid = (GridViewForScrollView) findView(R.id.gv_circuit);
        inverterShowGrid = (GridViewForScrollView) findView(R.id.gv_inverter_show);
        inverterCollectRunGrid = (GridViewForScrollView) findView(R.id.gv_inverter_collect_run);
        submitButton = (TextView) findView(R.id.tv_submit);
    }

    /**
     * Shows the loading layout and asks the presenter for the order's existing images, which come
     * back in onDetailLoaded.
     */
    private void loadOrderDetail() {
        showLoadingLayout();
        presenter.loadDetail(orderId);
    }

    /**
     * Creates the twelve empty lists, wraps each in an adapter and attaches each adapter to its
     * grid. Id card, household register, real estate and bank card are capped at 2 through
     * setMaxCount; the other eight keep the adapter's own default cap.
     */
    private void initAdapters() {
        mergeNetImages = new ArrayList<>();
        idCardImages = new ArrayList<>();
        householdRegisterImages = new ArrayList<>();
        bankCardImages = new ArrayList<>();
        realEstateImages = new ArrayList<>();
        salePowerContractImages = new ArrayList<>();
        distributionBoxImages = new ArrayList<>();
        powerStandImages = new ArrayList<>();
        componentImages = new ArrayList<>();
        circuitImages = new ArrayList<>();
        inverterShowImages = new ArrayList<>();
        inverterCollectRunImages = new ArrayList<>();

        adapters = new ArrayList<>();
        mergeNetAdapter = new UploadImageAdapter(mergeNetImages);
        adapters.add(mergeNetAdapter);
        idCardAdapter = new UploadImageAdapter(idCardImages);
        // This cap of 2 agrees with the 2 that pickPhoto uses for category 1; the caps set here
        // are also the limit onImagesLoaded checks before adding.
        idCardAdapter.setMaxCount(2);
        adapters.add(idCardAdapter);
        householdRegisterAdapter = new UploadImageAdapter(householdRegisterImages);
        householdRegisterAdapter.setMaxCount(2);
        adapters.add(householdRegisterAdapter);
        realEstateAdapter = new UploadImageAdapter(realEstateImages);
        realEstateAdapter.setMaxCount(2);
        adapters.add(realEstateAdapter);
        bankCardAdapter = new UploadImageAdapter(bankCardImages);
        bankCardAdapter.setMaxCount(2);
        adapters.add(bankCardAdapter);
        salePowerContractAdapter = new UploadImageAdapter(salePowerContractImages);
        adapters.add(salePowerContractAdapter);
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
        inverterCollectRunAdapter = new UploadImageAdapter(inverterCollectRunImages);
        adapters.add(inverterCollectRunAdapter);

        // Wiring the adapters comes last, once every list and adapter exists.
        mergeNetGrid.setAdapter(mergeNetAdapter);
        idCardGrid.setAdapter(idCardAdapter);
        householdRegisterGrid.setAdapter(householdRegisterAdapter);
        bankCardGrid.setAdapter(bankCardAdapter);
        realEstateGrid.setAdapter(realEstateAdapter);
        salePowerContractGrid.setAdapter(salePowerContractAdapter);
        distributionBoxGrid.setAdapter(distributionBoxAdapter);
        powerStandGrid.setAdapter(powerStandAdapter);
        componentGrid.setAdapter(componentAdapter);
        circuitGrid.setAdapter(circuitAdapter);
        inverterShowGrid.setAdapter(inverterShowAdapter);
        inverterCollectRunGrid.setAdapter(inverterCollectRunAdapter);
    }

    /**
     * Opens the option dialog; the chosen index goes straight into pickPhoto, where 1 starts the
     * camera and 2 the gallery, and any other index does nothing.
     */
    private void showPickDialog() {
        OptionDialog.show(context, (index, label) -> {
            pickPhoto(index.intValue());
        });
    }

    /**
     * Turns the tapped grid's view id into a category number, then opens the pick dialog. For
     * example, a tap on the bank card grid sets selectedType to 3, so the result later gets attach
     * type SERVICE_ORDER_1004.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A grid id not listed here leaves selectedType as it was, yet the dialog still opens.
        switch (parent.getId()) {
            case R.id.gv_bank_card:
                selectedType = 3;
                break;
            case R.id.gv_circuit:
                selectedType = 9;
                break;
            case R.id.gv_component:
                selectedType = 8;
                break;
            case R.id.gv_distribution_box:
                selectedType = 6;
                break;
            case R.id.gv_household_register:
                selectedType = 2;
                break;
            case R.id.gv_id_card:
                selectedType = 1;
                break;
            case R.id.gv_inverter_collect_run:
                selectedType = 11;
                break;
            case R.id.gv_inverter_show:
                selectedType = 10;
                break;
            case R.id.gv_merge_net:
                selectedType = 0;
                break;
            case R.id.gv_power_stand:
                selectedType = 7;
                break;
            case R.id.gv_real_estate:
                selectedType = 4;
                break;
            case R.id.gv_sale_power_contract:
                selectedType = 5;
                break;
        }

        showPickDialog();
    }

    /**
     * Sets up compression and the library's own gallery, then starts either a capture into a
     * timestamped temporary file or a multi-pick limited to the space left in the selected
     * category.
     */
    public void pickPhoto(int pickType) {
        // 拍照保存的临时文件
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // Makes the temp folder on first use so the camera has somewhere to write.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // Only the capture branch uses this URI; a gallery pick ignores the file.
        Uri imageUri = Uri.fromFile(file);

        //获取压缩参数
        CompressConfig compressConfig = CompressConfig.customBuilder();

        //启用图片压缩
        getTakePhoto().onEnableCompress(compressConfig, false);

        //设置图片选择是是否带自带图库
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Makes multi-pick use the library's built-in gallery.
        builder.setWithOwnGallery(true);

        getTakePhoto().setTakePhotoOptions(builder.create());
        switch (pickType) {
            //拍照
            case 1:
                getTakePhoto().onPickFromCapture(imageUri);
                break;
            //相册
            case 2:
                // The number allowed is the category's cap minus the photos already in its list: 2
                // for categories 1 to 4 and 3 for the others. For example, with one id card photo
                // present, category 1 allows 2 - 1 = 1 more.
                switch (selectedType) {
                    case 0:
                        getTakePhoto().onPickMultiple(3 - mergeNetImages.size());
                        break;
                    case 1:
                        getTakePhoto().onPickMultiple(2 - idCardImages.size());
                        break;
                    case 2:
                        getTakePhoto().onPickMultiple(2 - householdRegisterImages.size());
                        break;
                    case 3:
                        getTakePhoto().onPickMultiple(2 - bankCardImages.size());
                        break;
                    case 4:
                        getTakePhoto().onPickMultiple(2 - realEstateImages.size());
                        break;
                    case 5:
                        getTakePhoto().onPickMultiple(3 - salePowerContractImages.size());
                        break;
                    case 6:
                        getTakePhoto().onPickMultiple(3 - distributionBoxImages.size());
                        break;
                    case 7:
                        getTakePhoto().onPickMultiple(3 - powerStandImages.size());
                        break;
                    case 8:
                        getTakePhoto().onPickMultiple(3 - componentImages.size());
                        break;
                    case 9:
                        getTakePhoto().onPickMultiple(3 - circuitImages.size());
                        break;
                    case 10:
                        getTakePhoto().onPickMultiple(3 - inverterShowImages.size());
                        break;
                    case 11:
                        getTakePhoto().onPickMultiple(3 - inverterCollectRunImages.size());
                        break;
                }
                break;
        }
    }

    /**
     * Called by the library once a capture or pick completes. Maps selectedType to an attach code
     * of SERVICE_ORDER_ followed by 1001 plus the category number, so category 0 gives
     * SERVICE_ORDER_1001 and category 11 gives SERVICE_ORDER_1012, then uploads the picked images
     * under that code.
     */
    @Override
    public void takeSuccess(TResult result) {
        // A selectedType outside 0 to 11 matches no case, and the picked images are dropped.
        switch (selectedType) {
            case 0:
                uploadImages(result.getImages(), "SERVICE_ORDER_1001", selectedType);
                break;
            case 1:
                uploadImages(result.getImages(), "SERVICE_ORDER_1002", selectedType);
                break;
            case 2:
                uploadImages(result.getImages(), "SERVICE_ORDER_1003", selectedType);
                break;
            case 3:
                uploadImages(result.getImages(), "SERVICE_ORDER_1004", selectedType);
                break;
            case 4:
                uploadImages(result.getImages(), "SERVICE_ORDER_1005", selectedType);
                break;
            case 5:
                uploadImages(result.getImages(), "SERVICE_ORDER_1006", selectedType);
                break;
            case 6:
                uploadImages(result.getImages(), "SERVICE_ORDER_1007", selectedType);
                break;
            case 7:
                uploadImages(result.getImages(), "SERVICE_ORDER_1008", selectedType);
                break;
            case 8:
                uploadImages(result.getImages(), "SERVICE_ORDER_1009", selectedType);
                break;
            case 9:
                uploadImages(result.getImages(), "SERVICE_ORDER_1010", selectedType);
                break;
            case 10:
                uploadImages(result.getImages(), "SERVICE_ORDER_1011", selectedType);
                break;
            case 11:
                uploadImages(result.getImages(), "SERVICE_ORDER_1012", selectedType);
                break;
        }
    }

    /**
     * Sends the images to the presenter along with the order id, the attach code and the category
     * number; that number is the same 0 to 11 scheme onImagesLoaded switches on.
     */
    private void uploadImages(ArrayList<TImage> images, String attacthType, int type) {
        presenter.uploadImages(orderId, attacthType, images, type);
    }

    /**
     * A failed pick is ignored; no message is shown and selectedType is kept.
     */
    @Override
    public void takeFail(TResult result, String msg) {
    }

    /**
     * A cancelled pick does nothing, so the grid stays as it was.
     */
    @Override
    public void takeCancel() {
    }

    /**
     * Binds the real TakePhotoImpl through TakePhotoInvocationHandler with this activity as the
     * listener, so each library call passes through invoke for a permission check before it runs.
     * Every caller, including lifecycle forwarding, goes through here, so the instance exists
     * before it is used.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the library's state and the current category before super so both are in the
        // bundle that init reads back.
        getTakePhoto().onSaveInstanceState(outState);
        outState.putInt("selectedType", selectedType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the camera or gallery result to the library, which then calls takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this),
                                                                                  invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            // Only a waiting call is stored; a later WAIT replaces the earlier one.
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Turns the grant result into a permission type and lets PermissionManager either resume the
     * stored call or report the refusal through this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions,
                                                                                             grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * Converts the order's existing images into upload beans, one loop per category with attach
     * codes "1001" to "1012" and no prefix, then refreshes all twelve adapters. A null response
     * leaves imagesResponse null, so onComplete will show the error state.
     */
    @Override
    public void onDetailLoaded(ImagesResponse response) {
        if (response != null) {
            imagesResponse = response;
            // A single emission runs the list building on the io scheduler, and the adapter
            // refresh is moved back to the main thread, where adapters have to be notified.
            addDisposable(io.reactivex.Observable.just(0)
                                  .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                  .doOnNext(integer -> {
                                      // Appends every image the server returned to the category
                                      // list with no cap check, unlike onImagesLoaded; each
                                      // category list on the response is read without a null
                                      // check.
                                      for (int i = 0; i < response.mergeNetImages.size(); i++) {
                                          UploadDataImageBean imageBean = new UploadDataImageBean();
                                          imageBean.setAttachType("1001");
                                          imageBean.setImageUrl(response.mergeNetImages.get(i).imageUrl);
                                          imageBean.setImageId(response.mergeNetImages.get(i).imageId);
                                          mergeNetImages.add(imageBean);
                                      }
                                      for (int i = 0; i < response.idCardImages.size(); i++) {
                                          UploadDataImageBean imageBean = new UploadDataImageBean();
                                          imageBean.setAttachType("1002");
                                          imageBean.setImageUrl(response.idCardImages.get(i).imageUrl);
                                          imageBean.setImageId(response.idCardImages.get(i).imageId);
                                          idCardImages.add(imageBean);
                                      }
                                      for (int i = 0; i < response.householdRegisterImages.size(); i++) {
                                          UploadDataImageBean imageBean = new UploadDataImageBean();
                                          imageBean.setAttachType("1003");
                                          imageBean.setImageUrl(response.householdRegisterImages.get(i).imageUrl);
                                          imageBean.setImageId(response.householdRegisterImages.get(i).imageId);
                                          householdRegisterImages.add(imageBean);
                                      }
                                      for (int i = 0; i < response.bankCardImages.size(); i++) {
                                          UploadDataImageBean imageBean = new UploadDataImageBean();
                                          imageBean.setAttachType("1004");
                                          imageBean.setImageUrl(response.bankCardImages.get(i).imageUrl);
                                          imageBean.setImageId(response.bankCardImages.get(i).imageId);
                                          bankCardImages.add(imageBean);
                                      }
                                      for (int i = 0; i < response.realEstateImages.size(); i++) {
                                          UploadDataImageBean imageBean = new UploadDataImageBean();
                                          imageBean.setAttachType("1005");
                                          imageBean.setImageUrl(response.realEstateImages.get(i).imageUrl);
                                          imageBean.setImageId(response.realEstateImages.get(i).imageId);
                                          realEstateImages.add(imageBean);
                                      }
                                      for (int i = 0; i < response.salePowerContractImages.size(); i++) {
                                          UploadDataImageBean imageBean = new UploadDataImageBean();
                                          imageBean.setAttachType("1006");
                                          imageBean.setImageUrl(response.salePowerContractImages.get(i).imageUrl);
                                          imageBean.setImageId(response.salePowerContractImages.get(i).imageId);
                                          salePowerContractImages.add(imageBean);
                                      }
                                      for (int i = 0; i < response.distributionBoxImages.size(); i++) {
                                          UploadDataImageBean imageBean = new UploadDataImageBean();
                                          imageBean.setAttachType("1007");
                                          imageBean.setImageUrl(response.distributionBoxImages.get(i).imageUrl);
                                          imageBean.setImageId(response.distributionBoxImages.get(i).imageId);
                                          distributionBoxImages.add(imageBean);
                                      }
                                      for (int i = 0; i < response.powerStandImages.size(); i++) {
                                          UploadDataImageBean imageBean = new UploadDataImageBean();
                                          imageBean.setAttachType("1008");
                                          imageBean.setImageUrl(response.powerStandImages.get(i).imageUrl);
                                          imageBean.setImageId(response.powerStandImages.get(i).imageId);
                                          powerStandImages.add(imageBean);
                                      }
                                      for (int i = 0; i < response.componentImages.size(); i++) {
                                          UploadDataImageBean imageBean = new UploadDataImageBean();
                                          imageBean.setAttachType("1009");
                                          imageBean.setImageUrl(response.componentImages.get(i).imageUrl);
                                          imageBean.setImageId(response.componentImages.get(i).imageId);
                                          componentImages.add(imageBean);
                                      }
                                      for (int i = 0; i < response.circuitImages.size(); i++) {
                                          UploadDataImageBean imageBean = new UploadDataImageBean();
                                          imageBean.setAttachType("1010");
                                          imageBean.setImageUrl(response.circuitImages.get(i).imageUrl);
                                          imageBean.setImageId(response.circuitImages.get(i).imageId);
                                          circuitImages.add(imageBean);
                                      }
                                      for (int i = 0; i < response.inverterShowImages.size(); i++) {
                                          UploadDataImageBean imageBean = new UploadDataImageBean();
                                          imageBean.setAttachType("1011");
                                          imageBean.setImageUrl(response.inverterShowImages.get(i).imageUrl);
                                          imageBean.setImageId(response.inverterShowImages.get(i).imageId);
                                          inverterShowImages.add(imageBean);
                                      }
                                      for (int i = 0; i < response.inverterCollectRunImages.size(); i++) {
                                          UploadDataImageBean imageBean = new UploadDataImageBean();
                                          imageBean.setAttachType("1012");
                                          imageBean.setImageUrl(response.inverterCollectRunImages.get(i).imageUrl);
                                          imageBean.setImageId(response.inverterCollectRunImages.get(i).imageId);
                                          inverterCollectRunImages.add(imageBean);
                                      }
                                  })
                                  .observeOn(AndroidSchedulers.mainThread())
                                  .subscribe(integer -> {
                                      // All twelve grids are refreshed after the lists are filled,
                                      // so each shows its loaded images.
                                      mergeNetAdapter.notifyDataSetChanged();
                                      idCardAdapter.notifyDataSetChanged();
                                      householdRegisterAdapter.notifyDataSetChanged();
                                      bankCardAdapter.notifyDataSetChanged();
                                      realEstateAdapter.notifyDataSetChanged();
                                      salePowerContractAdapter.notifyDataSetChanged();
                                      distributionBoxAdapter.notifyDataSetChanged();
                                      powerStandAdapter.notifyDataSetChanged();
                                      componentAdapter.notifyDataSetChanged();
                                      circuitAdapter.notifyDataSetChanged();
                                      inverterShowAdapter.notifyDataSetChanged();
                                      inverterCollectRunAdapter.notifyDataSetChanged();
                                  }));
        }
    }

    /**
     * Runs after a successful submit: clears the loading state, shows a success toast and closes
     * the screen.
     */
    @Override
    public void onUploadSuccess() {
        hideLoading();
        ToastUtils.show("上传成功");
        finish();
    }

    @Override
    public void onImagesLoaded(List<OrderDetailResponse.OrderImage> images, int type) {
        // A type outside 0 to 11 matches no case, and the images are ignored.
        switch (type) {
            case 0:
                for (OrderDetailResponse.OrderImage image : images) {
                    UploadDataImageBean uploadDataImageBean = new UploadDataImageBean();
                    uploadDataImageBean.setImageId(image.imageId);
                    uploadDataImageBean.setImageUrl(image.imageUrl);
                    uploadDataImageBean.setAttachType("1001");
                    if (mergeNetAdapter.getData().size() < mergeNetAdapter.getMaxCount()) {
                        mergeNetAdapter.getData().add(uploadDataImageBean);
                    }
                }
                // Notifies after the loop so the grid redraws once for the whole batch.
                mergeNetAdapter.notifyDataSetChanged();
                break;
            case 1:
                for (OrderDetailResponse.OrderImage image : images) {
                    UploadDataImageBean uploadDataImageBean = new UploadDataImageBean();
                    uploadDataImageBean.setImageId(image.imageId);
                    uploadDataImageBean.setImageUrl(image.imageUrl);
                    uploadDataImageBean.setAttachType("1002");
                    if (idCardAdapter.getData().size() < idCardAdapter.getMaxCount()) {
                        idCardAdapter.getData().add(uploadDataImageBean);
                    }
                }
                idCardAdapter.notifyDataSetChanged();
                break;
            case 2:
                for (OrderDetailResponse.OrderImage image : images) {
                    UploadDataImageBean uploadDataImageBean = new UploadDataImageBean();
                    uploadDataImageBean.setImageId(image.imageId);
                    uploadDataImageBean.setImageUrl(image.imageUrl);
                    uploadDataImageBean.setAttachType("1003");
                    if (householdRegisterAdapter.getData().size() < householdRegisterAdapter.getMaxCount()) {
                        householdRegisterAdapter.getData().add(uploadDataImageBean);
                    }
                }
                householdRegisterAdapter.notifyDataSetChanged();
                break;
            case 3:
                for (OrderDetailResponse.OrderImage image : images) {
                    UploadDataImageBean uploadDataImageBean = new UploadDataImageBean();
                    uploadDataImageBean.setImageId(image.imageId);
                    uploadDataImageBean.setImageUrl(image.imageUrl);
                    uploadDataImageBean.setAttachType("1004");
                    if (bankCardAdapter.getData().size() < bankCardAdapter.getMaxCount()) {
                        bankCardAdapter.getData().add(uploadDataImageBean);
                    }
                }
                bankCardAdapter.notifyDataSetChanged();
                break;
            case 4:
                for (OrderDetailResponse.OrderImage image : images) {
                    UploadDataImageBean uploadDataImageBean = new UploadDataImageBean();
                    uploadDataImageBean.setImageId(image.imageId);
                    uploadDataImageBean.setImageUrl(image.imageUrl);
                    uploadDataImageBean.setAttachType("1005");
                    if (realEstateAdapter.getData().size() < realEstateAdapter.getMaxCount()) {
                        realEstateAdapter.getData().add(uploadDataImageBean);
                    }
                }
                realEstateAdapter.notifyDataSetChanged();
                break;
            case 5:
                for (OrderDetailResponse.OrderImage image : images) {
                    UploadDataImageBean uploadDataImageBean = new UploadDataImageBean();
                    uploadDataImageBean.setImageId(image.imageId);
                    uploadDataImageBean.setImageUrl(image.imageUrl);
                    uploadDataImageBean.setAttachType("1006");
                    if (salePowerContractAdapter.getData().size() < salePowerContractAdapter.getMaxCount()) {
                        salePowerContractAdapter.getData().add(uploadDataImageBean);
                    }
                }
                salePowerContractAdapter.notifyDataSetChanged();
                break;
            case 6:
                for (OrderDetailResponse.OrderImage image : images) {
                    UploadDataImageBean uploadDataImageBean = new UploadDataImageBean();
                    uploadDataImageBean.setImageId(image.imageId);
                    uploadDataImageBean.setImageUrl(image.imageUrl);
                    uploadDataImageBean.setAttachType("1007");
                    if (distributionBoxAdapter.getData().size() < distributionBoxAdapter.getMaxCount()) {
                        distributionBoxAdapter.getData().add(uploadDataImageBean);
                    }
                }
                distributionBoxAdapter.notifyDataSetChanged();
                break;
            case 7:
                for (OrderDetailResponse.OrderImage image : images) {
                    UploadDataImageBean uploadDataImageBean = new UploadDataImageBean();
                    uploadDataImageBean.setImageId(image.imageId);
                    uploadDataImageBean.setImageUrl(image.imageUrl);
                    uploadDataImageBean.setAttachType("1008");
                    if (powerStandAdapter.getData().size() < powerStandAdapter.getMaxCount()) {
                        powerStandAdapter.getData().add(uploadDataImageBean);
                    }
                }
                powerStandAdapter.notifyDataSetChanged();
                break;
            case 8:
                for (OrderDetailResponse.OrderImage image : images) {
                    UploadDataImageBean uploadDataImageBean = new UploadDataImageBean();
                    uploadDataImageBean.setImageId(image.imageId);
                    uploadDataImageBean.setImageUrl(image.imageUrl);
                    uploadDataImageBean.setAttachType("1009");
                    if (componentAdapter.getData().size() < componentAdapter.getMaxCount()) {
                        componentAdapter.getData().add(uploadDataImageBean);
                    }
                }
                componentAdapter.notifyDataSetChanged();
                break;
            case 9:
                for (OrderDetailResponse.OrderImage image : images) {
                    UploadDataImageBean uploadDataImageBean = new UploadDataImageBean();
                    uploadDataImageBean.setImageId(image.imageId);
                    uploadDataImageBean.setImageUrl(image.imageUrl);
                    uploadDataImageBean.setAttachType("1010");
                    if (circuitAdapter.getData().size() < circuitAdapter.getMaxCount()) {
                        circuitAdapter.getData().add(uploadDataImageBean);
                    }
                }
                circuitAdapter.notifyDataSetChanged();
                break;
            case 10:
                for (OrderDetailResponse.OrderImage image : images) {
                    UploadDataImageBean uploadDataImageBean = new UploadDataImageBean();
                    uploadDataImageBean.setImageId(image.imageId);
                    uploadDataImageBean.setImageUrl(image.imageUrl);
                    uploadDataImageBean.setAttachType("1011");
                    if (inverterShowAdapter.getData().size() < inverterShowAdapter.getMaxCount()) {
                        inverterShowAdapter.getData().add(uploadDataImageBean);
                    }
                }
                inverterShowAdapter.notifyDataSetChanged();
                break;
            case 11:
                for (OrderDetailResponse.OrderImage image : images) {
                    UploadDataImageBean uploadDataImageBean = new UploadDataImageBean();
                    uploadDataImageBean.setImageId(image.imageId);
                    uploadDataImageBean.setImageUrl(image.imageUrl);
                    uploadDataImageBean.setAttachType("1012");
                    if (inverterCollectRunAdapter.getData().size() < inverterCollectRunAdapter.getMaxCount()) {
                        inverterCollectRunAdapter.getData().add(uploadDataImageBean);
                    }
                }
                inverterCollectRunAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Stores the presenter in the base class field basePresenter; the presenter field used by this
     * activity is set separately in init.
     */
    @Override
    public void setPresenter(@NonNull UploadContract.UploadPresenter presenter) {
        this.basePresenter = presenter;
    }

    /**
     * Skipped once the activity is finishing. Otherwise it shows the error state, clears the
     * loading dialog and enables submit again so the user can retry.
     */
    @Override
    public void onError(Throwable e) {
        if (!isFinishing()) {
            showError();
            hideLoading();
            submitButton.setEnabled(true);
        }
    }

    /**
     * Skipped once the activity is finishing. Shows the content only if a detail response has been
     * stored, otherwise the error state, and in both cases enables submit again and hides loading.
     */
    @Override
    public void onComplete() {
        if (!isFinishing()) {
            if (imagesResponse != null) {
                showContent();
            } else {
                showError();
            }
            submitButton.setEnabled(true);
            hideLoading();
        }
    }
}
