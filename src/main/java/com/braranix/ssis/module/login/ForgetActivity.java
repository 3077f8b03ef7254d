/*
 * One activity runs six phone and password steps, chosen by the forget_type extra. Each type
 * relabels the two SingleEditView fields, decides whether the get-code countdown is wired, and
 * binds the submit button to one of four submit methods. Steps chain by reopening this activity
 * through toForget with the next type: type 1 checks a code and then opens type 2 with the phone;
 * types 3 and 5 check a code sent to the saved telephone and then open type 4 or type 6. Types 2,
 * 4 and 6 finish by clearing the activity stack and opening login.
 */
package com.braranix.ssis.module.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.common.UserStorage;
import com.braranix.library_base.event.BusMessage;
import com.braranix.library_base.event.RxBus;
import com.braranix.library_base.event.RxTimer;
import com.braranix.library_base.network.ApiServiceProvider;
import com.braranix.library_base.network.RxHelper;
import com.braranix.library_base.network.ToastErrorCallback;
import com.braranix.library_base.util.ActivityStack;
import com.braranix.library_base.util.DeviceUtils;
import com.braranix.library_base.util.SpanBuilder;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.view.SingleEditView;
import com.braranix.navigation.PlatformRouteLoader;
import com.braranix.ssis.R;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 1: 忘记密码，验证手机号
 * 2: 设置新密码
 * 3: 更换手机前验证当前手机
 * 4: 绑定新手机号
 * 5: 修改登录密码前验证当前手机
 * 6: 修改登录密码
 *
 */
public class ForgetActivity extends AbsActivity {
    /**
     * Values of the forget_type extra. Any other value, including the default 0 when the extra is
     * missing, matches no case in initData, so the layout keeps its defaults and the submit button
     * gets no listener.
     */
    public static final int TYPE_FORGET_PASSWORD = 1;
    public static final int TYPE_SET_PASSWORD = 2;
    public static final int TYPE_VERIFY_PHONE = 3;
    public static final int TYPE_CHANGE_PHONE = 4;
    public static final int TYPE_CHANGE_PASSWORD_SMS = 5;
    public static final int TYPE_CHANGE_PASSWORD = 6;

    private int type;
    /**
     * Holds the forget_type_value extra. It is used only as the userName sent with a new password,
     * so types 2 and 6 depend on the previous step having supplied the account.
     */
    private String typeValue;

    private SingleEditView phoneEdit;
    private SingleEditView codeEdit;
    private Button submitButton;

    @Override
    protected void onReload() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showDivider();

        Intent it = getIntent();
        setBackTitle(it.getStringExtra("forget_title"));
        type = it.getIntExtra("forget_type", 0);
        typeValue = it.getStringExtra("forget_type_value");

