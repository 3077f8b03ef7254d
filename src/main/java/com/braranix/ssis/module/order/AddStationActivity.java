/*
 * Runs a form screen that loads an existing station record for an order, lets the user complete or
 * correct it, and submits it through the presenter. The intent extras are read first, then the
 * presenter is built, the views are bound and the detail is requested. The address tree is parsed
 * on an IO thread at the same time. The presenter calls back `showStationDetail` to prefill the
 * form, and `onRequestComplete` or `showError` to switch between content and error views and to
 * re-enable submission. Coordinates come from a lookup keyed on area plus address, and any edit to
 * either clears them. Photos flow from a grid tap through TakePhoto to `takeSuccess`, then to an
 * upload whose returned URLs `onPhotosSelected` adds to the right grid.
 */
package com.braranix.ssis.module.order;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.listener.SimpleTextWatcher;
import com.braranix.library_base.util.KeyboardUtils;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.widget.ItemChooseView;
import com.braranix.library_base.widget.SingleEditView;
import com.braranix.library_base.widget.dialog.LoadingDialog;
import com.braranix.library_base.widget.dialog.OptionDialog;
import com.braranix.library_domain.response.StationDetailResponse;
import com.braranix.library_domain.response.OrderDetailResponse;
import com.braranix.library_domain.response.Coordinates;
import com.braranix.library_domain.response.Collector;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.photo.PhotoGridAdapter;
import com.braranix.ssis.bean.AddressBean;
import com.braranix.ssis.contract.AddStationContract;
import com.braranix.ssis.presenter.AddStationPresenter;
import com.braranix.ssis.util.AddressDataLoader;
import com.braranix.ssis.util.GsonUtil;
import com.braranix.ssis.widget.GridViewForScrollView;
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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Each implemented interface has its own role. The click listener handles form rows and submit,
 * the item click listener handles the two photo grids, and View2 receives the presenter's results.
 * TakeResultListener gets picked or captured images, and InvokeListener lets TakePhoto calls pass
 * through a runtime permission check first.
 */
