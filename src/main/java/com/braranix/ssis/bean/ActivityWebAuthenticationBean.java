/*
 * Plain data holder for a web page's authentication state: two flags and three strings, read and
 * written through paired getters and setters with no checks, so each field stays false or null
 * until its setter runs.
 */
package com.braranix.ssis.bean;

public class ActivityWebAuthenticationBean {
    private boolean authentication;
    private boolean bigRichMan;
    private String publishMan;
    private String serverMan;
    private String token;

    public boolean isAuthentication() {
        return authentication;
    }

    public void setAuthentication(boolean authentication) {
        this.authentication = authentication;
    }

    public boolean isBigRichMan() {
        return bigRichMan;
    }

    public void setBigRichMan(boolean bigRichMan) {
        this.bigRichMan = bigRichMan;
    }

    public String getPublishMan() {
        return publishMan;
    }

    public void setPublishMan(String publishMan) {
        this.publishMan = publishMan;
    }

    public String getServerMan() {
        return serverMan;
    }

    public void setServerMan(String serverMan) {
        this.serverMan = serverMan;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Static factory that returns a new instance with every field at its default; callers fill it
     * afterwards through the setters.
     */
    public static ActivityWebAuthenticationBean bulid(){
        return new ActivityWebAuthenticationBean();
    }
}
