/*
 * Lets the user attach photos to twelve numbered groups of one order, each group shown in its own
 * grid, and sends them to the server. On start it fetches the photos already stored for the order,
 * appends each group's URLs and ids to that group's pair of lists, and refreshes the grids.
 * Tapping a cell records the active group in currentGridIndex and opens a bottom dialog; the
 * camera or album choice runs through a TakePhoto instance with compression, and takeSuccess
 * uploads the chosen images for the recorded group. After a successful upload the compressed file
 * paths and returned ids are appended to that group's lists and all grids refresh.
 * currentGridIndex is saved with the instance state, and activity results and permission replies
 * are passed to TakePhoto so that its callbacks arrive back here.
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.EditablePhotoAdapter;
import com.braranix.ssis.bean.UploadDataInfo;
import com.braranix.ssis.bean.UploadFinishBean;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.widget.GridViewForScrollView;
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
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;

public class UploadActivity extends AbsActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Bottom dialog offering camera, album or cancel; built once in initPhotoDialog and shown
     * again on every grid tap.
     */
    private Dialog pickerDialog;
    /**
     * Created lazily by getTakePhoto; always read through that method so it is never used while
     * still null.
     */
    private TakePhoto takePhoto;
    /**
     * Pending TakePhoto call, stored only when the permission check answers WAIT, so that
     * onRequestPermissionsResult can resume it once the user has answered.
     */
    private InvokeParam invokeParam;
    /**
     * Last parsed server reply with the order's stored photos; stays null until a reply parses,
     * and getPhoto reads it to count how many photos came from the server.
     */
    private UploadDataInfo uploadData;
    /**
     * Adapters 1 to 12 belong to grids 1 to 12 and to the lists with suffixes 1001 to 1012, in the
     * same order.
     */
    private EditablePhotoAdapter gridAdapter1;
    private EditablePhotoAdapter gridAdapter2;
    private EditablePhotoAdapter gridAdapter3;
    private EditablePhotoAdapter gridAdapter4;
    private EditablePhotoAdapter gridAdapter5;
    private EditablePhotoAdapter gridAdapter6;
    private EditablePhotoAdapter gridAdapter7;
    private EditablePhotoAdapter gridAdapter8;
    private EditablePhotoAdapter gridAdapter9;
    private EditablePhotoAdapter gridAdapter10;
    private EditablePhotoAdapter gridAdapter11;
    private EditablePhotoAdapter gridAdapter12;
    /**
     * Per-group image sources: server URLs for photos loaded at start, then local compressed file
     * paths for photos uploaded in this session; getPhoto uses their size to work out how many
     * more may be picked.
     */
    private ArrayList<String> ossUrls1001;
    private ArrayList<String> ossUrls1002;
    private ArrayList<String> ossUrls1003;
    private ArrayList<String> ossUrls1004;
    private ArrayList<String> ossUrls1005;
    private ArrayList<String> ossUrls1006;
    private ArrayList<String> ossUrls1007;
    private ArrayList<String> ossUrls1008;
    private ArrayList<String> ossUrls1009;
    private ArrayList<String> ossUrls1010;
    private ArrayList<String> ossUrls1011;
    private ArrayList<String> ossUrls1012;
    /**
     * Per-group record ids, filled from the load reply one per entry and from the upload reply in
     * the order the server returns them.
     */
    private ArrayList<String> itemIds1001;
    private ArrayList<String> itemIds1002;
    private ArrayList<String> itemIds1003;
    private ArrayList<String> itemIds1004;
    private ArrayList<String> itemIds1005;
    private ArrayList<String> itemIds1006;
    private ArrayList<String> itemIds1007;
    private ArrayList<String> itemIds1008;
    private ArrayList<String> itemIds1009;
    private ArrayList<String> itemIds1010;
    private ArrayList<String> itemIds1011;
    private ArrayList<String> itemIds1012;
    /**
     * Twelve grids bound by ButterKnife in initData; their view ids are what onItemClick uses to
     * tell the groups apart.
     */
    @BindView(R.id.gridview1)
    GridViewForScrollView mGridview1;
    @BindView(R.id.gridview2)
    GridViewForScrollView mGridview2;
    @BindView(R.id.gridview3)
    GridViewForScrollView mGridview3;
    @BindView(R.id.gridview4)
    GridViewForScrollView mGridview4;
    @BindView(R.id.gridview5)
    GridViewForScrollView mGridview5;
    @BindView(R.id.gridview6)
    GridViewForScrollView mGridview6;
    @BindView(R.id.gridview7)
    GridViewForScrollView mGridview7;
    @BindView(R.id.gridview8)
    GridViewForScrollView mGridview8;
    @BindView(R.id.gridview9)
    GridViewForScrollView mGridview9;
    @BindView(R.id.gridview10)
    GridViewForScrollView mGridview10;
    @BindView(R.id.gridview11)
    GridViewForScrollView mGridview11;
    @BindView(R.id.gridview12)
    GridViewForScrollView mGridview12;
    /**
     * Zero-based active group: 0 means gridview1, adapter 1 and SERVICE_ORDER_1001, up to 11 for
     * group 1012. Restored from the saved state so a result that arrives after the activity was
     * recreated still goes to the right group.
     */
    int currentGridIndex = 0;

    /**
     * Reload only sends the fetch again; the new entries are appended to the lists as they are at
     * that moment.
     */
    @Override
    protected void onReload() {
        requestUploadData();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_upload;
    }

    /**
     * Order matters: views must be bound before initGridAdapters calls setAdapter on them, and the
     * lists and adapters must exist before onReload, because the reply callback appends to the
     * lists and notifies every adapter.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // Null on a fresh start, so the index stays 0 until a grid is tapped.
        if (savedInstanceState != null) {
            currentGridIndex = savedInstanceState.getInt("currentGridIndex", 0);
        }
        setBackTitle("上传资料");
        initGridAdapters();
        initPhotoDialog();
        onReload();
    }

    /**
     * Posts the token, the order id from the starting intent and a fixed item parameter, and fills
     * the twelve groups from the reply; the result arrives asynchronously, so the grids show empty
     * lists until then.
     */
    private void requestUploadData() {
        OkGo.<String>post("https://api.example/ssis/order/myOrderItem/uploadData")
                .params("token", (String) SpUtils.get(this, "token", ""))
                .params("orderId", getIntent().getStringExtra("orderId"))
                .params("itemId", "100")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A reply that does not parse gives null, and then nothing changes on
                        // screen.
                        uploadData = JsonUtils.fromJson(response.body(), UploadDataInfo.class);
                        if (uploadData != null) {//判断返回的code是否成功
                            // Only result code "1" fills the lists; any other code is ignored
                            // without a message.
                            if (uploadData.getResultCode().equals("1")) {
                                // Each reply entry adds its URL and its id at the same position,
                                // so right after loading, index k in ossUrls1001 and index k in
                                // itemIds1001 describe the same stored photo; the same holds for
                                // the eleven loops below.
                                for (int i = 0; i < uploadData.getData().getSERVICE_ORDER_1001().size(); i++) {
                                    ossUrls1001.add(uploadData.getData().getSERVICE_ORDER_1001().get(i).getOssUrl());
                                    itemIds1001.add(uploadData.getData().getSERVICE_ORDER_1001().get(i).getId());
                                }
                                for (int i = 0; i < uploadData.getData().getSERVICE_ORDER_1002().size(); i++) {
                                    ossUrls1002.add(uploadData.getData().getSERVICE_ORDER_1002().get(i).getOssUrl());
                                    itemIds1002.add(uploadData.getData().getSERVICE_ORDER_1002().get(i).getId());
                                }
                                for (int i = 0; i < uploadData.getData().getSERVICE_ORDER_1003().size(); i++) {
                                    ossUrls1003.add(uploadData.getData().getSERVICE_ORDER_1003().get(i).getOssUrl());
                                    itemIds1003.add(uploadData.getData().getSERVICE_ORDER_1003().get(i).getId());
                                }
                                for (int i = 0; i < uploadData.getData().getSERVICE_ORDER_1004().size(); i++) {
                                    ossUrls1004.add(uploadData.getData().getSERVICE_ORDER_1004().get(i).getOssUrl());
                                    itemIds1004.add(uploadData.getData().getSERVICE_ORDER_1004().get(i).getId());
                                }
                                for (int i = 0; i < uploadData.getData().getSERVICE_ORDER_1005().size(); i++) {
                                    ossUrls1005.add(uploadData.getData().getSERVICE_ORDER_1005().get(i).getOssUrl());
                                    itemIds1005.add(uploadData.getData().getSERVICE_ORDER_1005().get(i).getId());
                                }
                                for (int i = 0; i < uploadData.getData().getSERVICE_ORDER_1006().size(); i++) {
                                    ossUrls1006.add(uploadData.getData().getSERVICE_ORDER_1006().get(i).getOssUrl());
                                    itemIds1006.add(uploadData.getData().getSERVICE_ORDER_1006().get(i).getId());
                                }
                                for (int i = 0; i < uploadData.getData().getSERVICE_ORDER_1007().size(); i++) {
                                    ossUrls1007.add(uploadData.getData().getSERVICE_ORDER_1007().get(i).getOssUrl());
                                    itemIds1007.add(uploadData.getData().getSERVICE_ORDER_1007().get(i).getId());
                                }
                                for (int i = 0; i < uploadData.getData().getSERVICE_ORDER_1008().size(); i++) {
                                    ossUrls1008.add(uploadData.getData().getSERVICE_ORDER_1008().get(i).getOssUrl());
                                    itemIds1008.add(uploadData.getData().getSERVICE_ORDER_1008().get(i).getId());
                                }
                                for (int i = 0; i < uploadData.getData().getSERVICE_ORDER_1009().size(); i++) {
                                    ossUrls1009.add(uploadData.getData().getSERVICE_ORDER_1009().get(i).getOssUrl());
                                    itemIds1009.add(uploadData.getData().getSERVICE_ORDER_1009().get(i).getId());
                                }
                                for (int i = 0; i < uploadData.getData().getSERVICE_ORDER_1010().size(); i++) {
                                    ossUrls1010.add(uploadData.getData().getSERVICE_ORDER_1010().get(i).getOssUrl());
                                    itemIds1010.add(uploadData.getData().getSERVICE_ORDER_1010().get(i).getId());
                                }
                                for (int i = 0; i < uploadData.getData().getSERVICE_ORDER_1011().size(); i++) {
                                    ossUrls1011.add(uploadData.getData().getSERVICE_ORDER_1011().get(i).getOssUrl());
                                    itemIds1011.add(uploadData.getData().getSERVICE_ORDER_1011().get(i).getId());
                                }
                                for (int i = 0; i < uploadData.getData().getSERVICE_ORDER_1012().size(); i++) {
                                    ossUrls1012.add(uploadData.getData().getSERVICE_ORDER_1012().get(i).getOssUrl());
                                    itemIds1012.add(uploadData.getData().getSERVICE_ORDER_1012().get(i).getId());
                                }
                                // Refreshes all twelve grids once, after every group has been
                                // filled.
                                gridAdapter1.notifyDataSetChanged();
                                gridAdapter2.notifyDataSetChanged();
                                gridAdapter3.notifyDataSetChanged();
                                gridAdapter4.notifyDataSetChanged();
                                gridAdapter5.notifyDataSetChanged();
                                gridAdapter6.notifyDataSetChanged();
                                gridAdapter7.notifyDataSetChanged();
                                gridAdapter8.notifyDataSetChanged();
                                gridAdapter9.notifyDataSetChanged();
                                gridAdapter10.notifyDataSetChanged();
                                gridAdapter11.notifyDataSetChanged();
                                gridAdapter12.notifyDataSetChanged();
                            }
                        }
                    }

                    // Only the default error handling runs; the user gets no message and the grids
                    // stay empty.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Creates all twenty-four lists and hands each pair to its adapter. Later code only appends to
     * these same lists and then calls notifyDataSetChanged; it never swaps in new lists, so the
     * lists made here are the ones every later step fills.
     */
    private void initGridAdapters() {
        ossUrls1001 = new ArrayList<>();
        ossUrls1002 = new ArrayList<>();
        ossUrls1003 = new ArrayList<>();
        ossUrls1004 = new ArrayList<>();
        ossUrls1005 = new ArrayList<>();
        ossUrls1006 = new ArrayList<>();
        ossUrls1007 = new ArrayList<>();
        ossUrls1008 = new ArrayList<>();
        ossUrls1009 = new ArrayList<>();
        ossUrls1010 = new ArrayList<>();
        ossUrls1011 = new ArrayList<>();
        ossUrls1012 = new ArrayList<>();
        itemIds1001 = new ArrayList<>();
        itemIds1002 = new ArrayList<>();
        itemIds1003 = new ArrayList<>();
        itemIds1004 = new ArrayList<>();
        itemIds1005 = new ArrayList<>();
        itemIds1006 = new ArrayList<>();
        itemIds1007 = new ArrayList<>();
        itemIds1008 = new ArrayList<>();
        itemIds1009 = new ArrayList<>();
        itemIds1010 = new ArrayList<>();
        itemIds1011 = new ArrayList<>();
        itemIds1012 = new ArrayList<>();
        gridAdapter1 = new EditablePhotoAdapter(this, ossUrls1001, itemIds1001);
        gridAdapter2 = new EditablePhotoAdapter(this, ossUrls1002, itemIds1002);
        gridAdapter3 = new EditablePhotoAdapter(this, ossUrls1003, itemIds1003);
        gridAdapter4 = new EditablePhotoAdapter(this, ossUrls1004, itemIds1004);
        gridAdapter5 = new EditablePhotoAdapter(this, ossUrls1005, itemIds1005);
        gridAdapter6 = new EditablePhotoAdapter(this, ossUrls1006, itemIds1006);
        gridAdapter7 = new EditablePhotoAdapter(this, ossUrls1007, itemIds1007);
        gridAdapter8 = new EditablePhotoAdapter(this, ossUrls1008, itemIds1008);
        gridAdapter9 = new EditablePhotoAdapter(this, ossUrls1009, itemIds1009);
        gridAdapter10 = new EditablePhotoAdapter(this, ossUrls1010, itemIds1010);
        gridAdapter11 = new EditablePhotoAdapter(this, ossUrls1011, itemIds1011);
        gridAdapter12 = new EditablePhotoAdapter(this, ossUrls1012, itemIds1012);
        mGridview1.setAdapter(gridAdapter1);
        mGridview2.setAdapter(gridAdapter2);
        mGridview3.setAdapter(gridAdapter3);
        mGridview4.setAdapter(gridAdapter4);
        mGridview5.setAdapter(gridAdapter5);
        mGridview6.setAdapter(gridAdapter6);
        mGridview7.setAdapter(gridAdapter7);
        mGridview8.setAdapter(gridAdapter8);
        mGridview9.setAdapter(gridAdapter9);
        mGridview10.setAdapter(gridAdapter10);
        mGridview11.setAdapter(gridAdapter11);
        mGridview12.setAdapter(gridAdapter12);
        // One listener serves all twelve grids; onItemClick tells them apart by the grid's view
        // id.
        mGridview1.setOnItemClickListener(this);
        mGridview2.setOnItemClickListener(this);
        mGridview3.setOnItemClickListener(this);
        mGridview4.setOnItemClickListener(this);
        mGridview5.setOnItemClickListener(this);
        mGridview6.setOnItemClickListener(this);
        mGridview7.setOnItemClickListener(this);
        mGridview8.setOnItemClickListener(this);
        mGridview9.setOnItemClickListener(this);
        mGridview10.setOnItemClickListener(this);
        mGridview11.setOnItemClickListener(this);
        mGridview12.setOnItemClickListener(this);
    }

    /**
     * Builds the picker as a full-width sheet pinned to the bottom of the screen; it is only built
     * here and then shown or dismissed as needed.
     */
    private void initPhotoDialog() {
        pickerDialog = new Dialog(this, R.style.DialogStyleBottom);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog, null);
        Window window = pickerDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(android.R.style.Animation_Toast);
        // The decor view's default padding is cleared so that the MATCH_PARENT width below really
        // reaches both edges of the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        pickerDialog.setContentView(view);
        TextView tvPhotograph = view.findViewById(R.id.tv_photograph);
        TextView tvAlbum = view.findViewById(R.id.tv_album);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        // All three options route to onClick, which tells them apart by view id.
        tvPhotograph.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /**
     * Any cell in a grid, whatever its position i, opens the same picker; only the grid's id
     * matters. The index is recorded before the dialog shows so that the later takeSuccess knows
     * which group the images belong to.
     */
    @Override
    public void onItemClick(final AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.gridview1:
                currentGridIndex = 0;
                pickerDialog.show();
                break;
            case R.id.gridview2:
                currentGridIndex = 1;
                pickerDialog.show();
                break;
            case R.id.gridview3:
                currentGridIndex = 2;
                pickerDialog.show();
                break;
            case R.id.gridview4:
                currentGridIndex = 3;
                pickerDialog.show();
                break;
            case R.id.gridview5:
                currentGridIndex = 4;
                pickerDialog.show();
                break;
            case R.id.gridview6:
                currentGridIndex = 5;
                pickerDialog.show();
                break;
            case R.id.gridview7:
                currentGridIndex = 6;
                pickerDialog.show();
                break;
            case R.id.gridview8:
                currentGridIndex = 7;
                pickerDialog.show();
                break;
            case R.id.gridview9:
                currentGridIndex = 8;
                pickerDialog.show();
                break;
            case R.id.gridview10:
                currentGridIndex = 9;
                pickerDialog.show();
                break;
            case R.id.gridview11:
                currentGridIndex = 10;
                pickerDialog.show();
                break;
            case R.id.gridview12:
                currentGridIndex = 11;
                pickerDialog.show();
                break;
        }
    }

    /**
     * Camera and album both go to getPhoto, which looks at the view id again to choose between
     * capture and gallery.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_photograph:
                getPhoto(view);
                break;
            case R.id.tv_album:
                getPhoto(view);
                break;
            case R.id.tv_cancel:
                pickerDialog.dismiss();
                break;
        }
    }

    /**
     * Closes the picker, sets compression and gallery options on TakePhoto, then starts either a
     * camera capture into a new file or a multi-pick from the gallery; the chosen images come back
     * through takeSuccess.
     */
    public void getPhoto(View v) {
        pickerDialog.dismiss();
        File file = null;
        //保存路径
        file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // The temp directory may not exist on first use; without it the camera would have nowhere
        // to write.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        // Compresses each image to at most 100 * 1024 = 102400 bytes and at most 800 pixels; raw
        // images are kept, and takeSuccess later uploads the compressed path.
        CompressConfig config = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).enableReserveRaw(true).create();
        getTakePhoto().onEnableCompress(config, false);
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Options are set again on every pick, so each call uses the same settings whichever
        // option was tapped.
        builder.setWithOwnGallery(true);
        TakePhotoOptions takePhotoOptions = builder.create();
        getTakePhoto().setTakePhotoOptions(takePhotoOptions);
        switch (v.getId()) {
            case R.id.tv_photograph:
                getTakePhoto().onPickFromCapture(imageUri);
                break;
            case R.id.tv_album:
                // remaining picks: group limit minus the photos added since loading (none loaded
                // while the data has not arrived)
                UploadDataInfo.DataBean loaded = uploadData == null ? null : uploadData.getData();
                // Limit per pick equals the group's cap minus the photos added since loading.
                // Group 0 (1001) and groups 5 to 11 have a cap of 3, groups 1 to 4 a cap of 2.
                // Example for group 0: 1 photo loaded from the server and 1 uploaded since, so the
                // list holds 2 and the limit is 3 - (2 - 1) = 2. Photos loaded from the server do
                // not count against the cap.
                switch (currentGridIndex) {
                    case 0:
                        getTakePhoto().onPickMultiple(3 - (ossUrls1001.size() - (loaded == null ? 0 : loaded.getSERVICE_ORDER_1001().size())));
                        break;
                    case 1:
                        getTakePhoto().onPickMultiple(2 - (ossUrls1002.size() - (loaded == null ? 0 : loaded.getSERVICE_ORDER_1002().size())));
                        break;
                    case 2:
                        getTakePhoto().onPickMultiple(2 - (ossUrls1003.size() - (loaded == null ? 0 : loaded.getSERVICE_ORDER_1003().size())));
                        break;
                    case 3:
                        getTakePhoto().onPickMultiple(2 - (ossUrls1004.size() - (loaded == null ? 0 : loaded.getSERVICE_ORDER_1004().size())));
                        break;
                    case 4:
                        getTakePhoto().onPickMultiple(2 - (ossUrls1005.size() - (loaded == null ? 0 : loaded.getSERVICE_ORDER_1005().size())));
                        break;
                    case 5:
                        getTakePhoto().onPickMultiple(3 - (ossUrls1006.size() - (loaded == null ? 0 : loaded.getSERVICE_ORDER_1006().size())));
                        break;
                    case 6:
                        getTakePhoto().onPickMultiple(3 - (ossUrls1007.size() - (loaded == null ? 0 : loaded.getSERVICE_ORDER_1007().size())));
                        break;
                    case 7:
                        getTakePhoto().onPickMultiple(3 - (ossUrls1008.size() - (loaded == null ? 0 : loaded.getSERVICE_ORDER_1008().size())));
                        break;
                    case 8:
                        getTakePhoto().onPickMultiple(3 - (ossUrls1009.size() - (loaded == null ? 0 : loaded.getSERVICE_ORDER_1009().size())));
                        break;
                    case 9:
                        getTakePhoto().onPickMultiple(3 - (ossUrls1010.size() - (loaded == null ? 0 : loaded.getSERVICE_ORDER_1010().size())));
                        break;
                    case 10:
                        getTakePhoto().onPickMultiple(3 - (ossUrls1011.size() - (loaded == null ? 0 : loaded.getSERVICE_ORDER_1011().size())));
                        break;
                    case 11:
                        getTakePhoto().onPickMultiple(3 - (ossUrls1012.size() - (loaded == null ? 0 : loaded.getSERVICE_ORDER_1012().size())));
                        break;
                }
                break;
        }
    }

    /**
     * Cancelling the camera or gallery does nothing; currentGridIndex keeps its value until the
     * next grid tap.
     */
    @Override
    public void takeCancel() {

    }

    /**
     * A failed take is ignored and shows nothing to the user.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    /**
     * Sends the picked images to the server under the active group's name and lists. The lists
     * only grow when the upload reply arrives, so the adapter notify right here runs before the
     * new photos exist; the visible refresh comes from notifyGridAdapters in the upload callback.
     */
    @Override
    public void takeSuccess(TResult result) {//照片选择结果
        switch (currentGridIndex) {
            case 0:
                uploadFiles(result.getImages(), ossUrls1001, itemIds1001, "SERVICE_ORDER_1001");
                gridAdapter1.notifyDataSetChanged();
                break;
            case 1:
                uploadFiles(result.getImages(), ossUrls1002, itemIds1002, "SERVICE_ORDER_1002");
                gridAdapter2.notifyDataSetChanged();
                break;
            case 2:
                uploadFiles(result.getImages(), ossUrls1003, itemIds1003, "SERVICE_ORDER_1003");
                gridAdapter3.notifyDataSetChanged();
                break;
            case 3:
                uploadFiles(result.getImages(), ossUrls1004, itemIds1004, "SERVICE_ORDER_1004");
                gridAdapter4.notifyDataSetChanged();
                break;
            case 4:
                uploadFiles(result.getImages(), ossUrls1005, itemIds1005, "SERVICE_ORDER_1005");
                gridAdapter5.notifyDataSetChanged();
                break;
            case 5:
                uploadFiles(result.getImages(), ossUrls1006, itemIds1006, "SERVICE_ORDER_1006");
                gridAdapter6.notifyDataSetChanged();
                break;
            case 6:
                uploadFiles(result.getImages(), ossUrls1007, itemIds1007, "SERVICE_ORDER_1007");
                gridAdapter7.notifyDataSetChanged();
                break;
            case 7:
                uploadFiles(result.getImages(), ossUrls1008, itemIds1008, "SERVICE_ORDER_1008");
                gridAdapter8.notifyDataSetChanged();
                break;
            case 8:
                uploadFiles(result.getImages(), ossUrls1009, itemIds1009, "SERVICE_ORDER_1009");
                gridAdapter9.notifyDataSetChanged();
                break;
            case 9:
                uploadFiles(result.getImages(), ossUrls1010, itemIds1010, "SERVICE_ORDER_1010");
                gridAdapter10.notifyDataSetChanged();
                break;
            case 10:
                uploadFiles(result.getImages(), ossUrls1011, itemIds1011, "SERVICE_ORDER_1011");
                gridAdapter11.notifyDataSetChanged();
                break;
            case 11:
                uploadFiles(result.getImages(), ossUrls1012, itemIds1012, "SERVICE_ORDER_1012");
                gridAdapter12.notifyDataSetChanged();
                break;
        }
    }

    /**
     * uploadFiles receives only the lists, not the adapter that shows them, so after an upload
     * every one of the twelve grids is refreshed.
     */
    private void notifyGridAdapters() {
        for (EditablePhotoAdapter adapter : new EditablePhotoAdapter[]{gridAdapter1, gridAdapter2, gridAdapter3, gridAdapter4, gridAdapter5, gridAdapter6,
                gridAdapter7, gridAdapter8, gridAdapter9, gridAdapter10, gridAdapter11, gridAdapter12}) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * One multipart post for all images of one pick, tagged with the group name as fileType and
     * the order id as recordId; on success the local paths and the server ids are appended to the
     * lists that were passed in.
     */
    private void uploadFiles(final ArrayList<TImage> files, final ArrayList<String> ossUrls, final ArrayList<String> itemIds, String fileType) {
        PostRequest<String> request = OkGo.<String>post("https://api.example/ssis/common/file/upload")
                .params("token", (String) SpUtils.get(this, "token", ""))
                .params("fileType", fileType)
                .params("recordId", getIntent().getStringExtra("orderId"));
        // The same key is added once per image, so a pick of three images sends three fileName
        // parts in one request.
        for (TImage file : files) {
            request.params("fileName", new File(file.getCompressPath()));
        }
        request.execute(new ResponseCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        UploadFinishBean uploadFinishBean = JsonUtils.fromJson(response.body(), UploadFinishBean.class);
                        // A null parse or any code other than "1" shows a failure toast and leaves
                        // the lists unchanged.
                        if (uploadFinishBean != null && uploadFinishBean.getResultCode().equals("1")) {//判断返回的code是否成功
                            ToastUtils.show("上传成功");
                            // The local compressed paths are stored rather than server URLs, so
                            // new photos display from the device while loaded photos display from
                            // their URLs.
                            for (TImage file : files) {
                                ossUrls.add(file.getCompressPath());
                            }
                            // Ids are taken in the order the reply lists them; their count follows
                            // the reply, not the number of images sent.
                            for (int i = 0; i < uploadFinishBean.getData().getFiles().size(); i++) {
                                itemIds.add(uploadFinishBean.getData().getFiles().get(i).getId());
                            }
                            // Runs after both lists have been extended, so the grids redraw with
                            // the new photos.
                            notifyGridAdapters();
                        } else {
                            ToastUtils.show("图片上传失败");
                        }
                    }

                    // Network or HTTP failures show a toast that asks the user to check the
                    // network; the lists are not touched.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.show("图片上传失败，请检查你的网路");
                    }
                }
        );

    }


    /**
     * Wraps TakePhotoImpl in the invocation handler so that each call on the returned object first
     * goes through invoke() below for a permission check. The instance is kept, so compression and
     * options set in getPhoto stay on it.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * TakePhoto saves its own pending state along with the active group, so a capture finished
     * after the activity was recreated still reaches the group that was tapped.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        outState.putInt("currentGridIndex", currentGridIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * Passing the result to TakePhoto is what turns the camera or gallery reply into takeSuccess,
     * takeFail or takeCancel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks the permissions that the requested TakePhoto method needs and returns the verdict to
     * the invocation handler.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType permissionManager = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());

        // On WAIT a permission request is pending, so the call is kept in invokeParam until the
        // user answers.
        if (PermissionManager.TPermissionType.WAIT.equals(permissionManager)) {
            this.invokeParam = invokeParam;
        }
        return permissionManager;
    }

    /**
     * Hands the user's answer and the stored call back to PermissionManager, which goes on with
     * the stored call once the needed permissions are granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this);
    }

}
