/*
 * Drives the calorie screen for one day: it shows the totals, scales five bar images against
 * limits, lists the day's food and sport records, and routes taps to add, edit, delete and
 * date-change flows. initHolderView inflates the layout and binds the views. refreshHolderView
 * sets up the date and picker once, then bindData fills texts, bars, section visibility and new
 * list adapters from a MsgBean. Row taps and add buttons pass values to other screens through
 * static AppConfig fields and intent extras. A delete removes the row locally, calls the API, and
 * on success asks DailyIntakesActivity to reload currentDate.
 */
package cn.dratanix.chihuo.holder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.AddFoodActivity;
import cn.dratanix.chihuo.activity.AddFoodOrSportCountsActivity;
import cn.dratanix.chihuo.activity.AddSportActivity;
import cn.dratanix.chihuo.activity.CalorieChartsActivity;
import cn.dratanix.chihuo.activity.DailyIntakesActivity;
import cn.dratanix.chihuo.base.App;
import cn.dratanix.chihuo.base.BaseListAdapter;
import cn.dratanix.chihuo.base.BaseViewHolder;
import cn.dratanix.chihuo.bean.DailyIntakesBean;
import cn.dratanix.chihuo.bean.DailyIntakesBean.MsgBean;
import cn.dratanix.chihuo.bean.DailyIntakesBean.MsgBean.FoodBean;
import cn.dratanix.chihuo.bean.DailyIntakesBean.MsgBean.SportBean;
import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.support.ApiClient;
import cn.dratanix.chihuo.util.JsonUtil;
import cn.dratanix.chihuo.util.LogUtil;
import cn.dratanix.chihuo.util.SpUtils;
import cn.dratanix.chihuo.util.ToastUtils;
import cn.dratanix.chihuo.view.NoScrollListView;
import cn.dratanix.chihuo.view.timepicker.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DailyIntakesHolder extends BaseViewHolder<DailyIntakesBean.MsgBean>{
	private final String TAG = "DailyIntakesHolder";
	@Bind(R.id.tv_date)
	TextView tvDate;
	@Bind(R.id.tv_metabolism)
	TextView tvMetabolism;//代谢
	@Bind(R.id.tv_daily_intakes)
	TextView tvDailyIntakes;//已摄入
	@Bind(R.id.tv_sports_consume)
	TextView tvSportsConsume;//运动消耗
	@Bind(R.id.tv_rest_daily_intakes)
	TextView tvRestDailyIntakes;//剩余摄入
	
	@Bind(R.id.fl_bar_background_height)
	FrameLayout flBarBackgroundHeight;//用于动态加载LayoutParams
	@Bind(R.id.iv_pillar_breakfast)
	ImageView ivPillarBreakfast;//早餐进度条
	@Bind(R.id.iv_pillar_lunch)
	ImageView ivPillarLunch;//午餐进度条
	@Bind(R.id.iv_pillar_supper)
	ImageView ivPillarSupper;//晚餐进度条
	@Bind(R.id.iv_pillar_add)
	ImageView ivPillarAdd;//加餐进度条
	@Bind(R.id.iv_pillar_sport)
	ImageView ivPillarSport;//运动进度条
	
	@Bind(R.id.tv_suggest_breakfast)
	TextView tvSuggestBreakfast;//早餐建议摄入量
	@Bind(R.id.tv_already_intake_breakfast)
	TextView tvAlreadyIntakeBreakfast;//早餐已摄入量
	@Bind(R.id.lv_breakfast_detail)
	NoScrollListView lvBreakfastDetail;//早餐摄入详情ListView
	@Bind(R.id.ll_item_breakfast)
	LinearLayout llItemBreakfast;//早餐条目整体布局
	@Bind(R.id.tv_suggest_lunch)
	TextView tvSuggestLunch;//午餐建议摄入量
	@Bind(R.id.tv_already_intake_lunch)
	TextView tvAlreadyIntakeLunch;//午餐已摄入量
	@Bind(R.id.lv_lunch_detail)
	NoScrollListView lvLunchDetail;//午餐摄入详情ListView
	@Bind(R.id.ll_item_lunch)
	LinearLayout llItemLunch;//午餐条目整体布局
	@Bind(R.id.tv_suggest_supper)
	TextView tvSuggestSupper;//晚餐建议摄入量
	@Bind(R.id.tv_already_intake_supper)
	TextView tvAlreadyIntakeSupper;//晚餐已摄入量
	@Bind(R.id.lv_supper_detail)
	NoScrollListView lvSupperDetail;//晚餐摄入详情ListView
	@Bind(R.id.ll_item_supper)
	LinearLayout llItemSupper;//晚餐条目整体布局
	
	@Bind(R.id.tv_suggest_add_food)
	TextView tvSuggestAddFood;//加餐建议摄入量
	@Bind(R.id.tv_already_intake_add_food)
	TextView tvAlreadyIntakeAddFood;//加餐已摄入量
	@Bind(R.id.lv_add_food_detail)
	NoScrollListView lvAddFoodDetail;//加餐摄入详情ListView
	@Bind(R.id.ll_item_add_food)
	LinearLayout llItemAddFood;//加餐条目整体布局
	
	@Bind(R.id.tv_suggest_sport)
	TextView tvSuggestSport;//运动建议消耗量
	@Bind(R.id.tv_already_consume)
	TextView tvAlreadyConsume;//运动已消耗量
	@Bind(R.id.lv_sport_detail)
	NoScrollListView lvSportDetail;//运动消耗详情ListView
	@Bind(R.id.ll_item_sport)
	LinearLayout llItemSport;//运动条目整体布局
	
	@Bind(R.id.ll_add_breakfast)
	LinearLayout llAddBreakfast;//早餐添加按钮
	@Bind(R.id.ll_add_lunch)
	LinearLayout llAddLunch;//午餐添加按钮
	@Bind(R.id.ll_add_supper)
	LinearLayout llAddSupper;//晚餐添加按钮
	@Bind(R.id.ll_add_food)
	LinearLayout llAddFood;//加餐添加按钮
	@Bind(R.id.ll_add_sport)
	LinearLayout llAddSport;//运动添加按钮
	@Bind(R.id.ib_top_chart)
	ImageButton ibTopChart;

	/**
	 * The owning activity supplies the intent read for the date, the context for dialogs and row
	 * layouts, the launcher for other screens, and loadDailyIntakes for reloads.
	 */
	private DailyIntakesActivity dailyIntakesActivity;
	private int height;//bar背景图片高度
	private int width;//bar背景图片宽度
	/**
	 * The day shown, in yyyy-MM-dd form when taken from the clock; it is set on the first refresh
	 * and on each picker choice, and used for reloads and AppConfig.AddFood.date.
	 */
	private String currentDate;
	/**
	 * The latest data from refreshHolderView; row clicks index into its lists by position.
	 */
	private MsgBean msgBean;
	private AlertDialog deleteFoodAlertDialog;
	private AlertDialog deleteSportAlertDialog;
	/**
	 * Created only on the first refreshHolderView, so its null check also marks whether date setup
	 * has run.
	 */
	private TimePickerDialog customDatePicker;
	/**
	 * All five adapters are replaced on every bindData call with new ones over the current MsgBean
	 * lists.
	 */
	private FoodListAdapter breakfastListViewAdapter;
	private FoodListAdapter lunchListViewAdapter;
	private FoodListAdapter supperListViewAdapter;
	private FoodListAdapter addFoodListViewAdapter;
	private SportListAdapter sportListViewAdapter;
	private NoScrollListView currentListView;


	/**
	 * Only stores the activity; the views do not exist until initHolderView runs.
	 */
	public DailyIntakesHolder(DailyIntakesActivity dailyIntakesActivity) {
		this.dailyIntakesActivity = dailyIntakesActivity;
	}

	@Override
	public View initHolderView() {
		// Inflates with the application context and no parent; binding then fills the @Bind fields
		// and wires onClick through the generated binder.
		View view = View.inflate(App.getAppContext(),
				R.layout.activity_daily_intakes, null);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void refreshHolderView(MsgBean data) {
		msgBean = data;
		// Date setup runs once per holder; later refreshes keep the current date and picker and go
		// straight to bindData.
		if (customDatePicker == null) {
			// Defaults to today from the device clock, in yyyy-MM-dd form.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
					Locale.CHINA);
			currentDate = sdf.format(new Date());
			Intent intent = dailyIntakesActivity.getIntent();
			// When the launching intent sets hasDate, its date extra replaces today and the chart
			// button is hidden; a missing date extra leaves currentDate null.
			boolean hasDate = intent.getBooleanExtra("hasDate", false);
			if (hasDate) {
				currentDate = intent.getStringExtra("date");
				if (View.GONE != ibTopChart.getVisibility()) {
					ibTopChart.setVisibility(View.GONE);
				}
			}
			tvDate.setText(currentDate);
			// Apart from this block, the picker's listener is the only place that changes
			// currentDate; it updates the label before asking the activity to load the chosen day.
			customDatePicker = new TimePickerDialog(dailyIntakesActivity,
					new TimePickerDialog.DateSelectListener() {

						@Override
						public void onDateSelected(final String date) {
							LogUtil.error(TAG, date);
							currentDate = date;
							tvDate.setText(date);
							dailyIntakesActivity.loadDailyIntakes(date);
						}
					}, "2016-01-01", currentDate);
		}

		bindData(data);
	}

	/**
	 * Fills every data-dependent view from one MsgBean; refreshHolderView calls it on each
	 * refresh.
	 */
	private void bindData(MsgBean msgBeanData) {
		msgBean = msgBeanData;

		tvMetabolism.setText(String.valueOf(msgBeanData.standardCalorie));
		tvDailyIntakes.setText(String.valueOf(msgBeanData.total));
		tvSportsConsume.setText(String.valueOf(msgBeanData.sports));
		tvRestDailyIntakes.setText(String.valueOf(msgBeanData.CanEat));

		// Bar sizes come from the frame's size at this moment; a frame that has not been laid out
		// yet reports 0, and every bar then gets height 0.
		height = flBarBackgroundHeight.getHeight();
		width = flBarBackgroundHeight.getWidth();
		// ivPillarBreakfast and ivPillarSupper use the same standard30 bounds, and ivPillarLunch
		// uses the standard40 bounds.
		handlePillar(ivPillarBreakfast, msgBeanData.standard30up,
				msgBeanData.standard30down, msgBeanData.ZCcal, false);
		handlePillar(ivPillarLunch, msgBeanData.standard40up,
				msgBeanData.standard40down, msgBeanData.WCcal, false);
		handlePillar(ivPillarSupper, msgBeanData.standard30up,
				msgBeanData.standard30down, msgBeanData.DCcal, false);
		// ivPillarAdd and ivPillarSport use fixed upper limits of 250 and 500; for example, sports
		// 300 gives a ratio of 0.6, so the sport bar fills 60% of the frame height.
		handlePillar(ivPillarAdd, 250, 0, msgBeanData.JCcal, false);
		// isSport true changes only the under-limit color; at or over the limit every bar uses the
		// same color.
		handlePillar(ivPillarSport, 500, 0, msgBeanData.sports, true);

		// A section whose list is empty is hidden; a non-empty one shows its suggested range as
		// down-up followed by the unit text, plus its eaten total.
		if (0 == msgBeanData.ZC.size()) {
			hideLinearLayout(llItemBreakfast);
		} else {
			showLinearLayout(llItemBreakfast);
			tvSuggestBreakfast.setText(msgBeanData.standard30down + "-"
					+ msgBeanData.standard30up + "大卡");
			tvAlreadyIntakeBreakfast.setText(String.valueOf(msgBeanData.ZCcal));
		}

		if (0 == msgBeanData.WC.size()) {
			hideLinearLayout(llItemLunch);
		} else {
			showLinearLayout(llItemLunch);
			tvSuggestLunch.setText(msgBeanData.standard40down + "-"
					+ msgBeanData.standard40up + "大卡");
			tvAlreadyIntakeLunch.setText(String.valueOf(msgBeanData.WCcal));
		}

		if (0 == msgBeanData.DC.size()) {
			hideLinearLayout(llItemSupper);
		} else {
			showLinearLayout(llItemSupper);
			tvSuggestSupper.setText(msgBeanData.standard30down + "-"
					+ msgBeanData.standard30up + "大卡");
			tvAlreadyIntakeSupper.setText(String.valueOf(msgBeanData.DCcal));
		}

		if (0 == msgBeanData.JC.size()) {
			hideLinearLayout(llItemAddFood);
		} else {
			showLinearLayout(llItemAddFood);
			tvSuggestAddFood.setText("250大卡");
			tvAlreadyIntakeAddFood.setText(String.valueOf(msgBeanData.JCcal));
		}

		// The sport section fills only tvAlreadyConsume; tvSuggestSport is not written here.
		if (0 == msgBeanData.BC.size()) {
			hideLinearLayout(llItemSport);
		} else {
			showLinearLayout(llItemSport);
			tvAlreadyConsume.setText(String.valueOf(msgBeanData.sports));
		}

		// Runs after the per-list checks so it overrides them. Mode 0 hides all sport UI; 1
		// hides the four meal sections and their add buttons. Nothing in this class sets the add
		// buttons visible again, so once hidden they stay hidden for this holder.
		switch (AppConfig.SearchConfig.selectedTab) {
		case 0:
			hideLinearLayout(llItemSport);
			llAddSport.setVisibility(View.GONE);
			break;
		case 1:
			hideLinearLayout(llItemBreakfast);
			hideLinearLayout(llItemLunch);
			hideLinearLayout(llItemSupper);
			hideLinearLayout(llItemAddFood);
			
			llAddBreakfast.setVisibility(View.GONE);
			llAddLunch.setVisibility(View.GONE);
			llAddSupper.setVisibility(View.GONE);
			llAddFood.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		// The new adapters wrap msgBeanData's lists; the delete dialogs later remove items from
		// the adapter's data list and call notifyDataSetChanged.
		breakfastListViewAdapter = new FoodListAdapter(msgBeanData.ZC);
		lvBreakfastDetail.setAdapter(breakfastListViewAdapter);
		
		// Each list gets the same listener, which works out the source list from parent.
		setonListViewItemClickListener(lvBreakfastDetail);
		
		lunchListViewAdapter = new FoodListAdapter(msgBeanData.WC);
		lvLunchDetail.setAdapter(lunchListViewAdapter);
		setonListViewItemClickListener(lvLunchDetail);
		
		supperListViewAdapter = new FoodListAdapter(msgBeanData.DC);
		lvSupperDetail.setAdapter(supperListViewAdapter);
		setonListViewItemClickListener(lvSupperDetail);
		
		addFoodListViewAdapter = new FoodListAdapter(msgBeanData.JC);
		lvAddFoodDetail.setAdapter(addFoodListViewAdapter);
		setonListViewItemClickListener(lvAddFoodDetail);
		
		sportListViewAdapter = new SportListAdapter(msgBeanData.BC);
		lvSportDetail.setAdapter(sportListViewAdapter);
		setonListViewItemClickListener(lvSportDetail);
	}


	/**
	 * A row tap opens AddFoodOrSportCountsActivity in edit mode. The record is handed over only
	 * through the static AppConfig.AddFood fields (foodId, mealType, date, isAdded=true); the
	 * intent carries no extras.
	 */
	private void setonListViewItemClickListener(
			final NoScrollListView listView) {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// recordId stays -1 only when parent is none of the five lists, which cannot occur
				// because only those lists get this listener.
				int recordId = -1;
				// Lists are matched by reference to the bound fields, and position indexes into
				// the matching msgBean list, so msgBean must be the data the adapters were built
				// from.
				if (parent == lvBreakfastDetail) {
					recordId = msgBean.ZC.get(position).id;
					AppConfig.AddFood.mealType = "早餐";
				} else if(parent == lvLunchDetail){
					recordId = msgBean.WC.get(position).id;
					AppConfig.AddFood.mealType = "午餐";
				}else if(parent == lvSupperDetail){
					recordId = msgBean.DC.get(position).id;
					AppConfig.AddFood.mealType = "晚餐";
				}else if(parent == lvAddFoodDetail){
					recordId = msgBean.JC.get(position).id;
					AppConfig.AddFood.mealType = "加餐";
				}else if (parent == lvSportDetail) {
					SportBean sportBean = msgBean.BC.get(position);
					// Rows whose burnName equals this literal open nothing; SportListAdapter also
					// hides their delete button.
					if("步行消耗".equals(sportBean.burnName)){
						return;
					}
					recordId = sportBean.id;
					AppConfig.AddFood.mealType = "运动";
				}
				AppConfig.AddFood.foodId = recordId;
				// The date is currentDate, not tvDate's text; the two are set together everywhere
				// they change, so they normally agree.
				AppConfig.AddFood.date = currentDate;
				AppConfig.AddFood.isAdded = true;
				Intent intent = new Intent(dailyIntakesActivity,
						AddFoodOrSportCountsActivity.class);
				dailyIntakesActivity.startActivity(intent);
				
			}
		});
	}


	/**
	 * Confirming removes sportBean from data, starts the server delete, then refreshes the list,
	 * so the row disappears before the request result is known.
	 */
	private void showConfirmDeleteSportDialog(final SportListAdapter sportListViewAdapter,
			final List<SportBean> data, final SportBean sportBean) {
		deleteSportAlertDialog = new AlertDialog.Builder(dailyIntakesActivity)
				.setMessage("是否要删除")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								data.remove(sportBean);
								deleteSportFromDailyIntakes(sportBean);
								sportListViewAdapter.notifyDataSetChanged();
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}

	/**
	 * Sends nothing when no token is stored, though the row is already gone from the list. Only
	 * status_code "07500" counts as success, and it reloads the whole day for currentDate. A
	 * network failure shows the failure toast and reloads the day for currentDate.
	 */
	private void deleteSportFromDailyIntakes(SportBean sportBean) {
		String token = SpUtils.getToken();
		if (!TextUtils.isEmpty(token)) {
			// deleteSportRecord takes the token first and the record id second, unlike
			// deleteFoodRecord, which takes the id, then the token, then the date.
			ApiClient.getApiService()
					.deleteSportRecord(token, sportBean.id).enqueue(new Callback<String>() {

						@Override
						public void onResponse(Call<String> call, Response<String> response) {
							if (response.isSuccessful()) {
								LogUtil.error(TAG, response.body());
								String json = response.body();
								String statusCode = JsonUtil.getJsonValue(json,
										"status_code");
								if ("07500".equals(statusCode)) {
									ToastUtils.showToast("删除成功");
									dailyIntakesActivity.loadDailyIntakes(currentDate);
								} else {
									ToastUtils.showToast("删除失败");
								}
							} else {
								ToastUtils.showToast("删除失败");
							}
						}

						@Override
						public void onFailure(Call<String> call, Throwable t) {
							LogUtil.error(TAG, "删除失败");
							ToastUtils.showToast("删除失败");
							dailyIntakesActivity.loadDailyIntakes(currentDate);
						}
					});
		}

	}

	/**
	 * @param isSport 是否是运动进度条
	 */
	private void handlePillar(ImageView ivPillar, int upLimit, int bottomLimit,
			int consume, boolean isSport) {
		FrameLayout.LayoutParams params = null;
		// This is float division, so for example consume 300 over upLimit 400 gives 0.75 rather
		// than integer 0; with upLimit 0 and a positive consume the ratio is positive infinity and
		// takes the full-bar branch.
		float ratio = (float) consume / upLimit;
		// At or over the limit the bar fills the whole frame height and takes the over-limit
		// color, whatever isSport is.
		if (ratio >= 1) {
			ivPillar.setBackgroundColor(Color.parseColor("#FC6333"));
			params = new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM);
		} else if (ratio >= 0 && ratio < 1) {
			if (isSport) {
				ivPillar.setBackgroundColor(Color.parseColor("#50ba6f"));
			} else {
				ivPillar.setBackgroundColor(Color.parseColor("#1bcacc"));
			}
			// The cast truncates toward zero; for example, height 201 and ratio 0.75 give 150.75,
			// drawn as 150 pixels.
			int h = (int) (height * ratio);
			params = new FrameLayout.LayoutParams(width, h, Gravity.BOTTOM);
		} else if (ratio < 0) {
			ivPillar.setBackgroundColor(Color.parseColor("#1bcacc"));
			params = new FrameLayout.LayoutParams(width, 0, Gravity.BOTTOM);
		}
		// Each branch builds new params anchored to the bottom of the frame, so the bars grow
		// upward from a shared baseline.
		ivPillar.setLayoutParams(params);
	}

	/**
	 * Only toggles VISIBLE to GONE; a layout that is INVISIBLE stays as it is.
	 */
	private void hideLinearLayout(LinearLayout linearLayout) {
		if (linearLayout.getVisibility() == View.VISIBLE) {
			linearLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Only brings back a GONE layout; INVISIBLE is left unchanged, in the same way as
	 * hideLinearLayout.
	 */
	private void showLinearLayout(LinearLayout linearLayout) {
		if (linearLayout.getVisibility() == View.GONE) {
			linearLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * An inner class, so its row holders can reach dailyIntakesActivity and
	 * showConfirmDeleteFoodDialog of the enclosing holder.
	 */
	private class FoodListAdapter extends
			BaseListAdapter<DailyIntakesBean.MsgBean.FoodBean> {

		public FoodListAdapter(List<DailyIntakesBean.MsgBean.FoodBean> data) {
			super(data);
		}

		@Override
		public BaseViewHolder createHolder() {
			// Each row holder caches its three child views in initHolderView and rebinds them in
			// refreshHolderView, which casts the Object data to FoodBean.
			return new BaseViewHolder() {
				private TextView nameText;
				private TextView calorieText;
				private ImageButton deleteButton;

				@Override
				public void refreshHolderView(Object data) {
					DailyIntakesBean.MsgBean.FoodBean foodBean = (DailyIntakesBean.MsgBean.FoodBean) data;
					bindFood(foodBean);
				}

				@Override
				public View initHolderView() {
					// Inflated with the activity as context and no parent; the food and sport
					// adapters share this row layout.
					View itemView = View
							.inflate(dailyIntakesActivity,
									R.layout.item_food_message, null);

					nameText = (TextView) itemView
							.findViewById(R.id.tv_item_detail_name);
					calorieText = (TextView) itemView
							.findViewById(R.id.tv_item_detail_calorie);
					deleteButton = (ImageButton) itemView
							.findViewById(R.id.ib_item_detail_delete);
					return itemView;
				}

				public void bindFood(
						final DailyIntakesBean.MsgBean.FoodBean foodBean) {
					// The name is shown with its weight in grams in parentheses, and the calories
					// with the unit text appended.
					nameText.setText(foodBean.foodName + "(" + foodBean.weight
							+ "g)");
					calorieText.setText(foodBean.totalCalorie + " 大卡");

					// The listener is replaced on every bind, so a reused row deletes the bean it
					// now shows, not an earlier one.
					deleteButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.ib_item_detail_delete:
								showConfirmDeleteFoodDialog(
										FoodListAdapter.this, FoodListAdapter.this.data, foodBean);
								break;
							}
						}
					});
				}
			};
		}
	}
	
	
	/**
	 * Built the same way as FoodListAdapter but over SportBean, except that rows with the special
	 * burnName get no usable delete button.
	 */
	private class SportListAdapter extends
	BaseListAdapter<DailyIntakesBean.MsgBean.SportBean> {

		public SportListAdapter(List<DailyIntakesBean.MsgBean.SportBean> data) {
			super(data);
		}

		@Override
		public BaseViewHolder createHolder() {
			return new BaseViewHolder() {
				private TextView nameText;
				private TextView calorieText;
				private ImageButton deleteButton;

				@Override
				public void refreshHolderView(Object data) {
					DailyIntakesBean.MsgBean.SportBean sportBean = (DailyIntakesBean.MsgBean.SportBean) data;
					bindSport(sportBean);
				}

				@Override
				public View initHolderView() {
					View itemView = View
							.inflate(dailyIntakesActivity,
									R.layout.item_food_message, null);

					nameText = (TextView) itemView
							.findViewById(R.id.tv_item_detail_name);
					calorieText = (TextView) itemView
							.findViewById(R.id.tv_item_detail_calorie);
					deleteButton = (ImageButton) itemView
							.findViewById(R.id.ib_item_detail_delete);
					return itemView;
				}

				public void bindSport(
						final DailyIntakesBean.MsgBean.SportBean sportBean) {
					calorieText.setText(sportBean.calorie + " 大卡");
					// For the special burnName row only the name is shown and the button is made
					// INVISIBLE, keeping its space; other rows show the minutes and set the button
					// VISIBLE explicitly, so a row holder that earlier showed the special row gets
					// its button back.
					if ("步行消耗".equals(sportBean.burnName)) {
						nameText.setText(sportBean.burnName);
						deleteButton.setVisibility(View.INVISIBLE);
					} else {
						nameText.setText(sportBean.burnName + "("
								+ sportBean.burnTime + " 分钟)");
						deleteButton.setVisibility(View.VISIBLE);
						deleteButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								switch (v.getId()) {
								case R.id.ib_item_detail_delete:
									showConfirmDeleteSportDialog(
											SportListAdapter.this, SportListAdapter.this.data, sportBean);
									break;
								}
							}
						});
					}

				}
			};
		}
	}

	/**
	 * Works like showConfirmDeleteSportDialog but for food: the item leaves dataSet and the
	 * adapter redraws before deleteFoodFromDailyIntakes gets its answer.
	 */
	private void showConfirmDeleteFoodDialog(final FoodListAdapter adapter,
			final List<DailyIntakesBean.MsgBean.FoodBean> dataSet,
			final DailyIntakesBean.MsgBean.FoodBean foodBean) {
		deleteFoodAlertDialog = new AlertDialog.Builder(dailyIntakesActivity)
				.setMessage("是否要删除")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dataSet.remove(foodBean);
								deleteFoodFromDailyIntakes(foodBean);
								adapter.notifyDataSetChanged();
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}
	
	/**
	 * A food delete sends the id as a string, the token and the date label's text; with no stored
	 * token nothing is sent, though the row has already been removed.
	 */
	private void deleteFoodFromDailyIntakes(FoodBean foodBean) {
		String token = SpUtils.getToken();
		// The date comes from tvDate's trimmed text, which holds currentDate as set in
		// refreshHolderView or by the picker.
		String date = tvDate.getText().toString().trim();
		if (!TextUtils.isEmpty(token)) {
			ApiClient.getApiService()
					.deleteFoodRecord(String.valueOf(foodBean.id), token, date)
					.enqueue(new Callback<String>() {

						@Override
						public void onResponse(Call<String> call, Response<String> response) {
							if (response.isSuccessful()) {
								String json = response.body();
								String statusCode = JsonUtil.getJsonValue(json,
										"status_code");
								// Only "03600" counts as success for food deletes. Any other code
								// or an HTTP error shows the failure toast; a network failure
								// shows it too and reloads the day.
								if ("03600".equals(statusCode)) {
									ToastUtils.showToast("删除成功");
									dailyIntakesActivity.loadDailyIntakes(currentDate);
								} else {
									ToastUtils.showToast("删除失败");
								}
							} else {
								ToastUtils.showToast("删除失败");
							}
						}

						@Override
						public void onFailure(Call<String> call, Throwable t) {
							LogUtil.error(TAG, "删除失败");
							ToastUtils.showToast("删除失败");
							dailyIntakesActivity.loadDailyIntakes(currentDate);
						}
					});
		}

	}

	@OnClick({ R.id.ll_go_back, R.id.ll_add_breakfast, R.id.ll_add_lunch,
			R.id.ll_add_supper, R.id.ll_add_food, R.id.ll_add_sport,
			R.id.ll_top_title, R.id.ll_item_add_breakfast,
			R.id.ll_item_add_lunch, R.id.ll_item_add_supper,
			R.id.ll_item_add_add_food, R.id.ll_item_add_sport,R.id.ib_top_chart
			})
	public void onClick(View view) {
		// Set on every click, including going back and opening the chart, before any branch runs.
		AppConfig.SearchConfig.fromDailyIntakes = true;
		switch (view.getId()) {
		case R.id.ll_go_back:
			dailyIntakesActivity.finish();
			break;
		case R.id.ll_add_breakfast:
		case R.id.ll_item_add_breakfast:
			// mealType is assigned after startActivity, but the new activity is only created after
			// this handler returns, so the static value is already in place when it starts.
			startActivity(AddFoodActivity.class, "添加食物（早）");
			AppConfig.AddFood.mealType = "早餐";
			break;
		case R.id.ll_add_lunch:
		case R.id.ll_item_add_lunch:
			startActivity(AddFoodActivity.class, "添加食物（午）");
			AppConfig.AddFood.mealType = "午餐";
			break;
		case R.id.ll_add_supper:
		case R.id.ll_item_add_supper:
			startActivity(AddFoodActivity.class, "添加食物（晚）");
			AppConfig.AddFood.mealType = "晚餐";
			break;
		case R.id.ll_add_food:
		case R.id.ll_item_add_add_food:
			startActivity(AddFoodActivity.class, "加餐");
			AppConfig.AddFood.mealType = "加餐";
			break;
		case R.id.ll_add_sport:
		// The sport screen gets only the currentDate extra and no topTitle, and mealType is set
		// before launching.
		case R.id.ll_item_add_sport:
			Intent intent = new Intent(dailyIntakesActivity,
					AddSportActivity.class);
			String date = tvDate.getText().toString().trim();
			AppConfig.AddFood.mealType = "运动";
			intent.putExtra("currentDate", date);
			dailyIntakesActivity.startActivity(intent);
			break;
		case R.id.ll_top_title:
			// With a non-null date the picker opens on it; when currentDate is null, for example
			// when hasDate came without a date extra, the fixed string is used instead.
			if (currentDate != null) {
				customDatePicker.show(currentDate);
			}else if (customDatePicker != null) {
				customDatePicker.show("2017-2-28");
			}
			break;
		// The chart screen gets no extras.
		case R.id.ib_top_chart:
			Intent chartIntent = new Intent(dailyIntakesActivity,
					CalorieChartsActivity.class);
			dailyIntakesActivity.startActivity(chartIntent);
			break;
		}
	}

	/**
	 * Shared launcher for the four food add screens: passes the title and the date label's trimmed
	 * text as extras.
	 */
	private void startActivity(Class cls, String topTitle) {
		String date = tvDate.getText().toString().trim();
		Intent intent = new Intent(dailyIntakesActivity, cls);
		intent.putExtra("topTitle", topTitle);
		intent.putExtra("currentDate", date);
		dailyIntakesActivity.startActivity(intent);
	}

}
