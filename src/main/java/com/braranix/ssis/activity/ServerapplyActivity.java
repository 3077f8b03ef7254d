/*
 * Collects a service-provider application made of up to three certificate images, a
 * province/city/zone picked from a three-level picker, and a typed job, then posts them all as one
 * request. initData binds the views, attaches the image grid to the shared selectedPaths list and
 * loads the address lists. Grid taps either start a camera or gallery pick through the lazily
 * built TakePhoto instance, whose results are appended in takeSuccess, or open a preview screen
 * whose result replaces the list. submitApplication checks the login token, the chosen zone and
 * the job text before sending.
 */
package com.braranix.ssis.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.browser.WebUtilProvider;
import com.braranix.library_base.util.KeyboardUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.view.datepicker.DialogHelper;
import com.braranix.ssis.R;
import com.braranix.ssis.adapter.LocalImageGridAdapter;
import com.braranix.ssis.util.AddressDataLoader;
import com.braranix.ssis.util.JsonUtils;
import com.braranix.ssis.util.SpUtils;
import com.braranix.ssis.callback.ResponseCallback;
import com.braranix.ssis.bean.AddressBean;
import com.braranix.ssis.bean.QmrResult;
import com.braranix.ssis.module.login.LoginActivity;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ServerapplyActivity extends AbsActivity implements com.jph.takephoto.app.TakePhoto.TakeResultListener, com.jph.takephoto.permission.InvokeListener {

  @BindView(R.id.agreement) TextView mAgreement;
  @BindView(R.id.tv_choose) TextView mTvChoose;
  @BindView(R.id.bt_next) Button mBtNext;
  @BindView(R.id.gv_image) GridView mGvImage;
  @BindView(R.id.cb) CheckBox mCb;
  @BindView(R.id.industry) EditText mIndustry;
  @BindView(R.id.rb4) CheckBox mRb4;
  /**
   * Full province beans carrying IDs; the three display lists below are indexed by the same picker
   * positions, so the lookups in the picker callback depend on their orders matching.
   */
  private ArrayList<AddressBean> provinceList;//省
  /**
   * The adapter receives this same list instance, so adding or clearing here and calling
   * notifyDataSetChanged is what updates the grid.
   */
  ArrayList<String> selectedPaths = new ArrayList<>();
  private LocalImageGridAdapter adapter;
  private ArrayList<AddressBean> addressList = new ArrayList<>();
  private ArrayList<ArrayList<String>> cityList = new ArrayList<>();
  private ArrayList<ArrayList<ArrayList<String>>> zoneList = new ArrayList<>();
  /**
   * These three IDs are set together by the picker; zoneId still null means no area was chosen,
   * which submitApplication rejects.
   */
  private String provinceId;
  private String cityId;
  private String zoneId;

  /**
   * Read from the launching intent; it decides which file field name the certificates are sent
   * under.
   */
  private String applyType;
  /**
   * Held while a permission request is pending so the TakePhoto call can be resumed once the
   * result arrives.
   */
  private com.jph.takephoto.model.InvokeParam invokeParam;
  private com.jph.takephoto.app.TakePhoto takePhoto;
  @Override protected int getContentLayoutId() {
    return R.layout.activity_serverapply;
  }

  @Override protected void initData(Bundle bundle) {
    ButterKnife.bind(this);
    setBackTitle("服务商申请");
    // The cap of 3 matches the checks in the click listener and the remaining-count passed to
    // onPickMultiple.
    adapter = new LocalImageGridAdapter(this, selectedPaths, 3);
    mGvImage.setAdapter(adapter);

    mGvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With three images every cell is an image, so any tap opens the preview; with fewer, the
        // cell at index size is treated as the add cell, e.g. two images and position 2 opens the
        // chooser.
        if (selectedPaths.size() == 3) {//选中了三图
          Intent intent = new Intent(ServerapplyActivity.this, ImageActivity.class);
          intent.putExtra("pathList", selectedPaths);
          intent.putExtra("position", position);
          // Request code 0 is the one onActivityResult treats as a returned preview list.
          startActivityForResult(intent, 0);
        } else {//没选中三图
          if (position == selectedPaths.size()) {
            showImageSourceDialog();
          } else {
            Intent intent = new Intent(ServerapplyActivity.this, ImageActivity.class);
            intent.putExtra("pathList", selectedPaths);
            intent.putExtra("position", position);
            startActivityForResult(intent, 0);
          }
        }
      }
    });
    applyType = getIntent().getStringExtra("type");
    loadAddressData();

  }

  /**
   * Replaces the initial empty lists with the loader's lists after loadProvinces has run.
   */
  private void loadAddressData(){
    AddressDataLoader loader = new AddressDataLoader();
    provinceList = loader.loadProvinces(this);
    addressList = loader.getProvinceItems();
    cityList = loader.getCityItems();
    zoneList = loader.getZoneItems();

  }

  /** 显示选择相册/拍照 */
  private void showImageSourceDialog() {
    DialogHelper.showSourceChooser(this, (i, s) -> handleImageSource(i));
  }

  /**
   * Only choice 1 (camera) and 2 (multi-select gallery) start a pick; other values still apply the
   * compression settings but do nothing else. The timestamped file under a temp folder on external
   * storage is the camera target, and its folder is created first if absent.
   */
  public void handleImageSource(int i) {
    File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
    if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
    Uri imageUri = Uri.fromFile(file);

    // Compression targets at most 100 * 1024 = 102400 bytes and 800 pixels, keeping the raw file
    // as well.
    com.jph.takephoto.compress.CompressConfig compressConfig = new com.jph.takephoto.compress.CompressConfig.Builder().setMaxSize(100 * 1024)
            .setMaxPixel(800)
            .enableReserveRaw(true)
            .create();

    getTakePhoto().onEnableCompress(compressConfig,true);
    TakePhotoOptions.Builder optionsBuilder = new TakePhotoOptions.Builder();
    optionsBuilder.setWithOwnGallery(true);
    getTakePhoto().setTakePhotoOptions(optionsBuilder.create());

    switch (i) {
      //拍照
      case 1:
        getTakePhoto().onPickFromCapture(imageUri);
        break;
      //多选相册
      case 2:
        // Asks only for the free slots, e.g. one image already chosen gives 3 - 1 = 2.
        getTakePhoto().onPickMultiple(3 - selectedPaths.size());
        break;
    }
  }

  /**
   * Stores the compressed path of each returned image, not its original path.
   */
  @Override public void takeSuccess(TResult result) {
    addSelectedImages(result.getImages());
  }

  /**
   * Failure leaves the selection unchanged.
   */
  @Override public void takeFail(TResult result, String msg) {

  }

  /**
   * Cancel leaves the selection unchanged.
   */
  @Override public void takeCancel() {

  }

  private void addSelectedImages(ArrayList<com.jph.takephoto.model.TImage> selPaths) {
    for (com.jph.takephoto.model.TImage photoModel : selPaths) {
      selectedPaths.add(photoModel.getCompressPath());
    }
    adapter.notifyDataSetChanged();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result is forwarded to TakePhoto so its camera and gallery flows can finish;
    // afterwards request code 0 with data swaps in the list edited on the preview screen.
    getTakePhoto().onActivityResult(requestCode, resultCode, data);
    if (requestCode == 0 && data != null) {
      ArrayList<String> files = data.getStringArrayListExtra("pathList");
      selectedPaths.clear();
      selectedPaths.addAll(files);
      adapter.notifyDataSetChanged();
    }
  }

  @Override protected void onReload() {

  }

  /**
   * The agreement opens a web page, the next button submits, and the area text hides the keyboard
   * before showing the picker.
   */
  @OnClick({ R.id.agreement, R.id.bt_next, R.id.tv_choose }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.agreement:
        WebUtilProvider.getWebRouter()
                .openUrl(this, "https://apptd.provider.example/service/agreement/index.html");
        break;
      case R.id.bt_next://下一步

        submitApplication();
        break;
      case R.id.tv_choose:
        KeyboardUtils.hideSoftInput(this);
        OptionsPickerView picker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
          @Override public void onOptionsSelect(int options1, int options2, int options3, View v) {
            //返回的分别是三个级别的选中位置
            mTvChoose.setText(
                    addressList.get(options1).getPickerViewText() + " " + cityList.get(options1).get(options2) + " " + zoneList.get(options1).
                            get(options2)
                            .get(options3));
            provinceId = "" + provinceList.get(options1).getID();
            cityId = "" + provinceList.get(options1).getCity().get(options2).getID();
            zoneId = "" + provinceList.get(options1).getCity().get(options2).getZone().get(options3).getID();
          }
        }).setTitleText("城市选择").build();
        picker.setPicker(addressList, cityList, zoneList);
        picker.show();
        break;

    }
  }

  private void submitApplication(){
    // The default "error" is returned when no token is stored, which sends the user to login and
    // closes this screen.
    String token = (String) SpUtils.get(this, "token", "error");
    if (token.equals("error")){
      ToastUtils.show("请先去登录！");
      startActivity(new Intent(this, LoginActivity.class));
      finish();
      return;
    }
    if (zoneId == null) {
      ToastUtils.show("请选择期望服务区域");
      return;
    }
    String industry = mIndustry.getText().toString().trim();
    // Trimmed text shorter than two characters is rejected, e.g. a lone "a".
    if(industry.length()<2){
      ToastUtils.show("请输入您从事的职业");
      return;
    }

    HttpParams httpParams = new HttpParams();
    // Files are attached only when at least one image exists; the field is the company one when
    // applyType equals the enterprise value, otherwise the personal one.
    if (selectedPaths.size() > 0) {
      List<File> fileList = new ArrayList<>();
      for (int i = 0; i < selectedPaths.size(); i++) {
        File f = new File(selectedPaths.get(i));
        fileList.add(f);
      }
      if(applyType!=null && applyType.equals("企业")){
        httpParams.putFileParams("company_certificate", fileList);
      }else{
        httpParams.putFileParams("personal_certificate", fileList);
      }
    }
    // serviceType is fixed and serviceArea carries the zone ID; the file params are merged in
    // last.
    PostRequest<String> postRequest = OkGo.<String>post("https://apiapp.provider.example/ssis/authentication/saveAuthenticationApplicationInfo")
            .params("token", token)
            .params("serviceArea", zoneId)
            .params("provinceId", provinceId)
            .params("cityId", cityId)
            .params("serviceType", "AZ")
            .params("job", industry)
            .params(httpParams);

    postRequest.execute(new ResponseCallback(this) {
      @Override public void onSuccess(Response<String> response) {
        com.orhanobut.logger.Logger.e(response.body(), new Object[0]);
        // Success is detected by a substring in the body; otherwise the body is parsed and its
        // message shown, and nothing is shown if parsing yields no message.
        if (response.body().contains("成功")) {
          ToastUtils.show("申请上传成功！");
          ServerapplyActivity.this.finish();
        } else {
          QmrResult result = JsonUtils.fromJson(response.body(), QmrResult.class);
          if (result != null && result.getResultMsg() != null) {
            ToastUtils.show(result.getResultMsg());
          }
        }
      }

      // After the base callback's own handling, a network hint is shown.
      @Override public void onError(Response<String> response) {
        super.onError(response);
        ToastUtils.show("请检查你的网络");
      }
    });
  }

  /**
   * Created on first use and wrapped in a permission proxy bound to this activity, so TakePhoto
   * calls pass through invoke for permission checks.
   */
  public com.jph.takephoto.app.TakePhoto getTakePhoto(){
    if (takePhoto == null){
      takePhoto = (com.jph.takephoto.app.TakePhoto) com.jph.takephoto.permission.TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
    }
    return takePhoto;
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // TakePhoto state is saved before super so it goes into the same bundle.
    getTakePhoto().onSaveInstanceState(outState);
    super.onSaveInstanceState(outState);
  }

  @Override
  public com.jph.takephoto.permission.PermissionManager.TPermissionType invoke(com.jph.takephoto.model.InvokeParam param) {
    com.jph.takephoto.permission.PermissionManager.TPermissionType permissionType = com.jph.takephoto.permission.PermissionManager.checkPermission(com.jph.takephoto.model.TContextWrap.of(this), param.getMethod());
    // WAIT means a permission request is outstanding; the parameter is kept so it can be replayed.
    if (com.jph.takephoto.permission.PermissionManager.TPermissionType.WAIT.equals(permissionType)){
      this.invokeParam = param;
    }
    return permissionType;
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Hands the stored invokeParam back so a pending pick continues if the permission was granted.
    com.jph.takephoto.permission.PermissionManager.handlePermissionsResult(this, com.jph.takephoto.permission.PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this);
  }
}
