/*
 * Builds and submits a publish request for one order picked from the list, and shows the fee as
 * the user types a unit price. The bean comes from the "richManPublish" extra, and tapping a row
 * opens a detail screen with that bean. refreshViews rereads SpUtil values on start and on each
 * restart, so values changed there while another screen was on top show up when this one returns.
 * submitOrder validates the inputs in a fixed order and hands them to the presenter.
 * showPublishResult checks the returned amount and moves on to payment. The SpUtil keys are
 * cleared after a successful result, or when the screen is destroyed for good.
 */
package com.braranix.ssis.module.order.richman;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.braranix.router.Navigator;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.filter.DecimalInputFilter;
import com.braranix.library_base.listener.SimpleTextWatcher;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.widget.ItemChooseView;
import com.braranix.library_domain.response.RichManListBean;
import com.braranix.library_domain.response.PublishPayBean;
import com.braranix.library_domain.response.BaseResponse;
import com.braranix.ssis.R;
import com.braranix.ssis.contract.RichManPublishContract;
import com.braranix.ssis.presenter.RichManPublishOrderPresenter;
import com.braranix.ssis.util.GsonUtil;
import com.braranix.ssis.util.SpUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * @Description: 用于光伏人选择待发布订单右侧制定按钮跳转的页面
 */
public class RichManPublishOrderActivity extends AbsActivity implements RichManPublishContract.PublishOrderView {

    private ItemChooseView clientView;
    private ItemChooseView roofView;
    private ItemChooseView systemView;
    private ItemChooseView requireView;
    private ItemChooseView designView;
    private ItemChooseView logisticView;
    private TextView payView;
    private RichManPublishContract.PublishOrderPresenter presenter;
    private RichManListBean richManBean;
    private String orderId;

    /**
     * The chosen period text, for example "7天". It stays null until a pick is made, and
     * submitOrder refuses to go on while it is null.
     */
    private String workPeriod;
    private ArrayList<String> workPeriodOptions = new ArrayList<>();

    /**
     * Read from SpUtil key "caijiqi" in refreshViews. Each one adds gathererPrice to the fee.
     */
    private int collectorNum;
    /**
     * Read from SpUtil key "dun". When true, the fee adds 200 per kW and the request sends "0.2";
     * otherwise it sends "0".
     */
    private boolean needDun;
    private BigDecimal totalFee;
    private ItemChooseView extraView;

