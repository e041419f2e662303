/*
 * Declares, as a Retrofit service interface, the HTTP calls the app makes to its backend. The
 * calls cover food and sport logging, water and sleep tracking, body weight, plans, a social feed,
 * a shop and a points store. Retrofit builds an implementation at runtime, and each method returns
 * a Call that the caller runs with execute or enqueue. Except for the streamed download, every
 * response body comes back as a plain String that callers parse themselves. Most calls carry a
 * token query parameter, so a token from a login call is needed first, and several endpoints are
 * shared by methods that differ only in the parameters they send.
 */
package cn.dratanix.chihuo.base;

import cn.dratanix.chihuo.domain.AddFoodToDailyIntakesDomain;
import cn.dratanix.chihuo.domain.AddSportToDailyIntakesDomain;
import cn.dratanix.chihuo.domain.PersonalDataDomain;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ChiHuoApi {
    /**
     POST /api/getDrinkTime
     */
    @POST("api/getDrinkTime")
    Call<String> getDrinkWarningList(@Query("token") String token);

    /**
     POST /api/walkRank
     */
    @POST("api/walkRank")
    Call<String> getWalkRanking(@Query("token") String token,
                          @Query("pages") int pages);

    /**
     POST /api/getFansList
     */
    @POST("api/getFansList")
    Call<String> getFansList(@Query("token") String token);

    /**
     POST /api/setDrink
     */
    @POST("api/setDrink")
    Call<String> saveDailyDrinkWaterTarget(@Query("token") String token,
                              @Query("drink_goal") int drink_goal);
    /**
     POST /api/getScoreDetail
     */
    @POST("api/getScoreDetail")
    Call<String> getScoreDetail(@Query("token") String token);
    /**
     POST /api/setDrink
     */
    @POST("api/setDrink")
    Call<String> saveBiteDrinkWater(@Query("token") String token,
                              @Query("bite") int bite);
    /**
     POST /api/healthAssess
     */
    @POST("api/healthAssess")
    Call<String> getHealthAssess(@Query("token") String token);
    /**
     POST /api/setDrink
     */
    @POST("api/setDrink")
    Call<String> saveDayCupWater(@Query("token") String token,
                           @Query("day_cup") int day_cup);
    /**
     POST /api/planlist
     */
    @POST("api/planlist")
    Call<String> getPlanManage(@Query("token") String token);
    /**
     POST /api/setDrink
     */
    @POST("api/setDrink")
    Call<String> saveNightCupWater(@Query("token") String token,
                             @Query("night_cup") int night_cup);
    /**
     POST /api/cancelPlan
     */
    @POST("api/cancelPlan")
    Call<String> cancelPlan(@Query("token") String token);
    /**
     POST /api/editDrinkTime
     */
    @POST("api/editDrinkTime")
    Call<String> switchDrinkWarningTime(@Query("token") String token,
                               @Query("id") int id);
    /**
     POST /api/bestAdvice
     */
    @POST("api/bestAdvice")
    Call<String> getBestAdvice(@Query("token") String token);
    /**
     POST /api/delDrinkTime
     */
    @POST("api/delDrinkTime")
    Call<String> deleteDrinkWarning(@Query("token") String token,
                                 @Query("id") int id);
    /**
     POST /api/getAllSleep
     */
    @POST("api/getAllSleep")
    Call<String> getAllSleepRecords(@Query("token") String token);
    /**
     POST /api/editDrinkNotice
     */
    @POST("api/editDrinkNotice")
    Call<String> switchDrinkWarningType(@Query("token") String token,
                                 @Query("type") int type);
    /**
     POST /api/is_sign
     */
    @POST("api/is_sign")
    Call<String> getSignInStatus(@Query("token") String token);
    /**
     POST /api/planDetail
     */
    @POST("api/planDetail")
    Call<String> getPlanDetail(@Query("token") String token,
                               @Query("plan_id") int plan_id);
    /**
     POST /api/userSign
     */
    @POST("api/userSign")
    Call<String> signIn(@Query("token") String token);
    /**
     POST /api/dayPlan
     */
    @POST("api/dayPlan")
    Call<String> getDailyTasks(@Query("token") String token,
                            @Query("plan_id") int plan_id);
    /**
     POST /api/sign_detail
     */
    @POST("api/sign_detail")
    Call<String> getSignInDetail(@Query("token") String token);
    /**
     POST /api/shopMall
     */
    @POST("api/shopMall")
    Call<String> getShoppingList(@Query("token") String token,
                             @Query("type_id") int type_id);
    /**
     POST /api/getAllAddress
     */
    @POST("api/getAllAddress")
    Call<String> getShippingAddressList(@Query("token") String token);
    /**
     POST /api/shopDetail
     */
    @POST("api/shopDetail")
    Call<String> getCommodityDetail(@Query("token") String token,
                               @Query("shop_id") int shop_id);
    /**
     POST /api/getShopCart
     */
    @POST("api/getShopCart")
    Call<String> getShopCart(@Query("token") String token);
    /**
     POST /api/setDefultAddress
     */
    @POST("api/setDefultAddress")
    Call<String> setDefaultShippingAddress(@Query("token") String token,
                                   @Query("address_id") int address_id);
    /**
     POST /api/delShopAddress
     */
    @POST("api/delShopAddress")
    Call<String> deleteShippingAddress(@Query("token") String token,
                                   @Query("address_id") int address_id);
    /**
     POST /api/delShopCart
     */
    @POST("api/delShopCart")
    Call<String> deleteCartGoods(@Query("token") String token,
                                @Query("cart_id") int cart_id);
    /**
     * Sends no token, so it can run before login. A Call<String> like this one needs a response
     * converter that can produce String on the Retrofit instance.
     */
    @GET("uploads/update/update.txt")
    Call<String> getUpdateFile();

    /**
     * Identifies the user by the numeric userid rather than a token; for example, userid 7 gives
     * POST api/getHomeImage?userid=7 with an empty body.
     */
    @POST("api/getHomeImage")
    Call<String> getDiscoveryImages(@Query("userid") int userid);

    /**
     * The sid is substituted into the path; for example, sid 12 and token "t" become GET
     * api/FoodCommentGet/12?token=t.
     */
    @GET("api/FoodCommentGet/{sid}")
    Call<String> getMomentComments(@Path("sid") int sid, @Query("token") String token);

    /**
     * The whole domain object is serialized as the request body by the registered request
     * converter. A null model makes Retrofit throw instead of sending.
     */
    @POST("api/dayEatIn")
    Call<String> addFoodToDailyIntakes(@Body AddFoodToDailyIntakesDomain model);

    /**
     * Follows the same body pattern as the food call above, and no separate token parameter is
     * added by this method.
     */
    @POST("api/dayBurn")
    Call<String> addSportToDailyIntakes(@Body AddSportToDailyIntakesDomain model);

    /**
     * Shares api/userUpdate with the single-field update methods further down. This one sends the
     * full object as a body, while those send one query value each.
     */
    @POST("api/userUpdate")
    Call<String> savePersonalData(@Body PersonalDataDomain personalData);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * The float is sent in its decimal form; for example, 62.5f becomes targetWeight=62.5.
     */
    @POST("api/updateTargetWeight")
    Call<String> updateTargetWeight(@Query("token") String token,@Query("targetWeight") float targetWeight);
    /**
     * 获取标准体重
     * @param token
     * @param height
     * @param sex
     * @return
     */
    @GET("api/GetStandardWeight")
    Call<String> getWeightStandard(@Query("token") String token
            ,@Query("height") float height
            ,@Query("sex")int sex
    );
    /**
     * The page number goes out unchanged; nothing in this interface bounds it.
     */
    @GET("api/GetCollectFood")
    Call<String> getCollectFood(@Query("token")String token,@Query("pages") int pages);

    /**
     * Query keys are sent exactly as written in the annotation, so TypeId keeps its capitals.
     */
    @GET("api/GetFoodByType")
    Call<String> getFoodByType(@Query("token")String token,@Query("TypeId") int TypeId,@Query("pages") int pages);

    /**
     * 加入购物车：备注
     * @param token
     * @param num
     * @param attribute_id
     * @param shop_id
     * @return
     */
    @POST("api/addShopCart")
    Call<String> addShopCartWithAttribute(@Query("token") String token, @Query("num")int num,
                                          @Query("attribute_id")int attribute_id,@Query("shop_id")int shop_id);

    /**
     * 购物车订单预览
     * @param token
     * @param type
     * @param shop_id
     * @param num
     * @param attribute_id
     * @return
     */
    @POST("api/getOrderInfo")
    Call<String> createIndentWithAttribute(@Query("token") String token, @Query("type")int type,
                              @Query("shop_id")int shop_id,@Query("num") int num,@Query("attribute_id") int attribute_id);
    /**
     * 修改运动记录
     * @param token
     * @param id
     * @param burnTime
     * @param burnDate
     * @return
     */
    @GET("api/updateDayBurn")
    Call<String> updateAddedSport(@Query("token") String token,@Query("id") int id,
                               @Query("burnTime")int burnTime, @Query("burnDate")String burnDate,@Query("calorie") int calorie);

    /**
     * 兑换商品
     * @param token
     * @param goodid
     * @param phone_number
     * @return
     */
    @GET("api/exchange")
    Call<String> exchangePointGoods(@Query("token")String token,@Query("goodid")int goodid,@Query("phone_number")String phone_number);

    /**
     * 给菜谱评论
     * @param token
     * @param fid
     * @param comment
     * @param to_id
     * @param nickName2
     * @return
     */
    @POST("api/FoodCommentAdd")
    Call<String> addFoodComment(@Query("token") String token,@Query("fid") int fid,@Query("comment") String comment,@Query("toId") int to_id,@Query("nickName2") String nickName2);

    /**
     * 更新每日摄入食物
     * @param token
     * @param id
     * @param etype
     * @param weight
     * @param eatDate
     * @param totalCalorie
     * @return
     */
    @POST("api/dayEatUpdate")
    Call<String> updateAddedFood(@Query("token") String token, @Query("id") int id, @Query("etype") String etype, @Query("weight") int weight, @Query("eatDate") String eatDate, @Query("totalCalorie") int totalCalorie);
    /**
     * 减脂计划选择
     * @param token
     * @param plan_id
     * @param join_weight 当前体重
     * @param targetWeight 目标体重
     * @return
     */
    @POST("api/selectPlan")
    Call<String> selectPlan(@Query("token") String token, @Query("plan_id") int plan_id
            , @Query("join_weight") String join_weight,@Query("targetWeight") String targetWeight);

    /**
     * 根据设备ID获取验证码
     * @param IMIE
     * @param verifyCode
     * @return
     */
    @GET("api/GetRedisString/verifyCode/{IMIE}/{verifyCode}")
    Call<String> getVerifyCode(@Path("IMIE") String IMIE,@Path("verifyCode") String verifyCode);

    /**
     * 新增某天的体重记录或者更新
     * @param token
     * @param date
     * @param bodyweight
     * @return
     */
    @GET("api/addBodyWeight")
    Call<String> uploadBodyWeight(@Query("token") String token,@Query("date") String date
            ,@Query("bodyweight") double bodyweight
            );
    /**
     * phoneNumber and IMIE fill path segments, and a null in either makes Retrofit throw before
     * any request is made. register goes in the query string, for example register=1.
     */
    @GET("api/smssend/{phoneNumber}/{IMIE}")
    Call<String> sendSms(@Path("phoneNumber") String phoneNumber, @Path("IMIE") String IMIE,@Query("register") int register);

    /**
     * 加载指定地址的分页信息
     * @param urlPath
     * @param token
     * @param pages
     * @param TypeId
     * @return
     */
    @GET
    Call<String> getUrlPagedList(@Url String urlPath,@Query("token")String token,@Query("pages") int pages,@Query("TypeId") int TypeId);

    /**
     * All three values become percent-encoded path segments, filled in the order the template
     * lists them, not the order of the parameters.
     */
    @GET("api/UpdatePwdByMsg/{phoneNumber}/{newPassword}/{verifyCode}")
    Call<String> resetPassword(@Path("phoneNumber") String phoneNumber,
                                    @Path("newPassword") String newPassword,
                                    @Path("verifyCode") String verifyCode);

    /**
     * Nine query values are sent. The int fields are always included, even when zero, while a null
     * String such as foodImgUrl is left out of the URL. Weight, calorie, protein, fat and
     * Carbohydrate are ints, so fractional amounts must be rounded by the caller.
     */
    @POST("api/AddcustomFood")
    Call<String> addCustomFood(@Query("token") String token,
                               @Query("foodName") String foodName,
                               @Query("unitName")  String unitName,
                               @Query("weight")  int weight,
                               @Query("calorie")  int calorie,
                               @Query("foodImgUrl")  String foodImgUrl,
                               @Query("protein")  int protein,
                               @Query("fat")  int fat,
                               @Query("Carbohydrate")  int Carbohydrate);

    /**
     * content, picLink and pos are plain query strings; a null pos drops that key entirely.
     */
    @POST("api/addChiHuoCircle")
    Call<String> publishFoodMoment(@Query("token") String token, @Query("content") String content, @Query("picLink") String picLink, @Query("pos") String pos);

    /**
     * Fills four path segments, then adds device and device_type as query values. The Java
     * parameter imei fills the segment named IMIE.
     */
    @GET("api/userRegNew/{phoneNumber}/{password}/{IMIE}/{verifyCode}")
    Call<String> register(@Path("phoneNumber") String phoneNumber, @Path("password") String password, @Path("IMIE") String imei, @Path("verifyCode") String verifyCode, @Query("device") String device, @Query("device_type") String device_type);

    /**
     * Sends the same fields as addShippingAddress, plus address_id to select which stored address
     * the values apply to.
     */
    @POST("api/editShopAddress")
    Call<String> updateShippingAddress(@Query("token") String token, @Query("phone") String phone, @Query("username") String username, @Query("area") String area, @Query("address") String address, @Query("post_id") String post_id, @Query("address_id") int address_id);

    /**
     * Every value, including hour and minute, is passed as a String, so the caller controls the
     * formatting.
     */
    @POST("api/addSleep")
    Call<String> addSleepRecord(@Query("token") String token, @Query("hour") String hour, @Query("minute") String minute, @Query("startDate") String startDate, @Query("startTime") String startTime, @Query("endDate") String endDate, @Query("endTime") String endTime, @Query("type") String type);

    /**
     * All price and amount fields are strings formatted by the caller; is_cart is the only int.
     */
    @POST("api/confirmOrder")
    Call<String> submitOrder(@Query("token") String token, @Query("shop_good")  String shop_good, @Query("pay_type") String pay_type, @Query("totalprice") String totalprice, @Query("user_word") String user_word, @Query("actually_Price") String actually_Price, @Query("pay_rice") String pay_rice, @Query("rice_num") String rice_num, @Query("address_id") String address_id,@Query("is_cart") int is_cart);
    /**
     * Has a shape close to submitOrder, but is keyed by order_num. It uses shop_detail in place of
     * shop_good, sends the total as totalPrice rather than totalprice, and has no is_cart.
     */
    @POST("api/finishOrder")
    Call<String> finishOrder(@Query("token") String token, @Query("order_num") String order_num, @Query("pay_type") String pay_type, @Query("totalPrice") String totalPrice, @Query("user_word") String user_word, @Query("actually_Price") String actually_Price, @Query("pay_rice") String pay_rice, @Query("rice_num") String rice_num, @Query("address_id") String address_id, @Query("shop_detail") String shop_detail);

    /**
     * Sends a multipart request. token, content and pos become named parts through the request
     * converter, so their encoding depends on that converter. Each map entry becomes one more part
     * named by its key, and a null key or value in the map makes Retrofit throw.
     */
    @Multipart
    @POST("api/addCircleImg")
    Call<String> publishMoment(@Part("token") String token, @Part("content") String content,@Part("pos") String pos
            ,@PartMap Map<String, RequestBody> map
    );

    @Multipart
    @POST("api/appUploadAvatar")
    Call<String> uploadAvatar(@Part("token") String token
            ,@Part MultipartBody.Part file
    );

    /**
     * Sends the image as a pre-built part plus userid as a text part; no token is sent.
     */
    @Multipart
    @POST("api/distingFoodNew")
    Call<String> recognizeFood(@Part MultipartBody.Part file, @Part("userid") String userid);

    /**
     * sid fills the path and the token goes in the query, as with getMomentComments.
     */
    @GET("api/getUpVoted/{sid}")
    Call<String> getMomentSupports(@Path("sid") int sid,@Query("token") String token);

    @GET("api/getIllNess")
    Call<String> getIllness(@Query("token")String token);

    /**
     * Another api/userUpdate variant that sends only height; for example, 172.5f becomes
     * height=172.5.
     */
    @POST("api/userUpdate")
    Call<String> changeStature(@Query("token")String token,@Query("height") float height);
    @GET("api/getCollectBurn")
    Call<String> getSportCollectList(@Query("token") String token, @Query("pages")int pages);

    /**
     * 根据运动类型获取运动列表
     * @param token
     * @param TypeId
     * @param pages
     * @return
     */
    @GET("api/getBurnByType")
    Call<String> getSportList(@Query("token") String token,@Query("TypeId") int TypeId,@Query("pages") int pages);

    /**
     * 直接下单
     * @param token
     * @param type
     * @param shop_id
     * @param num
     * @return
     */
    @POST("api/getOrderInfo")
    Call<String> createIndent(@Query("token") String token, @Query("type")int type,
                            @Query("shop_id")int shop_id,@Query("num") int num);

    /**
     * type is a String here, unlike the int type parameters of the order methods.
     */
    @POST("api/getCircleMsg")
    Call<String> getCircleMessages(@Query("token") String token, @Query("pages") int pages, @Query("type") String type);
    /**
     * Both credentials become percent-encoded path segments, and a null in either throws before
     * sending.
     */
    @GET("api/loginByPwd/{phoneNumber}/{Password}")
    Call<String> login(@Path("phoneNumber") String phoneNumber, @Path("Password") String password);
    @GET
    Call<String> getPagedUrl(@Url String urlPath,@Query("token")String token, @Query("pages") int pages);
    /**
     * Works like getPagedUrl with type_id added; pages 2 and type_id 3 append token, pages=2 and
     * type_id=3 to urlPath.
     */
    @GET
    Call<String> getCommoditiesByTypeNextPage(@Url String urlPath,@Query("token")String token, @Query("pages") int pages, @Query("type_id") int type_id);


    /**
     * 获取指定时间段内摄入和消耗的统计信息
     * @param token
     * @param stateDate
     * @param endDate
     * @return
     */
    @GET("api/getCalorieMuchDayNew")
    Call<String> getCalorieChart(@Query("token")String token,@Query("stateDate") String stateDate,@Query("endDate") String endDate);

    /**
     * calorie and burntime are sent as strings, unlike the int amounts of addCustomFood.
     */
    @POST("api/addCustomBurn")
    Call<String> addCustomSport(@Query("token") String token,@Query("burnname") String burnname,@Query("calorie") String calorie,@Query("burntime") String burntime);

    /**
     * Needs no token, since it is itself a login call; null nickName or avatar values are left out
     * of the URL.
     */
    @GET("api/userLoginThird")
    Call<String> thirdPartyLogin(@Query("unionId") String unionId, @Query("IMIE") String IMIE,
                                   @Query("nickName") String nickName, @Query("avatar") String avatar,
                                   @Query("device") String device,@Query("device_type") String device_type);

    /**
     * 更新某一条睡眠清单
     * @param token
     * @param id
     * @param hour
     * @param minute
     * @param startDate
     * @param startTime
     * @param endDate
     * @param endTime
     * @return
     */
    @POST("api/updateSleep")
    Call<String> updateSleepRecord(@Query("token") String token, @Query("id") String id,
                             @Query("hour") String hour,  @Query("minute") String minute,
                             @Query("startDate") String startDate,@Query("startTime") String startTime,
                             @Query("endDate") String endDate,@Query("endTime") String endTime);

    /**
     * Follows the same part layout as uploadAvatar: the token as a named part and the file as a
     * self-named part.
     */
    @Multipart
    @POST("api/uploadBackgroundimage")
    Call<String> uploadBackground(@Part("token")String token, @Part MultipartBody.Part file);

    /**
     * The id fills the path; for example, id 5 and token "t" give POST api/FoodShareDel/5?token=t.
     */
    @POST("api/FoodShareDel/{id}")
    Call<String> deleteMoment(@Path("id") int id,@Query("token") String token);

    @GET("api/userGetillness")
    Call<String> getUserIllness(@Query("token")String token);

    /**
     * Another api/userUpdate variant that sends only weight as a float.
     */
    @POST("api/userUpdate")
    Call<String> updateBodyWeight(@Query("token")String token,@Query("weight") float weight);

    @GET("api/GetcustomFood")
    Call<String> getCustomFoods(@Query("token")String token,@Query("pages") int pages);

    /**
     * fid and cType are sent together as int query values.
     */
    @GET("api/collectedFood")
    Call<String> getCollectedFood(@Query("token")String token,@Query("fid") int fid,@Query("cType")int cType);

    /**
     * Passes mw and date through unchanged, with date as a caller-formatted string.
     */
    @GET("api/getStepList")
    Call<String> getWalkHistory(@Query("token")String token,@Query("mw")int mw,@Query("date")String date);

    /**
     * Both dates are strings in whatever format the caller builds.
     */
    @GET("api/stepHistory")
    Call<String> getStepHistory(@Query("token")String token,@Query("startDate")String startDate,@Query("endDate")String endDate);

    @GET("api/Getpersonalcalories")
    Call<String> getPersonalCalories(@Query("token") String token,@Query("eatDate") String eatDate);

    @POST("api/getCircleByTopic")
    Call<String> getTopicMoments(@Query("token") String token,@Query("topic") String topic,@Query("pages") int pages);

    /**
     * Works like getPagedUrl with uid added, so one URL can page through different users' lists.
     */
    @GET
    Call<String> loadMoreUserMoments(@Url String urlPath, @Query("token") String token,@Query("pages")  int pages,@Query("uid") int uid);

    /**
     * Uses the same stateDate and endDate keys as getCalorieChart.
     */
    @GET("api/getDayBurnCalorie")
    Call<String> getConsumeCharts(@Query("token") String token,@Query("stateDate") String stateDate,@Query("endDate") String endDate);

    /**
     * Sends six named text parts through the request converter, and no file part; fileName goes as
     * text only.
     */
    @POST("api/goodFoodIn2")
    @Multipart
    Call<String> saveRecognizedFood(@Part("token") String token,
                                @Part("foodName") String foodName,
                                @Part("calory") String calory,
                                @Part("weight") String weight,
                                @Part("flag") String flag,
                                @Part("fileName") String fileName);

    /**
     * id goes in the path and the token in the query, matching deleteMoment.
     */
    @POST("api/FoodCommentDel/{id}")
    Call<String> deleteMomentComment(@Path("id") int id,@Query("token") String token);

    @GET("api/is_setplan")
    Call<String> checkPlan(@Query("token")String token);

    @GET("api/GetMyFood")
    Call<String> getMyFoodList(@Query("token") String token,@Query("pages") int pages);

    /**
     * Shares api/getAllCircle with getAllMoments and adds uid.
     */
    @POST("api/getAllCircle")
    Call<String> getUserMoments(@Query("token") String token,@Query("pages") int pages,@Query("uid") int uid);
    /**
     * 购物车预览
     * @param token
     * @param type
     * @param cart
     * @return
     */
    @POST("api/getOrderInfo")
    Call<String> getCartOrderInfo(@Query("token") String token
            ,@Query("type")int type
            ,@Query("cart")String cart
    );

    /**
     * The query key is the capitalized "Date".
     */
    @GET("api/getPersonalBaseCalorie")
    Call<String> getHomeData(@Query("token") String token,@Query("Date") String Date);

    /**
     * water is an int amount recorded against drinkDate.
     */
    @POST("api/addDrink")
    Call<String> addDrinkWater(@Query("token")String token, @Query("drinkDate") String drinkDate, @Query("water") int water);

    /**
     * Sends mindate and maxdate as caller-formatted strings.
     */
    @GET("api/getWeightByPeriod")
    Call<String> getHistoryBodyWeight(@Query("token") String token,
                                   @Query("mindate") String mindate,
                                   @Query("maxdate") String maxdate
    );
    /**
     * 添加收件人的地址信息
     * @param token
     * @param phone
     * @param username
     * @param area
     * @param address
     * @param post_id
     * @return
     */
    @POST("api/addShopAddress")
    Call<String> addShippingAddress(@Query("token") String token, @Query("phone") String phone,
                                @Query("username")String username,@Query("area") String area,
                                @Query("address")String address,@Query("post_id") String post_id
                                );

    @GET("api/GetMyplanDetail")
    Call<String> getMyPlanDetail(@Query("token") String token);

    @GET("api/getCustomBurn")
    Call<String> getCustomSports(@Query("token") String token,@Query("pages") int pages);

    /**
     * Shares api/shopMall with getShoppingList and adds pages.
     */
    @POST("api/shopMall")
    Call<String> getCommoditiesByType(@Query("token") String token,@Query("type_id") int type_id,@Query("pages") int pages);

    @GET("api/searchBurn")
    Call<String> searchSport(@Query("token") String token,@Query("burnname") String burnname);

    /**
     * Sends date plus mw on POST, both in the query string.
     */
    @POST("api/getSleepByPeriod")
    Call<String> getSleepHistory(@Query("token") String token,@Query("date") String date,@Query("mw") int mw);

    /**
     * Query parameters are appended in parameter order, so the URL reads id, token, then eatDate.
     */
    @POST("api/deleteDayEat")
    Call<String> deleteFoodRecord(@Query("id") String id,@Query("token") String token,
                              @Query("eatDate") String eatDate);

    @GET("api/GetAddFoodNav")
    Call<String> getFoodCategories(@Query("token") String token);

    /**
     * Uses a GET for a deletion; the id travels in the query string.
     */
    @GET("api/delDayBurn")
    Call<String> deleteSportRecord(@Query("token") String token,@Query("id") int id);

    /**
     * Shares api/addShopCart with addShopCartWithAttribute, which also sends attribute_id.
     */
    @POST("api/addShopCart")
    Call<String> addShopCart(@Query("token") String token,@Query("num")int num,@Query("shop_id")int shop_id);

    @GET("api/getWeightByDate")
    Call<String> getWeightByDate(@Query("token") String token, @Query("date") String date);

    /**
     * time and content are free strings, so the caller sets the time format.
     */
    @POST("api/addDrinkTime")
    Call<String> addDrinkWaterWarning(@Query("token") String token, @Query("time") String time, @Query("content") String content);

    @GET("api/getHotSearch")
    Call<String> getHotFoodTags(@Query("token") String token);

    @GET("api/delCustomBurn")
    Call<String> deleteSport(@Query("token") String token,@Query("id") int id);

    /**
     * Sends num as the new count for cart_id.
     */
    @POST("api/editShopCart")
    Call<String> updateCartGoodsNum(@Query("token") String token, @Query("num")int num, @Query("cart_id")int cart_id);

    /**
     * The whole step list goes as one query value, so a long list gives a long URL.
     */
    @GET("api/saveStep")
    Call<String> saveStep(@Query("token") String token, @Query("steplist") String steplist);

    @GET("api/getMyHisSearch")
    Call<String> getFoodSearchHistory(@Query("token") String token);

    @GET("api/delCustomFood")
    Call<String> deleteCustomFood(@Query("token") String token,@Query("id") int id);

    /**
     * id is a String here, unlike most int ids.
     */
    @GET("api/getNickById")
    Call<String> getChatList(@Query("token") String token, @Query("id") String id);

    @GET("api/getmysearch")
    Call<String> getPersonalFoodTags(@Query("token") String token);

    @GET("api/GetFoodUnitByid")
    Call<String> getFoodCounts(@Query("token")String token,@Query("foodid") int foodid);

    @FormUrlEncoded
    @POST("api/UpdatePwd/{newPassword}/")
    Call<String> updatePassword(@Path("newPassword") String newPassword,@Field("token") String token);

    @GET("api/getBHotSearch")
    Call<String> getHotSportTags(@Query("token") String token);

    @GET("api/GetcustomFoodByid")
    Call<String> getCustomFoodCounts(@Query("token") String token,@Query("id") int id);

    /**
     * Sends illNess as a single string value.
     */
    @POST("api/updateIllNess")
    Call<String> saveUserIllness(@Query("token") String token,@Query("illNess") String illNess);

    @GET("api/getBMyHisSearch")
    Call<String> getSportSearchHistory(@Query("token") String token);

    /**
     * The Java parameter is named id, but its value is sent as burnid.
     */
    @GET("api/getBurnDetailByid")
    Call<String> getSportCounts(@Query("token") String token, @Query("burnid") int id);

    @POST("api/searchFood")
    Call<String> searchFood(@Query("token") String token, @Query("foodname") String foodname);

    @GET("api/getSportSearch")
    Call<String> getPersonalSportTags(@Query("token") String token);

    @GET("api/getCustomBurnByid")
    Call<String> getCustomSportCounts(@Query("token") String token,@Query("id") int id);

    /**
     * sex is a String here; each userUpdate variant sends its one key in the query.
     */
    @POST("api/userUpdate")
    Call<String> updateSex(@Query("token") String token,@Query("sex") String sex);

    @GET("api/getInfor")
    Call<String> getPersonalSetting(@Query("token") String token);

    @GET("api/getDayBurnDetailById")
    Call<String> getAddedSportCounts(@Query("token") String token,@Query("id") int id);

    @POST("api/userUpdate")
    Call<String> updateNickName(@Query("token") String token,@Query("nickName") String nickName);

    @GET("api/stepFromDate")
    Call<String> getStepFromDate(@Query("token") String token);

    /**
     * api/setInfor is shared by setSaveDay, setShowNum and setTargetSteps, each of which sends one
     * int key.
     */
    @GET("api/setInfor")
    Call<String> setSaveDay(@Query("token") String token,@Query("saveday") int saveday);

    @POST("api/userUpdate")
    Call<String> updateAvatar(@Query("token") String token,@Query("avatar") String avatar);

    @GET("api/getNewWeight")
    Call<String> getBodyWeight(@Query("token") String token);

    @GET("api/setInfor")
    Call<String> setShowNum(@Query("token") String token,@Query("showNum") int showNum);

    /**
     * Sends birthDate as a caller-formatted string.
     */
    @POST("api/userUpdate")
    Call<String> updateBirthDate(@Query("token") String token,@Query("birthDate") String birthDate);

    @GET("api/getAllgoods")
    Call<String> getPointStore(@Query("token") String token);

    @GET("api/setInfor")
    Call<String> setTargetSteps(@Query("token") String token,@Query("targetSteps") int targetSteps);

    @POST("api/userUpdate")
    Call<String> updateProvince(@Query("token") String token,@Query("province") String province);

    @GET("api/exchangelist")
    Call<String> getExchangeRecords(@Query("token") String token);

    /**
     * Deletes by gid, sent as an int query value.
     */
    @GET("api/delGoodFood")
    Call<String> deleteMyFood(@Query("token") String token,@Query("gid") int gid);

    @POST("api/userUpdate")
    Call<String> updateCity(@Query("token") String token,@Query("city") String city);

    @GET("api/getTargetWeight")
    Call<String> getTargetWeight(@Query("token") String token);

    /**
     * Pairs with cancelAttention, which sends the same yid key to a different path.
     */
    @GET("api/addAttention")
    Call<String> addAttention(@Query("token") String token,@Query("yid") int yid);

    @POST("api/userUpdate")
    Call<String> changeSignature(@Query("token") String token,@Query("signText") String signText);

    /**
     * Takes only phoneNum and no token, so it can run before login.
     */
    @GET("api/is_Register")
    Call<String> isRegistered(@Query("phoneNum")String phoneNum);

    @GET("api/cancelAttention")
    Call<String> cancelAttention(@Query("token") String token,@Query("yid") int yid);

    /**
     * The id is a String, sent as given.
     */
    @POST("api/setReadMsg")
    Call<String> clearUnreadMessages(@Query("token") String token,@Query("id") String id);

    @GET("api/topicList")
    Call<String> getTopicList(@Query("token") String token);

    @POST("api/findGoodFood")
    Call<String> getRecognizedPictures(@Query("token") String token,@Query("pages") int pages);

    @POST("api/drinkWater")
    Call<String> getDrinkWater(@Query("token") String token,@Query("drinkDate") String drinkDate);

    @GET("api/goodArticle")
    Call<String> getSubjects(@Query("token") String token);

    @POST("api/foodDetail")
    Call<String> getFoodDetail(@Query("token") String token, @Query("fid") int fid);

    /**
     * Deletes by drinkDate, not by a record id.
     */
    @POST("api/delDrink")
    Call<String> deleteDrinkWater(@Query("token") String token, @Query("drinkDate") String drinkDate);

    @POST("api/getAttentionList")
    Call<String> getAttentionList(@Query("token") String token);

    @POST("api/findDayEatById")
    Call<String> getAddedFoodCounts(@Query("token") String token, @Query("id") int id);

    /**
     * id is a String here, unlike the int ids of most delete calls.
     */
    @POST("api/delSleep")
    Call<String> deleteSleepRecord(@Query("token") String token, @Query("id") String id);

    @POST("api/getCircleTopic")
    Call<String> getCircleTopic(@Query("token") String token);
    /**
     * Sends both the token and a numeric userid.
     */
    @POST("api/perInformation")
    Call<String> getPersonalInfo(@Query("token") String token,@Query("userid")int userid);

    @POST("api/userGet")
    Call<String> getUserInfo(@Query("token") String token);

    /**
     * Shares api/getAllCircle with getUserMoments but leaves out uid.
     */
    @POST("api/getAllCircle")
    Call<String> getAllMoments(@Query("token") String token, @Query("pages") int pages);
    /**
     * 精选菜谱
     * @param token
     * @return
     */
    @POST("api/goodSelected")
    Call<String> getPickData(@Query("token") String token);
    /**
     * 根据id获取晒菜谱
     * @param token
     * @param sid
     * @return
     */
    @POST("api/shareFoodDetailGetById")
    Call<String> getMomentDetail(@Query("token") String token,@Query("sid") int sid);

    /**
     * 获取任务列表
     * @param token
     * @return
     */
    @POST("api/taskList")
    Call<String> getTaskList(@Query("token") String token);
    /**
     * 点赞晒菜谱
     * @param token
     * @param sid
     * @return
     */
    @POST("api/FoodUpVoted")
    Call<String> upvoteFood(@Query("token") String token,@Query("sid") int sid);
}
