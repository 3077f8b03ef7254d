/*
 * Shows and edits a roof survey record for one order item. initData decides from the stored "item"
 * preference whether the form is editable, initAdapters reads the order, item and roof ids from
 * the launching intent and wires nine photo grids, and loadRoofInfo fetches the record and fills
 * text fields, radio groups, checkboxes and photo lists. Radio selections and picker choices are
 * copied into string fields that saveRoof later posts with the text fields, using opt "save" or
 * "submit". Tapping a photo grid records its slot, asks for camera or gallery, and takeSuccess
 * uploads the compressed images to that slot, taking the local paths back out if the upload fails.
 */
package com.braranix.ssis.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.IdRes;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.orhanobut.logger.Logger;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.common.DecimalFilter;
import com.braranix.library_base.util.KeyboardUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.view.datepicker.DialogHelper;
import com.braranix.ssis.R;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.adapter.PhotoGridAdapter2;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.Publishroof;
import com.braranix.ssis.bean.SurveySaveBean;
import com.braranix.ssis.bean.UploadFinishBean;
import com.braranix.ssis.module.login.LoginActivity;
import com.braranix.ssis.widget.GridViewForScrollView;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;

//发布信息-屋顶
public class PublishroofActivity extends AbsActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, com.jph.takephoto.app.TakePhoto.TakeResultListener, com.jph.takephoto.permission.InvokeListener {
    /**
     * Shown when a grid is already full; the limit checks themselves are in onItemClick.
     */
    private static final String uploadLimitMessage = "只能上传三张";
    @BindView(R.id.high)
    TextView mHigh; // 高度
    @BindView(R.id.year)
    TextView mYear;    //年限
    @BindView(R.id.cb2)
    CheckBox mCb2;     // 屋顶罩设置
    @BindView(R.id.cb3)
    CheckBox mCb3;
    @BindView(R.id.cb4)
    CheckBox mCb4;
    @BindView(R.id.cb5)
    CheckBox mCb5;
    @BindView(R.id.cb6)
    CheckBox mCb6;
    @BindView(R.id.cb7)
    CheckBox mCb7;
    @BindView(R.id.bt_save)
    Button mBtSave; //保存
    @BindView(R.id.bt_comfirm)
    Button mBtComfirm;//提交
    @BindView(R.id.ll)
    LinearLayout mLl;
    @BindView(R.id.rg_tile)
    RadioGroup mRgTile;
    @BindView(R.id.rg_balcony)
    RadioGroup mRgBalcony;
    @BindView(R.id.rg_meterparameter)
    RadioGroup mRgMeterparameter;
    @BindView(R.id.rg_roofType)
    RadioGroup mRgRoofType;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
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

    @BindView(R.id.gv_2004)
    GridViewForScrollView mGv2004;

    @BindView(R.id.stratum)
    TextView mStratum;
    @BindView(R.id.orientation)
    TextView mEtOrientation;// 朝向
    @BindView(R.id.et_DC)
    EditText mEtDC;//DC
    @BindView(R.id.et_exchange)
    EditText mEtExchange;//交流电缆
    @BindView(R.id.et_installed)
    EditText mEtInstalled;// 安装组件
    @BindView(R.id.et_deep)
    EditText mEtDeep;//瓦片梁深度
    @BindView(R.id.et_else)
    EditText mEtElse;//备注
    @BindView(R.id.textView3)
    TextView mTextView3;
    @BindView(R.id.gradient)
    EditText mGradient;//屋顶坡度
    @BindView(R.id.orientationDegree)
    EditText mOrientationDegree;//朝向度数
    /**
     * Set in onItemClick before the source dialog opens, then read by pickPhoto and takeSuccess to
     * choose the list, adapter and upload type; indices 0..7 belong to gv_1..gv_8 and index 8 to
     * gv_2004.
     */
    private int selectedPhotoType;   //0-8: 2001 2007 2002 2008 2005 2006 2010 3001 2004
    /**
     * One adapter per photo slot, each built over the url and id lists with the same suffix, so
     * list changes show only after that adapter's notifyDataSetChanged.
     */
    private PhotoGridAdapter2 photoAdapter2001, photoAdapter2007, photoAdapter2002, photoAdapter2008,
            photoAdapter2005, photoAdapter2006, photoAdapter2010, photoAdapter3001, photoAdapter2004;
    /**
     * Per slot, holds server URLs from loadRoofInfo plus local compressed paths from new picks;
     * its size drives both the per-grid limit and the gallery pick count.
     */
    private ArrayList<String> photoUrls2001, photoUrls2007, photoUrls2002, photoUrls2008,
            photoUrls2005, photoUrls2006, photoUrls2010, photoUrls3001, photoUrls2004;
    /**
     * Per slot, holds server file ids: those loaded with the record plus those returned by
     * successful uploads.
     */
    private ArrayList<String> photoIds2001, photoIds2007, photoIds2002, photoIds2008,
            photoIds2005, photoIds2006, photoIds2010, photoIds3001, photoIds2004;
    private com.jph.takephoto.app.TakePhoto takePhoto;
    /**
     * Kept when a permission check answers WAIT, so onRequestPermissionsResult can resume the
     * pending TakePhoto call.
     */
    private com.jph.takephoto.model.InvokeParam invokeParam;
    /**
     * Read from the launching intent in initAdapters and sent by loadRoofInfo, saveRoof and
     * uploadFiles.
     */
    private String roofId, orderId, itemId;
    /**
     * Radio and checkbox choices stored as label text; they start empty, so a save with no
     * selection and no loaded record posts empty strings.
     */
    private String roofType = "", meterParameter = "", roofShelter = "", haveEave = "",
            tileType = "", buildingType = "";
    /**
     * False when the stored "item" preference is empty; it sets adapter mode, whether grid taps
     * open the chooser, and whether inputs are disabled.
     */
    private boolean editable = true;
    private String token;
    /**
     * Shared backing list for all four pickers; each show method clears and refills it and its
     * callback reads from it, so it must not be refilled while a picker is open.
     */
    private ArrayList<String> pickerOptions = new ArrayList<>();

