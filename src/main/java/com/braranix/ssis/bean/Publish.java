/*
 * Carries a page of service orders inside a result wrapper. The outer object pairs resultCode and
 * resultMsg strings with a DataBean, which holds paging markers and a list of
 * ServiceOrdersListBean rows. Callers walk getData(), then getServiceOrdersList(), then each row's
 * getters, and the wrapper's data, the list and every object field stay null until their setters
 * run. Every accessor reads or writes exactly one field with no validation, copying or conversion.
 * That makes the declared types important: the paging data is text, several row values are plain
 * Objects, and the fees are doubles.
 */
package com.braranix.ssis.bean;

import java.util.List;

public class Publish {

    private DataBean data;
    private String resultCode;
    private String resultMsg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    /**
     * One page of results: three paging values kept as Strings, plus the rows of that page.
     */
    public static class DataBean {

        /**
         * The count is text, not a number, so arithmetic needs parsing first. For example,
         * Integer.parseInt("25") gives 25, while a null or non-numeric value makes parseInt throw
         * NumberFormatException.
         */
        private String serverListCount;
        /**
         * isFirstPage and isLastPage are Strings rather than booleans. A test that calls equals on
         * a constant string, instead of on the field, avoids a NullPointerException when the field
         * was never set.
         */
        private String isFirstPage;
        private String isLastPage;
        /**
         * Stays null, not empty, until setServiceOrdersList runs. The getter returns the stored
         * list object itself, so a caller that adds or removes rows through it changes this bean's
         * contents too.
         */
        private List<ServiceOrdersListBean> serviceOrdersList;

        public String getIsFirstPage() {
            return isFirstPage;
        }

        public void setIsFirstPage(String isFirstPage) {
            this.isFirstPage = isFirstPage;
        }

        public String getIsLastPage() {
            return isLastPage;
        }

        public void setIsLastPage(String isLastPage) {
            this.isLastPage = isLastPage;
        }

        public String getServerListCount() {
            return serverListCount;
        }

        public void setServerListCount(String serverListCount) {
            this.serverListCount = serverListCount;
        }

        public List<ServiceOrdersListBean> getServiceOrdersList() {
            return serviceOrdersList;
        }

        public void setServiceOrdersList(List<ServiceOrdersListBean> serviceOrdersList) {
            this.serviceOrdersList = serviceOrdersList;
        }

        /**
         * One service-order row: identifiers, status strings, fees, customer details and
         * assignment data. Each field has a getter and a setter that store and return the value
         * exactly as given.
         */
        public static class ServiceOrdersListBean {

            /**
             * The fields typed Object are acceptanceOpinion, acceptanceStatus, arriveTime, cityId,
             * comment, disposeTime, logistics, overdueTime, provinceId, servermanId,
             * serviceRequirement and zoneId. They accept a value of any type, so a reader has to
             * check the runtime type with instanceof before casting, because a wrong cast throws
             * ClassCastException.
             */
            private Object acceptanceOpinion;
            private Object acceptanceStatus;
            private Object arriveTime;
            /**
             * capacity defaults to 0.0 when never set, so zero and missing look the same.
             */
            private double capacity;
            private Object cityId;
            private Object comment;
            private Object disposeTime;
            /**
             * firstFee, serviceFee and lastFee are binary doubles, so sums can pick up rounding
             * error: 0.1 + 0.2 yields 0.30000000000000004. Totals that must be exact to the cent
             * need rounding or BigDecimal.
             */
            private double firstFee;
            /**
             * itemId and orderId are kept as text, so values such as leading zeros survive
             * unchanged, and comparisons must use equals because == compares references.
             */
            private String itemId;
            private String itemSource;
            /**
             * lastPayStatus, payStatus, receiveStatus and serviceStatus are plain strings. No
             * enumeration or allowed-value check exists here, so any text is stored.
             */
            private String lastPayStatus;
            private Object logistics;
            private String orderId;
            private Object overdueTime;
            private String payStatus;
            private Object provinceId;
            private String publishmanUserId;
            private String receiveStatus;
            private Object servermanId;
            private String serviceContent;
            private double serviceFee;
            private String serviceItem;
            private String serviceKind;
            private String serviceLimit;
            private String serviceName;
            private Object serviceRequirement;
            private String serviceStatus;
            private String serviceType;
            private String systemSupplier;
            private Object zoneId;
            /**
             * Customer name, address and phone are stored as given, with no format check or
             * normalisation; an unset value reads back as null.
             */
            private String customerAddress;
            private String customerName;
            private String customerPhone;
            private double lastFee;
            /**
             * servermanName is a String while servermanId is an Object, and nothing here keeps the
             * two in step when one is changed.
             */
            private String servermanName;
            /**
             * statusName and serviceStatus are independent fields, and setting one never updates
             * the other, so code that shows one and filters on the other can disagree.
             */
            private String statusName;
            /**
             * timeout is text while overdueTime is an Object, and no conversion or link between
             * them exists in this class.
             */
            private String timeout;

            public String getStatusName() {
                return statusName;
            }

            public void setStatusName(String statusName) {
                this.statusName = statusName;
            }

            public String getLastPayStatus() {
                return lastPayStatus;
            }

            public void setLastPayStatus(String lastPayStatus) {
                this.lastPayStatus = lastPayStatus;
            }

            public String getItemSource() {
                return itemSource;
            }

            public void setItemSource(String itemSource) {
                this.itemSource = itemSource;
            }

            public double getFirstFee() {
                return firstFee;
            }

            public void setFirstFee(double firstFee) {
                this.firstFee = firstFee;
            }

            public String getCustomerAddress() {
                return customerAddress;
            }

