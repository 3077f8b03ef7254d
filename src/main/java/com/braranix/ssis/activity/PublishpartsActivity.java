/*
 * Shows the equipment details of a power-station order and, in edit mode, lets the user change
 * them: system supplier, module brand, type and count, inverter brand and count, and
 * distribution-box brand and type. initData picks the mode from the stored "order" preference.
 * Then onReload calls loadParts, which posts the token, order id and item id and hands a
 * successful reply to fillParts. The two type pickers set both a label and the moduleType or
 * distributionBoxType field, and submitParts reads those fields, so a type counts as chosen only
 * after a picker or a loaded reply has set it. After a successful save the activity stores "parts"
 * = "ok" in preferences and closes.
 */
package com.braranix.ssis.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.log.printer.LogPrinter;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.Publishparts;
import com.braranix.ssis.bean.QmrResult;
import com.braranix.ssis.module.login.LoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class PublishpartsActivity extends AbsActivity {

    /**
     * ButterKnife.bind in initData fills these fields, and each id must exist in the layout or
     * binding fails.
     */
    @BindView(R.id.et_capacity)             EditText                            mEtCapacity;
    @BindView(R.id.et_brand1)               EditText                            mEtBrand1;
    @BindView(R.id.tv_type1)                TextView                            mTvType1;
    @BindView(R.id.et_number1)              EditText                            mEtNumber1;
    @BindView(R.id.et_brand2)               EditText                            mEtBrand2;
    @BindView(R.id.et_number2)              EditText                            mEtNumber2;
    @BindView(R.id.et_brand3)               EditText                            mEtBrand3;
    @BindView(R.id.tv_type3)                TextView                            mTvType3;
    @BindView(R.id.bt_commit)               Button                              mBtCommit;

    /**
     * Stays null until a picker choice or a loaded reply sets it; submitParts rejects the form
     * while it is null.
     */
    private String distributionBoxType;
    /**
     * Same rule as distributionBoxType: null blocks submitting until the module picker or a loaded
     * reply sets it.
     */
    private String moduleType;
    /**
     * In edit mode itemId and orderId come from the "item" and "order" preferences, otherwise from
     * the intent extras; loadParts sends both.
     */
    private String itemId;
    private String orderId;
    /**
     * The last parsed load reply; fillParts reads it right after loadParts assigns it.
     */
    private Publishparts parts;
    /**
     * True when no order is stored. It disables the text fields, hides the commit button and makes
     * the pickers and submitIfEditable do nothing.
     */
    private boolean readOnly;
    /**
     * Only loadParts assigns this, and submitParts reuses it, so the save request relies on a load
     * having run first through initData.
     */
    private String token;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_publishparts;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Binding must come first, because the readOnly branch below and fillParts use the bound
        // views.
        ButterKnife.bind(this);
        setBackTitle("电站系统设计");

        Intent intent = getIntent();
        // The empty default stands for "no stored order" and selects read-only mode.
        String order = (String) SpUtils.get(this, "order", "");
        // No order stored in preferences: the parts are only shown, not edited
        if(order.equals("")){
            itemId = intent.getStringExtra("itemId");
            orderId = intent.getStringExtra("orderId");
            readOnly = true;
        }else {
            orderId = order;
            itemId = (String) SpUtils.get(this, "item", "");
            readOnly = false;
            // The save icon exists only in edit mode, and submitIfEditable checks readOnly
            // again before submitting.
            setMenuIcon(R.drawable.save,v -> submitIfEditable());
        }
        // Only the text fields are disabled here; the two type labels stay clickable, and
        // onViewClicked checks readOnly before opening a picker.
        if (readOnly){
            mEtCapacity.setEnabled(false);
            mEtNumber1.setEnabled(false);
            mEtBrand1.setEnabled(false);
            mEtNumber2.setEnabled(false);
            mEtBrand3.setEnabled(false);
            mEtBrand2.setEnabled(false);
            mBtCommit.setVisibility(View.GONE);
        }

        // Runs after the mode is chosen, so orderId and itemId are already set for the request.
        onReload();

    }

    @Override
    protected void onReload() {
        // loadParts performs the load request.
        this.loadParts();
    }

    private void submitIfEditable() {
        if (!readOnly){
            submitParts();
        }
    }

    private void loadParts() {
        // The "error" default marks a missing token. The user is sent to LoginActivity and this
        // screen finishes without sending any request.
        token = (String) SpUtils.get(this, "token", "error");
        if (token.equals("error")){
            ToastUtils.show(this, "请先去登录！");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        OkGo.<String>post("https://api.example/ssis/thirdpartyShow/order/getThirdpartyPublishPowerstationParts")
                .params("token", token)
                .params("orderId", orderId)
                .params("itemId", itemId)
                .execute(new ResponseCallback(this){
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogPrinter.debug(response.body(), new Object[0]);
                        // A body without "resultMsg" is ignored and shows no message. With it,
                        // resultCode "1" fills the form and any other code shows the server's
                        // message.
                        if (response.body().contains("resultMsg")){
                            parts = JsonUtils.fromJson(response.body(), Publishparts.class);
                            if (parts.getResultCode().equals("1")){
                                fillParts();
                            }else {
                                ToastUtils.show(PublishpartsActivity.this, parts.getResultMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.show(PublishpartsActivity.this, "请检查你的网络");
                    }
                });
    }

    private void fillParts() {
        // A reply without data or without a part leaves the form as it is.
        if (parts.getData() == null || parts.getData().getPowerstationPart() == null){
            return;
        }
        Publishparts.DataBean.PowerstationPartBean bean = parts.getData().getPowerstationPart();
        String distributionBoxName = bean.getDistributionBoxName();
        // Each view is set only when the reply has that value, so a missing value leaves the
        // layout default or earlier input in place.
        if (distributionBoxName != null){
            mEtBrand3.setText(distributionBoxName);
        }
        String distributionBoxType1 = bean.getDistributionBoxType();
        if (distributionBoxType1 != null){
            mTvType3.setText(distributionBoxType1);
            // Black text marks a chosen type. Copying the value into distributionBoxType lets a
            // loaded form be submitted without picking the type again.
            mTvType3.setTextColor(getResources().getColor(R.color.text_black));
            distributionBoxType = distributionBoxType1;
        }
        String inverterCount = bean.getInverterCount();
        if (inverterCount != null){
            mEtNumber2.setText(inverterCount);
        }
        String inverterName = bean.getInverterName();
        if (inverterName !=null){
            mEtBrand2.setText(inverterName);
        }
        String moduleName = bean.getModuleName();
        if (moduleName !=null){
            mEtBrand1.setText(moduleName);
        }
        String moduleCount = bean.getModuleCount();
        if (moduleCount !=null){
            mEtNumber1.setText(moduleCount);
        }
        String moduleType1 = bean.getModuleType();
        if (moduleType1 !=null){
            mTvType1.setText(moduleType1);
            mTvType1.setTextColor(getResources().getColor(R.color.text_black));
            moduleType = moduleType1;
        }
        String systemSupplier = bean.getSystemSupplier();
        if (systemSupplier !=null){
            mEtCapacity.setText(systemSupplier);
            // Moves the cursor to the end of the loaded supplier text.
            mEtCapacity.setSelection(systemSupplier.length());
        }
    }

    @OnClick({R.id.tv_type1, R.id.tv_type3, R.id.bt_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_type1:
                // Type pickers open only in edit mode, because the labels themselves are never
                // disabled.
                if (!readOnly) {
                    showModuleTypeDialog();
                }
                break;
            case R.id.tv_type3:
                if (!readOnly) {
                    showDistributionTypeDialog();
                }
                break;
            case R.id.bt_commit:
                // The button is hidden in read-only mode, but this path still goes through the
                // readOnly check.
                submitIfEditable();
                break;
            default:
                break;
        }
    }

    private void submitParts() {
        // Checks run from top to bottom and stop at the first failure with a toast. For example,
        // "A " trims to "A", whose length of 1 fails this two-character minimum.
        String trim = mEtCapacity.getText().toString().trim();
        if (trim.length() < 2){
            ToastUtils.show("请输入系统供应商");
            return;
        }
        String trim1 = mEtBrand1.getText().toString().trim();
        if (trim1.length() < 2){
            ToastUtils.show(this, "请输入组件品牌!");
            return;
        }
        if (moduleType == null){
            ToastUtils.show(this, "请选择组件类型!");
            return;
        }

        // Counts are only checked for being non-empty after trimming; they are not parsed as
        // numbers here.
        String trim2 = mEtNumber1.getText().toString().trim();
        if (trim2.length() == 0){
            ToastUtils.show(this, "请输入组件数量!");
            return;
        }

        String trim3 = mEtBrand2.getText().toString().trim();
        if (trim3.length() < 2) {
            ToastUtils.show(this, "请输入逆变器品牌!");
            return;
        }
        String trim4 = mEtNumber2.getText().toString().trim();
        if (trim4.length() == 0) {
            ToastUtils.show(this, "请输入逆变器数量!");
            return;
        }

        // The box brand has the same two-character minimum, and then the box type must be chosen.
        String trim5 = mEtBrand3.getText().toString().trim();
        if (trim5.length() < 2){
            ToastUtils.show(this, "请输入配电柜品牌!");
            return;
        }
        if (distributionBoxType == null){
            ToastUtils.show(this, "请选择配电柜类型!");
            return;
        }

       // The order id is read from preferences again; submit only runs in edit mode, where
       // initData copied that same value into orderId.
       OkGo.<String>post("https://api.example/ssis/thirdpartyPublish/order/saveThirdpartyPublishPowerstationParts")
               .params("orderId", (String) SpUtils.get(this, "order", ""))
               .params("token", token)
               .params("moduleName", trim1)
               .params("moduleType", moduleType)
               .params("moduleCount", trim2)
               .params("inverterName", trim3)
               .params("inverterCount", trim4)
               .params("systemSupplier", trim)
               .params("distributionBoxName", trim5)
               .params("distributionBoxType", distributionBoxType)
               .execute(new ResponseCallback(this){
                   @Override
                   public void onSuccess(Response<String> response) {
                       if (response.body().contains("resultMsg")){
                           QmrResult result = JsonUtils.fromJson(response.body(), QmrResult.class);
                           if (result.getResultCode().equals("1")){
                               ToastUtils.show(PublishpartsActivity.this, "组件信息上传成功！");
                               // Records in preferences that the parts were saved, before closing
                               // the screen.
                               SpUtils.put(PublishpartsActivity.this, "parts", "ok");
                               finish();
                           }else {
                               ToastUtils.show(PublishpartsActivity.this, result.getResultMsg());
                           }
                       }
                   }

                   @Override
                   public void onError(Response<String> response) {
                       super.onError(response);
                       ToastUtils.show(PublishpartsActivity.this, "请检查你的网络");
                   }
               });
    }

    private void showModuleTypeDialog() {

        // Builds a full-width dialog anchored to the bottom with no decor padding; the
        // distribution picker builds the same setup with its own layout.
        final Dialog dialog = new Dialog(this,R.style.DialogStyleBottom);
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_parts, null);
        Window window=dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp=window.getAttributes();
        lp.width= WindowManager.LayoutParams.MATCH_PARENT;
        lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setContentView(rootView);
        TextView tv_1 = (TextView) rootView.findViewById(R.id.tv_1);
        TextView tv_2 = (TextView) rootView.findViewById(R.id.tv_2);
        TextView tv_cancel = (TextView) rootView.findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // A choice sets the label, its black colour and moduleType together, so the display and
        // the submitted value stay in step.
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvType1.setText("单晶");
                mTvType1.setTextColor(getResources().getColor(R.color.text_black));
                moduleType = "单晶";
                dialog.dismiss();
            }
        });

        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvType1.setText("多晶");
                moduleType = "多晶";
                mTvType1.setTextColor(getResources().getColor(R.color.text_black));
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void showDistributionTypeDialog() {

        final Dialog dialog = new Dialog(this,R.style.DialogStyleBottom);
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_pdg, null);
        Window window=dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp=window.getAttributes();
        lp.width= WindowManager.LayoutParams.MATCH_PARENT;
        lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setContentView(rootView);
        TextView tv_1 = (TextView) rootView.findViewById(R.id.tv_1);
        TextView tv_2 = (TextView) rootView.findViewById(R.id.tv_2);
        TextView tv_cancel = (TextView) rootView.findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The two options write "单相" or "三相" into both mTvType3 and distributionBoxType, which
        // submitParts then sends.
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvType3.setText("单相");
                mTvType3.setTextColor(getResources().getColor(R.color.text_black));
                distributionBoxType = "单相";
                dialog.dismiss();
            }
        });

        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvType3.setText("三相");
                mTvType3.setTextColor(getResources().getColor(R.color.text_black));
                distributionBoxType = "三相";
                dialog.dismiss();
            }
        });

        dialog.show();
    }

}
