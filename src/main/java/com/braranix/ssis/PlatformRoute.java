/*
 * Implements RouteNavigator, the set of screen routes that OrderActionHelper and OrderUtil call
 * through PlatformRouteLoader.getRoute(). Each method builds an explicit Intent, copies its
 * arguments into extras and starts it at once, with no result expected. toPublishOrder and
 * openMessages first check for a login token and stop if OrderUtil has already sent the user to
 * login. The methods keep no state, so they can be called in any order.
 */
package com.braranix.ssis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.braranix.route.navigation.RouteNavigator;
import com.braranix.ssis.activity.CheckgoodsActivity;
import com.braranix.ssis.activity.CompcertActivity;
import com.braranix.ssis.activity.FeedbackActivity;
import com.braranix.ssis.activity.LogisticActivity;
import com.braranix.ssis.activity.MyClientActivity;
import com.braranix.ssis.activity.PaywayActivity;
import com.braranix.ssis.activity.PersonalcertActivity;
import com.braranix.ssis.activity.PublishcheckActivity;
import com.braranix.ssis.activity.PublishclientActivity;
import com.braranix.ssis.activity.PublishextraActivity;
import com.braranix.ssis.activity.PublishlogisticActivity;
import com.braranix.ssis.activity.PublishorderActivity;
import com.braranix.ssis.activity.PublishpartsActivity;
import com.braranix.ssis.activity.PublishrequireActivity;
import com.braranix.ssis.activity.PublishroofActivity;
import com.braranix.ssis.activity.PublishsystemActivity;
import com.braranix.ssis.activity.ReservationActivity;
import com.braranix.ssis.activity.ServerapplyActivity;
import com.braranix.ssis.activity.ServercertActivity;
import com.braranix.ssis.activity.ServernoticeActivity;
import com.braranix.ssis.activity.SurveyActivity;
import com.braranix.ssis.activity.UploadActivity;
import com.braranix.ssis.activity.WalletActivity;
import com.braranix.ssis.activity.WebviewActivity;
import com.braranix.ssis.module.CreditActivity;
import com.braranix.ssis.module.MyOrderDetailActivity;
import com.braranix.ssis.module.NewMainActivity;
import com.braranix.ssis.module.OrderDetailActivity;
import com.braranix.ssis.module.login.ForgetActivity;
import com.braranix.ssis.module.login.LoginActivity;
import com.braranix.ssis.module.login.RegisterActivity;
import com.braranix.ssis.module.mine.AboutActivity;
import com.braranix.ssis.module.mine.AuthRealActivity;
import com.braranix.ssis.module.mine.CouponsActivity;
import com.braranix.ssis.module.mine.OpinionActivity;
import com.braranix.ssis.module.mine.ServiceEvaluateActivity;
import com.braranix.ssis.module.mine.SetPasswordActivity;
import com.braranix.ssis.module.mine.SetPayActivity;
import com.braranix.ssis.module.mine.SettingActivity;
import com.braranix.ssis.module.mine.UseActivity;
import com.braranix.ssis.module.msg.MessageActivity;
import com.braranix.ssis.module.msg.MessageListActivity;

/**
 * Maps each RouteNavigator entry to an activity; the class passed to each Intent decides the
 * screen, whatever the method is called. Only toLoginWithSkipType adds FLAG_ACTIVITY_NEW_TASK, so every
 * other route needs an Activity context, because Android will not start an activity from a plain
 * Context without that flag. Target activities look extras up by key, so a key renamed here must
 * be renamed there too.
 */
public class PlatformRoute implements RouteNavigator {

    @Override
    public void openMainTab(Context context,int index) {
        // The index goes under "activity_type_value", the same key openPayPasswordPage uses for
        // SetPayActivity.
        Intent intent=new Intent(context, NewMainActivity.class);
        intent.putExtra("activity_type_value",index);
        context.startActivity(intent);
    }

    @Override
    public void toLoginWithSkipType(Context context, String url) {
        // From a non-Activity context, the flags start LoginActivity in a new task and clear the
        // old one, so login becomes the only screen. From an Activity, it is pushed onto the
        // current stack, and back returns to the caller.
        Intent intent=new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // The url argument travels under the skipActiveType key.
        intent.putExtra("skipActiveType",url);
        context.startActivity(intent);
    }

    @Override
    public void openCredit(Context context) {
        context.startActivity(new Intent(context, CreditActivity.class));
    }

    @Override
    public void openPersonalInfo(Context context) {
        context.startActivity(new Intent(context, UseActivity.class));
    }

