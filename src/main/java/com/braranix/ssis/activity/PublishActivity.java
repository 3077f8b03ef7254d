/*
 * Lets a logged-in user fill in an installation-service order, upload up to three drawing photos
 * and submit the order before moving on to payment. At startup it checks the stored token and asks
 * the server for an order id and item id pair; photo uploads and the final submit both need these
 * ids. Three change listeners (capacity, install fee, cement pier) share the capacity, installFee
 * and cementPierEnabled fields and recompute the displayed total from them. PhotoAdapter and the
 * upload and delete callbacks keep the localPhotos and fileIds lists in step by index. The ids are
 * saved to shared preferences when they arrive and removed again in onDestroy.
 */
package com.braranix.ssis.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.e_2;
import com.braranix.library_base.pager.SimpleTextWatcher;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.util.AddressDataLoader;
import com.braranix.ssis.util.CommonUtils;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.AddressBean;
import com.braranix.ssis.bean.Orderitem;
import com.braranix.ssis.bean.QmrResult;
import com.braranix.ssis.bean.UploadFinishBean;
import com.braranix.ssis.module.login.LoginActivity;
import com.braranix.ssis.widget.GridViewForScrollView;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Extends the photo-taking activity base class, so camera and album results come back through
 * takeSuccess, takeFail and takeCancel instead of onActivityResult.
 */
