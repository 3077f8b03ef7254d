package com.braranix.ssis.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RatingBar;

import com.braranix.ssis.R;
import com.braranix.ssis.module.mine.ServiceEvaluateActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static com.braranix.ssis.TestSupport.choose;
import static com.braranix.ssis.TestSupport.image;
import static com.braranix.ssis.TestSupport.logIn;
import static com.braranix.ssis.TestSupport.open;
import static com.braranix.ssis.TestSupport.pickFromGallery;
import static com.braranix.ssis.TestSupport.rows;
import static com.braranix.ssis.TestSupport.server;
import static com.braranix.ssis.TestSupport.text;
import static com.braranix.ssis.TestSupport.waitFor;
import static com.braranix.ssis.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The order steps done with photos, each screen started as its opener starts it, against the server
// stand-in; photos are picked from the gallery (the intent answered with a small image file).
@RunWith(RobolectricTestRunner.class)
public class PhotoStepsTest {

    private static final String SERVERMAN = "13800000001";

    /** Starts the step screen of the seed's order O1001 as its route starts it. */
    private static <T extends Activity> T onOrder(Class<T> screen) {
        T activity = open(screen, new Intent().putExtra("orderId", "O1001").putExtra("itemId", "I1001"));
        assertFalse(activity.isFinishing());
        return activity;
    }

    private static List<JsonObject> files(String recordId, String fileType) {
        List<JsonObject> files = new ArrayList<>();
        for (JsonObject file : rows("files", "recordId", recordId)) {
            if (file.get("fileType").getAsString().equals(fileType)) {
                files.add(file);
            }
        }
        return files;
    }

    @Test
    public void theSiteSurveyIsSavedWithItsPhoto() throws IOException {
        logIn(SERVERMAN);
        SurveyActivity survey = onOrder(SurveyActivity.class);
        waitFor(() -> "王先生".equals(text(survey, R.id.et_name)));

        GridView grid = survey.findViewById(R.id.gv_1);
        grid.performItemClick(null, 0, 0);
        choose("从手机选择");
        pickFromGallery(survey, image("roof.png"));
        waitFor(() -> files("1", "FDR_ROOF_2003").size() == 1);
        waitForToast("上传成功");

        ((EditText) survey.findViewById(R.id.et_height)).setText("7.5");
        survey.findViewById(R.id.bt_save).performClick();
        waitForToast("保存成功");
        assertTrue(survey.isFinishing());
        JsonObject roof = server().find("orders", "orderId", "O1001").getAsJsonObject("roofInfo");
        assertEquals(7.5, roof.get("roofheight").getAsDouble(), 0);
        assertEquals("save", roof.get("status").getAsString());
        assertEquals("王先生", roof.get("roofmaster").getAsString());
    }

    @Test
    public void theDeliveredGoodsAreAcceptedWithAProblemAndItsPhoto() throws IOException {
        logIn(SERVERMAN);
        CheckgoodsActivity check = onOrder(CheckgoodsActivity.class);
        GridView grid = check.findViewById(R.id.gv_1);

        grid.performItemClick(null, 0, 0);
        choose("从手机选择");
        pickFromGallery(check, image("box1.png"));
        waitForToast("照片已上传");
        assertEquals(1, files("O1001", "acceptanceGoods").size());
        // The photo is taken away again: its delete box in the grid.
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(0).findViewById(R.id.main_gridView_item_cb).performClick();
        waitForToast("删除成功");
        assertEquals(0, files("O1001", "acceptanceGoods").size());

        check.findViewById(R.id.ll1).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        check.findViewById(R.id.submit).performClick();
        waitForToast("请详细描述问题并上传照片");

        grid.performItemClick(null, 0, 0);
        choose("从手机选择");
        pickFromGallery(check, image("box2.png"));
        waitForToast("照片已上传");
        ((EditText) check.findViewById(R.id.et_question)).setText("运单号不符");
        check.findViewById(R.id.submit).performClick();
        waitForToast("提交成功！");
        assertTrue(check.isFinishing());
        JsonObject acceptance = server().find("orders", "orderId", "O1001").getAsJsonObject("acceptanceGoods");
        assertEquals("0", acceptance.get("orderIdIsOk").getAsString());
        assertEquals("1", acceptance.get("packaging").getAsString());
        assertEquals("运单号不符", acceptance.get("question").getAsString());
        assertEquals(files("O1001", "acceptanceGoods").get(0).get("id"), acceptance.getAsJsonArray("fileIds").get(0));
    }

    @Test
    public void aProblemIsReportedWithItsPhoto() throws IOException {
        logIn(SERVERMAN);
        FeedbackActivity feedback = onOrder(FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_question)).setText("屋顶漏水");
        feedback.findViewById(R.id.submit).performClick();
        waitForToast("请至少上传一张照片！");

