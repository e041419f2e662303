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
    Call<String> getDrinkTime(@Query("token") String token);

    /**
     POST /api/walkRank
     */
    @POST("api/walkRank")
    Call<String> walkRank(@Query("token") String token,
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
    Call<String> setDrinkGoal(@Query("token") String token,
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
    Call<String> setBiteCount(@Query("token") String token,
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
    Call<String> setDayCup(@Query("token") String token,
                           @Query("day_cup") int day_cup);
    /**
     POST /api/planlist
     */
    @POST("api/planlist")
    Call<String> getPlanList(@Query("token") String token);
    /**
     POST /api/setDrink
     */
    @POST("api/setDrink")
    Call<String> setNightCup(@Query("token") String token,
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
    Call<String> editDrinkTime(@Query("token") String token,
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
    Call<String> deleteDrinkTime(@Query("token") String token,
                                 @Query("id") int id);
    /**
     POST /api/getAllSleep
     */
    @POST("api/getAllSleep")
    Call<String> getAllSleep(@Query("token") String token);
    /**
     POST /api/editDrinkNotice
     */
    @POST("api/editDrinkNotice")
    Call<String> editDrinkNotice(@Query("token") String token,
                                 @Query("type") int type);
    /**
     POST /api/is_sign
     */
    @POST("api/is_sign")
    Call<String> isSigned(@Query("token") String token);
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
    Call<String> userSign(@Query("token") String token);
    /**
     POST /api/dayPlan
     */
    @POST("api/dayPlan")
    Call<String> getDayPlan(@Query("token") String token,
                            @Query("plan_id") int plan_id);
    /**
     POST /api/sign_detail
     */
    @POST("api/sign_detail")
    Call<String> getSignDetail(@Query("token") String token);
    /**
     POST /api/shopMall
     */
    @POST("api/shopMall")
    Call<String> getShopMall(@Query("token") String token,
                             @Query("type_id") int type_id);
    /**
     POST /api/getAllAddress
     */
    @POST("api/getAllAddress")
    Call<String> getAllAddress(@Query("token") String token);
    /**
     POST /api/shopDetail
     */
    @POST("api/shopDetail")
    Call<String> getShopDetail(@Query("token") String token,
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
    Call<String> setDefaultAddress(@Query("token") String token,
                                   @Query("address_id") int address_id);
    /**
     POST /api/delShopAddress
     */
    @POST("api/delShopAddress")
    Call<String> deleteShopAddress(@Query("token") String token,
                                   @Query("address_id") int address_id);
    /**
     POST /api/delShopCart
     */
    @POST("api/delShopCart")
    Call<String> deleteShopCart(@Query("token") String token,
                                @Query("cart_id") int cart_id);
    @GET("uploads/update/update.txt")
    Call<String> getUpdateFile();

    @POST("api/getHomeImage")
    Call<String> getHomeImage(@Query("userid") int userid);

    @GET("api/FoodCommentGet/{sid}")
    Call<String> getFoodComments(@Path("sid") int sid, @Query("token") String token);

    @POST("api/dayEatIn")
    Call<String> addDailyEat(@Body AddFoodToDailyIntakesDomain model);

    @POST("api/dayBurn")
    Call<String> addDailyBurn(@Body AddSportToDailyIntakesDomain model);

    @POST("api/userUpdate")
    Call<String> updateUserInfo(@Body PersonalDataDomain patientFormReq);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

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
    Call<String> getStandardWeight(@Query("token") String token
            ,@Query("height") float height
            ,@Query("sex")int sex
    );
    @GET("api/GetCollectFood")
    Call<String> getCollectFood(@Query("token")String token,@Query("pages") int pages);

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
    Call<String> getOrderInfo(@Query("token") String token, @Query("type")int type,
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
    Call<String> updateDayBurn(@Query("token") String token,@Query("id") int id,
                               @Query("burnTime")int burnTime, @Query("burnDate")String burnDate,@Query("calorie") int calorie);

    /**
     * 兑换商品
     * @param token
     * @param goodid
     * @param phone_number
     * @return
     */
    @GET("api/exchange")
    Call<String> exchangeGood(@Query("token")String token,@Query("goodid")int goodid,@Query("phone_number")String phone_number);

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
    Call<String> updateDailyEat(@Query("token") String token, @Query("id") int id, @Query("etype") String etype, @Query("weight") int weight, @Query("eatDate") String eatDate, @Query("totalCalorie") int totalCalorie);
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
    Call<String> addBodyWeight(@Query("token") String token,@Query("date") String date
            ,@Query("bodyweight") double bodyweight
            );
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

    @GET("api/UpdatePwdByMsg/{phoneNumber}/{newPassword}/{verifyCode}")
    Call<String> resetPasswordByMsg(@Path("phoneNumber") String phoneNumber,
                                    @Path("newPassword") String newPassword,
                                    @Path("verifyCode") String verifyCode);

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

    @POST("api/addChiHuoCircle")
    Call<String> addCircleMessage(@Query("token") String token, @Query("content") String content, @Query("picLink") String picLink, @Query("pos") String pos);

    @GET("api/userRegNew/{phoneNumber}/{password}/{IMIE}/{verifyCode}")
    Call<String> registerByPhone(@Path("phoneNumber") String phoneNumber, @Path("password") String password, @Path("IMIE") String imei, @Path("verifyCode") String verifyCode, @Query("device") String device, @Query("device_type") String device_type);

    @POST("api/editShopAddress")
    Call<String> editShopAddress(@Query("token") String token, @Query("phone") String phone, @Query("username") String username, @Query("area") String area, @Query("address") String address, @Query("post_id") String post_id, @Query("address_id") int address_id);

    @POST("api/addSleep")
    Call<String> addSleep(@Query("token") String token, @Query("hour") String hour, @Query("minute") String minute, @Query("startDate") String startDate, @Query("startTime") String startTime, @Query("endDate") String endDate, @Query("endTime") String endTime, @Query("type") String type);

    @POST("api/confirmOrder")
    Call<String> confirmOrder(@Query("token") String token, @Query("shop_good")  String shop_good, @Query("pay_type") String pay_type, @Query("totalprice") String totalprice, @Query("user_word") String user_word, @Query("actually_Price") String actually_Price, @Query("pay_rice") String pay_rice, @Query("rice_num") String rice_num, @Query("address_id") String address_id,@Query("is_cart") int is_cart);
    @POST("api/finishOrder")
    Call<String> finishOrder(@Query("token") String token, @Query("order_num") String order_num, @Query("pay_type") String pay_type, @Query("totalPrice") String totalPrice, @Query("user_word") String user_word, @Query("actually_Price") String actually_Price, @Query("pay_rice") String pay_rice, @Query("rice_num") String rice_num, @Query("address_id") String address_id, @Query("shop_detail") String shop_detail);

    @Multipart
    @POST("api/addCircleImg")
    Call<String> uploadCircleImages(@Part("token") String token, @Part("content") String content,@Part("pos") String pos
            ,@PartMap Map<String, RequestBody> map
    );

    @Multipart
    @POST("api/appUploadAvatar")
    Call<String> uploadAvatar(@Part("token") String token
            ,@Part MultipartBody.Part file
    );

    @Multipart
    @POST("api/distingFoodNew")
    Call<String> recognizeFood(@Part MultipartBody.Part file, @Part("userid") String userid);

    @GET("api/getUpVoted/{sid}")
    Call<String> getUpVoted(@Path("sid") int sid,@Query("token") String token);

    @GET("api/getIllNess")
    Call<String> getIllness(@Query("token")String token);

    @POST("api/userUpdate")
    Call<String> updateHeight(@Query("token")String token,@Query("height") float height);
    @GET("api/getCollectBurn")
    Call<String> getCollectBurn(@Query("token") String token, @Query("pages")int pages);

    /**
     * 根据运动类型获取运动列表
     * @param token
     * @param TypeId
     * @param pages
     * @return
     */
    @GET("api/getBurnByType")
    Call<String> getBurnByType(@Query("token") String token,@Query("TypeId") int TypeId,@Query("pages") int pages);

    /**
     * 直接下单
     * @param token
     * @param type
     * @param shop_id
     * @param num
     * @return
     */
    @POST("api/getOrderInfo")
    Call<String> getOrderPreview(@Query("token") String token, @Query("type")int type,
                            @Query("shop_id")int shop_id,@Query("num") int num);

    @POST("api/getCircleMsg")
    Call<String> getCircleMessages(@Query("token") String token, @Query("pages") int pages, @Query("type") String type);
    @GET("api/loginByPwd/{phoneNumber}/{Password}")
    Call<String> loginByPassword(@Path("phoneNumber") String phoneNumber, @Path("Password") String password);
    @GET
    Call<String> getPagedUrl(@Url String urlPath,@Query("token")String token, @Query("pages") int pages);
    @GET
    Call<String> getTypedPagedUrl(@Url String urlPath,@Query("token")String token, @Query("pages") int pages, @Query("type_id") int type_id);


    /**
     * 获取指定时间段内摄入和消耗的统计信息
     * @param token
     * @param stateDate
     * @param endDate
     * @return
     */
    @GET("api/getCalorieMuchDayNew")
    Call<String> getCalorieRange(@Query("token")String token,@Query("stateDate") String stateDate,@Query("endDate") String endDate);

    @POST("api/addCustomBurn")
    Call<String> addCustomBurn(@Query("token") String token,@Query("burnname") String burnname,@Query("calorie") String calorie,@Query("burntime") String burntime);

    @GET("api/userLoginThird")
    Call<String> loginByThirdParty(@Query("unionId") String unionId, @Query("IMIE") String IMIE,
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
    Call<String> updateSleep(@Query("token") String token, @Query("id") String id,
                             @Query("hour") String hour,  @Query("minute") String minute,
                             @Query("startDate") String startDate,@Query("startTime") String startTime,
                             @Query("endDate") String endDate,@Query("endTime") String endTime);

    @Multipart
    @POST("api/uploadBackgroundimage")
    Call<String> uploadBackground(@Part("token")String token, @Part MultipartBody.Part file);

    @POST("api/FoodShareDel/{id}")
    Call<String> deleteFoodShare(@Path("id") int id,@Query("token") String token);

    @GET("api/userGetillness")
    Call<String> getUserIllness(@Query("token")String token);

    @POST("api/userUpdate")
    Call<String> updateWeight(@Query("token")String token,@Query("weight") float weight);

    @GET("api/GetcustomFood")
    Call<String> getCustomFoodList(@Query("token")String token,@Query("pages") int pages);

    @GET("api/collectedFood")
    Call<String> getCollectedFood(@Query("token")String token,@Query("fid") int fid,@Query("cType")int cType);

    @GET("api/getStepList")
    Call<String> getStepList(@Query("token")String token,@Query("mw")int mw,@Query("date")String date);

    @GET("api/Getpersonalcalories")
    Call<String> getPersonalCalories(@Query("token") String token,@Query("eatDate") String eatDate);

    @POST("api/getCircleByTopic")
    Call<String> getCircleByTopic(@Query("token") String token,@Query("topic") String topic,@Query("pages") int pages);

    @GET
    Call<String> getUserCircleList(@Url String urlPath, @Query("token") String token,@Query("pages")  int pages,@Query("uid") int uid);

    @GET("api/getDayBurnCalorie")
    Call<String> getDayBurnCalorie(@Query("token") String token,@Query("stateDate") String stateDate,@Query("endDate") String endDate);

    @POST("api/goodFoodIn2")
    @Multipart
    Call<String> uploadGoodFood(@Part("token") String token,
                                @Part("foodName") String foodName,
                                @Part("calory") String calory,
                                @Part("weight") String weight,
                                @Part("flag") String flag,
                                @Part("fileName") String fileName);

    @POST("api/FoodCommentDel/{id}")
    Call<String> deleteFoodComment(@Path("id") int id,@Query("token") String token);

    @GET("api/is_setplan")
    Call<String> isSetPlan(@Query("token")String token);

    @GET("api/GetMyFood")
    Call<String> getMyFoodList(@Query("token") String token,@Query("pages") int pages);

    @POST("api/getAllCircle")
    Call<String> getCircleListByUser(@Query("token") String token,@Query("pages") int pages,@Query("uid") int uid);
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

    @GET("api/getPersonalBaseCalorie")
    Call<String> getPersonalBaseCalorie(@Query("token") String token,@Query("Date") String Date);

    @POST("api/addDrink")
    Call<String> addDrink(@Query("token")String token, @Query("drinkDate") String drinkDate, @Query("water") int water);

    @GET("api/getWeightByPeriod")
    Call<String> getWeightByPeriod(@Query("token") String token,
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
    Call<String> addShopAddress(@Query("token") String token, @Query("phone") String phone,
                                @Query("username")String username,@Query("area") String area,
                                @Query("address")String address,@Query("post_id") String post_id
                                );

    @GET("api/GetMyplanDetail")
    Call<String> getMyPlanDetail(@Query("token") String token);

    @GET("api/getCustomBurn")
    Call<String> getCustomBurnList(@Query("token") String token,@Query("pages") int pages);

    @POST("api/shopMall")
    Call<String> getShopMallByType(@Query("token") String token,@Query("type_id") int type_id,@Query("pages") int pages);

    @GET("api/searchBurn")
    Call<String> searchBurn(@Query("token") String token,@Query("burnname") String burnname);

    @POST("api/getSleepByPeriod")
    Call<String> getSleepByPeriod(@Query("token") String token,@Query("date") String date,@Query("mw") int mw);

    @POST("api/deleteDayEat")
    Call<String> deleteDayEat(@Query("id") String id,@Query("token") String token,
                              @Query("eatDate") String eatDate);

    @GET("api/GetAddFoodNav")
    Call<String> getAddFoodNav(@Query("token") String token);

    @GET("api/delDayBurn")
    Call<String> deleteDayBurn(@Query("token") String token,@Query("id") int id);

    @POST("api/addShopCart")
    Call<String> addShopCartQuick(@Query("token") String token,@Query("num")int num,@Query("shop_id")int shop_id);

    @GET("api/getWeightByDate")
    Call<String> getWeightByDate(@Query("token") String token, @Query("date") String date);

    @POST("api/addDrinkTime")
    Call<String> addDrinkTime(@Query("token") String token, @Query("time") String time, @Query("content") String content);

    @GET("api/getHotSearch")
    Call<String> getHotSearch(@Query("token") String token);

    @GET("api/delCustomBurn")
    Call<String> deleteCustomBurn(@Query("token") String token,@Query("id") int id);

    @POST("api/editShopCart")
    Call<String> editShopCart(@Query("token") String token, @Query("num")int num, @Query("cart_id")int cart_id);

    @GET("api/saveStep")
    Call<String> saveStep(@Query("token") String token, @Query("steplist") String steplist);

    @GET("api/getMyHisSearch")
    Call<String> getMySearchHistory(@Query("token") String token);

    @GET("api/delCustomFood")
    Call<String> deleteCustomFood(@Query("token") String token,@Query("id") int id);

    @GET("api/getNickById")
    Call<String> getNickById(@Query("token") String token, @Query("id") String id);

    @GET("api/getmysearch")
    Call<String> getMySearch(@Query("token") String token);

    @GET("api/GetFoodUnitByid")
    Call<String> getFoodUnitById(@Query("token")String token,@Query("foodid") int foodid);

    @FormUrlEncoded
    @POST("api/UpdatePwd/{newPassword}/")
    Call<String> updatePassword(@Path("newPassword") String newPassword,@Field("token") String token);

    @GET("api/getBHotSearch")
    Call<String> getBHotSearch(@Query("token") String token);

    @GET("api/GetcustomFoodByid")
    Call<String> getCustomFoodById(@Query("token") String token,@Query("id") int id);

    @POST("api/updateIllNess")
    Call<String> updateIllness(@Query("token") String token,@Query("illNess") String illNess);

    @GET("api/getBMyHisSearch")
    Call<String> getBMySearchHistory(@Query("token") String token);

    @GET("api/getBurnDetailByid")
    Call<String> getBurnDetailById(@Query("token") String token, @Query("burnid") int id);

    @POST("api/searchFood")
    Call<String> searchFood(@Query("token") String token, @Query("foodname") String foodname);

    @GET("api/getSportSearch")
    Call<String> getSportSearch(@Query("token") String token);

    @GET("api/getCustomBurnByid")
    Call<String> getCustomBurnById(@Query("token") String token,@Query("id") int id);

    @POST("api/userUpdate")
    Call<String> updateSex(@Query("token") String token,@Query("sex") String sex);

    @GET("api/getInfor")
    Call<String> getInfo(@Query("token") String token);

    @GET("api/getDayBurnDetailById")
    Call<String> getDayBurnDetailById(@Query("token") String token,@Query("id") int id);

    @POST("api/userUpdate")
    Call<String> updateNickName(@Query("token") String token,@Query("nickName") String nickName);

    @GET("api/stepFromDate")
    Call<String> getStepFromDate(@Query("token") String token);

    @GET("api/setInfor")
    Call<String> setSaveDay(@Query("token") String token,@Query("saveday") int saveday);

    @POST("api/userUpdate")
    Call<String> updateAvatar(@Query("token") String token,@Query("avatar") String avatar);

    @GET("api/getNewWeight")
    Call<String> getNewWeight(@Query("token") String token);

    @GET("api/setInfor")
    Call<String> setShowNum(@Query("token") String token,@Query("showNum") int showNum);

    @POST("api/userUpdate")
    Call<String> updateBirthDate(@Query("token") String token,@Query("birthDate") String birthDate);

    @GET("api/getAllgoods")
    Call<String> getAllGoods(@Query("token") String token);

    @GET("api/setInfor")
    Call<String> setTargetSteps(@Query("token") String token,@Query("targetSteps") int targetSteps);

    @POST("api/userUpdate")
    Call<String> updateProvince(@Query("token") String token,@Query("province") String province);

    @GET("api/exchangelist")
    Call<String> getExchangeList(@Query("token") String token);

    @GET("api/delGoodFood")
    Call<String> deleteGoodFood(@Query("token") String token,@Query("gid") int gid);

    @POST("api/userUpdate")
    Call<String> updateCity(@Query("token") String token,@Query("city") String city);

    @GET("api/getTargetWeight")
    Call<String> getTargetWeight(@Query("token") String token);

    @GET("api/addAttention")
    Call<String> addAttention(@Query("token") String token,@Query("yid") int yid);

    @POST("api/userUpdate")
    Call<String> updateSignText(@Query("token") String token,@Query("signText") String signText);

    @GET("api/is_Register")
    Call<String> isRegistered(@Query("phoneNum")String phoneNum);

    @GET("api/cancelAttention")
    Call<String> cancelAttention(@Query("token") String token,@Query("yid") int yid);

    @POST("api/setReadMsg")
    Call<String> setReadMsg(@Query("token") String token,@Query("id") String id);

    @GET("api/topicList")
    Call<String> getTopicList(@Query("token") String token);

    @POST("api/findGoodFood")
    Call<String> findGoodFood(@Query("token") String token,@Query("pages") int pages);

    @POST("api/drinkWater")
    Call<String> drinkWater(@Query("token") String token,@Query("drinkDate") String drinkDate);

    @GET("api/goodArticle")
    Call<String> getGoodArticle(@Query("token") String token);

    @POST("api/foodDetail")
    Call<String> getFoodDetail(@Query("token") String token, @Query("fid") int fid);

    @POST("api/delDrink")
    Call<String> deleteDrink(@Query("token") String token, @Query("drinkDate") String drinkDate);

    @POST("api/getAttentionList")
    Call<String> getAttentionList(@Query("token") String token);

    @POST("api/findDayEatById")
    Call<String> findDayEatById(@Query("token") String token, @Query("id") int id);

    @POST("api/delSleep")
    Call<String> deleteSleep(@Query("token") String token, @Query("id") String id);

    @POST("api/getCircleTopic")
    Call<String> getCircleTopic(@Query("token") String token);
    @POST("api/perInformation")
    Call<String> getPersonalInfo(@Query("token") String token,@Query("userid")int userid);

    @POST("api/userGet")
    Call<String> getUserInfo(@Query("token") String token);

    @POST("api/getAllCircle")
    Call<String> getAllCirclePaged(@Query("token") String token, @Query("pages") int pages);
    /**
     * 精选菜谱
     * @param token
     * @return
     */
    @POST("api/goodSelected")
    Call<String> getGoodSelected(@Query("token") String token);
    /**
     * 根据id获取晒菜谱
     * @param token
     * @param sid
     * @return
     */
    @POST("api/shareFoodDetailGetById")
    Call<String> getShareFoodDetail(@Query("token") String token,@Query("sid") int sid);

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
