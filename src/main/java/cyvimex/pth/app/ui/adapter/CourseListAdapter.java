/*
 * Shows course steps as RecyclerView rows, each with a title, a one-line text, a date range and
 * three action slots whose labels depend on the step name. For stepType "D" it also runs a
 * step-by-step checklist. dMap keeps a state for each position and status_D tracks progress. The
 * third slot opens a dialog whose buttons move steps between "warning", "pass" and "none", then
 * call notifyDataSetChanged so onBindViewHolder redraws the status icons from dMap. The second
 * slot opens the step's how-to URL. setStepType must come before notifyData, and notifyData must
 * run with "D" before a "D" row is bound, because it creates dMap.
 */
package cyvimex.pth.app.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cyvimex.pth.app.Model.BaseStepModel;
import cyvimex.pth.app.R;
import cyvimex.pth.app.ui.views.CustomDialog;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obdevo.library.commonlib.AppUtils;

import java.util.HashMap;
import java.util.List;

public class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.CourseViewHolder> {
    /**
     * Labels for the three slots, with index 0 going to tvItem1 through index 2 to tvItem3. step1
     * is used for names containing "A1", step3 for "B3", "C3" and "D4", and step2 for all others.
     */
    private String[] step1 = {"报考必读", "报考条件", "设置学历"};
    private String[] step2 = {"提醒", "如何做", "设置完成"};
    private String[] step3 = {"提醒", "如何做", "设置成绩"};
    /**
     * Used to build the dialog, show toasts and start the how-to activity.
     */
    private Context context;
    /**
     * Compared only against "A" and "D". Other values get labels and text, but no icon visibility
     * changes and only message dialogs at positions 0 and 1. Because equals is called on it, it
     * must be non-null before any row is bound or clicked.
     */
    private String stepType;
    /**
     * Kept by reference, so when notifyData clears and refills this list, the caller's list
     * changes too.
     */
    private List<BaseStepModel> data;

    /**
     * Holds one state per position for "D": "warning" is the step to act on next, "pass" is
     * finished, and "none" is not yet reachable. Only "none" hides the icon. Only notifyData
     * creates the map, and only while stepType is "D", so it stays null until then.
     */
    HashMap<Integer, String> dMap;

    public String getStepType() {
        return stepType;
    }

    public void setStepType(String stepType) {
        this.stepType = stepType;
    }

    /**
     * stepType is left null here; setStepType must be called before any row is bound.
     */
    public CourseListAdapter(Context context, List<BaseStepModel> data) {
        this.context = context;
        this.data = data;

    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // lets the layout's root parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_course, parent, false);
        return new CourseViewHolder(view);
    }


    /**
     * Replaces the rows with newdata. stepType must be set before this call, because equals is
     * called on it and a null stepType throws. With "D", dMap is rebuilt so that only position 0
     * is "warning" and every other position is "none", and status_D starts again at 1. For example,
     * 5 items give {0:warning, 1..4:none}.
     */
    public void notifyData(List<BaseStepModel> newdata){

        // clear runs before addAll, so if newdata is this adapter's own list, the rows end up
        // empty.
        data.clear();
        if (stepType.equals("D")){
            dMap = new HashMap<>();
            for (int i=0;i<newdata.size();i++){
                 if (i==0){
                    dMap.put(i,"warning");
                 }else{
                     dMap.put(i,"none");
                 }
            }
            status_D=1;
        }

        data.addAll(newdata);
        // A full refresh rebinds every visible row, and each one re-reads the rebuilt dMap.
        notifyDataSetChanged();

    }