public class AddStationActivity extends AbsActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AddStationContract.View2, TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Request code that `onActivityResult` compares against before it reads the returned extras.
     */
    public static final int REQUEST_CODE_PHOTO = 2000;
    /**
     * The label text of whichever button is checked becomes `connectionType`, which is the value
     * submitted.
     */
    RadioGroup    gridConnectedGroup;
    SuperTextView submitButton;
    DecimalFormat decimalFormat                  = new DecimalFormat("######0.000000");
    private ItemChooseView      gridConnectedDateView;
    private SingleEditView      customerInfoView;
    private SingleEditView      contactInfoView;
    private ItemChooseView      currentAreaView;
    private SingleEditView      detailAddressView;
    private ItemChooseView      locationView;
    private ItemChooseView      roofTypeView;
    private ItemChooseView      roofOrientationView;
    private SingleEditView      inclinationAngleView;
    private SingleEditView      roofAreaView;
    private SingleEditView      dayLightingAreaView;
    private SingleEditView      componentProviderView;
    private ItemChooseView      inverterProviderView;
    private SingleEditView      installedPowerView;
    private RadioButton         surplusPowerRadio;
    private RadioButton         allPowerRadio;
    private LinearLayout        addCollectorContainer;
    private LinearLayout        collectorContainer;
    private ItemChooseView      investmentTypeView;
    private GridViewForScrollView powerStationGrid;
    private GridViewForScrollView inverterCollectorGrid;
    private LoadingDialog loadingDialog;
    /**
     * Submit rejects the empty string, so a check change on the radio group must have fired before
     * the form can be sent.
     */
    private String connectionType       = "";
    /**
     * The three IDs come from intent extras in `initParams` and are passed unchanged to the detail
     * request. `orderId` is also used for photo uploads and submission.
     */
    private String orderId;
    private String itemId;
    private String stationId;
    /**
     * Stays null until `showStationDetail` runs. The roof, inverter and investment pickers read
     * their option lists from it, and `onRequestComplete` shows the error view while it is still
     * null.
     */
    private StationDetailResponse            stationDetail;
    /**
     * Filled on an IO thread by `loadAddressData`. `showCityPicker` maps picker indexes straight
     * into this list, so it must share its province, city and zone order with the three option
     * lists below.
     */
    private ArrayList<AddressBean>           addressList;
    /**
     * Set either from the loaded customer or from the city picker, and sent as strings in
     * `presenter.submit`. They are null if neither source has set them.
     */
    private String                           provinceId;
    private String                           cityId;
    private String                           zoneId;
    /**
     * Non-null means a location has been resolved. Submit requires it, and a tap on the location
     * row is ignored while it is set. Editing the detailed address or choosing a new area resets
     * it to null.
     */
    private Coordinates                      coordinates;
    /**
     * Handed to the photo adapters when they are built. `showStationDetail` appends saved photo
     * URLs here and then notifies the matching adapter.
     */
    private List<String>                     powerStationPhotos;
    private List<String>                     inverterCollectorPhotos;
    private PhotoGridAdapter                 powerStationAdapter;
    private PhotoGridAdapter                 inverterCollectorAdapter;
    /**
     * View ID of the grid tapped last. `startTakePhoto` and `takeSuccess` use it to decide which
     * grid's limit and upload category apply.
     */
    private int                              currentPhotoTarget;
    /**
     * Rebuilt from the collector rows on screen, both by the add-row check and at submit time,
     * before it is read.
     */
    private List<Collector>                  collectors;
    private String                           pendingTextM       = "";
    private String                           pendingTextN       = "";
    /**
     * Nested by index: `provinceOptions[p]`, `cityOptions[p][c]` and `zoneOptions[p][c][z]` give
     * the three picker columns. `loadAddressData` replaces all three together.
     */
    private ArrayList<AddressBean>           provinceOptions    = new ArrayList<>();
    private ArrayList<ArrayList<String>>     cityOptions        = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> zoneOptions = new ArrayList<>();
    private AddStationContract.Presenter presenter;
    private TakePhoto                    takePhoto;
    /**
     * Held while a permission request is pending, so `onRequestPermissionsResult` can resume the
     * TakePhoto call that asked for it.
     */
    private InvokeParam                  invokeParam;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_station;
    }

    @Override
    protected void loadData() {
        // The result reaches the screen through `showStationDetail`, then `onRequestComplete`, or
        // through `showError`.
        showLoadingView();
        presenter.loadStationDetail(stationId, orderId, itemId);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // `getStringExtra` returns null for a missing extra, and such a null is passed on to the
        // presenter unchanged.
        orderId = getIntent().getStringExtra("orderId");
        itemId = getIntent().getStringExtra("itemId");
        stationId = getIntent().getStringExtra("stationId");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Lets TakePhoto restore its pending capture state from the saved bundle. It pairs with
        // the `onSaveInstanceState` override below.
        getTakePhoto().onCreate(savedInstanceState);

        // Must be built before `loadData`, which calls into it.
        presenter = new AddStationPresenter(this, this, getLifecycleProvider());
        setTitleText("添加电站");
        // Views are bound before `loadData` so the detail callback has fields to write into.
        findViews();
        loadData();
        loadAddressData();
    }

    private void loadAddressData() {
        // `just(1)` with `doOnNext` runs the parse once on an IO thread, and `subscribe()` takes
        // no handlers. Until it finishes, `addressList` is null and the area row does nothing when
        // tapped.
        addDisposable(Observable.just(1)
                .doOnNext(integer -> {
                    AddressDataLoader loader = new AddressDataLoader();
                    addressList = loader.loadAddress(this);
                    provinceOptions = loader.getProvinces();
                    cityOptions = loader.getCities();
                    zoneOptions = loader.getZones();
                })
                .subscribeOn(Schedulers.io())
                .subscribe()
        );
    }

    @Override
    protected void initListeners() {
        submitButton.setOnClickListener(this);
        // `showStationDetail` later checks a button by matching the saved connection type text,
        // and that also updates this field through the listener.
        gridConnectedGroup.setOnCheckedChangeListener((group, checkedId) -> {
            connectionType = ((RadioButton) findViewById(checkedId)).getText().toString();
        });
        // Selects the all-power option as the default, so `connectionType` gets a value when this
        // check fires the listener.
        gridConnectedGroup.check(R.id.rb_all_power_to_sale);
        currentAreaView.setOnClickListener(this);
        locationView.setOnClickListener(this);
        roofTypeView.setOnClickListener(this);
        roofOrientationView.setOnClickListener(this);
        inverterProviderView.setOnClickListener(this);
        gridConnectedDateView.setOnClickListener(this);
        investmentTypeView.setOnClickListener(this);
        addCollectorContainer.setOnClickListener(this);
        // Any edit to the detailed address invalidates the resolved coordinates, forcing a fresh
        // lookup before submit. `showStationDetail` fills the address before it builds
        // coordinates, so prefilled coordinates survive even if setting the content reaches this
        // watcher.
        detailAddressView.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (coordinates != null) {
                    coordinates = null;
                    // Puts the location row back to its prompt label, which is the same text the
                    // city picker uses when it clears coordinates.
                    locationView.setContent("点击获取");
                }
            }
        });
        powerStationGrid.setOnItemClickListener(this);
        inverterCollectorGrid.setOnItemClickListener(this);
    }

    /**
     * Besides binding views, creates both photo lists and their adapters with caps of 3 and 5, the
     * empty collector list, and the loading dialog.
     */
    private void findViews() {

        gridConnectedGroup = (RadioGroup) findView(R.id.rg_grid_connected);


        customerInfoView = (SingleEditView) findView(R.id.item_customer_information);

        // 联系方式
        contactInfoView = (SingleEditView) findView(R.id.item_contact_information);

        //所在区域
        currentAreaView = (ItemChooseView) findView(R.id.item_current_area);

        // 详细地址
        detailAddressView = (SingleEditView) findView(R.id.item_detail_address);

        // 地理位置
        locationView = (ItemChooseView) findView(R.id.item_location);

        // 屋顶类型
        roofTypeView = (ItemChooseView) findView(R.id.item_roof_type);

        // 屋顶朝向
        roofOrientationView = (ItemChooseView) findView(R.id.item_roof_orientation);

        // 倾斜角
        inclinationAngleView = (SingleEditView) findView(R.id.item_angle_of_inclination);

        // 屋顶面积
        roofAreaView = (SingleEditView) findView(R.id.item_roof_area);

        // 采光面积
        dayLightingAreaView = (SingleEditView) findView(R.id.item_day_lighting_area);

        // 组件提供商
        componentProviderView = (SingleEditView) findView(R.id.item_component_provider);

        // 逆变器厂商
        inverterProviderView = (ItemChooseView) findView(R.id.item_inverter_provider);

        // 并网日期
        gridConnectedDateView = (ItemChooseView) findView(R.id.item_grid_connected_date);

        // 安装功率
        installedPowerView = (SingleEditView) findView(R.id.item_installed_power);


        // 采集器添加控件
        addCollectorContainer = (LinearLayout) findView(R.id.ll_add);

        // 投资类型
        investmentTypeView = (ItemChooseView) findView(R.id.item_investment_type);

        // 逆变器及采集器试运行照片
        inverterCollectorGrid = (GridViewForScrollView) findView(R.id.item_inverter_and_collector_running);

        // 电站照片
        powerStationGrid = (GridViewForScrollView) findView(R.id.item_power_station);

        collectorContainer = (LinearLayout) findView(R.id.ll_collector);

        submitButton = (SuperTextView) findView(R.id.submit);

        allPowerRadio = (RadioButton) findView(R.id.rb_all_power_to_sale);
        surplusPowerRadio = (RadioButton) findView(R.id.rb_surplus_power_to_sale);

        powerStationPhotos = new ArrayList<>();
        inverterCollectorPhotos = new ArrayList<>();

        powerStationAdapter = new PhotoGridAdapter(powerStationPhotos);
        // The cap of 3 is enforced in two places. `onPhotosSelected` stops adding at
        // `getMaxCount()`, and the gallery request in `startTakePhoto` asks for 3 minus the
        // current count.
        powerStationAdapter.setMaxCount(3);
        powerStationGrid.setAdapter(powerStationAdapter);

        inverterCollectorAdapter = new PhotoGridAdapter(inverterCollectorPhotos);
        // Same scheme with a cap of 5 for the inverter and collector grid.
        inverterCollectorAdapter.setMaxCount(5);
        inverterCollectorAdapter.setLabel("(上传)");
        inverterCollectorGrid.setAdapter(inverterCollectorAdapter);

        collectors = new ArrayList<>();

        loadingDialog = LoadingDialog.create(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_current_area:
                // The area picker opens only after `loadAddressData` has produced a non-empty
                // list.
                if (addressList != null && addressList.size() > 0) {
                    showCityPicker();
                }
                break;
            case R.id.item_grid_connected_date:
                // The picker opens on today's date. Calendar months are zero-based, so month 11
                // with day 31 is the last day of the year, and month index 1 in the start date is
                // the second month.
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                startDate.set(2000, 1, 1);
                // The end year is the later of 2020 and the current year, so the range keeps up
                // with the clock once the current year passes 2020.
                endDate.set(Math.max(2020, selectedDate.get(Calendar.YEAR)), 11, 31);
                // Only the year, month and day columns are shown (the first three flags), and the
                // chosen date is stored as text through `formatDate`.
                TimePickerView pvTime = new TimePickerView.Builder(this, (date, v2) -> gridConnectedDateView.setContent
                        (formatDate(date)))
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setContentSize(18)
                        .setTitleSize(20)
                        .setTitleText("请选择上门时间")
                        .setOutSideCancelable(true)
                        .isCyclic(true)
                        .setTitleColor(Color.BLACK)
                        .setSubmitColor(Color.BLACK)
                        .setCancelColor(Color.BLACK)
                        .setTitleBgColor(0)
                        .setBgColor(0)
                        .setDate(selectedDate)
                        .setRangDate(startDate, endDate)
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .isCenterLabel(false)
                        .isDialog(false)
                        .build();
                pvTime.show();
                break;
            case R.id.item_location:
                // Once a location is resolved, tapping again does nothing. Changing the area or
                // the address is the way to force a new lookup.
                if (coordinates != null) {
                    return;
                }
                // The lookup string is the area label followed directly by the detailed address,
                // with no separator between them.
                String currentAddress = detailAddressView.getContent();
                String prefix = currentAreaView.getContent();
                if (StringUtils.isEmpty(prefix)) {
                    ToastUtils.show("请选择所在区域");
                    return;
                }
                if (StringUtils.isEmpty(currentAddress)) {
                    ToastUtils.show("请填写详细地址");
                    return;
                }
                KeyboardUtils.hideSoftInput(this);
                // Shown until `setCoordinates` replaces it with "longitude,latitude".
                locationView.setContent("正在获取中");
                presenter.queryCoordinates(prefix + currentAddress);
                break;
            case R.id.item_roof_type:
                // Each of these four pickers opens only when the loaded detail supplied a
                // non-empty list. The first-column index selected by the user is looked up in that
                // same list.
                if (stationDetail != null && stationDetail.roofTypes != null && stationDetail.roofTypes.size() > 0) {
                    KeyboardUtils.hideSoftInput(this);
                    OptionsPickerView pwOptions = new OptionsPickerView.Builder(this, (options1, option2, options3, v1) -> {
                        roofTypeView.setContent(stationDetail.roofTypes.get(options1));
                    })
                            .setTitleText("选择屋顶类型")
                            .build();
                    pwOptions.setPicker(stationDetail.roofTypes);
                    pwOptions.show();
                }
                break;
            case R.id.item_roof_orientation:
                if (stationDetail != null && stationDetail.roofOrientations != null && stationDetail.roofOrientations.size() > 0) {
                    KeyboardUtils.hideSoftInput(this);
                    OptionsPickerView pwOptions2 = new OptionsPickerView.Builder(this, (options1, option2, options3, v12) -> {
                        roofOrientationView.setContent(stationDetail.roofOrientations.get(options1));
                    }).setTitleText("选择屋顶朝向")
                            .build();
                    pwOptions2.setPicker(stationDetail.roofOrientations);
                    pwOptions2.show();
                }
                break;
            case R.id.item_inverter_provider:
                if (stationDetail != null && stationDetail.inverterProviders != null && stationDetail.inverterProviders.size() > 0) {
                    KeyboardUtils.hideSoftInput(this);
                    OptionsPickerView pwOptions3 = new OptionsPickerView.Builder(this, (options1, option2, options3, v13) -> {

                        inverterProviderView.setContent(stationDetail.inverterProviders.get(options1));
                    })
                            .setTitleText("选择逆变器厂商")
                            .build();
                    pwOptions3.setPicker(stationDetail.inverterProviders);
                    pwOptions3.show();
                }
                break;
            case R.id.item_investment_type:
                if (stationDetail != null && stationDetail.investmentTypes != null && stationDetail.investmentTypes.size() > 0) {
                    KeyboardUtils.hideSoftInput(this);
                    OptionsPickerView pwOptions4 = new OptionsPickerView.Builder(this, (options1, option2, options3, v14) -> {
                        investmentTypeView.setContent(stationDetail.investmentTypes.get(options1));
                    })
                            .setTitleText("选择投资类型")
                            .build();
                    pwOptions4.setPicker(stationDetail.investmentTypes);
                    pwOptions4.show();
                }
                break;
            // A new row is added only when the number of rows with a collector number equals the
            // total row count. For example, with two rows and one blank number the list size is 1,
            // not 2, so a toast is shown and no row is added. With no rows, 0 equals 0, so the
            // first row is added.
            case R.id.ll_add:
                // 已有的采集器都填写了编号才新增一行
                addDisposable(Observable.just(0)
                        .doOnNext(integer -> {
                            // Clears the shared list before the scan so the size comparison below
                            // counts only this pass.
                            collectors.clear();
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io())
                        .map(i -> {
                            for (int m = 0; m < collectorContainer.getChildCount(); m++) {
                                LinearLayout layout = (LinearLayout) collectorContainer
                                        .getChildAt(m);
                                SingleEditView item_collector_number = (SingleEditView) layout
                                        .findViewById(R.id.item_collector_number);
                                SingleEditView item_content_union_number = (SingleEditView) layout
                                        .findViewById(R.id.item_content_union_number);
                                // Rows with an empty collector number are skipped, and that is
                                // what makes the size fall below the child count.
                                if (StringUtils.isNotEmpty(item_collector_number.getContent())) {
                                    Collector collector = new Collector();
                                    collector.collectorNumber = String.valueOf(item_collector_number
                                            .getContent());
                                    collector.contentUnionNumber = String.valueOf(item_content_union_number
                                            .getContent());
                                    collectors.add(collector);
                                }
                            }
                            return collectors;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(list -> {
                            // Runs on the main thread again, so the toast and the row inflation
                            // below happen on the UI thread.
                            if (list.size() != collectorContainer.getChildCount()) {
                                ToastUtils.show("请设置采集器编号");
                                return false;
                            } else {
                                return true;
                            }
                        })
                        .subscribe(list -> {
                            // The row is inflated without a parent and then appended at the end of
                            // the container.
                            LinearLayout container = (LinearLayout) LayoutInflater.from(context)
                                    .inflate(R.layout.item_collector, null);
                            collectorContainer.addView(container);
                        }));
                break;
            case R.id.submit:
                // The checks run in form order and stop at the first missing value with a toast,
                // so the user sees one problem per tap.
                if (StringUtils.isEmpty(customerInfoView.getContent())) {
                    ToastUtils.show("请设置客户姓名");
                    return;
                }
                if (StringUtils.isEmpty(contactInfoView.getContent())) {
                    ToastUtils.show("请设置联系方式");
                    return;
                }
                if (StringUtils.isEmpty(currentAreaView.getContent())) {
                    ToastUtils.show("请设置所在区域");
                    return;
                }
                if (StringUtils.isEmpty(detailAddressView.getContent())) {
                    ToastUtils.show("请设置详细地址");
                    return;
                }
                // Only a resolved location passes this check; the text on the location row is not
                // consulted.
                if (coordinates == null) {
                    ToastUtils.show("请设置经纬度");
                    return;
                }
                if (StringUtils.isEmpty(roofTypeView.getContent())) {
                    ToastUtils.show("请设置屋顶类型");
                    return;
                }
                if (StringUtils.isEmpty(roofOrientationView.getContent())) {
                    ToastUtils.show("请设置屋顶朝向");
                    return;
                }
                if (StringUtils.isEmpty(inclinationAngleView.getContent())) {
                    ToastUtils.show("请设置倾斜角");
                    return;
                }
                if (StringUtils.isEmpty(roofAreaView.getContent())) {
                    ToastUtils.show("请设置屋顶面积");
                    return;
                }
                if (StringUtils.isEmpty(dayLightingAreaView.getContent())) {
                    ToastUtils.show("请设置采光面积");
                    return;
                }
                if (StringUtils.isEmpty(componentProviderView.getContent())) {
                    ToastUtils.show("请设置组件提供商");
                    return;
                }
                if (StringUtils.isEmpty(inverterProviderView.getContent())) {
                    ToastUtils.show("请设置逆变器厂商");
                    return;
                }
                if (connectionType.equals("")) {
                    ToastUtils.show("请选择并网类型");
                    return;
                }
                if (StringUtils.isEmpty(gridConnectedDateView.getContent())) {
                    ToastUtils.show("请设置并网日期");
                    return;
                }
                if (StringUtils.isEmpty(installedPowerView.getContent())) {
                    ToastUtils.show("请设置安装功率");
                    return;
                }
                // Rows with a blank collector number are dropped without a message here. For
                // example, three rows with one blank send two collectors, and submission fails
                // only when no row has a number.
                collectors.clear();
                for (int i = 0; i < collectorContainer.getChildCount(); i++) {
                    LinearLayout layout = (LinearLayout) collectorContainer.getChildAt(i);
                    SingleEditView item_collector_number = (SingleEditView) layout
                            .findViewById(R.id.item_collector_number);
                    SingleEditView item_content_union_number = (SingleEditView) layout
                            .findViewById(R.id.item_content_union_number);
                    if (StringUtils.isNotEmpty(item_collector_number.getContent())) {
                        Collector collector = new Collector();
                        collector.collectorNumber = String.valueOf(item_collector_number
                                .getContent());
                        collector.contentUnionNumber = String.valueOf(item_content_union_number
                                .getContent());
                        collectors.add(collector);
                    }
                }
                if (collectors.size() == 0) {
                    ToastUtils.show("请设置采集器编号");
                    return;
                }
                if (StringUtils.isEmpty(investmentTypeView.getContent())) {
                    ToastUtils.show("请设置投资类型");
                    return;
                }
                // The adapters' data lists are also what gets submitted, so an empty grid blocks
                // submission.
                if (inverterCollectorAdapter.getData().size() == 0) {
                    ToastUtils.show("请上传逆变器采集器试运行照片");
                    return;
                }
                if (powerStationAdapter.getData().size() == 0) {
                    ToastUtils.show("请上传电站照片");
                    return;
                }
                // These two values come straight from the loaded detail and the form cannot change
                // them. When the section or the value is absent, "" is sent.
                String totalElectricity = stationDetail.site == null ? "" : textOf(stationDetail.site.totalElectricity);
                String surplusElectricity = stationDetail.installation == null ? "" : textOf(stationDetail.installation.surplusElectricity);
                // Prevents a second submission while the request runs. `onRequestComplete` and
                // `showError` re-enable the button and hide the dialog.
                submitButton.setEnabled(false);
                loadingDialog.show();
                // The customer ID is sent as "" when the detail has no customer, the seventh
                // argument is always an empty string, and the coordinates are converted to
                // strings.
                presenter.submit(
                        stationDetail.customer == null ? "" : String.valueOf(stationDetail.customer.id),
                        customerInfoView.getContent(),
                        contactInfoView.getContent(),
                        provinceId,
                        cityId,
                        zoneId,
                        "",
                        detailAddressView.getContent(),
                        totalElectricity,
                        String.valueOf(coordinates.longitude),
                        String.valueOf(coordinates.latitude),
                        roofTypeView.getContent(),
                        roofOrientationView.getContent(),
                        inclinationAngleView.getContent(),
                        roofAreaView.getContent(),
                        dayLightingAreaView.getContent(),
                        componentProviderView.getContent(),
                        inverterProviderView.getContent(),
                        connectionType,
                        gridConnectedDateView.getContent(),
                        installedPowerView.getContent(),
                        surplusElectricity,
                        investmentTypeView.getContent(),
                        inverterCollectorAdapter.getData(),
                        powerStationAdapter.getData(),
                        orderId,
                        collectors);
                break;
            default:
                break;
        }
    }

    /**
     * Turns null into "" instead of the text "null" that `String.valueOf` would give for a null
     * reference. Any other value uses its `toString` form.
     */
    private static String textOf(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Creates a formatter on each call. Passing `getTime()` hands a Long of milliseconds to
     * `DateFormat.format(Object)`, which formats it as that instant, for example "yyyy-MM-dd"
     * gives a year-month-day text.
     */
    public String formatDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date.getTime());
    }

    private void showPhotoSourceDialog() {
        // The position chosen in the dialog is passed on as the source type. `startTakePhoto` acts
        // on 1 (capture) and 2 (multi-pick) only.
        OptionDialog.show(this, (position, value) -> startTakePhoto
                (position));
    }

    public void startTakePhoto(int type) {
        // Each call names a new file by the current millisecond under a "temp" folder on external
        // storage, creating the folder if needed. The file is used only by the capture branch.
        File tempFile = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!tempFile.getParentFile().exists()) tempFile.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(tempFile);
        CompressConfig config = CompressConfig.customBuilder();
        // Compression and the library's own gallery are configured on every call, before either
        // source is started.
        getTakePhoto().onEnableCompress(config, true);
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        getTakePhoto().setTakePhotoOptions(builder.create());

        switch (type) {
            case 1:
                this.getTakePhoto().onPickFromCapture(imageUri);
                break;
            case 2:
                switch (currentPhotoTarget) {
                    case R.id.item_inverter_and_collector_running:
                        // Asks only for the remaining slots. With 2 of 5 photos already present,
                        // up to 3 more can be picked.
                        this.getTakePhoto().onPickMultiple(5 - inverterCollectorAdapter.getData().size());
                        break;
                    case R.id.item_power_station:
                        this.getTakePhoto().onPickMultiple(3 - powerStationAdapter.getData().size());
                        break;
                }
                break;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // Passes the grid's view ID along with the images so the presenter can hand it back to
        // `onPhotosSelected`. Each grid sends its own category string, and no upload happens when
        // the target matches neither grid.
        switch (currentPhotoTarget) {
            case R.id.item_inverter_and_collector_running:
                presenter.uploadPhotos(orderId, "INVERTER_COLLECTOR_1001", result.getImages(), R.id
                        .item_inverter_and_collector_running);
                break;
            case R.id.item_power_station:
                presenter.uploadPhotos(orderId, "POWER_STATION_1001", result.getImages(), R.id
                        .item_power_station);
                break;
        }
    }

    /**
     * Failure and cancellation leave the grids unchanged and show no message.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to TakePhoto first so that capture and gallery results reach `takeSuccess`.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_PHOTO && data != null) {
            Bundle result = data.getExtras();
            if (result == null) return;
            result.getInt("result_type");
        }
    }

    public TakePhoto getTakePhoto() {
        // Created lazily once and reused. The invocation handler wraps the implementation so that
        // its calls pass through `invoke` for a permission check first.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new
                    TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its pending capture state, which `getTakePhoto().onCreate` restores
        // in `init`.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is in progress. The call is parked in `invokeParam` and
        // replayed or dropped by `handlePermissionsResult` once the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam
                .getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 处理动态权限请求结果
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode,
                permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void showStationDetail(StationDetailResponse detail) {
        stationDetail = detail;
        if (stationDetail.customer != null) {
            customerInfoView.setContent(StringUtils.defaultIfEmpty(stationDetail.customer.name, ""));
            contactInfoView.setContent(StringUtils.defaultIfEmpty(stationDetail.customer.phone, ""));
            // `textOf` turns a missing ID into "", so each ID field holds a string once a customer
            // is present.
            provinceId = StringUtils.defaultIfEmpty(textOf(stationDetail.customer.provinceId), "");
            cityId = StringUtils.defaultIfEmpty(textOf(stationDetail.customer.cityId), "");
            zoneId = StringUtils.defaultIfEmpty(textOf(stationDetail.customer.zoneId), "");
            currentAreaView.setContent(StringUtils.defaultIfEmpty(stationDetail.area, ""));
            detailAddressView.setContent(StringUtils.defaultIfEmpty(stationDetail.customer.address, ""));
        }
        if (stationDetail.site != null) {
            String latitude = stationDetail.site.latitude, longitude = stationDetail.site.longitude;
            // Coordinates are rebuilt only when both latitude and longitude are non-empty.
            // Otherwise the location stays unresolved and submit will require a lookup.
            if (StringUtils.isNotEmpty(latitude) && StringUtils.isNotEmpty(longitude)) {
                coordinates = new Coordinates();
                coordinates.longitude = longitude;
                coordinates.latitude = latitude;
                locationView.setContent(StringUtils.defaultIfEmpty(longitude + "," + latitude, ""));
            }
            roofTypeView.setContent(StringUtils.defaultIfEmpty(stationDetail.site.roofType, ""));
            roofOrientationView.setContent(StringUtils.defaultIfEmpty(stationDetail.site.roofOrientation, ""));
            inclinationAngleView.setContent(StringUtils.defaultIfEmpty(textOf(stationDetail.site.inclinationAngle), ""));
            dayLightingAreaView.setContent(StringUtils.defaultIfEmpty(textOf(stationDetail.site.dayLightingArea), ""));
            roofAreaView.setContent(StringUtils.defaultIfEmpty(textOf(stationDetail.site.roofArea), ""));
        }
        if (stationDetail.installation != null) {
            componentProviderView.setContent(StringUtils.defaultIfEmpty(textOf(stationDetail.installation.componentProvider), ""));
            inverterProviderView.setContent(StringUtils.defaultIfEmpty(textOf(stationDetail.installation.inverterProvider), ""));
            // `String.valueOf` turns a null type into "null", which matches neither case, so the
            // radio group keeps its default.
            switch (String.valueOf(stationDetail.installation.gridConnectionType)) {
                case "全额上网":
                    gridConnectedGroup.check(R.id.rb_all_power_to_sale);
                    break;
                case "余电上网":
                    gridConnectedGroup.check(R.id.rb_surplus_power_to_sale);
                    break;
            }
            gridConnectedDateView.setContent(StringUtils.defaultIfEmpty(textOf(stationDetail.installation.gridConnectedDate), ""));
            installedPowerView.setContent(StringUtils.defaultIfEmpty(textOf(stationDetail.installation.installedPower), ""));
            // The collectors are stored as a JSON array. Iterating backwards and inserting each
            // row at index 0 keeps JSON order: for [a, b, c], c goes in first, then b, then a,
            // giving a, b, c ahead of any rows already present. A parse failure is printed and no
            // rows are added.
            String collectorsData = stationDetail.installation.collectorsJson;
            if (StringUtils.isNotEmpty(collectorsData)) {
                try {
                    Type type = new TypeToken<List<Collector>>() {
                    }.getType();
                    Gson gson = new Gson();
                    List<Collector> collectors = gson.fromJson(collectorsData, type);
                    for (int i = collectors.size() - 1; i >= 0; i--) {
                        Collector collector = collectors.get(i);
                        LinearLayout container = (LinearLayout) LayoutInflater.from(context)
                                .inflate
                                        (R.layout.item_collector, null);
                        SingleEditView item_collector_number = (SingleEditView) container
                                .findViewById(R.id.item_collector_number);
                        SingleEditView item_content_union_number = (SingleEditView) container
                                .findViewById(R.id.item_content_union_number);
                        item_collector_number.setContent(textOf(collector.collectorNumber));
                        item_content_union_number.setContent(textOf(collector.contentUnionNumber));
                        collectorContainer.addView(container,0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            investmentTypeView.setContent(StringUtils.defaultIfEmpty(textOf(stationDetail.installation.investmentType), ""));
            // Saved photo URLs are stored as JSON string arrays. Each parsed list is appended to
            // its backing list and the adapter is notified, and a parse failure leaves that grid
            // as it was.
            String photosData = stationDetail.installation.inverterCollectorPhotos;
            if (StringUtils.isNotEmpty(photosData)) {
                try {
                    List<String> photos = GsonUtil.jsonToList(photosData, String.class);
                    if (photos != null && photos.size() > 0) {
                        inverterCollectorPhotos.addAll(photos);
                        inverterCollectorAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            photosData = stationDetail.installation.powerStationPhotos;
            if (StringUtils.isNotEmpty(photosData)) {
                try {
                    List<String> photos = GsonUtil.jsonToList(photosData, String.class);
                    if (photos != null && photos.size() > 0) {
                        powerStationPhotos.addAll(photos);
                        powerStationAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onUploadSuccess() {
        ToastUtils.show("上传成功");
        finish();
    }

    @Override
    public void onPhotosSelected(List<OrderDetailResponse.OrderImage> photos, int target) {
        switch (target) {
            case R.id.item_inverter_and_collector_running:
                for (OrderDetailResponse.OrderImage photo : photos) {
                    if (inverterCollectorAdapter.getData().size() < inverterCollectorAdapter.getMaxCount()) {
                        inverterCollectorAdapter.getData().add(photo.url);
                    }
                }
                inverterCollectorAdapter.notifyDataSetChanged();
                break;
            case R.id.item_power_station:
                for (OrderDetailResponse.OrderImage photo : photos) {
                    if (powerStationAdapter.getData().size() < powerStationAdapter.getMaxCount()) {
                        powerStationAdapter.getData().add(photo.url);
                    }
                }
                powerStationAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void setCoordinates(Coordinates coords) {
        coordinates = coords;
        locationView.setContent(coords.longitude + "," + coords.latitude);
    }

    @Override
    public void setPresenter(@NonNull AddStationContract.Presenter presenter) {
        this.basePresenter = presenter;
    }

    @Override
    public void showError(Throwable error) {
        if (!isFinishing()) {
            if (error != null) {
                error.printStackTrace();
            }
            showErrorView();
            submitButton.setEnabled(true);
            loadingDialog.hide();
        }
    }

    @Override
    public void onRequestComplete() {
        if (!isFinishing()) {
            if (stationDetail == null) {
                showErrorView();
            } else {
                showContentView();
            }
            submitButton.setEnabled(true);
            loadingDialog.hide();
        }
    }

    /**
     * Opens a three-column province, city and zone picker built from the option lists filled by
     * `loadAddressData`.
     */
    private void showCityPicker() {
        KeyboardUtils.hideSoftInput(this);
        OptionsPickerView pwOptions = new OptionsPickerView.Builder(this, (options1, option2, options3, v) ->
        {
            // The area label is the three column texts joined by single spaces. The IDs below are
            // read from `addressList` at the same three indexes.
            currentAreaView.setContent(provinceOptions.get(options1).getPickerViewText() + " " + cityOptions.get
                    (options1).get(option2) + " " + zoneOptions.get(options1).get(option2).get(options3));
            provinceId = addressList.get(options1).getID() + "";
            cityId = addressList.get(options1).getCity().get(option2).getID() + "";
            zoneId = addressList.get(options1).getCity().get(option2).getZone().get(options3).getID() + "";
            // Choosing a new area clears the resolved coordinates, just as editing the address
            // does.
            if (locationView != null) {
                coordinates = null;
                locationView.setContent("点击获取");
            }
        })
                .setTitleText("城市选择")
                .build();
        pwOptions.setPicker(provinceOptions, cityOptions, zoneOptions);
        pwOptions.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid's ID is recorded before the dialog opens, because the photo result arrives
        // later through `takeSuccess`. Every cell position opens the same dialog.
        currentPhotoTarget = parent.getId();
        switch (parent.getId()) {
            case R.id.item_inverter_and_collector_running:
                showPhotoSourceDialog();
                break;
            case R.id.item_power_station:
                showPhotoSourceDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it does not outlive the activity, then drops the reference.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
