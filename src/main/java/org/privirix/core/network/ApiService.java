/*
 * Declares the server's endpoints for Retrofit, which RetrofitUtil.service() turns into a working
 * client. Each method is a POST to the path in its annotation and returns the raw response text as
 * an RxJava Observable. Nothing is sent until something subscribes, as a presenter's addTask does,
 * and disposing the subscription cancels the HTTP call. Methods without a RequestBody parameter
 * send a POST with an empty body.
 */
package org.privirix.core.network;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The server's calls: each a POST answering {"code", "msg", "data"} as text, with a JSON body where
 * it takes parameters and the multipart body of FileReqParams for uploads.
 */
public interface ApiService {

    /**
     * The paths have no leading slash, so Retrofit resolves them against the base URL's path.
     * Retrofit rejects a base URL that does not end in "/".
     */
    @POST("index")
    Observable<String> index();

    @POST("getRecruitList")
    Observable<String> getRecruitList(@Body RequestBody body);

    @POST("getRecruitInfo")
    Observable<String> getRecruitInfo(@Body RequestBody body);

    @POST("setRecruitFollow")
    Observable<String> setRecruitFollow(@Body RequestBody body);

    @POST("setSignUp")
    Observable<String> setSignUp(@Body RequestBody body);

    @POST("getApplyList")
    Observable<String> getApplyList(@Body RequestBody body);

    @POST("getFollowList")
    Observable<String> getFollowList(@Body RequestBody body);

    @POST("getNewsReadCount")
    Observable<String> getNewsReadCount();

    @POST("getMessages")
    Observable<String> getMessages(@Body RequestBody body);

    @POST("readMessage")
    Observable<String> readMessage(@Body RequestBody body);

    @POST("getQuestionCategories")
    Observable<String> getQuestionCategories();

    @POST("getQuestionList")
    Observable<String> getQuestionList(@Body RequestBody body);

    @POST("getMyQuestionList")
    Observable<String> getMyQuestionList(@Body RequestBody body);

    @POST("setQuestion")
    Observable<String> setQuestion(@Body RequestBody body);

    /**
     * Every part of this body is named "files", so one call can carry several files.
     */
    @POST("uploadFiles")
    Observable<String> uploadFiles(@Body RequestBody body);

    @POST("getUserInfo")
    Observable<String> getUserInfo();

    @POST("editUser")
    Observable<String> editUser(@Body RequestBody body);

    @POST("getCompanyList")
    Observable<String> getCompanyList();

    @POST("getWagesList")
    Observable<String> getWagesList(@Body RequestBody body);

    @POST("getMyQRcode")
    Observable<String> getMyQRcode();

    @POST("getUserRecommend")
    Observable<String> getUserRecommend(@Body RequestBody body);

    @POST("appUpdate")
    Observable<String> appUpdate(@Body RequestBody body);

    @POST("getAdConfig")
    Observable<String> getAdConfig();

    @POST("sendSMS")
    Observable<String> sendSMS(@Body RequestBody body);

    @POST("register")
    Observable<String> register(@Body RequestBody body);

    /**
     * The answer is only text here; any header a caller wants on later requests has to be stored
     * through RetrofitUtil.setHeader.
     */
    @POST("login")
    Observable<String> login(@Body RequestBody body);

    @POST("forgetPassword")
    Observable<String> forgetPassword(@Body RequestBody body);

    @POST("alipayAppAuth")
    Observable<String> alipayAppAuth(@Body RequestBody body);

    @POST("setUserBasics")
    Observable<String> setUserBasics(@Body RequestBody body);

    @POST("getCityList")
    Observable<String> getCityList();

    @POST("getEducationList")
    Observable<String> getEducationList();

    @POST("getInterestList")
    Observable<String> getInterestList();

    @POST("getGoodsProductList")
    Observable<String> getGoodsProductList(@Body RequestBody body);

    @POST("userBindJg")
    Observable<String> userBindJg(@Body RequestBody body);
}