    /**
     * With "D", binding sets the icon's visibility from dMap at every position, so a recycled holder
     * never keeps another row's state; visibility is never changed for a stepType other than "D".
     */
    @Override
    public void onBindViewHolder(final CourseViewHolder holder, final int position) {

        //基本共有信息一致，如果为提醒与设置完成，则action有所区别

         if (data.get(position).getStepName().contains("A1")){
             // The tests run in order, so a step name containing "A1" gets these labels even if it
             // also contains "B3", "C3" or "D4".
             holder.tvItem1.setText(step1[0]);
             holder.tvItem2.setText(step1[1]);
             holder.tvItem3.setText(step1[2]);
         }else if (data.get(position).getStepName().contains("B3")){
             holder.tvItem1.setText(step3[0]);
             holder.tvItem2.setText(step3[1]);
             holder.tvItem3.setText(step3[2]);
         }else if (data.get(position).getStepName().contains("C3")){
             holder.tvItem1.setText(step3[0]);
             holder.tvItem2.setText(step3[1]);
             holder.tvItem3.setText(step3[2]);
         }else if (data.get(position).getStepName().contains("D4")){
             holder.tvItem1.setText(step3[0]);
             holder.tvItem2.setText(step3[1]);
             holder.tvItem3.setText(step3[2]);
         }else{
             // Fallback for names matching none of the four codes; for example, a name containing
             // only "B1" gets the step2 labels.
             holder.tvItem1.setText(step2[0]);
             holder.tvItem2.setText(step2[1]);
             holder.tvItem3.setText(step2[2]);
         }

         // Positions 1 to 4 and the default branch all map "none" to GONE and "warning" or "pass"
         // to VISIBLE. Each dMap.get(position) needs an entry for that position, and notifyData
         // creates one for every row.
         switch (position){

             // With "D", position 0 is never "none", so its icon is always shown.
             case 0:
                 if (stepType.equals("D")){
                     holder.iv_status.setVisibility(View.VISIBLE);
                     if (dMap.get(position).equals("warning")){

                         holder.iv_status.setBackgroundResource(R.drawable.ic_launcher);
                     }else {
                         holder.iv_status.setBackgroundResource(R.drawable.ic_launcher);
                     }

                 }

                 break;
             case 1:
                 if (stepType.equals("D")){
                     // Example: after notifyData on five rows, position 1 is "none", so its icon
                     // is hidden. Once position 0 is finished, position 1 becomes "warning" and
                     // its icon shows on the next rebind.
                     if (dMap.get(position).equals("warning")){
                         holder.iv_status.setVisibility(View.VISIBLE);
                         holder.iv_status.setBackgroundResource(R.drawable.ic_launcher);
                     }else if (dMap.get(position).equals("none")){
                         holder.iv_status.setVisibility(View.GONE);
                     }
                     else{
                         holder.iv_status.setVisibility(View.VISIBLE);
                         holder.iv_status.setBackgroundResource(R.drawable.ic_launcher);
                     }
                 }

                 break;
             case 2:
                 if (stepType.equals("D")){
                     if (dMap.get(position).equals("warning")){
                         holder.iv_status.setVisibility(View.VISIBLE);
                         holder.iv_status.setBackgroundResource(R.drawable.ic_launcher);
                     }else if (dMap.get(position).equals("none")){
                         holder.iv_status.setVisibility(View.GONE);
                     }
                     else{
                         holder.iv_status.setVisibility(View.VISIBLE);
                         holder.iv_status.setBackgroundResource(R.drawable.ic_launcher);
                     }
                 }

                 break;
             case 3:
                 if (stepType.equals("D")){
                     if (dMap.get(position).equals("warning")){
                         holder.iv_status.setVisibility(View.VISIBLE);
                         holder.iv_status.setBackgroundResource(R.drawable.ic_launcher);
                     }else if (dMap.get(position).equals("none")){
                         holder.iv_status.setVisibility(View.GONE);
                     }
                     else{
                         holder.iv_status.setVisibility(View.VISIBLE);
                         holder.iv_status.setBackgroundResource(R.drawable.ic_launcher);
                     }
                 }
                 break;

             case 4:
                 if (stepType.equals("D")){
                     if (dMap.get(position).equals("warning")){
                         holder.iv_status.setVisibility(View.VISIBLE);
                         holder.iv_status.setBackgroundResource(R.drawable.ic_launcher);
                     }else if (dMap.get(position).equals("none")){
                         holder.iv_status.setVisibility(View.GONE);
                     }
                     else{
                         holder.iv_status.setVisibility(View.VISIBLE);
                         holder.iv_status.setBackgroundResource(R.drawable.ic_launcher);
                     }
                 }
                 break;
             default:
                 if (stepType.equals("D")){
                     // The same rule as positions 1 to 4, written as one expression. Position 5
                     // and beyond only ever receive "none", from notifyData or from undoing
                     // position 4, so those icons stay hidden.
                     holder.iv_status.setVisibility(dMap.get(position).equals("none") ? View.GONE : View.VISIBLE);
                 }
                 break;
         }



        // Text fields are set on every bind, so a recycled holder always shows this row's data.
        holder.tvTitle.setText(data.get(position).getStepName());
        holder.tvContent.setText(data.get(position).getOneWord());
        // Start and end dates are joined by a separator with a tab on each side.
        holder.tvTime.setText(data.get(position).getStartDate() + "\t至\t" + data.get(position).getEndDate());

        //第一项按钮点击事件（无操作）
        holder.linear_item1.setOnClickListener(new View.OnClickListener() {
            // Each bind replaces the three listeners on the holder, and each listener keeps the
            // position passed to this bind. Every state change below triggers a rebind, so
            // positions are refreshed.
            @Override
            public void onClick(View v) {


            }
        });

        //如何做按钮点击事件
        holder.linear_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_VIEW with the step's URL lets the system pick the app that opens it. The
                // URL is read from data at click time, using the position captured at bind.
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.setData(Uri.parse(data.get(position).getHowdoUrl()));
                context.startActivity(it);

            }
        });

        //设置项点击事件
        holder.linear_item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // A new builder is made on every click. The message set next is the default, and
                // it is replaced by the lock message or the "none" message where those apply.
                final CustomDialog.Builder builder = new CustomDialog.Builder(context);

                builder.setForceFullScreenWidth(true);
                builder.setMessage(AppUtils.getString(R.string.str_stepstatus));
                // As at position 0 below, a finished step is locked while the step after it is
                // finished too (status_D above position+2).
                if (stepType.equals("D") && position > 0 && status_D > position + 2){
                    // Example: status_D is 5 once position 3 is finished. Position 2 (limit 4) is
                    // then locked, while position 3 (limit 5) is not.
                    builder.setMessage("请先撤销上一步状态");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    // Returning here skips the switch, so a locked step gets only the OK button.
                    return;
                }
                switch (position){

                    case 0:

                        if (stepType.equals("A") && holder.tvItem1.getText().equals("设置学历")){

                        }

                        if (stepType.equals("D")){


                            // status_D reaches 3 once position 1 is finished; for example,
                            // finishing positions 0 and 1 in turn gives 2, then 3.
                            if (status_D>2){
                                builder.setMessage("请先撤销上一步状态");
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }

                                });
                                builder.show();
                                // This break leaves the switch before the show at the end of case
                                // 0, so the dialog appears only once.
                                break;

                            }

                            // In the shown flows, position 0 is only "warning" or "pass". Any
                            // other value adds no buttons, and the dialog carries only the
                            // message.
                            if (dMap.get(position).equals("warning")){

                                builder.setNegativeButton(AppUtils.getString(R.string.str_stepstatus_undone), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The step keeps the state it already had, so only the
                                        // refresh has an effect.
                                        dMap.put(position,"warning");
                                        notifyDataSetChanged();

                                    }

                                });
                                builder.setPositiveButton(AppUtils.getString(R.string.str_stepstatus_finish), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Finishing step 0 moves status_D from 1 to 2 and hands
                                        // "warning" to position 1, whose icon then shows on
                                        // rebind.
                                        status_D=2;
                                        dMap.put(position,"pass");
                                        // For a one-row list this adds key 1 with no row behind
                                        // it, which is harmless because only bound positions are
                                        // read.
                                        dMap.put(position+1,"warning");
                                        notifyDataSetChanged();

                                    }

                                });
                            }else if (dMap.get(position).equals("pass")){

                                builder.setNegativeButton(AppUtils.getString(R.string.str_stepstatus_undone), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Undoing restores the starting state: status_D is 1,
                                        // position 0 is "warning" and position 1 is "none".
                                        status_D=1;
                                        dMap.put(position,"warning");
                                        dMap.put(position+1,"none");
                                        notifyDataSetChanged();

                                    }

                                });
                                builder.setPositiveButton(AppUtils.getString(R.string.str_stepstatus_finish), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The step is already finished, so confirming again only
                                        // closes the dialog.
                                        dialog.dismiss();


                                    }

                                });
                            }




                        }

                        // Shown for every stepType at position 0. Without "D", no buttons are
                        // added here, so the dialog carries only the message.
                        builder.show();
                        break;

                    case 1:
                        // With "A", the buttons change no stored state. Finishing only sets this
                        // row's drawable and redraws the next row, and undoing redraws both rows.
                        if (stepType.equals("A")){

                            builder.setPositiveButton(AppUtils.getString(R.string.str_stepstatus_finish), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    holder.iv_status.setBackgroundResource(R.drawable.ic_launcher);
                                    // Only the next row is redrawn; this row keeps the drawable
                                    // set just above until it is rebound.
                                    notifyItemChanged(position + 1);

                                }

                            });


                            builder.setNegativeButton(AppUtils.getString(R.string.str_stepstatus_undone), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    notifyItemChanged(position);
                                    notifyItemChanged(position + 1);
                                }

                            });

                        }

                        // The "A" and "D" blocks each run only for their own type, so at most one
                        // set of buttons is added.
                        if (stepType.equals("D")){

                            if (dMap.get(position).equals("warning")){

                                builder.setPositiveButton(AppUtils.getString(R.string.str_stepstatus_finish), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Finishing step 1 sets status_D to 3, which from then on
                                        // locks position 0.
                                        status_D=3;
                                        dMap.put(position,"pass");
                                        dMap.put(position+1,"warning");
                                        notifyDataSetChanged();

                                    }

                                });
                                builder.setNegativeButton(AppUtils.getString(R.string.str_stepstatus_undone), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        dMap.put(position,"warning");
                                        notifyDataSetChanged();

                                    }

                                });
                            }else if (dMap.get(position).equals("none")){
                                // A step that is still "none" cannot be finished. The dialog only
                                // points back to the previous step and offers OK.
                                builder.setMessage(AppUtils.getString(R.string.str_stepstatus_prev));
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();


                                    }

                                });
                            }else{

                                // For "pass", confirming finish again only redraws.
                                builder.setPositiveButton(AppUtils.getString(R.string.str_stepstatus_finish), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        notifyDataSetChanged();

                                    }

                                });
                                builder.setNegativeButton(AppUtils.getString(R.string.str_stepstatus_undone), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        dMap.put(position,"warning");
                                        dMap.put(position+1,"none");
                                        // Undoing at position 1 sets status_D back to 2, matching
                                        // one finished step, and hides position 2's icon again.
                                        status_D=2;
                                        notifyDataSetChanged();

                                    }

                                });
                            }



                        }
                        // Shown for every stepType at position 1, so "A" gets its two buttons here
                        // and other non-"D" types get only the message.
                        builder.show();

                        break;
                    case 2:
                         // The toast fires for every stepType, before the "D" check.
                         Toast.makeText(context,"postion"+position,Toast.LENGTH_SHORT).show();
                        if (stepType.equals("D")){

                            if (dMap.get(position).equals("warning")){

                                builder.setPositiveButton(AppUtils.getString(R.string.str_stepstatus_finish), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Finishing step 2 sets status_D to 4, which exceeds
                                        // position 1's limit of 3 and locks it.
                                        status_D=4;
                                        dMap.put(position,"pass");
                                        dMap.put(position+1,"warning");
                                        notifyDataSetChanged();

                                    }

                                });
                                builder.setNegativeButton(AppUtils.getString(R.string.str_stepstatus_undone), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        dMap.put(position,"warning");
                                        notifyDataSetChanged();

                                    }

                                });
                            }else if (dMap.get(position).equals("none")){
                                builder.setMessage(AppUtils.getString(R.string.str_stepstatus_prev));
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();


                                    }

                                });
                            }else{

                                builder.setPositiveButton(AppUtils.getString(R.string.str_stepstatus_finish), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        notifyDataSetChanged();

                                    }

                                });
                                builder.setNegativeButton(AppUtils.getString(R.string.str_stepstatus_undone), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Undoing at position 2 sets status_D to 3, so position 1
                                        // is no longer locked.
                                        status_D=3;
                                        dMap.put(position,"warning");
                                        dMap.put(position+1,"none");
                                        notifyDataSetChanged();


                                    }

                                });
                            }

                            // This show sits inside the "D" block, so at positions 2 to 4 other
                            // step types get a toast but no dialog.
                            builder.show();

                        }

                        break;

                    case 3:
                        Toast.makeText(context,"postion"+position,Toast.LENGTH_SHORT).show();
                        if (stepType.equals("D")){

                            if (dMap.get(position).equals("warning")){

                                builder.setPositiveButton(AppUtils.getString(R.string.str_stepstatus_finish), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Finishing step 3 sets status_D to 5, which locks
                                        // position 2 (limit 4).
                                        status_D=5;
                                        dMap.put(position,"pass");
                                        dMap.put(position+1,"warning");
                                        notifyDataSetChanged();

                                    }

                                });
                                builder.setNegativeButton(AppUtils.getString(R.string.str_stepstatus_undone), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        dMap.put(position,"warning");
                                        notifyDataSetChanged();

                                    }

                                });
                            }else if (dMap.get(position).equals("none")){
                                builder.setMessage(AppUtils.getString(R.string.str_stepstatus_prev));
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();


                                    }

                                });
                            }else{

                                builder.setPositiveButton(AppUtils.getString(R.string.str_stepstatus_finish), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        notifyDataSetChanged();

                                    }

                                });
                                builder.setNegativeButton(AppUtils.getString(R.string.str_stepstatus_undone), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Undoing at position 3 sets status_D to 4, so position 2
                                        // is no longer locked.
                                        status_D=4;
                                        dMap.put(position,"warning");
                                        dMap.put(position+1,"none");
                                        notifyDataSetChanged();

                                    }

                                });
                            }

                            builder.show();

                        }

                        break;
                    case 4:
                        Toast.makeText(context,"postion"+position,Toast.LENGTH_SHORT).show();
                        if (stepType.equals("D")){

                            // This is the last position handled. Finishing it does not promote
                            // position 5; it sets status_D to 6, which locks position 3.
                            if (dMap.get(position).equals("warning")){

                                builder.setPositiveButton(AppUtils.getString(R.string.str_stepstatus_finish), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        status_D=6;
                                        dMap.put(position,"pass");
                                        notifyDataSetChanged();

                                    }

                                });
                                builder.setNegativeButton(AppUtils.getString(R.string.str_stepstatus_undone), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        dMap.put(position,"warning");
                                        notifyDataSetChanged();

                                    }

                                });
                            }else if (dMap.get(position).equals("none")){
                                // Reached only while position 3 is unfinished, since only
                                // finishing position 3 turns position 4 into "warning".
                                builder.setMessage(AppUtils.getString(R.string.str_stepstatus_prev));
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();


                                    }

                                });
                            }else{

                                builder.setPositiveButton(AppUtils.getString(R.string.str_stepstatus_finish), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        notifyDataSetChanged();

                                    }

                                });
                                builder.setNegativeButton(AppUtils.getString(R.string.str_stepstatus_undone), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Like the other positions, undoing reverts this step to
                                        // "warning" and the next to "none".
                                        status_D=5;
                                        dMap.put(position,"warning");
                                        dMap.put(position+1,"none");
                                        notifyDataSetChanged();

                                    }

                                });
                            }

                            // Position 4 is never stopped by the lock check before the switch,
                            // because status_D tops out at 6, which is not above 4 + 2.
                            builder.show();

                        }

                        break;
                    // Positions 5 and beyond get no dialog, although the lock check before the
                    // switch still runs for them.
                    default:
                        break;

                }



            }
        });

    }

    private void changeImgStatus(CourseViewHolder holder, int status){

        if (status==0){
            holder.iv_status.setBackgroundResource(R.drawable.ic_launcher);
        }else{
            holder.iv_status.setBackgroundResource(R.drawable.ic_launcher);
        }

    }

    @Override
    public int getItemCount() {
        // Counts the list that notifyData refills, so the row count changes only through
        // notifyData or an outside change to that list.
        return data.size();
    }

    static int status_A = 0;
    int status_a1 = 0;
    /**
     * Equals the number of finished "D" steps plus one: finishing position p sets it to p + 2, and
     * undoing p sets it to p + 1. It starts at 1, notifyData resets it, and only the lock checks
     * in the slot-three handler read it.
     */
    int status_D =1;
    String imgType = "none";

    public class CourseViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_item_1)
        TextView tvItem1;
        @Bind(R.id.tv_item_2)
        TextView tvItem2;
        @Bind(R.id.tv_item_3)
        TextView tvItem3;
        @Bind(R.id.linear_item1)
        LinearLayout linear_item1;
        @Bind(R.id.linear_item2)
        LinearLayout linear_item2;
        @Bind(R.id.linear_item3)
        LinearLayout linear_item3;
        @Bind(R.id.iv_status)
        ImageView iv_status;


        public CourseViewHolder(View itemView) {
            super(itemView);
            // Must run in the constructor so every field is set before onBindViewHolder first uses
            // it. If a bound id is missing from the row layout, it throws.
            ButterKnife.bind(this, itemView);
        }
    }
}
