/*
 * Holds one served order, with five info groups under data plus keywords, pictures and a tip. Any
 * group can be null if the answer leaves it out, so each must be checked before use. Money and
 * dates are strings, and capacity is the only numeric field. Field names follow this endpoint's
 * JSON keys, which differ from the other classes' keys for similar data, such as addressDetail
 * against address.
 */
package com.braranix.ssis.bean;

import java.util.List;

/**
 * An order the installer serves (order/myOrderItem/getOrderItemDetail): the customer, the shipment, the
 * service item with its status, the roof and its keywords and pictures, the station, and a tip.
 */
public class MyserverDetail {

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
        private CustomerInfoBean customerInfo;
        private LogisticsBean logistics;
        private ServiceItemInfoBean serviceItemInfo;
        private RoofInfoBean roofInfo;
        private PowerStationInfoBean powerStationInfo;
        private List<String> keywordList;
        /**
         * Same key and element type as in Clientdata.
         */
        private List<Image> images_2001;
        /**
         * A free-text hint shown with the order.
         */
        private String tips;

        public CustomerInfoBean getCustomerInfo() {
            return customerInfo;
        }

        public LogisticsBean getLogistics() {
            return logistics;
        }

        public ServiceItemInfoBean getServiceItemInfo() {
            return serviceItemInfo;
        }

        public RoofInfoBean getRoofInfo() {
            return roofInfo;
        }

        public PowerStationInfoBean getPowerStationInfo() {
            return powerStationInfo;
        }

        public List<String> getKeywordList() {
            return keywordList;
        }

        public List<Image> getImages_2001() {
            return images_2001;
        }

        public String getTips() {
            return tips;
        }

        public static class CustomerInfoBean {
            private String customerName;
            private String customerPhone;
            private String addressDetail;

            public String getCustomerName() {
                return customerName;
            }

            public String getCustomerPhone() {
                return customerPhone;
            }

            public String getAddressDetail() {
                return addressDetail;
            }
        }

        public static class LogisticsBean {
            /**
             * The waybill id, the carrier's message and a date, all as strings.
             */
            private String logisticsId;
            private String logisticsMessage;
            private String date;

            public String getLogisticsId() {
                return logisticsId;
            }

            public String getLogisticsMessage() {
                return logisticsMessage;
            }

            public String getDate() {
                return date;
            }
        }

        public static class ServiceItemInfoBean {
            /**
             * A primitive double, so a missing capacity reads as 0.0.
             */
            private double capacity;
            private String serviceName;
            private String systemSupplier;
            private String serviceRequirement;
            /**
             * A string here, while Myserverlist rows hold serviceFee as a double, so the two can't
             * be compared without converting one of them.
             */
            private String serviceFee;
            /**
             * beginTime, endTime and qaTime are unparsed strings.
             */
            private String beginTime;
            private String endTime;
            private String qaTime;
            private String serviceItem;
            /**
             * A status code kept as text.
             */
            private String serviceStatus;

            public double getCapacity() {
                return capacity;
            }

            public String getServiceName() {
                return serviceName;
            }

            public String getSystemSupplier() {
                return systemSupplier;
            }

            public String getServiceRequirement() {
                return serviceRequirement;
            }

            public String getServiceFee() {
                return serviceFee;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getQaTime() {
                return qaTime;
            }

            public String getServiceItem() {
                return serviceItem;
            }

            public String getServiceStatus() {
                return serviceStatus;
            }
        }

        public static class RoofInfoBean {
            /**
             * The roof group carries only the owner's name.
             */
            private String roofmaster;

            public String getRoofmaster() {
                return roofmaster;
            }
        }

        public static class PowerStationInfoBean {
            /**
             * The station group carries only plantunit.
             */
            private String plantunit;

            public String getPlantunit() {
                return plantunit;
            }
        }
    }
}
