/*
 * Has no resultCode or resultMsg, so success can't be read from this class. The three audit
 * statuses are separate strings and are compared as text.
 */
package com.braranix.ssis.bean;

/**
 * The answer to getAuthenticationAuditStatus: each audit's status (checking, pass, notpass, or empty
 * before it is applied for), and the real-name type applied for (个人 or 企业).
 */
public class Fivestatus {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String applicationInfoStatus;
        /**
         * Stored exactly as sent, with no mapping.
         */
        private String applyType;
        private String qualificationAuditStatus;
        private String realNameAuditStatus;

        public String getApplicationInfoStatus() {
            return applicationInfoStatus;
        }

        public String getApplyType() {
            return applyType;
        }

        public String getQualificationAuditStatus() {
            return qualificationAuditStatus;
        }

        public String getRealNameAuditStatus() {
            return realNameAuditStatus;
        }
    }
}