    private boolean agreementChecked;
    /**
     * Per-watt price typed into et_price. It is reset to 0 whenever the text does not parse.
     */
    BigDecimal unitPrice = BigDecimal.valueOf(0);
    /**
     * Always two decimals, for example 2699 becomes "2699.00".
     */
    DecimalFormat priceFormat = new DecimalFormat("######0.00");
    private String serviceRequire;
    private String clientName;
    private String logoId, companyName, scheduleDate;
    private String spareFieldA, spareFieldB, spareFieldC;
    /**
     * capacity is in kW, parsed from the bean's wattage. deduction is never reassigned, so the
     * shown fee equals totalFee.
     */
    private BigDecimal capacity = BigDecimal.valueOf(0), gathererPrice = BigDecimal.valueOf(0), deduction = BigDecimal.valueOf(0);
    private String logoUnused;
    private String clientNameUnused;
    private String serviceKey;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rich_man_publish_order;
    }

    @Override
    protected void handleIntent() {
        super.handleIntent();
        richManBean = getIntent().getParcelableExtra("richManPublish");
    }

    @Override
    protected void requestData() {
        // No server call happens here; this only sets up local state.
        initOrderInfo();
    }

    /**
     * Runs before refreshViews, so gathererPrice is already 199 when the first fee is computed.
     * The order id and price are also stored in SpUtil under "order" and "gathererPrice".
     */
    private void initOrderInfo() {
        showContent();
        if (richManBean != null) {
            orderId = StringUtils.defaultIfEmpty(richManBean.orderId, "");
        }
        gathererPrice = BigDecimal.valueOf(199.0);
        SpUtil.put(this, "order", orderId);
        SpUtil.put(this, "gathererPrice", "199.0");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Order matters: bindViews must find the views before requestData and refreshViews write
        // to them.
        setTitleText("发布订单");
        registerEvents();
        setRightButton("服务费标准", v -> Navigator.getInstance().toWebPage(this, "https://portal.example/illustration/serviceFeeRule/index.html"));
        presenter = new RichManPublishOrderPresenter(this, this, getLifecycleProvider());
        bindViews();
        requestData();
        refreshViews();
    }

    @Override
    public void setPresenter(@NonNull RichManPublishContract.PublishOrderPresenter presenter) {
        this.basePresenter = presenter;
    }

    @Override
    protected void onRestart() {
        // Fires when a screen opened from here is closed, so refreshViews picks up any SpUtil
        // values changed in the meantime.
        super.onRestart();
        refreshViews();
    }

    /**
     * Fee example: capacity 5, unitPrice 0.3, collectorNum 1, needDun true. That gives 5 × 0.3 ×
     * 1000 = 1500, plus 199, plus 5 × 200 = 1000, for 2699, shown as "¥2699.00". On the first call
     * unitPrice is still 0, so only the collector and dun parts count.
     */
    private void refreshViews() {
        if (richManBean != null) {
            clientName = StringUtils.defaultIfEmpty(richManBean.roofMaster, "");
            clientView.setContent(clientName);
            capacity = new BigDecimal(StringUtils.defaultIfEmpty(richManBean.wattage, "0"));
            String roof = StringUtils.defaultIfEmpty(richManBean.roofType, "");
            roofView.setContent(roof);
        }
        serviceRequire = (String) SpUtil.get(this, "require", "");
        // An empty requirement shows the required marker; anything stored shows the filled marker.
        if (StringUtils.isEmpty((CharSequence) serviceRequire)) {
            requireView.setContent("必填");
        } else {
            requireView.setContent("已填写");
        }
        logoId = (String) SpUtil.get(this, "logoId", "");
        companyName = (String) SpUtil.get(this, "company", "");
        scheduleDate = (String) SpUtil.get(this, "date", "");
        logisticView.setContent("已填写");
        needDun = (boolean) SpUtil.get(this, "dun", false);
        collectorNum = (int) SpUtil.get(this, "caijiqi", 0);
        String part = (String) SpUtil.get(this, "parts", "");
        systemView.setContent("已填写");
        String isExtraEncased = (String) SpUtil.get(this, "extra", "");
        if ("ok".equals(isExtraEncased)) {
            extraView.setContent("已填写");
        } else {
            extraView.setContent("非必填");
        }
        // A zero capacity shows the pick prompt and skips the fee, leaving payView as it was.
        if (capacity.compareTo(BigDecimal.ZERO) == 0) {
            designView.setContent("请选择");
        } else {
            designView.setContent(capacity + "kW");
            totalFee = capacity.multiply(unitPrice).multiply(BigDecimal.valueOf(1000)).add(gathererPrice.multiply(BigDecimal.valueOf(collectorNum)))
                    .add(capacity.multiply(BigDecimal.valueOf(needDun ? 200 : 0)));
            // compareTo != -1 means the fee is shown only when totalFee is at least deduction.
            if (totalFee.compareTo(deduction) != -1) {
                String feeText = priceFormat.format(totalFee.subtract(deduction));
                payView.setText("¥" + feeText);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the cached prefs so the next order starts blank; a recreated screen (e.g. rotated)
        // keeps them.
        if (!isChangingConfigurations()) {
            clearCachedPrefs();
        }
    }

    /**
     * The keys read by refreshViews ("require", "logoId", "company", "date", "dun", "caijiqi",
     * "parts", "extra") are all removed, so a later read falls back to its default.
     */
    private void clearCachedPrefs() {
        SpUtil.remove(this, "order");

        SpUtil.remove(this, "item");
        SpUtil.remove(this, "power");

        SpUtil.remove(this, "require");
        SpUtil.remove(this, "name");
        SpUtil.remove(this, "phone");
        SpUtil.remove(this, "zoneId");
        SpUtil.remove(this, "zone");
        SpUtil.remove(this, "detail");
        SpUtil.remove(this, "cityId");
        SpUtil.remove(this, "logoId");
        SpUtil.remove(this, "provinceId");
        SpUtil.remove(this, "company");
        SpUtil.remove(this, "date");
        SpUtil.remove(this, "dun");
        SpUtil.remove(this, "caijiqi");
        SpUtil.remove(this, "parts");

        SpUtil.remove(this, "extra");
        SpUtil.remove(this, "image0");
        SpUtil.remove(this, "image1");
        SpUtil.remove(this, "image2");

        SpUtil.remove(this, "idList0");
        SpUtil.remove(this, "idList1");
        SpUtil.remove(this, "idList2");
        SpUtil.remove(this, "gathererPrice");
    }

    /**
     * Connects each row to its detail screen with the current bean. The price field's watcher
     * recomputes the fee on every edit.
     */
    private void bindViews() {
        designView = findView(R.id.design);
        designView.setOnClickListener(v -> {
            Navigator.getInstance().toRichManPublishDesign(this, richManBean);
        });
        ItemChooseView priceView = findView(R.id.price);
        priceView.setArrowVisible(false);
        findView(R.id.time).setOnClickListener(v -> showDatePicker());
        requireView = findView(R.id.require);
        requireView.setOnClickListener(v -> Navigator.getInstance().toPublishRequire(this));
        clientView = findView(R.id.client);
        clientView.setOnClickListener(v -> Navigator.getInstance().toRichManPublishClient(this, richManBean));
        roofView = findView(R.id.roof);
        findView(R.id.roof).setOnClickListener(v -> Navigator.getInstance().toRichManPublishRoof(this, richManBean));
        systemView = findView(R.id.system);
        systemView.setOnClickListener(v -> Navigator.getInstance().toRichManPublishParts(this, richManBean));
        logisticView = findView(R.id.logistic);
        logisticView.setOnClickListener(v -> Navigator.getInstance().toRichManPublishLogistic(this, richManBean));
        extraView = findView(R.id.extra);
        extraView.setOnClickListener(v -> Navigator.getInstance().toPublishExtra(this));
        findView(R.id.tv_agreement).setOnClickListener(v -> Navigator.getInstance().toWebPage(this, "https://portal.example/service/agreement/html/sendOrder.html"));
        EditText priceEdit = findView(R.id.et_price);
        // DecimalInputFilter runs alongside a cap of 12 characters.
        priceEdit.setFilters(new InputFilter[]{new DecimalInputFilter(), new InputFilter.LengthFilter(12)});
        priceEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String price = s.toString();
                try {
                    // Text that fails to parse, such as an empty field after deleting everything,
                    // lands in the catch and sets unitPrice to 0. The shown fee then stays as it
                    // was.
                    unitPrice = new BigDecimal(price);
                    // Below 0.25 this only warns. The fee is still computed, and submitOrder
                    // rejects the value later.
                    if (unitPrice.compareTo(BigDecimal.valueOf(0.25)) == -1) {
                        ToastUtils.show(RichManPublishOrderActivity.this, "安装费用最少0.25 元/W");
                    }
                    // capacity is in kW, unit price per W
                    totalFee = capacity.multiply(unitPrice).multiply(BigDecimal.valueOf(1000)).add(gathererPrice.multiply(BigDecimal.valueOf(collectorNum))).
                            add(capacity.multiply(BigDecimal.valueOf(needDun ? 200 : 0)));
                    if (totalFee.compareTo(deduction) != -1) {
                        String feeText = priceFormat.format(totalFee.subtract(deduction));
                        payView.setText("¥" + feeText);
                    }
                } catch (Exception e) {
                    unitPrice = new BigDecimal(0);
                }
            }
        });
        // payView is bound after the watcher is attached. The watcher only runs on edits, and by
        // then payView is set.
        payView = findView(R.id.pay);
        CheckBox checkBox = findView(R.id.checkbox);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            agreementChecked = isChecked;
        });
        findView(R.id.tv_confirm).setOnClickListener(v -> submitOrder());
    }

    private void submitOrder() {
        // Stops at the first failed check with a toast, in this order: capacity at least 3 kW,
        // then unit price above 0, at least 0.25 and below 10. Next come a chosen period, a
        // non-empty service requirement, a non-empty client name and a checked agreement. Example:
        // a unit price of exactly 10 fails, because compareTo returns 0, not -1.
        if (capacity.compareTo(BigDecimal.valueOf(3, 0)) < 0) {
            ToastUtils.show("请完善电站系统设计！");
            return;
        }
        if (unitPrice.compareTo(BigDecimal.ZERO) < 1) {
            ToastUtils.show(this, "请填写安装服务费！");
            return;
        }
        if (unitPrice.compareTo(BigDecimal.valueOf(0.25)) == -1) {
            ToastUtils.show(this, "安装费不低于0.25 元/瓦！");
            return;
        }
        if (unitPrice.compareTo(BigDecimal.valueOf(10)) != -1) {
            ToastUtils.show(this, "安装费不高于10元/瓦！");
            return;
        }
        if (workPeriod == null) {
            ToastUtils.show("请选择服务工期");
            return;
        }
        if (serviceRequire.length() < 1) {
            ToastUtils.show("请填写服务要求");
            return;
        }
        if (clientName.length() < 1) {
            ToastUtils.show("请填写客户信息");
            return;
        }
        if (!agreementChecked) {
            ToastUtils.show("请勾选蓝鲸发单协议！");
            return;
        }
        // The period goes without its day suffix, so "7天" becomes "7". needDun is sent as "0.2" or
        // "0", and the collector count as text. The other fields come straight from the bean.
        presenter.publishOrder(richManBean.orderId,richManBean.wattage,unitPrice.toString(),workPeriod.replace("天",""),serviceRequire,richManBean.nuCode,richManBean.nuDate,richManBean.com,richManBean.servermanId,needDun ? "0.2" : "0",richManBean.systemInfoList,String.valueOf(collectorNum));
    }

    /**
     * Rebuilds the options from 7 to 25 days (19 entries) each time and hides the keyboard if it
     * is active. The picker's selection sets both the row text and workPeriod.
     */
    private void showDatePicker() {
        workPeriodOptions.clear();
        for (int i = 7; i < 26; i++) {
            workPeriodOptions.add(i + "天");
        }
        LinearLayout linearLayout = findView(R.id.ll_all);
        InputMethodManager inputManager = (InputMethodManager) linearLayout.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(linearLayout.getApplicationWindowToken(), 0);
        }
        OptionsPickerView pvDatePicker = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
            ItemChooseView timeView = findView(R.id.time);
            timeView.setContent(workPeriodOptions.get(options1));
            workPeriod = workPeriodOptions.get(options1);
        }).setTitleText("安装服务工期").build();
        pvDatePicker.setPicker(workPeriodOptions);
        pvDatePicker.show();
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void showPublishResult(BaseResponse response) {
        // Accepts only non-null data whose payAmount parses and is above zero after rounding to
        // two decimals. For example, "0.004" formats to "0.00" and is rejected. Any parse error
        // shows the same retry toast.
        if (response.data == null) {
            ToastUtils.show("保存失败,请重试");
            return;
        }
        PublishPayBean payBean;
        String feeText;
        try {
            payBean = GsonUtil.fromJson(response.data.toString(), PublishPayBean.class);
            String pay = payBean.payAmount;
            if (StringUtils.isEmpty((CharSequence) pay)) {
                ToastUtils.show("保存失败,请重试");
                return;
            }
            feeText = priceFormat.format(new BigDecimal(pay));
            if (new BigDecimal(feeText).compareTo(BigDecimal.ZERO) < 1) {
                ToastUtils.show("保存失败,请重试");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("保存失败,请重试");
            return;
        }
        Navigator.getInstance().toPay(this, payBean.orderId, "发单服务费", feeText, "fromPublishPay");
        finish();
        // Clears the SpUtil keys right away instead of waiting for onDestroy.
        clearCachedPrefs();
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onComplete() {

    }
}