    @Override
    public void openSettings(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    public void openFeedback(Context context) {
        context.startActivity(new Intent(context, OpinionActivity.class));
    }

    @Override
    public void toRealNameAuth(Context context) {
        context.startActivity(new Intent(context, AuthRealActivity.class));
    }

    @Override
    public void openProviderCertification(Context context) {
        // Provider certification goes to ServercertActivity, while toServerApply opens
        // ServernoticeActivity and openServerApply opens ServerapplyActivity: three different
        // screens behind similar names.
        context.startActivity(new Intent(context, ServercertActivity.class));
    }

    @Override
    public void openCoupons(Context context) {
        context.startActivity(new Intent(context, CouponsActivity.class));
    }

    @Override
    public void openWallet(Context context) {
        context.startActivity(new Intent(context, WalletActivity.class));
    }

    @Override
    public void toPublishOrder(Context context) {
        // routeToLoginIfNoToken has already started the login screen when it returns true; without
        // this return, the publish screen would also open on top of it.
        if (OrderUtil.routeToLoginIfNoToken(context)){
            return;
        }
        context.startActivity(new Intent(context, PublishorderActivity.class));
    }

    @Override
    public void toRegister(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    @Override
    public void toForget(Context context, String title, int type,String typeValue) {
        // All three arguments go in as extras. type is an int extra, so the receiving side has to
        // read it with an int getter.
        Intent intent=new Intent(context, ForgetActivity.class);
        intent.putExtra("forget_title",title);
        intent.putExtra("forget_type",type);
        intent.putExtra("forget_type_value",typeValue);
        context.startActivity(intent);
    }

    @Override
    public void openMessages(Context context) {
        // Same login guard as toPublishOrder; openMessageCenter reaches MessageActivity without it.
        if (com.braranix.ssis.OrderUtil.routeToLoginIfNoToken(context)){
            return;
        }
        context.startActivity(new Intent(context,MessageActivity.class));
    }

    @Override
    public void openAbout(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    public void toServerApply(Context context) {
        context.startActivity(new Intent(context, ServernoticeActivity.class));
    }

    @Override
    public void openMessageCenter(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    @Override
    public void toLogin(Context context) {
        // Goes through toLoginWithSkipType, so it lands on LoginActivity and clears the task when the
        // context is not an Activity. OrderUtil.routeToLoginIfNoToken relies on this route.
        toLoginWithSkipType(context, "");
    }

    @Override
    public void toMain(Context context) {
        // Opens NewMainActivity without the activity_type_value extra, unlike openMainTab.
        context.startActivity(new Intent(context,NewMainActivity.class));
    }

    @Override
    public void openLogistic(Context context) {
        // openLogistic, openExtra, openClient and openRequirement each open a Publish screen with
        // no extras, so those screens get no order ids from these routes.
        context.startActivity(new Intent(context, PublishlogisticActivity.class));
    }

    @Override
    public void openExtra(Context context) {
        context.startActivity(new Intent(context, PublishextraActivity.class));
    }

    @Override
    public void openClient(Context context) {
        context.startActivity(new Intent(context, PublishclientActivity.class));
    }

    @Override
    public void openSystem(Context context) {
        // PublishpartsActivity is also opened by openComponentList, which adds orderId and itemId;
        // this route sends neither.
        context.startActivity(new Intent(context, PublishpartsActivity.class));
    }

    @Override
    public void openRequirement(Context context) {
        context.startActivity(new Intent(context, PublishrequireActivity.class));
    }

    @Override
    public void openWebPage(Context context, String url) {
        // Unlike WebUtil.openUrl, this adds no token, and it uses the param_url key on
        // WebviewActivity rather than the url key on WebShareView.
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("param_url", url);
        context.startActivity(intent);
    }

    @Override
    public void openItemDetail(Context context, String orderId, String itemId, String serviceType) {
        // serviceType is sent under the serviceKind key, not under its parameter name.
        Intent intent=new Intent(context,OrderDetailActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("itemId",itemId);
        intent.putExtra("serviceKind",serviceType);
        context.startActivity(intent);
    }

    @Override
    public void openOrderDetail(Context context, String orderId, String itemId, int state, String name, String phone) {
        // Extras are keyed differently from the parameters: state goes under detail_type as an
        // int, name under combineStatus and phone under serviceStatus.
        Intent intent=new Intent(context,MyOrderDetailActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("itemId",itemId);
        intent.putExtra("detail_type",state);
        intent.putExtra("combineStatus",name);
        intent.putExtra("serviceStatus",phone);
        context.startActivity(intent);
    }

    @Override
    public void openComponentList(Context context, String orderId, String itemId) {
        Intent intent=new Intent(context,PublishpartsActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("itemId",itemId);
        context.startActivity(intent);
    }

    @Override
    public void openAppointment(Context context, String orderId, String itemId, String customerName, String customerPhone) {
        // Reached from handleOperation types 4 and 5. The customer details go under name and tel
        // and may hold the text null when the order map lacked them.
        Intent intent=new Intent(context,ReservationActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("itemId",itemId);
        intent.putExtra("name",customerName);
        intent.putExtra("tel",customerPhone);
        context.startActivity(intent);
    }

    @Override
    public void openDesign(Context context, String taskType) {
        // taskType is the only extra, and it is stored under the orderId key.
        Intent intent=new Intent(context,PublishsystemActivity.class);
        intent.putExtra("orderId",taskType);
        context.startActivity(intent);
    }

    @Override
    public void openRoofDetail(Context context, String orderId, String itemId, String money) {
        // The money argument is stored under roofId, next to orderId and itemId.
        Intent intent=new Intent(context,PublishroofActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("itemId",itemId);
        intent.putExtra("roofId",money);
        context.startActivity(intent);
    }

    @Override
    public void openPayment(Context context, String itemId, String title, String price) {
        // handleOperation type 1 reaches this with the service-fee title and the order's
        // actualPayMoney as text. price goes under money, and no orderId is sent.
        Intent intent=new Intent(context,PaywayActivity.class);
        intent.putExtra("itemId",itemId);
        intent.putExtra("title",title);
        intent.putExtra("money",price);
        context.startActivity(intent);
    }

    @Override
    public void openProjectAcceptance(Context context, String orderId, String itemId) {
        // handleOperation type 2 opens this screen with only orderId and itemId.
        Intent intent=new Intent(context,PublishcheckActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("itemId",itemId);
        context.startActivity(intent);
    }

    @Override
    public void openExceptionFeedback(Context context, String orderId, String itemId) {
        // handleOperation type 7 lands here from both the arrival-check and the installing states.
        Intent intent=new Intent(context,FeedbackActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("itemId",itemId);
        context.startActivity(intent);
    }

    @Override
    public void openServiceEvaluation(Context context, String orderId, String itemId, boolean isRedBag) {

        Intent intent=new Intent(context, ServiceEvaluateActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("itemId",itemId);
        // isRedBag is stored under isFromReceive, the same key handleOperation reads from the
        // order map, so the flag passes through under one name.
        intent.putExtra("isFromReceive",isRedBag);
        context.startActivity(intent);
    }

    @Override
    public void openMessageList(Context context, String type) {
        Intent intent=new Intent(context, MessageListActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    public void openUploadData(Context context, String orderId, String itemId) {
        // Reached from handleOperation type 9 in the installing state.
        Intent intent=new Intent(context, UploadActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("itemId",itemId);
        context.startActivity(intent);
    }

    @Override
    public void openPayPasswordPage(Context context, int index, String url) {
        // index shares the activity_type_value key with openMainTab, and url travels as oldPwd.
        Intent intent=new Intent(context,SetPayActivity.class);
        intent.putExtra("activity_type_value",index);
        intent.putExtra("oldPwd",url);
        context.startActivity(intent);
    }

    @Override
    public void openMyClients(Context context) {
        Intent intent=new Intent(context, MyClientActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void toPersonalAuth(Context context) {
        Intent intent=new Intent(context, PersonalcertActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void toCompanyAuth(Context context) {
        Intent intent=new Intent(context,CompcertActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void openModifyPassword(Context context) {
        Intent intent=new Intent(context, SetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void openLogistics(Context context, int requestCode,String type) {
        // requestCode is only an int extra under logisticsId, and type goes under orderId. Because
        // the activity is started with startActivity, no result returns to the caller.
        Intent intent=new Intent(context,LogisticActivity.class);
        intent.putExtra("logisticsId",requestCode);
        intent.putExtra("orderId",type);
        context.startActivity(intent);
    }

    @Override
    public void openRoofSurvey(Context context, String orderId, String itemId) {
        Intent intent=new Intent(context, SurveyActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("itemId",itemId);
        context.startActivity(intent);
    }

    @Override
    public void openArrivalCheck(Context context, String orderId, String itemId) {
        // handleOperation type 8 opens this screen in the arrival-check state.
        Intent intent=new Intent(context, CheckgoodsActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("itemId",itemId);
        context.startActivity(intent);
    }

    @Override
    public void openServerApply(Context context, String url) {
        // The url argument is stored under the type key.
        Intent intent = new Intent(context, ServerapplyActivity.class);
        intent.putExtra("type", url);
        context.startActivity(intent);
    }

}
