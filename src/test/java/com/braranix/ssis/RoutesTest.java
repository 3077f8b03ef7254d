/*
 * Calls every navigation method of the RouteNavigator from PlatformRouteLoader, starting from one
 * plain activity. For each route it checks that the started intent names the expected screen, and
 * that this screen, opened with the intent's extras, is not finishing once settled. A user is
 * logged in first, so every route runs as it would for a logged-in user; the web share route goes
 * through WebUtilProvider's web router instead of RouteNavigator.
 */
package com.braranix.ssis;

import android.app.Activity;

import com.braranix.library_base.browser.WebUtilProvider;
import com.braranix.navigation.PlatformRouteLoader;
import com.braranix.route.navigation.RouteNavigator;
import com.braranix.ssis.activity.*;
import com.braranix.ssis.module.CreditActivity;
import com.braranix.ssis.module.MyOrderDetailActivity;
import com.braranix.ssis.module.NewMainActivity;
import com.braranix.ssis.module.OrderDetailActivity;
import com.braranix.ssis.module.browser.WebShareView;
import com.braranix.ssis.module.login.ForgetActivity;
import com.braranix.ssis.module.login.LoginActivity;
import com.braranix.ssis.module.login.RegisterActivity;
import com.braranix.ssis.module.mine.*;
import com.braranix.ssis.module.msg.MessageActivity;
import com.braranix.ssis.module.msg.MessageListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BiConsumer;

import static org.junit.Assert.assertFalse;

// Every route opens its screen with its extras, and the screen opens with them.
@RunWith(RobolectricTestRunner.class)
public class RoutesTest {

    /**
     * Fixed order and item ids shared by the routes that take them as extras.
     */
    private static final String ORDER = "O1001";
    private static final String ITEM = "I1001";

    /**
     * The activity every route starts from; a bare Activity, so no app screen's own code runs
     * before the routes.
     */
    private Activity from;

    /**
     * Runs after each test so that requests sent by the last opened screen are answered and the
     * looper is idle before the next test starts.
     */
    @After
    public void settle() {
        TestSupport.settle();
    }

    /**
     * Runs the route from the start activity; TestSupport.next then waits for the started intent,
     * asserts its class and opens that screen with it. The screen's simple name is the failure
     * message, so a screen that finishes itself is reported by name.
     */
    private void check(Class<? extends Activity> screen, BiConsumer<RouteNavigator, Activity> route) {
        route.accept(PlatformRouteLoader.getRoute(), from);
        assertFalse(screen.getSimpleName(), TestSupport.next(screen).isFinishing());
    }

