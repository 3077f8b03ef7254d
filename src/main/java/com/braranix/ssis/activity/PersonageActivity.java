/*
 * Shows the signed-in user's profile page. On creation it posts the stored token to look up the
 * user's role and sets which rows are visible from that role. It then sends the role name in a
 * second request, whose reply fills the name, score, grade, order, area, star and certification
 * fields, while a separate request loads the avatar. Tapping the avatar opens a bottom dialog
 * whose choices go through getPhoto into the TakePhoto base class. The base class calls back
 * takeSuccess, which previews the compressed image and uploads it as the new portrait. The
 * isPublisher flag is set only by the role reply and gates the status and evaluation taps, so
 * until that reply arrives both behave as for a non-publisher.
 */
package com.braranix.ssis.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranix.library_base.image.GlideManager;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.bean.Role;
import com.braranix.ssis.bean.UserHead;
import com.braranix.ssis.bean.personageBean;
import com.braranix.ssis.widget.CircleImg;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * Extends TakePhotoActivity so that getTakePhoto() and the takeSuccess, takeFail and takeCancel
 * callbacks are available for picking the avatar.
 */
public class PersonageActivity extends TakePhotoActivity {

    @BindView(R.id.iv_userimg)
    CircleImg mIvUserimg;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.ratingBar)
    RatingBar mRatingBar;
    @BindView(R.id.finishOrder)
    TextView mFinishOrder;
    @BindView(R.id.credit_score)
    TextView mCreditScore;
    @BindView(R.id.result)
    TextView mResult;
    @BindView(R.id.punctualityPercentageComplete)
    TextView mPunctualityPercentageComplete;
    @BindView(R.id.evaluateGrade)
    TextView mEvaluateGrade;
    @BindView(R.id.status)
    TextView mStatus;
    @BindView(R.id.service_area)
    TextView mServiceArea;
    @BindView(R.id.start)
    LinearLayout mStart;
    @BindView(R.id.ll)
    LinearLayout mLl;
    @BindView(R.id.ll1)
    LinearLayout mLl1;
    @BindView(R.id.tv_credit)
    TextView mTvCredit;
    @BindView(R.id.ll_evaluate)
    LinearLayout mLlEvaluate;
    /**
     * Stays false until the role reply's first entry is described as a publisher, and is never
     * reset afterwards; onViewClicked(View) reads it for the status and evaluation rows.
     */
    private boolean isPublisher;//发布者

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personage);
        // Binding must come before any use of the annotated views below, including the listener
        // set on mLl just after.
        ButterKnife.bind(this);

        // mLl stays visible only for users whose first role matches neither description below;
        // tapping it opens ServercertActivity.
        mLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PersonageActivity.this, ServercertActivity.class));
            }
        });

        //获取具体的用户角色信息
        OkGo.<String>post("https://api.example/ssis/system/user/findRole")
                .params("token", (String) SpUtils.get(this, "token", ""))
                .execute(new ResponseCallback(this) {
                    @Override
                    public void onSuccess( Response<String> response) {
                        final Role role = JsonUtils.fromJson(response.body(), Role.class);
                        // A null parse result or a resultCode other than "1" leaves the rows at
                        // their layout defaults and skips the profile request entirely.
                        if (role != null && role.getResultCode().equals("1")) {
                            // Only the first entry of the role list is consulted; an empty list
                            // skips everything below, including the profile request.
                            if (role.getData().size() > 0) {
                                //是服务商
                                if (role.getData().get(0).getDescription().equals("服务商")) {
                                    // Service providers get the certified label at once; a
                                    // successful profile reply later overwrites it from status or
                                    // role name.
                                    mStatus.setText("已认证");
                                    mLl1.setVisibility(View.VISIBLE);
                                    mStart.setVisibility(View.VISIBLE);
                                    mLl.setVisibility(View.GONE);
                                }
                                //是发布者
                                else if (role.getData().get(0).getDescription().equals("发布者")) {
                                    mLl1.setVisibility(View.VISIBLE);
                                    mStart.setVisibility(View.VISIBLE);
                                    mLl.setVisibility(View.GONE);
                                    // Publishers start with a zero rating; a successful profile
                                    // reply sets it again from star_level.
                                    mRatingBar.setRating(0);
                                    isPublisher = true;
                                }
                                else {
                                    // Any other description hides the rating and detail rows and
                                    // shows the certification entry row instead.
                                    mLl1.setVisibility(View.GONE);
                                    mStart.setVisibility(View.GONE);
                                    mLl.setVisibility(View.VISIBLE);
                                }
                                //获取用户信息
                                OkGo.<String>post("https://api.example/ssis/personal/center/personalCenterFirstPage")
                                        .params("token", (String) SpUtils.get(PersonageActivity.this, "token", ""))
                                        .params("role", role.getData().get(0).getRoleName())
                                        .execute(new StringCallback() {
                                            // This request sits inside the role callback because
                                            // it needs the role name from the first reply; it uses
                                            // a plain StringCallback and defines no onError of its
                                            // own.
                                            @Override
                                            public void onSuccess( Response<String> response) {
                                                personageBean bean = JsonUtils.fromJson(response.body(), personageBean.class);
                                                if (bean != null && bean.getResultCode().equals("1")) {
                                                    mTvUsername.setText(bean.getData().getName());
                                                    // Concatenating with a string makes setText receive
                                                    // text; an int argument would select the resource-id
                                                    // overload instead.
                                                    mCreditScore.setText("" + bean.getData().getCredit_score());
                                                    mEvaluateGrade.setText(bean.getData().getEvaluateGrade()+"");
                                                    mFinishOrder.setText("" + bean.getData().getFinishOrder());
                                                    mPunctualityPercentageComplete.setText(bean.getData().getPunctualityPercentageComplete());
                                                    mResult.setText(bean.getData().getResult());
                                                    mServiceArea.setText(bean.getData().getService_area());

                                                    // A server status decides label and colour:
                                                    // "checking" gives the in-progress label in yellow,
                                                    // "pass" the certified label in the reg colour, and
                                                    // any other value the uncertified label in yellow.
                                                    // Each label appends the type in full-width
                                                    // parentheses, for example a type of X with status
                                                    // pass shows 已认证（X）.
                                                    if (bean.getData().getStatus() != null) {
                                                        //待审核
                                                        if (bean.getData().getStatus().equals("checking")) {
                                                            mStatus.setText("认证中（" + bean.getData().getType()+"）");
                                                            mStatus.setTextColor(getResources().getColor(R.color.text_yellow));
                                                        }
                                                        else if (bean.getData().getStatus().equals("pass")) {
                                                            mStatus.setText("已认证（" + bean.getData().getType()+"）");

                                                            mStatus.setTextColor(getResources().getColor(R.color.reg));
                                                        }
                                                        else {
                                                            mStatus.setText("未认证（" + bean.getData().getType()+"）");
                                                            mStatus.setTextColor(getResources().getColor(R.color.text_yellow));

                                                        }
                                                    } else {
                                                        // With no status, the role name alone decides:
                                                        // "serverman" counts as certified, any other role as
                                                        // not certified.
                                                        if(role.getData().get(0).getRoleName().equals("serverman")){
                                                            mStatus.setText("已认证（" + bean.getData().getType()+"）");
                                                            mStatus.setTextColor(getResources().getColor(R.color.reg));

                                                        }else{
                                                            mStatus.setText("未认证（" + bean.getData().getType()+"）");
                                                            mStatus.setTextColor(getResources().getColor(R.color.text_yellow));

                                                        }
                                                    }
                                                    // Applied for every role, so this replaces the zero
                                                    // rating set for publishers.
                                                    mRatingBar.setRating(bean.getData().getStar_level());

                                                } else {
                                                    // When the profile reply fails to parse or is not
                                                    // "1", the phone number stored under "tel" is shown
                                                    // as the name.
                                                    mTvUsername.setText((String) SpUtils.get(PersonageActivity.this, "tel", ""));
                                                }
                                            }
                                        });
                            }
                        }
                    }

                    @Override
                    public void onError( Response<String> response) {
                        super.onError(response);
                        // Only the role request reports network failure this way; the nested
                        // profile request has no such handler.
                        ToastUtils.show("请检查你的网络");
                    }
                });

        //图像
        OkGo.<String>post("https://api.example/ssis/system/user/findPortrait")
                .params("token", (String) SpUtils.get(this, "token", ""))
                .execute(new ResponseCallback(this) {
                    @Override
                    public void onSuccess( Response<String> response) {
                        // Any exception while parsing or starting the image load is swallowed,
                        // leaving mIvUserimg as it was.
                        try {
                            UserHead bean = JsonUtils.fromJson(response.body(), UserHead.class);
                            if (bean != null && bean.getResultCode().equals("1")) {
                                // The data string is handed to Glide as the image source, with the
                                // portrait drawable shown until it loads.
                                GlideManager.with(PersonageActivity.this)
                                        .load(bean.getData())
                                        .placeholder(R.drawable.personal_information_headportrait)
                                        .into(mIvUserimg);
                            }

                        } catch (Exception e) {
                            //头像加载异常时忽略
                        }


                    }

                    @Override
                    public void onError( Response<String> response) {
                        super.onError(response);
                        ToastUtils.show("请检查你的网络");
                    }
                });

        // Records one analytics event each time the page is created.
        MobclickAgent.onEvent(this, " Personcenter");
    }

    /**
     * Tapping the avatar only opens the chooser; the upload happens later in takeSuccess.
     */
    @OnClick(R.id.iv_userimg)
    public void onViewClicked() {
        showPickDialog();
    }


    private void showPickDialog() {
        // A new dialog is built on every tap; nothing keeps a reference once it is dismissed.
        final Dialog dialog = new Dialog(this, R.style.DialogStyleBottom);
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog, null);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        // Zeroing the decor padding together with MATCH_PARENT width lets the dialog span the full
        // screen width at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        dialog.setContentView(view);


        final TextView tv_photograph = (TextView) view.findViewById(R.id.tv_photograph);
        final TextView tv_album = (TextView) view.findViewById(R.id.tv_album);
        final TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        tv_photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                // The clicked view is passed on because getPhoto chooses capture or gallery from
                // its id.
                getPhoto(v);
                dialog.dismiss();
            }
        });

        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                dialog.dismiss();
                getPhoto(v);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void getPhoto(View v) {
        // A millisecond-timestamp name under the external storage temp directory gives each
        // capture its own file; mkdirs creates the directory when it is missing.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis()+ ".jpg");
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);

        //压缩配置
        CompressConfig config = new CompressConfig.Builder().setMaxSize(1024 * 100).setMaxPixel(800).enableReserveRaw(true).create();
        // Compression is configured before each pick, with a size cap of 1024 * 100 = 102400, at
        // most 800 pixels, and the raw file kept.
        getTakePhoto().onEnableCompress(config, true);

        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Selects the library's own gallery screen rather than the system picker for the album
        // path.
        builder.setWithOwnGallery(true);
        getTakePhoto().setTakePhotoOptions(builder.create());

        // Views with other ids match no case, so nothing is picked; capture writes into imageUri,
        // while the album path ignores it and allows one image.
        switch (v.getId()) {
            case R.id.tv_photograph: //拍照
                getTakePhoto().onPickFromCapture(imageUri);
                break;
            case R.id.tv_album: //从相册中选择
                getTakePhoto().onPickMultiple(1);
                break;
        }
    }

    /**
     * Cancel and failure only delegate to the base class, so the avatar and server stay unchanged
     * and the user sees nothing extra here.
     */
    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult m, String msg) {
        super.takeFail(m, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Both the preview and the upload use the compressed path, which relies on compression
        // having been enabled in getPhoto; the preview appears before the server confirms.
        GlideManager.with(this).load(result.getImage().getCompressPath()).placeholder(R.mipmap.ic_launcher).into(mIvUserimg);
        // The file parameter sends the compressed image as the portrait field together with the
        // stored token.
        OkGo.<String>post("https://api.example/ssis/system/user/changePortrait")
                .params("token", (String) SpUtils.get(this, "token", ""))
                .params("portrait", new File(result.getImage().getCompressPath()))
                .execute(new ResponseCallback(this) {
                    @Override
                    public void onSuccess( Response<String> response) {
                        UserHead bean = JsonUtils.fromJson(response.body(), UserHead.class);
                        // Code "1" shows the success toast, any other code shows the server's
                        // message, and an unparsable reply shows nothing.
                        if (bean != null && bean.getResultCode().equals("1")) {
                            ToastUtils.show("上传成功");
                        } else if (bean != null) {
                            ToastUtils.show(bean.getResultMsg());
                        }
                    }

                    @Override
                    public void onError( Response<String> response) {
                        super.onError(response);
                        ToastUtils.show("上传失败，请检查你的网络");
                    }
                });
    }

    /**
     * Closes the page; taking a View lets it serve as a click handler.
     */
    public void goBack(View v) {
        finish();
    }

    /**
     * Overload distinct from the no-argument avatar handler; it serves the star, status, credit
     * and evaluation rows.
     */
    @OnClick({R.id.start, R.id.status, R.id.tv_credit, R.id.ll_evaluate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start://星级说明
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("param_url", "https://h5.example/illustration/star/index.html");
                startActivity(intent);
                break;
            case R.id.status://认证
                // The status tap opens certification only for publishers; for other roles it does
                // nothing.
                if (isPublisher)
                    startActivity(new Intent(this, ServercertActivity.class));
                break;
            case R.id.tv_credit://信用分说明
                // Reuses the intent variable declared in the first case; switch cases share one
                // scope, so it is assigned fresh here before use.
                intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("param_url", "https://h5.example/illustration/credit/index.html");
                startActivity(intent);
                break;
            case R.id.ll_evaluate:
                // Evaluation details open only for non-publishers, including while the role reply
                // has not yet arrived.
                if(!isPublisher) {
                    intent = new Intent(this, WebviewActivity.class);
                    // The stored token is appended as a query parameter so the web page receives
                    // the current user's token.
                    intent.putExtra("param_url", "https://h5.example/evaluate/index.html?token=" + SpUtils.get(this, "token", ""));
                    startActivity(intent);
                }
                break;
        }
    }

}