    /**
     * Refetches the record; initData calls it once, after the adapters and lists exist.
     */
    @Override
    protected void onReload() {
        loadRoofInfo();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_publishroof;
    }

    /**
     * Runs setup in a fixed order: bind views, read the edit flag, build lists and adapters, then
     * load. The flag must be known before initAdapters because each adapter receives it at
     * construction.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        showDivider();
        setBackTitle("屋顶信息");
        // A missing preference falls back to "", which makes the screen read-only.
        String item = (String) SpUtils.get(this, "item", "");
        if (item.equals("")) {
            this.editable = false;
        } else {
            this.editable = true;
        }

        // initAdapters must run before onReload, since it sets the ids the request sends and
        // creates the lists the response fills.
        initAdapters();
        onReload();

        //不可编辑状态
        if (!editable) {
            // Locks every input; the picker text views stop opening their pickers too, since a
            // disabled view does not deliver clicks.
            mEtDC.setEnabled(false);
            mEtDeep.setEnabled(false);
            mEtElse.setEnabled(false);
            mEtExchange.setEnabled(false);
            mGradient.setEnabled(false);
            mHigh.setEnabled(false);
            mEtInstalled.setEnabled(false);
            mEtOrientation.setEnabled(false);
            mOrientationDegree.setEnabled(false);
            mStratum.setEnabled(false);
            mYear.setEnabled(false);
            mLl.setEnabled(false);

            // With both buttons hidden there is no way to reach saveRoof in read-only mode.
            mBtComfirm.setVisibility(View.GONE);
            mBtSave.setVisibility(View.GONE);
            // RadioGroup.setEnabled does not pass down to its buttons, hence the per-child helper.
            disableRadioGroup(mRgRoofType);
            disableRadioGroup(mRgBalcony);
            disableRadioGroup(mRgMeterparameter);
            disableRadioGroup(mRgTile);
            // Disabling mLl above does not disable its children, so each checkbox is disabled one
            // by one.
            mCb2.setEnabled(false);
            mCb3.setEnabled(false);
            mCb4.setEnabled(false);
            mCb5.setEnabled(false);
            mCb6.setEnabled(false);
            mCb7.setEnabled(false);
        }

    }

    /**
     * Disables every direct child of the group; unlike checkRadioByText, it needs no cast, so
     * children of any view type work.
     */
    public void disableRadioGroup(RadioGroup radioGroup) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            (radioGroup.getChildAt(i)).setEnabled(false);
        }
    }

    /**
     * Fetches the saved roof record and pushes it into the form; with no stored token it opens
     * login and closes this screen instead of sending anything.
     */
    private void loadRoofInfo() {
        // "error" is the default for a missing token and is checked on the next line.
        token = (String) SpUtils.get(this, "token", "error");
        if (token.equals("error")) {
            ToastUtils.show(this, "请先去登录！");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // The loading state is replaced by showContent or showError in the callback.
        showLoading();
        // Posts the token together with the order, item and roof ids taken from the intent.
        OkGo.<String>post("https://api.roofsurvey.example/ssis/thirdpartyShow/order/getThirdpartyRoofInfo")
                .params("token", token)
                .params("orderId", orderId)
                .params("itemId", itemId)
                .params("roofId", roofId)

                .execute(new ResponseCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.e(response.body());
                        // A body without resultMsg returns before parsing, so neither showContent
                        // nor showError is called for it.
                        if (!response.body().contains("resultMsg")) {
                            return;
                        }
                        showContent();
                        // The parse result may be null; both branches below test it before use.
                        Publishroof roofInfo = JsonUtils.fromJson(response.body(), Publishroof.class);
                        // Fills the form only for resultCode "1" with a data block; a code of "0"
                        // with a message goes to the else branch, and any other outcome changes
                        // nothing.
                        if (roofInfo != null && roofInfo.getData() != null && roofInfo.getResultCode().equals("1")) {
                            // Checking a button fires onCheckedChanged, which copies its label
                            // into roofType; the assignment after it keeps the server value even
                            // when no label matches. The same pairing repeats for the other
                            // groups.
                            checkRadioByText(mRgRoofType, roofInfo.getData().getSsisPublishRoof().getRooftype());
                            roofType = roofInfo.getData().getSsisPublishRoof().getRooftype();
                            // Zero counts as unset and is shown blank so the view falls back to
                            // its hint; for example roofheight 0 shows "" and 12 shows "12". The
                            // same rule applies to the numeric fields below.
                            mHigh.setText((roofInfo.getData().getSsisPublishRoof().getRoofheight() == 0) ? "" : roofInfo.getData().getSsisPublishRoof().getRoofheight() + "");
                            mYear.setText((roofInfo.getData().getSsisPublishRoof().getRoofage() == 0) ? "" : roofInfo.getData().getSsisPublishRoof().getRoofage() + "");
                            mEtOrientation.setText(roofInfo.getData().getSsisPublishRoof().getOrientation());
                            mOrientationDegree.setText((roofInfo.getData().getSsisPublishRoof().getOrientationdegree() == 0) ? "" : roofInfo.getData().getSsisPublishRoof().getOrientationdegree() + "");
                            mStratum.setText((roofInfo.getData().getSsisPublishRoof().getFloornumber() == 0) ? "" : (roofInfo.getData().getSsisPublishRoof().getFloornumber() + ""));
                            checkRadioByText(mRgMeterparameter, roofInfo.getData().getSsisPublishRoof().getMeterparameter());
                            meterParameter = roofInfo.getData().getSsisPublishRoof().getMeterparameter();
                            checkRadioByText(mRgTile, roofInfo.getData().getSsisPublishRoof().getTiletype());
                            tileType = roofInfo.getData().getSsisPublishRoof().getTiletype();
                            // The shelter text is split on commas and each matching checkbox is
                            // checked, reversing the format collectRoofShelter builds.
                            checkBoxesByText(mLl, roofInfo.getData().getSsisPublishRoof().getRoofshelter());
                            roofShelter = roofInfo.getData().getSsisPublishRoof().getRoofshelter();
                            // haveEave is only kept for the next save; no radio group is checked
                            // for it here.
                            haveEave = roofInfo.getData().getSsisPublishRoof().getHaveeave();
                            checkRadioByText(mRgBalcony, roofInfo.getData().getSsisPublishRoof().getBuildingtype());
                            buildingType = roofInfo.getData().getSsisPublishRoof().getBuildingtype();
                            mEtDC.setText((roofInfo.getData().getSsisPublishRoof().getForecastdccablelength() == 0) ? "" : roofInfo.getData().getSsisPublishRoof().getForecastdccablelength() + "");
                            mEtExchange.setText((roofInfo.getData().getSsisPublishRoof().getForecastaccablelength() == 0) ? "" : roofInfo.getData().getSsisPublishRoof().getForecastaccablelength() + "");
                            mEtInstalled.setText((roofInfo.getData().getSsisPublishRoof().getCapacity() == 0) ? "" : roofInfo.getData().getSsisPublishRoof().getCapacity() + "");
                            mEtDeep.setText((roofInfo.getData().getSsisPublishRoof().getTilesecondbeamdepth() == 0) ? "" : roofInfo.getData().getSsisPublishRoof().getTilesecondbeamdepth() + "");
                            mEtElse.setText(roofInfo.getData().getSsisPublishRoof().getRemark());
                            mGradient.setText((roofInfo.getData().getSsisPublishRoof().getGradient() == 0) ? "" : roofInfo.getData().getSsisPublishRoof().getGradient() + "");
                            // Each category appends URL and id at the same index, so loaded
                            // entries line up pairwise before any new upload is added.
                            for (int i = 0; i < roofInfo.getData().getFDR_ROOF_2001().size(); i++) {
                                photoUrls2001.add(roofInfo.getData().getFDR_ROOF_2001().get(i).getOssUrl());
                                photoIds2001.add(roofInfo.getData().getFDR_ROOF_2001().get(i).getId());
                            }
                            for (int i = 0; i < roofInfo.getData().getFDR_ROOF_2007().size(); i++) {
                                photoUrls2007.add(roofInfo.getData().getFDR_ROOF_2007().get(i).getOssUrl());
                                photoIds2007.add(roofInfo.getData().getFDR_ROOF_2007().get(i).getId());
                            }
                            for (int i = 0; i < roofInfo.getData().getFDR_ROOF_2002().size(); i++) {
                                photoUrls2002.add(roofInfo.getData().getFDR_ROOF_2002().get(i).getOssUrl());
                                photoIds2002.add(roofInfo.getData().getFDR_ROOF_2002().get(i).getId());
                            }
                            for (int i = 0; i < roofInfo.getData().getFDR_ROOF_2008().size(); i++) {
                                photoUrls2008.add(roofInfo.getData().getFDR_ROOF_2008().get(i).getOssUrl());
                                photoIds2008.add(roofInfo.getData().getFDR_ROOF_2008().get(i).getId());
                            }

                            for (int i = 0; i < roofInfo.getData().getFDR_ROOF_2005().size(); i++) {
                                photoUrls2005.add(roofInfo.getData().getFDR_ROOF_2005().get(i).getOssUrl());
                                photoIds2005.add(roofInfo.getData().getFDR_ROOF_2005().get(i).getId());
                            }
                            for (int i = 0; i < roofInfo.getData().getFDR_ROOF_2006().size(); i++) {
                                photoUrls2006.add(roofInfo.getData().getFDR_ROOF_2006().get(i).getOssUrl());
                                photoIds2006.add(roofInfo.getData().getFDR_ROOF_2006().get(i).getId());
                            }
                            for (int i = 0; i < roofInfo.getData().getFDR_ROOF_2010().size(); i++) {
                                photoUrls2010.add(roofInfo.getData().getFDR_ROOF_2010().get(i).getOssUrl());
                                photoIds2010.add(roofInfo.getData().getFDR_ROOF_2010().get(i).getId());
                            }
                            for (int i = 0; i < roofInfo.getData().getFDR_ROOF_3001().size(); i++) {
                                photoUrls3001.add(roofInfo.getData().getFDR_ROOF_3001().get(i).getOssUrl());
                                photoIds3001.add(roofInfo.getData().getFDR_ROOF_3001().get(i).getId());
                            }
                            for (int i = 0; i < roofInfo.getData().getFDR_ROOF_2004().size(); i++) {
                                photoUrls2004.add(roofInfo.getData().getFDR_ROOF_2004().get(i).getOssUrl());
                                photoIds2004.add(roofInfo.getData().getFDR_ROOF_2004().get(i).getId());
                            }


                            // All nine grids refresh once, after every list has been filled.
                            photoAdapter2001.notifyDataSetChanged();
                            photoAdapter2007.notifyDataSetChanged();
                            photoAdapter2002.notifyDataSetChanged();
                            photoAdapter2008.notifyDataSetChanged();
                            photoAdapter2005.notifyDataSetChanged();
                            photoAdapter2006.notifyDataSetChanged();
                            photoAdapter2010.notifyDataSetChanged();
                            photoAdapter3001.notifyDataSetChanged();
                            photoAdapter2004.notifyDataSetChanged();



                        } else if (roofInfo != null && roofInfo.getResultMsg() != null && roofInfo.getResultCode().equals("0")) {
                            // Shows the error view together with the server's own message.
                            showError();
                            ToastUtils.show(roofInfo.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The base callback's error handling runs first, then the network message
                        // and the error view.
                        super.onError(response);
                        ToastUtils.show(PublishroofActivity.this, "请检查你的网络");
                        showError();
                    }
                });
    }

    /**
     * Reads the intent ids, registers this activity as the listener for clicks, radio changes and
     * grid taps, and creates the nine list pairs and adapters. The lists are created once here and
     * afterwards only changed in place.
     */
    private void initAdapters() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        roofId = intent.getStringExtra("roofId");
        itemId = intent.getStringExtra("itemId");
        mBtComfirm.setOnClickListener(this);
        mBtSave.setOnClickListener(this);
        mHigh.setOnClickListener(this);
        mYear.setOnClickListener(this);
        mStratum.setOnClickListener(this);
        mEtOrientation.setOnClickListener(this);
        photoUrls2001 = new ArrayList<>();
        photoUrls2007 = new ArrayList<>();
        photoUrls2002 = new ArrayList<>();
        photoUrls2008 = new ArrayList<>();
        photoUrls2005 = new ArrayList<>();
        photoUrls2006 = new ArrayList<>();
        photoUrls2010 = new ArrayList<>();
        photoUrls3001 = new ArrayList<>();
        photoUrls2004 = new ArrayList<>();
        photoIds2001 = new ArrayList<>();
        photoIds2007 = new ArrayList<>();
        photoIds2002 = new ArrayList<>();
        photoIds2008 = new ArrayList<>();
        photoIds2005 = new ArrayList<>();
        photoIds2006 = new ArrayList<>();
        photoIds2010 = new ArrayList<>();
        photoIds3001 = new ArrayList<>();
        photoIds2004 = new ArrayList<>();


        photoAdapter2001 = new PhotoGridAdapter2(this, photoUrls2001, photoIds2001, editable);
        photoAdapter2007 = new PhotoGridAdapter2(this, photoUrls2007, photoIds2007, editable);
        photoAdapter2002 = new PhotoGridAdapter2(this, photoUrls2002, photoIds2002, editable);
        photoAdapter2008 = new PhotoGridAdapter2(this, photoUrls2008, photoIds2008, editable);
        photoAdapter2005 = new PhotoGridAdapter2(this, photoUrls2005, photoIds2005, editable);
        photoAdapter2006 = new PhotoGridAdapter2(this, photoUrls2006, photoIds2006, editable);
        photoAdapter2010 = new PhotoGridAdapter2(this, photoUrls2010, photoIds2010, editable);
        photoAdapter3001 = new PhotoGridAdapter2(this, photoUrls3001, photoIds3001, editable);
        photoAdapter2004 = new PhotoGridAdapter2(this, photoUrls2004, photoIds2004, editable);


        mRgBalcony.setOnCheckedChangeListener(this);
        mRgMeterparameter.setOnCheckedChangeListener(this);
        mRgRoofType.setOnCheckedChangeListener(this);
        mRgTile.setOnCheckedChangeListener(this);
        mGv1.setAdapter(photoAdapter2001);
        mGv2.setAdapter(photoAdapter2007);
        mGv3.setAdapter(photoAdapter2002);
        mGv4.setAdapter(photoAdapter2008);
        mGv5.setAdapter(photoAdapter2005);
        mGv6.setAdapter(photoAdapter2006);
        mGv7.setAdapter(photoAdapter2010);
        mGv8.setAdapter(photoAdapter3001);
        mGv2004.setAdapter(photoAdapter2004);
        mGv1.setOnItemClickListener(this);
        mGv2.setOnItemClickListener(this);
        mGv3.setOnItemClickListener(this);
        mGv4.setOnItemClickListener(this);
        mGv5.setOnItemClickListener(this);
        mGv6.setOnItemClickListener(this);
        mGv7.setOnItemClickListener(this);
        mGv8.setOnItemClickListener(this);
        mGv2004.setOnItemClickListener(this);
        // DecimalFilter plus a five-character cap; for example "123.5" fits and a sixth character
        // is rejected.
        mOrientationDegree.setFilters(new InputFilter[]{new DecimalFilter(), new InputFilter.LengthFilter(5)});
        mGradient.setFilters(new InputFilter[]{new DecimalFilter(), new InputFilter.LengthFilter(5)});
    }

    /**
     * Rebuilds roofShelter from the six checkboxes in fixed order, each label followed by a comma
     * except 其他. For example, with cb2 and cb4 checked the result is "热水器,通风口,", and with nothing
     * checked it is "". String.split drops the trailing empty part, so checkBoxesByText reads this
     * format back.
     */
    private String collectRoofShelter() {
        roofShelter = "";
        if (mCb2.isChecked()) {
            roofShelter = "热水器,";
        }
        if (mCb3.isChecked()) {
            roofShelter = roofShelter + "烟囱,";
        }
        if (mCb4.isChecked()) {
            roofShelter = roofShelter + "通风口,";
        }
        if (mCb5.isChecked()) {
            roofShelter = roofShelter + "高树,";
        }
        if (mCb6.isChecked()) {
            roofShelter = roofShelter + "建筑物,";
        }
        if (mCb7.isChecked()) {
            roofShelter = roofShelter + "其他";
        }
        Logger.e(roofShelter);
        return roofShelter;
    }

    /**
     * Checks every button whose label equals content, so a null or unmatched content checks none.
     * Every child must be a RadioButton or the cast fails.
     */
    private void checkRadioByText(RadioGroup radioGroup, String content) {
        RadioButton radioButton;
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioButton = (RadioButton) radioGroup.getChildAt(i);
            if (radioButton.getText().toString().equals(content)) {
                radioButton.setChecked(true);
            }
        }
    }

    /**
     * Splits content on commas and checks each box whose label equals a part. A null content
     * leaves every box unchecked, and every child of the layout must be a CheckBox.
     */
    private void checkBoxesByText(LinearLayout linearLayout, String content) {
        if (content == null) {
            return;
        }
        CheckBox checkBox;
        String[] split = content.split(",");
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            checkBox = (CheckBox) linearLayout.getChildAt(i);
            for (String tempStr : split) {
                if (checkBox.getText().toString().equals(tempStr)) {
                    checkBox.setChecked(true);
                }
            }
        }
    }

    /**
     * Appends a comma and each child's label to roofShelter; for example, children labelled A and
     * B turn "" into ",A,B". Every child must be a CheckBox.
     */
    private void appendShelterLabels(LinearLayout linearLayout) {
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) linearLayout.getChildAt(i);
            roofShelter += ("," + checkBox.getText().toString());
        }
    }

    /**
     * Posts every form value, with opt telling the server whether to save or submit. On resultCode
     * "1" it closes the screen; otherwise it shows the server's message when one came back.
     */
    private void saveRoof(String opt) {
        appendShelterLabels(mLl);
        OkGo.<String>post("https://api.roofsurvey.example/ssis/thirdpartyPublish/order/saveThirdpartyPublishFdrRoof")
                .params("token", (String) SpUtils.get(this, "token", ""))
                .params("roofId", roofId)//屋顶id
                .params("rooftype", roofType)//屋顶类型
                .params("roofheight", mHigh.getText().toString().trim().equals("请选择") ? "" : mHigh.getText().toString().trim())//屋顶高度
                .params("roofage", mYear.getText().toString().trim().equals("请选择") ? "" : mYear.getText().toString().trim())//屋顶年限
                .params("orientation", mEtOrientation.getText().toString().trim())
                .params("orientationdegree", mOrientationDegree.getText().toString().trim())
                .params("floornumber", mStratum.getText().toString().trim().equals("请选择") ? "" : mStratum.getText().toString().trim())//楼层
                .params("meterparameter", meterParameter)//电表参数
                .params("roofshelter", collectRoofShelter())//屋顶罩
                .params("haveeave", haveEave)//是否有雨檐
                .params("tiletype", tileType)//瓦片类型
                .params("tilesecondbeamdepth", mEtDeep.getText().toString().trim())//第二梁深度
                .params("forecastdccablelength", mEtDC.getText().toString().trim())
                .params("forecastaccablelength", mEtExchange.getText().toString().trim())
                .params("buildingtype", buildingType)
                .params("capacity", mEtInstalled.getText().toString().trim())
                .params("opt", opt)
                .params("orderid", orderId)
                .params("itemid", itemId)
                .params("gradient", mGradient.getText().toString())
                .params("remark", mEtElse.getText().toString().trim())
                .execute(new ResponseCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A null parse result shows nothing and leaves the screen open.
                        SurveySaveBean result = JsonUtils.fromJson(response.body(), SurveySaveBean.class);
                        if (result != null && result.getResultCode().equals("1")) {
                            ToastUtils.show(PublishroofActivity.this, "保存成功");
                            PublishroofActivity.this.finish();
                        } else if (result != null && result.getResultMsg() != null) {
                            ToastUtils.show(PublishroofActivity.this, result.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Only the base callback's error handling runs, and the screen stays open
                        // for another try.
                        super.onError(response);
                    }
                });
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Four text views open pickers and the two buttons save with different opt values; in
        // read-only mode the buttons are hidden and the pickers are disabled.
        switch (v.getId()) {
            case R.id.orientation:
                showOrientationPicker();
                break;
            case R.id.stratum:
                showStratumPicker();
                break;
            case R.id.year:
                showYearPicker();
                break;
            case R.id.high:
                showHeightPicker();
                break;
            case R.id.bt_comfirm:
                saveRoof("submit");
                break;
            case R.id.bt_save:
                saveRoof("save");
                break;
            case R.id.tv_region:
                if (!editable) {
                    return;
                }
                break;
        }
    }

    /**
     * Fills the shared list with six orientation labels and stores the chosen label itself; for
     * example, index 2 sets 南偏西.
     */
    private void showOrientationPicker() {
        pickerOptions.clear();
        pickerOptions.add("正南");
        pickerOptions.add("南偏东");
        pickerOptions.add("南偏西");
        pickerOptions.add("正西");
        pickerOptions.add("正东");
        pickerOptions.add("其他");
        // The keyboard is hidden first so it does not cover the picker.
        KeyboardUtils.hideSoftInput(this);
        OptionsPickerView mPopWindow = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
            mEtOrientation.setText(pickerOptions.get(options1));
        }).setTitleText("选择房屋朝向").build();
        mPopWindow.setPicker(pickerOptions);
        mPopWindow.show();
    }

    /**
     * Offers 1..10 floors but stores only the number; picking index 4 ("5层") sets "5", which
     * saveRoof sends as floornumber.
     */
    private void showStratumPicker() {
        pickerOptions.clear();
        for (int i = 1; i < 11; i++) {
            pickerOptions.add(i + "层");
        }
        KeyboardUtils.hideSoftInput(this);
        OptionsPickerView mPopWindow = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
            mStratum.setText((options1 + 1) + "");
        }).setTitleText("选择房屋层数").build();
        mPopWindow.setPicker(pickerOptions);
        mPopWindow.show();
    }

    /**
     * Offers 1..100 years; the stored text is the index plus one, so index 0 gives "1".
     */
    private void showYearPicker() {
        pickerOptions.clear();
        for (int i = 1; i < 101; i++) {
            pickerOptions.add(i + "年");
        }
        KeyboardUtils.hideSoftInput(this);
        OptionsPickerView mPopWindow = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
            mYear.setText((options1 + 1) + "");
        }).setTitleText("选择房屋建造年限").build();
        mPopWindow.setPicker(pickerOptions);
        mPopWindow.show();
    }

    /**
     * Offers 1..59 meters, because the loop stops before 60; index 58 gives "59".
     */
    private void showHeightPicker() {
        pickerOptions.clear();
        for (int i = 1; i < 60; i++) {
            pickerOptions.add(i + "米");
        }
        KeyboardUtils.hideSoftInput(this);
        OptionsPickerView mPopWindow = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
            mHigh.setText((options1 + 1) + "");
        }).setTitleText("选择房屋高度").build();
        mPopWindow.setPicker(pickerOptions);
        mPopWindow.show();
    }

    /**
     * 封装了图片选择的方法：1 拍照，2 从相册中选择
     *
     * @param typeClick
     */
    public void pickPhoto(int typeClick) {
        // The capture target is a timestamped jpg in a temp folder on external storage; the parent
        // folders are created on first use.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        // Compression targets a max size of 1024 * 100 = 102400 and at most 800 pixels, and keeps
        // the raw file as well.
        com.jph.takephoto.compress.CompressConfig config = new com.jph.takephoto.compress.CompressConfig.Builder()
                .setMaxSize(1024 * 100)
                .setMaxPixel(800)
                .enableReserveRaw(true)
                .create();
        getTakePhoto().onEnableCompress(config, false);
        com.jph.takephoto.model.TakePhotoOptions.Builder builder = new com.jph.takephoto.model.TakePhotoOptions.Builder();
        // Selects the library's own gallery for picking.
        builder.setWithOwnGallery(true);
        com.jph.takephoto.model.TakePhotoOptions options = builder.create();
        getTakePhoto().setTakePhotoOptions(options);
        switch (typeClick) {
            case 1:
                // Camera capture takes one image, whatever room the slot has left.
                getTakePhoto().onPickFromCapture(imageUri);
                break;
            case 2:    // 从相册中选择
                // Gallery picks are capped at the room left in the slot, three minus its current
                // count; a slot holding one photo allows two more.
                switch (selectedPhotoType) { // 0-8: 2001 2007 2002 2008 2005 2006 2010 3001 2004
                    case 0:
                        getTakePhoto().onPickMultiple(3 - photoUrls2001.size());
                        break;
                    case 1:
                        getTakePhoto().onPickMultiple(3 - photoUrls2007.size());
                        break;
                    case 2:
                        getTakePhoto().onPickMultiple(3 - photoUrls2002.size());
                        break;
                    case 3:
                        getTakePhoto().onPickMultiple(3 - photoUrls2008.size());
                        break;
                    case 4:
                        getTakePhoto().onPickMultiple(3 - photoUrls2005.size());
                        break;
                    case 5:
                        getTakePhoto().onPickMultiple(3 - photoUrls2006.size());
                        break;
                    case 6:
                        getTakePhoto().onPickMultiple(3 - photoUrls2010.size());
                        break;
                    case 7:
                        getTakePhoto().onPickMultiple(3 - photoUrls3001.size());
                        break;
                    case 8:
                        getTakePhoto().onPickMultiple(3 - photoUrls2004.size());
                        break;
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Copies the checked button's label into the field for that group and ignores groups
        // without a case. It also runs when loadRoofInfo checks buttons by code.
        switch (group.getId()) {
            case R.id.rg_meterparameter:
                RadioButton radioButton = (RadioButton) findViewById(checkedId);
                meterParameter = radioButton.getText().toString();
                break;
            case R.id.rg_tile:
                RadioButton radioButton1 = (RadioButton) findViewById(checkedId);
                tileType = radioButton1.getText().toString();
                break;
            case R.id.rg_eave:
                RadioButton radioButton2 = (RadioButton) findViewById(checkedId);
                haveEave = radioButton2.getText().toString();
                break;
            case R.id.rg_balcony:
                RadioButton radioButton3 = (RadioButton) findViewById(checkedId);
                buildingType = radioButton3.getText().toString();
                break;
            case R.id.rg_roofType:
                RadioButton radioButton4 = (RadioButton) findViewById(checkedId);
                roofType = radioButton4.getText().toString();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the camera or gallery chooser and passes the chosen type, 1 or 2, to pickPhoto;
     * selectedPhotoType must already be set.
     */
    private void showPhotoSourceDialog() {
        DialogHelper.showSourceChooser(PublishroofActivity.this, (type1, dialog) -> {
            pickPhoto(type1);
        });
    }

    /**
     * Cancel and failure leave every list unchanged, since nothing is added before takeSuccess.
     */
    @Override
    public void takeCancel() {

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeSuccess(TResult result) {
        // Uses the slot chosen in onItemClick to pick the list, ids and FDR_ROOF_ type.
        // uploadFiles adds the local paths before returning, so the notify right after shows the
        // new thumbnails while the upload is still running.
        switch (selectedPhotoType) {
            case 0:
                uploadFiles(result.getImages(), photoUrls2001, photoIds2001, "FDR_ROOF_2001");
                photoAdapter2001.notifyDataSetChanged();
                break;
            case 1:
                uploadFiles(result.getImages(), photoUrls2007, photoIds2007, "FDR_ROOF_2007");
                photoAdapter2007.notifyDataSetChanged();
                break;
            case 2:
                uploadFiles(result.getImages(), photoUrls2002, photoIds2002, "FDR_ROOF_2002");
                photoAdapter2002.notifyDataSetChanged();
                break;
            case 3:
                uploadFiles(result.getImages(), photoUrls2008, photoIds2008, "FDR_ROOF_2008");
                photoAdapter2008.notifyDataSetChanged();
                break;
            case 4:
                uploadFiles(result.getImages(), photoUrls2005, photoIds2005, "FDR_ROOF_2005");
                photoAdapter2005.notifyDataSetChanged();
                break;
            case 5:
                uploadFiles(result.getImages(), photoUrls2006, photoIds2006, "FDR_ROOF_2006");
                photoAdapter2006.notifyDataSetChanged();
                break;
            case 6:
                uploadFiles(result.getImages(), photoUrls2010, photoIds2010, "FDR_ROOF_2010");
                photoAdapter2010.notifyDataSetChanged();
                break;
            case 7:
                uploadFiles(result.getImages(), photoUrls3001, photoIds3001, "FDR_ROOF_3001");
                photoAdapter3001.notifyDataSetChanged();
                break;
            case 8:
                uploadFiles(result.getImages(), photoUrls2004, photoIds2004, "FDR_ROOF_2004");
                photoAdapter2004.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Sends all images in one request, each as a "fileName" part, filed under roofId with the
     * given type. Paths enter list immediately, and ids enter photoId only on resultCode "1", in
     * the order the server returns them; a failed upload takes its paths out again.
     */
    private void uploadFiles(ArrayList<com.jph.takephoto.model.TImage> photo, ArrayList<String> list, ArrayList<String> photoId, String fileType) {
        PostRequest<String> postRequest = OkGo.<String>post("https://api.roofsurvey.example/ssis/common/file/upload")
                .params("token", (String) SpUtils.get(this, "token", ""))
                .params("fileType", fileType)
                .params("recordId", roofId);
        for (com.jph.takephoto.model.TImage image : photo) {
            // Adding the path now shows the image at once and counts it toward the slot limit
            // before the server answers.
            list.add(image.getCompressPath());
            File file = new File(image.getCompressPath());
            postRequest.params("fileName", file);
        }
        postRequest.execute(new ResponseCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                UploadFinishBean result = JsonUtils.fromJson(response.body(), UploadFinishBean.class);
                if (result != null && result.getResultCode().equals("1")) {
                    ToastUtils.show(PublishroofActivity.this, "上传成功");
                    for (int i = 0; i < result.getData().getFiles().size(); i++) {
                        photoId.add(result.getData().getFiles().get(i).getId());
                    }
                } else {
                    ToastUtils.show(PublishroofActivity.this, "图片上传失败");
                    dropLocalPaths(photo, list);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.show(PublishroofActivity.this, "图片上传失败，请检查你的网路");
                dropLocalPaths(photo, list);
            }
        });
    }

    /**
     * Removes each image's compressed path from list (only the first matching entry) and refreshes
     * all nine grids, because this helper is not told which adapter owns the list.
     */
    private void dropLocalPaths(ArrayList<com.jph.takephoto.model.TImage> photo, ArrayList<String> list) {
        for (com.jph.takephoto.model.TImage image : photo) {
            list.remove(image.getCompressPath());
        }
        photoAdapter2001.notifyDataSetChanged();
        photoAdapter2007.notifyDataSetChanged();
        photoAdapter2002.notifyDataSetChanged();
        photoAdapter2008.notifyDataSetChanged();
        photoAdapter2005.notifyDataSetChanged();
        photoAdapter2006.notifyDataSetChanged();
        photoAdapter2010.notifyDataSetChanged();
        photoAdapter3001.notifyDataSetChanged();
        photoAdapter2004.notifyDataSetChanged();
    }

    /**
     * Closes the screen without saving.
     */
    public void goBack() {
        finish();
    }

    /**
     * item点击监听处理图片的添加和展示
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap in an editable grid opens the chooser for that slot unless the slot is full. This
        // handler ignores position, so tapping any cell leads to adding a photo.
        switch (parent.getId()) {
            case R.id.gv_1:
                if (editable) {
                    if (photoUrls2001.size() >= 3) {
                        ToastUtils.show(this, uploadLimitMessage);
                    } else {
                        // The slot must be recorded before the dialog opens, because the later
                        // pick result carries no slot of its own.
                        selectedPhotoType = 0;
                        showPhotoSourceDialog();
                    }
                }
                break;
            case R.id.gv_2:
                if (editable) {
                    if (photoUrls2007.size() >= 3) {
                        ToastUtils.show(this, uploadLimitMessage);
                    } else {
                        selectedPhotoType = 1;
                        showPhotoSourceDialog();
                    }
                }
                break;
            case R.id.gv_2004:
                if (editable) {
                    if (photoUrls2004.size() >= 3) {
                        ToastUtils.show(this, uploadLimitMessage);
                    } else {
                        selectedPhotoType = 8;
                        showPhotoSourceDialog();
                    }
                }
                break;
            case R.id.gv_3:
                if (editable) {
                    if (photoUrls2002.size() >= 3) {
                        ToastUtils.show(this, uploadLimitMessage);
                    } else {
                        selectedPhotoType = 2;
                        showPhotoSourceDialog();
                    }
                }
                break;
            case R.id.gv_4:
                if (editable) {
                    if (photoUrls2008.size() >= 3) {
                        ToastUtils.show(this, uploadLimitMessage);
                    } else {
                        selectedPhotoType = 3;
                        showPhotoSourceDialog();
                    }
                }
                break;
            case R.id.gv_5:
                if (editable) {
                    if (photoUrls2005.size() >= 3) {
                        ToastUtils.show(this, uploadLimitMessage);
                    } else {
                        selectedPhotoType = 4;
                        showPhotoSourceDialog();
                    }
                }
                break;
            case R.id.gv_6:
                if (editable) {
                    if (photoUrls2006.size() >= 3) {
                        ToastUtils.show(this, uploadLimitMessage);
                    } else {
                        selectedPhotoType = 5;
                        showPhotoSourceDialog();
                    }
                }
                break;
            case R.id.gv_7:
                if (editable) {
                    if (photoUrls2010.size() >= 3) {
                        ToastUtils.show(this, uploadLimitMessage);
                    } else {
                        selectedPhotoType = 6;
                        showPhotoSourceDialog();
                    }
                }
                break;
            case R.id.gv_8:
                if (editable) {
                    // The 3001 grid opens the chooser only while its list is empty.
                    if (photoUrls3001.size() >= 1) {
                        ToastUtils.show(this, uploadLimitMessage);
                    } else {
                        selectedPhotoType = 7;
                        showPhotoSourceDialog();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the TakePhoto once, wrapped by TakePhotoInvocationHandler so calls pass through
     * invoke for a permission check before TakePhotoImpl runs them. This activity receives the
     * results as the TakeResultListener.
     */
    public com.jph.takephoto.app.TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (com.jph.takephoto.app.TakePhoto) com.jph.takephoto.permission.TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its own pending state along with the activity's state.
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
    public com.jph.takephoto.permission.PermissionManager.TPermissionType invoke(com.jph.takephoto.model.InvokeParam invokeParam) {
        com.jph.takephoto.permission.PermissionManager.TPermissionType permissionManager = com.jph.takephoto.permission.PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (com.jph.takephoto.permission.PermissionManager.TPermissionType.WAIT.equals(permissionManager)) {
            this.invokeParam = invokeParam;
        }
        return permissionManager;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the permission answer and the kept call back to the library, which then continues
        // the call or reports through this activity.
        com.jph.takephoto.permission.PermissionManager.handlePermissionsResult(this, com.jph.takephoto.permission.PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the annotated views after the base onCreate has run; initData binds them as well.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
