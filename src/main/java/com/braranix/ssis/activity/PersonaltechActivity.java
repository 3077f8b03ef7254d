/*
 * Lets the user choose up to three qualification photos from the camera or album, shows them in a
 * grid and uploads them with the stored login token. A tap on the grid cell whose index equals the
 * photo count opens a bottom dialog whose options go to getPhoto, which configures TakePhoto and
 * starts the capture or album pick. The parent TakePhotoActivity delivers results to takeSuccess,
 * which appends compressed paths to selectedPaths. Tapping a photo opens ImageActivity with the
 * list, and the list it returns replaces selectedPaths. selectedPaths is shared with the grid
 * adapter, so each change is followed by notifyDataSetChanged.
 */
package com.braranix.ssis.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PersonaltechActivity extends TakePhotoActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.gv_image)
    GridView mGvImage;
    @BindView(R.id.bt_next)
    Button mBtNext;
    private LocalImageGridAdapter imageAdapter;
    /**
     * Compressed-image paths in pick order. The adapter holds this same list object, so it is
     * changed in place and never reassigned.
     */
    ArrayList<String> selectedPaths = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personaltech);
        ButterKnife.bind(this);
        // The 3 passed here matches the limit of three used in the click handler and in getPhoto.
        imageAdapter = new LocalImageGridAdapter(this, selectedPaths, 3);
        mGvImage.setAdapter(imageAdapter);
        mGvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With three photos, every cell opens the viewer. Below three, the cell at the
                // index equal to the count opens the chooser: with two photos, positions 0 and 1
                // open the viewer and position 2 opens the dialog.
                if(selectedPaths.size() == 3){
                    //查看大图
                    Intent intent = new Intent(PersonaltechActivity.this, ImageActivity.class);
                    intent.putExtra("pathList",selectedPaths);
                    intent.putExtra("position",position);
                    // Request code 0 is the one onActivityResult checks for the returned list.
                    startActivityForResult(intent,0);

                }else{
                    if(position == selectedPaths.size()){
                        showPhotoDialog();
                    }else{
                        //查看大图
                        Intent intent = new Intent(PersonaltechActivity.this, ImageActivity.class);
                        intent.putExtra("pathList",selectedPaths);
                        intent.putExtra("position",position);
                        startActivityForResult(intent,0);

                    }

                }

            }
        });
    }

    //展示选择照片方式的对话框
    private void showPhotoDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogStyleBottom);
        View root = LayoutInflater.from(this).inflate(R.layout.dialog, null);
        Window window = dialog.getWindow();
        // Docks the dialog at the bottom with full width and content height, using the bottom
        // animation and no decor padding.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setContentView(root);
        TextView tv_photograph = root.findViewById(R.id.tv_photograph);
        TextView tv_album = root.findViewById(R.id.tv_album);
        TextView tv_cancel = root.findViewById(R.id.tv_cancel);
        tv_photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both options pass the tapped view on, and getPhoto chooses camera or album by
                // its id.
                getPhoto(view);
                dialog.dismiss();
            }
        });
        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getPhoto(view);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick({R.id.iv_back, R.id.bt_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_next:
                // Upload needs at least one photo; the limit of three is enforced while picking.
                if(selectedPaths.size() == 0){
                    ToastUtils.show(PersonaltechActivity.this,"个人资质至少要传一张！");
                }else {
                    submitQualification();
                }
                break;
        }
    }

    private void submitQualification() {
        // A missing token falls back to "error", which sends the user to log in and closes this
        // screen.
        String token = (String) SpUtils.get(this,"token","error");
        if(token.equals("error")){
            ToastUtils.show(PersonaltechActivity.this,"请先去登录！");
            Intent intent = new Intent(PersonaltechActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // Each selected path becomes a file part under the single name personalCertificate.
        List<File> files = new ArrayList<>();
        for(int i=0;i<selectedPaths.size();i++){
            files.add(new File(selectedPaths.get(i)));
        }
        PostRequest request = OkGo.post("https://apiapp.example/ssis/authentication/saveAuthenticationQualification")
                .params("token", token)
                .addFileParams("personalCertificate",files);
        request.execute(new ResponseCallback(this){
            @Override
            public void onSuccess(Response<String> response) {
                // Success is judged only by whether the body contains the text 成功. Anything else
                // is shown as a server error and the screen stays open.
                if(response.body().contains("成功")){
                    ToastUtils.show(PersonaltechActivity.this,"图片上传成功！");
                    PersonaltechActivity.this.finish();
                }else {
                    ToastUtils.show(PersonaltechActivity.this,"服务器异常，请稍后再试");
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.show(PersonaltechActivity.this,"请检查你的网络");
            }
        });
    }

    public void getPhoto(View view) {
        // The capture target is a timestamp-named jpg under temp on external storage, and the
        // folder is created if it is missing.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // Compression caps the image at 1024 * 100 = 102400 bytes with a pixel limit of 800 and
        // keeps the raw file.
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(1024 * 100)
                .setMaxPixel(800)
                .enableReserveRaw(true)
                .create();
        getTakePhoto().onEnableCompress(config,true);
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        getTakePhoto().setTakePhotoOptions(builder.create());

        switch (view.getId()) {
            case R.id.tv_photograph:
                getTakePhoto().onPickFromCapture(imageUri);
                break;
            case R.id.tv_album:
                // The album may add only the remaining room: with one photo already chosen, 3 - 1
                // = 2 more can be picked.
                getTakePhoto().onPickMultiple(3-selectedPaths.size());
                break;
            default:
                break;
        }
    }


    @Override
    public void takeCancel() {
        // Cancel and failure just defer to the parent and leave the list unchanged.
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // A capture yields one image and an album pick up to the remaining count, and each one is
        // appended.
        addPickedPhotos(result.getImages());

    }

    private void addPickedPhotos(ArrayList<com.jph.takephoto.model.TImage> images) {
        for(com.jph.takephoto.model.TImage image:images){
            // The compressed path is stored, not the raw file, so the upload sends the smaller
            // image.
            selectedPaths.add(image.getCompressPath());
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a viewer result with request code 0, result code 0 and data present replaces the
        // list. For example, if the viewer returns two paths, one more photo can then be picked.
        if (requestCode == 0 && resultCode == 0 && data != null) {
                ArrayList<String> paths = data.getStringArrayListExtra("pathList");
                selectedPaths.clear();
                selectedPaths.addAll(paths);
                imageAdapter.notifyDataSetChanged();

        }
    }
}