        phoneEdit = (SingleEditView) findView(R.id.edit1);
        codeEdit = (SingleEditView) findView(R.id.edit2);
        submitButton = (Button) findView(R.id.submit);
        switch (type) {
            case TYPE_FORGET_PASSWORD:
                submitButton.setText("下一步");
                phoneEdit.setContentHint("手机号/账号");
                codeEdit.setContentHint("请输如验证码");
                // Turns the unit view at the end of codeEdit into the get-code button that the
                // countdown below drives.
                styleCaptchaButton();
                // startCountdown takes the button view, a check that must return true before a
                // code is sent (on false a toast has already been shown), and a supplier of the
                // send request.
                addDisposable(RxTimer.startCountdown(
                        codeEdit.getUnitTextView(),
                        aVoid -> {
                            String tel = phoneEdit.getContent();
                            if (StringUtils.isEmpty((CharSequence) tel)) {
                                ToastUtils.show("请输入手机号");
                                return false;
                            }
                            if (!StringUtils.isMobile(tel)) {
                                ToastUtils.show("请输入正确的手机号");
                                return false;
                            }
                            return true;
                        },
                        aVoid -> {
                            // The phone is read again when sending, so the number that passed the
                            // check above is the one sent.
                            Map<String, Object> map = new HashMap<>();
                            map.put("tel", phoneEdit.getContent());
                            // XGMM is the type that asks for the password-change message, the same
                            // type that type 5 sends for the saved telephone.
                            map.put("type", "XGMM");
                            return ApiServiceProvider.getApiService().sendForgetCaptcha(map);
                        }
                ));
                submitButton.setOnClickListener(v -> verifyPhoneForNewPassword());
                break;
            case TYPE_SET_PASSWORD:
            case TYPE_CHANGE_PASSWORD:
                // In these types the two fields are reused for the new password and its repeat.
                phoneEdit.setContentHint("新密码，6-18位数字字母组合");
                phoneEdit.setInputType(3);
                codeEdit.setContentHint("重复密码");
                codeEdit.setInputType(3);
                // Each field caps input at 18 characters and keeps only ASCII letters and digits.
                // submitNewPassword checks the 6 to 18 length again on submit.
                phoneEdit.setFilter(new InputFilter[] {
                        new InputFilter.LengthFilter(18),
                        DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ")
                });
                codeEdit.setFilter(new InputFilter[] {
                        new InputFilter.LengthFilter(18),
                        DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ")
                });
                submitButton.setText("确认");
                submitButton.setOnClickListener(v -> submitNewPassword());
                break;
            case TYPE_VERIFY_PHONE:
            case TYPE_CHANGE_PASSWORD_SMS:
                submitButton.setText("下一步");
                // The phone field is hidden because the code goes to the saved login telephone,
                // which the tips text shows after formatPhone.
                TextView tips = (TextView) findView(R.id.tips);
                tips.setVisibility(View.VISIBLE);
                tips.setText(
                    SpanBuilder.begin("请输入手机")
                            .append(StringUtils.formatPhone(UserStorage.getLogin().telephone))
                            .append("收到的短信验证码")
                            .create()
                );
                phoneEdit.setVisibility(View.GONE);
                codeEdit.setContentHint("输入短信验证码");
                styleCaptchaButton();
                // There is no pre-check here, since the target is always the saved telephone; the
                // send goes to sendUserCaptcha, not sendForgetCaptcha.
                addDisposable(RxTimer.startCountdown(
                        codeEdit.getUnitTextView(),
                        aVoid -> true,
                        aVoid -> {
                            Map<String, Object> map = new HashMap<>();
                            map.put("tel", UserStorage.getLogin().telephone);
                            map.put("type", type == TYPE_CHANGE_PASSWORD_SMS ? "XGMM" : "GHSJ"); // 如果是修改密码的发送验证码给的是修改密码的短信,否则为更换手机号码
                            return ApiServiceProvider.getApiService().sendUserCaptcha(map);
                        }
                ));
                submitButton.setOnClickListener(v -> verifyCurrentPhone());
                // Any BusMessage posted on RxBus finishes this screen, whatever it carries. The
                // subscription lasts as long as the others passed to addDisposable.
                addDisposable(RxBus.getInstance()
                        .toObservable(BusMessage.class)
                        .subscribe(busMessage -> finish()));
                break;
            case TYPE_CHANGE_PHONE:
                submitButton.setText("下一步");
                phoneEdit.setContentHint("输入需要绑定的手机号");
                codeEdit.setContentHint("输入短信验证码");
                styleCaptchaButton();
                addDisposable(RxTimer.startCountdown(
                        codeEdit.getUnitTextView(),
                        aVoid -> {
                            String tel = phoneEdit.getContent();
                            if (StringUtils.isEmpty((CharSequence) tel)) {
                                ToastUtils.show("请输入手机号");
                                return false;
                            }
                            if (!StringUtils.isMobile(tel)) {
                                ToastUtils.show("请输入正确的手机号");
                                return false;
                            }
                            return true;
                        },
                        aVoid -> {
                            Map<String, Object> map = new HashMap<>();
                            // The typed number is trimmed before it is sent. GHSJ requests the
                            // phone-change message through the same sendForgetCaptcha endpoint
                            // that type 1 uses.
                            map.put("tel", phoneEdit.getContent().trim());
                            map.put("type", "GHSJ");
                            return ApiServiceProvider.getApiService().sendForgetCaptcha(map);
                        }
                ));
                submitButton.setOnClickListener(v -> submitNewPhone());
                break;
        }
    }

    /**
     * Checks the new number and its code with submitCaptcha, the endpoint verifyCurrentPhone also
     * uses, then forces a new login. Like every submit method here, it first checks connectivity
     * and returns with a toast before reading any field.
     */
    private void submitNewPhone() {
        if (!DeviceUtils.isNetworkConnected(this)) {
            ToastUtils.show("网络无连接");
            return;
        }

        String tel = phoneEdit.getContent().trim();
        if (StringUtils.isEmpty((CharSequence) tel)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        if (!StringUtils.isMobile(tel)) {
            ToastUtils.show("请输入正确的手机号");
            return;
        }

        String code = codeEdit.getContent();
        if (StringUtils.isEmpty((CharSequence) code)) {
            ToastUtils.show("请输入验证码");
            return;
        }

        // The button is disabled for the request and re-enabled on both error callbacks and on
        // success, so a double tap cannot send twice while the first request runs.
        submitButton.setEnabled(Boolean.FALSE);
        Map<String, Object> map = new HashMap<>();
        map.put("userName", tel);
        map.put("captcha", code);
        ApiServiceProvider.getApiService().submitCaptcha(map)
                .compose(RxHelper.handleErrors(this, new ToastErrorCallback(){
                    @Override
                    public void onError(String errCode, String msg) {
                        super.onError(errCode, msg);
                        submitButton.setEnabled(Boolean.TRUE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        submitButton.setEnabled(Boolean.TRUE);
                    }
                }))
                .subscribe(apiResponse -> {
                    submitButton.setEnabled(Boolean.TRUE);
                    ToastUtils.show("更改成功，请重新登录");
                    // Clearing the stack before opening login leaves login as the only screen, so
                    // back cannot return to screens of the old session.
                    ActivityStack.clear();
                    PlatformRouteLoader.getRoute().toLogin(this);
                });
    }

    /**
     * 验证当前手机的短信验证码,再进入修改登录密码或更换手机绑定
     *
     */
    private void verifyCurrentPhone() {
        if (!DeviceUtils.isNetworkConnected(this)) {
            ToastUtils.show("网络无连接");
            return;
        }

        String code = codeEdit.getContent();
        if (StringUtils.isEmpty((CharSequence) code)) {
            ToastUtils.show("请输入验证码");
            return;
        }

        submitButton.setEnabled(Boolean.FALSE);
        Map<String, Object> map = new HashMap<>();
        // The code is paired with the saved telephone, the number sendUserCaptcha sent it to, not
        // with anything typed.
        map.put("userName", UserStorage.getLogin().telephone);
        map.put("captcha", code);
        addDisposable(ApiServiceProvider.getApiService().submitCaptcha(map)
                .compose(RxHelper.handleErrors(this, new ToastErrorCallback(){
                    @Override
                    public void onError(String errCode, String msg) {
                        super.onError(errCode, msg);
                        submitButton.setEnabled(Boolean.TRUE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        submitButton.setEnabled(Boolean.TRUE);
                    }
                }))
                .subscribe(apiResponse -> {
                    submitButton.setEnabled(Boolean.TRUE);
                    // 如果是修改密码的短信,就跳转到修改密码页面
                    if (type == TYPE_CHANGE_PASSWORD_SMS) {
                        // The saved telephone is passed as the value for the next step, in the
                        // same way that step 1 passes the typed phone to type 2.
                        PlatformRouteLoader.getRoute().toForget(this, "修改登录密码", ForgetActivity.TYPE_CHANGE_PASSWORD, UserStorage.getLogin().telephone);
                        // 如果不是,跳转到修改手机号码页面
                    } else {
                        PlatformRouteLoader.getRoute().toForget(this, "更换手机绑定", ForgetActivity.TYPE_CHANGE_PHONE, UserStorage.getLogin().telephone);
                    }
                }));
    }

    /**
     * Checks the pair locally, then sends both entries to resetPassword for the account held in
     * typeValue. On success the user must log in again.
     */
    private void submitNewPassword() {
        if (!DeviceUtils.isNetworkConnected(this)) {
            ToastUtils.show("网络无连接");
            return;
        }

        String p1 = phoneEdit.getContent();
        if (StringUtils.isEmpty((CharSequence) p1)) {
            ToastUtils.show("请输入新密码");
            return;
        }
        // Example: "abc12" has 5 characters and is rejected here. The input filter never lets more
        // than 18 through, but the upper bound is still checked.
        if (p1.length() < 6 || p1.length() > 18) {
            ToastUtils.show("密码长度需要6~18位");
            return;
        }

        String p2 = codeEdit.getContent();
        // An empty repeat or any difference fails, including letter case, since equals is
        // case-sensitive: "Abc123" and "abc123" do not match.
        if (StringUtils.isEmpty((CharSequence) p2) || !p2.equals(p1)) {
            ToastUtils.show("两次密码必须一致");
            return;
        }

        submitButton.setEnabled(Boolean.FALSE);
        Map<String, Object> map = new HashMap<>();
        // typeValue comes from the earlier step. If the extra was missing it is null, and HashMap
        // stores that null as the value.
        map.put("userName", typeValue);
        // Both the new password and its repeat are sent, under password1 and password.
        map.put("password1", p1);
        map.put("password", p2);
        addDisposable(ApiServiceProvider.getApiService().resetPassword(map)
                .compose(RxHelper.handleErrors(this, new ToastErrorCallback(){
                    @Override
                    public void onError(String code, String msg) {
                        super.onError(code, msg);
                        submitButton.setEnabled(Boolean.TRUE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        submitButton.setEnabled(Boolean.TRUE);
                    }
                }))
                .subscribe(apiResponse -> {
                    submitButton.setEnabled(Boolean.TRUE);
                    ToastUtils.show("修改成功，快登录吧");
                    ActivityStack.clear();
                    PlatformRouteLoader.getRoute().toLogin(this);
                })
        );
    }

    /**
     * First step of a forgotten password: it checks the phone and code with checkForgetCaptcha,
     * then reopens this activity as TYPE_SET_PASSWORD carrying the phone. The button is re-enabled
     * on success, so this screen stays usable if the user comes back to it.
     */
    private void verifyPhoneForNewPassword() {
        if (!DeviceUtils.isNetworkConnected(this)) {
            ToastUtils.show("网络无连接");
            return;
        }

        String phone = phoneEdit.getContent().trim();
        if (StringUtils.isEmpty((CharSequence) phone)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        if (!StringUtils.isMobile(phone)) {
            ToastUtils.show("请输入正确的手机号");
            return;
        }

        String code = codeEdit.getContent().trim();
        if (StringUtils.isEmpty((CharSequence) code)) {
            ToastUtils.show("请输入验证码");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("userName", phone);
        map.put("captcha", code);
        submitButton.setEnabled(Boolean.FALSE);
        addDisposable(ApiServiceProvider.getApiService().checkForgetCaptcha(map)
                .compose(RxHelper.handleErrors(this, new ToastErrorCallback() {
                    @Override
                    public void onError(String errCode, String msg) {
                        super.onError(errCode, msg);
                        submitButton.setEnabled(Boolean.TRUE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        submitButton.setEnabled(Boolean.TRUE);
                    }
                }))
                .subscribe(apiResponse -> {
                    submitButton.setEnabled(Boolean.TRUE);
                    // phone is the trimmed number, passed on as the account for the password step.
                    PlatformRouteLoader.getRoute().toForget(this, "设置新密码", ForgetActivity.TYPE_SET_PASSWORD, phone);
                })
        );
    }

    /**
     * Styles the unit view as a button: a white 13sp centred label on the selector background,
     * with 6dp padding at the sides and 8dp at the top and bottom, each converted to whole pixels.
     */
    private void styleCaptchaButton() {
        codeEdit.setUnitStyle(view -> {
            view.setText("获取验证码");
            view.setTextSize(13);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setPadding(
                    DeviceUtils.dpToPxRounded(6),
                    DeviceUtils.dpToPxRounded(8),
                    DeviceUtils.dpToPxRounded(6),
                    DeviceUtils.dpToPxRounded(8)
            );
            view.setBackgroundResource(R.drawable.selector_btn_bg);
        });
    }

}