            public void setCustomerAddress(String customerAddress) {
                this.customerAddress = customerAddress;
            }

            public String getCustomerName() {
                return customerName;
            }

            public void setCustomerName(String customerName) {
                this.customerName = customerName;
            }

            public String getCustomerPhone() {
                return customerPhone;
            }

            public void setCustomerPhone(String customerPhone) {
                this.customerPhone = customerPhone;
            }

            public double getLastFee() {
                return lastFee;
            }

            public void setLastFee(double lastFee) {
                this.lastFee = lastFee;
            }

            public String getServermanName() {
                return servermanName;
            }

            public void setServermanName(String servermanName) {
                this.servermanName = servermanName;
            }

            public String getTimeout() {
                return timeout;
            }

            public void setTimeout(String timeout) {
                this.timeout = timeout;
            }

            /**
             * Returns the stored reference itself. If the stored object is mutable, changes a
             * caller makes to it are seen by every later reader of this row.
             */
            public Object getAcceptanceOpinion() {
                return acceptanceOpinion;
            }

            public void setAcceptanceOpinion(Object acceptanceOpinion) {
                this.acceptanceOpinion = acceptanceOpinion;
            }

            public Object getAcceptanceStatus() {
                return acceptanceStatus;
            }

            public void setAcceptanceStatus(Object acceptanceStatus) {
                this.acceptanceStatus = acceptanceStatus;
            }

            public Object getArriveTime() {
                return arriveTime;
            }

            public void setArriveTime(Object arriveTime) {
                this.arriveTime = arriveTime;
            }

            public double getCapacity() {
                return capacity;
            }

            public void setCapacity(double capacity) {
                this.capacity = capacity;
            }

            /**
             * cityId is an Object here, while RoofInfoBean in Survey stores cityid as an int.
             * Matching a row to a roof record therefore needs an explicit conversion, since an
             * Object holding an Integer never equals a primitive int compared with ==.
             */
            public Object getCityId() {
                return cityId;
            }

            public void setCityId(Object cityId) {
                this.cityId = cityId;
            }

            public Object getComment() {
                return comment;
            }

            public void setComment(Object comment) {
                this.comment = comment;
            }

            public Object getDisposeTime() {
                return disposeTime;
            }

            public void setDisposeTime(Object disposeTime) {
                this.disposeTime = disposeTime;
            }

            public String getItemId() {
                return itemId;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public Object getLogistics() {
                return logistics;
            }

            public void setLogistics(Object logistics) {
                this.logistics = logistics;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public Object getOverdueTime() {
                return overdueTime;
            }

            public void setOverdueTime(Object overdueTime) {
                this.overdueTime = overdueTime;
            }

            public String getPayStatus() {
                return payStatus;
            }

            public void setPayStatus(String payStatus) {
                this.payStatus = payStatus;
            }

            /**
             * The same type mismatch as cityId applies: provinceId is an Object here, while
             * RoofInfoBean keeps provinceid as an int.
             */
            public Object getProvinceId() {
                return provinceId;
            }

            public void setProvinceId(Object provinceId) {
                this.provinceId = provinceId;
            }

            public String getPublishmanUserId() {
                return publishmanUserId;
            }

            public void setPublishmanUserId(String publishmanUserId) {
                this.publishmanUserId = publishmanUserId;
            }

            public String getReceiveStatus() {
                return receiveStatus;
            }

            public void setReceiveStatus(String receiveStatus) {
                this.receiveStatus = receiveStatus;
            }

            public Object getServermanId() {
                return servermanId;
            }

            public void setServermanId(Object servermanId) {
                this.servermanId = servermanId;
            }

            public String getServiceContent() {
                return serviceContent;
            }

            public void setServiceContent(String serviceContent) {
                this.serviceContent = serviceContent;
            }

            /**
             * Nothing in this class ties serviceFee to firstFee or lastFee; each is stored exactly
             * as passed, with no sum or consistency check.
             */
            public double getServiceFee() {
                return serviceFee;
            }

            public void setServiceFee(double serviceFee) {
                this.serviceFee = serviceFee;
            }

            public String getServiceItem() {
                return serviceItem;
            }

            public void setServiceItem(String serviceItem) {
                this.serviceItem = serviceItem;
            }

            public String getServiceKind() {
                return serviceKind;
            }

            public void setServiceKind(String serviceKind) {
                this.serviceKind = serviceKind;
            }

            public String getServiceLimit() {
                return serviceLimit;
            }

            public void setServiceLimit(String serviceLimit) {
                this.serviceLimit = serviceLimit;
            }

            public String getServiceName() {
                return serviceName;
            }

            public void setServiceName(String serviceName) {
                this.serviceName = serviceName;
            }

            public Object getServiceRequirement() {
                return serviceRequirement;
            }

            public void setServiceRequirement(Object serviceRequirement) {
                this.serviceRequirement = serviceRequirement;
            }

            public String getServiceStatus() {
                return serviceStatus;
            }

            public void setServiceStatus(String serviceStatus) {
                this.serviceStatus = serviceStatus;
            }

            public String getServiceType() {
                return serviceType;
            }

            public void setServiceType(String serviceType) {
                this.serviceType = serviceType;
            }

            public String getSystemSupplier() {
                return systemSupplier;
            }

            public void setSystemSupplier(String systemSupplier) {
                this.systemSupplier = systemSupplier;
            }

            /**
             * zoneId is an Object, unlike the int zoneid in RoofInfoBean, so comparing the two
             * needs a conversion step.
             */
            public Object getZoneId() {
                return zoneId;
            }

            public void setZoneId(Object zoneId) {
                this.zoneId = zoneId;
            }
        }
    }
}
