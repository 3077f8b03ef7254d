/*
 * Runs the roof survey form for one order, named by the "orderId" intent extra. On start it loads
 * the saved survey and fills the text fields, radio groups, shelter checkboxes and eight photo
 * grids. Radio and checkbox choices are copied into string fields, and saveSurvey posts those
 * fields with the text inputs as either a save or a submit. Tapping a grid sets photoIndex and
 * opens a bottom dialog. The camera or gallery result comes back through TakePhoto to takeSuccess,
 * which uploads the images at once against recordId. The form state is shared by the loader, the
 * listeners and the save request, and the loaded record ids link later saves and uploads to that
 * record.
 */
package com.braranix.ssis.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.IdRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.EditablePhotoAdapter;
import com.braranix.ssis.bean.AddressBean;
import com.braranix.ssis.bean.SurveyGetBean;
import com.braranix.ssis.bean.SurveySaveBean;
import com.braranix.ssis.bean.UploadFinishBean;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.util.AddressDataLoader;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.widget.GridViewForScrollView;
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

/**
 * Acts as the single listener for its own clicks, grid taps, radio group changes, TakePhoto
 * results and TakePhoto permission calls, so every handler below dispatches on a view id or on
 * photoIndex.
 */
public class SurveyActivity extends AbsActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, TakePhoto.TakeResultListener,
        InvokeListener {


    /**
     * Bottom sheet holding the camera, album and cancel entries; built once in initPhotoDialog and
     * shown by onItemClick.
     */
    private Dialog photoDialog;
    /**
     * The eight adapters back grids gv_1 to gv_8 in order; adapterN pairs with photoIndex N-1 and
     * with the matching Urls/Ids lists set up in initViews.
     */
    private EditablePhotoAdapter adapter1;
    private EditablePhotoAdapter adapter2;
    private EditablePhotoAdapter adapter3;
    private EditablePhotoAdapter adapter4;
    private EditablePhotoAdapter adapter5;
    private EditablePhotoAdapter adapter6;
    private EditablePhotoAdapter adapter7;
    private EditablePhotoAdapter adapter8;
    /**
     * Which grid the current photo request is for, 0 to 7. onItemClick sets it before the dialog
     * opens, and getPhoto and takeSuccess read it later, so it must not change while a pick is in
     * progress.
     */
    private int photoIndex;

    /**
     * Address beans from AddressDataLoader; the picker listener reads ids from them by the same
     * indexes it uses for the three option lists, so the lists must stay aligned with these beans.
     */
    private ArrayList<AddressBean> addressBeans;
    //地址选择器
    private ArrayList<AddressBean> provinceOptions = new ArrayList<>();
    /**
     * Per province, the city names; indexed as cityOptions[province][city].
     */
    private ArrayList<ArrayList<String>> cityOptions = new ArrayList<>();
    /**
     * Per province and city, the zone names; indexed as zoneOptions[province][city][zone].
     */
    private ArrayList<ArrayList<ArrayList<String>>> zoneOptions = new ArrayList<>();

    //各个多图
    private ArrayList<String> roof2003Urls;//照片路径
    /**
     * For each photo category the Urls list holds what the grid shows and the Ids list holds
     * server ids. Loaded photos fill both lists, but a new upload adds to Urls first and to Ids
     * only on success, so the two lists can differ in length while a request is pending.
     */
    private ArrayList<String> roof2003Ids;//照片id
    private ArrayList<String> roof2007Urls;
    private ArrayList<String> roof2007Ids;
    private ArrayList<String> roof2002Urls;
    private ArrayList<String> roof2002Ids;
    private ArrayList<String> roof2008Urls;
    private ArrayList<String> roof2008Ids;
    private ArrayList<String> roof2005Urls;
    private ArrayList<String> roof2005Ids;
    private ArrayList<String> roof2009Urls;
    private ArrayList<String> roof2009Ids;
    private ArrayList<String> roof2010Urls;
    private ArrayList<String> roof2010Ids;
    private ArrayList<String> roof3001Urls;
    private ArrayList<String> roof3001Ids;

    //各种城市id
    private String provinceId;
    /**
     * Address ids sent with the save; they are set either from the loaded record or from the
     * region picker.
     */
    private String cityId;
    private String zoneId;

    /**
     * These strings hold the label text of the checked radio button in each group, or the value
     * loaded from the server. An empty string means nothing has been chosen yet.
     */
    private String roofType = "";
    private String meterParameter = "";
    private String roofShelter = "";
    private String haveEave = "";
    private String tileType = "";
    private String buildingType = "";
    /**
     * Sent as "id" on save. It is filled from the loaded record, so a later save targets that
     * record instead of creating one.
     */
    private String roofInfoId = "";//勘测记录id，首次为空
    /**
     * Sent as "recordId" with each upload. It stays 0 until loadSurvey succeeds, so uploads made
     * before then carry 0.
     */
    private int recordId = 0;//上传照片关联的记录id
    // 拍照类
    private TakePhoto takePhoto;
    // 拍照参数类
    private InvokeParam invokeParam;

    @BindView(R.id.ll)
    LinearLayout mLl;
    @BindView(R.id.rg_eave)
    RadioGroup mRgEave;
    @BindView(R.id.rg_balcony)
    RadioGroup mRgBalcony;
    @BindView(R.id.et_orientation)
    EditText mEtOrientation;
    @BindView(R.id.et_year)
    EditText mEtYear;
    @BindView(R.id.et_stratum)
    EditText mEtStratum;
    @BindView(R.id.bt_comfirm)
    Button mBtComfirm;
    @BindView(R.id.tv_region)
    TextView mTvRegion;
    @BindView(R.id.rg_tile)
    RadioGroup mRgTile;
    @BindView(R.id.et_else)
    EditText mEtElse;
    @BindView(R.id.et_exchange)
    EditText mEtExchange;
    @BindView(R.id.et_installed)
    EditText mEtInstalled;
    @BindView(R.id.et_DC)
    EditText mEtDC;
    @BindView(R.id.et_deep)
    EditText mEtDeep;
    @BindView(R.id.rg_meterparameter)
    RadioGroup mRgMeterparameter;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.et_tel)
    EditText mEtTel;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_height)
    EditText mEtHeight;
    @BindView(R.id.textView3)
    TextView mTextView3;
    @BindView(R.id.rg_roofType)
    RadioGroup mRgRoofType;
    @BindView(R.id.gv_1)
    GridViewForScrollView mGv1;
    @BindView(R.id.gv_2)
    GridViewForScrollView mGv2;
    @BindView(R.id.gv_3)
    GridViewForScrollView mGv3;
    @BindView(R.id.gv_4)
    GridViewForScrollView mGv4;
    @BindView(R.id.gv_5)
    GridViewForScrollView mGv5;
    @BindView(R.id.gv_6)
    GridViewForScrollView mGv6;
    @BindView(R.id.gv_7)
    GridViewForScrollView mGv7;
    @BindView(R.id.gv_8)
    GridViewForScrollView mGv8;
    @BindView(R.id.cb1)
    CheckBox mCb1;
    @BindView(R.id.cb2)
    CheckBox mCb2;
    @BindView(R.id.cb3)
    CheckBox mCb3;
    @BindView(R.id.cb4)
    CheckBox mCb4;
    @BindView(R.id.cb5)
    CheckBox mCb5;
    @BindView(R.id.gradient)
    EditText mGradient;
    @BindView(R.id.bt_save)
    Button mBtSave;

    /**
     * Builds the shelter string from the five checkboxes in order. For example, cb2 and cb4
     * checked gives "热水器,建筑物,". cb3 and cb5 checked gives "高树,其他". cb1 alone gives "无遮挡物". Because
     * roofShelter is reset first, any earlier value is discarded.
     */
    private String buildRoofShelter() {
        // Reset here, so the result depends only on the boxes checked at call time.
        roofShelter = "";
        if (mCb1.isChecked()) {
            roofShelter = "无遮挡物";
        }
        if (mCb2.isChecked()) {
            roofShelter = "热水器,";
        }
        if (mCb3.isChecked()) {
            roofShelter += "高树,";
        }
        if (mCb4.isChecked()) {
            roofShelter += "建筑物,";
        }
        if (mCb5.isChecked()) {
            roofShelter += "其他";
        }

        return roofShelter;
    }

    /**
     * Reloading means fetching the survey again from the server.
     */
    @Override
    protected void onReload() {
        loadSurvey();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_survey;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setBackTitle("勘测表");
        initAddressData();
        initViews();
        initPhotoDialog();
        onReload();
    }

    /**
     * Fills the beans and the three picker option lists from one loader instance, so indexes line
     * up across them.
     */
    private void initAddressData() {
        AddressDataLoader addressLoader = new AddressDataLoader();//地址加载

        addressBeans = addressLoader.loadProvinces(this);
        provinceOptions = addressLoader.getProvinceItems();
        cityOptions = addressLoader.getCityItems();
        zoneOptions = addressLoader.getZoneItems();

    }

    /**
     * Creates every Urls/Ids list before building its adapter, because each adapter is given those
     * list objects. Later code only changes these same lists and then notifies the adapter.
     */
    private void initViews() {
        mBtComfirm.setOnClickListener(this);
        mBtSave.setOnClickListener(this);
        //初始化各个url
        roof2003Urls = new ArrayList<>();
        roof2007Urls = new ArrayList<>();
        roof2002Urls = new ArrayList<>();
        roof2008Urls = new ArrayList<>();
        roof2005Urls = new ArrayList<>();
        roof2009Urls = new ArrayList<>();
        roof2010Urls = new ArrayList<>();
        roof3001Urls = new ArrayList<>();
        //初始化各个id
        roof2003Ids = new ArrayList<>();
        roof2007Ids = new ArrayList<>();
        roof2002Ids = new ArrayList<>();
        roof2008Ids = new ArrayList<>();
        roof2005Ids = new ArrayList<>();
        roof2009Ids = new ArrayList<>();
        roof2010Ids = new ArrayList<>();
        roof3001Ids = new ArrayList<>();

        // Grid-to-list pairing: gv_1 uses 2003, gv_2 uses 2007, gv_3 uses 2002, gv_4 uses 2008,
        // gv_5 uses 2005, gv_6 uses 2009, gv_7 uses 2010 and gv_8 uses 3001. The same order
        // appears in getPhoto, takeSuccess and onItemClick.
        adapter1 = new EditablePhotoAdapter(this, roof2003Urls, roof2003Ids);
        adapter2 = new EditablePhotoAdapter(this, roof2007Urls, roof2007Ids);
        adapter3 = new EditablePhotoAdapter(this, roof2002Urls, roof2002Ids);
        adapter4 = new EditablePhotoAdapter(this, roof2008Urls, roof2008Ids);
        adapter5 = new EditablePhotoAdapter(this, roof2005Urls, roof2005Ids);
        adapter6 = new EditablePhotoAdapter(this, roof2009Urls, roof2009Ids);
        adapter7 = new EditablePhotoAdapter(this, roof2010Urls, roof2010Ids);
        adapter8 = new EditablePhotoAdapter(this, roof3001Urls, roof3001Ids);

        mTvRegion.setOnClickListener(this);
        mRgEave.setOnCheckedChangeListener(this);
        mRgBalcony.setOnCheckedChangeListener(this);
        mRgMeterparameter.setOnCheckedChangeListener(this);
        mRgRoofType.setOnCheckedChangeListener(this);
        mRgTile.setOnCheckedChangeListener(this);

        mGv1.setAdapter(adapter1);
        mGv2.setAdapter(adapter2);
        mGv3.setAdapter(adapter3);
        mGv4.setAdapter(adapter4);
        mGv5.setAdapter(adapter5);
        mGv6.setAdapter(adapter6);
        mGv7.setAdapter(adapter7);
        mGv8.setAdapter(adapter8);
        mGv1.setOnItemClickListener(this);
        mGv2.setOnItemClickListener(this);
        mGv3.setOnItemClickListener(this);
        mGv4.setOnItemClickListener(this);
        mGv5.setOnItemClickListener(this);
        mGv6.setOnItemClickListener(this);
        mGv7.setOnItemClickListener(this);
        mGv8.setOnItemClickListener(this);

        // cb1 excludes every other box. Checking it clears cb2 to cb5, and checking any of those
        // clears cb1. Clearing a box sends isChecked false to its own listener, which does
        // nothing, so the listeners do not loop.
        mCb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCb2.setChecked(false);
                    mCb3.setChecked(false);
                    mCb4.setChecked(false);
                    mCb5.setChecked(false);
                }
            }
        });
        mCb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    mCb1.setChecked(false);
                }
            }
        });
        mCb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    mCb1.setChecked(false);
                }
            }
        }); mCb4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    mCb1.setChecked(false);
                }
            }
        }); mCb5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    mCb1.setChecked(false);
                }
            }
        });


    }

    /**
     * Checks the button whose label equals s exactly. The group's checked-change listener then
     * stores that label too. If no label matches, including when s is null, nothing is checked and
     * the group keeps its state. Every child of rg must be a RadioButton.
     */
    private void checkRadioButton(RadioGroup rg, String s) {
        for (int i = 0; i < rg.getChildCount(); i++) {
            RadioButton rb = (RadioButton) rg.getChildAt(i);
            if (rb.getText().toString().equals(s)) {
                rb.setChecked(true);
            }
        }
    }

    /**
     * Every child of ll must be a CheckBox, and a null s checks no box. String.split drops trailing
     * empty strings, so the trailing comma from buildRoofShelter, as in "热水器,高树,", yields just the
     * two names.
     */
    private void checkCheckBoxes(LinearLayout ll, String s) {//选择checkbox

        if (s == null) {
            return;
        }
        String[] s_array = s.split(",");//拆分多选

        for (int i = 0; i < ll.getChildCount(); i++) {
            CheckBox cb = (CheckBox) ll.getChildAt(i);
            for (String string : s_array) {
                if (cb.getText().toString().equals(string)) {
                    cb.setChecked(true);
                }
            }
        }
    }

    private void collectCheckBoxes(LinearLayout ll) {//收集多选

        for (int i = 0; i < ll.getChildCount(); i++) {
            CheckBox cb = (CheckBox) ll.getChildAt(i);
            roofShelter = roofShelter + "," + cb.getText().toString();
        }
    }

    /**
     * Asks the server for this order's survey. On result code "1" it fills every field and photo
     * list. On any other code, or a body that does not parse, it changes nothing.
     */
    private void loadSurvey() {//加载勘测表，查询勘测表
        String token = (String) SpUtils.get(this, "token", "");
        OkGo.<String>post("https://api.survey.example/ssis/order/survey/get")
                .params("token", token)
                .params("orderId", getIntent().getStringExtra("orderId"))
                .execute(new ResponseCallback(this) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        SurveyGetBean surveyBean = JsonUtils.fromJson(response.body(), SurveyGetBean.class);
                        if (surveyBean == null || !surveyBean.getResultCode().equals("1")) {
                            return;
                        }
                        //初始化
                        roofInfoId = surveyBean.getData().getRoofInfo().getId() + "";
                        mEtName.setText(surveyBean.getData().getRoofInfo().getRoofmaster());
                        mEtTel.setText(surveyBean.getData().getRoofInfo().getRooftel());
                        mEtAddress.setText(surveyBean.getData().getRoofInfo().getRoofaddress());
                        mTvRegion.setText(surveyBean.getData().getRoofInfo().getLocation());
                        // The string field is set directly as well as by checkRadioButton. A
                        // stored value that matches no button label is still kept and sent back on
                        // save.
                        checkRadioButton(mRgRoofType, surveyBean.getData().getRoofInfo().getRooftype());//选中屋顶类型
                        roofType = surveyBean.getData().getRoofInfo().getRooftype();
                        mEtHeight.setText(surveyBean.getData().getRoofInfo().getRoofheight() + "");
                        mEtYear.setText(surveyBean.getData().getRoofInfo().getRoofage() + "");
                        mEtOrientation.setText(surveyBean.getData().getRoofInfo().getOrientation());
                        mEtStratum.setText(surveyBean.getData().getRoofInfo().getFloornumber() + "");
                        checkRadioButton(mRgMeterparameter, surveyBean.getData().getRoofInfo().getMeterparameter());
                        meterParameter = surveyBean.getData().getRoofInfo().getMeterparameter();
                        checkRadioButton(mRgTile, surveyBean.getData().getRoofInfo().getTiletype());
                        tileType = surveyBean.getData().getRoofInfo().getTiletype();
                        // Checking boxes here fires the mutual-exclusion listeners. A value such
                        // as "热水器,高树," checks cb2 and cb3, and each of them clears cb1.
                        checkCheckBoxes(mLl, surveyBean.getData().getRoofInfo().getRoofshelter());//选中多个checkbox
                        roofShelter = surveyBean.getData().getRoofInfo().getRoofshelter();
                        checkRadioButton(mRgEave, surveyBean.getData().getRoofInfo().getHaveeave());
                        haveEave = surveyBean.getData().getRoofInfo().getHaveeave();
                        checkRadioButton(mRgBalcony, surveyBean.getData().getRoofInfo().getBuildingtype());
                        buildingType = surveyBean.getData().getRoofInfo().getBuildingtype();
                        mEtDC.setText(surveyBean.getData().getRoofInfo().getForecastdccablelength() + "");
                        mEtExchange.setText(surveyBean.getData().getRoofInfo().getForecastaccablelength() + "");
                        mEtInstalled.setText(surveyBean.getData().getRoofInfo().getCapacity() + "");
                        mEtDeep.setText(surveyBean.getData().getRoofInfo().getTilesecondbeamdepth() + "");
                        mEtElse.setText(surveyBean.getData().getRoofInfo().getRemark());
                        provinceId = surveyBean.getData().getRoofInfo().getProvinceid() + "";
                        cityId = surveyBean.getData().getRoofInfo().getCityid() + "";
                        zoneId = surveyBean.getData().getRoofInfo().getZoneid() + "";
                        mGradient.setText(surveyBean.getData().getRoofInfo().getGradient()+"");
                        // From here on, uploads are linked to this record.
                        recordId = surveyBean.getData().getRoofInfo().getId();
                        //图片 网络地址和ID
                        for (int i = 0; i < surveyBean.getData().getFDR_ROOF_2003().size(); i++) {
                            roof2003Urls.add(surveyBean.getData().getFDR_ROOF_2003().get(i).getOssUrl());
                            roof2003Ids.add(surveyBean.getData().getFDR_ROOF_2003().get(i).getId());
                        }
                        for (int i = 0; i < surveyBean.getData().getFDR_ROOF_2007().size(); i++) {
                            roof2007Urls.add(surveyBean.getData().getFDR_ROOF_2007().get(i).getOssUrl());
                            roof2007Ids.add(surveyBean.getData().getFDR_ROOF_2007().get(i).getId());
                        }
                        for (int i = 0; i < surveyBean.getData().getFDR_ROOF_2002().size(); i++) {
                            roof2002Urls.add(surveyBean.getData().getFDR_ROOF_2002().get(i).getOssUrl());
                            roof2002Ids.add(surveyBean.getData().getFDR_ROOF_2002().get(i).getId());
                        }
                        for (int i = 0; i < surveyBean.getData().getFDR_ROOF_2008().size(); i++) {
                            roof2008Urls.add(surveyBean.getData().getFDR_ROOF_2008().get(i).getOssUrl());
                            roof2008Ids.add(surveyBean.getData().getFDR_ROOF_2008().get(i).getId());
                        }
                        for (int i = 0; i < surveyBean.getData().getFDR_ROOF_2005().size(); i++) {
                            roof2005Urls.add(surveyBean.getData().getFDR_ROOF_2005().get(i).getOssUrl());
                            roof2005Ids.add(surveyBean.getData().getFDR_ROOF_2005().get(i).getId());
                        }
                        for (int i = 0; i < surveyBean.getData().getFDR_ROOF_2009().size(); i++) {
                            roof2009Urls.add(surveyBean.getData().getFDR_ROOF_2009().get(i).getOssUrl());
                            roof2009Ids.add(surveyBean.getData().getFDR_ROOF_2009().get(i).getId());
                        }
                        for (int i = 0; i < surveyBean.getData().getFDR_ROOF_2010().size(); i++) {
                            roof2010Urls.add(surveyBean.getData().getFDR_ROOF_2010().get(i).getOssUrl());
                            roof2010Ids.add(surveyBean.getData().getFDR_ROOF_2010().get(i).getId());
                        }
                        for (int i = 0; i < surveyBean.getData().getFDR_ROOF_3001().size(); i++) {
                            roof3001Urls.add(surveyBean.getData().getFDR_ROOF_3001().get(i).getOssUrl());
                            roof3001Ids.add(surveyBean.getData().getFDR_ROOF_3001().get(i).getId());
                        }
                        recordId = surveyBean.getData().getRoofInfo().getId();

                        // All eight grids are refreshed because all eight lists may have gained
                        // items.
                        adapter1.notifyDataSetChanged();
                        adapter2.notifyDataSetChanged();
                        adapter3.notifyDataSetChanged();
                        adapter4.notifyDataSetChanged();
                        adapter5.notifyDataSetChanged();
                        adapter6.notifyDataSetChanged();
                        adapter7.notifyDataSetChanged();
                        adapter8.notifyDataSetChanged();

                    }
                });
    }

    /**
     * Posts the whole form. type is "submit" from the confirm button or "save" from the save
     * button. The id param comes from roofInfoId, so the server can tell a new record from an
     * existing one.
     */
    private void saveSurvey(String type) {
        collectCheckBoxes(mLl);//多选
        String token = (String) SpUtils.get(this, "token", "");

        OkGo.<String>post("https://api.survey.example/ssis/order/survey/save")
                .params("token", token)//用户唯一标示
                .params("id", roofInfoId)//勘测记录id，首次为空
                .params("roofmaster", mEtName.getText().toString().trim())//业主
                .params("rooftel", mEtTel.getText().toString().trim())//电话
                .params("roofaddress", mEtAddress.getText().toString().trim())//地址
                .params("rooftype", roofType)//屋顶类型 radiobutton
                .params("roofheight", mEtHeight.getText().toString().trim())//高度
                .params("roofage", mEtYear.getText().toString().trim())//年限
                .params("orientation", mEtOrientation.getText().toString().trim())//朝向
                .params("floornumber", mEtStratum.getText().toString().trim())//楼层数
                .params("meterparameter", meterParameter)//电表参数 radiobutton
                .params("roofshelter", buildRoofShelter())//屋顶遮挡：无遮挡物|热水器|高树|建筑物|其他 checkbox
                .params("haveeave", haveEave)//是否有屋檐 radiobutton
                .params("tiletype", tileType)//瓦砖类型 radiobutton
                .params("tilesecondbeamdepth", mEtDeep.getText().toString().trim())//瓦椽深度
                .params("forecastdccablelength", mEtDC.getText().toString().trim())//预估直流电缆长度
                .params("forecastaccablelength", mEtExchange.getText().toString().trim())//预估交流电缆长度
                .params("buildingtype", buildingType)//楼型 radiobutton
                .params("capacity", mEtInstalled.getText().toString().trim())//安装容量
                .params("opt", type)//提交=submit 保存=save
                .params("orderid", getIntent().getStringExtra("orderId"))
                .params("itemid", getIntent().getStringExtra("itemId"))
                .params("provinceid", provinceId) //省市区
                .params("cityid", cityId)
                .params("zoneid", zoneId)
                .params("gradient", mGradient.getText().toString())//坡度
                .params("remark", mEtElse.getText().toString().trim())//其他
                .execute(new ResponseCallback(this) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // On success the screen closes. On a non-"1" code the server's message is
                        // shown and the form stays open for correction. A body that does not parse
                        // fails silently.
                        SurveySaveBean surveySaveBean = JsonUtils.fromJson(response.body(), SurveySaveBean.class);
                        if (surveySaveBean == null || !surveySaveBean.getResultCode().equals("1")) {
                            if (surveySaveBean != null) {
                                ToastUtils.show(SurveyActivity.this, surveySaveBean.getResultMsg());
                            }
                            return;
                        }
                        ToastUtils.show(SurveyActivity.this, "保存成功");
                        finish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_photograph:
                getPhoto(v);
                break;
            case R.id.tv_album:
                getPhoto(v);
                break;
            case R.id.tv_cancel:
                photoDialog.dismiss();
                break;
            case R.id.bt_comfirm:
                saveSurvey("submit");
                break;

            case R.id.tv_region:


                // The three indexes pick a province, a city within it and a zone within that city.
                // For example, 2, 0, 1 shows province 2, its first city and that city's second
                // zone. The ids are read from addressBeans at the same indexes, so the displayed
                // text and the saved ids come from the same entry.
                OptionsPickerView pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        mTvRegion.setText(provinceOptions.get(options1).getPickerViewText() + " "
                                + cityOptions.get(options1).get(options2) + " "
                                + zoneOptions.get(options1).get(options2).get(options3));
                        provinceId = addressBeans.get(options1).getID() + "";
                        cityId = addressBeans.get(options1).getCity().get(options2).getID() + "";
                        zoneId = addressBeans.get(options1).getCity().get(options2).getZone().get(options3).getID() + "";
                    }
                }).setTitleText("城市选择").build();

                pickerView.setPicker(provinceOptions, cityOptions, zoneOptions);
                pickerView.show();
                break;
            case R.id.bt_save:
                saveSurvey("save");
                break;
        }
    }

    /**
     * Called from the dialog with the tapped entry as v. The dialog is closed first, compression
     * and options are set, and then either the camera or the multi-picker is started. Results come
     * back through onActivityResult to takeSuccess, takeFail or takeCancel.
     */
    public void getPhoto(View v) {
        photoDialog.dismiss();
        // Each capture gets a fresh file named by the current time in milliseconds, under a temp
        // folder on external storage. The folder is created when missing so the camera has
        // somewhere to write.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imgUri = Uri.fromFile(file);
        // Images are compressed to about 100 KB (100 * 1024 bytes) and at most 800 pixels. The raw
        // file is kept, and the compressed path is the one uploaded.
        CompressConfig compressConfig = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).enableReserveRaw(true).create();
        //压缩配置
        getTakePhoto().onEnableCompress(compressConfig, false);
        //拍照选项
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        getTakePhoto().setTakePhotoOptions(builder.create());
        // The camera adds one image. onItemClick only opens the dialog while a grid holds fewer
        // than its limit, so one more image stays within it.
        switch (v.getId()) {
            case R.id.tv_photograph:
                //拍照
                getTakePhoto().onPickFromCapture(imgUri);
                break;
            case R.id.tv_album:
                //按剩余张数多选
                switch (photoIndex) {
                    case 0:
                        getTakePhoto().onPickMultiple(3 - roof2003Urls.size());
                        break;
                    case 1:
                        getTakePhoto().onPickMultiple(3 - roof2007Urls.size());
                        break;
                    case 2:
                        getTakePhoto().onPickMultiple(3 - roof2002Urls.size());
                        break;
                    case 3:
                        getTakePhoto().onPickMultiple(3 - roof2008Urls.size());
                        break;
                    case 4:
                        getTakePhoto().onPickMultiple(3 - roof2005Urls.size());
                        break;
                    case 5:
                        getTakePhoto().onPickMultiple(3 - roof2009Urls.size());
                        break;
                    case 6:
                        getTakePhoto().onPickMultiple(3 - roof2010Urls.size());
                        break;
                    case 7:
                        getTakePhoto().onPickMultiple(1);
                        break;
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        switch (radioGroup.getId()) {
            case R.id.rg_eave://是否有屋檐
                haveEave = ((RadioButton) findViewById(i)).getText().toString();
                break;
            case R.id.rg_balcony:
                buildingType = ((RadioButton) findViewById(i)).getText().toString();
                break;
            case R.id.rg_meterparameter:
                meterParameter = ((RadioButton) findViewById(i)).getText().toString();
                break;
            case R.id.rg_roofType:
                roofType = ((RadioButton) findViewById(i)).getText().toString();
                break;
            case R.id.rg_tile://瓦砖类型
                tileType = ((RadioButton) findViewById(i)).getText().toString();
                break;
        }
    }

    @Override
    public void takeCancel() {

    }

    /**
     * Builds a full-width dialog that sits at the bottom of the screen with no window padding. The
     * activity listens to its three entries, and onClick tells them apart by id.
     */
    private void initPhotoDialog() {
        photoDialog = new Dialog(this, R.style.DialogStyleBottom);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog, null);
        Window window = photoDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        window.setWindowAnimations(android.R.style.Animation_Toast);  //添加动画
        window.getDecorView().setPadding(0, 0, 0, 0); //消除边距
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        photoDialog.setContentView(view);
        TextView tvPhotograph = (TextView) view.findViewById(R.id.tv_photograph);
        TextView tvAlbum = (TextView) view.findViewById(R.id.tv_album);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvPhotograph.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeSuccess(TResult result) {
        switch (photoIndex) {
            case 0:
                uploadPhotos(result.getImages(), roof2003Urls, roof2003Ids, "FDR_ROOF_2003");
                adapter1.notifyDataSetChanged();
                break;
            case 1:
                uploadPhotos(result.getImages(), roof2007Urls, roof2007Ids, "FDR_ROOF_2007");
                adapter2.notifyDataSetChanged();
                break;
            case 2:
                uploadPhotos(result.getImages(), roof2002Urls, roof2002Ids, "FDR_ROOF_2002");
                adapter3.notifyDataSetChanged();
                break;
            case 3:
                uploadPhotos(result.getImages(), roof2008Urls, roof2008Ids, "FDR_ROOF_2008");
                adapter4.notifyDataSetChanged();
                break;
            case 4:
                uploadPhotos(result.getImages(), roof2005Urls, roof2005Ids, "FDR_ROOF_2005");
                adapter5.notifyDataSetChanged();
                break;
            case 5:
                uploadPhotos(result.getImages(), roof2009Urls, roof2009Ids, "FDR_ROOF_2009");
                adapter6.notifyDataSetChanged();
                break;
            case 6:
                uploadPhotos(result.getImages(), roof2010Urls, roof2010Ids, "FDR_ROOF_2010");
                adapter7.notifyDataSetChanged();
                break;
            case 7:
                uploadPhotos(result.getImages(), roof3001Urls, roof3001Ids, "FDR_ROOF_3001");
                adapter8.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Sends every image in one multipart request, one "fileName" part each, tagged with the
     * category and recordId. On a "1" reply the returned file ids are appended to photoIds in
     * reply order. On a failed code, a body that does not parse, or a network error, the local
     * paths are removed again.
     */
    private void uploadPhotos(ArrayList<TImage> images, ArrayList<String> photoUrls, ArrayList<String> photoIds, String fileType) {

        String token = (String) SpUtils.get(this, "token", "");

        PostRequest request = OkGo.<String>post("https://api.survey.example/ssis/common/file/upload")
                .params("token", token)
                .params("fileType", fileType)//照片类型
                .params("recordId", recordId + "");

        //分别插入多张图片
        for (TImage image : images) {
            // The local path is added before the server replies, so the grid shows the image at
            // once. Ids are added only when the upload succeeds, and a failed upload takes the
            // local paths out again.
            photoUrls.add(image.getCompressPath());
            request.params("fileName", new File(image.getCompressPath()));
        }
        request.execute(new ResponseCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {

                UploadFinishBean uploadBean = JsonUtils.fromJson(response.body(), UploadFinishBean.class);
                if (uploadBean == null || !uploadBean.getResultCode().equals("1")) {
                    ToastUtils.show(SurveyActivity.this, "图片上传失败");
                    dropPhotos(images, photoUrls);
                    return;
                }
                ToastUtils.show(SurveyActivity.this, "上传成功");

                for (int i = 0; i < uploadBean.getData().getFiles().size(); i++) {
                    photoIds.add(uploadBean.getData().getFiles().get(i).getId());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A toast is shown and the local paths added before the request are removed.
                ToastUtils.show(SurveyActivity.this, "图片上传失败，请检查你的网路");
                dropPhotos(images, photoUrls);
            }
        });
    }

    /**
     * Removes each image's compressed path from photoUrls. lastIndexOf removes the newest copy, so
     * for [a, b, p] with p just added, index 2 is dropped. All eight adapters are notified because
     * this method is not told which grid photoUrls belongs to.
     */
    private void dropPhotos(ArrayList<TImage> images, ArrayList<String> photoUrls) {
        for (TImage image : images) {
            int index = photoUrls.lastIndexOf(image.getCompressPath());
            if (index >= 0) {
                photoUrls.remove(index);
            }
        }
        adapter1.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
        adapter3.notifyDataSetChanged();
        adapter4.notifyDataSetChanged();
        adapter5.notifyDataSetChanged();
        adapter6.notifyDataSetChanged();
        adapter7.notifyDataSetChanged();
        adapter8.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.gv_1:

                if (roof2003Urls.size() >=3) {
                    ToastUtils.show(SurveyActivity.this, "只能上传三张");
                    return;
                }
                photoIndex = 0;
                photoDialog.show();
                break;
            case R.id.gv_2:
                if (roof2007Urls.size() >=3) {
                    ToastUtils.show(SurveyActivity.this, "只能上传三张");
                    return;
                }
                photoIndex = 1;
                photoDialog.show();
                break;
            case R.id.gv_3:
                if (roof2002Urls.size() >=3) {
                    ToastUtils.show(SurveyActivity.this, "只能上传三张");
                    return;
                }
                photoIndex = 2;
                photoDialog.show();
                break;
            case R.id.gv_4:
                if (roof2008Urls.size() >=3) {
                    ToastUtils.show(SurveyActivity.this, "只能上传三张");
                    return;
                }
                photoIndex = 3;
                photoDialog.show();
                break;
            case R.id.gv_5:
                if (roof2005Urls.size() >=3) {
                    ToastUtils.show(SurveyActivity.this, "只能上传三张");
                    return;
                }
                photoIndex = 4;
                photoDialog.show();
                break;
            case R.id.gv_6:
                if (roof2009Urls.size() >=3) {
                    ToastUtils.show(SurveyActivity.this, "只能上传三张");
                    return;
                }
                photoIndex = 5;
                photoDialog.show();
                break;
            case R.id.gv_7:
                if (roof2010Urls.size() >=3) {
                    ToastUtils.show(SurveyActivity.this, "只能上传三张");
                    return;
                }
                photoIndex = 6;
                photoDialog.show();
                break;
            case R.id.gv_8:
                if (roof3001Urls.size() >=1) {
                    ToastUtils.show(SurveyActivity.this, "只能上传一张");
                    return;
                }
                photoIndex = 7;
                photoDialog.show();
                break;
        }
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Created lazily on first use. TakePhotoImpl is wrapped by TakePhotoInvocationHandler
        // bound to this activity, so its calls go through invoke for permission checks.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto keep its pending request state if the activity is recreated while the
        // camera or gallery is open.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards camera and gallery results so TakePhoto can process them and call takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permissions the called TakePhoto method needs. On WAIT the call is remembered
        // so onRequestPermissionsResult can resume it after the user answers.
        PermissionManager.TPermissionType permission = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(permission)) {
            this.invokeParam = invokeParam;
        }
        return permission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the user's answer together with the stored invokeParam back to TakePhoto, which
        // resumes or drops the waiting call.
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults),
                invokeParam, this);
    }
}
