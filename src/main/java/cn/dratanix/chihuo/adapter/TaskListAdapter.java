/*
 * Shows daily tasks as a vertical timeline, where each row has a line above and below its status
 * icon, a title, a reward text and a tap target. onBindViewHolder hides the outer ends of the line
 * and picks the finished or unfinished icon from state. It also uses nextPage to choose the title,
 * the reward text and the activity started on tap. The list is held by reference from the
 * constructor or setTaskList, which redraws every row.
 */
package cn.dratanix.chihuo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.DailyIntakesActivity;
import cn.dratanix.chihuo.activity.DrinkWaterActivity;
import cn.dratanix.chihuo.activity.SignInDetailActivity;
import cn.dratanix.chihuo.activity.WalkRankingActivity;
import cn.dratanix.chihuo.activity.WriteNewMomentActivity;
import cn.dratanix.chihuo.bean.TaskListBean;

import java.util.List;

/**
 * 任务列表的adapter
 */

public class TaskListAdapter extends RecyclerView.Adapter {
    /**
     * May be null, in which case getItemCount reports zero and no row is bound.
     */
    private List<TaskListBean.MsgBean.ListBean> taskList;
    private LayoutInflater inflater;

    private Context context;

    /**
     * Reassigned on each bind to the holder being bound; onCreateViewHolder uses a local of the
     * same name and does not touch this field.
     */
    private TaskViewHolder viewHolder;

    public TaskListAdapter(LayoutInflater inflater, List<TaskListBean.MsgBean.ListBean> taskList,Context context) {
        this.inflater = inflater;
        this.taskList = taskList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_score_recycleview,parent,false);
        TaskViewHolder viewHolder = new TaskViewHolder(view) ;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        viewHolder = (TaskViewHolder)holder  ;

        // The first row hides the line above and the last row hides the line below, so a
        // single-row list hides both; every other row sets both lines visible again because
        // holders are recycled.
        if(position == 0) {
            viewHolder.aboveLine.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.aboveLine.setVisibility(View.VISIBLE);
        }

        if(position == taskList.size()-1){
            viewHolder.belowLine.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.belowLine.setVisibility(View.VISIBLE);
        }



        //判断任务是否完成 1是完成

        if(1 == taskList.get(position).state){
            viewHolder.finishButton.setBackgroundResource(R.mipmap.task_finished);

        }else {
            viewHolder.finishButton.setBackgroundResource(R.mipmap.task_unfinished);
        }

        //判断 任务的点击进入的界面
        if("sign".equals(taskList.get(position).nextPage)) {
            viewHolder.titleView.setText("签到一次");
            viewHolder.assignmentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,SignInDetailActivity.class);
                    context.startActivity(intent);
                }
            });
            // The reward text reads 可获得米粒+ followed by the score; for example, score 5 gives
            // 可获得米粒+5.
            viewHolder.contentView.setText("可获得米粒+"+String.valueOf(taskList.get(position).score));

        }else if("eat".equals(taskList.get(position).nextPage)){
            // The max value is joined to its unit before the conversion; for example, min 1200 and
            // max 1800 give the title 摄入1200-1800卡路里.
            viewHolder.titleView.setText("摄入"+String.valueOf(taskList.get(position).min)+"-"+String.valueOf(taskList.get(position).max+"卡路里"));
            viewHolder.assignmentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,DailyIntakesActivity.class);
                    context.startActivity(intent);
                }
            });
            viewHolder.contentView.setText("可获得米粒+"+String.valueOf(taskList.get(position).score));

        }else if("drink".equals(taskList.get(position).nextPage)){
            // Built the same way as the intake title; for example, min 1500 and max 2000 give
            // 饮用1500-2000ml水.
            viewHolder.titleView.setText("饮用"+String.valueOf(taskList.get(position).min)+"-"+String.valueOf(taskList.get(position).max+"ml水"));
            viewHolder.assignmentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,DrinkWaterActivity.class);
                    context.startActivity(intent);
                }
            });
            viewHolder.contentView.setText("可获得米粒+"+String.valueOf(taskList.get(position).score));

        }else if("step".equals(taskList.get(position).nextPage)){
            viewHolder.titleView.setText("步行排行前五名");
            viewHolder.assignmentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,WalkRankingActivity.class);
                    context.startActivity(intent);
                }
            });
            viewHolder.contentView.setText("可获得米粒+"+String.valueOf(taskList.get(position).score));

        }else if("circle".equals(taskList.get(position).nextPage)){
            viewHolder.titleView.setText("发布带识别照片吃货圈");
            viewHolder.assignmentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,WriteNewMomentActivity.class);
                    context.startActivity(intent);
                }
            });
            viewHolder.contentView.setText("可获得米粒+"+String.valueOf(taskList.get(position).score));

        }
    }

    @Override
    public int getItemCount() {
        return taskList == null ? 0 : taskList.size();
    }

    /**
     * Caches the row's views once at creation, so binding only sets visibility, images, text and
     * listeners.
     */
    class TaskViewHolder extends RecyclerView.ViewHolder {
        //单行的竖线
        private final View aboveLine;
        private final View belowLine;
        //任务完成情况图标
        private final ImageButton finishButton;
        //任务正文
        private final TextView titleView;
        //任务内容
        private final TextView contentView;

        //整个条目的布局
        private final LinearLayout assignmentLayout;

        public TaskViewHolder(View itemView) {
            super(itemView);
            aboveLine = itemView.findViewById(R.id.above_line);
            assignmentLayout =(LinearLayout) itemView.findViewById(R.id.ll_item_assignment);
            belowLine = itemView.findViewById(R.id.below_line);
            finishButton = (ImageButton) itemView.findViewById(R.id.ib_task_isfinished);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
        }


    }


    /**
     * Replaces the held list reference and redraws all rows through notifyDataSetChanged.
     */
    public void setTaskList(List<TaskListBean.MsgBean.ListBean> taskList) {
        this.taskList = taskList;
        notifyDataSetChanged();
    }
}
