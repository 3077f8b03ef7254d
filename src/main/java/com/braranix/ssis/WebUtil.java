/*
 * Opens web pages in WebShareView. The short openUrl overloads check the URL, add the login token
 * and pass empty share fields to the full overload, which only copies its arguments into extras.
 */
package com.braranix.ssis;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.braranix.library_base.browser.WebRouter;
import com.braranix.library_base.common.UserStorage;
import com.braranix.library_base.util.StringUtils;
import com.braranix.library_base.util.ToastUtils;
import com.braranix.model.UserAccount;
import com.braranix.ssis.module.browser.WebShareView;

public class WebUtil implements WebRouter {
    @Override
    public void openUrl(Context context, String url) {
        openUrl(context, url, null);
    }

    @Override
    public void openUrl(Context context, String url, String title) {
        if (StringUtils.isEmpty(url)) {
            ToastUtils.show("url缺失了..");
            return;
        }
        String appendToken = appendToken(url);
        // The log shows the url as it was before the token was added.
        com.orhanobut.logger.Logger.e("turn web url: " + url, new Object[0]);
        openUrl(context, appendToken, title,"","","","");
    }

    @Override
    public void openUrl(Context context, String webUrl, String title, String toUrl, String userId, String url, String infoData) {
        // Parameters and keys do not match by name: userId goes to shareImage, url to shareTitle
        // and infoData to shareContent.
        Intent intent=new Intent(context, WebShareView.class);
        intent.putExtra("url",webUrl);
        intent.putExtra("title",title);
        intent.putExtra("shareUrl",toUrl);
        intent.putExtra("shareContent",infoData);
        intent.putExtra("shareImage",userId);
        intent.putExtra("shareTitle",url);
        context.startActivity(intent);
    }

    private String appendToken(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        UserAccount login = UserStorage.getLogin();
        // A url that already contains the text token, even inside another word such as tokenType,
        // is left as it is; a null token also leaves it unchanged.
        if (null != login.token&&!url.contains("token")) {
            url = StringUtils.addUrlParam(url, "token", login.token);
            return url;
        } else {
            return url;
        }
    }
}
