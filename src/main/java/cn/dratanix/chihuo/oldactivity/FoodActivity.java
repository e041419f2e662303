/*
 * Lets the user pick or photograph a dish image, shows an upright, downscaled preview, writes a
 * compressed JPEG copy and uploads it for recognition. It then lists the returned candidate dishes
 * with checkboxes, calories and nutrition so that one can be saved to the server. Control runs
 * from onCreate through handleEntryType to the gallery picker or the camera path, then back into
 * onActivityResult, which prepares the image and calls uploadPhoto; its handleAnalysis callback
 * fills foods, checkedStates and foodCount and installs a FoodAdapter. Row clicks in FoodAdapter
 * keep at most one position checked in checkedStates and refresh the detail views, and
 * SaveClickListener reads that state to choose between a custom-food upload and uploadFoodInfo.
 * photoName links the file-writing step to the upload, and the static retryCount carries the retry
 * allowance from one analysis callback to the next.
 */
package cn.dratanix.chihuo.oldactivity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.oldactivity.config.HostConfig;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.PhotoUtils;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.ToastUtils;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.UserUtil;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.iflytek.cloud.ui.RecognizerDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FoodActivity extends ToolbarActivity{
	private final String TAG = "FoodActivity";
	private Button emptyButton, galleryButton, saveButton,shareToWxButton,actionButton,spareButton;
	private ImageView photoView;
    private ListView resultListView;
	private Toast toast;
    private LinearLayout portionLayout;
	/**
	 * Filled with three portion labels in onCreate and shown by portionSpinner; SaveClickListener
	 * sends the selected label as the portion argument of uploadFoodInfo.
	 */
	private List<String> portionNames = new ArrayList<String>();
    private Dialog progressDialog;
    private LinearLayout resultNameLayout;

    private TextView foodNameView,calorieView,dishNameView,calorieInputView,picUrlView;
    /**
     * Number of dishes parsed from the last analysis response, before any extra row is appended;
     * when the extra row exists, its list position equals this value.
     */
    private int foodCount;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * the gallery, camera and add-food results apart.
     */
    private final int pickRequest = 2,cameraRequest =1,addFoodRequest = 3;
    private Spinner portionSpinner;
    private ArrayAdapter<String> portionAdapter;
	/**
	 * One name per activity instance; the same name is used both to write the compressed JPEG
	 * under the chihuo directory and to read it back in uploadPhoto.
	 */
	private String photoName;
	private int initialState = 0;
    private CheckBox newFoodCheckBox;
    /**
     * Maps each list position, from 0 to foods.size() - 1, to whether that row's checkbox is
     * checked; handleAnalysis fills every key, so lookups by position never miss after results are
     * shown.
     */
    private Map<Integer,Boolean> checkedStates;
    private List<FoodItem2> foods;
    FoodAdapter foodAdapter;
    private ListView natureListView;
    private NutritionAdapter nutritionAdapter;

    private ImageView voiceView;
    private EditText dishNameEdit;
    private RecognizerDialog voiceDialog;
    /**
     * Threshold on foodCount: at 10 or fewer results an extra "new dish" row is appended and
     * newFoodCheckBox is hidden; above 10 the checkbox is shown instead of the extra row.
     */
    final int listLimit = 10;
    /**
     * Holds the rotated preview bitmap shown in photoView; it is recycled in onDestroy.
     */
    private Bitmap bitmap;

	/**
	 * Static, so a single Volley queue is created on the first onCreate and reused by later
	 * instances of this activity.
	 */
	static RequestQueue requestQueue;

    /**
     * Read from the launching intent's "type" extra, with 99 when absent; it is kept so that the
     * retry dialog's negative button can rerun the same entry path.
     */
    int entryType = -1;



	@Override
	protected int getLayoutId() {
		return R.layout.old_activity_food;
	}


	@Override
	public boolean hasToolbar() {
		return true;
	}
    @Override
    protected void onDestroy() {
        // Recycling frees the preview's pixel memory before the activity is torn down; the field
        // is cleared so no later code touches a recycled bitmap.
        if(bitmap!=null){
            bitmap.recycle();
            bitmap=null;
        }
        super.onDestroy();
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setToolbarTitle("菜品识别");

		picUrlView = (TextView) findViewById(R.id.tv_sure_food_picurl);
        resultListView = (ListView) findViewById(R.id.lv_fenxiResult);
		emptyButton = (Button)findViewById(R.id.button1);
		galleryButton = (Button)findViewById(R.id.button2);
        shareToWxButton = (Button)findViewById(R.id.btn_share_to_wx);
		saveButton = (Button)findViewById(R.id.btn_fenxi_save);
        foodNameView = (TextView)findViewById(R.id.tv_sure_food_name);
        natureListView = (ListView)findViewById(R.id.lv_nature);
        dishNameView = (TextView)findViewById(R.id.tv_caiming);
        calorieInputView = (TextView)findViewById(R.id.tv_calorie);
        dishNameEdit = (EditText)findViewById(R.id.et_caiming);

        portionSpinner = (Spinner)findViewById(R.id.sp_fenliang);
        resultNameLayout = (LinearLayout)findViewById(R.id.ll_Result_caiming);
        portionLayout = (LinearLayout)findViewById(R.id.ll_fenliang);

        newFoodCheckBox = (CheckBox)findViewById(R.id.cb_isNewFood);
        // Checking the box clears every row's check and redraws the list before opening the
        // add-food screen, so the custom entry replaces any row selection; unchecking it only
        // hides the save button.
        newFoodCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    for (int i = 0; i < foods.size(); i++) {
                        checkedStates.put(i, false);
                    }
                    foodAdapter.notifyDataSetChanged();

                    Intent intent = new Intent();
                    intent.setClass(FoodActivity.this, activity_add_self_food.class);
                    // The extra "type" value 2 is passed to the add-food screen, whose result
                    // returns through onActivityResult under addFoodRequest.
                    intent.putExtra("type", 2);
                    startActivityForResult(intent, addFoodRequest);
                } else {
                    saveButton.setVisibility(View.GONE);
                }
            }
        });

        voiceView = (ImageView)findViewById(R.id.iv_yysb);
        calorieView = (TextView)findViewById(R.id.tv_sure_food_caloly);

		// Builds the shared request queue only once, using the application context so the static
		// field does not hold a reference to this activity.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}

		portionNames.add("大份");
		portionNames.add("中份");
		portionNames.add("小份");

		portionAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, portionNames);
		portionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		portionSpinner.setAdapter(portionAdapter);

		// For example, a random UUID of 36 characters becomes 32 hex characters plus ".jpg" once
		// the hyphens are replaced below, giving a name without separators.
		photoName = UUID.randomUUID().toString() + ".jpg";
		photoName = StringUtils.replace(photoName, "-", "");
		checkedStates = new HashMap<Integer,Boolean>();
		photoView = (ImageView) findViewById(R.id.imageView);

		emptyButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		galleryButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// Opens any image picker; the chosen image comes back in onActivityResult
					// under pickRequest, and a failure to launch is shown as a toast holding the
					// exception text.
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					startActivityForResult(intent, pickRequest);
					
				}catch (Exception e){

                    Toast.makeText(FoodActivity.this, e.toString(), Toast.LENGTH_SHORT).show();

				}
			}
		});
		
		saveButton.setOnClickListener(new SaveClickListener());

        Intent intent = getIntent();
        // The launching screen selects the entry path: 1 goes to the camera branch and 2 to the
        // gallery branch, while the default of 99 matches no case and only shows the empty screen.
        entryType = intent.getIntExtra("type",99);
        handleEntryType(entryType);




        voiceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // On API 23 and above, audio recording needs a runtime grant; request code 333
                // routes the user's answer to onRequestPermissionsResult, which starts recognition
                // only if it is granted.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (android.support.v4.content.ContextCompat.checkSelfPermission(FoodActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(FoodActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 333);
                    } else {
                        startVoiceRecognition();
                    }

                }else{

                    startVoiceRecognition();
                }
            }


        });


	}

	private void startVoiceRecognition() {
    }

    private void showToast(String text){
        toast.setText(text);
        toast.show();
    }

    /**
     * Shared by onCreate and the retry dialog, so choosing to re-photograph repeats the entry path
     * the activity was opened with; any type other than 1 or 2 does nothing.
     */
    private void handleEntryType(int type) {
        switch (type){
            case 1:{
                try {
                // Before API 23, permissions are granted at install time, so the camera opens
                // directly; otherwise request code 222 is used and the answer arrives in
                // onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= 23) {


                    // 检查该权限是否已经获取
                    if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // 如果没有授予该权限，就去提示用户请求
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 222);
                    } else {
                        openCamera();
                    }
                } else {
                    openCamera();

                }
            }catch (Exception e){

                    Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();

            }
                break;
            }
            case 2:{
                try {
                    // Same gallery launch as the gallery button, so both routes share the
                    // pickRequest handling in onActivityResult.
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, pickRequest);

                }catch (Exception e){

                    Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();

                }
                break;
            }
            default:{
                break;
            }
        }
    }

    /**
     * Sends the chosen dish's name, calorie text, portion label, type and picture URL to the
     * server through the host API, showing a loading dialog until the call completes or fails.
     */
    private void uploadFoodInfo(String userId, String foodName, String calorie, String portion, String type, String picUrl) {

        File file = new File(Environment.getExternalStorageDirectory(), photoName);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("picture", file.getName(), requestBody);

        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "hello, this is description upload Image File.");

        progressDialog = App.createLoadingDialog(this);
        progressDialog.show();

        // The request runs on the IO scheduler and its callbacks are delivered on the main thread,
        // so handleUpload can show toasts and finish the activity directly.
        HostConfig.getApi().uploadFood(userId, foodName, calorie, portion, type, picUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onNext(Object o) {
                        handleUpload((UploadResponse) o);
                    }

                    @Override
                    public void onCompleted() {
                        // Both onCompleted and onError dismiss the loading dialog, so it closes
                        // whichever way the stream ends.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        ToastUtils.showToast("上传图片或分析过程出现错误"+e.toString());
                    }

                    public void handleUpload(UploadResponse response) {

                        Log.i("code", response.code);
                        Log.i("status_code", response.statusCode);
                        Log.i("msg", response.msg);
                        // On this status code the upload counts as done: a toast is shown and the
                        // activity closes; any other code except 400001 goes to requireLogin, and
                        // 400001 is only logged.
                        if (response.statusCode.equals("01300")) {
                            ToastUtils.showToast("上传图片成功");
                            FoodActivity.this.finish();
                        } else {
                            if (!response.statusCode.equals("400001")) {
                                requireLogin();
                            }
                        }

                    }
                });
    }

	private void requireLogin() {
	}

	/**
	 * Uploads the compressed JPEG from the chihuo directory as the multipart field "picture",
	 * together with the stored user id, and passes the result to handleAnalysis on the main
	 * thread.
	 */
	private void uploadPhoto()
	{
		// This path must match the one onActivityResult writes to, <external
		// storage>/chihuo/<photoName>, or the upload sends a missing file.
		File file = new File(Environment.getExternalStorageDirectory()+"/chihuo", photoName);
		RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
		MultipartBody.Part body = MultipartBody.Part.createFormData("picture", file.getName(), requestBody);
		RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "hello, this is description upload Image File.");

        progressDialog = App.createLoadingDialog(this);
        progressDialog.show();

		// The user id comes from preferences as an int with a default of 0, then becomes a string,
		// so a missing id is sent as "0".
		String userId = "" + SpUtils.getInt("userID", 0);
        LogUtil.log(TAG, userId);

		HostConfig.getApi().uploadImage(body, userId).subscribeOn(Schedulers.io()).
				observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
			@Override public void onNext(Object o) {
				handleAnalysis((AnalysisResponse)o);
			}

			@Override public void onCompleted() {
                progressDialog.dismiss();
            }

			@Override public void onError(Throwable e) {
                progressDialog.dismiss();
                ToastUtils.showToast("上传图片或分析过程出现错误,请重新识别！");
                // Any transport or server error closes the screen after the toast, so the user has
                // to start recognition again.
                FoodActivity.this.finish();
			}

            public void handleAnalysis(AnalysisResponse response){

                // Only this status code leads to the results list; any other code shows an error
                // toast and closes the activity.
                if (response.statusCode.equals("02600")) {
                    try {

                        String content = response.message;
                        // When flag is "0" and no retry has been used yet, retryCount goes from 0
                        // to 1 and the retry dialog is shown; if flag is "0" again, retryCount is
                        // already 1, so the results are displayed anyway.
                        if (response.flag.equals("0")) {
                            if(retryCount < 1) {
                                retryCount++;
                                showRetryDialog("好像不是菜哦，请重新尝试一次吧！");
                            } else {

                                    picUrlView.setText(response.picUrl);
                                    // foodsJson is parsed as an array of dish objects, each read
                                    // for foodName, calorie, id and foodNutrition.
                                    JSONArray jsonArray = new JSONArray(response.foodsJson);
                                    foods = new ArrayList<FoodItem2>();
                                    FoodItem2 item;
                                    for (int index = 0; index < jsonArray.length(); index++) {
                                        JSONObject joUnit = jsonArray.getJSONObject(index);
                                        String nutritionJson = joUnit.getString("foodNutrition");
                                        // An empty foodNutrition string gives an item with a null
                                        // nutrition list; otherwise the text is taken to be a JSON
                                        // array and is wrapped as the value of a "data" key, for
                                        // example "[{...}]" becoming "{data:[{...}]}", so
                                        // JSONObject can parse it and getJSONArray can return it.
                                        if (!nutritionJson.equals("")) {
                                            nutritionJson = "{data:" + nutritionJson + "}";
                                            JSONObject jsonObject = new JSONObject(nutritionJson);
                                            JSONArray jsonArrayNutr = jsonObject.getJSONArray("data");

                                            ArrayList<Map<String, String>> nutritionList = new ArrayList<Map<String, String>>();

                                            for (int k = 0; k < jsonArrayNutr.length(); k++) {

                                                Map<String, String> map = new HashMap<String, String>();
                                                JSONObject se = jsonArrayNutr.getJSONObject(k);

                                                // Each nutrition entry becomes a map with the keys
                                                // "Nutrition" and "NutritionValue", which is the
                                                // shape NutritionAdapter receives.
                                                map.put("Nutrition", se.getString("Nutrition"));
                                                map.put("NutritionValue", se.getString("NutritionValue"));
                                                nutritionList.add(map);

                                            }
                                            item = new FoodItem2(joUnit.getString("foodName"), "", joUnit.getString("calorie"),
                                                    joUnit.getInt("id"), nutritionList);
                                        }else{
                                            item = new FoodItem2(joUnit.getString("foodName"), "", joUnit.getString("calorie"),
                                                    joUnit.getInt("id"),null);
                                        }
                                        foods.add(item);
                                    }


                                    // foodCount is taken before any extra row is appended, so it
                                    // also equals the index that the extra row receives.
                                    foodCount = jsonArray.length();

                                    // The first dish fills the detail views; an empty array makes
                                    // foods.get(0) throw, and the catch below then closes the
                                    // activity.
                                    foodNameView.setText(foods.get(0).getName());
                                    calorieView.setText(foods.get(0).getCalorie());
                                    nutritionAdapter = new NutritionAdapter(FoodActivity.this, foods.get(0).getNutritionList());
                                    natureListView.setAdapter(nutritionAdapter);

                                    ViewGroup.LayoutParams params = resultListView.getLayoutParams();


                                    // With 10 or fewer dishes, an extra row with id -99 is added
                                    // at index foodCount to invite naming a new dish; for example,
                                    // with 3 results it sits at position 3, which is the index the
                                    // adapter and SaveClickListener compare against foodCount. The
                                    // list height is set to WRAP_CONTENT in both cases.
                                    if (foodCount <= listLimit) {
                                        item = new FoodItem2("新菜品？能告诉我这是什么菜吗？", "", "", -99, null);
                                        foods.add(item);
                                        newFoodCheckBox.setVisibility(View.GONE);
                                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    } else {
                                        newFoodCheckBox.setVisibility(View.VISIBLE);
                                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    }

                                    // Position 0 starts checked to match the detail views filled
                                    // above, and every other row, including the extra row, starts
                                    // unchecked.
                                    for (int i = 0; i < foods.size(); i++) {
                                        if (i == 0) {
                                            checkedStates.put(i, true);
                                        } else {
                                            checkedStates.put(i, false);
                                        }
                                    }

                                    // Clearing selectedFoods drops choices left over from an
                                    // earlier analysis.
                                    if (selectedFoods.size() > 0) {
                                        selectedFoods.clear();
                                    }
                                    // A new adapter is built over the new foods list, because
                                    // FoodAdapter keeps its own reference to the list it was
                                    // given.
                                    foodAdapter = new FoodAdapter(FoodActivity.this, foods);
                                    resultListView.setAdapter(foodAdapter);
                                    saveButton.setVisibility(View.VISIBLE);
                                    // Showing results resets the shared retry counter, so the next
                                    // photo gets its own retry.
                                    retryCount = 0;

                            }
                        } else {
                            // Same parsing and list setup as the retry-exhausted branch above,
                            // except that the list height is left unchanged.
                            picUrlView.setText(response.picUrl);
                            JSONArray jsonArray = new JSONArray(response.foodsJson);
                            foods = new ArrayList<FoodItem2>();
                            FoodItem2 item ;
                            for (int index = 0; index < jsonArray.length(); index++) {
                                JSONObject joUnit = jsonArray.getJSONObject(index);
                                String nutritionJson = joUnit.getString("foodNutrition");
                                if (!nutritionJson.equals("")) {
                                    nutritionJson = "{data:" + nutritionJson + "}";
                                    JSONObject jsonObject = new JSONObject(nutritionJson);
                                    JSONArray jsonArrayNutr = jsonObject.getJSONArray("data");

                                    ArrayList<Map<String, String>> nutritionList = new ArrayList<Map<String, String>>();

                                    for (int k = 0; k < jsonArrayNutr.length(); k++) {

                                        Map<String, String> map = new HashMap<String, String>();
                                        JSONObject se = jsonArrayNutr.getJSONObject(k);

                                        map.put("Nutrition", se.getString("Nutrition"));
                                        map.put("NutritionValue", se.getString("NutritionValue"));
                                        nutritionList.add(map);

                                    }
                                    item = new FoodItem2(joUnit.getString("foodName"), "", joUnit.getString("calorie"),
                                            joUnit.getInt("id"), nutritionList);
                                }else{
                                    item = new FoodItem2(joUnit.getString("foodName"), "", joUnit.getString("calorie"),
                                            joUnit.getInt("id"),null);
                                }
                                foods.add(item);
                            }


                            foodCount = jsonArray.length();

                            foodNameView.setText(foods.get(0).getName());
                            calorieView.setText(foods.get(0).getCalorie());
                            nutritionAdapter = new NutritionAdapter(FoodActivity.this,foods.get(0).getNutritionList());
                            natureListView.setAdapter(nutritionAdapter);

                            ViewGroup.LayoutParams params = resultListView.getLayoutParams();


                            if(foodCount <= listLimit ) {
                                item = new FoodItem2("新菜品？能告诉我这是什么菜吗？", "", "" , -99 , null);
                                foods.add(item);
                                newFoodCheckBox.setVisibility(View.GONE);
                            } else {
                                newFoodCheckBox.setVisibility(View.VISIBLE);
                            }

                            for(int i = 0;i < foods.size();i++) {
                                if (i == 0) {
                                    checkedStates.put(i, true);
                                } else {
                                    checkedStates.put(i, false);
                                }
                            }

                            if(selectedFoods.size() >0){
                                selectedFoods.clear();
                            }
                            foodAdapter = new FoodAdapter(FoodActivity.this, foods);
                            resultListView.setAdapter(foodAdapter);
                            saveButton.setVisibility(View.VISIBLE);
                            retryCount = 0;
                        }


                    }catch (Exception e){

                        // A JSON parsing failure, or any other exception while building the list,
                        // ends the screen the same way a failed upload does.
                        ToastUtils.showToast("上传图片或分析过程出现错误,请重新识别！");
                        FoodActivity.this.finish();


                    }




                } else {
                    ToastUtils.showToast("上传图片或分析过程出现错误,请重新识别！");
                    FoodActivity.this.finish();
                }


            }
            });

	}
	

    private void openCamera() {
    }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		// Request code 222 comes from the camera check in handleEntryType and 333 from the voice
		// button; both read only the first grant result, since a single permission was requested
		// each time.
		switch (requestCode) {
			case 222:
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					openCamera();
				} else {
					Toast.makeText(this, "很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。", Toast.LENGTH_SHORT).show();
					// After a denied camera grant, the dialog offers the permission settings
					// screen or leaving the activity.
					showPermissionDialog("相机权限被禁用了，请打开以识别菜品！");
				}
				// This return skips the super call at the end, which the voice case still reaches
				// through its break.
				return;
            case 333:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startVoiceRecognition();
                } else {
                    Toast.makeText(this, "很遗憾你把语音权限禁用了。", Toast.LENGTH_SHORT).show();

                }
                break;
			default:
				break;
		}

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {


		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker, camera or add-food screen lands here with another result code and
		// closes the activity.
		if (resultCode == RESULT_OK) {
			if(requestCode == pickRequest) {
                if (data != null) {

                    //得到图片的全路径

                    try {
                        // The picked URI is resolved to a file path through the media DATA column;
                        // if the resolver returns no cursor, the URI's own path is used instead.
                        Uri uri = data.getData();
                        String imagePath;
                        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                        if (cursor != null) {
                            try {
                                cursor.moveToFirst();
                                imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                            } finally {
                                cursor.close();
                            }
                        } else {
                            imagePath = uri.getPath();
                        }


                        // The first decode reads only the image dimensions into options without
                        // allocating pixels, so the sample size can be chosen before the real
                        // decode.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        bitmap = BitmapFactory.decodeFile(imagePath, options);
                        // Scales the image so that its longer side is about 1024 pixels or less;
                        // for example, a 4000x3000 image gives ceil(max(3.91, 2.93)) = 4 and
                        // decodes to 1000x750, while images at or below 1024 keep a factor of 1.
                        options.inSampleSize = Math.max(1, (int) Math.ceil(Math.max(
                                (double) options.outWidth / 1024f,
                                (double) options.outHeight / 1024f)));
                        options.inJustDecodeBounds = false;
                        bitmap = BitmapFactory.decodeFile(imagePath, options);

                        Matrix m = new Matrix();
                        // This rotates by the degree PhotoUtils reads for the file, so the preview
                        // shows the photo upright.
                        m.postRotate(PhotoUtils.readPictureDegree(imagePath));

                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // Creates a rotated copy from the downscaled bitmap using the matrix, with
                        // filtering enabled, and uses it as the preview.
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
                        photoView.setImageBitmap(bitmap);

                        // A separate decode produces the upload copy, with a sample size chosen by
                        // PhotoUtils from the original bounds and an 800 by 600 target, so it is
                        // independent of the preview's scaling.
                        Bitmap bitmapCompressed;
                        options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        bitmapCompressed = BitmapFactory.decodeFile(imagePath, options);
                        options.inSampleSize = PhotoUtils
                                .calculateInSampleSize(options, 800, 600);
                        options.inJustDecodeBounds = false;
                        bitmapCompressed = BitmapFactory.decodeFile(imagePath, options);

                        // The chihuo directory must exist before the output stream opens; mkdirs
                        // creates it together with any missing parents.
                        new File(Environment.getExternalStorageDirectory(), "chihuo").mkdirs();
                        // Opened with append set to false, so any earlier file with this name is
                        // overwritten; the JPEG is written at quality 60, and the stream is closed
                        // in finally even if compression throws.
                        FileOutputStream fos = new FileOutputStream(Environment.getExternalStorageDirectory() + "/chihuo" + File.separator + photoName, false);
                        try {
                            bitmapCompressed.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                        } finally {
                            fos.close();
                        }
                        // The upload starts only after the file is fully written and closed.
                        uploadPhoto();


                    } catch (Exception e) {
                        Log.e("Image Compress Error", String.valueOf(e));
                        ToastUtils.showToast("分析图片出现错误请重试");
                        this.finish();

                    }
                }
            }else if(requestCode == cameraRequest){
                try {
                    Bitmap bitmapCompressed;
                    // The camera result is read from the same chihuo/<photoName> path that the
                    // upload copy is written to later in this branch.
                    File cameraPathFile = new File(Environment.getExternalStorageDirectory() + "/chihuo", photoName);
                    // Asks the media scanner to index the chihuo directory so the saved photo
                    // becomes visible to gallery apps.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/chihuo");
                    intent.setData(uri);
                    sendBroadcast(intent);

                    String imagePath = cameraPathFile.getAbsolutePath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    bitmap = BitmapFactory.decodeFile(imagePath, options);
                    // Same sizing rule as the gallery branch: the longer side is brought to about
                    // 1024 pixels or less before rotating for the preview.
                    options.inSampleSize = Math.max(1, (int) Math.ceil(Math.max(
                            (double) options.outWidth / 1024f,
                            (double) options.outHeight / 1024f)));
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeFile(imagePath, options);


                    Matrix m = new Matrix();
                    m.postRotate(PhotoUtils.readPictureDegree(cameraPathFile.getPath()));

                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
                    photoView.setImageBitmap(bitmap);
                    options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    bitmapCompressed = BitmapFactory.decodeFile(imagePath, options);
                    options.inSampleSize = PhotoUtils
                            .calculateInSampleSize(options, 800, 600);
                    options.inJustDecodeBounds = false;
                    bitmapCompressed = BitmapFactory.decodeFile(imagePath, options);

                    // This overwrites the original camera file with the 60-quality compressed
                    // copy; both decodes above have already finished reading it.
                    FileOutputStream fos = new FileOutputStream(Environment.getExternalStorageDirectory() + "/chihuo" + File.separator + photoName, false);
                    try {
                        bitmapCompressed.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                    } finally {
                        fos.close();
                    }
                    uploadPhoto();

                }catch (Exception e) {
                    Log.e("Image Compress Error", e.getMessage());
                    ToastUtils.showToast("分析图片出现错误请重试");
                    this.finish();

                }
            } else if(requestCode == addFoodRequest) {
                // The add-food screen returns a "list" extra in which index 0 is the nutrition
                // list, index 1 the dish name and index 2 the calorie text; that order is what the
                // casts below depend on.
                resultNameLayout.setVisibility(View.GONE);
                Bundle bundle = data.getExtras();
                ArrayList list = bundle.getParcelableArrayList("list");
                ArrayList<Map<String, String>> nutritionList = (ArrayList<Map<String, String>>) list.get(0);
                String foodName = (String)list.get(1);
                String calorie = (String)list.get(2);

                // The returned name and calories go into the views that SaveClickListener reads
                // for the custom-food upload.
                calorieInputView.setText(calorie);
                dishNameView.setText(foodName);
                foodNameView.setText(foodName);

                nutritionAdapter = new NutritionAdapter(FoodActivity.this,nutritionList);
                natureListView.setAdapter(nutritionAdapter);
                // An empty returned name leaves nothing to save, so the checkbox and every row are
                // unchecked and the save button is hidden.
                if(foodName.equals("")) {
                    newFoodCheckBox.setChecked(false);
                    for (int i = 0; i < foods.size(); i++) {
                        checkedStates.put(i, false);
                    }
                    foodAdapter.notifyDataSetChanged();
                    saveButton.setVisibility(View.GONE);
                }
            }
		} else{
            finish();
        }
	}

	/**
	 * Writes the given bitmap as a quality-100 JPEG named by the current time in milliseconds into
	 * the chihuo directory, registers it with the MediaStore, and asks the media scanner to index
	 * the directory; write and insert failures are only printed.
	 */
	public static void saveBitmap(Context context, Bitmap bitmap, String bitName){

		File fileRoot = new File(Environment.getExternalStorageDirectory(), "chihuo");

		if(!fileRoot.exists()){

			fileRoot.mkdir();

		}

		String fileName = System.currentTimeMillis()+".jpg";

		File file = new File(fileRoot, fileName);

		try {

			FileOutputStream outStream = new FileOutputStream(file);

			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

			outStream.flush();

			outStream.close();

		} catch (FileNotFoundException e) {

			e.printStackTrace();

		} catch (IOException e) {

			e.printStackTrace();

		}

		try {

			MediaStore.Images.Media.insertImage(context.getContentResolver(),

					file.getAbsolutePath(), fileName, null);

		} catch (FileNotFoundException e) {

			e.printStackTrace();

		}

		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fileRoot)));

	}

	/**
	 * Caches a row's child views on the recycled row view, so getView looks them up once per
	 * inflated row rather than on every bind.
	 */
	class ViewHolder {
		CheckBox checkBox;
		TextView titleView,percentView,calorieTextView,idView,tagView;
	}

    /**
     * Receives each dish whose row becomes checked; handleAnalysis clears it when a new result
     * list is installed.
     */
    private List selectedFoods = new ArrayList();
    /**
     * Binds foods to rows of old_item_fenxiresult and routes checkbox clicks into the activity's
     * checkedStates, the detail views and the add-food flow.
     */
    class FoodAdapter extends BaseAdapter{
        private List<FoodItem2> foods;
        private Context context;
        private LayoutInflater inflater;
        public FoodAdapter(Context context, List<FoodItem2> foods) {
            this.context = context;
            this.foods = foods;
            initInflater();
        }

        void initInflater() {
            inflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return foods.size();
        }

        @Override
        public Object getItem(int position) {
            return foods.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the list relies on positions, not item ids.
            return 0;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder vh;
            if (convertView == null) {
                // 通过LayoutInflater将xml中定义的布局解析到这个View中
                convertView = inflater.inflate(R.layout.old_item_fenxiresult, null);
                // 实例化一个封装类ViewHolder，并且将布局中的控件设置到ViewHolder中对应的属性中
                vh = new ViewHolder();
                vh.checkBox = (CheckBox) convertView.findViewById(R.id.item_fenxi_checkBox);
                vh.titleView = (TextView) convertView.findViewById(R.id.item_fenxi_title);
                vh.percentView = (TextView) convertView.findViewById(R.id.item_fenxi_baifenbi);
                vh.calorieTextView = (TextView) convertView.findViewById(R.id.item_fenxi_kaluli);
                vh.idView = (TextView) convertView.findViewById(R.id.item_fenxi_id);
                vh.tagView = (TextView) convertView.findViewById(R.id.kakaka);
                // 给View添加一个格外的数据
                convertView.setTag(vh);
            } else {
                // 取出格外的数据，下次复用
                vh = (ViewHolder) convertView.getTag();


            }
            // A new listener is attached on each bind, so a recycled row view always acts on the
            // position it currently shows.
            vh.checkBox.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Clicking toggles only the clicked row, after every other position is set to
                    // false; this leaves at most one checked row, and clicking the checked row
                    // unchecks everything.
                    boolean newState = !checkedStates.get(position);

                    Set<Integer> positions = checkedStates.keySet();
                    Iterator it = positions.iterator();
                    while(it.hasNext()) {

                        checkedStates.put((Integer) it.next(),false);

                    }

                    checkedStates.put(position, newState);
                    notifyDataSetChanged();


                    // A newly checked row is added to selectedFoods and its name, calories and
                    // nutrition are copied into the detail views that SaveClickListener reads.
                    if(newState) {
                        selectedFoods.add(foods.get(position));
                        String foodName = "";

                        if(foodCount <= listLimit) {
                        // With 10 or fewer results, the row at index foodCount is the extra "new
                        // dish" row, so checking it opens the add-food screen and leaves the name
                        // view empty until that screen returns.
                        if (position == foodCount) {
                            Intent intent = new Intent();
                            intent.setClass(context, activity_add_self_food.class);
                            intent.putExtra("type", 2);
                            startActivityForResult(intent, addFoodRequest);
                            foodName = "";
                        } else {
                            resultNameLayout.setVisibility(View.GONE);
                            imm.hideSoftInputFromWindow(dishNameEdit.getWindowToken(), 0);
                            foodName = foods.get(position).getName();
                            }
                        } else {
                            foodName = foods.get(position).getName();
                            newFoodCheckBox.setChecked(false);
                        }

                        saveButton.setVisibility(View.VISIBLE);
                        foodNameView.setText(foodName);
                        calorieView.setText(foods.get(position).getCalorie());

                        nutritionAdapter = new NutritionAdapter(FoodActivity.this,foods.get(position).getNutritionList());
                        natureListView.setAdapter(nutritionAdapter);

                    }else{

                        // With no row checked, the name input is hidden, the keyboard is dismissed
                        // and saving is disabled.
                        resultNameLayout.setVisibility(View.GONE);
                        imm.hideSoftInputFromWindow(dishNameEdit.getWindowToken(), 0);
                        saveButton.setVisibility(View.GONE);
                    }

                    // The portion section is hidden after every click, whether the row was checked
                    // or unchecked.
                    portionLayout.setVisibility(View.GONE);

                }
            });


				// Only real dishes get the per-100-gram unit label; the extra row, with id -99,
				// receives no unit text from this code.
				if(foods.get(position).getId()!=-99){

					vh.tagView.setText("大卡/100克");

				}

                vh.titleView.setText(foods.get(position).getName());
                vh.percentView.setText(foods.get(position).getPercent());
                vh.calorieTextView.setText(foods.get(position).getCalorie());
                vh.idView.setText(""+foods.get(position).getId());
                // The checkbox state comes from checkedStates, so notifyDataSetChanged redraws
                // every row to match the map.
                vh.checkBox.setChecked(checkedStates.get(position));
            return convertView;
        }
    }

	
	/**
	 * Saves the current choice: without a user id it goes to requireLogin; otherwise it finds the
	 * checked position and either adds a custom food or calls uploadFoodInfo with the values shown
	 * in the detail views.
	 */
	public class SaveClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {

			String userId = UserUtil.getUserId();
			if(userId.equals("")){
				requireLogin();
			}else {
				String foodName = foodNameView.getText().toString();
				String calorie = calorieView.getText().toString();
				String portion = portionSpinner.getSelectedItem().toString();
				String clickedFood = dishNameView.getText().toString();
				LogUtil.log("fdsafdsafdsa", clickedFood);
				String  picUrl = picUrlView.getText().toString();
				int cPosition = 0;


                // Keys run from 0 to size - 1, so each position is visited; the last checked index
                // wins, and if none is checked cPosition stays 0.
                for (int i = 0; i < checkedStates.size(); i++) {
                    if (checkedStates.get(i)) {
                        cPosition = i;
                    }
                }

                // In the list of 10 or fewer, the extra row at index foodCount means a custom dish
                // is being saved; in the longer list, newFoodCheckBox plays that role.
                if(foodCount <= listLimit) {
                    if (cPosition == foodCount) {
                        // Sends the name from dishNameView and the calories parsed as an int from
                        // calorieInputView, with the unit "克", through the Retrofit service, whose
                        // callback runs on the main thread.
                        ApiClient.getApiService().addCustomFood(userId, clickedFood, "克", 1,
                                Integer.parseInt(calorieInputView.getText().toString()), "", 0, 0, 0).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                // The status code is read from the JSON body, and only "06200"
                                // counts as success; the activity closes after any HTTP response,
                                // successful or not.
                                if (response.isSuccessful()) {
                                    LogUtil.log(TAG, response.body());
                                    String code = JsonUtil.getString(response.body(), "status_code");
                                    if ("06200".equals(code)) {
                                        ToastUtils.showToast("上传成功");
                                    } else {
                                        ToastUtils.showToast("上传失败");
                                    }
                                } else {
                                    ToastUtils.showToast("上传失败");
                                }
                                finish();
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                ToastUtils.showToast("上传失败，可能是网络原因");
                            }
                        });

                    } else {
                        // Both checks test for an empty name; with no dish name shown, nothing is
                        // uploaded.
                        if (foodName.equals("") || foodName.isEmpty()) {
                            ToastUtils.showToast("没有选中任何菜啊。");

                        } else {
                            uploadFoodInfo(userId, foodName, calorie, portion, "1", picUrl);

                        }
                    }
                } else {
                    // Above the threshold there is no extra row, so the checkbox state decides
                    // whether the custom-food upload is used.
                    if (newFoodCheckBox.isChecked()) {
                        ApiClient.getApiService().addCustomFood(userId, clickedFood, "克", 1,
                                Integer.parseInt(calorieInputView.getText().toString()), "", 0, 0, 0).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                if (response.isSuccessful()) {
                                    LogUtil.log(TAG, response.body());
                                    String code = JsonUtil.getString(response.body(), "status_code");
                                    if ("06200".equals(code)) {
                                        ToastUtils.showToast("上传成功");
                                    } else {
                                        ToastUtils.showToast("上传失败");
                                    }
                                } else {
                                    ToastUtils.showToast("上传失败");
                                }
                                finish();
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                ToastUtils.showToast("上传失败，可能是网络原因");
                            }
                        });

                    } else {
                        if (foodName.equals("") || foodName.isEmpty()) {
                            ToastUtils.showToast("没有选中任何菜啊。");

                        } else {
                            uploadFoodInfo(userId, foodName, calorie, portion, "1", picUrl);

                        }
                    }
                }
				
			}
			
			
		}
		
		
	}
	
    /**
     * Static, so the count lives across activity instances; handleAnalysis raises it to 1 on the
     * first unrecognised result and sets it back to 0 once results are shown.
     */
    static int retryCount = 0;

	/**
	 * The dialog cannot be cancelled, so the user has to choose between re-uploading the same
	 * photo and rerunning the original entry path.
	 */
	private void showRetryDialog(String message) {

		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton("继续识别",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int id) {

						// Sends the same compressed file again, because photoName has not changed.
						uploadPhoto();

					}
				});
		builder.setNegativeButton("重新拍照",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int which) {

                        handleEntryType(entryType);

					}
				});
		builder.create().show();

	}
    /**
     * A non-cancellable choice after a denied camera grant: open the permission settings or close
     * the activity.
     */
    private void showPermissionDialog(String message) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("开启权限",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {

                        openPermissionSettings();

                    }
                });
        builder.setNegativeButton("返回首页",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {

                            finish();

                    }
                });
        builder.create().show();

    }

    /**
     * Tries a vendor-specific permission editor for this package first; if no activity handles
     * that intent, it falls back to a second vendor component.
     */
    private void openPermissionSettings() {

        try {

            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            ComponentName componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.RealAppPermissionsEditorActivity");
            intent.setComponent(componentName);
            intent.putExtra("extra_pkgname", getPackageName());

            startActivity(intent);

        } catch (ActivityNotFoundException e) {

            // This fallback catches any exception and then opens the standard application details
            // screen built by buildAppDetailsIntent.
            openHuaweiPermissionSettings();


        }
    }


    private void openHuaweiPermissionSettings(){

        try {

            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(comp);

            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            startActivity(buildAppDetailsIntent());
        }

    }


    /**
     * Builds an intent for the system app-details screen of this package; API 9 and above use the
     * settings action with a "package" URI, and older levels address the settings component by
     * class name with the package as an extra.
     */
    public Intent buildAppDetailsIntent() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {

            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(android.net.Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.intent.action.VIEW");
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        return intent;
    }
}
