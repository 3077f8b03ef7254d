package com.braranix.route.navigation;

import android.content.Context;

/**
 * Page navigation contract. Callers get the implementation through PlatformRouteLoader.getRoute,
 * which creates it once by reflection and may return null if that class cannot be loaded or built.
 * Every method takes the Context to start the page from as its first argument. Parameter names are
 * passed through exactly as declared here.
 */
public interface RouteNavigator {
    void toLogin(Context context);

    void openMainTab(Context context, int index);

    void openPayPassword(Context context, int index, String url);

    void openWebUrl(Context context, String url);

    void toForget(Context context, String type, int isHidden, String hideLeftView);

    void openPageByName(Context context, String pageName, String configRoute);

    void openPageWithParams(Context context, String pageName, String configRoute, int flag, String kk, String vv);

    void openPageWithExtra(Context context, String className, String authority, String extras);

    void openPageWithExtras(Context context, String action, String packageName, String className, String extraKey);

    void openPageOptional(Context context, String action, String secretName, boolean needMain);

    void toMain(Context context);

    void openLoginForResult(Context context, int requestCodeLogin, String registerTypeLogin);

    void openAccount(Context context, String keyFlag);

    void openAccountWithId(Context context, String shopId, String typeId);

    void openRoof(Context context, String keyFlag, String keyFalag, String flag);

    void openSettings(Context context);

    void openDesign(Context context, String keyFlag);

    void openSettingsPageWithId(Context context, String activity, String isFullscreen);

    void openPayment(Context context, String activity, String isFullscreen, String keyShopId);

    void openOrders(Context context);

    void openWebPage(Context context, String starShopList);

    void openOrderDetailWithId(Context context, String shopId, String type);

    void openCart(Context context);

    void openCartItem(Context context, String cartItemId);

    void openCartItemWithId(Context context, String cartItemId, String id);

    void openProfile(Context context);

    void openProfileWithId(Context context, String activity, String flag);

    void openSearch(Context context);

    void openCoupon(Context context);

    void openNotifications(Context context);

    void openMessages(Context context);

    void openFavorites(Context context);

    void toRegister(Context context);

    void openAddress(Context context);

    void openRequirement(Context context);

    void openClient(Context context);

    void openSystem(Context context);

    void openLogistic(Context context);

    void openExtra(Context context);

    void openHelp(Context context);

    void openAbout(Context context);

    void openFeedback(Context context);

    void openVip(Context context);

    void openPoints(Context context);

    void openWallet(Context context);

    void openRewards(Context context);
}