        ((GridView) feedback.findViewById(R.id.gv_1)).performItemClick(null, 0, 0);
        choose("从手机选择");
        pickFromGallery(feedback, image("leak.png"));
        waitForToast("照片已上传");
        feedback.findViewById(R.id.submit).performClick();
        waitForToast("提交成功！");
        assertTrue(feedback.isFinishing());
        JsonObject report = server().find("feedbacks", "orderId", "O1001");
        assertEquals("屋顶漏水", report.get("text").getAsString());
        assertEquals(files("O1001", "abnormalFeedback").get(0).get("id"), report.getAsJsonArray("fileIds").get(0));
    }

    @Test
    public void anInstallationDocumentIsUploaded() throws IOException {
        logIn(SERVERMAN);
        JsonObject earlier = new JsonObject();
        earlier.addProperty("id", "900");
        earlier.addProperty("recordId", "O1001");
        earlier.addProperty("fileType", "SERVICE_ORDER_1002");
        earlier.addProperty("ossUrl", "https://api.example/ssis/common/file/900/plan.png");
        earlier.addProperty("fileRealName", "plan.png");
        server().table("files").add(earlier);
        UploadActivity upload = onOrder(UploadActivity.class);
        waitFor(() -> ((GridView) upload.findViewById(R.id.gridview2)).getAdapter().getCount() == 2);

        ((GridView) upload.findViewById(R.id.gridview1)).performItemClick(null, 0, 0);
        choose("从手机选择");
        pickFromGallery(upload, image("contract.png"));
        waitFor(() -> files("O1001", "SERVICE_ORDER_1001").size() == 1);
        waitForToast("上传成功");
        assertEquals(2, ((GridView) upload.findViewById(R.id.gridview1)).getAdapter().getCount());

        UploadActivity again = onOrder(UploadActivity.class);
        waitFor(() -> ((GridView) again.findViewById(R.id.gridview1)).getAdapter().getCount() == 2);
    }

    @Test
    public void theDeliveryIsEvaluatedWithAPhoto() throws IOException {
        logIn(SERVERMAN);
        ServiceEvaluateActivity screen = open(ServiceEvaluateActivity.class, new Intent()
                .putExtra("orderId", "O1001").putExtra("itemId", "I1001").putExtra("isFromReceive", true));
        assertEquals("物流速度", text(screen, R.id.tv_grade_1));
        GridView grid = screen.findViewById(R.id.gv_take_photo);

        for (String name : new String[]{"first.png", "second.png"}) {
            grid.performItemClick(null, 0, 0);
            choose("从手机选择");
            pickFromGallery(screen, image(name));
        }
        waitFor(() -> files("I1001", "RECEIVE_EVALUATION ").size() == 2 && grid.getAdapter().getCount() == 3);
        // The first photo is taken away again.
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(0).findViewById(R.id.main_gridView_item_cb).performClick();
        waitForToast("删除成功");
        assertEquals(1, files("I1001", "RECEIVE_EVALUATION ").size());

        ((RatingBar) screen.findViewById(R.id.rb_logistic_speed)).setRating(5);
        ((RatingBar) screen.findViewById(R.id.rb_information_insure)).setRating(4);
        ((RatingBar) screen.findViewById(R.id.rb_mountings_intact)).setRating(4);
        ((RatingBar) screen.findViewById(R.id.rb_acceptance_of_the_schedule)).setRating(3);
        ((EditText) screen.findViewById(R.id.et_evaluate)).setText("到货及时");
        screen.findViewById(R.id.submitEvaluate).performClick();
        waitForToast("评价成功！");
        assertTrue(screen.isFinishing());
        JsonObject evaluation = server().find("evaluations", "itemId", "I1001");
        assertEquals(SERVERMAN, evaluation.get("userName").getAsString());
        assertEquals(5, evaluation.get("logisticsSpeed").getAsInt());
        assertEquals(3, evaluation.get("acceptProgress").getAsInt());
        assertEquals("到货及时", evaluation.get("remark").getAsString());
        assertEquals(files("I1001", "RECEIVE_EVALUATION ").get(0).get("id"), evaluation.getAsJsonArray("fileIds").get(0));
    }

    // Nothing built opens it yet (its openers MyserverdetailActivity and ServiceOrderAdapter are out of
    // the build): started as they start it, with orderId and itemId.
    @Test
    public void aPowerStationIsAddedWithItsPhoto() throws IOException {
        logIn(SERVERMAN);
        AddStationActivity station = onOrder(AddStationActivity.class);
        ((RadioButton) station.findViewById(R.id.rb_surplus_power_to_sale)).setChecked(true);
        station.findViewById(R.id.iv_date).performClick();
        choose("确定");
        assertTrue(text(station, R.id.tv_date).matches("\\d{4}-\\d{2}-\\d{2}"));
        ((EditText) station.findViewById(R.id.et_plantunit)).setText("PU-001");
        ((EditText) station.findViewById(R.id.et_simcardno)).setText("8986001");
        station.findViewById(R.id.iv_addStation).performClick();
        choose("从手机选择");
        pickFromGallery(station, image("station.png"));

        station.findViewById(R.id.submit).performClick();
        waitFor(() -> station.isFinishing() && files("O1001", "POWER_STATION_1001").size() == 1);
        waitFor(() -> ShadowToast.showedToast("保存成功") && ShadowToast.showedToast("上传成功"));
        JsonObject saved = server().find("orders", "orderId", "O1001").getAsJsonObject("powerStation");
        assertEquals("1", saved.get("id").getAsString());
        assertEquals("余电上网", saved.get("gridtype").getAsString());
        assertEquals(text(station, R.id.tv_date), saved.get("gridtime").getAsString());
        assertEquals("PU-001", saved.get("plantunit").getAsString());
    }
}
