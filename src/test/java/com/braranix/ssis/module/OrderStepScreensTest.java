package com.braranix.ssis.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.braranix.enums.TaskState;
import com.braranix.library_base.common.UserStorage;
import com.braranix.model.UserAccount;
import com.braranix.ssis.R;
import com.braranix.ssis.activity.CheckgoodsActivity;
import com.braranix.ssis.activity.FeedbackActivity;
import com.braranix.ssis.activity.LogisticActivity;
import com.braranix.ssis.activity.ReservationActivity;
import com.braranix.ssis.activity.SurveyActivity;
import com.braranix.ssis.activity.UploadActivity;
import com.braranix.ssis.module.mine.ServiceEvaluateActivity;
import com.braranix.ssis.util.SpUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.braranix.ssis.TestSupport.server;
import static com.braranix.ssis.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The order detail and order step screens, each started as its route (PlatformRoute, not built yet)
// starts it, with the extras that route gives; the orders are those of stubs/seed.json.
@RunWith(RobolectricTestRunner.class)
public class OrderStepScreensTest {

    private static final String SERVERMAN = "13800000001";
    private static final String PUBLISHMAN = "13800000002";

    private static void logIn(String userName) {
        JsonObject user = server().find("users", "userName", userName);
        UserAccount account = new UserAccount();
        account.userName = userName;
        account.telephone = user.get("telephone").getAsString();
        account.role = user.get("role").getAsString();
        account.token = server().newSession(user);
        UserStorage.saveLogin(account);
        SpUtils.put(RuntimeEnvironment.getApplication(), "token", account.token);
    }

    /** Starts the screen with the extras given as name, value pairs and checks it stays open. */
    private static <T extends Activity> T open(Class<T> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            String name = (String) extras[i];
            Object value = extras[i + 1];
            if (value instanceof Integer) {
                intent.putExtra(name, (int) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(name, (boolean) value);
            } else {
                intent.putExtra(name, (String) value);
            }
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitForText(Activity activity, int id, String expected) {
        waitFor(() -> expected.equals(text(activity, id)));
        assertTrue(activity.findViewById(id).isShown());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPoolOrderShowsItsDetail() {
        logIn(SERVERMAN);
        Activity taking = open(OrderDetailActivity.class, "orderId", "O1002", "itemId", "I1002", "serviceKind", "抢单");
        waitForText(taking, R.id.title_tv, "民居光伏安装");
        assertEquals("¥ 2600", text(taking, R.id.title_right));
        assertEquals("8kW", text(taking, R.id.kw));
        assertEquals("浙江省宁波市", text(taking, R.id.region));
        assertEquals("浙江省宁波市鄞州区中山路8号", text(taking, R.id.location));
        assertTrue(taking.findViewById(R.id.submit).isShown());

        Activity viewing = open(OrderDetailActivity.class, "orderId", "O1002", "itemId", "I1002");
        waitForText(viewing, R.id.service_time, "10天");
        assertEquals("陈女士", text(viewing, R.id.name));
        assertFalse(viewing.findViewById(R.id.submit).isShown());
    }

    @Test
    public void aReceivedOrderShowsItsStateAndItsSteps() {
        logIn(SERVERMAN);
        Activity detail = open(MyOrderDetailActivity.class, "orderId", "O1001", "itemId", "I1001",
                "detail_type", TaskState.MY_PROCESSING.getGroup(), "combineStatus", "3", "serviceStatus", "1111");
        waitForText(detail, R.id.acceptance, "到货验收");
        assertEquals("12.5 kW", text(detail, R.id.color_kw));
        assertEquals("王先生", text(detail, R.id.name));
        assertEquals("2019-03-01", text(detail, R.id.service_start_time));
        ViewGroup steps = detail.findViewById(R.id.ll_ope);
        assertEquals(2, steps.getChildCount());
        assertEquals("异常反馈", ((TextView) steps.getChildAt(0)).getText().toString());
        assertEquals("到货验收", ((TextView) steps.getChildAt(1)).getText().toString());
    }

    @Test
    public void aPublishedOrderShowsItsState() {
        logIn(PUBLISHMAN);
        Activity detail = open(MyOrderDetailActivity.class, "orderId", "O1002", "itemId", "I1002",
                "detail_type", TaskState.STAY_ORDER.getGroup(), "combineStatus", "", "serviceStatus", "0002");
        waitForText(detail, R.id.acceptance, "订单派单中");
        assertEquals("民居光伏安装", text(detail, R.id.color_tips));
        assertEquals("陈女士", text(detail, R.id.name));
        assertEquals(View.GONE, detail.findViewById(R.id.bottom_layout).getVisibility());
    }

    @Test
    public void eachStepScreenOpensWithItsRouteExtras() {
        logIn(SERVERMAN);
        Activity booking = open(ReservationActivity.class, "orderId", "O1001", "itemId", "I1001", "name", "王先生", "tel", "13900000011");
        waitForText(booking, R.id.tv_name, "王先生");
        assertEquals("13900000011", text(booking, R.id.tv_tel));

        assertTrue(open(FeedbackActivity.class, "orderId", "O1001", "itemId", "I1001").findViewById(R.id.et_question).isShown());
        assertTrue(open(CheckgoodsActivity.class, "orderId", "O1001", "itemId", "I1001").findViewById(R.id.submit).isShown());
        assertTrue(open(UploadActivity.class, "orderId", "O1001", "itemId", "I1001").findViewById(R.id.gridview12).isShown());

        Activity survey = open(SurveyActivity.class, "orderId", "O1001", "itemId", "I1001");
        waitForText(survey, R.id.et_name, "王先生");
        assertEquals("浙江省 杭州市 西湖区", text(survey, R.id.tv_region));
        assertTrue(((CheckBox) survey.findViewById(R.id.cb1)).isChecked());

        Activity logistics = open(LogisticActivity.class, "logisticsId", 1, "orderId", "O1001");
        waitForText(logistics, R.id.tv_order, "运单编号:    SF1000000001");
        assertEquals("承运来源： 顺丰", text(logistics, R.id.tv_com));
        assertEquals(2, ((ListView) logistics.findViewById(R.id.lv)).getAdapter().getCount());

        Activity evaluation = open(ServiceEvaluateActivity.class, "orderId", "O1001", "itemId", "I1001", "isFromReceive", true);
        waitForText(evaluation, R.id.tv_grade_1, "物流速度");
    }
}
