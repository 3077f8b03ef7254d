/*
 * Login screen that signs in with a user name and password, sending device details, the push
 * registration ID and, when one is available, a last known position. On success the returned
 * account is saved with UserStorage and some fields are also written with SpUtils. The screen then
 * opens the main screen, or just closes when it was started from the web share page with the
 * formWebShareActivityWithApplyFor skip type. Location is read once in initData; the coordinate
 * fields stay empty strings when there is no enabled provider, no permission or no cached fix.
 */
package com.braranix.ssis.module.login;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.braranix.library_base.BaseApplication;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.common.UserStorage;
import com.braranix.library_base.network.ApiServiceProvider;
import com.braranix.library_base.network.RxHelper;
import com.braranix.library_base.network.ToastErrorCallback;
import com.braranix.library_base.util.DeviceUtils;
import com.braranix.library_base.util.EditTextUtils;
import com.braranix.library_base.util.KeyboardUtils;
import com.braranix.library_base.util.ParamUtils;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.model.UserAccount;
import com.braranix.api.request.LoginRequest;
import com.braranix.navigation.PlatformRouteLoader;
import com.braranix.ssis.R;
import com.braranix.ssis.util.SpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Set;

public class LoginActivity extends AbsActivity {
    private EditText usernameEdit;
    private EditText passwordEdit;
    /**
     * Tracks the state that togglePasswordVisibility last set. It starts false, so the first tap
     * shows the password.
     */
    private boolean passwordVisible;
    private ImageView eyeIcon;
    /**
     * These stay "" until updateLocation fills them, and they are sent as they are in every login
     * request.
     */
    private String longitude = "";
    private String latitude = "";
    private String pendingTag;
    /**
     * Holds the skipActiveType extra. It is null when the extra is absent, and login then takes
     * the default route.
     */
    private String skipActiveType;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setBackTitle("登录");
        skipActiveType = getIntent().getStringExtra("skipActiveType");

        eyeIcon = (ImageView) findView(R.id.iv_show);
        usernameEdit = (EditText) findView(R.id.et_username);
        passwordEdit = (EditText) findView(R.id.et_password);

        EditTextUtils.bindDeleteButton(this, usernameEdit, (ImageView) findView(R.id.iv_username_delete));
        EditTextUtils.bindDeleteButton(this, passwordEdit, (ImageView) findView(R.id.iv_password_delete));

