/*
 * Lets the user enter a system power figure and attach up to three design images, then stores both
 * locally and closes. Images come from TakePhoto as a camera capture or a multi-pick, compressed,
 * and each batch is posted to an upload service with orderId as the record; returned ids go into
 * imageIds beside the local paths in imagePaths. The grid shows those paths plus an add cell, and
 * a cell's check box deletes on the server and drops the matching entries. Saving needs power of
 * at least 3 and one image, then writes SpUtils slots that initData reads back.
 */
package com.braranix.ssis.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.common.DecimalFilter;
import com.braranix.library_base.common.LeadingZeroFilter;
import com.braranix.library_base.pager.SimpleTextWatcher;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.view.datepicker.DialogHelper;
import com.braranix.ssis.R;
import com.braranix.ssis.bean.UploadFinishBean;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as TakePhoto's result listener and its InvokeListener, so picks come back through
 * takeSuccess and permission checks through invoke.
 */
public class PublishsystemActivity extends AbsActivity implements TakePhoto.TakeResultListener, InvokeListener {
    @BindView(R.id.capacity)
    EditText mEtCapacity;
    @BindView(R.id.gv_image)
    GridView mGvImage;
    /**
     * Server ids from successful uploads, appended in response order; the three-image limit and
     * cell deletion both index into this list.
     */
    private ArrayList<String> imageIds;
    private float power = 0f;
    private ArrayList<String> imagePaths;
    /**
     * Kept only when a permission check answers WAIT, so the pending TakePhoto call can resume in
     * onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;
    private TakePhoto takePhoto;
    private String orderId;
    private PhotoAdapter adapter;

    @Override
    protected void onReload() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_publishsystem;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setBackTitle("电站系统设计");
        setMenuIcon(R.drawable.save, view -> saveAndFinish());

        orderId = getIntent().getStringExtra("orderId");

        imagePaths = new ArrayList<>();
        imageIds = new ArrayList<>();
        restoreList(imagePaths, "image");
        restoreList(imageIds, "idList");

        adapter = new PhotoAdapter();
        mGvImage.setAdapter(adapter);
        mGvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The limit counts uploaded ids, not paths, and any cell, not only the add cell,
                // opens the chooser while fewer than three ids exist.
                if (imageIds.size() == 3) {
                    ToastUtils.show("最多上传三张！");
                } else {
                    showPhotoSourceDialog();
                }
            }
        });
        mEtCapacity.setFilters(new InputFilter[]{
                new DecimalFilter(), new LeadingZeroFilter(), new InputFilter.LengthFilter(8),
        });
        mEtCapacity.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Text starting with 0, such as 0 or 0.5, becomes 3; setText fires this watcher
                // again, but 3 does not start with 0, so it stops there.
                if (s.toString().startsWith("0")) {
                    ToastUtils.show("系统功率最小3kW!");
                    mEtCapacity.setText("3");
                    power = 3f;
                }
            }
        });

        // Stored as a string defaulting to 0; the field is filled only for values of at least 3,
        // so a first visit leaves it empty.
        String power1 = (String) SpUtils.get(this, "power", "0");
        power = Float.parseFloat(power1);
        if (power >= 3) {
            mEtCapacity.setText(power1);
        }
    }

    private void restoreList(ArrayList<String> list, String key) {
        // Reads key0 to key2 and stops at the first empty slot, so at most three entries load and
        // nothing after a gap is read.
        for (int i = 0; i < 3; i++) {
            String str = (String) SpUtils.get(this, key + i, "");
            if (StringUtils.isEmpty(str)) {
                break;
            }
            list.add(str);
        }
    }

    private void showPhotoSourceDialog() {
        DialogHelper.showSourceChooser(PublishsystemActivity.this, (integer, s) -> openPhotoSource(integer));
    }

    public void openPhotoSource(int photoSrc) {

        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // Compression is capped at 1024 * 100 = 102400 and 800 pixels, keeping the raw file;
        // config and options are set before either source is used.
        CompressConfig compressConfig = new CompressConfig.Builder()
                .setMaxSize(1024 * 100)
                .setMaxPixel(800)
                .enableReserveRaw(true)
                .create();
        getTakePhoto()
                .onEnableCompress(compressConfig, true);

        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        getTakePhoto()
                .setTakePhotoOptions(builder.create());

        switch (photoSrc) {
            case 1:
                getTakePhoto().onPickFromCapture(imageUri);
                // imageUri即为调用后返回的图片URI
                break;
            case 2:
                // Asks only for the free slots: with one image present, 3 - 1 = 2 may be picked.
                // Source values other than 1 and 2 do nothing.
                getTakePhoto().onPickMultiple(3 - imagePaths.size());
                break;
        }
    }

    /**
     * 选图成功后上传图片
     */
    @Override
    public void takeSuccess(TResult result) {
        // Paths are added inside uploadImages before the request finishes, so this refresh shows
        // the new thumbnails at once; a failed upload removes them later.
        uploadImages(result.getImages(), imagePaths, imageIds, "FDR_ROOF_4001");
        adapter.notifyDataSetChanged();

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    private void uploadImages(ArrayList<TImage> images, ArrayList<String> paths, ArrayList<String> ids, String fileType) {
        String token = (String) SpUtils.get(this, "token", "");

        PostRequest postRequest = OkGo.post("https://api.example/ssis/common/file/upload")
                .params("token", token)
                .params("fileType", fileType)
                .params("recordId", orderId);
        // Records this batch's paths so a failure removes exactly them and leaves earlier images
        // in place.
        final ArrayList<String> added = new ArrayList<>();
        for (TImage image : images) {
            paths.add(image.getCompressPath());
            added.add(image.getCompressPath());
            postRequest.params("fileName", new File(image.getCompressPath()));
        }
        postRequest.execute(new ResponseCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                UploadFinishBean uploadFile = JsonUtils.fromJson(response.body(), UploadFinishBean.class);
                // Only a parsed body with result code 1 counts as success; its file ids are
                // appended to ids in response order.
                if (uploadFile != null && uploadFile.getResultCode().equals("1")) {
                    ToastUtils.show("照片已上传");
                    for (int i = 0; i < uploadFile.getData().getFiles().size(); i++) {
                        ids.add(uploadFile.getData().getFiles().get(i).getId());
                    }
                } else {
                    // On a rejected upload only this batch's paths are removed; ids were not
                    // touched, so both lists return to their state before the pick.
                    for (String p : added) {
                        paths.remove(p);
                    }
                    adapter.notifyDataSetChanged();
                    ToastUtils.show("图片上传失败");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                for (String p : added) {
                    paths.remove(p);
                }
                adapter.notifyDataSetChanged();
                ToastUtils.show("图片上传失败，请检查你的网路");
            }
        });
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Created lazily; binding through TakePhotoInvocationHandler with this activity routes the
        // library's calls through invoke for permission checks.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // The answer goes back to the library; only WAIT leaves the call pending, so only then is
        // invokeParam kept.
        PermissionManager.TPermissionType permissionManager = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(permissionManager)) {
            this.invokeParam = invokeParam;
        }
        return permissionManager;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the stored invokeParam back so the deferred pick can continue once the permission
        // answer arrives.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    private void saveAndFinish() {
        String tempPower = mEtCapacity.getText().toString().trim();
        // A number under 3 shows the minimum toast and returns; unparsable text, such as an empty
        // field, shows a format toast and sets power to 0, which then also triggers the minimum
        // toast below.
        try {
            power = Float.parseFloat(tempPower);
            if (power < 3) {
                ToastUtils.show("系统功率最小3kW!");
                return;
            }
        } catch (Exception e) {
            ToastUtils.show("请正确输入系统功率！");
            power = 0;
        }
        if (power < 3) {
            ToastUtils.show("系统功率最小3kW!");
        } else if (imagePaths.size() <= 0) {
            ToastUtils.show("请上传设计图纸！");
        } else {
            // Stored as text from the float, so 3 becomes 3.0, which initData parses back.
            SpUtils.put(this, "power", "" + power);
            saveList(imageIds, "idList");
            saveList(imagePaths, "image");
            finish();
        }
    }

    /**
     * Writes key plus index for each element and blanks the remaining slots, the same key0 to
     * key2 layout that restoreList reads.
     */
    private void saveList(ArrayList<String> list, String key) {
        for (int i = 0; i < 3; i++) {
            SpUtils.put(this, key + i, i < list.size() ? list.get(i) : "");
        }
    }

    /**
     * One cell per image path plus an add cell while fewer than three paths exist; with 2 paths
     * the count is 3 and cell 2 is the add cell.
     */
    class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imagePaths.size() < 3 ? imagePaths.size() + 1 : 3;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new view on every call and ignores convertView, so the holder only groups
            // the two child views locally.
            ViewHolder holder = new ViewHolder();
            convertView = LayoutInflater.from(PublishsystemActivity.this).inflate(R.layout.item_photo2, parent, false);
            holder.imageView = convertView.findViewById(R.id.main_gridView_item_photo);
            holder.checkBox = convertView.findViewById(R.id.main_gridView_item_cb);
            // The cell just past the last path is the add cell, with its check box hidden, unless
            // three paths already fill the grid.
            if (position == imagePaths.size() && imagePaths.size() != 3) {
                holder.checkBox.setVisibility(View.GONE);
                holder.imageView.setImageResource(R.drawable.addimages);

            } else {
                Glide.with(PublishsystemActivity.this).load(imagePaths.get(position)).into(holder.imageView);
            }

            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion needs at least one server id and takes the id at this cell's
                    // position, relying on ids lining up with paths by index.
                    if (imageIds.size() != 0) {
                        String token = (String) SpUtils.get(PublishsystemActivity.this, "token", "");
                        final String id = imageIds.get(position);
                        OkGo.post("https://api.example/ssis/common/file/delete")
                                .params("token", token)
                                .params("id",id)
                                .execute(new ResponseCallback(PublishsystemActivity.this) {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        // The index is looked up again when the reply arrives,
                                        // since the lists may have changed meanwhile; the same
                                        // index is removed from both.
                                        int index = imageIds.indexOf(id);
                                        if (index >= 0) {
                                            imagePaths.remove(index);
                                            imageIds.remove(index);
                                        }
                                        ToastUtils.show("删除成功");
                                        PhotoAdapter.this.notifyDataSetChanged();
                                    }
                                });
                    }
                }
            });
            return convertView;
        }

        private class ViewHolder {
            ImageView imageView;
            CheckBox checkBox;
        }

    }

}
