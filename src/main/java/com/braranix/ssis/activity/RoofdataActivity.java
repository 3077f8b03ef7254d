/*
 * Shows a read-only roof survey for the order whose orderId arrives in the launching intent.
 * onCreate binds the views and calls loadSurvey. loadSurvey needs a stored login token; it posts
 * the token with the orderId and, on a success code, keeps the parsed Survey in the survey field
 * for showSurveyInfo to read. showSurveyInfo writes labelled text into each field view, loads a
 * lead photo, and gives each non-empty image list its own thumbnail grid. The back icon finishes
 * the screen.
 */
package com.braranix.ssis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.adapter.ImageThumbnailAdapter;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.Image;
import com.braranix.ssis.bean.Survey;
import com.braranix.ssis.module.login.LoginActivity;
import com.braranix.ssis.widget.GridViewForScrollView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.text.DecimalFormat;
import java.util.List;

public class RoofdataActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.iv_image)
    ImageView mIvImage;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_high)
    TextView mTvHigh;
    @BindView(R.id.tv_long)
    TextView mTvLong;
    @BindView(R.id.tv_direction)
    TextView mTvDirection;
    @BindView(R.id.tv_door)
    TextView mTvDoor;
    @BindView(R.id.tv_dianbiao)
    TextView mTvDianbiao;
    @BindView(R.id.tv_shelter)
    TextView mTvShelter;
    @BindView(R.id.tv_rooftype)
    TextView mTvRooftype;
    @BindView(R.id.tv_bool)
    TextView mTvBool;
    @BindView(R.id.tv_space)
    TextView mTvSpace;
    @BindView(R.id.tv_buildingtype)
    TextView mTvBuildingtype;
    @BindView(R.id.gv_image7)
    GridViewForScrollView mGvImage7;
    @BindView(R.id.gv_image1)
    GridViewForScrollView mGvImage1;
    @BindView(R.id.gv_image2)
    GridViewForScrollView mGvImage2;
    @BindView(R.id.zhilong)
    TextView mZhilong;
    @BindView(R.id.tv_jiaolong)
    TextView mTvJiaolong;
    @BindView(R.id.gv_image8)
    GridViewForScrollView mGvImage8;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.tv_capacity)
    TextView mTvCapacity;
    @BindView(R.id.gv_image5)
    GridViewForScrollView mGvImage5;
    @BindView(R.id.gv_image9)
    GridViewForScrollView mGvImage9;
    @BindView(R.id.gv_image10)
    GridViewForScrollView mGvImage10;
    /**
     * Set only by the loadSurvey callback; showSurveyInfo reads it, so it must run after that
     * assignment.
     */
    private Survey survey;
    private String orderId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roofdata);
        ButterKnife.bind(this);
        // Read once here; loadSurvey sends it as the orderId parameter.
        orderId = getIntent().getStringExtra("orderId");
        loadSurvey();
    }

    private void loadSurvey() {
        // "error" is the default when no token is stored, so it acts as the not-logged-in marker:
        // the user is sent to LoginActivity, the request is skipped, and this screen stays open
        // underneath.
        String token = (String) SpUtils.get(this, "token", "error");
        if(token.equals("error")){
            ToastUtils.show(this, "请先去登录！");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        OkGo.<String>post("https://api.example/ssis/order/survey/get")
                .params("token", token)
                .params("orderId", orderId)
                .execute(new ResponseCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is parsed only if it mentions resultCode; anything else is
                        // treated as a server fault and only shown as a toast.
                        if (response.body().contains("resultCode")) {
                            survey = JsonUtils.fromJson(response.body(), Survey.class);
                            // Code "1" means the data can be shown; any other code shows the
                            // server's resultMsg instead.
                            if (survey.getResultCode().equals("1")) {
                                showSurveyInfo();
                            } else {
                                ToastUtils.show(RoofdataActivity.this, survey.getResultMsg());
                            }

                        } else {
                            ToastUtils.show(RoofdataActivity.this, "服务器异常，请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Transport failures show a network hint after the shared callback's own
                        // handling.
                        ToastUtils.show(RoofdataActivity.this, "请检查你的网络");
                    }
                });
    }

    private void showSurveyInfo() {
        Survey.DataBean data = survey.getData();
        // With no data object nothing is filled, and the views keep their layout defaults.
        if(data != null){
            Survey.DataBean.RoofInfoBean roofInfo = data.getRoofInfo();
            String name = roofInfo.getRoofmaster();
            // Each text field is set only when its value is non-null, so a missing value leaves
            // the layout's text rather than printing "null" after the label.
            if(name != null){
                mTvName.setText("客户姓名："+name);
            }
            String tel = roofInfo.getRooftel();
            if(tel != null){
                mTvPhone.setText("客户电话："+tel);
            }
            String address = roofInfo.getRoofaddress();
            if(address != null){
                mTvAddress.setText("客户地址："+address);
            }

            String type = roofInfo.getRooftype();
            if(type != null){
                mTvType.setText("屋顶类型："+type);
            }
            // Numeric values are written without a null check, each as label, value and unit
            // joined as text, such as 房屋总高 with 米 after the value.
            mTvHigh.setText("房屋总高："+roofInfo.getRoofheight()+"米");//房屋总高
            mTvLong.setText("建造年限："+roofInfo.getRoofage()+"年");//建造年限
           if(roofInfo.getOrientation()!= null){
               // The direction text and the degree are joined with no separator before 度, e.g. 南
               // followed directly by the degree value; the degree is shown only when a direction
               // exists.
               mTvDirection.setText("屋面朝向："+roofInfo.getOrientation()+roofInfo.getOrientationdegree()+"度");//屋面朝向
           }

            mTvDoor.setText("房屋层数："+roofInfo.getFloornumber()+"层");//房屋层数

            String dianbiao = roofInfo.getMeterparameter();
            if(dianbiao != null){
                mTvDianbiao.setText("电表参数："+dianbiao);
            }

            String shelter = roofInfo.getRoofshelter();
            if(shelter != null){
                mTvShelter.setText("遮挡物："+shelter);
            }

            String roofType = roofInfo.getTiletype();
            if(roofType != null){
                mTvRooftype.setText("瓦片类型："+roofType);
            }
 String xuk = roofInfo.getHaveeave();
            if(xuk != null){
                mTvBool.setText("屋檐及阳台："+xuk);
            }
            mTvSpace.setText("瓦片到次梁上表面深："+roofInfo.getTilesecondbeamdepth()+"厘米");
 String sbt = roofInfo.getBuildingtype();
            if(sbt != null){
                mTvBuildingtype.setText("屋面板类型:"+sbt);
            }
            mZhilong.setText("直流电缆预估："+roofInfo.getForecastdccablelength()+"米");
            mTvJiaolong.setText("交流电缆预估："+roofInfo.getForecastaccablelength()+"米");
            String mark = roofInfo.getRemark();
            if(mark != null){
                // The remark is shown bare, with no label, unlike the other fields.
                mTvRemark.setText(mark);
            }
            // The pattern keeps at least one integer digit and exactly two decimals, e.g. 5.5
            // becomes "5.50" and 0.125 becomes "0.12" under DecimalFormat's default half-even
            // rounding.
            DecimalFormat df = new DecimalFormat("######0.00");
            mTvCapacity.setText("客户意向装机容量："+df.format(roofInfo.getCapacity())+"kW");

            List<Image> fdr_roof3001 = data.getFDR_ROOF_3001();
            if(fdr_roof3001 != null && fdr_roof3001.size() > 0){
                // Only the first image of this list is shown, and the view is made visible only
                // when such an image exists.
                mIvImage.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(fdr_roof3001.get(0).getOssUrl())
                        .into(mIvImage);
            }

            List<Image> images_2003 = data.getImages_2003();
            if(images_2003 != null && images_2003.size() > 0){
                // Each image list feeds a fixed grid, and an empty or missing list leaves its grid
                // without an adapter; list and grid numbers do not always match, as here 2003 goes
                // to gv_image1.
                mGvImage1.setAdapter(new ImageThumbnailAdapter(this, images_2003));
            }
            List<Image> images_2007 = data.getImages_2007();
            if(images_2007 != null && images_2007.size() > 0){
                mGvImage7.setAdapter(new ImageThumbnailAdapter(this, images_2007));
            }
            List<Image> images_2002 = data.getImages_2002();

            if(images_2002 != null && images_2002.size() > 0){
                mGvImage2.setAdapter(new ImageThumbnailAdapter(this, images_2002));
            }
            List<Image> images_2008 = data.getImages_2008();
            if(images_2008 != null && images_2008.size() > 0){
                mGvImage8.setAdapter(new ImageThumbnailAdapter(this, images_2008));
            }
            List<Image> images_2005 = data.getImages_2005();
            if(images_2005 != null && images_2005.size() > 0){
                mGvImage5.setAdapter(new ImageThumbnailAdapter(this, images_2005));
            }
            List<Image> images_2009 = data.getImages_2009();
            if(images_2009 != null && images_2009.size() > 0){
                mGvImage9.setAdapter(new ImageThumbnailAdapter(this, images_2009));
            }
            List<Image> images_2010 = data.getImages_2010();
            if(images_2010 != null && images_2010.size() > 0){
                mGvImage10.setAdapter(new ImageThumbnailAdapter(this, images_2010));
            }
        }

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Finishing returns to the screen beneath this one on the back stack.
        finish();
    }
}
