/*
 * Lets the user gather company certificate images (up to 3) and employee certificate images (up to
 * 10), then uploads both sets with the stored login token. A tap on either grid sets pickerTarget
 * to 1 or 2, and then either opens ImageActivity on an existing image or opens the picker dialog.
 * getPhoto, addPickedPaths and onActivityResult later read pickerTarget to decide which list and
 * adapter to change. The two path lists are the shared state that the grids show and that
 * uploadCertificates turns into files.
 */
package com.braranix.ssis.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.adapter.LocalImageGridAdapter;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.module.login.LoginActivity;
import com.braranix.ssis.widget.GridViewForScrollView;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.model.TImage;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ComptechActivity extends TakePhotoActivity {
    /**
     * Company certificate paths. The album pick asks only for 3 minus the current size, and the
     * next button refuses to upload while this list is empty.
     */
    ArrayList<String> companyCertificatePaths;
    ArrayList<String> employeeCertificatePaths;
    /**
     * Records which grid was tapped last: 0 before any tap, 1 for the company grid, 2 for the
     * employee grid. Results that arrive while it is still 0 change neither list.
     */
    private int pickerTarget;
    private LocalImageGridAdapter companyCertificateAdapter;
    private LocalImageGridAdapter employeeCertificateAdapter;

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.gv_image)
    GridView mGvImage;
    @BindView(R.id.gv_image2)
    GridViewForScrollView mGvImage2;
    @BindView(R.id.bt_next)
    Button mBtNext;

    /**
     * The lists exist before onCreate so the adapters receive these same objects. Later code
     * clears and refills them in place rather than assigning new lists.
     */
    public ComptechActivity() {
        companyCertificatePaths = new ArrayList<>();
        employeeCertificatePaths = new ArrayList<>();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comptech);
        ButterKnife.bind(this);
        // The third argument matches the cap that the click listeners check: 3 here and 10 for the
        // employee grid.
        companyCertificateAdapter = new LocalImageGridAdapter(this, companyCertificatePaths, 3);
        employeeCertificateAdapter = new LocalImageGridAdapter(this, employeeCertificatePaths, 10);
        mGvImage.setAdapter(companyCertificateAdapter);
        mGvImage2.setAdapter(employeeCertificateAdapter);
        mGvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pickerTarget = 1;
                // With 3 paths the list is full, so any tapped position goes to ImageActivity
                // together with the whole list.
                if (companyCertificatePaths.size() == 3) {
                    Intent intent = new Intent(ComptechActivity.this, ImageActivity.class);
                    intent.putExtra("pathList", companyCertificatePaths);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, 0);
                } else {
                    // Below the cap, a position equal to the count lies past every stored path and
                    // opens the picker. For example, with 2 paths, position 2 opens the dialog
                    // while 0 or 1 opens ImageActivity at that image.
                    if (position == companyCertificatePaths.size()) {
                        showPickerDialog();
                    } else {
                        Intent intent = new Intent(ComptechActivity.this, ImageActivity.class);
                        intent.putExtra("pathList", companyCertificatePaths);
                        intent.putExtra("position", position);
                        startActivityForResult(intent, 0);
                    }
                }
            }
        });
        mGvImage2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pickerTarget = 2;
                // Same rule as the company grid, with a cap of 10 and pickerTarget 2.
                if (employeeCertificatePaths.size() == 10) {
                    Intent intent = new Intent(ComptechActivity.this, ImageActivity.class);
                    intent.putExtra("pathList", employeeCertificatePaths);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, 0);
                } else {
                    if (position == employeeCertificatePaths.size()) {
                        showPickerDialog();
                    } else {
                        Intent intent = new Intent(ComptechActivity.this, ImageActivity.class);
                        intent.putExtra("pathList", employeeCertificatePaths);
                        intent.putExtra("position", position);
                        startActivityForResult(intent, 0);
                    }
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.bt_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_next:
                // Only the company list is required; an empty employee list is sent as an empty
                // file list.
                if (companyCertificatePaths.size() == 0) {
                    ToastUtils.show(this, "企业资质至少要传一张！");
                } else {
                    uploadCertificates();
                }
                break;
        }
    }

    private void uploadCertificates() {
        // The default value "error" is returned when no token is stored, so it doubles as the
        // not-logged-in marker.
        String s = (String) SpUtils.get(this, "token", "error");
        if (s.equals("error")) {
            ToastUtils.show(this, "请先去登录！");
            startActivity(new Intent(this, LoginActivity.class));
            // The activity closes after opening login, so the images picked here are discarded.
            finish();
            return;
        }
        // Each stored path is wrapped as a File unchanged. These are the compressed paths from
        // addPickedPaths or the list returned by ImageActivity.
        List<File> files1 = new ArrayList<>();
        for (int i = 0; i < companyCertificatePaths.size(); i++) {
            files1.add(new File(companyCertificatePaths.get(i)));
        }
        List<File> files2 = new ArrayList<>();
        for (int i = 0; i < employeeCertificatePaths.size(); i++) {
            files2.add(new File(employeeCertificatePaths.get(i)));
        }
        // Multipart POST that carries the token and both file lists under separate field names.
        OkGo.<String>post("https://apiapp.example/ssis/authentication/saveAuthenticationQualification")
                .params("token", s).addFileParams("companyCertificate", files1)
                .addFileParams("companyEmployeeCertificate", files2)
                .execute(new ResponseCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Success is judged by a fixed substring in the body. Any other body
                        // leaves the activity open so the user can press next again.
                        if (response.body().contains("成功")) {
                            ToastUtils.show(ComptechActivity.this, "图片上传成功！");
                            finish();
                        } else {
                            ToastUtils.show(ComptechActivity.this, "服务器异常，请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.show(ComptechActivity.this, "请检查你的网络");
                    }
                });
    }


    private void showPickerDialog() {
        // Bottom dialog offering camera, album or cancel; each option dismisses it.
        final Dialog dialog = new Dialog(this, R.style.DialogStyleBottom);
        LayoutInflater li = LayoutInflater.from(this);
        @SuppressLint("InflateParams") View v = li.inflate(R.layout.dialog, null);//加载对话框布局
        Window dialogWin = dialog.getWindow();
        dialogWin.setGravity(Gravity.BOTTOM);//设置位置在底部
        dialogWin.setWindowAnimations(R.style.AnimBottom);//设置一个动画效果
        dialogWin.getDecorView().setPadding(0, 0, 0, 0);//设置内边距为零
        //设置窗口的大小
        ViewGroup.LayoutParams params = dialogWin.getAttributes();
        // The window spans the full width and is only as tall as its content.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWin.setAttributes((WindowManager.LayoutParams) params);
        dialog.setContentView(v);

        TextView photograph = (TextView) v.findViewById(R.id.tv_photograph);
        TextView album = (TextView) v.findViewById(R.id.tv_album);
        TextView cancel = (TextView) v.findViewById(R.id.tv_cancel);

        photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked TextView is passed on because getPhoto picks camera or album from
                // its id.
                getPhoto(v);
                dialog.dismiss();
            }
        });
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getPhoto(v);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();//显示对话框
    }

    /**
     * Reapplies the compression settings and the library's own gallery on every call. It then
     * either starts a capture into a new timestamped file under a temp folder on external storage,
     * or starts a multi-pick limited to the room left in the target list.
     */
    public void getPhoto(View view) {
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        CompressConfig compressConfig =
                new CompressConfig.Builder().setMaxSize(102400).setMaxPixel(800).enableReserveRaw(true).create();
        getTakePhoto().onEnableCompress(compressConfig, true);
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        getTakePhoto().setTakePhotoOptions(builder.create());
        // Only the two dialog option ids launch anything; any other view only reconfigures the
        // helper.
        switch (view.getId()) {
            case R.id.tv_photograph:
                getTakePhoto().onPickFromCapture(imageUri);
                break;
            case R.id.tv_album:
                if (pickerTarget == 1) {
                    // Picks are limited to the free slots: with 1 company image the album allows 2
                    // more, and with 7 employee images it allows 3.
                    getTakePhoto().onPickMultiple(3 - companyCertificatePaths.size());
                } else if (pickerTarget == 2) {
                    getTakePhoto().onPickMultiple(10 - employeeCertificatePaths.size());
                }
                break;
        }
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult images, String msg) {
        super.takeFail(images, msg);
    }

    @Override
    public void takeSuccess(TResult images) {
        // Camera and album results both arrive here, and the library's handling runs first.
        super.takeSuccess(images);
        addPickedPaths(images.getImages());
    }

    /**
     * Appends each image's compressed path to the list chosen by pickerTarget, then refreshes only
     * that grid, once, after the loop.
     */
    private void addPickedPaths(ArrayList<TImage> images) {
        for (TImage image : images) {
            if (pickerTarget == 1) {
                companyCertificatePaths.add(image.getCompressPath());
            } else if (pickerTarget == 2) {
                employeeCertificatePaths.add(image.getCompressPath());
            }
        }
        if (pickerTarget == 1) {
            companyCertificateAdapter.notifyDataSetChanged();
        } else if (pickerTarget == 2) {
            employeeCertificateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies only results with request code 0 and result code 0. The returned pathList then
        // replaces the whole list of the grid tapped last.
        if (requestCode == 0 && resultCode == 0) {
            if (data != null) {
                ArrayList<String> changedCertificatePaths = data.getStringArrayListExtra("pathList");
                if (pickerTarget == 1) {
                    companyCertificatePaths.clear();
                    companyCertificatePaths.addAll(changedCertificatePaths);
                    companyCertificateAdapter.notifyDataSetChanged();
                } else if (pickerTarget == 2) {
                    employeeCertificatePaths.clear();
                    employeeCertificatePaths.addAll(changedCertificatePaths);
                    employeeCertificateAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
