/*
 * Holds the dossier answer. data groups the customer's contact details, the roof owner and the
 * relationship, the keywords, the pictures, three date strings and the last alarm. Dates are kept
 * as the server's raw strings, so any formatting or comparing falls to the caller. Any nested
 * object or list is null if the answer leaves it out.
 */
package com.braranix.ssis.bean;

import java.util.List;

/**
 * A customer's dossier (pepole/customer/queryCustomerDossierByCustomerId): the customer, the roof owner,
 * the roof's keywords and pictures, the installation and grid dates and the plant's last alarm.
 */
public class Clientdata {

    private String resultCode;
    private String resultMsg;
    private DataBean data;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private SsisCustomerBean ssisCustomer;
        /**
         * Both are plain strings next to the customer, not part of SsisCustomerBean.
         */
        private String roofmaster;
        private String relationship;
        private List<String> keywordList;
        /**
         * The field name must match the JSON key images_2001 exactly; each entry is an Image with
         * an id and an ossUrl.
         */
        private List<Image> images_2001;
        /**
         * completeTime, qaEndTime and gridtime are stored as strings and are never parsed here.
         */
        private String completeTime;
        private String qaEndTime;
        private String gridtime;
        private String gridtype;
        private DeviceAlarmlogBean deviceAlarmlog;
        /**
         * The order this dossier belongs to.
         */
        private String orderId;

        public SsisCustomerBean getSsisCustomer() {
            return ssisCustomer;
        }

        public String getRoofmaster() {
            return roofmaster;
        }

        public String getRelationship() {
            return relationship;
        }

        public List<String> getKeywordList() {
            return keywordList;
        }

        public List<Image> getImages_2001() {
            return images_2001;
        }

        public String getCompleteTime() {
            return completeTime;
        }

        public String getQaEndTime() {
            return qaEndTime;
        }

        public String getGridtime() {
            return gridtime;
        }

        public String getGridtype() {
            return gridtype;
        }

        public DeviceAlarmlogBean getDeviceAlarmlog() {
            return deviceAlarmlog;
        }

        public String getOrderId() {
            return orderId;
        }

        public static class SsisCustomerBean {
            private String customerName;
            private String customerPhone;
            /**
             * The full address as one string; the matching field in MyserverDetail is named
             * addressDetail, so each class must keep its own endpoint's key.
             */
            private String address;

            public String getCustomerName() {
                return customerName;
            }

            public String getCustomerPhone() {
                return customerPhone;
            }

            public String getAddress() {
                return address;
            }
        }

        public static class DeviceAlarmlogBean {
            private String logTime;
            /**
             * Kept exactly as given, with no mapping to a label.
             */
            private String logType1;
            private String note;

            public String getLogTime() {
                return logTime;
            }

            public String getLogType1() {
                return logType1;
            }

            public String getNote() {
                return note;
            }
        }
    }
}
