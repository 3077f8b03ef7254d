/*
 * Shows a saved roof survey as a read-only form. It takes a RichManListBean from the launching
 * intent, copies its text fields into the views, and marks radio buttons and check boxes whose
 * labels match the bean's values. It also loads nine image lists, each into its own photo grid.
 * initView fixes the order: views are looked up first, then initAdapters reads the bean and wires
 * each path list to its grid, then fillFromBean fills those lists and refreshes the adapters, and
 * last the inputs are disabled and the confirm button hidden. When the intent carries no bean, the
 * empty view is shown instead.
 */
package com.braranix.ssis.module.order.richman;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.filter.NumberInputFilter;
import com.braranix.library_domain.response.RichManListBean;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.grid.PhotoGridAdapter;
import com.braranix.ssis.widget.GridViewForScrollView;

import java.util.ArrayList;

public class RichManPublishRoofActivity extends AbsActivity {

    /**
     * Passed unchanged to every PhotoGridAdapter, and nothing in this class changes it, so all
     * nine adapters receive false.
     */
    private boolean readOnly = false;
    RadioGroup roofTypeGroup;
    TextView highText;
    TextView yearText;
    TextView orientationText;
    EditText gradientEdit;
    GridViewForScrollView photoGrid1;
    GridViewForScrollView photoGrid2;
    RadioGroup meterGroup;
    GridViewForScrollView photoGrid3;
    GridViewForScrollView photoGrid4;
    CheckBox checkBox2;
    CheckBox checkBox3;
    CheckBox checkBox4;
    CheckBox checkBox5;
    CheckBox checkBox6;
    CheckBox checkBox7;
    GridViewForScrollView roofPhotoGrid;
    RadioGroup tileGroup;
    EditText deepEdit;
    RadioGroup balconyGroup;
    GridViewForScrollView photoGrid6;
    GridViewForScrollView photoGrid7;
    GridViewForScrollView photoGrid2004;
    EditText dcEdit;
    EditText exchangeEdit;
    EditText installedEdit;
    EditText elseEdit;
    GridViewForScrollView photoGrid8;
    Button saveButton;
    Button confirmButton;
    ScrollView scrollView;
    EditText orientationDegreeEdit;
    TextView stratumText;
    LinearLayout checkBoxLayout;
    private RichManListBean richManBean;
    /**
     * Each adapter is built from one path list and one title list and bound to one grid.
     * fillFromBean appends to the path list and then calls notifyDataSetChanged on that adapter;
     * adapter 5 drives roofPhotoGrid (gv_5).
     */
    private PhotoGridAdapter photoAdapter1, photoAdapter2, photoAdapter3, photoAdapter4, photoAdapter5, photoAdapter6, photoAdapter7, photoAdapter8, photoAdapter2004;
    private ArrayList<String> photoPaths1, photoPaths2, photoPaths3, photoPaths4, photoPaths5, photoPaths6, photoPaths7, photoPaths8, photoPaths2004;
    /**
     * Created empty in initAdapters; nothing in this class adds titles to them.
     */
    private ArrayList<String> photoTitles1, photoTitles2, photoTitles3, photoTitles4, photoTitles5, photoTitles6, photoTitles7, photoTitles8, photoTitles2004;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_rich_man_publish_roof;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // findViews must run before initAdapters, which binds adapters and filters to the found
        // views. initAdapters must in turn run before initData, because fillFromBean reads
        // richManBean and the path lists it creates and would fail on null lists.
        findViews();
        initTitleBar();
        setTitleText("屋顶信息");
        initAdapters();
        initData();
        // The inputs are turned off only after the values are filled, so the screen shows the
        // bean's data but takes no edits.
        dcEdit.setEnabled(false);
        deepEdit.setEnabled(false);
        elseEdit.setEnabled(false);
        exchangeEdit.setEnabled(false);
        gradientEdit.setEnabled(false);
        highText.setEnabled(false);
        installedEdit.setEnabled(false);
        orientationText.setEnabled(false);
        stratumText.setEnabled(false);
        yearText.setEnabled(false);
        // Disabling a LinearLayout does not disable its children, so each check box is also
        // disabled one by one below.
        checkBoxLayout.setEnabled(false);
        orientationDegreeEdit.setEnabled(false);
        confirmButton.setVisibility(View.GONE);

