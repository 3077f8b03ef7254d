/*
 * Collects the inputs of a photovoltaic installation order, prices them live and submits them
 * through the presenter. A new order asks the presenter for a template and binds it in
 * bindOrderInfo. Edit mode loads an existing order, binds it to the screen and copies its fields
 * into SpUtil. Rows open other screens through Navigator; on return, onRestart rereads the shared
 * SpUtil keys into fields and row captions and then calls refreshPrice. clearSavedData wipes those
 * keys on creation and on destruction so values from an earlier order are not read back.
 */
package com.braranix.ssis.module.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.filter.PriceInputFilter;
import com.braranix.library_base.listener.SimpleTextWatcher;
import com.braranix.library_base.util.ScreenUtil;
import com.braranix.library_base.util.StringUtil;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.widget.ItemChooseView;
import com.braranix.library_base.widget.dialog.OptionDialog;
import com.braranix.library_domain.response.CouponResponse;
import com.braranix.library_domain.response.OrderDetailResponse;
import com.braranix.library_domain.response.OrderInitResponse;
import com.braranix.library_domain.response.PublishOrderResponse;
import com.braranix.router.Navigator;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.coupon.CouponAdapter;
import com.braranix.ssis.bean.FeeDetailBean;
import com.braranix.ssis.contract.PublishOrderContract;
import com.braranix.ssis.presenter.PublishOrderPresenter;
import com.braranix.ssis.util.SpUtil;
import com.braranix.ssis.widget.CouponPopup;
import com.braranix.ssis.widget.FeeDetailPopup;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the view side of PublishOrderContract; presenter results arrive in onOrderInfoLoaded,
 * onOrderDetailLoaded, onLoadFailed and the onPublish callbacks.
 */
public class PublishOrderActivity extends AbsActivity implements PublishOrderContract.IView {
    private static final String H5_URL_SERVICE_RULE = "https://app.example/illustration/serviceFeeRule/index.html";
    private static final String H5_URL_AGREEMENT = "https://app.example/service/agreement/html/sendOrder.html";
    /**
     * Service-period options for the picker, rebuilt on each showDatePicker call; the picked text,
     * such as "7天", is kept in serviceDays.
     */
    private ArrayList<String> dayList = new ArrayList<>();

    /**
     * Install fee per watt as typed into priceEdit; every total multiplies it by power and by
     * 1000, so power is handled as kilowatts.
     */
    BigDecimal installFee = BigDecimal.valueOf(0);
    /**
     * Formats amounts with two decimals and at least one integer digit, e.g. 3140 becomes
     * "3140.00" and 0.5 becomes "0.50".
     */
    DecimalFormat priceFormat = new DecimalFormat("######0.00");
    /**
     * Reused for the struck-through original price; refreshPrice clears it before each rebuild so
     * the text does not pile up.
     */
    SpannableStringBuilder originalPriceText = new SpannableStringBuilder();
    /**
     * Rows for the fee breakdown popup, cleared and refilled each time it opens.
     */
    List<FeeDetailBean> feeDetails = new ArrayList<>();

    private EditText priceEdit;
    private TextView originalPriceView, publishButton;
    /**
     * editMode comes from the intent and decides between loading an existing order and starting a
     * new one; agreed mirrors the agreement checkbox and gates submitOrder.
     */
    private boolean editMode, agreed;
    private String orderId, itemId, areaId;
    private PublishOrderContract.IPresenter presenter;

    // ***********************************************************************//
    // 光伏设计参数
    private BigDecimal power = BigDecimal.valueOf(0); //额定功率
    /**
     * While checked, the total gains power × cementFeePerW × 1000.
     */
    private SwitchCompat cementSwitch;    //水泥墩Switch
    private TextView collectorPriceView; //采集器价格控件
    private BigDecimal collectorPrice = BigDecimal.valueOf(0); //采集器单价
    private TextView minusButton, collectorNumberView, addButton;
    /**
     * Also shown in collectorNumberView; the minus and add buttons read the count back from that
     * text before changing it.
     */
    private int collectorCount; //采集器个数
    /**
     * Fixed amount taken off after the coupon discount; set from the loaded order or template.
     */
    private BigDecimal reduceAmount = BigDecimal.valueOf(0);//发单立减

    private BigDecimal cementFeePerW = BigDecimal.ZERO;             //水泥墩单价/W
    /**
     * Null until the first refreshPrice; read by the coupon threshold check, the breakdown
     * discount row and submitOrder.
     */
    private BigDecimal totalFee;                                    //总费用
    private List<CouponResponse> coupons;
    /**
     * For a type "1" coupon the discount is totalFee × (1 − couponValue × 0.1); for type "0"
     * couponValue itself is subtracted.
     */
    private BigDecimal couponValue;                                 //优惠券优惠
    private String couponType;                                      //0:抵价券    1：折扣券
    private boolean cementChecked;                                   //是否选择水泥墩
    private int selectedCouponPos;                                  //已选优惠券下标
    private ItemChooseView timeView, couponView, requireView, clientView, systemView, logisticView, designView;
    private TextView reduceContentView;
    /**
     * Popup listing the coupons; its item clicks drive the selection logic set up in initListener.
     */
    private CouponPopup couponAdapter;
    private String couponId;                                        //已选优惠券Id
    private FeeDetailPopup feeDetailPopup;
    private ImageView feeDetailIcon;
    private View maskView;
    /**
     * Filled by onRestart from SpUtil or by onOrderDetailLoaded from the loaded order; submitOrder
     * sends them to the presenter.
     */
    private String serviceDays, require, name, phone, zoneId, detail, cityId, logoId, company, date,provinceId;
    // ***********************************************************************//

