/*
 * Declares every cross-module navigation entry point as a void method. Each takes the Context to
 * start from and the ids, flags, urls or names the target screen needs. Callers obtain the
 * implementation through PlatformRouteLoader.getRoute, which can return null if the implementing
 * class fails to load. Because nothing is returned, the implementation must start the target
 * screen itself from the given context, and any result reaches the caller by other means.
 */
package com.braranix.route.navigation;

import android.content.Context;

public interface RouteNavigator {
    void toLogin(Context context);

    void openMainTab(Context context, int index);

    void openPayPasswordPage(Context context, int index, String url);

    void toLoginWithSkipType(Context context, String url);

    void toForget(Context context, String type, int isHidden, String hideLeftView);

    void openComponentList(Context context, String pageName, String configRoute);

    void openOrderDetail(Context context, String pageName, String configRoute, int flag, String kk, String vv);

    /**
     * className, authority and extras are plain strings, so the implementation alone decides how
     * to turn them into the target to open.
     */
    void openItemDetail(Context context, String className, String authority, String extras);

    void openAppointment(Context context, String action, String packageName, String className, String extraKey);

    void openServiceEvaluation(Context context, String action, String secretName, boolean needMain);

    void toMain(Context context);

    void openLogistics(Context context, int requestCodeLogin, String registerTypeLogin);

    void openMyClients(Context context);

    void openProjectAcceptance(Context context, String shopId, String typeId);

    void openRoofDetail(Context context, String keyFlag, String keyFalag, String flag);

    void openCredit(Context context);

    void openDesign(Context context, String keyFlag);

    void openExceptionFeedback(Context context, String activity, String isFullscreen);

    void openPayment(Context context, String activity, String isFullscreen, String keyShopId);

    void openSettings(Context context);

    /**
     * Takes a single string besides the context, and the implementation decides which page it
     * selects.
     */
    void openWebPage(Context context, String starShopList);

    void openUploadData(Context context, String shopId, String type);

    void openPersonalInfo(Context context);

    void openServerApply(Context context, String cartItemId);

    void toServerApply(Context context);

    void openRoofSurvey(Context context, String cartItemId, String id);

    void toRealNameAuth(Context context);

    void openArrivalCheck(Context context, String activity, String flag);

    void openCoupons(Context context);

    void openProviderCertification(Context context);

    void toPublishOrder(Context context);

    void toRegister(Context context);

    void openMessages(Context context);

    void openMessageCenter(Context context);

    void openMessageList(Context context, String type);

    void openRequirement(Context context);

    void openClient(Context context);

    void openSystem(Context context);

    void openLogistic(Context context);

    void openExtra(Context context);

    void openAbout(Context context);

    void openFeedback(Context context);

    void toPersonalAuth(Context context);

    void toCompanyAuth(Context context);

    void openWallet(Context context);

    void openModifyPassword(Context context);
}
