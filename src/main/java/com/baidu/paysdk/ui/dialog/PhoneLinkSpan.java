/*
 * Provides a clickable span that opens the dialer with the text from index 16 to the end, and
 * draws that text in a link colour without an underline.
 */
package com.baidu.paysdk.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.baidu.wallet.core.utils.ResUtil;

class PhoneLinkSpan extends ClickableSpan {
	final String phoneNumber;
	final ServicePhoneDialog dialog;
	PhoneLinkSpan(ServicePhoneDialog dialog, String phoneNumber){
		super();
		this.dialog = dialog;
		this.phoneNumber = phoneNumber;
	}
	@Override
	public void onClick(View widget) {		
		if(phoneNumber != null && phoneNumber.length() > 0){
			// Index 16 matches the span start set in ServicePhoneDialog. Text of exactly 16
			// characters dials an empty number, and shorter text throws
			// StringIndexOutOfBoundsException.
			Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.substring(16, phoneNumber.length())));
			dialog.mContext.startActivity(mIntent);
		}
		
	}
	@Override
	public void updateDrawState(TextPaint paint) {
		paint.setColor(ResUtil.getColor(dialog.mContext, "ebpay_text_link_nomal"));//设置文本颜色
        //去除超链接的下划线
        paint.setUnderlineText(false);
	}

}
