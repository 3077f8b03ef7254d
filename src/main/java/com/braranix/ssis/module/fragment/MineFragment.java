/*
 * Shows the user's personal-centre figures, and opens the user's other screens from the header and
 * the rows through PlatformRouteLoader's route. initData only wires the clicks and shows the
 * loading state. The figures arrive through refresh, which is called from onResume while the tab
 * is visible, from onReload after an error, and from outside. bindProfile fills every field from
 * one UserProfile answer and switches to the content state.
 */
package com.braranix.ssis.module.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranix.library_base.abs.StateFragment;
import com.braranix.library_base.image.ImageLoader;
import com.braranix.library_base.network.ApiServiceProvider;
import com.braranix.library_base.network.RxHelper;
import com.braranix.library_base.network.ToastErrorCallback;
import com.braranix.library_base.util.StringUtils;
import com.braranix.model.UserProfile;
import com.braranix.navigation.PlatformRouteLoader;
import com.braranix.ssis.R;

import java.util.HashMap;

/**
 * 个人中心: the user's figures from the personal-centre page, and the rows that open the user's
 * screens. refresh() loads the figures again (each time the tab is shown again, and each time the
 * user comes back to the screen with the tab shown).
 */
public class MineFragment extends StateFragment {

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Each row only opens a screen and changes nothing here; the figures are loaded again by
        // onResume when the user returns.
        findView(R.id.mine_header).setOnClickListener(view -> PlatformRouteLoader.getRoute().openPersonalInfo(getActivity()));
        findView(R.id.mine_message).setOnClickListener(view -> PlatformRouteLoader.getRoute().openMessages(getActivity()));
        findView(R.id.row_credit).setOnClickListener(view -> PlatformRouteLoader.getRoute().openCredit(getActivity()));
        findView(R.id.row_wallet).setOnClickListener(view -> PlatformRouteLoader.getRoute().openWallet(getActivity()));
        findView(R.id.row_customer).setOnClickListener(view -> PlatformRouteLoader.getRoute().openMyClients(getActivity()));
        findView(R.id.row_real_name).setOnClickListener(view -> PlatformRouteLoader.getRoute().toRealNameAuth(getActivity()));
        findView(R.id.row_provider).setOnClickListener(view -> PlatformRouteLoader.getRoute().openProviderCertification(getActivity()));
        findView(R.id.row_coupon).setOnClickListener(view -> PlatformRouteLoader.getRoute().openCoupons(getActivity()));
        findView(R.id.row_settings).setOnClickListener(view -> PlatformRouteLoader.getRoute().openSettings(getActivity()));
        // The loading state stays until an answer reaches bindProfile or an error reaches
        // showError.
        showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from a screen it opened (the personal data, a login after an expired session) with
        // the tab shown: the figures are loaded anew.
        if (!isHidden()) {
            // No loading state is shown here, so the old figures stay on screen until the new ones
            // replace them.
            refresh();
        }
    }

    @Override
    protected void onReload() {
        // Unlike onResume, a reload after an error shows the loading state again before asking.
        showLoading();
        refresh();
    }

    public void refresh() {
        // The request carries an empty parameter map, and each call adds its own subscription to
        // the fragment's disposables.
        addDisposable(ApiServiceProvider.getApiService().getPersonalCenterFirstPage(new HashMap<>())
                .compose(RxHelper.extractData(getActivity(), new ToastErrorCallback() {
                    @Override
                    public void onError(String errorCode, String message) {
                        super.onError(errorCode, message);
                        // Both kinds of failure end in the error state, from which onReload can
                        // start again.
                        showError();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showError();
                    }
                }))
                .subscribe(this::bindProfile));
    }

    private void bindProfile(UserProfile profile) {
        // Content is shown before the fields are set, so the first answer replaces the loading
        // state.
        showContent();
        // The portrait falls back to default_user, the nick falls back to the account, and each
        // count falls back to "0" through StringUtils.orDefault.
        ImageLoader.loadImageWithPlaceholder(getActivity(), profile.portrait, R.drawable.default_user, (ImageView) findView(R.id.portrait));
        ((TextView) findView(R.id.nick)).setText(StringUtils.orDefault(profile.nick, profile.account));
        ((TextView) findView(R.id.account)).setText(profile.account);
        ((TextView) findView(R.id.star_level)).setText(StringUtils.orDefault(profile.starLevel, "0"));
        ((TextView) findView(R.id.credit_score)).setText(StringUtils.orDefault(profile.creditScore, "0"));
        ((TextView) findView(R.id.wallet_money)).setText(StringUtils.orDefault(profile.walletMoney, "0"));
        ((TextView) findView(R.id.send_count)).setText(StringUtils.orDefault(profile.sendOrderCount, "0"));
        ((TextView) findView(R.id.receive_count)).setText(StringUtils.orDefault(profile.receiveOrderCount, "0"));
        ((TextView) findView(R.id.customer_count)).setText(StringUtils.orDefault(profile.customerCount, "0"));
        ((TextView) findView(R.id.evaluate_count)).setText(StringUtils.orDefault(profile.evaluateCount, "0"));
        // The dot beside the message entry shows only when the answer flags new messages.
        findView(R.id.mine_red_point).setVisibility(profile.newMessage ? View.VISIBLE : View.GONE);
    }
}
