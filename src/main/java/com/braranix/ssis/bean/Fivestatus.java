package com.braranix.ssis.bean;

/**
 * The answer to getAuthenticationAuditStatus: each audit's status (checking, pass, notpass, or empty
 * before it is applied for).
 */
public class Fivestatus {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String applicationInfoStatus;
        private String qualificationAuditStatus;
        private String realNameAuditStatus;

        public String getApplicationInfoStatus() {
            return applicationInfoStatus;
        }

        public String getQualificationAuditStatus() {
            return qualificationAuditStatus;
        }

        public String getRealNameAuditStatus() {
            return realNameAuditStatus;
        }
    }
}
