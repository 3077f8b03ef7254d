package com.braranix.ssis.module;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.braranix.enums.TaskState;
import com.braranix.ssis.R;
import com.braranix.ssis.activity.LogisticActivity;
import com.braranix.ssis.activity.OrderfollowActivity;
import com.braranix.ssis.activity.PublishcheckActivity;
import com.braranix.ssis.activity.ReservationActivity;
import com.braranix.ssis.activity.ServercertActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.braranix.ssis.TestSupport.choose;
import static com.braranix.ssis.TestSupport.confirm;
import static com.braranix.ssis.TestSupport.image;
import static com.braranix.ssis.TestSupport.logIn;
import static com.braranix.ssis.TestSupport.next;
import static com.braranix.ssis.TestSupport.open;
import static com.braranix.ssis.TestSupport.pickFromGallery;
import static com.braranix.ssis.TestSupport.server;
import static com.braranix.ssis.TestSupport.started;
import static com.braranix.ssis.TestSupport.text;
import static com.braranix.ssis.TestSupport.waitFor;
import static com.braranix.ssis.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// What a serverman or publisher sees of an order and does to it, each from the screen its route opens, against
// the server stand-in (orders of stubs/seed.json; each test first puts its order in the state it starts from).
@RunWith(RobolectricTestRunner.class)
public class OrderActionsTest {

    private static final String SERVERMAN = "13800000001";
    private static final String PUBLISHMAN = "13800000002";

    /** The stored order, put back in the given serverman, state pair. */
    private static JsonObject order(String orderId, String serverman, String serviceStatus, String combineStatus) {
        JsonObject order = server().find("orders", "orderId", orderId);
        order.addProperty("serverman", serverman);
        order.addProperty("serviceStatus", serviceStatus);
        order.addProperty("combineStatus", combineStatus);
        return order;
    }

