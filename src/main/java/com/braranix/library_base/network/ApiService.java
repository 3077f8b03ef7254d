/*
 * Retrofit declaration of the app's server calls. Every method is a POST whose relative path
 * begins with ssis/ and is resolved against the base URL that RetrofitClient builds with. Each
 * method returns an RxJava Observable that sends the request only when subscribed. Gson parses
 * replies into ApiResponse, typed with the model each screen needs, and RxHelper normally filters
 * out failures and unwraps data. Form methods send the given map as url-encoded fields.
 * TokenInterceptor adds the token later, so the maps need not carry it.
 */
package com.braranix.library_base.network;

import com.braranix.model.OrderReduce;
import com.braranix.model.ServiceOrder;
import com.braranix.model.RoleInfo;
import com.braranix.model.OrderDetailResponse;
import com.braranix.model.FileList;
import com.braranix.model.WalletInfo;
import com.braranix.model.HomePageData;
import com.braranix.model.UserAccount;
import com.braranix.model.MessageList2;
import com.braranix.model.MessageGroup;
import com.braranix.model.CustomerPage;
import com.braranix.model.NextStatus2;
import com.braranix.model.ServiceOrderDetail;
import com.braranix.model.ApiResponse;
import com.braranix.model.UserWrapper;
import com.braranix.model.AuditStatus;
import com.braranix.model.AppVersionResponse;
import com.braranix.model.OrderDetail;
import com.braranix.model.CreditScoreInfo;
import com.braranix.model.CaptchaInfo;
import com.braranix.model.UserProfile;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit builds a proxy of this interface, and each method call creates a fresh request;
 * subscribing twice to the same Observable sends the request twice.
 */
public interface ApiService {

    /**
     * The map's entries become form fields. Retrofit throws if a key or value is null, so leave
     * out absent parameters instead of putting null. The raw ApiResponse reply carries no typed
     * data, only the result code and message.
     */
    @FormUrlEncoded
    @POST("ssis/thirdpartyPublish/order/saveThirdpartyPublishOrderItem")
    Observable<ApiResponse> createOrder(
            @FieldMap Map<String, Object> param

    );


    /**
     * Reads one page of customers into CustomerPage; the filter and paging values all come from
     * the caller's map.
     */
    @FormUrlEncoded
    @POST("ssis/pepole/customer/queryCustomerByCategory")
    Observable<ApiResponse<CustomerPage>> getClientList(
            @FieldMap Map<String, Object> param
    );



    @FormUrlEncoded
    @POST("ssis/system/user/setPayPassword")
    Observable<ApiResponse> setPayPassword(
            @FieldMap Map<String, Object> param
    );

    @FormUrlEncoded
    @POST("ssis/pay/walletPay")
    Observable<ApiResponse> walletPay(
            @FieldMap Map<String, Object> param
    );

    @FormUrlEncoded
    @POST("ssis/evaluation/save/publishOrderEvaluation")
    Observable<ApiResponse> evaluateConstruction(
            @FieldMap Map<String, Object> param
    );

    @FormUrlEncoded
    @POST("ssis/evaluation/save/receiveOrderEvaluation")
    Observable<ApiResponse> evaluateDelivery(
            @FieldMap Map<String, Object> param
    );

    /**
     * Takes no parameters, so Retrofit sends this POST with an empty body.
     */
    @POST("ssis/msg/listType")
    Observable<ApiResponse<MessageGroup>> getMessageSummary();


    /**
     * Sends a single form field named id; Retrofit leaves the field out when fid is null.
     */
    @FormUrlEncoded
    @POST("ssis/common/file/delete")
    Observable<ApiResponse> deleteFile(@Field("id") String fid);

    /**
     * Multipart upload: recordId and fileType go in the URL query and are left out when null. Each
     * element of files becomes one part of the body, so several images travel in one request. The
     * reply lists the stored files as FileList.
     */
    @Multipart
    @POST("ssis/common/file/upload")
    Observable<ApiResponse<FileList>> uploadEvaluateImages(
            @Query("recordId") String orderItemId,
            @Query("fileType") String fileType,
            @Part List<MultipartBody.Part> files);


