/*
 * Provides a prompt dialog with a title and message from resources plus a tappable service phone
 * line. onCreate finds the spare text view, makes it visible, and sets the title and message. It
 * then passes the phone resource text to setServicePhone, which covers everything from index 16 to
 * the end with a PhoneLinkSpan. The link movement method is what routes taps on that span to its
 * onClick.
 */
package com.baidu.paysdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.baidu.wallet.base.widget.PromptDialog;
import com.baidu.wallet.core.utils.ResUtil;

public class ServicePhoneDialog extends PromptDialog {
	
	private TextView servicePhoneView;
	
	public ServicePhoneDialog(Context context) {
		super(context);
	}
	
	/**
	 * Needs servicePhoneView, which only onCreate assigns, so a call before onCreate dereferences
	 * null. Text shorter than 16 characters makes setSpan throw IndexOutOfBoundsException.
	 */
	public void setServicePhone(String sProductName) {
		SpannableStringBuilder mStyledProductName = new SpannableStringBuilder(sProductName);
        // the phone number starts at index 16 of the text
        int start = 16, end = sProductName.length();
        // INCLUSIVE_INCLUSIVE lets the spans grow when text is inserted at either edge.
        int flags = Spanned.SPAN_INCLUSIVE_INCLUSIVE;
        mStyledProductName.setSpan(0xFF0000FF, start, end, flags);
        mStyledProductName.setSpan(new PhoneLinkSpan(this,sProductName), start, end, flags);
        servicePhoneView.setText(mStyledProductName);
        servicePhoneView.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		servicePhoneView = (TextView) mContentView.findViewById(ResUtil.getId(this.mContext,
				"ebpay_dialog_spare1"));
		servicePhoneView.setVisibility(View.VISIBLE);
		setTitleText(ResUtil.getString(this.mContext, "ebpay_get_sms_error"));
		String text = ResUtil.getString(this.mContext, "ebpay_operation_tip");
		mMessageText.setText(text);
		String phoneNum = ResUtil.getString(this.mContext, "ebpay_operation_tip_baidu_service_phonenum");
		// Runs last, once servicePhoneView has been assigned above.
		this.setServicePhone(phoneNum);
	}

}
