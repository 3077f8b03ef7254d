/*
 * The main screen: a drawer-based home page that loads the user's star level, role, portrait and
 * app update info, each through an OkGo POST that sends the stored token. The role response
 * decides which drawer entries appear. Tapping the header title opens a popup grid of permission
 * entries, and picking one changes the title, the header icons and the fragment shown in
 * fl_content. The token field is filled by loadAppInfo and later added to the team link and to
 * scanned invite links; the permission field is filled by loadPermissions and read by the grid
 * adapter and its click handler. A QR scan through CaptureActivity is sent to a browser, a
 * WebviewActivity or a toast, depending on the scanned text.
 */
package com.braranix.ssis.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.braranix.library_base.abs.BaseActivity;
import com.braranix.library_base.image.GlideManager;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.Appinfo;
import com.braranix.ssis.bean.Permission;
import com.braranix.ssis.bean.Role;
import com.braranix.ssis.bean.StartLevel;
import com.braranix.ssis.bean.UserHead;
import com.braranix.ssis.fragment.Clientfragment;
import com.braranix.ssis.fragment.Publishfragment;
import com.braranix.ssis.fragment.Serverfragment;
import com.braranix.ssis.fragment.Wrzfragment;
import com.braranix.ssis.module.login.LoginActivity;
import com.braranix.ssis.module.msg.MessageActivity;
import com.braranix.ssis.widget.CircleImg;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