    /** The order detail of one of my orders, as the order list's route opens it. */
    private static MyOrderDetailActivity myOrder(String orderId, String itemId, String combineStatus, String serviceStatus) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailActivity.class)
                .putExtra("orderId", orderId).putExtra("itemId", itemId)
                .putExtra("detail_type", TaskState.MY_PROCESSING.getGroup())
                .putExtra("combineStatus", combineStatus).putExtra("serviceStatus", serviceStatus);
        return open(MyOrderDetailActivity.class, intent);
    }

    /** Waits for the screen's step buttons and returns them, left to right, checking their labels. */
    private static ViewGroup steps(Activity activity, String... labels) {
        ViewGroup steps = activity.findViewById(R.id.ll_ope);
        waitFor(() -> steps.getChildCount() == labels.length);
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) steps.getChildAt(i)).getText().toString());
        }
        return steps;
    }

    private static void waitForText(Activity activity, int id, String expected) {
        waitFor(() -> expected.equals(text(activity, id)));
        assertTrue(activity.findViewById(id).isShown());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPoolOrderShowsItsDetail() {
        logIn(SERVERMAN);
        Activity taking = open(OrderDetailActivity.class, new Intent()
                .putExtra("orderId", "O1002").putExtra("itemId", "I1002").putExtra("serviceKind", "抢单"));
        waitForText(taking, R.id.title_tv, "民居光伏安装");
        assertEquals("¥ 2600", text(taking, R.id.title_right));
        assertEquals("8kW", text(taking, R.id.kw));
        assertEquals("浙江省宁波市", text(taking, R.id.region));
        assertEquals("浙江省宁波市鄞州区中山路8号", text(taking, R.id.location));
        assertTrue(taking.findViewById(R.id.submit).isShown());

        Activity viewing = open(OrderDetailActivity.class, new Intent().putExtra("orderId", "O1002").putExtra("itemId", "I1002"));
        waitForText(viewing, R.id.service_time, "10天");
        assertEquals("陈女士", text(viewing, R.id.name));
        assertFalse(viewing.findViewById(R.id.submit).isShown());
    }

    @Test
    public void aPublishedOrderShowsItsState() {
        logIn(PUBLISHMAN);
        Activity detail = open(MyOrderDetailActivity.class, new Intent().putExtra("orderId", "O1002").putExtra("itemId", "I1002")
                .putExtra("detail_type", TaskState.STAY_ORDER.getGroup()).putExtra("combineStatus", "").putExtra("serviceStatus", "0002"));
        waitForText(detail, R.id.acceptance, "订单派单中");
        assertEquals("民居光伏安装", text(detail, R.id.color_tips));
        assertEquals("陈女士", text(detail, R.id.name));
        assertEquals(View.GONE, detail.findViewById(R.id.bottom_layout).getVisibility());
    }

    @Test
    public void aServermanTakesAnOrderAssignedToHim() {
        JsonObject stored = order("DD1003", "", "0002", "");
        stored.addProperty("assignee", SERVERMAN);
        logIn(SERVERMAN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderId", "DD1003").putExtra("itemId", "IT1003").putExtra("serviceKind", "分配");
        OrderDetailActivity detail = open(OrderDetailActivity.class, intent);
        TextView submit = detail.findViewById(R.id.submit);
        assertEquals("接单", submit.getText().toString());
        submit.performClick();
        assertEquals("确认要接取订单吗？", confirm());
        waitForToast("恭喜您，接单成功！");
        assertEquals("已接单", submit.getText().toString());
        assertEquals(SERVERMAN, stored.get("serverman").getAsString());
        assertEquals("1112", stored.get("serviceStatus").getAsString());
    }

    @Test
    public void aUserWithoutQualificationIsOfferedCertificationInstead() {
        JsonObject stored = order("DD1003", "", "0002", "");
        stored.addProperty("assignee", SERVERMAN);
        logIn(PUBLISHMAN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderId", "DD1003").putExtra("itemId", "IT1003").putExtra("serviceKind", "分配");
        OrderDetailActivity detail = open(OrderDetailActivity.class, intent);
        detail.findViewById(R.id.submit).performClick();
        assertEquals("确认要服务商认证吗？", confirm());
        started(ServercertActivity.class);
        assertEquals("", stored.get("serverman").getAsString());
    }

    @Test
    public void aServermanConfirmsHeIsOnSite() {
        JsonObject stored = order("DD1004", SERVERMAN, "1112", "1");
        logIn(SERVERMAN);
        MyOrderDetailActivity detail = myOrder("DD1004", "IT1004", "1", "1112");
        ViewGroup steps = steps(detail, "重新预约", "已上门");

        steps.getChildAt(0).performClick();
        Intent booking = started(ReservationActivity.class);
        assertEquals("孙先生", booking.getStringExtra("name"));
        assertEquals("13900001004", booking.getStringExtra("tel"));

        steps.getChildAt(1).performClick();
        confirm();
        waitForToast("已确认上门");
        assertEquals("3", stored.get("combineStatus").getAsString());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aServermanReportsTheInstallationDone() {
        JsonObject stored = order("DD1005", SERVERMAN, "1112", "4");
        logIn(SERVERMAN);
        MyOrderDetailActivity detail = myOrder("DD1005", "IT1005", "4", "1112");
        steps(detail, "异常反馈", "上传资料", "安装完成").getChildAt(2).performClick();
        waitForToast("已确认安装完成");
        assertEquals("10", stored.get("combineStatus").getAsString());
        assertEquals("2002", stored.get("serviceStatus").getAsString());
    }

    @Test
    public void aServermanRemindsThePublisherToInspect() {
        JsonObject stored = order("DD1006", SERVERMAN, "2000", "10");
        stored.remove("remindCount");
        logIn(SERVERMAN);
        MyOrderDetailActivity detail = myOrder("DD1006", "IT1006", "10", "2000");
        steps(detail, "提醒验收").getChildAt(0).performClick();
        waitForToast("提醒验收操作成功");
        assertEquals(1, stored.get("remindCount").getAsInt());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aServermanBooksTheSiteVisitAndItsTraceShowsIt() {
        JsonObject stored = order("DD1004", SERVERMAN, "1112", "2");
        stored.remove("trace");
        logIn(SERVERMAN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReservationActivity.class)
                .putExtra("orderId", "DD1004").putExtra("itemId", "IT1004")
                .putExtra("name", "孙先生").putExtra("tel", "13900001004");
        ReservationActivity booking = open(ReservationActivity.class, intent);
        String time = ((TextView) booking.findViewById(R.id.tv_time)).getText().toString();
        ((EditText) booking.findViewById(R.id.et_import)).setText("下午到");
        booking.findViewById(R.id.submit).performClick();
        waitForToast("预约成功");
        assertTrue(booking.isFinishing());
        assertEquals("1", stored.get("combineStatus").getAsString());
        assertEquals(time + ":00", stored.get("appointmentTime").getAsString());
        assertEquals("下午到", stored.get("appointmentRemark").getAsString());

        // Nothing built opens the trace (its opener, activity/MyserverdetailActivity, stays out).
        Intent follow = new Intent(RuntimeEnvironment.getApplication(), OrderfollowActivity.class)
                .putExtra("orderId", "DD1004").putExtra("itemId", "IT1004");
        OrderfollowActivity trace = open(OrderfollowActivity.class, follow);
        ListView rows = trace.findViewById(R.id.lv);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("预约上门", ((TextView) first.findViewById(R.id.tv_status)).getText().toString());
        ViewGroup remarks = first.findViewById(R.id.ll_remark);
        assertEquals("上门时间 " + time + ":00", ((TextView) remarks.getChildAt(0)).getText().toString());
    }

    @Test
    public void aServermanTracksTheShipmentOfHisOrder() {
        logIn(SERVERMAN);
        MyOrderDetailActivity detail = myOrder("O1001", "I1001", "3", "1111");
        steps(detail, "异常反馈", "到货验收");
        detail.findViewById(R.id.logistics_item).performClick();
        LogisticActivity logistics = next(LogisticActivity.class);
        waitFor(() -> "运单编号:    SF1000000001".equals(((TextView) logistics.findViewById(R.id.tv_order)).getText().toString()));
        ListView rows = logistics.findViewById(R.id.lv);
        assertEquals(2, rows.getAdapter().getCount());
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("已到达杭州转运中心", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void aPublisherAcceptsTheWorkWithAPhoto() throws Exception {
        JsonObject stored = order("DD1006", SERVERMAN, "2002", "10");
        logIn(PUBLISHMAN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailActivity.class)
                .putExtra("orderId", "DD1006").putExtra("itemId", "IT1006")
                .putExtra("detail_type", TaskState.STAY_ORDER.getGroup())
                .putExtra("combineStatus", "10").putExtra("serviceStatus", "2002");
        MyOrderDetailActivity detail = open(MyOrderDetailActivity.class, intent);
        steps(detail, "验收").getChildAt(0).performClick();
        PublishcheckActivity check = next(PublishcheckActivity.class);
        check.findViewById(R.id.submit).performClick();
        waitForToast("请详细描述您的项目验收情况！");
        ((EditText) check.findViewById(R.id.et_question)).setText("安装规范，验收通过");
        check.findViewById(R.id.submit).performClick();
        waitForToast("请至少上传一张照片！");
        assertFalse(check.isFinishing());
        assertEquals("2002", stored.get("serviceStatus").getAsString());

        GridView photos = check.findViewById(R.id.gv_1);
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        choose("从手机选择");
        pickFromGallery(check, image("accept.png"));
        waitForToast("照片已上传");
        check.findViewById(R.id.submit).performClick();
        waitFor(() -> "9000".equals(stored.get("serviceStatus").getAsString()));
        assertEquals("11", stored.get("combineStatus").getAsString());
    }
}