        // Radio groups go through disableRadioGroup for the same reason: the group's own enabled
        // state does not reach its buttons.
        disableRadioGroup(roofTypeGroup);
        disableRadioGroup(balconyGroup);
        disableRadioGroup(meterGroup);
        disableRadioGroup(tileGroup);
        checkBox2.setEnabled(false);
        checkBox3.setEnabled(false);
        checkBox4.setEnabled(false);
        checkBox5.setEnabled(false);
        checkBox6.setEnabled (false);
        checkBox7.setEnabled (false);

    }

    private void findViews() {
        roofTypeGroup = (RadioGroup) findView(R.id.rg_roofType);
        highText = (TextView) findView(R.id.high);
        yearText = (TextView) findView(R.id.year);
        orientationText = (TextView) findView(R.id.orientation);
        gradientEdit = (EditText) findView(R.id.gradient);
        stratumText = (TextView) findView(R.id.stratum);
        photoGrid1 = (GridViewForScrollView) findView(R.id.gv_1);
        photoGrid2 = (GridViewForScrollView) findView(R.id.gv_2);
        meterGroup = (RadioGroup) findView(R.id.rg_meterparameter);
        photoGrid3 = (GridViewForScrollView) findView(R.id.gv_3);
        photoGrid4 = (GridViewForScrollView) findView(R.id.gv_4);
        checkBox2 = (CheckBox) findView(R.id.cb2);
        checkBox3 = (CheckBox) findView(R.id.cb3);
        checkBox4 = (CheckBox) findView(R.id.cb4);
        checkBox5 = (CheckBox) findView(R.id.cb5);
        checkBox6 = (CheckBox) findView(R.id.cb6);
        checkBox7 = (CheckBox) findView(R.id.cb7);
        checkBoxLayout = (LinearLayout) findView(R.id.ll);
        roofPhotoGrid = (GridViewForScrollView) findView(R.id.gv_5);
        tileGroup = (RadioGroup) findView(R.id.rg_tile);
        deepEdit = (EditText) findView(R.id.et_deep);
        balconyGroup = (RadioGroup) findView(R.id.rg_balcony);
        photoGrid6 = (GridViewForScrollView) findView(R.id.gv_6);
        photoGrid7 = (GridViewForScrollView) findView(R.id.gv_7);
        photoGrid2004 = (GridViewForScrollView) findView(R.id.gv_2004);
        dcEdit = (EditText) findView(R.id.et_DC);
        exchangeEdit = (EditText) findView(R.id.et_exchange);
        installedEdit = (EditText) findView(R.id.et_installed);
        elseEdit = (EditText) findView(R.id.et_else);
        photoGrid8 = (GridViewForScrollView) findView(R.id.gv_8);
        saveButton = (Button) findView(R.id.bt_save);
        confirmButton = (Button) findView(R.id.bt_comfirm);
        scrollView = (ScrollView) findView(R.id.scrollView);
        orientationDegreeEdit = (EditText) findView(R.id.orientationDegree);
    }

    @Override
    protected void initData() {
        fillFromBean();
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Disables each direct child so none of the buttons can be tapped; views nested deeper than
     * one level are not reached.
     */
    public void disableRadioGroup(RadioGroup radioGroup) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(false);
        }
    }

    private void fillFromBean() {
        if (richManBean != null) {
            // Values are matched against button labels, so a value with no matching label leaves
            // that group with nothing checked.
            checkRadio (roofTypeGroup,richManBean.roofType);
            highText.setText(richManBean.high);
            yearText.setText(richManBean.year);
            orientationText.setText(richManBean.orientation);
            orientationDegreeEdit.setText(richManBean.orientationDegree);
            stratumText.setText(richManBean.stratum);
            checkRadio (meterGroup,richManBean.meterParameter);
            checkRadio (tileGroup,richManBean.tile);
            // A null roofOptions leaves every box unchecked.
            checkCheckBoxes (checkBoxLayout,richManBean.roofOptions);
            checkRadio (balconyGroup,richManBean.balcony);
            dcEdit.setText(richManBean.dc);
            exchangeEdit.setText(richManBean.exchange);
            installedEdit.setText(richManBean.installed);
            deepEdit.setText(richManBean.deep);
            elseEdit.setText(richManBean.otherInfo);
            gradientEdit.setText(richManBean.gradient);
            // Each image list may be null and is then skipped. Otherwise only the ossUrl of every
            // image is appended, in order, to the matching path list; images5 feeds the roof grid.
            if (richManBean.images1 != null) {
                for (int i = 0; i < richManBean.images1.size(); i++) {
                    photoPaths1.add(richManBean.images1.get(i).ossUrl);
                }
            }
            if (richManBean.images2 != null) {
                for (int i = 0; i < richManBean.images2.size(); i++) {
                    photoPaths2.add(richManBean.images2.get(i).ossUrl);
                }
            }
            if (richManBean.images3 != null) {
                for (int i = 0; i < richManBean.images3.size(); i++) {
                    photoPaths3.add(richManBean.images3.get(i).ossUrl);
                }
            }
            if (richManBean.images4 != null) {
                for (int i = 0; i < richManBean.images4.size(); i++) {
                    photoPaths4.add(richManBean.images4.get(i).ossUrl);
                }
            }
            if (richManBean.images5 != null) {
                for (int i = 0; i < richManBean.images5.size(); i++) {
                    photoPaths5.add(richManBean.images5.get(i).ossUrl);
                }
            }
            if (richManBean.images6 != null) {
                for (int i = 0; i < richManBean.images6.size(); i++) {
                    photoPaths6.add(richManBean.images6.get(i).ossUrl);
                }
            }
            if (richManBean.images7 != null) {
                for (int i = 0; i < richManBean.images7.size(); i++) {
                    photoPaths7.add(richManBean.images7.get(i).ossUrl);
                }
            }
            if (richManBean.images8 != null) {
                for (int i = 0; i < richManBean.images8.size(); i++) {
                    photoPaths8.add(richManBean.images8.get(i).ossUrl);
                }
            }
            if (richManBean.images2004 != null) {
                for (int i = 0; i < richManBean.images2004.size(); i++) {
                    photoPaths2004.add(richManBean.images2004.get(i).ossUrl);
                }
            }
            // Each adapter is refreshed after all lists are filled, so every grid redraws with its
            // images.
            photoAdapter1.notifyDataSetChanged();
            photoAdapter2.notifyDataSetChanged();
            photoAdapter3.notifyDataSetChanged();
            photoAdapter4.notifyDataSetChanged();
            photoAdapter5.notifyDataSetChanged();
            photoAdapter6.notifyDataSetChanged();
            photoAdapter7.notifyDataSetChanged();
            photoAdapter8.notifyDataSetChanged();
            photoAdapter2004.notifyDataSetChanged();

        } else {
            // Reached when the intent had no "richManPublish" extra, so there is nothing to fill.
            showEmptyView();
        }

    }
    private void initAdapters() {
        // Reads the bean that fillFromBean later renders; it is null when the intent lacks this
        // extra.
        richManBean = getIntent().getParcelableExtra("richManPublish");
        photoPaths1 = new ArrayList<>();
        photoPaths2 = new ArrayList<>();
        photoPaths3 = new ArrayList<>();
        photoPaths4 = new ArrayList<>();
        photoPaths5 = new ArrayList<>();
        photoPaths6 = new ArrayList<>();
        photoPaths7 = new ArrayList<>();
        photoPaths8 = new ArrayList<>();
        photoPaths2004 = new ArrayList<>();
        photoTitles1 = new ArrayList<>();
        photoTitles2 = new ArrayList<>();
        photoTitles3 = new ArrayList<>();
        photoTitles4 = new ArrayList<>();
        photoTitles5 = new ArrayList<>();
        photoTitles6 = new ArrayList<>();
        photoTitles7 = new ArrayList<>();
        photoTitles8 = new ArrayList<>();
        photoTitles2004 = new ArrayList<>();
        // The same list objects kept in the fields are given to the adapters, and fillFromBean
        // adds to those fields before notifying each adapter.
        photoAdapter1 = new PhotoGridAdapter(this, photoPaths1, photoTitles1, readOnly);
        photoAdapter2 = new PhotoGridAdapter(this, photoPaths2, photoTitles2, readOnly);
        photoAdapter3 = new PhotoGridAdapter(this, photoPaths3, photoTitles3, readOnly);
        photoAdapter4 = new PhotoGridAdapter(this, photoPaths4, photoTitles4, readOnly);
        photoAdapter5 = new PhotoGridAdapter(this, photoPaths5, photoTitles5, readOnly);
        photoAdapter6 = new PhotoGridAdapter(this, photoPaths6, photoTitles6, readOnly);
        photoAdapter7 = new PhotoGridAdapter(this, photoPaths7, photoTitles7, readOnly);
        photoAdapter8 = new PhotoGridAdapter(this, photoPaths8, photoTitles8, readOnly);
        photoAdapter2004 = new PhotoGridAdapter(this, photoPaths2004, photoTitles2004, readOnly);
        photoGrid1.setAdapter(photoAdapter1);
        photoGrid2.setAdapter(photoAdapter2);
        photoGrid3.setAdapter(photoAdapter3);
        photoGrid4.setAdapter(photoAdapter4);
        roofPhotoGrid.setAdapter(photoAdapter5);
        photoGrid6.setAdapter(photoAdapter6);
        photoGrid7.setAdapter(photoAdapter7);
        photoGrid8.setAdapter(photoAdapter8);
        photoGrid2004.setAdapter(photoAdapter2004);
        // The filters are set before fillFromBean, so the bean's orientationDegree and gradient
        // text also pass through them when set. LengthFilter(5) caps each result at 5 characters;
        // for instance, a 7-character value keeps only its first 5.
        orientationDegreeEdit.setFilters(new InputFilter[]{new NumberInputFilter(), new InputFilter.LengthFilter(5)});
        gradientEdit.setFilters(new InputFilter[]{new NumberInputFilter(), new InputFilter.LengthFilter(5)});

    }
    // Checks the radio button whose label matches; "other" maps to the localized label
    private void checkRadio (RadioGroup radioGroup,String target){
        if ("other".equals(target)) {
            target = "其他";
        }
        // Every child is cast to RadioButton, so the group must hold only radio buttons. If
        // several labels match, the group keeps only the last one checked, and a null target
        // matches none.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            if (radioButton.getText().toString().equals(target)) {
                radioButton.setChecked(true);
            }
        }
    }
    // Checks every box whose label appears in the comma-separated list
    private void checkCheckBoxes(LinearLayout linearLayout, String target){
        // Returning early avoids calling split on null, which would throw.
        if (target == null) {
            return;
        }
        // Entries are compared exactly, with no trimming. "a,b" gives a and b, but "a, b" gives "
        // b", which matches no box.
        String[] targets = target.split(",");
        // Because of the break, only the first "other" entry is swapped for the localized label;
        // that one swap is enough to check the box for it.
        for (int i = 0; i <targets.length; i++) {
            if ("other".equals(targets[i])) {
                targets[i] = "其他";
                break;
            }
        }
        // Each child of the layout is cast to CheckBox, so it must contain only check boxes. A box
        // is checked when its label equals any entry, and boxes with no match keep their current
        // state.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) linearLayout.getChildAt(i);
            for (String literal:targets)
            {   if (checkBox.getText().toString().equals(literal)) {
                checkBox.setChecked(true);
            }
            }

        }
    }
    }
