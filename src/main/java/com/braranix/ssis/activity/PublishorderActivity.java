/*
 * Drives an order-publishing screen: it fetches a draft order from the server (or restores it
 * after the screen is recreated), keeps its ids, gatherer price and discount, and writes the ids
 * to SpUtils so the sub-screens it routes to can read them. Those sub-screens write their inputs
 * back under SpUtils keys, and onRestart reads them to refresh each row's status and recompute the
 * price; typing in the install-fee field recomputes the same price. submitOrder checks the inputs
 * in a fixed order, posts them with createOrder, then opens payment and finishes. The stored keys
 * are cleared after a successful submit and when the screen is destroyed without a configuration
 * change.
 */
package com.braranix.ssis.activity;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.braranix.model.ApiResponse;
import com.braranix.model.OrderReduce;
import com.braranix.library_base.common.DecimalFilter;
import com.braranix.library_base.pager.SimpleTextWatcher;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.network.ApiServiceProvider;
import com.braranix.library_base.network.RxHelper;
import com.braranix.library_base.network.ToastErrorCallback;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.view.ItemChooseView;
import com.braranix.navigation.PlatformRouteLoader;
import com.braranix.ssis.R;
import com.braranix.ssis.util.SpUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PublishorderActivity extends AbsActivity {
    /**
     * Mirrors the agreement checkbox; submitOrder refuses to go on while it is false.
     */
    private boolean         agreed;
    private ItemChooseView  designView;
    private ItemChooseView  logisticView;
    private ItemChooseView  extraView;
    private ItemChooseView  requireView;
    private ItemChooseView  clientView;
    private ItemChooseView  systemView;
    private TextView        totalView, payView;
    private TextView        reduceView;
    /**
     * Per-watt install fee taken from the price field; it starts at zero and falls back to zero
     * when the text cannot be parsed, such as when the field is empty.
     */
    BigDecimal              installFee   = BigDecimal.valueOf(0);
    private ArrayList<String> dayOptions = new ArrayList<>();
    /**
     * Always prints two decimals and at least one integer digit, so 12.5 becomes "12.50" and 0
     * becomes "0.00".
     */
    DecimalFormat           priceFormat  = new DecimalFormat("######0.00");
    /**
     * Set only by onRestart, when capacity is nonzero, and by the install-fee watcher; submitOrder
     * sends it and subtracts the discount from it.
     */
    private BigDecimal      servicePrice;
    /**
     * Capacity in kW, read from the "power" key; zero means no design has been chosen yet.
     */
    private BigDecimal      capacity     = BigDecimal.valueOf(0);
    private BigDecimal      gathererPrice= BigDecimal.valueOf(0);
    /**
     * Count read from the "caijiqi" key; each one adds gathererPrice to the total.
     */
    private int             gatherer;
    /**
     * The draft's reduce amount, subtracted from the total to get the amount to pay.
     */
    private BigDecimal      discount     = BigDecimal.valueOf(0);
    private boolean         cementPier;
    private String          orderId;
    private String          itemId;
    private String          roofId;
    private String          customerName;
    private String          customerPhone;
    private String          addressDetail;
    private String          zoneId;
    private String          cityId;
    private String          provinceId;
    private String          arrivalTime;
    private String          logisticsNumber;
    private String          logisticsCompany;
    /**
     * Stays null until a period is picked, which is how submitOrder tells that none was chosen.
     */
    private String          installPeriod;
    private String          serviceRequirement;
    private String          discountHint;
    // The draft order that the server gave this screen; a recreated screen goes on with it.
    private OrderReduce     draft;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_publishorder;
    }

    @Override
    protected void onReload() {
        // The screen stays in the loading state until the draft arrives or an error callback
        // switches it to the error state.
        showLoading();
        addDisposable(ApiServiceProvider.getApiService().getThirdpartyPublishOrderIds()
                .compose(RxHelper.extractData(this, new ToastErrorCallback() {
                    @Override
                    public void onError(String bizCode, String message) {
                        // Both error paths keep the toast from the base callback and then show the
                        // error state, so the user can retry, which runs this method again.
                        super.onError(bizCode, message);
                        showError();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showError();
                    }
                }))
                .subscribe((OrderReduce order) -> {
                    // extractData has already unwrapped the response body, so this receives the
                    // OrderReduce itself.
                    applyOrderInfo(order);
                }));
    }

    private void applyOrderInfo(OrderReduce d) {
        // Used both for a fresh server reply and for a draft restored from the saved Bundle, so
        // the two paths leave the screen in the same state.
        showContent();
        // Keeping the whole object lets onSaveInstanceState hand it to a recreated screen without
        // another request.
        draft = d;
        orderId     = d.orderId;
        itemId      = d.itemId;
        roofId      = d.roofId;
        gathererPrice = d.gathererPrice;
        discount    = d.reduce;
        discountHint= d.reduceComment;
        // 将获取的orderId itemId存储到sp
        SpUtils.put(this, "order", orderId);
        // The sub-screens are opened without these ids, so they read them from these keys.
        SpUtils.put(this, "item", itemId);
        // 将获取的数据采集器价保存到sp
        SpUtils.put(this, "gathererPrice", gathererPrice + "");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initViews runs before any draft is applied so that the view fields exist when onRestart
        // later writes to them.
        setBackTitle("发布订单");
        showDivider();
        setMenuText("服务费标准", v -> PlatformRouteLoader.getRoute().openWebPage(this, "https://app.publisher.example/illustration/serviceFeeRule/index.html"));
        initViews();
        // A recreated screen (e.g. turned) goes on with its draft, which holds its roof, parts and
        // drawings; a new screen asks for a new draft.
        if (savedInstanceState != null && savedInstanceState.getSerializable("draft") != null) {
            // Restoring skips the network call entirely, so the draft keeps the same orderId and
            // itemId the sub-screens have already been using.
            applyOrderInfo((OrderReduce) savedInstanceState.getSerializable("draft"));
        } else {
            onReload();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // If the fetch had not finished, this stores null; initData then finds no draft and
        // fetches a new one.
        outState.putSerializable("draft", draft);
    }

    @Override
    protected void onRestart() {
        // Android calls this only when the screen comes back after being stopped, such as
        // returning from a sub-screen, not on first start, so these fields are refreshed from the
        // stored keys each time the user comes back.
        super.onRestart();
        String capacityStr = (String) SpUtils.get(this, "power", "0");
        // The default "0" parses to zero, which the check further down treats as no design chosen.
        capacity = new BigDecimal(capacityStr);
        serviceRequirement = (String) SpUtils.get(this, "require", "");
        if (StringUtils.isEmpty(serviceRequirement)) {
            requireView.setContent("必填");
        } else {
            requireView.setContent("已填");
        }
        customerName = (String) SpUtils.get(this, "name", "");
        customerPhone = (String) SpUtils.get(this, "phone", "");
        addressDetail = (String) SpUtils.get(this, "detail", "");
        zoneId = (String) SpUtils.get(this, "zoneId", "");
        cityId = (String) SpUtils.get(this, "cityId", "");
        provinceId = (String) SpUtils.get(this, "provinceId", "");
        if (customerName.isEmpty()){
            clientView.setContent("请填写");
        } else {
            clientView.setContent(customerName);
        }
        logisticsNumber = (String) SpUtils.get(this, "logoId", "");
        logisticsCompany = (String) SpUtils.get(this, "company", "");
        arrivalTime = (String) SpUtils.get(this, "date", "");
        if (logisticsCompany.isEmpty()) {
            logisticView.setContent("非必填");
        } else {
            logisticView.setContent("已填");
        }
        cementPier = (boolean) SpUtils.get(this, "dun", false);
        gatherer = (int) SpUtils.get(this, "caijiqi", 0);
        // The sub-screens store "ok" under these keys once filled in; any other value, including
        // the empty default, counts as not filled.
        if ("ok".equals((String) SpUtils.get(this, "parts", ""))) {
            systemView.setContent("已填写");
        } else {
            systemView.setContent("请填写");
        }
        if ("ok".equals((String) SpUtils.get(this, "extra", ""))) {
            extraView.setContent("已填写");
        } else {
            extraView.setContent("非必填");
        }
        // compareTo is used so that a stored value such as "0.0" also counts as zero; equals would
        // treat it as different from 0.
        if (capacity.compareTo(BigDecimal.valueOf(0)) == 0) {
            designView.setContent("请选择");
        } else {
            designView.setContent(capacity + "kW");
            // Capacity in kW times the per-watt fee times 1000, plus gathererPrice per gatherer,
            // plus 200 per kW when cementPier is set. For example, 10 kW at 0.5, 2 gatherers at 30
            // and cementPier set give 5000 + 60 + 2000 = 7060, shown as "¥7060.00".
            servicePrice = capacity.multiply(installFee)
                    .multiply(BigDecimal.valueOf(1000))
                    .add(gathererPrice.multiply(BigDecimal.valueOf(gatherer)))
                    .add(capacity.multiply(BigDecimal.valueOf(cementPier ? 200 : 0)));
            totalView.setText("¥" + priceFormat.format(servicePrice));
            // A compareTo result other than -1 means servicePrice >= discount. When the discount
            // is larger, nothing is left to pay.
            if (servicePrice.compareTo(discount) != -1) {
                // With the 7060 example and a discount of 100, this shows "¥6960.00".
                payView.setText("¥" + priceFormat.format(servicePrice.subtract(discount)));
                if (discount.compareTo(BigDecimal.valueOf(0)) == 1) {
                    reduceView.setText(StringUtils.buildSpannable(
                            discountHint, "优惠" + discount));
                    reduceView.setVisibility(View.VISIBLE);
                }
            } else {
                // For example a total of 50 with a discount of 80 shows "¥0.00" instead of a
                // negative amount.
                payView.setText("¥" + priceFormat.format(BigDecimal.ZERO));
            }
            if (servicePrice.compareTo(BigDecimal.valueOf(0)) == 0) {
                // INVISIBLE keeps the struck-through total's space in the layout, while the
                // discount line is removed completely.
                totalView.setVisibility(View.INVISIBLE);
                reduceView.setVisibility(View.GONE);
            } else {
                totalView.setVisibility(View.VISIBLE);
                if (discount.compareTo(BigDecimal.valueOf(0)) == 1) {
                    reduceView.setText(StringUtils.buildSpannable(
                            discountHint, "优惠" + discount));
                    reduceView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the stored inputs when the screen goes away, including when the user leaves
        // without submitting, but not when it is only recreated (e.g. rotated).
        if (!isChangingConfigurations()) {
            clearStoredInputs();
        }
    }

    // 将sp的值删除掉
    private void clearStoredInputs() {
        // Removes the keys written by this screen and by the sub-screens, including "zone" and the
        // image and idList keys that onRestart never reads, so the next order starts from the
        // empty defaults.
        SpUtils.remove(this, "order");
        SpUtils.remove(this, "item");
        SpUtils.remove(this, "power");
        SpUtils.remove(this, "require");
        SpUtils.remove(this, "name");
        SpUtils.remove(this, "phone");
        SpUtils.remove(this, "zoneId");
        SpUtils.remove(this, "zone");
        SpUtils.remove(this, "detail");
        SpUtils.remove(this, "cityId");
        SpUtils.remove(this, "logoId");
        SpUtils.remove(this, "provinceId");
        SpUtils.remove(this, "company");
        SpUtils.remove(this, "date");
        SpUtils.remove(this, "dun");
        SpUtils.remove(this, "caijiqi");
        SpUtils.remove(this, "parts");
        SpUtils.remove(this, "extra");
        SpUtils.remove(this, "image0");
        SpUtils.remove(this, "image1");
        SpUtils.remove(this, "image2");
        SpUtils.remove(this, "idList0");
        SpUtils.remove(this, "idList1");
        SpUtils.remove(this, "idList2");
        SpUtils.remove(this, "gathererPrice");
    }

    private void initViews() {
        // 设计方案
        designView = (ItemChooseView) findView(R.id.design);
        designView.setOnClickListener(v -> {
            // orderId stays null until the draft has been applied.
            PlatformRouteLoader.getRoute().openDesign(this, orderId);
        });
        // 服务报价
        ItemChooseView priceView = (ItemChooseView) findView(R.id.price);
        priceView.setArrowVisible(false);
        // 工期时间
        findView(R.id.time).setOnClickListener(v -> {
            showPeriodPicker();
        });
        // 服务要求
        requireView = (ItemChooseView) findView(R.id.require);
        requireView.setOnClickListener(v -> {
            PlatformRouteLoader.getRoute().openRequirement(this);
        });
        // 客户信息
        clientView  = (ItemChooseView) findView(R.id.client);
        clientView.setOnClickListener(v-> {
            PlatformRouteLoader.getRoute().openClient(this);
        });
        // 屋顶信息
        findView(R.id.roof).setOnClickListener(v-> {
            PlatformRouteLoader.getRoute().openRoofDetail(this, orderId, itemId, roofId);
        });
        // 系统部件
        systemView = (ItemChooseView) findView(R.id.system);
        systemView.setOnClickListener(v -> {
            PlatformRouteLoader.getRoute().openSystem(this);
        });
        // 物流信息
        logisticView = (ItemChooseView) findView(R.id.logistic);
        logisticView.setOnClickListener(v -> {
            PlatformRouteLoader.getRoute().openLogistic(this);
        });
        // 其他信息
        extraView = (ItemChooseView) findView(R.id.extra);
        extraView.setOnClickListener(v-> {
            PlatformRouteLoader.getRoute().openExtra(this);
        });
        // 用户协议
        findView(R.id.tv_agreement).setOnClickListener(v -> {
            PlatformRouteLoader.getRoute().openWebPage(this, "https://app.publisher.example/service/agreement/html/sendOrder.html");
        });
        // 安装费
        EditText installView = (EditText) findView(R.id.et_price);
        // The length filter caps the text at 12 characters.
        installView.setFilters(new InputFilter[] { new DecimalFilter(), new InputFilter.LengthFilter(12)});
        installView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String price = s.toString();
                try {
                    // Empty or unparsable text throws here, so the catch below resets the fee and
                    // the totals keep their last shown values.
                    installFee = new BigDecimal(price);
                    // Fees below 0.25 only raise a toast here and are still priced; submitOrder is
                    // where they are refused.
                    if (installFee.compareTo(BigDecimal.valueOf(0.25))==-1) {
                        ToastUtils.show(PublishorderActivity.this, "安装费用最少0.25 元/W");
                    }
                    // Same formula as in onRestart, so typing and returning from a sub-screen show
                    // the same numbers.
                    servicePrice = capacity.multiply(installFee)
                            .multiply(BigDecimal.valueOf(1000))
                            .add(gathererPrice.multiply(BigDecimal.valueOf(gatherer)))
                            .add(capacity.multiply(BigDecimal.valueOf(cementPier? 200 : 0)));
                    totalView.setText("¥" + priceFormat.format(servicePrice));
                    // Unlike onRestart, the discount line is updated only in the nonzero-total
                    // branch below.
                    if (servicePrice.compareTo(discount) != -1) {
                        payView.setText("¥" + priceFormat.format(servicePrice.subtract(discount)));
                    } else {
                        payView.setText("¥" + priceFormat.format(BigDecimal.ZERO));
                    }
                    if (servicePrice.compareTo(BigDecimal.valueOf(0)) == 0) {
                        totalView.setVisibility(View.INVISIBLE);
                        reduceView.setVisibility(View.GONE);
                    } else {
                        totalView.setVisibility(View.VISIBLE);
                        if (discount.compareTo(BigDecimal.valueOf(0)) == 1) {
                            reduceView.setText(StringUtils.buildSpannable(
                                    discountHint, "优惠" + String.valueOf(discount)));
                            reduceView.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    // Only the fee is reset; servicePrice and the shown totals are left unchanged.
                    installFee = new BigDecimal(0);
                }
            }
        });
        findView(R.id.bw).setOnClickListener(v-> ToastUtils.show("功能暂未开通"));
        findView(R.id.yw).setOnClickListener(v-> ToastUtils.show("功能暂未开通"));
        // These fields are looked up after the watcher is attached, which works because the
        // watcher only reads them once the text changes.
        totalView   = (TextView) findView(R.id.tv_all);
        payView     = (TextView) findView(R.id.pay);
        reduceView  = (TextView) findView(R.id.reduce);
        // 同意
        ((CheckBox) findView(R.id.checkbox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreed = isChecked;
            }
        });
        // 中间线
        totalView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // 完成
        findView(R.id.tv_confirm).setOnClickListener(v -> submitOrder());
    }

    /**
     * Checks run in order and only the first failure is shown. The fee must be at least 0.25 and
     * below 10, so 9.99 passes and 10 is refused; the zero check comes first so an empty field
     * gets its own message.
     */
    private void submitOrder() {
        if (!agreed) {
            ToastUtils.show("请选择同意！");
        } else if (capacity.compareTo(BigDecimal.valueOf(0)) == 0) {
            ToastUtils.show("请提交电站系统设计信息！");
        } else if (installFee.compareTo(BigDecimal.valueOf(0)) == 0) {
            ToastUtils.show(this, "请输入安装费！");
        } else if (installFee.compareTo(BigDecimal.valueOf(0.25)) == -1) {
            ToastUtils.show(this, "安装费不低于0.25 元/瓦！");
        } else if (installFee.compareTo(BigDecimal.valueOf(10)) != -1) {
            ToastUtils.show(this, "安装费不高于10元/瓦！");
        } else if (installPeriod == null) {
            ToastUtils.show("请选择服务工期");
        } else if (serviceRequirement.length() < 1) {
            ToastUtils.show("请输入服务要求");
        } else if (customerName.length() < 1) {
            ToastUtils.show("请输入客户信息");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("orderId", orderId);
            params.put("itemId", itemId);
            params.put("serviceItem", "AZ");
            params.put("capacity", "" + capacity);
            params.put("serviceRequirement", serviceRequirement);
            params.put("installFee", "" + installFee);
            params.put("serviceFee", servicePrice);
            // Clamped at zero to match the pay amount shown on screen.
            params.put("actualPayMoney", servicePrice.subtract(discount).max(BigDecimal.ZERO));
            params.put("installServiceLimit", installPeriod);
            // cementPier is sent as one of two fixed numbers rather than as the flag itself.
            params.put("cementPier", cementPier ? 0.2 : 0.00);
            params.put("customerName", customerName);
            params.put("customerPhone", customerPhone);
            params.put("addressDetail", addressDetail);
            params.put("provinceId", provinceId);
            params.put("cityId", cityId);
            params.put("zoneId", zoneId);

            // Optional logistics fields are sent only when filled, so the request leaves them out
            // instead of sending empty strings.
            if (!logisticsCompany.equals("")) {
                params.put("logisticsCompany", logisticsCompany);
            }
            if (!logisticsNumber.equals("")) {
                params.put("logisticsNumber", logisticsNumber);
            }
            if (!arrivalTime.equals("")) {
                params.put("arrivalTime", arrivalTime);
            }

            params.put("gatherer", "" + gatherer);

            addDisposable(ApiServiceProvider.getApiService()
                    .createOrder(params)
                    .compose(RxHelper.handleErrors(this, new ToastErrorCallback()))
                    .subscribe((ApiResponse response) -> {

                        ToastUtils.show("保存成功，快去付款吧");
                        // The payment screen gets the same clamped amount that was sent as
                        // actualPayMoney, formatted with two decimals.
                        PlatformRouteLoader.getRoute().openPayment(this, itemId, "发单服务费", priceFormat.format(servicePrice.subtract(discount).max(BigDecimal.ZERO)));
                        finish();
                        // finish does not destroy the screen right away, so the keys are cleared
                        // here as well; onDestroy later removes the same keys again.
                        clearStoredInputs();
                    }));
        }
    }

    private void showPeriodPicker() {
        // Clearing first keeps repeated opens from adding the same days again.
        dayOptions.clear();
        // Offers 7 to 25 days, which is 19 entries.
        for (int i=7; i<26; i++) {
            dayOptions.add(i+"天");
        }

        LinearLayout allView = (LinearLayout) findView(R.id.ll_all);
        InputMethodManager imm = (InputMethodManager) allView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard from the fee field is hidden first so it does not stay open over the
        // picker.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(allView.getApplicationWindowToken(), 0);
        }

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                ((ItemChooseView) findView(R.id.time)).setContent(dayOptions.get(options1));
                // The value sent is the day count: the list starts at 7 days.
                installPeriod = (options1+7)+"";
            }
        }).setTitleText("安装服务工期").build();
        // The picker shows a single column, so only options1 is used when an entry is selected.
        pvOptions.setPicker(dayOptions);
        pvOptions.show();
    }
}