    @Override
    protected void initIntentData() {
        // Without an "editMode" extra the flag is false and the screen starts a new order.
        super.initIntentData();
        orderId = getIntent().getStringExtra("orderId");
        itemId = getIntent().getStringExtra("itemId");
        editMode = getIntent().getBooleanExtra("editMode", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publishorder;
    }

    /**
     * Shows the loading page, then asks the presenter for the existing order (edit mode, using the
     * intent's ids) or a new-order template; the result arrives in onOrderDetailLoaded or
     * onOrderInfoLoaded.
     */
    @Override
    protected void loadData() {
        showLoadingPage();
        if (editMode) {
            presenter.loadOrderDetail(orderId, itemId);
        } else {
            presenter.initOrder();
        }
    }

    /**
     * The presenter must exist before loadData runs, and views must be bound before any callback
     * touches them. clearSavedData runs before loading so keys left by an earlier order are not
     * picked up by onRestart.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter = new PublishOrderPresenter(this, getLifecycleProvider(), this);
        setTitleText("发布订单");
        showBackButton();
        setRightText("服务费标准", v -> {
            Navigator.getInstance().openWebPage(this,H5_URL_SERVICE_RULE);
        });
        initViews();

        clearSavedData();
        loadData();
    }

    /**
     * Looks up each widget the class changes later and creates the coupon and fee-detail popups;
     * the listeners and callbacks assume these are non-null.
     */
    private void initViews() {
        designView = (ItemChooseView) findView(R.id.icv_design_publish_order);
        requireView = (ItemChooseView) findView(R.id.icv_require_publish_order);
        clientView = (ItemChooseView) findView(R.id.icv_client_publish_order);
        systemView = (ItemChooseView) findView(R.id.icv_system_publish_order);
        logisticView = (ItemChooseView) findView(R.id.icv_logistic_publish_order);
        priceEdit = (EditText) findView(R.id.et_price_publish_order);
        originalPriceView = (TextView) findView(R.id.tv_insure_original_price_publish_order);
        publishButton = (TextView) findView(R.id.tv_confirm_publish_order);
        cementSwitch = (SwitchCompat) findView(R.id.switch_cement);
        collectorPriceView = (TextView) findView(R.id.tv_collector_price);
        minusButton = (TextView) findView(R.id.tv_minus_publish_order);
        collectorNumberView = (TextView) findView(R.id.tv_collector_number_publish_order);
        addButton = (TextView) findView(R.id.tv_add_publish_order);
        couponView = (ItemChooseView) findView(R.id.icv_coupon_publish_order);
        feeDetailIcon = (ImageView) findView(R.id.iv_show_fee_detail_publish_order);
        maskView = findView(R.id.fl_mask);
        timeView = (ItemChooseView) findView(R.id.icv_time_publish_order);
        reduceContentView = (TextView) findView(R.id.tv_reduce_content);
        originalPriceView.setText(R.string.publishOrderInitOriginalFee);
        publishButton.setText(R.string.immediatelyPublish);

        couponAdapter = new CouponPopup(this);

        feeDetailPopup = new FeeDetailPopup(this);
    }

    /**
     * Wires the controls; each input that changes the price clears the coupon before recomputing,
     * so a coupon chosen against an older total is dropped.
     */
    @Override
    protected void initListener() {
        findView(R.id.tv_confirm_publish_order).setOnClickListener(v -> submitOrder());

        findView(R.id.rl_grid_connect_publish_order).setOnClickListener(v -> ToastUtils.show("功能暂未开通"));
        findView(R.id.rl_operation_and_maintenance_publish_order).setOnClickListener(v -> ToastUtils.show("功能暂未开通"));

        designView.setOnClickListener(v -> Navigator.getInstance().toSystemDesign(this, orderId));
        findView(R.id.icv_time_publish_order).setOnClickListener(v -> showDatePicker());
        requireView.setOnClickListener(v -> Navigator.getInstance().toServiceRequire(this));
        clientView.setOnClickListener(v -> Navigator.getInstance().toClientInfo(this));
        findView(R.id.icv_roof_publish_order).setOnClickListener(v -> Navigator.getInstance().toRoofInfo(this, orderId, itemId, areaId, true));
        systemView.setOnClickListener(v -> Navigator.getInstance().toSystemParts(this, orderId, itemId, true));
        logisticView.setOnClickListener(v -> Navigator.getInstance().toLogistics(this));
        findView(R.id.tv_agreement_publish_order).setOnClickListener(v -> Navigator.getInstance()
                .openWebPage(this,H5_URL_AGREEMENT));

        // PriceInputFilter restricts what can be typed, and the length is capped at 12 characters.
        priceEdit.setFilters(new InputFilter[]{new PriceInputFilter(),
                new InputFilter.LengthFilter(12)});

        priceEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Text that does not parse, such as an empty field, sets the fee to zero and
                // clears the coupon; that branch does not call refreshPrice.
                String originalFee = s.toString();
                try {
                    installFee = new BigDecimal(originalFee);
                    resetCoupon();
                    refreshPrice();
                } catch (Exception ignored) {
                    installFee = new BigDecimal(0);
                    resetCoupon();
                }
            }

        });

        ((CheckBox) findView(R.id.checkbox)).setOnCheckedChangeListener(
                (buttonView, isChecked) -> agreed = isChecked);

        // Lowers the collector count, never below zero. The button disables itself when the shown
        // count is 1 or less before the click: from 1 it goes to 0 and turns off, from 0 it stays
        // at 0.
        minusButton.setOnClickListener(v -> {
            int count = StringUtil.toInt(collectorNumberView.getText().toString(), 0);
            if (count <= 1)
                minusButton.setEnabled(false);
            if (count > 0) {
                collectorNumberView.setText(String.valueOf(--count));
            }
            collectorCount = count;
            resetCoupon();
            refreshPrice();
        });

        // Increments from the shown count and re-enables minus, since the count is now at least 1.
        addButton.setOnClickListener(v -> {
            int count = StringUtil.toInt(collectorNumberView.getText().toString(), 0);
            collectorNumberView.setText(String.valueOf(++count));
            minusButton.setEnabled(true);
            collectorCount = count;
            resetCoupon();
            refreshPrice();
        });

        cementSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            cementChecked = isChecked;
            resetCoupon();
            refreshPrice();
        });

        // A click on the already selected coupon clears it. Otherwise a coupon with threshold type
        // "0" applies at once, and any other threshold type needs totalFee to reach the threshold.
        // The previously selected coupon is unmarked before the new one is marked, so at most one
        // stays selected.
        couponAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (adapter instanceof CouponAdapter) {
                CouponAdapter couponAdapter = (CouponAdapter) adapter;
                CouponResponse coupon = (CouponResponse) couponAdapter.getItem(position);
                if (coupon == null) {
                    return;
                }
                // resetCoupon puts selectedCouponPos back to 0, so a click at position 0 with
                // nothing selected fails the isSelected test and takes the normal path.
                if (coupon.isSelected() && (position == selectedCouponPos)) { //取消优惠券已选状态的Coupon
                    resetCoupon();
                    refreshPrice();
                    coupon.setSelected(false);
                    adapter.notifyItemChanged(position);
                    return;
                }
                if ("0".equals(coupon.getThresholdType())) {
                    couponValue = coupon.getValue();
                    couponType = coupon.getType();
                } else {
                    // Example: a threshold of 3000 with totalFee 2800 only shows the threshold
                    // toast and changes nothing.
                    if (totalFee.compareTo(coupon.getThreshold()) < 0) { //未满足使用门槛
                        ToastUtils.show("满" + coupon.getThreshold() + "可用");
                        return;
                    } else {
                        couponValue = coupon.getValue();
                        couponType = coupon.getType();
                    }
                }
                // With nothing chosen selectedCouponPos is 0, so this unmarks item 0, which leaves
                // it unselected.
                if (selectedCouponPos < adapter.getItemCount()) { //取消已选优惠券
                    CouponResponse selectedCoupon = (CouponResponse) couponAdapter
                            .getItem(selectedCouponPos);
                    if (selectedCoupon != null) {
                        selectedCoupon.setSelected(false);
                        adapter.notifyItemChanged(selectedCouponPos);
                    }
                }
                coupon.setSelected(true); //选中优惠券
                adapter.notifyItemChanged(position);
                couponView.setContent(String.valueOf(coupon.getName()));
                // Kept so the breakdown can name the coupon and a second click on the same item
                // can be detected.
                selectedCouponPos = position;
                couponId = coupon.getId();
                refreshPrice();
            }
        });
        // Closing the breakdown makes the mask transparent again and flips the arrow icon back.
        feeDetailPopup.setOnCloseListener(() -> {
            maskView.setBackgroundColor(ContextCompat.getColor(PublishOrderActivity.this,
                    R.color.transparent));
            feeDetailIcon.setImageResource(R.drawable.icon_pull_up);
        });

        // Opens the fee breakdown. The total is recomputed with the same formula as refreshPrice;
        // at zero or below, a toast names the first missing input (power under 3 or no install
        // fee) and nothing opens.
        findView(R.id.ll_insure_fee_detail_publish_order).setOnClickListener(v -> {
            // Example: power 5, install fee 0.5, two collectors at 300 and cement at 0.1 checked
            // give 5×0.5×1000 + 2×300 + 5×0.1×1000 = 2500 + 600 + 500 = 3600.
            BigDecimal totalPrice = power.multiply(installFee)
                    .multiply(BigDecimal.valueOf(1000L))
                    .add(collectorPrice
                            .multiply(BigDecimal.valueOf(collectorCount)))
                    .add(power
                            .multiply(cementChecked ? cementFeePerW
                                    .multiply(BigDecimal.valueOf(1000L)) : BigDecimal.ZERO));
            if (totalPrice.compareTo(BigDecimal.ZERO) < 1) {
                if (power.compareTo(BigDecimal.valueOf(3, 0)) < 0) {
                    ToastUtils.show("请完善电站系统设计！");
                    return;
                }
                if (installFee.compareTo(BigDecimal.ZERO) < 1) {
                    ToastUtils.show(PublishOrderActivity.this, "请填写安装服务费！");
                    return;
                }
                return;
            }

            // The service-fee and cement rows appear only once power reaches 3; the collector,
            // coupon and reduction rows do not depend on power.
            feeDetails.clear();
            // 光伏安装金额
            if (power.compareTo(BigDecimal.valueOf(3, 0)) > -1) {
                if (installFee.compareTo(BigDecimal.ZERO) > 0) {
                    FeeDetailBean bean = new FeeDetailBean();
                    bean.setFeeName("服务费");
                    bean.setFeePrice("¥ "
                            + priceFormat.format(power
                            .multiply(installFee)
                            .multiply(
                                    BigDecimal
                                            .valueOf(1000L))));
                    feeDetails.add(bean);
                }
                // 水泥墩
                if (cementChecked
                        && (cementFeePerW.compareTo(BigDecimal.ZERO)) > 0) {
                    FeeDetailBean bean = new FeeDetailBean();
                    bean.setFeeName("水泥墩");
                    bean.setFeePrice("¥ "
                            + priceFormat.format(power
                            .multiply(cementFeePerW).multiply(BigDecimal.valueOf(1000L))));
                    feeDetails.add(bean);
                }
            }
            // 采集器费用
            if (collectorCount > 0 && collectorPrice.compareTo(BigDecimal.ZERO) > 0) {
                FeeDetailBean bean = new FeeDetailBean();
                bean.setFeeName("采集器x" + collectorCount);
                bean.setFeePrice("¥ "
                        + priceFormat.format(collectorPrice
                        .multiply(BigDecimal.valueOf(collectorCount))));
                feeDetails.add(bean);
            }
            // 优惠券
            if (coupons != null && coupons.size() > 0 && couponValue.compareTo(BigDecimal.ZERO) > 0) {
                // Uses the refreshPrice discount rule: a type "1" coupon of value 9 on a 3600
                // total gives 3600 × (1 − 0.9) = 360.
                BigDecimal free = BigDecimal.ZERO;
                if ("1".equals(couponType)) { // 折扣
                    BigDecimal discount = BigDecimal.ONE.subtract(couponValue
                            .multiply(BigDecimal.valueOf(0.1)));
                    free = totalFee.multiply(discount);// 优惠券优惠
                } else if ("0".equals(couponType)) { // 满减
                    free = couponValue;
                }
                if (free.compareTo(BigDecimal.ZERO) > 0) {
                    FeeDetailBean bean = new FeeDetailBean();
                    bean.setFeeName(coupons.get(selectedCouponPos)
                            .getName());
                    bean.setFeePrice("-¥ " + priceFormat.format(free));
                    feeDetails.add(bean);
                }
            }
            // 发单立减
            if (reduceAmount.compareTo(BigDecimal.ZERO) > 0) {
                FeeDetailBean bean = new FeeDetailBean();
                bean.setFeeName("发单立减");
                bean.setActivityDiscount(true);
                bean.setFeePrice("-¥ " + priceFormat.format(reduceAmount));
                feeDetails.add(bean);
            }
            feeDetailPopup.setData(feeDetails);
            // Anchored at addButton and placed 396dp above the screen bottom; while it is open the
            // mask darkens and the arrow icon flips.
            feeDetailPopup.showAt(addButton, 0, ScreenUtil.getScreenHeight() - ScreenUtil.dp2px(396.0F));
            maskView.setBackgroundColor(ContextCompat.getColor(PublishOrderActivity.this,
                    R.color.mask));
            feeDetailIcon.setImageResource(R.drawable.icon_drop_down);
        });
    }

    /**
     * Runs when the screen comes back to the front. It reloads every SpUtil-backed value into
     * fields and row captions, then recomputes the price.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Power is stored as a string; a missing key reads as "0", which shows the unselected
        // caption and keeps the service fee at zero.
        String powerStr = (String) SpUtil.get(PublishOrderActivity.this, "power", "0");
        // Only a change of power clears the coupon, since the coupon was checked against a total
        // built on the old power.
        if (power.compareTo(new BigDecimal(powerStr)) != 0) {
            resetCoupon();
        }
        // The comparison above must run before this assignment, while power still holds the old
        // value.
        power = new BigDecimal(powerStr);
        // 必填设置Text
        require = (String) SpUtil.get(PublishOrderActivity.this, "require", "");
        if (StringUtil.isEmpty((CharSequence) require))
            requireView.setContent("必填");
        else
            requireView.setContent("已填");

        // Missing keys read as empty strings, which the emptiness checks here and in submitOrder
        // rely on.
        name = (String) SpUtil.get(PublishOrderActivity.this, "name", "");
        phone = (String) SpUtil.get(PublishOrderActivity.this, "phone", "");
        detail = (String) SpUtil.get(PublishOrderActivity.this, "detail", "");
        zoneId = (String) SpUtil.get(PublishOrderActivity.this, "zoneId", "");
        cityId = (String) SpUtil.get(PublishOrderActivity.this, "cityId", "");
        provinceId = (String) SpUtil.get(PublishOrderActivity.this, "provinceId", "");
        // 客户信息设置Text
        if (name.isEmpty()) {
            clientView.setContent("请填写");
        } else {
            clientView.setContent(name);
        }

        logoId = (String) SpUtil.get(PublishOrderActivity.this, "logoId", "");
        company = (String) SpUtil.get(PublishOrderActivity.this, "company", "");
        date = (String) SpUtil.get(PublishOrderActivity.this, "date", "");

        if (company.isEmpty()) {
            logisticView.setContent("非必填");
        } else {
            logisticView.setContent("已填");
        }
        // 系统设置
        if ("ok".equals((String) SpUtil.get(PublishOrderActivity.this, "parts",
                "")))
            systemView.setContent("已填写");
        else
            systemView.setContent("请填写");

        // 设置容量
        if (power.compareTo(BigDecimal.ZERO) <= 0) {
            designView.setContent("请选择");
        } else {
            designView.setContent(power + "kW");
        }

        // 刷新顶部价格
        refreshPrice();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clears the chosen coupon and resets the row caption to the number available, or disables the
     * row when there are none. Callers still call refreshPrice to show the change.
     */
    private void resetCoupon() {
        couponType = "";
        couponId = "";
        couponValue = BigDecimal.ZERO;
        if (coupons != null && coupons.size() > 0) {
            couponView.setContent(coupons.size() + "张可用");
            couponView.setEnabled(true);
        } else {
            couponView.setContent("无可用");
            couponView.setEnabled(false);
        }
        // Uses the old position before it is set back to 0.
        couponAdapter.resetSelected(selectedCouponPos);
        selectedCouponPos = 0;
    }

    /**
     * Recomputes totalFee and updates both price texts. The button shows totalFee − (reduceAmount
     * + coupon discount) only when that is positive; otherwise it shows the plain publish label.
     */
    private void refreshPrice() {
        totalFee = power.multiply(installFee)
                .multiply(BigDecimal.valueOf(1000L))
                .add(collectorPrice.multiply(BigDecimal.valueOf(collectorCount)))
                .add(power.multiply(cementChecked ? cementFeePerW.multiply(BigDecimal.valueOf(1000L)) :
                        BigDecimal.ZERO));
        BigDecimal free = BigDecimal.ZERO;
        if ("1".equals(couponType)) { // 折扣
            BigDecimal discount = BigDecimal.ONE.subtract(
                    couponValue.multiply(BigDecimal.valueOf(0.1)));
            free = totalFee.multiply(discount);// 优惠券优惠
        } else if ("0".equals(couponType)) { // 满减
            free = couponValue;
        }
        // Example: total 3600, reduction 100 and a type "1" coupon of value 9 give a discount of
        // 360, so the button reads "¥3140.00 立即发布".
        if (totalFee.compareTo(reduceAmount.add(free)) > 0) {
            publishButton.setText(String.format("¥%s 立即发布",
                    priceFormat.format(totalFee.subtract(reduceAmount.add(free)))));
        } else {
            publishButton.setText(R.string.immediatelyPublish);
        }
        // With a total of zero or less the original-price line keeps its initial text; otherwise
        // "原价: " plus the formatted total is struck through from end to end.
        if (totalFee.compareTo(BigDecimal.valueOf(0L)) < 1) {
            originalPriceView.setText(R.string.publishOrderInitOriginalFee);
        } else {
            originalPriceText.clear();
            originalPriceText.append("原价: ");
            originalPriceText.append(StringUtil.formatPrice(totalFee.toString()));
            originalPriceText.setSpan(new StrikethroughSpan(), 0, originalPriceText
                    .length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            originalPriceView.setText(originalPriceText);
        }
    }


    /**
     * The popups are released and nulled before the base class teardown, and the shared keys are
     * wiped so the next order starts empty.
     */
    @Override
    protected void onDestroy() {
        couponAdapter.release();
        feeDetailPopup.release();
        couponAdapter = null;
        feeDetailPopup = null;
        clearSavedData();
        super.onDestroy();

    }

    /**
     * Removes the SpUtil keys of the order in progress, including the image and id-list keys for
     * indexes 0 to 2.
     */
    private void clearSavedData() {
        SpUtil.remove(PublishOrderActivity.this, "order");
        SpUtil.remove(PublishOrderActivity.this, "item");
        SpUtil.remove(PublishOrderActivity.this, "power");
        SpUtil.remove(PublishOrderActivity.this, "require");
        SpUtil.remove(PublishOrderActivity.this, "name");
        SpUtil.remove(PublishOrderActivity.this, "phone");
        SpUtil.remove(PublishOrderActivity.this, "zoneId");
        SpUtil.remove(PublishOrderActivity.this, "zone");
        SpUtil.remove(PublishOrderActivity.this, "detail");
        SpUtil.remove(PublishOrderActivity.this, "cityId");
        SpUtil.remove(PublishOrderActivity.this, "logoId");
        SpUtil.remove(PublishOrderActivity.this, "provinceId");
        SpUtil.remove(PublishOrderActivity.this, "company");
        SpUtil.remove(PublishOrderActivity.this, "date");
        SpUtil.remove(PublishOrderActivity.this, "parts");
        SpUtil.remove(PublishOrderActivity.this, "extra");

        SpUtil.remove(PublishOrderActivity.this, "image0");
        SpUtil.remove(PublishOrderActivity.this, "image1");
        SpUtil.remove(PublishOrderActivity.this, "image2");

        SpUtil.remove(PublishOrderActivity.this, "idList0");
        SpUtil.remove(PublishOrderActivity.this, "idList1");
        SpUtil.remove(PublishOrderActivity.this, "idList2");
    }

    /**
     * Checks in a fixed order and stops at the first failure with a toast: power at least 3, a
     * positive install fee, a fee from 0.25 up to but not including 10, a chosen service period, a
     * non-empty requirement, a client name and the ticked agreement box.
     */
    private void submitOrder() {
        if (power.compareTo(BigDecimal.valueOf(3, 0)) < 0) {
            ToastUtils.show("请完善电站系统设计！");
            return;
        }
        if (installFee.compareTo(BigDecimal.ZERO) < 1) {
            ToastUtils.show(this, "请填写安装服务费！");
            return;
        }
        if (installFee.compareTo(BigDecimal.valueOf(0.25)) < 0) {
            ToastUtils.show(this, "安装费不低于0.25 元/瓦！");
            return;
        }
        // compareTo > -1 means 10 itself is rejected, so accepted fees stay below 10.
        if (installFee.compareTo(BigDecimal.valueOf(10L)) > -1) {
            ToastUtils.show(this, "安装费不高于10元/瓦！");
            return;
        }
        if (serviceDays == null) {
            ToastUtils.show("请选择服务工期");
            return;
        }
        if (require.length() < 1) {
            ToastUtils.show("请填写服务要求");
            return;
        }
        if (name.length() < 1) {
            ToastUtils.show("请填写客户信息");
            return;
        }
        if (!agreed) {
            ToastUtils.show("请勾选星帆发单协议！");
            return;
        }
        // Same discount rule as refreshPrice, recomputed here so the amount sent matches the
        // amount on the button.
        BigDecimal free = BigDecimal.ZERO;
        if ("1".equals(couponType)) { //折扣
            BigDecimal discount = BigDecimal.ONE.subtract(couponValue
                    .multiply(BigDecimal.valueOf(0.1)));
            free = totalFee.multiply(discount);//优惠券优惠
        } else if ("0".equals(couponType)) { //满减
            free = couponValue;
        }
        // Disabled until onPublishFailed or onPublishFinished re-enables it, which blocks repeated
        // taps while the request runs.
        publishButton.setEnabled(false);
        showProgress();
        // The task amount is totalFee minus the reduction and the coupon discount; the day count
        // loses its "天" suffix, so "7天" is sent as "7".
        presenter.publishOrder(orderId, //订单Id
                itemId,//任务Id
                "AZ",//分类
                power.toString(),//容量
                require,//要求
                installFee.toString(),//安装费
                totalFee.toString(),//总费用(安装费＋设备费)
                totalFee.subtract(reduceAmount.add(free)).toString(),//任务金额
                serviceDays.replace("天", ""),//天数
                cementChecked ? "1" : "0",//是否有水泥墩
                name,//用户名
                phone,//电话
                detail,//地址
                provinceId, //省份ID
                cityId,     //城市Id
                zoneId,//区域Id
                company, //物流公司
                logoId, //logoId
                date, //发货日期
                String.valueOf(collectorCount), //采集器数量
                couponId//优惠券Id
        );
    }

    /**
     * Offers 7 to 25 days, 19 options in all; the soft keyboard is hidden first so it does not
     * cover the picker.
     */
    private void showDatePicker() {
        dayList.clear();
        for (int i = 7; i < 26; i++) {
            dayList.add(i + "天");
        }
        LinearLayout ll = (LinearLayout) findView(R.id.ll_all);
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) ll.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(ll.getApplicationWindowToken(), 0);
            }
        }

        // 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
            // options1 indexes dayList; serviceDays keeps the suffixed text that submitOrder
            // strips later.
            timeView.setContent(dayList.get(options1));
            serviceDays = dayList.get(options1);
        }).setTitleText("安装服务工期").build();
        pvOptions.setPicker(dayList);
        pvOptions.show();
    }

    @Override
    public void onComplete() {

    }


    /**
     * A new-order template arrived; bindOrderInfo also switches to the content page.
     */
    @Override
    public void onOrderInfoLoaded(OrderInitResponse info) {
        bindOrderInfo(info);
    }

    /**
     * A response without an order shows the error page and stops. Otherwise each field is bound to
     * the screen and also written to SpUtil, because onRestart later overwrites power,
     * requirement, client and logistics fields from those keys.
     */
    @Override
    public void onOrderDetailLoaded(OrderDetailResponse response) {
        if (response.order == null) {
            showErrorPage();
            return;
        } else {
            showContentPage();
        }

        if (response.logistics != null) {
            SpUtil.put(PublishOrderActivity.this, "logoId", response.logistics.logoId);
            SpUtil.put(PublishOrderActivity.this, "company", response.logistics.company);
            SpUtil.put(PublishOrderActivity.this, "date", response.logistics.date);
            company = response.logistics.company;
            date = response.logistics.date;
            logoId = response.logistics.logoId;
            if (company.isEmpty()) {
                logisticView.setContent("非必填");
            } else {
                logisticView.setContent("已填");
            }
        }

        // Picture entry i is stored under "idList" + i and "image" + i.
        if (response.pictures != null && response.pictures.size() > 0) {
            for (int i = 0; i < response.pictures.size(); i++) {
                SpUtil.put(PublishOrderActivity.this, "idList" + i, response.pictures.get(i).idList);
                SpUtil.put(PublishOrderActivity.this, "image" + i, response.pictures.get(i).image);
            }
        }

        SpUtil.put(PublishOrderActivity.this, "power", response.order.power);
        SpUtil.put(PublishOrderActivity.this, "require", response.order.require);
        SpUtil.put(PublishOrderActivity.this, "name", response.order.name);
        SpUtil.put(PublishOrderActivity.this, "phone", response.order.phone);
        SpUtil.put(PublishOrderActivity.this, "zone", response.order.zone);
        SpUtil.put(PublishOrderActivity.this, "detail", response.order.detail);
        SpUtil.put(PublishOrderActivity.this, "zoneId", response.order.zoneId);
        SpUtil.put(PublishOrderActivity.this, "cityId", response.order.cityId);
        SpUtil.put(PublishOrderActivity.this, "provinceId", response.order.provinceId);
        // Stores "ok" when the order has parts, which is the value onRestart checks for on this
        // key.
        SpUtil.put(PublishOrderActivity.this, "parts", StringUtil.isNotEmpty(response.order.parts) ? "ok" : "");

        // Any exception aborts the rest of the binding and is only printed; the content page is
        // already showing.
        try {
            // 屋顶area
            areaId = response.order.areaId;
            // 容量
            String powerText = response.order.power;
            power = new BigDecimal(powerText);
            if (power.compareTo(BigDecimal.ZERO) <= 0) {
                designView.setContent("请选择");
            } else {
                designView.setContent(power + "kW");
            }
            //安装费价格
            installFee = StringUtil.toBigDecimal(response.order.installFee, BigDecimal.ZERO);
            // setText fires the text watcher, which parses installFee again, clears the coupon and
            // refreshes the price; the cursor then moves to the end.
            if (installFee.compareTo(BigDecimal.ZERO) > 0) {
                priceEdit.setText(response.order.installFee);
                priceEdit.setSelection(priceEdit.getText().toString().length());
            }
            //发单立减
            reduceAmount = response.order.reduceAmount;
            // The reduction text shows only when there is both a positive amount and text to
            // display.
            if ((reduceAmount.compareTo(BigDecimal.ZERO)) > 0 && StringUtil.isNotEmpty(response.order.reduceContent)) {
                reduceContentView.setText(response.order.reduceContent);
                reduceContentView.setVisibility(View.VISIBLE);
            } else {
                reduceContentView.setVisibility(View.GONE);
            }
            // 服务工期
            if (StringUtil.isNotEmpty(response.order.serviceDays)) {
                serviceDays = response.order.serviceDays + "天";
                timeView.setContent(serviceDays);
            }
            // 服务要求
            require = response.order.require;
            if (StringUtil.isEmpty((CharSequence) require))
                requireView.setContent("必填");
            else
                requireView.setContent("已填");
            // 客户信息
            name = response.order.name;
            phone = response.order.phone;
            provinceId = response.order.provinceId;
            cityId = response.order.cityId;
            zoneId = response.order.zoneId;
            detail = response.order.detail;
            if (name.isEmpty()) {
                clientView.setContent("请填写");
            } else {
                clientView.setContent(name);
            }
            // 系统设置
            if (StringUtil.isNotEmpty(response.order.parts))
                systemView.setContent("已填写");
            else
                systemView.setContent("请填写");
            //水泥墩
            cementFeePerW = StringUtil.toBigDecimal(response.order.cementPrice, BigDecimal.ZERO);
            // setChecked fires the switch listener when the state changes, which sets
            // cementChecked, clears the coupon and refreshes the price.
            cementSwitch.setChecked("1".equals(response.order.hasCement));
            cementSwitch.setText(String.format("%s元/W", cementFeePerW));

            //采集器
            collectorPrice = StringUtil.toBigDecimal(response.order.collectorPrice, BigDecimal.ZERO);
            collectorPriceView.setText(String.format("%s元/个", collectorPrice));
            // The count is taken only when positive; otherwise the current count and minus-button
            // state stay as they are.
            if (StringUtil.toInt(response.order.collectorCount, 0) > 0) {
                collectorCount = StringUtil.toInt(response.order.collectorCount, 0);
                collectorNumberView.setText(String.valueOf(collectorCount));
                minusButton.setEnabled(true);
            }
            //优惠券
            couponView.setContent(String.valueOf(response.order.couponContent));
            // An empty or missing coupon list in the response leaves the current list in place.
            if (response.order.coupons != null && response.order.coupons.size() > 0) {
                coupons = response.order.coupons;
            }
            if (coupons != null && coupons.size() > 0) {
                couponView.setEnabled(true);
                couponAdapter.setData(coupons);
                // The coupon popup opens only once power reaches 3 and an install fee is set, the
                // same checks the fee breakdown uses.
                couponView.setOnClickListener(v -> {
                    if (power.compareTo(BigDecimal.valueOf(3, 0)) < 0) {
                        ToastUtils.show("请完善电站系统设计！");
                        return;
                    }
                    if (installFee.compareTo(BigDecimal.ZERO) < 1) {
                        ToastUtils.show(PublishOrderActivity.this, "请填写安装服务费！");
                        return;
                    }
                    couponAdapter.showAt(couponView, 0, 0);
                });
            } else {
                couponView.setContent("无可用");
                couponView.setEnabled(false);
            }
            ((CheckBox) findView(R.id.checkbox)).setChecked(true);
            //刷新价格
            refreshPrice();
            // Leaving the fee field with a value under 0.25 only shows a reminder; submitOrder
            // enforces the limit.
            priceEdit.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    if (installFee.compareTo(BigDecimal.valueOf(0.25)) < 0)
                        ToastUtils.show(context, "安装费用最少0.25 元/W");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the new-order template: ids, unit prices, reduction and coupons. The order and item
     * ids are also written to SpUtil under "order" and "item".
     */
    private void bindOrderInfo(OrderInitResponse info) {
        showContentPage();
        orderId = info.orderId;
        itemId = info.itemId;
        areaId = info.areaId;
        collectorPrice = info.collectorPrice;
        cementFeePerW = info.cementPrice;
        reduceAmount = info.reduceAmount;
        coupons = info.coupons;

        SpUtil.put(PublishOrderActivity.this, "order", orderId);
        SpUtil.put(PublishOrderActivity.this, "item", itemId);
        //发单立减
        if ((reduceAmount.compareTo(BigDecimal.ZERO)) > 0
                && StringUtil.isNotEmpty(info.reduceContent)) {
            reduceContentView.setText(info.reduceContent);
            reduceContentView.setVisibility(View.VISIBLE);
        } else {
            reduceContentView.setVisibility(View.GONE);
        }
        collectorPriceView.setText(String.format("%s元/个", collectorPrice));

        cementSwitch.setText(String.format("%s元/W", cementFeePerW));
        if (coupons != null && coupons.size() > 0) {
            couponView.setContent(coupons.size() + "张可用");
            couponView.setEnabled(true);
            couponAdapter.setData(coupons);
            couponView.setOnClickListener(v -> {
                if (power.compareTo(BigDecimal.valueOf(3, 0)) < 0) {
                    ToastUtils.show("请完善电站系统设计！");
                    return;
                }
                if (installFee.compareTo(BigDecimal.ZERO) < 1) {
                    ToastUtils.show(PublishOrderActivity.this, "请填写安装服务费！");
                    return;
                }
                couponAdapter.showAt(couponView, 0, 0);
            });
        } else {
            couponView.setContent("无可用");
            couponView.setEnabled(false);
        }

        priceEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (installFee.compareTo(BigDecimal.valueOf(0.25)) < 0)
                    ToastUtils.show(context, "安装费用最少0.25 元/W");
            }
        });
    }

    /**
     * Called for a failed load of either the template or an existing order.
     */
    @Override
    public void onLoadFailed(Throwable e) {
        showErrorPage();

    }

    @Override
    public void onPublishSuccess(PublishOrderResponse response) {
        // Passes !editMode so the next screen can tell a new order from an edit; the button is not
        // re-enabled here.
        Navigator.getInstance().toPublishSuccess(this, orderId, itemId, !editMode);
    }

    /**
     * Hides the progress indicator and re-enables the button so the user can submit again.
     */
    @Override
    public void onPublishFailed(Throwable e) {
        dismissProgress();
        publishButton.setEnabled(true);
    }

    @Override
    public void onPublishFinished() {
        dismissProgress();
        publishButton.setEnabled(true);
    }

    /**
     * Stores the presenter in the base class field; initView keeps its own reference in presenter.
     */
    @Override
    public void setPresenter(@NonNull PublishOrderContract.IPresenter presenter) {
        this.basePresenter = presenter;
    }

    /**
     * For a new order, shows a dialog warning that the entered data will be lost and finishes only
     * on confirm. It returns !editMode: true for a new order, false when editing.
     */
    @Override
    protected boolean onBackIntercept() {
        if (!editMode) {
            OptionDialog.show(context,
                    null,
                    "离开后，你所编辑的服务单信息将丢失",
                    "取消",
                    null, "确认离开", this::finish);
        }
        return !editMode;
    }

}
