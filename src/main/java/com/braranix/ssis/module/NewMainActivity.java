/*
 * Hosts a bottom bar with four tab views and an add button, and swaps one fragment per tab into
 * R.id.main_content. onCreate builds the tab map in initTabs, then selects the tab named by the
 * "activity_type_value" extra and falls back to home if that is blocked. onNewIntent reselects a
 * tab the same way when the extra is present. onTabClick gates non-home tabs behind OrderUtil's
 * login check, moves the selected state, and hands the id to switchTab, which hides the other
 * tagged fragments and then shows or creates the target. The add button checks role, token and
 * audit status before routing to order publishing or real-name auth.
 */
package com.braranix.ssis.module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;

import com.braranix.model.AuditStatus;
import com.braranix.library_base.abs.BaseActivity;
import com.braranix.library_base.common.UserStorage;
import com.braranix.library_base.network.ApiServiceProvider;
import com.braranix.library_base.network.RxHelper;
import com.braranix.library_base.network.ToastErrorCallback;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.view.datepicker.DialogHelper;
import com.braranix.navigation.PlatformRouteLoader;
import com.braranix.ssis.OrderUtil;
import com.braranix.ssis.R;
import com.braranix.ssis.module.fragment.HomeFragment;
import com.braranix.ssis.module.fragment.ManagerFragment;
import com.braranix.ssis.module.fragment.MineFragment;
import com.braranix.ssis.module.fragment.OrderFragment;

import io.reactivex.functions.Consumer;

public class NewMainActivity extends BaseActivity {
    /**
     * Id of the tab whose fragment switchTab last showed; it starts at 0, which no tab id equals,
     * so the first switch always runs.
     */
    private int currentTabId;
    private FragmentManager fragmentManager;
    /**
     * Stays null until onTabClick gets past the login check, which is how onCreate detects that
     * the requested first tab was blocked.
     */
    private View selectedTab;
    /**
     * Maps each tab's view id to its view; switchTab also uses these keys, as strings, for the
     * fragment tags.
     */
    private SparseArray<View> tabViews;
    public static final int HOME_TAB_ID = R.id.main_bottom_home;
    public static final int ORDER_TAB_ID = R.id.main_bottom_order;
    public static final int MANAGER_TAB_ID = R.id.main_bottom_manager;
    public static final int MINE_TAB_ID = R.id.main_bottom_mine;

    public NewMainActivity() {
        super();
        this.tabViews = new SparseArray();
    }

    /**
     * An empty audit type shows a confirm dialog whose confirm action opens real-name auth, and
     * cancel has no action; any other type goes straight to publishing an order.
     */
    private void checkRealName(AuditStatus auditStatus) {
        if (StringUtils.isEmpty((CharSequence) auditStatus.type)) {
            DialogHelper.showConfirm(this, "\u786e\u8ba4\u8981\u5b9e\u540d\u8ba4\u8bc1\u5417\uff1f", "\u8ba4\u8bc1\u540e\uff0c\u60a8\u5c31\u53ef\u4ee5\u53d1\u5355\u4e86", "\u53d6\u6d88", null, "\u786e\u5b9a",  () -> {
                PlatformRouteLoader.getRoute().toRealNameAuth(this);
            });
        } else {
            PlatformRouteLoader.getRoute().toPublishOrder(this);
        }
    }


    private void initTabs() {
        this.tabViews.put(R.id.main_bottom_home, this.findView(R.id.main_bottom_home));
        this.tabViews.put(R.id.main_bottom_order, this.findView(R.id.main_bottom_order));
        this.tabViews.put(R.id.main_bottom_manager, this.findView(R.id.main_bottom_manager));
        this.tabViews.put(R.id.main_bottom_mine, this.findView(R.id.main_bottom_mine));
        // All four tab views get the same handler, so onTabClick tells the tabs apart only by view
        // id.
        int i = 0;
        while (i < this.tabViews.size()) {
            int keyAt = this.tabViews.keyAt(i);
            this.tabViews.get(keyAt).setOnClickListener(view -> {
                this.onTabClick(view);
            });
            ++i;
        }

        // The add button is not in tabViews, so tapping it never changes the selected tab.
        this.findView(R.id.main_bottom_add).setOnClickListener(view -> {
            this.onAddClick();
        });
    }