    @FormUrlEncoded
    @POST("ssis/system/user/login")
    Observable<ApiResponse<UserAccount>> login(
            @FieldMap Map<String, Object> param
    );

    /**
     * Sends exactly one multipart part; whoever builds file sets the part's name and content type.
     */
    @Multipart
    @POST("ssis/system/user/changePortrait")
    Observable<ApiResponse> uploadPortrait(
            @Part MultipartBody.Part file
    );

    @POST("ssis/thirdpartyPublish/order/getThirdpartyPublishOrderIdAndItemId")
    Observable<ApiResponse<OrderReduce>> getThirdpartyPublishOrderIds();

    /**
     * Its path differs from that of queryUnauthorizedOrderItemsPart only by the trailing Part, yet
     * that call is parsed as OrderDetail instead of HomePageData.
     */
    @FormUrlEncoded
    @POST("ssis/order/unauthorized/queryOrderdItemList")
    Observable<ApiResponse<HomePageData>> queryUnauthorizedOrderItems(
            @FieldMap Map<String, Object> param
    );

    @POST("ssis/personal/data/getPersonalData")
    Observable<ApiResponse<UserWrapper>> getUserInfo();

    /**
     * fetchMyOrders, fetchAcceptedOrders, fetchPendingOrders and queryUnauthorizedOrderItems all
     * parse into HomePageData, so a change to that model affects all four list endpoints.
     */
    @FormUrlEncoded
    @POST("ssis/order/operate/queryNewOrderItemPoolByKind")
    Observable<ApiResponse<HomePageData>> fetchMyOrders(
            @FieldMap Map<String, Object> param
    );

    @POST("ssis/authentication/getAuthenticationAuditStatus")
    Observable<ApiResponse<AuditStatus>> getAuditStatus();

    @FormUrlEncoded
    @POST("ssis/order/myOrderItem/queryMyOrderItemList")
    Observable<ApiResponse<HomePageData>> fetchAcceptedOrders(
            @FieldMap Map<String, Object> param
    );

    @POST("ssis/system/app/getAppInfo")
    Observable<ApiResponse<AppVersionResponse>> getAppVersion();

    @FormUrlEncoded
    @POST("ssis/thirdpartyShow/order/getThirdpartyItemList")
    Observable<ApiResponse<HomePageData>> fetchPendingOrders(
            @FieldMap Map<String, Object> param
    );

    @POST("ssis/taodingaccount/serviceFee/myIncome")
    Observable<ApiResponse<WalletInfo>> getWalletInfo();

    @FormUrlEncoded
    @POST("ssis/order/unauthorized/queryOrderdItemListPart")
    Observable<ApiResponse<OrderDetail>> queryUnauthorizedOrderItemsPart(
            @FieldMap Map<String, Object> param
    );

    @POST("ssis/personal/center/getCreditSdcore")
    Observable<ApiResponse<CreditScoreInfo>> getCreditInfo();

    @FormUrlEncoded
    @POST("ssis/order/myOrderItem/receiveOrderDetail")
    Observable<ApiResponse<ServiceOrder>> getOrderItemDetail(
            @FieldMap Map<String, Object> param
    );

    /**
     * Gson reads data as a list through the full generic type List<RoleInfo> kept in this
     * signature.
     */
    @POST("ssis/system/user/findRole")
    Observable<ApiResponse<List<RoleInfo>>> getRoles();

    @FormUrlEncoded
    @POST("ssis/order/operate/robOrder")
    Observable<ApiResponse> grabOrder(
            @FieldMap Map<String, Object> param
    );

    @FormUrlEncoded
    @POST("ssis/order/operate/receiveOrder")
    Observable<ApiResponse> receiveOrder(
            @FieldMap Map<String, Object> param
    );

