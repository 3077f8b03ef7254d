/*
 * Shows a service order's details before it is published and takes payment for it from the wallet.
 * The order is requested through the presenter once the screen is set up. The result arrives in
 * showOrderInfo, which stores orderInfo and logistics for the click handlers and fills the views.
 * Tapping the fee row builds a fee breakdown from orderInfo and shows it in a popup. Tapping the
 * pay button loads the wallet. onWalletInfoLoaded then sends the user to set a pay password or
 * opens a reusable dialog that submits a 6-digit PIN. The pay button stays disabled until that
 * dialog closes without a full PIN or a load or payment callback re-enables it.
 */
package com.braranix.ssis.module.order;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranix.router.Navigator;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.text.SimpleTextWatcher;
import com.braranix.library_base.util.KeyboardUtils;
import com.braranix.library_base.util.LayoutManagerUtils;
import com.braranix.library_base.util.ScreenUtils;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.widget.ItemChooseView;
import com.braranix.library_base.widget.PayPsdInputView;
import com.braranix.library_base.widget.dialog.OptionDialog;
import com.braranix.library_domain.response.ImageBean;
import com.braranix.library_domain.response.LogisticsInfo;
import com.braranix.library_domain.response.OrderDetailResponse;
import com.braranix.library_domain.response.OrderInfo;
import com.braranix.library_domain.response.PayResult;
import com.braranix.library_domain.response.WalletInfo;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.order.ImageListAdapter;
import com.braranix.ssis.bean.FeeDetailBean;
import com.braranix.ssis.contract.OrderContract;
import com.braranix.ssis.presenter.OrderPresenterImpl;
import com.braranix.ssis.widget.FeeDetailPopup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view side of OrderContract: the presenter created in initView calls back into the
 * show and on-prefixed methods below with order data, wallet data and payment results.
 */