        // 密码登录输入完成后直接登录
        passwordEdit.setOnKeyListener((view, i, keyEvent) -> {
            // Only the key-up of Enter triggers login, so one press logs in once rather than once
            // per key event. Returning false lets the EditText still handle the key.
            if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                login();
            }
            return false;
        });

        eyeIcon.setOnClickListener(v -> togglePasswordVisibility());
        findView(R.id.bt_login).setOnClickListener(v -> login());
        findView(R.id.tv_register).setOnClickListener(v -> openRegister());
        findView(R.id.tv_forget).setOnClickListener(v -> openForget());

        KeyboardUtils.showKeyboard(this, usernameEdit);
        // 设置上次输入的账号和密码
        passwordEdit.setText(UserStorage.getLogin().password);
        usernameEdit.setText(UserStorage.getLogin().userName);

        // Location is read only here, so a position that becomes available later is not sent.
        requestLocation();

        MobclickAgent.onEvent(this, "Login");
    }

    @Override
    protected void onReload() {

    }

    private void openForget() {
        PlatformRouteLoader.getRoute().toForget(this, "找回密码", ForgetActivity.TYPE_FORGET_PASSWORD, null);
    }

    private void openRegister() {
        PlatformRouteLoader.getRoute().toRegister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        KeyboardUtils.restore(this);
    }

    /**
     * 切换密码是否可见文字
     */
    private void togglePasswordVisibility() {
        if (passwordVisible) {
            // The variation flag is combined with the text class: PASSWORD masks the characters
            // and VISIBLE_PASSWORD shows them.
            passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            eyeIcon.setImageResource(R.drawable.icon_invisible);
        } else {
            passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            eyeIcon.setImageResource(R.drawable.icon_visible);
        }
        if (!TextUtils.isEmpty(passwordEdit.getText())) {
            // Moves the cursor back to the end of the text after the input type changes.
            passwordEdit.setSelection(passwordEdit.length());
        }
        // The flag is flipped only after the new type is applied, so it records the state now
        // shown.
        passwordVisible = !passwordVisible;
    }

    /**
     * 点击登录
     */
    private void login() {
        if (!DeviceUtils.isNetworkConnected(BaseApplication.getInstance())) {
            ToastUtils.show("网络无连接");
            return;
        }

        // Both fields are trimmed, so a password of only spaces counts as empty and leading or
        // trailing spaces are never sent.
        String username = usernameEdit.getText().toString().trim();
        if (StringUtils.isEmpty((CharSequence) username)) {
            ToastUtils.show("请输入手机号");
            return;
        }

        // 密码登录
        String password = passwordEdit.getText().toString().trim();
        if (StringUtils.isEmpty((CharSequence) password)) {
            ToastUtils.show("请输入密码");
            return;
        }

        LoginRequest loginRequest = new LoginRequest();
        loginRequest.userName = username;
        loginRequest.password = password;
        // registerJPushAlias also sets this same ID as the push alias before the request is built.
        loginRequest.pushRegid = registerJPushAlias();  // 极光推送的注册码
        loginRequest.deviceId = DeviceUtils.getDeviceId();
        loginRequest.deviceBrand = DeviceUtils.getBrand();
        loginRequest.deviceModel = DeviceUtils.getModel();
        loginRequest.osVersion = String.valueOf(DeviceUtils.getSdkVersion());
        loginRequest.appVersion = DeviceUtils.getAppVersion();
        loginRequest.longitude = longitude;
        loginRequest.latitude = latitude;

        addDisposable(ApiServiceProvider.getApiService()
                .login(ParamUtils.toBody(loginRequest))
                .compose(RxHelper.extractData(this, new ToastErrorCallback()))
                .subscribe((UserAccount userAccount) -> {
                    // 保存password
                    userAccount.password = password;

                    SpUtils.put(this, "token", userAccount.token);                            // 将token保存到sp里
                    SpUtils.put(this, "tel", userAccount.telephone);                       // 将用户手机号保存到sp里
                    SpUtils.put(this, "userName", usernameEdit.getText().toString());  // 将用户名保存到sp里
                    SpUtils.put(this, "password", passwordEdit.getText().toString()); // 将用户密码保存到sp里
                    // The stored account carries the trimmed password set above, which initData
                    // prefills next time.
                    UserStorage.saveLogin(userAccount);

                    // 由分享页面过来的只关闭登录页,否则跳转到主页面
                    switch (skipActiveType == null ? "" : skipActiveType) {
                        // Only this skip type, the one WebShareView sends, skips opening the main
                        // screen. A null extra is turned into "" above and takes the default
                        // branch.
                        case "formWebShareActivityWithApplyFor":
                            break;
                        default:
                            PlatformRouteLoader.getRoute().toMain(this);
                            break;
                    }
                    // finish runs on both branches, so the login screen never remains on the stack
                    // after a successful login.
                    finish();
                }));
    }

    private String registerJPushAlias() {
        String rID = JPushInterface.getRegistrationID(getApplicationContext());
        // The alias result is ignored by the empty callback, so the outcome of setting it does not
        // affect login.
        JPushInterface.setAlias(this, rID, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });
        return rID;
    }

    /**
     * 定位
     */
    private void requestLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) lists only enabled providers. GPS is preferred over network, and with
        // neither the method returns and the coordinates stay empty.
        List<String> providers = locationManager.getProviders(true);

        String provider;
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER))        // 表示网络制定器
            provider = LocationManager.NETWORK_PROVIDER;
        else {
            return;
        }

        // Either fine or coarse permission is enough to read a cached fix. No permission is
        // requested here, so without one nothing is read.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Only the last cached fix is read and no updates are requested, so the result is null
            // when the provider has no cached fix.
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                updateLocation(location);
            }
        }
    }

    /**
     * 更新当前位置信息
     */
    private void updateLocation(Location location) {
        // Concatenating gives the decimal text of the double, so 31.2 becomes "31.2".
        latitude = location.getLatitude() + "";
        longitude = location.getLongitude() + "";
    }
}