    /**
     * confirmOnSite and confirmInstallDone both parse their reply into NextStatus2.
     */
    @FormUrlEncoded
    @POST("ssis/order/appointment/confirmVisit")
    Observable<ApiResponse<NextStatus2>> confirmOnSite(
            @FieldMap Map<String, Object> param
    );

    @FormUrlEncoded
    @POST("ssis/order/myOrderItem/installComplete")
    Observable<ApiResponse<NextStatus2>> confirmInstallDone(
            @FieldMap Map<String, Object> param
    );

    @FormUrlEncoded
    @POST("ssis/order/survey/remindCheck")
    Observable<ApiResponse> remindInspection(
            @FieldMap Map<String, Object> param
    );

    @FormUrlEncoded
    @POST("ssis/order/myOrderItem/getOrderItemDetail")
    Observable<ApiResponse<ServiceOrderDetail>> getServiceOrderDetail(
            @FieldMap Map<String, Object> param
    );

    @FormUrlEncoded
    @POST("ssis/thirdpartyShow/order/getThirdpartyItemInfo")
    Observable<ApiResponse<OrderDetailResponse>> getOrderDetail(
            @FieldMap Map<String, Object> param
    );

    /**
     * Of the captcha calls from here down to submitCaptcha, only askCaptcha returns typed data
     * (CaptchaInfo); the others report just the result code and message.
     */
    @FormUrlEncoded
    @POST("ssis/system/user/sendRegisterCaptcha")
    Observable<ApiResponse> sendRegisterCode(
            @FieldMap Map<String, Object> param
    );

    @FormUrlEncoded
    @POST("ssis/system/user/register")
    Observable<ApiResponse> register(
            @FieldMap Map<String, Object> param
    );

    @FormUrlEncoded
    @POST("ssis/system/user/findPassword")
    Observable<ApiResponse> checkForgetCaptcha(
            @FieldMap Map<String, Object> param
    );

    @FormUrlEncoded
    @POST("ssis/system/user/resetPassword")
    Observable<ApiResponse> resetPassword(
            @FieldMap Map<String, Object> param
    );

    @FormUrlEncoded
    @POST("ssis/system/user/askCaptcha")
    Observable<ApiResponse<CaptchaInfo>> askCaptcha(
            @FieldMap Map<String, Object> param
    );

    @FormUrlEncoded
    @POST("ssis/system/user/tdwSendCode")
    Observable<ApiResponse> sendForgetCaptcha(
            @FieldMap Map<String, Object> param
    );

    @FormUrlEncoded
    @POST("ssis/system/user/tdwLoginSendCode")
    Observable<ApiResponse> sendUserCaptcha(
            @FieldMap Map<String, Object> param
    );

    @FormUrlEncoded
    @POST("ssis/system/user/checkCaptcha")
    Observable<ApiResponse> submitCaptcha(
            @FieldMap Map<String, Object> param
    );

    /**
     * getMessageSummary takes no parameters and returns MessageGroup, while this call takes the
     * caller's map and returns MessageList2.
     */
    @FormUrlEncoded
    @POST("ssis/msg/listMsg")
    Observable<ApiResponse<MessageList2>> getMessageList(
            @FieldMap Map<String, Object> param
    );

    @FormUrlEncoded
    @POST("ssis/app/feedback/add")
    Observable<ApiResponse> submitFeedback(
            @FieldMap Map<String, Object> param
    );

    /**
     * getPersonalCenterFirstPage parses into UserProfile, while getUserInfo parses into
     * UserWrapper; updateUserInfo replies with no typed data.
     */
    @FormUrlEncoded
    @POST("ssis/personal/center/personalCenterFirstPage")
    Observable<ApiResponse<UserProfile>> getPersonalCenterFirstPage(
            @FieldMap Map<String, Object> param
    );

    @FormUrlEncoded
    @POST("ssis/personal/data/editPersonalData")
    Observable<ApiResponse> updateUserInfo(
            @FieldMap Map<String, Object> param
    );

}