/**
 * Views are bound by ButterKnife in onCreate, so none of these fields may be used before
 * ButterKnife.bind has run.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.status)
    TextView mStatus;
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.ll_header)
    RelativeLayout mLlHeader;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    @BindView(R.id.ll_order)
    LinearLayout mLlOrder;
    @BindView(R.id.ll)
    LinearLayout mLl;
    @BindView(R.id.wallet)
    LinearLayout mWallet;
    @BindView(R.id.team)
    LinearLayout mTeam;
    @BindView(R.id.xz)
    LinearLayout mXz;
    @BindView(R.id.college)
    LinearLayout mCollege;
    @BindView(R.id.iv_userimg)
    CircleImg mIvUserimg;
    @BindView(R.id.tv_set)
    TextView mTvSet;
    @BindView(R.id.tv_contact)
    TextView mTvContact;
    @BindView(R.id.ratingBar)
    RatingBar mRatingBar;
    @BindView(R.id.tv_tel)
    TextView mTvTel;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.message)
    LinearLayout mMessage;
    @BindView(R.id.Switch)
    Switch mSwitch;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    /**
     * Assigned each time the service-hall popup is built; loadPermissions sets its adapter once
     * the permission response arrives.
     */
    private GridView gridView;
    /**
     * Rebuilt on every tap of the header title; the grid item and background-view listeners
     * dismiss the current instance.
     */
    private PopupWindow popupWindow;

    /**
     * Static and public so other classes can read it; onResume sets it to true and onPause sets it
     * back to false.
     */
    public static boolean isResumed = false;
    /**
     * Filled by loadPermissions; both PermissionAdapter and the grid item listener index into its
     * data list by position.
     */
    private Permission permission;
    /**
     * Passed to startActivityForResult for CaptureActivity; onActivityResult only handles results
     * that carry this code.
     */
    public static final int requestCodeScan = 2000;//扫描返回码
    /**
     * Set by loadAppInfo from preferences, with "error" as the missing-token default; used to
     * build the team and invite URLs.
     */
    private String token;
    /**
     * Set just before showUpdateDialog runs, and only when the server reports a version code above
     * the installed one.
     */
    private Appinfo.DataBean.AppInfoBean appInfo;

    /**
     * Binds the views and sets up analytics, then starts the data loads and shows the default
     * fragment. loadAppInfo is the step that checks for a stored token; the requests sent before
     * it use the stored token, or an empty string if none is stored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Umeng analytics setup: automatic activity-duration tracking is turned off and the normal
        // scenario type is set, so sessions are reported by hand from onResume and onPause.
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        loadStartLevel();
        showDefaultFragment();
        loadRole();
        initSwitchListener();
        loadAppInfo();
        MobclickAgent.onEvent(this, " Firstpage");
    }

    /**
     * The receiving switch sends its new state to the server each time it changes, after first
     * showing a toast for on or off.
     */
    private void initSwitchListener() {
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // b is the new checked state: true sends "yes" and false sends "no" as the
                // receivingSwitch parameter.
                if (b) {
                    ToastUtils.show("开始接单");
                    updateReceivingSwitch("yes");
                } else {
                    ToastUtils.show("关闭接单");
                    updateReceivingSwitch("no");
                }
            }
        });
    }

    /**
     * Posts the token together with the given yes/no value to the receivingSwitch endpoint.
     */
    private void updateReceivingSwitch(String receivingSwitch) {
        PostRequest<String> result = OkGo.<String>post("https://api.example/ssis/personal/center/receivingSwitch")
                .params("token", (String) SpUtils.get(this, "token", ""))
                .params("receivingSwitch", receivingSwitch);
        result.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

            }
        });
    }


    /**
     * 加载用户角色
     */
    private void loadRole() {
        // Asks the server for the user's roles; the reply decides whether the drawer shows the
        // provider entries or the certification prompt.
        PostRequest<String> result = OkGo.<String>post("https://api.example/ssis/system/user/findRole")
                .params("token", (String) SpUtils.get(this, "token", ""));
        result.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                Logger.e(response.body(), new Object[0]);
                Role role = null;
                role = JsonUtils.fromJson(response.body(), Role.class);
                // The provider layout needs three things to be true: the parsed object is
                // non-null, resultCode is "1", and the first data entry's description equals the
                // provider label. Only the first role is checked. For example, data
                // [{description:"服务商"}] shows wallet, team, xz, order and mLl. Each other outcome
                // gives the same non-provider layout: another description, an empty list, a
                // different code, or a network error.
                if (role != null && role.getResultCode().equals("1")) {
                    if (role.getData().size() > 0) {
                        if (role.getData().get(0).getDescription().equals("服务商")) {
                            mLl.setVisibility(View.VISIBLE);
                            mWallet.setVisibility(View.VISIBLE);
                            mTeam.setVisibility(View.VISIBLE);
                            mXz.setVisibility(View.VISIBLE);
                            mLlOrder.setVisibility(View.VISIBLE);
                            // For providers, tapping mLl opens the star illustration page in
                            // WebviewActivity.
                            mLl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(MainActivity.this, WebviewActivity.class);
                                    intent.putExtra("param_url", "https://web.example/illustration/star/index.html");
                                    startActivity(intent);
                                }
                            });
                            // The status prompt is hidden for providers. mCollege is not changed
                            // in this branch, so it keeps whatever visibility it already had.
                            mStatus.setVisibility(View.GONE);
                        } else {
                            // In the non-provider layout, mStatus becomes the entry to
                            // ServercertActivity and the provider-only entries are hidden,
                            // including mCollege.
                            mLl.setVisibility(View.GONE);
                            mStatus.setVisibility(View.VISIBLE);
                            mStatus.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(MainActivity.this, ServercertActivity.class));
                                }
                            });
                            mWallet.setVisibility(View.GONE);
                            mTeam.setVisibility(View.GONE);
                            mXz.setVisibility(View.GONE);
                            mCollege.setVisibility(View.GONE);
                            mLlOrder.setVisibility(View.GONE);

                        }
                    } else {
                        // The role list is empty, so the same non-provider layout is used as for a
                        // non-matching description.
                        mLl.setVisibility(View.GONE);
                        mStatus.setVisibility(View.VISIBLE);
                        mStatus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(MainActivity.this, ServercertActivity.class));
                            }
                        });
                        mWallet.setVisibility(View.GONE);
                        mTeam.setVisibility(View.GONE);
                        mXz.setVisibility(View.GONE);
                        mCollege.setVisibility(View.GONE);
                        mLlOrder.setVisibility(View.GONE);

                    }
                } else {
                    // A null parse or a resultCode other than "1" also falls back to the
                    // non-provider layout.
                    mLl.setVisibility(View.GONE);
                    mStatus.setVisibility(View.VISIBLE);
                    mStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(MainActivity.this, ServercertActivity.class));
                        }
                    });
                    mWallet.setVisibility(View.GONE);
                    mTeam.setVisibility(View.GONE);
                    mXz.setVisibility(View.GONE);
                    mCollege.setVisibility(View.GONE);
                    mLlOrder.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On a network error the drawer shows the non-provider layout too, so the provider
                // entries stay hidden until a request succeeds.
                mLl.setVisibility(View.GONE);
                mStatus.setVisibility(View.VISIBLE);
                mStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(MainActivity.this, ServercertActivity.class));
                    }
                });
                mWallet.setVisibility(View.GONE);
                mTeam.setVisibility(View.GONE);
                mXz.setVisibility(View.GONE);
                mCollege.setVisibility(View.GONE);
                mLlOrder.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 加载星级
     */
    private void loadStartLevel() {
        // Fetches the star rating and display name shown in the drawer; onRestart calls it again.
        PostRequest<String> startLevel = OkGo.<String>post("https://api.example/ssis/personal/center/getStartLevel")
                .params("token", (String) SpUtils.get(this, "token", ""));
        startLevel.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                StartLevel level = null;
                level = JsonUtils.fromJson(response.body(), StartLevel.class);
                Logger.e(response.body(), new Object[0]);
                // The rating bar is set only when the parse worked, resultCode is "1" and data is
                // present; the same data supplies the name shown in mTvTel.
                if (level != null && level.getResultCode().equals("1") && level.getData() != null) {
                    mRatingBar.setRating(level.getData().getStarLevel());
                    mTvTel.setText(level.getData().getName());
                } else {
                    // Fallback: mTvTel shows the "tel" value saved in preferences, or an empty
                    // string if none is saved.
                    mTvTel.setText((String) SpUtils.get(MainActivity.this, "tel", ""));
                }
            }
        });

    }

    /**
     * 加载头像
     */
    private void loadPortrait() {
        // Fetches the portrait URL; onResume calls this, so it runs each time the activity comes
        // back to the foreground.
        PostRequest<String> head = OkGo.<String>post("https://api.example/ssis/system/user/findPortrait")
                .params("token", (String) SpUtils.get(this, "token", ""));
        head.execute(new ResponseCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                UserHead head = JsonUtils.fromJson(response.body(), UserHead.class);
                if (head != null && head.getResultCode().equals("1")) {
                    // Glide shows the placeholder drawable while the image from head.getData()
                    // loads into the circular view.
                    GlideManager.with(MainActivity.this).load(head.getData()).placeholder(R.drawable.personal_information_headportrait).into(mIvUserimg);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 加载appinfo
     */
    private void loadAppInfo() {
        // "error" is the default that marks a missing token. In that case a toast is shown,
        // LoginActivity is started and this activity finishes before any update request is sent.
        token = (String) SpUtils.get(this, "token", "error");
        if (token.equals("error")) {
            ToastUtils.show("请先去登录！");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // Sends the token to getAppInfo; the reply is compared with the installed version to
        // decide whether to show the update dialog.
        PostRequest<String> getAppInfo = OkGo.<String>post("https://api.example/ssis/system/app/getAppInfo")
                .params("token", token);
        getAppInfo.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The body must contain the text "resultMsg" before it is parsed; otherwise the
                // response is ignored.
                if (response.body().contains("resultMsg")) {
                    Appinfo appinfo = JsonUtils.fromJson(response.body(), Appinfo.class);
                    if (appinfo.getResultCode().equals("1")) {
                        PackageManager pm = getPackageManager();
                        int versionCode = -1;
                        try {
                            // versionCode starts at -1. If the package lookup throws, the catch
                            // skips the comparison and no dialog is shown.
                            versionCode = pm.getPackageInfo(getPackageName(), 0).versionCode;
                            // The dialog needs a strictly newer server version: a server
                            // versionCode of 12 against an installed 11 shows it, while 11 against
                            // 11 does nothing.
                            if (appinfo != null && appinfo.getData() != null && appinfo.getData().getAppInfo() != null
                                    && appinfo.getData().getAppInfo().getVersionCode() > versionCode) {
                                appInfo = appinfo.getData().getAppInfo();
                                showUpdateDialog();
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.show("请检查你的网络");
            }
        });
    }

    /**
     * 显示update弹窗
     */
    private void showUpdateDialog() {
        // Nothing is shown unless a download URL is present. The version title and comment rows
        // are optional within the dialog.
        if (appInfo.getDownload() != null) {
            final Dialog dialog = new Dialog(this, R.style.Theme_Light_Dialog);
            View view = View.inflate(this, R.layout.dialog_update, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            TextView tv1 = (TextView) view.findViewById(R.id.tv1);
            TextView tv2 = (TextView) view.findViewById(R.id.tv2);
            LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            if (appInfo.getVersionName() != null) {
                tv.setText(appInfo.getVersionName() + "新版发布：");
            }
            // Clears any rows from the layout before adding one item_update row per comment
            // string; three comment entries give three rows.
            ll_content.removeAllViews();
            if (appInfo.getComment() != null && appInfo.getComment().size() > 0) {
                for (int i1 = 0; i1 < appInfo.getComment().size(); i1++) {
                    View inflate = View.inflate(this, R.layout.item_update, null);
                    TextView tv_content = (TextView) inflate.findViewById(R.id.tv);
                    tv_content.setText(appInfo.getComment().get(i1));
                    ll_content.addView(inflate);
                }
            }
            // tv2 only closes the dialog, and tv1 opens the download link.
            tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds a VIEW intent for the download URL and first aims it at the stock
                    // browser component.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(appInfo.getDownload());
                    intent.setData(content_url);
                    intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                    if (intent.resolveActivity(getPackageManager()) == null) {
                        // No stock browser on this phone: any browser opens the download.
                        intent.setComponent(null);
                    }
                    startActivity(intent);
                }
            });
            // Window animation, gravity, padding and width are all set on the dialog window before
            // the content is attached and the dialog is shown.
            Window window = dialog.getWindow();
            //设置显示动画
            window.setWindowAnimations(R.style.AnimBottom);
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);// 获取屏幕宽度
            Display display = wm.getDefaultDisplay();
            // The dialog is three quarters of the display width: a 1080-pixel-wide display gives
            // 810.
            int dialogWidth = display.getWidth() * 3 / 4;
            // Zero decor padding lets the content fill the width set below, instead of being inset
            // by the theme's window padding.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams wl1 = dialog.getWindow().getAttributes();
            wl1.width = dialogWidth;
            dialog.getWindow().setAttributes(wl1);
            dialog.setContentView(view);
            dialog.show();
        }
    }

    /**
     * Sets up the first content shown in fl_content: a new Wrzfragment, the same fragment class
     * the popup uses for its service-hall entry.
     */
    private void showDefaultFragment() {
        /**
         * 获取fragment的管理者
         */
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Targets the fl_content container; the popup item listener later replaces this content
        // through the same kind of transaction.
        transaction.a(R.id.fl_content, new Wrzfragment());
        transaction.i();
    }


    /**
     * If the start drawer is open, back closes it; otherwise the default back behaviour runs.
     * onKeyDown already intercepts back while the drawer is closed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Together with onResume, this keeps isResumed true only while the activity is in the
        // foreground.
        isResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        isResumed = true;
        // Reloads the portrait on each resume, so a changed portrait appears after the user
        // returns from another screen.
        loadPortrait();
    }


    /**
     * Refreshes the star level and role when the activity comes back from being stopped. onResume
     * follows, so the portrait is reloaded as well.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadStartLevel();
        loadRole();
    }

    /**
     * One ButterKnife handler for all the listed views; the case is chosen by view id.
     */
    @OnClick({R.id.iv_userimg, R.id.iv, R.id.message, R.id.iv_back, R.id.tv, R.id.iv_arrow, R.id.iv_search, R.id.iv_add, R.id.wallet, R.id.tv_set, R.id.tv_contact, R.id.team, R.id.xz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The portrait and the iv header icon both open PersonageActivity.
            case R.id.iv_userimg:
            case R.id.iv:
                startActivity(new Intent(this, PersonageActivity.class));
                break;
            case R.id.iv_back:
                // iv_back toggles the start drawer open or closed.
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                } else {
                    drawer.openDrawer(Gravity.START);
                }
                break;
            case R.id.iv_search:
                // The title matches this label only after the published-projects popup entry set
                // it. In that mode the search icon shows icon_add and opens PublishActivity
                // instead of the search screen.
                if (mTv.getText().toString().trim().equals("我发布的项目")) {
                    startActivity(new Intent(this, PublishActivity.class));
                } else {
                    // The current title text goes to SearchActivity as the "type" extra.
                    Intent intent = new Intent(this, SearchActivity.class);
                    intent.putExtra("type",mTv.getText().toString().trim());
                    startActivity(intent);
                }
                break;
            case R.id.message:
                startActivity(new Intent(this, MessageActivity.class));
                break;
            case R.id.iv_add:
                // Scanning needs the camera. Without the permission it is requested with code 1,
                // and onRequestPermissionsResult starts the scanner once the user grants it.
                if (ContextCompat.checkSelfPermission(MainActivity.this,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MainActivity.this,
                            new String[]{Manifest.permission.CAMERA},
                            1);
                } else {
                    Intent intent2 = new Intent(MainActivity.this, CaptureActivity.class);
                    startActivityForResult(intent2, requestCodeScan);
                }
                break;
            // The title text and the arrow behave the same way: set the down arrow, open the
            // popup, then rotate the arrow.
            case R.id.tv:
                mIvArrow.setImageResource(R.drawable.arrows_down);
                showServiceHallPopup();
                animateArrow();
                break;
            case R.id.iv_arrow:
                mIvArrow.setImageResource(R.drawable.arrows_down);
                showServiceHallPopup();
                animateArrow();
                break;
            case R.id.wallet:
                startActivity(new Intent(this, WalletActivity.class));
                break;
            case R.id.tv_set:
                startActivity(new Intent(this, SetActivity.class));
                break;
            case R.id.tv_contact:
                startActivity(new Intent(this, ContactusActivity.class));
                break;
            case R.id.team:
                // The team page gets the token loaded by loadAppInfo appended as a query
                // parameter.
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("param_url", "https://web.example/service/invite/index.html?token=" + token);
                startActivity(intent);
                break;
            case R.id.xz:
                Intent intent2 = new Intent(this, WebviewActivity.class);
                intent2.putExtra("param_url", "https://web.example/illustration/notice/index.html");
                startActivity(intent2);
                break;
        }
    }

    /**
     * Handles the camera request made with code 1; other request codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // Only the camera permission is requested, so grantResults[0] is its result.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
                startActivityForResult(intent, requestCodeScan);
            } else {
                ToastUtils.show("请授权相机权限");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Turns the arrow 180 degrees around its centre over 300 ms. Each run starts from 0 and
     * fillAfter keeps the final angle, so callers set the up or down drawable first and the
     * rotation flips it.
     */
    private void animateArrow() {

        RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(300);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(10);
        mIvArrow.startAnimation(rotateAnimation);

    }


    /**
     * Starts the permission request, then inflates the popup and assigns gridView. The grid gets
     * its adapter only when loadPermissions' success callback runs, and stays empty until then.
     */
    private void showServiceHallPopup() {
        loadPermissions();
        View view = View.inflate(this, R.layout.pop_servicehall, null);
        // The popup spans the full width and is only as tall as its content.
        popupWindow = new PopupWindow(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        gridView = (GridView) view.findViewById(R.id.tv);
        // Tapping the popup's background view closes it and turns the arrow back with the up
        // drawable.
        view.findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                mIvArrow.setImageResource(R.drawable.arrows_up);
                animateArrow();
            }
        });
        // 设置PopupWindow的焦点
        popupWindow.setFocusable(true);
        // A grid item click closes the popup, flips the arrow, and by default shows search and
        // hides the add icon; the branches below then adjust the header for the chosen entry.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                popupWindow.dismiss();
                mIvArrow.setImageResource(R.drawable.arrows_up);
                animateArrow();
                mIvSearch.setVisibility(View.VISIBLE);
                mIvAdd.setVisibility(View.GONE);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // The position indexes the same permission list the adapter displays, so the label
                // matches the tapped cell.
                String name1 = permission.getData().get(i).getPermissionName();
                // Each branch follows one pattern: if the title already shows this label, only the
                // header icons change and the fragment stays; otherwise the title is set and a new
                // fragment is placed in fl_content. Labels that match no branch change nothing
                // beyond the defaults above.
                if (name1.equals("我的服务单")) {
                    if (mTv.getText().toString().trim().equals("我的服务单")) {
                        mIvSearch.setImageResource(R.drawable.home_header_search);
                    } else {
                        mIvSearch.setImageResource(R.drawable.home_header_search);
                        mTv.setText("我的服务单");
                        transaction.b(R.id.fl_content, new Serverfragment());
                        transaction.i();
                    }
                } else if (name1.equals("服务大厅")) {
                    if (mTv.getText().toString().trim().equals("服务大厅")) {
                        mIvAdd.setVisibility(View.VISIBLE);
                        mIvSearch.setImageResource(R.drawable.home_header_search);
                    } else {
                        mTv.setText("服务大厅");
                        mIvAdd.setVisibility(View.VISIBLE);
                        mIvSearch.setVisibility(View.VISIBLE);
                        mIvSearch.setImageResource(R.drawable.home_header_search);
                        transaction.b(R.id.fl_content, new Wrzfragment());
                        transaction.i();
                    }
                } else if (name1.equals("我的客户")) {
                    if (mTv.getText().toString().trim().equals("我的客户")) {
                        mIvSearch.setVisibility(View.GONE);
                        mIvAdd.setVisibility(View.GONE);
                    } else {
                        mIvSearch.setVisibility(View.GONE);
                        mIvAdd.setVisibility(View.GONE);
                        mTv.setText("我的客户");
                        transaction.b(R.id.fl_content, new Clientfragment());
                        transaction.i();
                    }
                } else if (name1.equals("我发布的项目")) {
                    if (mTv.getText().toString().trim().equals("我发布的项目")) {
                        mIvSearch.setVisibility(View.VISIBLE);
                        mIvAdd.setVisibility(View.GONE);
                    } else {
                        mIvSearch.setVisibility(View.VISIBLE);
                        mIvAdd.setVisibility(View.GONE);
                        mIvSearch.setImageResource(R.drawable.icon_add);
                        mTv.setText("我发布的项目");
                        transaction.b(R.id.fl_content, new Publishfragment());
                        transaction.i();
                    }
                }
            }
        });
        // The popup drops down under the header layout.
        popupWindow.showAsDropDown(mLlHeader);
    }

    /**
     * 权限的网络请求
     */
    private void loadPermissions() {
        // A local token, not the field. A missing token sends the user to login and finishes, and
        // no request is sent.
        String token = (String) SpUtils.get(this, "token", "error");
        if (token.equals("error")) {
            ToastUtils.show("请先去登录！");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        PostRequest<String> result = OkGo.<String>post("https://api.example/ssis/system/user/findPermission")
                .params("token", token)
                .params("parentId", "8002");
        result.execute(new ResponseCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                // The body must contain the success text before it is parsed.
                if (response.body().contains("成功")) {
                    permission = JsonUtils.fromJson(response.body(), Permission.class);
                    // resultCode "1" fills the grid. "000003" shows a login-timeout toast, opens
                    // LoginActivity and finishes this activity. Other codes leave the grid empty.
                    if (permission.getResultCode().equals("1")) {
                        gridView.setAdapter(new PermissionAdapter());
                    } else if (permission.getResultCode().equals("000003")) {
                        ToastUtils.show("登录超时，请先去登录！");
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                        finish();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.show("请检查你的网络");
            }

        });
    }

    /**
     * Backs the popup grid with the data list of the permission field, one cell per entry showing
     * its permissionName.
     */
    class PermissionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count is the size of the permission data list at the moment the grid asks.
            return permission.getData().size();
        }

        @Override
        public Object getItem(int i) {
            return permission.getData().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new item_permission row is inflated on every call; the recycled view argument is
            // not used.
            View inflate1 = View.inflate(MainActivity.this, R.layout.item_permission, null);
            TextView tv1 = (TextView) inflate1.findViewById(R.id.tv);
            tv1.setText(permission.getData().get(i).getPermissionName());
            return inflate1;
        }
    }

    /**
     * While the start drawer is closed, back moves the whole task to the background instead of
     * finishing, and true marks the key as handled. With the drawer open, the superclass handles
     * the key, which leads to onBackPressed closing the drawer.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;

        if (keyCode == KeyEvent.KEYCODE_BACK && !mDrawerLayout.isDrawerOpen(Gravity.START)) {
            // 返回键时退到后台
            moveTaskToBack(false);
            flag = true;
        } else {

            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }

    /**
     * 扫一扫
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the scanner's request code with non-null data is handled, and the extras bundle
        // must exist as well.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCodeScan && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type 1 carries the decoded text in result_string; result_type 2 only shows a
            // parse-failure toast.
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                // Only text containing "http" is opened. Any other text shows a hint toast and
                // then the raw text.
                if (result.contains("http")) {
                    // Links ending in .apk, .server or .market go to any app that handles
                    // ACTION_VIEW. The early return skips the raw-text toast.
                    if (result.endsWith(".apk") || result.endsWith(".server") || result.endsWith(".market")) {
                        Uri content_url = Uri.parse(result);
                        Intent it = new Intent(Intent.ACTION_VIEW, content_url);
                        startActivity(it);
                        return;
                    } else if (result.contains("/service/invite/apply.html?parentOne=")
                            && "web.example".equalsIgnoreCase(Uri.parse(result).getHost())) {
                        Intent intent = new Intent(MainActivity.this, WebviewActivity.class);
                        intent.putExtra("param_url", result + "&token=" + token);
                        startActivity(intent);
                        return;
                    } else {
                        // Any other http text opens as is in the web view, then falls through to
                        // the raw-text toast below.
                        Intent intent = new Intent(MainActivity.this, WebviewActivity.class);
                        intent.putExtra("param_url", result);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(this, "请扫描示例站有关二维码", Toast.LENGTH_SHORT).show();
                }
                // Reached for plain http links and for non-http text, not for the two branches
                // that return early.
                ToastUtils.show(result);


            } else if (bundle.getInt("result_type") == 2) {
                ToastUtils.show("解析二维码失败");
            }
        }
    }
}