    @Test
    public void everyRouteOpensItsScreen() {
        // The number has to be a user the server already has, since logIn reads its telephone and
        // role from the users table.
        TestSupport.logIn("13800000001");
        // setup runs create, start and resume, so routes start from a resumed activity.
        from = Robolectric.buildActivity(Activity.class).setup().get();
        // Checks run in sequence from the same start activity and each consumes one started
        // intent. A route that starts nothing makes its check time out; one that starts two
        // screens leaves an intent that fails the next check's class assertion.
        check(LoginActivity.class, RouteNavigator::toLogin);
        // The skip type string is passed as it stands; the check only asserts that LoginActivity
        // opens with it.
        check(LoginActivity.class, (r, c) -> r.toLoginWithSkipType(c, "formWebShareActivityWithApplyFor"));
        check(NewMainActivity.class, RouteNavigator::toMain);
        // openMainTab takes a bottom tab's view id, the same value TestSupport.mainScreen puts in
        // the activity_type_value extra.
        check(NewMainActivity.class, (r, c) -> r.openMainTab(c, R.id.main_bottom_order));
        check(ForgetActivity.class, (r, c) -> r.toForget(c, "找回密码", ForgetActivity.TYPE_FORGET_PASSWORD, null));
        check(RegisterActivity.class, RouteNavigator::toRegister);
        check(PublishorderActivity.class, RouteNavigator::toPublishOrder);
        check(AuthRealActivity.class, RouteNavigator::toRealNameAuth);
        check(UseActivity.class, RouteNavigator::openPersonalInfo);
        check(ServercertActivity.class, RouteNavigator::openProviderCertification);
        check(ServernoticeActivity.class, RouteNavigator::toServerApply);
        check(ServerapplyActivity.class, (r, c) -> r.openServerApply(c, "个人"));
        check(CompcertActivity.class, RouteNavigator::toCompanyAuth);
        check(PersonalcertActivity.class, RouteNavigator::toPersonalAuth);
        check(PublishsystemActivity.class, (r, c) -> r.openDesign(c, ORDER));
        check(PublishrequireActivity.class, RouteNavigator::openRequirement);
        check(PublishclientActivity.class, RouteNavigator::openClient);
        check(PublishroofActivity.class, (r, c) -> r.openRoofDetail(c, ORDER, ITEM, ""));
        check(PublishpartsActivity.class, RouteNavigator::openSystem);
        check(PublishpartsActivity.class, (r, c) -> r.openComponentList(c, ORDER, ITEM));
        check(PublishlogisticActivity.class, RouteNavigator::openLogistic);
        check(PublishextraActivity.class, RouteNavigator::openExtra);
        check(PaywayActivity.class, (r, c) -> r.openPayment(c, ITEM, "发单服务费", "100"));
        // The route takes a number and a nullable extra; the check only requires the pay-password
        // page to stay open with them.
        check(SetPayActivity.class, (r, c) -> r.openPayPasswordPage(c, 1, null));
        check(SetPasswordActivity.class, RouteNavigator::openModifyPassword);
        check(OpinionActivity.class, RouteNavigator::openFeedback);
        check(AboutActivity.class, RouteNavigator::openAbout);
        check(OrderDetailActivity.class, (r, c) -> r.openItemDetail(c, ORDER, ITEM, ""));
        // The trailing values are passed in the forms the route takes; the check only requires the
        // detail screen to stay open with them.
        check(MyOrderDetailActivity.class, (r, c) -> r.openOrderDetail(c, ORDER, ITEM, 2, "3", "1111"));
        check(PublishcheckActivity.class, (r, c) -> r.openProjectAcceptance(c, ORDER, ITEM));
        check(ServiceEvaluateActivity.class, (r, c) -> r.openServiceEvaluation(c, ORDER, ITEM, false));
        check(ReservationActivity.class, (r, c) -> r.openAppointment(c, ORDER, ITEM, "王先生", "13900000011"));
        check(FeedbackActivity.class, (r, c) -> r.openExceptionFeedback(c, ORDER, ITEM));
        check(CheckgoodsActivity.class, (r, c) -> r.openArrivalCheck(c, ORDER, ITEM));
        check(UploadActivity.class, (r, c) -> r.openUploadData(c, ORDER, ITEM));
        check(SurveyActivity.class, (r, c) -> r.openRoofSurvey(c, ORDER, ITEM));
        check(LogisticActivity.class, (r, c) -> r.openLogistics(c, 1, ORDER));
        check(MessageListActivity.class, (r, c) -> r.openMessageList(c, "ORDER"));
        check(MessageActivity.class, RouteNavigator::openMessages);
        check(MessageActivity.class, RouteNavigator::openMessageCenter);
        check(CreditActivity.class, RouteNavigator::openCredit);
        check(SettingActivity.class, RouteNavigator::openSettings);
        check(CouponsActivity.class, RouteNavigator::openCoupons);
        check(WalletActivity.class, RouteNavigator::openWallet);
        check(MyClientActivity.class, RouteNavigator::openMyClients);
        // The URLs are on an example host; the check is that the screen opens, not that a page
        // loads.
        check(WebviewActivity.class, (r, c) -> r.openWebPage(c, "http://h5.example/rule.html"));
        // This route comes from WebUtilProvider rather than RouteNavigator, so the lambda ignores
        // r.
        check(WebShareView.class, (r, c) -> WebUtilProvider.getWebRouter().openUrl(c, "http://h5.example/share.html"));
    }
}
