/*
 * Registers a phone-number account. The user enters a phone number, an SMS code and a password,
 * the entries are checked locally, and a registration request is posted; the screen closes when it
 * succeeds. initData wires the views and limits what the password field accepts. It also builds
 * the clickable agreement link and hands the code button to RxTimer.startCountdown. That call gets
 * a gate that requires a phone number and a factory that sends the code request. Both the
 * countdown and the registration call are registered through addDisposable.
 */
package com.braranix.ssis.module.login;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranix.model.ApiResponse;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.event.RxTimer;
import com.braranix.library_base.network.ApiServiceProvider;
import com.braranix.library_base.network.RxHelper;
import com.braranix.library_base.network.ToastErrorCallback;
import com.braranix.library_base.browser.WebUtilProvider;
import com.braranix.library_base.util.EditTextUtils;
import com.braranix.library_base.util.KeyboardUtils;
import com.braranix.library_base.util.SpanUtils;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.view.SingleEditView;
import com.braranix.ssis.R;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册手机号
 */

public class RegisterActivity extends AbsActivity {


    private SingleEditView phoneEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    private ImageView showPasswordIcon;
    private TextView codeButton;
    /**
     * Starts false, which matches the masked password field. Only togglePasswordVisibility flips
     * it, at the same time as it swaps the input type and icon.
     */
    private boolean passwordVisible;//密码是否显示


    @Override
    protected void onReload() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setBackTitle("注册");

        phoneEdit = (SingleEditView) findView(R.id.phone_edit);
        codeEdit = (EditText) findView(R.id.code_edit);
        passwordEdit = (EditText) findView(R.id.password_edit);
        //过滤特殊字符
        InputFilter[] filters = {
                new InputFilter.LengthFilter(18),
                DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ")};
        // Only ASCII letters and digits get through, at most 18 characters, so the 18-character
        // cap checked in submitRegistration already holds while typing.
        passwordEdit.setFilters(filters);
        showPasswordIcon = (ImageView) findView(R.id.iv_show);
        // The real EditText inside the SingleEditView, used only to take focus and raise the
        // keyboard below.
        EditText contentEt = phoneEdit.getContentEt();
        EditTextUtils.bindDeleteButton(this, codeEdit, (ImageView) findView(R.id.btn_code_clear));
        EditTextUtils.bindDeleteButton(this, passwordEdit, (ImageView) findView(R.id.iv_password_delete));
        showPasswordIcon.setOnClickListener(v -> togglePasswordVisibility());
        codeButton = (TextView) findView(R.id.code_btn);

        // Tapping register runs every check in submitRegistration before any request goes out.
        findView(R.id.tv_register).setOnClickListener(v -> submitRegistration());

        TextView agreement = (TextView) findView(R.id.registration_agreement);
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        agreement.setText(SpanUtils.getBuilder("点击立即注册即表示同意")
                .append("《示例应用注册协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        openAgreement();
                    }

                    // Runs when the span is drawn: it colours the agreement text blue and removes
                    // the default link underline.
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // 去掉下划线
                        ds.setColor(ContextCompat.getColor(RegisterActivity.this,R.color.blue_3B75AB));
                        ds.setUnderlineText(false);
                    }
                })
                .append("。")
                .create());

        //弹出输入法
        contentEt.requestFocus();
        // onResume hides the soft input again, so the keyboard only stays up if this runs after
        // that hide.
        KeyboardUtils.showSoftInput(this, contentEt);
        // The first callback is a gate: it returns true only when the phone field has content, and
        // otherwise shows a toast and returns false. The second builds the code request, sending
        // the trimmed phone number under "userName".
        addDisposable(RxTimer.startCountdown(codeButton, check -> {

            if (phoneEdit.hasContent()) {
                return true;
            } else {
                ToastUtils.show("请输入手机号");
            }
            return false;

        }, time -> {
            Map<String, Object> params = new HashMap<>();
            params.put("userName", phoneEdit.getContent().trim());
            return ApiServiceProvider.getApiService().sendRegisterCode(params);
        }));

        MobclickAgent.onEvent(this, "Register");
    }

    /**
     * 查看协议
     */
    private void openAgreement() {
        //注册协议
        String url = "https://apptd.example/service/agreement/index.html";
        WebUtilProvider.getWebRouter().openUrl(this, url);
    }


    /**
     * The checks run in order: phone, code, password presence, then password length. The first one
     * that fails shows its toast and returns, so only one message appears and no request goes out.
     * Only the code is trimmed; the password input filter already rejects spaces.
     */
    private void submitRegistration() {
        // 检查手机号
        String phone = phoneEdit.getContent();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        String code = codeEdit.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            ToastUtils.show("请输入验证码");
            return;
        }

        String password = passwordEdit.getText().toString();
        if (StringUtils.isEmpty(password)) {
            ToastUtils.show("请输入密码");
            return;
        }
        //密码长度
        boolean pwd = password.length() >= 6 && password.length() <= 18;
        if (!pwd) {
            ToastUtils.show("密码长度需要6~18位");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("userName", phone);
        params.put("password", password);
        params.put("captcha", code);
        // Errors are turned into toasts by RxHelper.handleErrors, so this subscriber only handles
        // success. It toasts and then finishes, returning to the previous screen.
        addDisposable(ApiServiceProvider.getApiService().register(params)
                .compose(RxHelper.handleErrors(this, new ToastErrorCallback()))
                .subscribe((Consumer<ApiResponse>) apiResponse -> {
                    ToastUtils.show("注册成功，快去登录吧");
                    finish();
                }));
    }

    /**
     * 是否显示密码
     */
    private void togglePasswordVisibility() {
        // Branches on the state before the flip at the end. If the password is visible now, it is
        // masked and the closed-eye icon is shown.
        if (passwordVisible) {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            showPasswordIcon.setImageResource(R.drawable.icon_invisible);
        } else {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            showPasswordIcon.setImageResource(R.drawable.icon_visible);
        }
        // Puts the cursor back at the end after the input type change. It is skipped when the
        // field is empty, where there is nothing to move past.
        if (!TextUtils.isEmpty(passwordEdit.getText())) {
            passwordEdit.setSelection(passwordEdit.length());
        }
        // Flipped last so that the branch above reads the old state.
        passwordVisible = !passwordVisible;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the keyboard each time the screen resumes, including after returning from the
        // agreement page.
        KeyboardUtils.hideSoftInput(this);
    }

}
