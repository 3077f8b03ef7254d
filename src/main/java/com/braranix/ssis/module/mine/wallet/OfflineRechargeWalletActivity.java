/*
 * Lets the user upload an offline payment voucher for the amount passed in the money extra. On
 * start it checks for a stored token: without one it opens login and closes, otherwise the
 * presenter loads the receiving bank account for display. The voucher comes from TakePhoto, by
 * camera or gallery, which receives forwarded lifecycle, result and permission callbacks, and its
 * compressed path is uploaded through the presenter. Submit is disabled on tap and re-enabled by a
 * missing voucher, onComplete or onUploadError, while a successful upload finishes the screen.
 */
package com.braranix.ssis.module.mine.wallet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.braranix.library_base.abs.AbsActivity;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.library_base.widget.dialog.OptionDialog;
import com.braranix.library_domain.response.OfflineRechargeAccountResponse;
import com.braranix.library_domain.response.VoucherUploadResponse;
import com.braranix.ssis.R;
import com.braranix.ssis.contract.OfflineRechargeContract;
import com.braranix.ssis.presenter.OfflineRechargePresenterImpl;
import com.braranix.ssis.util.SpUtil;
import com.braranix.ssis.module.login.LoginActivity;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;

public class OfflineRechargeWalletActivity extends AbsActivity implements
																																	 View.OnClickListener,
																																	 OfflineRechargeContract.RechargeView,
																																	 TakePhoto.TakeResultListener,
																																	 InvokeListener {
	TextView amountText;
	TextView accountNameText;
	TextView companyText;
	TextView bankText;
	TextView accountNoText;
	TextView orderText;
	TextView noteText;
	PhotoView photoView;
	ImageView certificateImage;
	TextView submitButton;

	//参数token
	private String token;
	private String money;
	private TakePhoto takePhoto;
	private InvokeParam invokeParam;
	private String certificatePath;
	private OfflineRechargeContract.Presenter presenter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_offline_recharge_wallet;
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void loadData() {
		checkLoginAndLoad();
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Runs first so TakePhoto can restore its pending state from savedInstanceState before it
		// is used.
		getTakePhoto().onCreate(savedInstanceState);
		presenter = new OfflineRechargePresenterImpl(this, getLifecycleProvider(), this);
		setTitleText("上传线下支付凭证");
		amountText = (TextView) findView(R.id.tv_pay);
		accountNameText = (TextView) findView(R.id.tv_name);
		companyText = (TextView) findView(R.id.tv_com);
		bankText = (TextView) findView(R.id.tv_bank);
		accountNoText = (TextView) findView(R.id.tv_no);
		orderText = (TextView) findView(R.id.tv_order);
		noteText = (TextView) findView(R.id.tv);
		photoView = (PhotoView) findView(R.id.pv);
		certificateImage = (ImageView) findView(R.id.gv_image);
		submitButton = (TextView) findView(R.id.bt_submit);
		//初始化参数
		money = getIntent().getStringExtra("money");
		amountText.setText(String.format("¥%s", money));
		showLoading();
		loadData();
		certificateImage.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	private void checkLoginAndLoad() {
		// "error" is the default when no token is stored, and it serves as the not-logged-in
		// marker.
		token = (String) SpUtil.get(this, "token", "error");
		if ("error".equals(token)) {
			ToastUtils.show(this, "请先去登录！");
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			return;
		}
		// Reached only with a stored token; the answer arrives in showRechargeAccount or onError.
		presenter.loadRechargeAccount(this, money, "offline", "CZ");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.gv_image:
				pickCertificate();
				break;
			case R.id.bt_submit:
				// Disabled before submit so repeated taps cannot send the upload twice. Every path
				// that does not finish the activity turns it back on.
				submitButton.setEnabled(false);
				submit();
				break;
		}
	}

	private void submit() {
		// certificatePath stays null until takeSuccess has run at least once.
		if (certificatePath == null) {
			ToastUtils.show(this, "请上传支付凭证！");
			submitButton.setEnabled(true);
			return;
		}
		showProgressDialog();
		presenter.uploadVoucher(money, "offline", certificatePath);
	}

	private void pickCertificate() {
		OptionDialog.show(this, (integer, text) -> openPhotoPicker(integer));
	}

	@Override
	public void takeSuccess(TResult result) {
		// The compressed path is what submit uploads, and the same file is shown in the voucher
		// image.
		certificatePath = result.getImage().getCompressPath();
		Glide.with(this).load(result.getImage().getCompressPath()).into(certificateImage);
	}

	@Override
	public void takeFail(TResult result, String msg) {

	}

	@Override
	public void takeCancel() {

	}
	public void openPhotoPicker(int type) {
		// Camera output goes to a timestamped file in a temp folder on external storage, and
		// mkdirs creates that folder on first use.
		final File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		Uri imageUri = Uri.fromFile(file);

		CompressConfig compressConfig;
		// The limits are 100 * 1024 = 102400 bytes and a max pixel of 800, with the raw file kept.
		compressConfig = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).enableReserveRaw(true).create();
		getTakePhoto().onEnableCompress(compressConfig, true);

		TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
		builder.setWithOwnGallery(true);
		getTakePhoto().setTakePhotoOptions(builder.create());
		// 1 captures from the camera into imageUri and 2 picks one image from the gallery. Any
		// other value only applies the settings above.
		switch (type) {
			case 1:
				getTakePhoto().onPickFromCapture(imageUri);
				break;
			case 2:
				getTakePhoto().onPickMultiple(1);
				break;
		}
	}
	public TakePhoto getTakePhoto() {
		// Created lazily and wrapped by TakePhotoInvocationHandler, so its calls first pass
		// through invoke for a permission check.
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
		// Forwarded so TakePhoto receives camera and gallery results and can call takeSuccess.
		getTakePhoto().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
		PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
		// A WAIT result means permission is being requested, so the pending call is kept for
		// onRequestPermissionsResult.
		if (PermissionManager.TPermissionType.WAIT.equals(type)) {
			this.invokeParam = invokeParam;
		}
		return type;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Hands the stored invokeParam back, letting the library act on the call that was waiting
		// for permission.
		PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
	}

	@Override
	public void setPresenter(@NonNull OfflineRechargeContract.Presenter presenter) {
		this.basePresenter = presenter;
	}

	@Override
	public void onComplete() {
		submitButton.setEnabled(true);
	}

	@Override
	public void showRechargeAccount(OfflineRechargeAccountResponse response) {
		showContent();
		companyText.setText(response.getCompanyName());
		bankText.setText(response.getBankName());
		accountNoText.setText(response.getAccountNo());
	}

	@Override
	public void onUploadSuccess(VoucherUploadResponse response) {
		dismissProgressDialog();
		ToastUtils.show(this, "上传成功，请等待审核！");
		finish();
	}

	@Override
	public void onError(Throwable e) {
		showError();
	}

	@Override
	public void onUploadError(Throwable e) {
		// Restores the button and removes the progress dialog, without the full-screen error state
		// that onError shows.
		submitButton.setEnabled(true);
		dismissProgressDialog();
	}
}
