/*
 * Edits the client's contact details (name, phone, region and detail address) and keeps them in
 * preferences through SpUtils. initData loads a province tree with AddressDataLoader into
 * addressBeans and three index-aligned picker lists, and then initViews fills the fields with
 * previously stored values. Tapping the address opens a three-level picker, and the chosen indices
 * give both the display text and the province, city and zone ids. The save menu checks the fields
 * in order and closes the screen only when all of them pass.
 */
package com.braranix.ssis.activity;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.util.AddressDataLoader;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.AddressBean;

import java.util.ArrayList;

public class PublishclientActivity extends AbsActivity{

    /**
     * Full province tree; onOptionsSelect reads ids from it at the same positions the picker lists
     * use, so its order must match pickerOptions1.
     */
    private ArrayList<AddressBean> addressBeans;
    private ArrayList<AddressBean> pickerOptions1 = new ArrayList<>();
    /**
     * Indexed [province][city]; pickerOptions3 below is indexed [province][city][zone], both in
     * the order of pickerOptions1.
     */
    private ArrayList<ArrayList<String>> pickerOptions2 = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> pickerOptions3 = new ArrayList<>();
    private TextView addressView;
    /**
     * Ids are held as strings; they are empty until a region is picked or restored, and saveClient
     * treats an empty provinceId as no region chosen.
     */
    private String provinceId;
    private String cityId;
    private String zoneId;
    private LinearLayout llAll;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText detailEdit;

    @Override
    protected void onReload() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_publishclient;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setBackTitle("客户信息");
        setMenuIcon(R.drawable.save, view ->saveClient());
        AddressDataLoader loader = new AddressDataLoader();
        addressBeans = loader.loadProvinces(this);
        pickerOptions1 = loader.getProvinceItems();
        pickerOptions2 = loader.getCityItems();
        pickerOptions3 = loader.getZoneItems();
        // Runs last, after the picker data is loaded, and sets the view fields that saveClient and
        // showAddressPicker use.
        initViews();
    }


    private void saveClient(){
        final String name = nameEdit.getText().toString().trim();
        // Checks run name, phone, region, detail in that order, and each value is written once it
        // passes; a later failure therefore leaves earlier values saved, but the screen stays
        // open. A trimmed name of 2 characters passes, while 1 character fails.
        if (name.length()<2){
            ToastUtils.show("请输入姓名");
        }else{
            SpUtils.put(this,"name",name);
            final String phone = phoneEdit.getText().toString().trim();
            // Only the length is checked, so any trimmed text of 11 or more characters is
            // accepted.
            if (phone.length()<11){
                ToastUtils.show("请正确输入手机号");
            }else{
                SpUtils.put(this,"phone",phone);
                // Only provinceId is tested; the city and zone ids are saved as they stand.
                if (StringUtils.isEmpty((CharSequence) provinceId)){
                    ToastUtils.show("请选择地址区域");
                }else{
                    SpUtils.put(this,"zoneId",zoneId);
                    SpUtils.put(this,"cityId",cityId);
                    SpUtils.put(this,"provinceId",provinceId);
                    // The picker's display text is stored under "zone" so initViews can show it
                    // again without rebuilding it from the ids.
                    SpUtils.put(this,"zone",addressView.getText().toString().trim());
                    final String detail = detailEdit.getText().toString().trim();
                    if (detail.length()<1){
                        ToastUtils.show("请输入详细地址");
                    }else{
                        SpUtils.put(this,"detail",detail);
                        // Reached only when all four checks pass.
                        finish();
                    }
                }
            }
        }
    }

    private void initViews() {
        addressView = (TextView) findView(R.id.address);
        llAll = findView(R.id.ll_all);
        addressView.setOnClickListener(view -> showAddressPicker());
        nameEdit = findView(R.id.name);
        phoneEdit = findView(R.id.phone);
        detailEdit = findView(R.id.detail);
        // Every default is an empty string, so on a first visit the fields are blank and
        // provinceId stays empty until a region is picked.
        String nameStr = (String) SpUtils.get(this, "name", "");
        String phoneStr = (String) SpUtils.get(this, "phone", "");
        String detailStr = (String) SpUtils.get(this, "detail", "");
        String zoneStr = (String) SpUtils.get(this, "zone", "");
        zoneId = (String) SpUtils.get(this, "zoneId", "");
        cityId = (String) SpUtils.get(this, "cityId", "");
        provinceId = (String) SpUtils.get(this, "provinceId", "");
        nameEdit.setText(nameStr);
        phoneEdit.setText(phoneStr);
        addressView.setText(zoneStr);
        detailEdit.setText(detailStr);
    }

    private void showAddressPicker(){
        InputMethodManager imm = (InputMethodManager) llAll.getContext().getSystemService(INPUT_METHOD_SERVICE);
        //隐藏软键盘
        if(imm.isActive()){
            imm.hideSoftInputFromWindow(llAll.getApplicationWindowToken(),0);
        }
        OptionsPickerView pvOption = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The same indices address both the string lists and the bean tree; for example,
                // choices (2, 0, 3) take province 2, its first city and that city's fourth zone,
                // joined with spaces for display, and the three ids come from the same positions
                // in addressBeans.
                String text = pickerOptions1.get(options1).getPickerViewText() +
                        " " + pickerOptions2.get(options1).get(options2) +
                        " " + pickerOptions3.get(options1).get(options2).get(options3);
                addressView.setText(text);
                provinceId = addressBeans.get(options1).getID()+"";
                cityId = addressBeans.get(options1).getCity().get(options2).getID()+"";
                zoneId = addressBeans.get(options1).getCity().get(options2).getZone().get(options3).getID()+"";
            }
        })
                .setTitleText("城市选择")
                .build();

        // Passing three linked lists makes the picker cascade, so the second and third wheels show
        // the sublists for the current first and second choices.
        pvOption.setPicker(pickerOptions1, pickerOptions2, pickerOptions3);

        pvOption.show();
    }



}