public class PublishActivity extends TakePhotoActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Its change listener re-checks it whenever it is unchecked, so this box always stays checked.
     */
    @BindView(R.id.rb3)
    CheckBox mRb3;
    @BindView(R.id.rb4)
    CheckBox mRb4;
    @BindView(R.id.rg_head)
    RadioGroup mRgHead;
    /**
     * Toggles the cement pier surcharge, which adds 0.20 to the per-watt fee in every total.
     */
    @BindView(R.id.cb_dun)
    CheckBox mCbDun;
    @BindView(R.id.tv_anzday)
    TextView mTvAnzday;
    /**
     * Install fee per watt; its text watcher parses it into installFee.
     */
    @BindView(R.id.et_anz)
    EditText mEtAnz;
    @BindView(R.id.tv_brand)
    EditText mTvBrand;
    @BindView(R.id.tv_parts)
    TextView mTvParts;
    @BindView(R.id.tv_bingwday)
    TextView mTvBingwday;
    @BindView(R.id.et_bingw)
    EditText mEtBingw;
    /**
     * System capacity in kW; its text watcher parses it into capacity.
     */
    @BindView(R.id.et_capacity)
    EditText mEtCapacity;
    @BindView(R.id.gv_image1)
    GridViewForScrollView mGv1;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_zone)
    TextView mTvZone;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.tv_roof)
    TextView mTvRoof;
    @BindView(R.id.cb_logi)
    CheckBox mCbLogi;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.iv_date)
    ImageView mIvDate;
    @BindView(R.id.tv_call)
    TextView mTvCall;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;
    /**
     * Shows the computed service total, rewritten by the capacity, fee and cement pier listeners.
     */
    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.ll_bot)
    LinearLayout mLlBot;
    @BindView(R.id.tv_au)
    TextView mTvAu;
    @BindView(R.id.ll_all)
    LinearLayout mLlAll;

    /**
     * Holds 100 labels for the install-period picker, from 1 day to 100 days; index i stands for i
     * + 1 days.
     */
    private ArrayList<String> dayOptions = new ArrayList<>();
    /**
     * Province, city and zone levels for the three-level address picker; all three are indexed by
     * the same province and city positions.
     */
    private ArrayList<AddressBean> addressOptions = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityOptions = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> zoneOptions = new ArrayList<>();

    /**
     * Parsed reply from the order-id request; stays null until that request succeeds.
     */
    private Orderitem orderItem;
    /**
     * Full address tree from the same loader as the picker lists, so the picker's indices can be
     * used to read province, city and zone ids from it.
     */
    private ArrayList<AddressBean> addressList;

    /**
     * Compressed local paths of uploaded photos. They run in parallel with fileIds: entry i of one
     * belongs with entry i of the other.
     */
    private ArrayList<String> localPhotos;
    /**
     * Server ids of uploaded photos, in the same order as localPhotos. The delete request uses
     * them, and submit requires at least one.
     */
    private ArrayList<String> fileIds;

    private Dialog photoDialog;

    /**
     * Login token read from preferences. "error" is the default value that means no token is
     * stored.
     */
    private String token;
    private String orderId;
    private String itemId;
    private String type;

    /**
     * Install period in days as a string, one more than the picker index; null until a period is
     * chosen, and submit rejects that.
     */
    private String installServiceLimit;
    /**
     * Capacity in kW. Multiplied by 1000 it gives watts, so capacity * installFee * 1000 is the
     * fee in yuan.
     */
    private double capacity;
    /**
     * Fee per watt. Zero means not entered or not parseable, and submit blocks both that and any
     * value below 0.25.
     */
    private double installFee;

    /**
     * Address ids filled by the zone picker. zoneId == null serves as the check that no address
     * has been chosen yet.
     */
    private String zoneId;
    private String cityId;
    private String provinceId;

    /**
     * Mirrors the logistics checkbox. When true, the date picker opens and an arrival time becomes
     * mandatory at submit.
     */
    private boolean logistics;
    private boolean cementPierEnabled;

    /**
     * Chosen arrival time as year-month-day hour:minute; sent as an empty string when none was
     * picked.
     */
    private String arriveTime;

    private PhotoAdapter photoAdapter;

    /**
     * initView runs first because it creates photoDialog and every listener; initData may finish
     * the activity right away when no token is stored.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        ButterKnife.bind(this);

        initView();

        initData();

    }

    private void initData() {

        loadOrderIds();

    }

    /**
     * Redirects to login when no token is stored. Otherwise it fetches the order and item ids the
     * later calls depend on.
     */
    private void loadOrderIds() {
        token = (String) SpUtils.get(this, "token", "error");
        if (token.equals("error")) {
            ToastUtils.show(this, "请先去登录！");
            startActivity(new Intent(this, LoginActivity.class));
            finish();

            return;
        }

        // Asynchronous request; until it succeeds orderId stays null, and submitOrder rejects the
        // order with a network toast.
        OkGo.<String>post("https://api.app.example/ssis/thirdpartyPublish/order/getThirdpartyPublishOrderIdAndItemId")
                .params("token", token)
                .execute(new ResponseCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only parses bodies that contain the resultMsg key; any other body is
                        // ignored without a toast.
                        if (response.body().contains("resultMsg")) {
                            orderItem = JsonUtils.fromJson(response.body(), Orderitem.class);
                            // A result code of "1" means success; any other code shows the
                            // server's message and leaves the ids null.
                            if (orderItem.getResultCode().equals("1")) {
                                // Keeps the previous type when the server sends none. The
                                // enterprise certification button only reacts to the personal
                                // type.
                                if (orderItem.getData().getType() != null)
                                    type = orderItem.getData().getType();

                                orderId = orderItem.getData().getOrderId();
                                itemId = orderItem.getData().getItemId();

                                // Stores the order, item and roof ids in shared preferences;
                                // onDestroy removes the same three keys.
                                SpUtils.put(PublishActivity.this, "order", orderId);
                                SpUtils.put(PublishActivity.this, "item", itemId);
                                SpUtils.put(PublishActivity.this, "roof", orderItem.getData().getRoofId());
                            } else {
                                ToastUtils.show(PublishActivity.this, orderItem.getResultMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Calls the base callback's error handling first, then adds the network
                        // toast.
                        super.onError(response);
                        ToastUtils.show(PublishActivity.this, "请检查你的网络");
                    }
                });

    }

    private void initView() {

        // rb3 and rb4 are locked on: any uncheck is undone right away by checking the box again.
        mRb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked)
                    mRb3.setChecked(true);
            }
        });

        mRb4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked)
                    mRb4.setChecked(true);
            }
        });

        mCbDun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: capacity 5 and fee 0.30 give 5 * 0.30 * 1000 = "1500.00"; with the
                // pier, 5 * 0.50 * 1000 = "2500.00".
                DecimalFormat df = new DecimalFormat("######0.00");
                if (isChecked) {
                    cementPierEnabled = true;
                    mTvAll.setText("¥ " + df.format(capacity * (installFee + 0.20) * 1000));
                } else {
                    mTvAll.setText("¥ " + df.format(capacity * installFee * 1000));
                    cementPierEnabled = false;
                }

            }
        });

        // Loop bounds 1 to 100 inclusive give the 100 period labels; the picker's index 0 maps to
        // 1 day.
        for (int i = 1; i < 101; i++) {
            dayOptions.add(i + "天");
        }

        /*
        地址选择器
         */
        AddressDataLoader addressDataLoader = new AddressDataLoader();
        // Loads the whole tree first, then reads the three per-level lists from the same loader so
        // their indices line up with addressList.
        addressList = addressDataLoader.loadAddressList(this);
        addressOptions = addressDataLoader.getProvinceItems();
        cityOptions = addressDataLoader.getCityItems();
        zoneOptions = addressDataLoader.getZoneItems();

        mCbLogi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                logistics = isChecked;
            }
        });

        localPhotos = new ArrayList<>();
        fileIds = new ArrayList<>();
        photoAdapter = new PhotoAdapter();
        mGv1.setAdapter(photoAdapter);
        // Any cell, including an existing photo, opens the source dialog unless three files are
        // already uploaded.
        mGv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (fileIds.size() == 3) {
                    ToastUtils.show(PublishActivity.this, "最多上传三张！");
                } else
                    photoDialog.show();
            }
        });

        // Must run before any grid click, because the click listener calls photoDialog.show() with
        // no null check.
        initPhotoDialog();

        mEtCapacity.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Empty or non-numeric text makes parseDouble throw, so the catch block sets
                // capacity to 0 and shows ¥ 0.0.
                String cap = s.toString();
                try {
                    capacity = Double.parseDouble(cap);

                    // Below 3 kW the value is still stored in capacity, but the total keeps its
                    // old text; submitOrder rejects it later.
                    if (capacity < 3) {
                        ToastUtils.show(PublishActivity.this, "系统功率最小3kW!");
                    } else {
                        DecimalFormat df = new DecimalFormat("######0.00");
                        if (cementPierEnabled)
                            mTvAll.setText("¥ " + df.format(capacity * (installFee + 0.20) * 1000));
                        else {

                            mTvAll.setText("¥ " + df.format(capacity * installFee * 1000));

                        }
                    }

                } catch (Exception e) {

                    ToastUtils.show(PublishActivity.this, "请正确输入系统功率！");
                    mTvAll.setText("¥ 0.0");
                    capacity = 0;
                }
            }
        });

        mEtAnz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike capacity, a fee below 0.25 still updates the total; only the toast warns,
                // and submitOrder blocks it.
                String cap = s.toString();
                try {
                    installFee = Double.parseDouble(cap);
                    if (installFee < 0.25)
                        ToastUtils.show(PublishActivity.this, "安装费用最少0.25 元/W");
                    DecimalFormat df = new DecimalFormat("######0.00");
                    if (cementPierEnabled) {
                        mTvAll.setText("¥ " + df.format(capacity * (installFee + 0.20) * 1000));
                    } else {
                        mTvAll.setText("¥ " + df.format(capacity * installFee * 1000));
                    }
                } catch (Exception e) {
                    ToastUtils.show(PublishActivity.this, "请正确输入系统功率！");
                    mTvAll.setText("¥ 0.0");
                    // Resetting to 0 makes submitOrder show its "enter the install fee" toast
                    // instead of using a stale fee.
                    installFee = 0;
                }

            }
        });
    }

    private void initPhotoDialog() {

        // Builds the camera/album/cancel sheet once; getPhoto dismisses it and tells the two
        // sources apart by the clicked view's id.
        photoDialog = new Dialog(this, R.style.DialogStyleBottom);
        View view_camera = LayoutInflater.from(this).inflate(R.layout.dialog, null);

        /*为确保弹出的ImageDialog是充满全屏的*/
        Window window = photoDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(android.R.style.Animation_Toast);
        // Clearing the decor view padding and using MATCH_PARENT width make the dialog span the
        // full screen width at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);

        /*获得window窗口的属性*/
        WindowManager.LayoutParams lp_cava = window.getAttributes();
        lp_cava.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp_cava.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp_cava);
        photoDialog.setContentView(view_camera);

        TextView tvCamera = (TextView) view_camera.findViewById(R.id.tv_photograph);
        TextView tvPhotos = (TextView) view_camera.findViewById(R.id.tv_album);
        TextView tvCancle = (TextView) view_camera.findViewById(R.id.tv_cancel);

        /*为按钮绑定事件*/
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The camera and album buttons share getPhoto, which switches on the view id to
                // choose capture or multi-pick.
                getPhoto(view);

            }
        });
        tvPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getPhoto(view);

            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoDialog.dismiss();
            }
        });


    }

    /**
     * Single ButterKnife click handler for all the order form's buttons, dispatched by view id.
     */
    @OnClick({R.id.iv_back, R.id.tv_confirm, R.id.tv_roof, R.id.tv_zone, R.id.tv_date,
            R.id.iv_date, R.id.tv_edit, R.id.tv_agreement, R.id.tv_anzday, R.id.tv_parts, R.id.tv_au, R.id.tv_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_au:   //企业认证
                // Nothing happens unless the account type is personal; an enterprise audit still
                // in "checking" state shows a toast instead of opening certification.
                if ("个人".equals(type)) {
                    if (orderItem.getData().getcAuditStatus() != null) {

                        if (orderItem.getData().getcAuditStatus().equals("checking"))
                            ToastUtils.show(PublishActivity.this, "企业认证正在审核中。。");
                        else
                            startActivity(new Intent(PublishActivity.this, CompcertActivity.class));
                    } else
                        startActivity(new Intent(PublishActivity.this, CompcertActivity.class));

                }
                break;

            case R.id.iv_back:  //返回
                finish();
                break;
            case R.id.tv_roof:  //屋顶信息
                // Runs the same name, phone, address and detail checks as submitOrder before
                // opening the roof screen, and passes the values along as extras.
                String name = mEtName.getText().toString().trim();
                if (name.length() < 2) {
                    ToastUtils.show(PublishActivity.this, "请输入客户的姓名！");
                    break;
                }
                String phone = mEtPhone.getText().toString().trim();
                if (!CommonUtils.isMobileNumber(phone)) {
                    ToastUtils.show(PublishActivity.this, "请正确输入客户的手机号");
                    break;
                }
                String address = mTvZone.getText().toString().trim();
                // Checks zoneId, not the zone label text, since only the picker callback sets the
                // ids.
                if (zoneId == null) {
                    ToastUtils.show(PublishActivity.this, "请选择客户安装地址");
                    break;
                }
                String detail = mEtAddress.getText().toString().trim();
                if (detail.length() < 3) {
                    ToastUtils.show(PublishActivity.this, "请填写详细地址");
                    break;
                }
                Intent intent1 = new Intent(this, PublishroofActivity.class);
                intent1.putExtra("name", name);
                intent1.putExtra("phone", phone);
                intent1.putExtra("address", address);
                intent1.putExtra("zoneId", zoneId);
                intent1.putExtra("cityId", cityId);
                intent1.putExtra("provId", provinceId);
                intent1.putExtra("addressDetail", detail);
                startActivity(intent1);
                break;
            case R.id.tv_parts:  //系统配件
                String brand = mTvBrand.getText().toString().trim();
                // A brand shorter than 3 characters blocks both this screen and submitOrder.
                if (brand.length() < 3) {
                    ToastUtils.show(PublishActivity.this, "请先输入系统供应商品牌");
                    break;
                }

                Intent intent3 = new Intent(this, PublishpartsActivity.class);
                intent3.putExtra("systemSupplier", brand);
                startActivity(intent3);
                break;
            case R.id.tv_anzday: //安装服务工期
                // Hides the soft keyboard so the bottom picker is not covered by it.
                InputMethodManager imm = (InputMethodManager) mLlAll.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(mLlAll.getApplicationWindowToken(), 0);
                }
                OptionsPickerView pvNoLinkOptions = new OptionsPickerView.Builder(PublishActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        mTvAnzday.setText(dayOptions.get(options1));
                        // Stores the day count rather than the label: index 2 is shown as "3天" and
                        // stored as "3".
                        installServiceLimit = (options1 + 1) + "";
                    }
                })
                        .setTitleText("安装服务工期")
                        .build();
                pvNoLinkOptions.setPicker(dayOptions);
                pvNoLinkOptions.show();
                break;
            case R.id.tv_date:
            case R.id.iv_date:  //选择日期
                // The date picker only opens while the logistics box is checked; otherwise the
                // click does nothing.
                if (logistics) {
                    Calendar selectedDate = Calendar.getInstance();//系统当前时间
                    Calendar startDate = Calendar.getInstance();
                    Calendar endDate = Calendar.getInstance();
                    //起始时间
                    startDate.set(selectedDate.get(Calendar.YEAR),
                            selectedDate.get(Calendar.MONTH),
                            selectedDate.get(Calendar.DATE));
                    //结束时间
                    endDate.set(Math.max(2020, selectedDate.get(Calendar.YEAR)), 11, 31);
                    // Picker columns are year, month, day, hour and minute (seconds switched off),
                    // starting at today's date.
                    new TimePickerView.Builder(PublishActivity.this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调
                            mTvDate.setText(formatDate(date));
                            arriveTime = formatDate(date);
                            mIvDate.setVisibility(View.GONE);
                        }
                    })
                            .setType(new boolean[]{true, true, true, true, true, false})
                            .setCancelText("取消")//取消按钮文字
                            .setSubmitText("确定")//确认按钮文字
                            .setContentSize(18)
                            .setTitleSize(20)
                            .setTitleText("预计到货日期")//中间文字
                            .setOutSideCancelable(true)
                            .isCyclic(true)
                            .setTitleColor(0xFF000000)
                            .setSubmitColor(0xFF000000)
                            .setCancelColor(0xFF000000)
                            .setTitleBgColor(0x00000000)
                            .setBgColor(0x00000000)
                            .setDate(selectedDate)//默认选中当前日期
                            .setRangDate(startDate, endDate)//设置起始日期
                            .setLabel("年", "月", "日", "时", "分", "秒")//单位
                            .isCenterLabel(false)
                            .isDialog(false)
                            .build()
                            .show();
                }
                break;
            case R.id.tv_zone:  //选择地址
                InputMethodManager imm1 = (InputMethodManager) mLlAll.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm1.isActive()) {
                    imm1.hideSoftInputFromWindow(mLlAll.getApplicationWindowToken(), 0);
                }
                // Builds a linked three-level picker over the province, city and zone lists.
                OptionsPickerView pvNoLinkOptions1 = new OptionsPickerView.Builder(PublishActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        mTvZone.setText(addressOptions.get(options1).getPickerViewText() + " " + cityOptions.get(options1).get(option2) + " " + zoneOptions.get(options1).get(option2).get(options3));
                        // Reads ids from addressList at the same indices the picker returned; this
                        // depends on addressList and the option lists sharing their order.
                        provinceId = addressList.get(options1).getID() + "";
                        cityId = addressList.get(options1).getCity().get(option2).getID() + "";
                        zoneId = addressList.get(options1).getCity().get(option2).getZone().get(options3).getID() + "";
                    }
                })
                        .setTitleText("城市选择")
                        .build();
                pvNoLinkOptions1.setPicker(addressOptions, cityOptions, zoneOptions);
                pvNoLinkOptions1.show();
                break;
            case R.id.tv_confirm:  //确认下单
                submitOrder();

                break;
            case R.id.tv_edit:  //预估服务费用
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("param_url", "https://web.app.example/illustration/serviceFeeRule/index.html");
                startActivity(intent);
                break;
            case R.id.tv_agreement:  //发单协议
                Intent intent2 = new Intent(this, WebviewActivity.class);
                intent2.putExtra("param_url", "https://web.app.example/service/agreement/html/sendOrder.html");
                startActivity(intent2);
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast; only when
     * every check passes does it post the order.
     */
    private void submitOrder() {
        if (orderId == null) {
            ToastUtils.show(PublishActivity.this, "网络异常，请稍后再试！");
            return;
        }

        // Zero means empty or non-numeric input, so it gets a different message from the
        // below-minimum case that follows.
        if (capacity == 0) {
            ToastUtils.show(PublishActivity.this, "请输入系统功率！");
            return;
        }
        if (capacity < 3) {
            ToastUtils.show(PublishActivity.this, "系统功率最小3kW!");
            return;
        }

        // At least one uploaded drawing is needed; fileIds grows only after the server confirms an
        // upload.
        if (fileIds.size() == 0) {
            ToastUtils.show(PublishActivity.this, "请上传设计图纸！");
            return;
        }
        String remark = mEtRemark.getText().toString().trim();
        if (remark.length() == 0) {
            ToastUtils.show(PublishActivity.this, "请填写详细服务要求！");
            return;
        }
        if (installServiceLimit == null) {
            ToastUtils.show(PublishActivity.this, "安装服务工期！");
            return;
        }
        if (installFee == 0) {
            ToastUtils.show(PublishActivity.this, "请输入安装费！");
            return;
        }

        if (installFee < 0.25) {
            ToastUtils.show(PublishActivity.this, "安装费不低于0.25 元/瓦！");
            return;
        }
        String name = mEtName.getText().toString().trim();

        if (name.length() < 2) {
            ToastUtils.show(PublishActivity.this, "请输入客户的姓名！");
            return;
        }
        String phone = mEtPhone.getText().toString().trim();

        if (!CommonUtils.isMobileNumber(phone)) {
            ToastUtils.show(PublishActivity.this, "请正确输入客户的手机号");
            return;
        }

        if (zoneId == null) {
            ToastUtils.show(PublishActivity.this, "请选择客户安装地址");
            return;
        }

        String detail = mEtAddress.getText().toString().trim();
        if (detail.length() < 3) {
            ToastUtils.show(PublishActivity.this, "请填写详细地址");
            return;
        }

        String brand = mTvBrand.getText().toString().trim();
        if (brand.length() < 3) {
            ToastUtils.show(PublishActivity.this, "请输入系统供应商品牌");
            return;
        }

        // An arrival time is required only when logistics is checked; otherwise it is sent as an
        // empty string.
        if (logistics) {
            if (arriveTime == null) {
                ToastUtils.show(PublishActivity.this, "请选择预计到货日期");
                return;
            }

        }

        // serviceFee uses the same formula as the displayed total but sends the unrounded double;
        // cementPier is 0.20 or 0.
        OkGo.<String>post("https://api.app.example/ssis/thirdpartyPublish/order/saveThirdpartyPublishOrderItem")
                .params("token", token)
                .params("orderId", orderId)
                .params("itemId", itemId)
                .params("serviceItem", "AZ")
                .params("capacity", capacity + "")
                .params("serviceRequirement", remark)
                .params("installFee", installFee + "")
                .params("serviceFee", cementPierEnabled ? (capacity * (installFee + 0.20) * 1000) : (capacity * installFee * 1000))
                .params("installServiceLimit", installServiceLimit)
                .params("cementPier", cementPierEnabled ? 0.20 : 0)
                .params("customerName", name)
                .params("customerPhone", phone)
                .params("addressDetail", detail)
                .params("provinceId", provinceId)
                .params("cityId", cityId)
                .params("zoneId", zoneId)
                .params("systemSupplier", brand)
                .params("logistics", logistics ? "Y" : "N")
                .params("arriveTime", arriveTime == null ? "" : arriveTime)
                .execute(new ResponseCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Same reply handling as the id request: bodies without resultMsg are
                        // ignored, and result code "1" means success.
                        if (response.body().contains("resultMsg")) {
                            final QmrResult result = JsonUtils.fromJson(response.body(), QmrResult.class);
                            if (result.getResultCode().equals("1")) {
                                ToastUtils.show(PublishActivity.this, result.getResultMsg());
                                DecimalFormat df = new DecimalFormat("######0.00");
                                Intent payIntent = new Intent(PublishActivity.this, PaywayActivity.class);
                                // The payment screen gets itemId under the orderId key, plus the
                                // total formatted to two decimals like the on-screen amount.
                                payIntent.putExtra("orderId", itemId);//itemId
                                payIntent.putExtra("title", "发单服务费");
                                if (cementPierEnabled)
                                    payIntent.putExtra("money", df.format(capacity * (installFee + 0.20) * 1000));
                                else
                                    payIntent.putExtra("money", df.format(capacity * installFee * 1000));

                                startActivity(payIntent);

                                // Finishing here triggers onDestroy, which clears the stored
                                // order, item and roof ids.
                                finish();
                            } else {
                                ToastUtils.show(PublishActivity.this, result.getResultMsg());
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.show(PublishActivity.this, "请检查你的网络");

                    }

                });

    }

    /**
     * Formats the time as year-month-day and 24-hour hour:minute with no seconds; used for both
     * the label and arriveTime.
     */
    public String formatDate(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String data = s.format(date.getTime());
        return data;
    }

    /**
     * Configures compression and the picker, then starts a capture or multi-pick depending on
     * which dialog button was pressed.
     */
    public void getPhoto(View view) {
        photoDialog.dismiss();

        // The current millisecond time names the capture file; the temp folder on external storage
        // is created first if it is missing.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);

        // Compresses images to at most 100 KB and 800 px; enableReserveRaw keeps the original file
        // as well.
        CompressConfig config = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).enableReserveRaw(true).create();
        getTakePhoto().onEnableCompress(config, false);

        TakePhotoOptions.Builder takePhotoOptions = new TakePhotoOptions.Builder();
        takePhotoOptions.setWithOwnGallery(true);
        getTakePhoto().setTakePhotoOptions(takePhotoOptions.create());

        switch (view.getId()) {
            case R.id.tv_photograph:
                getTakePhoto().onPickFromCapture(imageUri);
                break;
            case R.id.tv_album:
                // Limits the album selection to the free slots, for example 2 when one photo is
                // already held.
                getTakePhoto().onPickMultiple(3 - localPhotos.size());
                break;
        }
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);

    }

    /**
     * Each successful capture or pick goes straight to upload; the lists only change when that
     * upload reply arrives.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);

        uploadPhotos(result.getImages(), localPhotos, fileIds, "FDR_ROOF_4001");

        photoAdapter.notifyDataSetChanged();

    }

    /**
     * Sends every image of one pick in a single multipart request, tied to the current order by
     * recordId.
     */
    private void uploadPhotos(ArrayList<TImage> photos, final ArrayList<String> localPhotos, final ArrayList<String> fileIds, String fileType) {

        PostRequest postRequest = OkGo.<String>post("https://api.app.example/ssis/common/file/upload")
                .params("token", (String) SpUtils.get(PublishActivity.this, "token", ""))
                .params("fileType", fileType)
                .params("recordId", orderId);

        final ArrayList<String> pendingPhotos = new ArrayList<>();
        for (TImage photo : photos) {

            pendingPhotos.add(photo.getCompressPath());
            // Adds each compressed file under the same fileName key, so one request carries the
            // whole batch.
            postRequest.params("fileName", new File(photo.getCompressPath()));

        }

        postRequest.execute(new ResponseCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                UploadFinishBean uploadFinishBean = JsonUtils.fromJson(response.body(), UploadFinishBean.class);
                // The null check covers bodies that fail to parse. Only a result code of "1" adds
                // anything to the lists.
                if (uploadFinishBean != null && uploadFinishBean.getResultCode().equals("1")) {
                    ToastUtils.show(PublishActivity.this, "照片已上传");
                    // Appends the paths and the returned ids in the same order, so each path is
                    // paired with the id at the same position.
                    localPhotos.addAll(pendingPhotos);
                    for (int i = 0; i < uploadFinishBean.getData().getFiles().size(); i++)
                        fileIds.add(uploadFinishBean.getData().getFiles().get(i).getId());
                    photoAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(PublishActivity.this, "图片上传失败");
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.show(PublishActivity.this, "图片上传失败，请检查你的网路");
            }
        });
    }

    /**
     * Removes the three preference keys saved after the id request, so a later visit starts
     * without them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SpUtils.remove(PublishActivity.this, "order");
        SpUtils.remove(PublishActivity.this, "roof");
        SpUtils.remove(PublishActivity.this, "item");
    }

    /**
     * Grid adapter over localPhotos that adds an "add photo" tile while fewer than three photos
     * are held.
     */
    class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Example: 2 photos give 3 cells (2 photos and the add tile); 3 photos give exactly 3
            // cells and no add tile.
            return localPhotos.size() < 3 ? (localPhotos.size() + 1) : 3;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Inflates a new view on every call and ignores convertView; with at most three cells
            // the cost stays small.
            PhotoHolder holder = new PhotoHolder();
            convertView = LayoutInflater.from(PublishActivity.this).inflate(R.layout.item_photo2, parent, false);
            holder.photoView = (ImageView) convertView.findViewById(R.id.main_gridView_item_photo);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.main_gridView_item_cb);

            // A cell shows a photo unless it is the slot just past the last photo while there is
            // still room; that slot is the add tile, with its checkbox hidden.
            boolean b1 = (position != localPhotos.size());
            boolean b2 = (localPhotos.size() == 3);
            if (b1 | b2) {
                e_2.a(PublishActivity.this)
                        .b(localPhotos.get(position))
                        .a(holder.photoView);
            } else {
                holder.checkBox.setVisibility(View.GONE);
                holder.photoView.setImageResource(R.drawable.skill_add);
            }
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The checkbox acts as a delete button: it sends the file id at this position
                    // and edits the lists only after the server answers.
                    if (fileIds.size() != 0) {

                        final String id = fileIds.get(position);
                        OkGo.<String>post("https://api.app.example/ssis/common/file/delete")
                                .params("token", (String) SpUtils.get(PublishActivity.this, "token", ""))
                                .params("id", id)
                                .execute(new ResponseCallback(PublishActivity.this) {
                                    @Override
                                    public void onSuccess(Response<String> response) {

                                        // Looks the id up again when the reply arrives, since the
                                        // lists may have shifted in the meantime, and removes both
                                        // entries at the same index so they stay paired.
                                        int index = fileIds.indexOf(id);
                                        if (index >= 0) {
                                            localPhotos.remove(index);
                                            fileIds.remove(index);
                                        }

                                        ToastUtils.show(PublishActivity.this, "删除成功");

                                        photoAdapter.notifyDataSetChanged();
                                    }
                                });
                    }
                }
            });

            return convertView;
        }

        /**
         * Holds the two views of one cell; it is not reused, because getView inflates a new view
         * each time.
         */
        private class PhotoHolder {
            ImageView photoView;
            CheckBox checkBox;
        }
    }
}
