// Stand-in for Umeng share's platforms (com.umeng.socialize, not served by the registry).
package com.umeng.socialize.bean;

/**
 * Umeng's SHARE_MEDIA lists many more platforms, SINA among them.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