public class AcknowledgementOfOrderActivity extends AbsActivity
        implements OrderContract.OrderView {

    /**
     * Mode codes passed to showWalletPayDialog; they decide which of the dialog's two layouts is
     * visible.
     */
    private static final int BALANCE_INSUFFICIENT = 1;
    private static final int BALANCE_SUFFICIENT = 2;
    private TextView insurePowerText;
    private TextView serviceLimitTimeText;
    private TextView serviceRequestText;
    private RecyclerView roofDesignList;
    private TextView customerNameText;
    private TextView customerPhoneText;
    private TextView customerAreaText;
    private TextView customerAddressText;
    private ItemChooseView roofInfoItem;
    private ItemChooseView systemInfoItem;
    private ItemChooseView logisticsItem;
    private TextView servicePriceText;
    private LinearLayout extraServiceLayout;
    private ItemChooseView cementItem;
    private ItemChooseView collectorItem;
    private ItemChooseView couponItem;
    private TextView originalPriceText;
    private TextView reduceContentText;
    private TextView confirmPayText;
    private LinearLayout feeDetailLayout;
    private ImageView showFeeDetailImage;

    private FeeDetailPopup feeDetailPopup;
    /**
     * Reused between fee popups; it is cleared before every rebuild so rows from an earlier tap
     * never pile up.
     */
    List<FeeDetailBean> feeDetails ;

    /**
     * Receives the roof design images, or a single empty placeholder when the order has none.
     */
    private ImageListAdapter imageAdapter;
    private OrderContract.OrderPresenter presenter;
    private String orderId;
    private String itemId;

    /**
     * Both stay null until showOrderInfo runs, so every click handler checks them before use.
     */
    private LogisticsInfo logistics;
    private OrderInfo orderInfo;
    /**
     * Read from the intent; it decides whether onInterceptBack swallows the back press and asks
     * for confirmation.
     */
    private boolean showBackTips;

    TextView walletExplainText;
    TextView moneyText;
    PayPsdInputView payPsdInput;
    /**
     * Built on first use in showWalletPayDialog and reused afterwards; the dialog view fields
     * around it are only set inside that build.
     */
    Dialog walletPayDialog;
    View sufficientBalanceLayout;
    View insufficientBalanceLayout;
    private TextView walletBalanceInsufficientText;
    private TextView walletExplainInsufficientText;
    private View maskView;

    /**
     * The list is created here so the fee handler can clear it on the first tap without a null
     * check.
     */
    public AcknowledgementOfOrderActivity() {
        feeDetails = new ArrayList<>();
    }
    @Override
    protected void initIntentData() {
        super.initIntentData();
        orderId = getIntent().getStringExtra("orderId");
        itemId = getIntent().getStringExtra("itemId");
        // Defaults to false, so callers that pass no flag get a normal back press.
        showBackTips = getIntent().getBooleanExtra("showBackTipsDialog", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_acknowledgement_of_order;
    }

    @Override
    protected void loadData() {
        // The answer comes back in showOrderInfo, or in onOrderLoadFailed on failure.
        showLoading();
        presenter.loadOrderDetail(orderId, itemId);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("服务单信息");
        showBack();

        // The presenter must exist before loadData at the end of this method, because loadData
        // calls it at once.
        presenter = new OrderPresenterImpl(this, getLifecycleProvider(), this);

        insurePowerText = findView(R.id.tv_insure_power);
        servicePriceText = findView(R.id.tv_insure_service_price);
        serviceLimitTimeText = findView(R.id.tv_insure_service_limit_time);
        serviceRequestText = findView(R.id.tv_insure_service_request);
        roofDesignList = findView(R.id.rv_insure_roof_design);
        customerNameText = findView(R.id.tv_insure_customer_name);
        customerAreaText = findView(R.id.tv_insure_customer_area);
        customerPhoneText = findView(R.id.tv_insure_customer_phone);
        customerAddressText = findView(R.id.tv_insure_customer_address_detail);
        roofInfoItem = findView(R.id.tv_insure_roof_info);
        systemInfoItem = findView(R.id.tv_insure_system_info);
        logisticsItem = findView(R.id.tv_insure_logistics_info);
        extraServiceLayout = findView(R.id.ll_insure_extra_service);
        cementItem = findView(R.id.tv_insure_cement);
        collectorItem = findView(R.id.tv_insure_collector);
        couponItem = findView(R.id.tv_insure_coupon);
        originalPriceText = findView(R.id.tv_insure_original_price);
        feeDetailLayout = findView(R.id.ll_insure_fee_detail);
        showFeeDetailImage = findView(R.id.iv_show_fee_detail);
        confirmPayText = findView(R.id.tv_confirm_pay);
        maskView = findView(R.id.view_mask);
        reduceContentText = findView(R.id.tv_acknowledge_reduce_content);

        roofDesignList.setLayoutManager(LayoutManagerUtils.horizontal(this));

        // Converted to pixels once and captured by the decoration below, so each image, including
        // the last, gets 5dp of space on its right.
        final int spacing = ScreenUtils.dp2px(5);
        roofDesignList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.right = spacing;
            }
        });
        imageAdapter = new ImageListAdapter();
        roofDesignList.setAdapter(imageAdapter);

        feeDetailPopup = new FeeDetailPopup(this);
        loadData();

    }

    @Override
    protected void initListener() {
        roofInfoItem.setOnClickListener(this::onViewClick);
        systemInfoItem.setOnClickListener(this::onViewClick);
        logisticsItem.setOnClickListener(this::onViewClick);
        feeDetailLayout.setOnClickListener(this::onViewClick);
        confirmPayText.setOnClickListener(this::onViewClick);
        // Undoes what opening the popup did: it restores the pull-up arrow and clears the dark
        // mask behind the popup.
        feeDetailPopup.setOnCloseListener(() -> {
            showFeeDetailImage.setImageResource(R.drawable.icon_pull_up);
            maskView.setBackgroundResource(R.color.transparent);
        });
    }

    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_insure_roof_info:
                if (orderInfo != null) {
                    // Uses the same test as showOrderInfo. When the item shows "无" (empty or the
                    // placeholder text), tapping does nothing.
                    if (!StringUtils.isEmpty(orderInfo.roofInfo) && !"暂无屋顶信息".equals(orderInfo.roofInfo)) {
                        Navigator.getInstance().openRoofInfo(this, orderId, itemId, "", false);
                    }
                }
                break;
            case R.id.tv_insure_system_info:
                if (orderInfo != null) {
                    if (!StringUtils.isEmpty(orderInfo.systemInfo)) {
                        Navigator.getInstance().openSystemInfo(this, orderId, itemId, false);
                    }
                }
                break;
            case R.id.tv_insure_logistics_info:
                if (logistics != null) {
                    if (!StringUtils.isEmpty(logistics.logisticsId)) {
                        Navigator.getInstance().openLogistics(this, logistics.logisticsId, orderId);
                    }
                }
                break;

            case R.id.ll_insure_fee_detail:
                if (orderInfo != null){
                    // Every fee value below is parsed from orderInfo's string fields with a zero
                    // default, so a missing field drops its row instead of failing.
                    feeDetails.clear();
                    // 光伏服务费 = 服务单价 * 组件装机量
                    BigDecimal componentPower = StringUtils.toBigDecimal(orderInfo.power, BigDecimal.ZERO);
                    //服务单价
                    BigDecimal servicePrice = StringUtils.toBigDecimal(orderInfo.servicePrice, BigDecimal.ZERO);
                    //水泥标识
                    String cement = orderInfo.cementFlag;
                    //水泥单价
                    BigDecimal cementPrice = StringUtils.toBigDecimal(orderInfo.cementPrice, BigDecimal.ZERO);
                    //采集器数量
                    BigDecimal collectorCount = StringUtils.toBigDecimal(orderInfo.collectorCount, BigDecimal.ZERO);
                    //采集器单价
                    BigDecimal collectorPrice = StringUtils.toBigDecimal(orderInfo.collectorPrice, BigDecimal.ZERO);
                    //优惠券面值
                    BigDecimal couponPrice = StringUtils.toBigDecimal(orderInfo.couponAmount, BigDecimal.ZERO);
                    //名称
                    String couponName = orderInfo.couponName;

                    // compareTo(...) > -1 means "greater than or equal", so rows are only built
                    // when power is at least 3. Below that the list stays empty and the popup is
                    // not shown.
                    if (componentPower.compareTo(BigDecimal.valueOf(3)) > -1){
                        if (servicePrice.compareTo(BigDecimal.valueOf(0.25)) > -1){
                            FeeDetailBean power = new FeeDetailBean();
                            power.setFeeName("服务费");
                            // Power is in KW and the price in yuan per W, hence the factor of
                            // 1000: 5 KW at 0.3 per W gives 5 × 0.3 × 1000 = 1500. No row is added
                            // when the unit price is under 0.25.
                            power.setFeePrice("¥ "+StringUtils.formatDecimal(componentPower.multiply(servicePrice).multiply(BigDecimal.valueOf(1000))));
                            feeDetails.add(power);
                        }

                        if ("1".equals(cement) && cementPrice.compareTo(BigDecimal.ZERO) > 0){
                            FeeDetailBean cementFee = new FeeDetailBean();
                            cementFee.setFeeName("水泥墩");
                            // Same unit conversion as the service fee: 5 KW at 0.05 per W gives
                            // 250.
                            cementFee.setFeePrice("¥ "+StringUtils.formatDecimal(componentPower.multiply(cementPrice).multiply(BigDecimal.valueOf(1000))));
                            feeDetails.add(cementFee);
                        }

                        if (collectorCount.compareTo(BigDecimal.ZERO) > 0 && collectorPrice.compareTo(BigDecimal.ZERO) > 0){
                            FeeDetailBean collector = new FeeDetailBean();
                            // The label uses the raw count string, and the price is count times
                            // unit price: 2 collectors at 150 give 300.
                            collector.setFeeName("采集器x" + orderInfo.collectorCount);
                            collector.setFeePrice("¥ "+StringUtils.formatDecimal(collectorCount.multiply(collectorPrice)));
                            feeDetails.add(collector);
                        }

                        // A coupon row needs both a positive face value and a name. It is shown as
                        // a negative amount.
                        if (couponPrice.compareTo(BigDecimal.ZERO) > 0 && StringUtils.isNotEmpty(couponName)){
                            FeeDetailBean coupon = new FeeDetailBean();
                            coupon.setFeeName(couponName);
                            coupon.setFeePrice("-¥ "+ StringUtils.formatDecimal(couponPrice));
                            feeDetails.add(coupon);
                        }

                        // reduceAmount is used directly as a BigDecimal. Its row is flagged as an
                        // activity discount and printed without formatDecimal.
                        if (orderInfo.reduceAmount.compareTo(BigDecimal.ZERO) > 0){
                            FeeDetailBean reduce = new FeeDetailBean();
                            reduce.setFeeName("发单立减");
                            reduce.setActivityDiscount(true);
                            reduce.setFeePrice("-¥ " + orderInfo.reduceAmount);
                            feeDetails.add(reduce);
                        }
                    }

                    if (feeDetails.size() > 0) {
                        // The mask is darkened and the arrow flipped only when there is something
                        // to show. The popup's close listener reverses both.
                        maskView.setBackgroundResource(R.color.mask);
                        feeDetailPopup.setData(feeDetails);
                        showFeeDetailImage.setImageResource(R.drawable.icon_drop_down);
                        // The popup is placed 396dp above the bottom of the screen.
                        feeDetailPopup.show(feeDetailLayout, 0, ScreenUtils.getScreenHeight() - ScreenUtils.dp2px(396));
                    }
                }
                break;

            case R.id.tv_confirm_pay:
                if (orderInfo == null) {
                    // With no order loaded the pay button does nothing and stays enabled.
                    return;
                }
                showProgress();
                // The button stays disabled until the wallet step ends without paying or the
                // payment finishes, so repeated taps cannot start several wallet loads.
                confirmPayText.setEnabled(false);
                presenter.loadWalletInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void showOrderInfo(OrderDetailResponse info) {
        // logistics is stored even when orderInfo is null. In that case only the error page is
        // shown and no view is filled.
        List<ImageBean> images = info.images;
        logistics = info.logistics;
        orderInfo = info.orderInfo;
        if (orderInfo == null) {
            showError();
            return;
        }
        showContent();
        insurePowerText.setText(String.format("%sKW", String.valueOf(orderInfo.power)));
        servicePriceText.setText(String.format("%s元/W", String.valueOf(orderInfo.servicePrice)));
        serviceLimitTimeText.setText(String.format("%s天", String.valueOf(orderInfo.limitDays)));
        serviceRequestText.setText(String.format("服务要求：%s", String.valueOf(orderInfo.serviceRequest)));

        // An empty or missing image list is replaced by one blank ImageBean, so the list still
        // shows one placeholder item.
        if (images != null && images.size() != 0) {
            imageAdapter.setData(images);
        } else {
            ImageBean bean = new ImageBean();
            List<ImageBean> images1 = new ArrayList<>();
            images1.add(bean);
            imageAdapter.setData(images1);
        }

        customerNameText.setText(String.format("客户姓名：%s", orderInfo.customerName));
        customerPhoneText.setText(String.valueOf(orderInfo.customerPhone));
        customerAreaText.setText(String.valueOf(orderInfo.customerArea));
        customerAddressText.setText(String.format("详细地址：%s", String.valueOf(orderInfo.addressDetail)));

        // The placeholder text counts as no roof info, which matches the check that blocks
        // navigation in onViewClick.
        if (StringUtils.isEmpty(orderInfo.roofInfo) || "暂无屋顶信息".equals(orderInfo.roofInfo)) {
            roofInfoItem.setContent("无");
        } else {
            roofInfoItem.setContent("已填写");
        }

        systemInfoItem.setContent(StringUtils.defaultIfEmpty(orderInfo.systemInfo, "无"));

        // Shows "已填写" only when a logistics record with a non-empty id exists, the same condition
        // that allows opening the logistics page.
        logisticsItem.setContent(logistics == null || StringUtils.isEmpty(logistics.logisticsId) ? "无" : "已填写");

        cementItem.setContent("1".equals(orderInfo.cementFlag) ? orderInfo.cementPrice + "元/W" : "无");
        // collectorCount is read as an int with a default of 0, so an unparsable count shows "无".
        collectorItem.setContent(StringUtils.toInt(orderInfo.collectorCount, 0) > 0 ? orderInfo.collectorPrice + "元/个  x" + orderInfo.collectorCount : "无");
        couponItem.setContent(StringUtils.isEmpty(orderInfo.couponId) ? "无" : String.valueOf(orderInfo.couponName));

        SpannableStringBuilder orderPrice = new SpannableStringBuilder();

        orderPrice.append("原价: ");
        orderPrice.append(StringUtils.formatPrice(orderInfo.originalPrice));
        // The strikethrough spans both the label and the price, from index 0 to the end of the
        // builder.
        orderPrice.setSpan(new StrikethroughSpan(), 0, orderPrice.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        originalPriceText.setText(orderPrice);
        // The reduction note appears only when the amount is positive and there is text to show.
        // Otherwise the view is removed from layout with GONE.
        if (orderInfo.reduceAmount.compareTo(BigDecimal.ZERO) > 0 && StringUtils.isNotEmpty(orderInfo.reduceContent)) {
            reduceContentText.setText(orderInfo.reduceContent);
            reduceContentText.setVisibility(View.VISIBLE);
        } else {
            reduceContentText.setVisibility(View.GONE);
        }
        confirmPayText.setText(String.format("¥ %s立即发布", StringUtils.formatPrice(orderInfo.payAmount)));
    }

    @Override
    public void onWalletInfoLoaded(WalletInfo walletInfo) {
        // Guards against a wallet result that arrives when no order is loaded; the pay button then
        // stays disabled.
        if (orderInfo == null) {
            return;
        }
        BigDecimal balance = StringUtils.toBigDecimal(walletInfo.getBalance(), BigDecimal.ZERO);
        String motto = walletInfo.getPayPasswordStatus();
        // An empty or "N" pay-password status means no password is set yet. The button is
        // re-enabled because no dialog will open to do it.
        if (StringUtils.isEmpty(motto) || "N".equals(motto)) {
            ToastUtils.show("请先设置支付密码!");
            confirmPayText.setEnabled(true);
            Navigator.getInstance().openSetPayPassword(this, "设置支付密码", 7, null);
            return;
        }
        BigDecimal orderPrice = StringUtils.toBigDecimal(orderInfo.payAmount, BigDecimal.ZERO);
        // The balance is compared with the order's pay amount: a balance of 100 against 150
        // selects BALANCE_INSUFFICIENT, and 150 against 150 selects BALANCE_SUFFICIENT.
        showWalletPayDialog(balance.compareTo(orderPrice) < 0 ? BALANCE_INSUFFICIENT : BALANCE_SUFFICIENT,
                StringUtils.formatDecimal(balance), orderPrice.toString());
    }

    /**
     * The int parameter is one of the two mode constants, not an amount. The two strings are the
     * balance and the order price as display text.
     */
    private void showWalletPayDialog(int balance, String currentBalance, String orderPrice) {
        // Everything inside this block, including the listeners, is set up once. Later calls only
        // refresh the visibility and text below.
        if (walletPayDialog == null) {
            walletPayDialog = new Dialog(this, R.style.Theme_Light_Dialog);
            View dialogContent = View.inflate(this, R.layout.dialog_walletpay, null);
            insufficientBalanceLayout = dialogContent.findViewById(R.id.ll_insufficient_balance);
            sufficientBalanceLayout = dialogContent.findViewById(R.id.ll_sufficient_balance);

            dialogContent.findViewById(R.id.tv_cancel_insufficient_balance).setOnClickListener(v -> {
                walletPayDialog.dismiss();
            });

            dialogContent.findViewById(R.id.tv_recharge_insufficient_balance).setOnClickListener(v -> {
                Navigator.getInstance().openRecharge(this);
            });

            dialogContent.findViewById(R.id.close).setOnClickListener(v -> {
                walletPayDialog.dismiss();
            });
            dialogContent.findViewById(R.id.forget).setOnClickListener(v -> {
                Navigator.getInstance().openSetPayPassword(this, "设置支付密码", 7, null);
            });

            payPsdInput = dialogContent.findViewById(R.id.pay);
            moneyText = dialogContent.findViewById(R.id.money);
            walletBalanceInsufficientText = dialogContent.findViewById(R.id.tv_wallet_balance_insufficient);
            walletExplainText = dialogContent.findViewById(R.id.tv_wallet_explain);
            walletExplainInsufficientText = dialogContent.findViewById(R.id.tv_wallet_explain_insufficient_balance);
            payPsdInput.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    String pin = s.toString();
                    // 输入满6位支付密码后提交支付
                    if (pin.length() == 6) {
                        // The dialog is dismissed before paying. Its dismiss listener then sees 6
                        // characters and leaves the pay button disabled until a payment callback
                        // runs.
                        walletPayDialog.dismiss();
                        presenter.pay(itemId, s.toString(), orderPrice);
                        showProgress();
                    }
                }
            });
            Window window = walletPayDialog.getWindow();
            // getWindow can return null, so the animation, padding and gravity are only set when a
            // window exists.
            if (window != null) {
                window.setWindowAnimations(R.style.AnimBottom);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setGravity(Gravity.CENTER);
            }

            // The dialog is 84% of the screen width: on a 1080-pixel screen, (int)(1080 × 0.84) =
            // 907.
            int screenWidth = (int) (ScreenUtils.getScreenWidth() * 0.84);
            WindowManager.LayoutParams attributes = walletPayDialog.getWindow().getAttributes();
            attributes.width = screenWidth;
            walletPayDialog.getWindow().setAttributes(attributes);
            walletPayDialog.setContentView(dialogContent);
            // Fewer than 6 characters means the user closed the dialog without paying, so the
            // button comes back. The PIN is cleared either way so the reused dialog opens empty
            // next time.
            walletPayDialog.setOnDismissListener(dialog -> {
                if (payPsdInput != null) {
                    if (payPsdInput.getText().length() < 6) {
                        confirmPayText.setEnabled(true);
                    }
                    payPsdInput.clearPassword();
                    InputMethodManager imm = (InputMethodManager)
                            context.getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    }
                }
            });
        }

        // The dialog is reused, so both layouts are switched on every call; exactly one of them is
        // visible.
        if (insufficientBalanceLayout != null) {
            insufficientBalanceLayout.setVisibility(BALANCE_INSUFFICIENT == balance ?
                    View.VISIBLE : View.GONE);
        }
        if (sufficientBalanceLayout != null) {
            sufficientBalanceLayout.setVisibility(BALANCE_SUFFICIENT == balance ?
                    View.VISIBLE : View.GONE);
        }
        if (walletBalanceInsufficientText != null) {
            walletBalanceInsufficientText.setText(String.format("¥ %s",
                    StringUtils.formatPrice(orderPrice)));
        }
        if (moneyText != null) {
            moneyText.setText(String.format("¥ %s", StringUtils.formatPrice(orderPrice)));
        }
        if (walletExplainInsufficientText != null) {
            walletExplainInsufficientText.setText(String.format("使用钱包付款（剩余¥ %s）",
                    StringUtils.formatPrice(currentBalance)));
        }
        if (walletExplainText != null) {
            walletExplainText.setText(String.format("使用钱包付款（剩余¥ %s）",
                    StringUtils.formatPrice(currentBalance)));
        }
        // The keyboard is requested after show so the PIN field can take focus in a visible
        // window.
        walletPayDialog.show();
        if (payPsdInput != null) {
            KeyboardUtils.showSoftInput(this, payPsdInput);
        }
    }

    @Override
    public void onPaySuccess(PayResult paymentBean) {
        ToastUtils.show("支付成功！");
        // A successful payment leaves this screen and opens the main screen.
        Navigator.getInstance().openMain(context, R.id.main_bottom_manager, 7);
        finish();
    }

    @Override
    public void onPayError(Throwable e) {
        // A failed payment re-enables the button so the user can try again.
        hideProgress();
        confirmPayText.setEnabled(true);
    }

    @Override
    public void onPayFinished() {
        hideProgress();
        confirmPayText.setEnabled(true);
    }

    @Override
    public void onLoadError(Throwable e) {
        // If loading the wallet fails, no dialog opens, so the button is re-enabled here.
        hideProgress();
        confirmPayText.setEnabled(true);
    }

    @Override
    public void onLoadFinished() {
        // Only the progress is hidden. The button stays disabled while the wallet dialog is open
        // and is re-enabled by its dismiss listener.
        hideProgress();
    }

    @Override
    public void setPresenter(@NonNull OrderContract.OrderPresenter presenter) {
        this.basePresenter = presenter;
    }

    @Override
    public void onOrderLoadFailed(Throwable e) {
        // A failed order load shows the error page, and orderInfo stays as it was.
        showError();
    }

    @Override
    public void onEmptyResult() {

    }

    @Override
    protected void onPause() {
        // Dismissing on pause runs the dismiss listener, so an unfinished PIN entry re-enables the
        // button and clears the field.
        if (walletPayDialog != null) {
            walletPayDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    protected boolean onInterceptBack() {
        // Returning true consumes the back press and shows a confirmation dialog. Its confirm
        // action opens the main screen, while cancel does nothing. Returning false lets the back
        // press go through as normal.
        if (showBackTips) {
            OptionDialog.show(context,
                    "您还未完成支付，是否确认离开？",
                    "稍后可在订单管理-我发布的-待发布内继续进行发布",
                    "暂不支付", () -> {
                        Navigator.getInstance().openMain(context, R.id.main_bottom_manager, 6);
                    }, "取消", null);
        }
        return showBackTips;
    }
}