    /**
     * A role that is empty or equals "unautherized" needs more checks: with no token the user goes
     * to login, and with a token the audit status is fetched and checkRealName decides. Any other
     * role goes straight to publishing an order.
     */
    private void onAddClick() {
        String loginStatus= UserStorage.getLogin().role;
        if(StringUtils.isEmpty((CharSequence) loginStatus) || "unautherized".equals(loginStatus)){
            if( UserStorage.getLogin().token== null){
                PlatformRouteLoader.getRoute().toLogin(this);
            } else{
                // The request is added to the activity's disposables, errors go to
                // ToastErrorCallback's own handling (both overrides only call super), and a
                // successful result goes to checkRealName.
                this.addDisposable(ApiServiceProvider.getApiService().getAuditStatus().compose(RxHelper.extractData(this, new ToastErrorCallback(){
                    @Override
                    public void onError(String code, String message) {
                        super.onError(code, message);
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                    }
                })).subscribe((Consumer<AuditStatus>) (auditStatus) -> {
                    this.checkRealName(auditStatus);
                }));
            }
        }else{
            PlatformRouteLoader.getRoute().toPublishOrder(this);
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_new_main);
        this.applyStatusBarColor();
        this.fragmentManager = this.getSupportFragmentManager();
        // Home is the default when the extra is missing.
        int intExtra = this.getIntent().getIntExtra("activity_type_value", R.id.main_bottom_home);
        this.initTabs();
        this.onTabClick(this.tabViews.get(intExtra));
        // When the requested tab needs a login that is missing, home is shown underneath.
        if (this.selectedTab == null) {
            this.onTabClick(this.tabViews.get(R.id.main_bottom_home));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Here the default is 0, meaning no tab was requested, and then the current tab stays as
        // it is.
        int intExtra = intent.getIntExtra("activity_type_value", 0);
        if (intExtra != 0) {
            this.onTabClick(this.tabViews.get(intExtra));
        }
    }

    // Every tab except home needs a login first
    private void onTabClick(View view) {
        // When routeToLoginIfNoToken returns true the user was sent to log in, and returning here
        // leaves the previous selection and fragment unchanged.
        if (view.getId() != R.id.main_bottom_home && OrderUtil.routeToLoginIfNoToken(this)) {
            return;
        }

        // The old tab is deselected first so that only one tab view is ever marked selected.
        if (this.selectedTab != null) {
            this.selectedTab.setSelected(Boolean.valueOf(false));
        }

        this.selectedTab = view;
        this.selectedTab.setSelected(true);
        this.switchTab(view.getId());
    }

    // Fragments are tagged with their tab id so they can be reused
    private void switchTab(int tabId) {
        // A transaction is begun even when the tab is unchanged, but it is only committed inside
        // the branch, so tapping the current tab again does nothing.
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        if (tabId != this.currentTabId) {
            // Every other tab fragment is hidden, including ones restored after recreation.
            for (int i = 0; i < this.tabViews.size(); i++) {
                Fragment otherFragment = this.fragmentManager.findFragmentByTag(String.valueOf(this.tabViews.keyAt(i)));
                if (otherFragment != null && this.tabViews.keyAt(i) != tabId) {
                    transaction.hide(otherFragment);
                }
            }
            Fragment targetFragment = this.fragmentManager.findFragmentByTag(String.valueOf(tabId));
            if (targetFragment == null) {
                switch (tabId) {
                    case R.id.main_bottom_home:
                        targetFragment = HomeFragment.newInstance();
                        break;
                    case R.id.main_bottom_manager:
                        // The manager fragment always starts on its R.id.tab1 sub-tab.
                        targetFragment = ManagerFragment.newInstance(R.id.tab1);
                        break;
                    case R.id.main_bottom_mine:
                        targetFragment = MineFragment.newInstance();
                        break;
                    case R.id.main_bottom_order:
                        targetFragment = OrderFragment.newInstance();
                        break;
                    default:
                        break;
                }
                transaction.add(R.id.main_content, targetFragment, String.valueOf(tabId));
            } else {
                // A MineFragment that is shown again gets refresh() each time its tab is
                // reselected; a newly created one is not refreshed here.
                transaction.show(targetFragment);
                if (targetFragment instanceof MineFragment) {
                    ((MineFragment) targetFragment).refresh();
                }
            }
            // Recorded before commit so that a repeat tap on this tab takes the no-op path.
            this.currentTabId = tabId;
            transaction.commit();
        }
    }
}
