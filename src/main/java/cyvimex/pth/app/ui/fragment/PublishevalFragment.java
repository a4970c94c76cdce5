/*
 * Lets a user rate a course on a five-level scale, write a text review and post both to the
 * server. The layout has two panels that swap in place: the publish panel with the rank label,
 * star row and text box, and a choice panel that is rebuilt each time it opens, with one row per
 * level. postion holds the selected level index (0–4, default 4) and is shared by the choice rows,
 * the star row and the request, which sends postion + 1. Back navigation, from the top bar or an
 * EventBus "fragmentonback" event, first closes the choice panel and only leaves from the publish
 * panel. A successful post broadcasts "notifyeval", and a result dialog then offers leaving or
 * retrying.
 */
package cyvimex.pth.app.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseFragment;
import cyvimex.pth.app.ui.views.CustomDialog;
import cyvimex.pth.app.utils.ConfUtils;
import cyvimex.pth.app.utils.HttpUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.obdevo.library.commonlib.AppUtils;
import com.obdevo.library.commonlib.PreferenceHelper;
import com.obdevo.library.viewlib.TopView;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PublishevalFragment extends BaseFragment {

    @Bind(R.id.tv_rank)
    TextView tvRank;
    @Bind(R.id.et_publish)
    EditText etPublish;
    @Bind(R.id.btn_publish)
    Button btnPublish;
    @Bind(R.id.topview_publish)
    TopView topPublish;
    @Bind(R.id.linear_evalbase)
    LinearLayout linearEvalbase;
    @Bind(R.id.linear_star)
    LinearLayout linearStar;
    /**
     * The labels run from the lowest level to the highest; an index into this array is also the
     * value of postion, and the star count for index i is i + 1.
     */
    String[] evalItems = new String[] { "(差)", "(较差)", "(一般)", "(良好)", "(优秀)" };
    Activity activity;
    @Bind(R.id.linear_pubulish)
    LinearLayout linearPubulish;
    @Bind(R.id.linear_choicestar)
    LinearLayout linearChoicestar;
    /**
     * Selected level index, from 0 to 4; it starts at 4, which matches the five stars and the
     * evalItems[4] label that initView shows, and the request sends it as evalLevel 1 to 5.
     */
    int postion = 4;
    /**
     * Review text captured on the publish click; retries from the failure dialog resend this
     * stored text rather than reading the box again.
     */
    String content;

    @Override
    protected View CreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_publisheval, container, false);
    }

    /**
     * putSerializable boxes the int as an Integer, which publishRequest reads back through
     * getInt("courseId").
     */
    public static BaseFragment newInstance(int courseId) {
        BaseFragment fragment = new PublishevalFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseId", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers so that fragmentOnback receives events; onDestroy unregisters before calling
        // super.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        topPublish.setrightButtonVisibile(false);
        topPublish.setLeftButtonVisibile(true);
        topPublish.setTitleText("我要评价");
        topPublish.setTopViewOnclickListener(new TopView.topViewOnclickListener() {

            @Override
            public void rightOnclick() {

            }

            @Override
            public void leftOnclick() {
                // Two-step back: leave only when the publish panel shows, otherwise just close the
                // choice panel; fragmentOnback repeats this logic.
                if (linearPubulish.getVisibility() == View.VISIBLE) {
                    activity.onBackPressed();
                } else {
                    topPublish.setTitleText("我要评价");
                    linearPubulish.setVisibility(View.VISIBLE);
                    linearChoicestar.setVisibility(View.GONE);
                }
            }
        });
        linearPubulish.setVisibility(View.VISIBLE);
        linearChoicestar.setVisibility(View.GONE);
        // The initial row draws all five stars to match the default postion of 4.
        for (int i = 0; i < evalItems.length; i++) {
            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dip2px(activity, 20), AppUtils.dip2px(activity, 20)));
            imageView.setImageResource(R.drawable.ic_star);
            // Padding is given in raw pixels, while the star size is converted from 20 dp.
            imageView.setPadding(5, 0, 5, 0);
            linearStar.addView(imageView);
        }
        tvRank.setText(evalItems[4]);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the activity that initView, the click handlers and the dialogs use, falling back
        // to the passed one when getActivity() returns null.
        if (getActivity() == null) {
            this.activity = activity;
        } else {
            this.activity = getActivity();
        }
    }

    @OnClick({ R.id.linear_evalbase, R.id.btn_publish })
    void viewOnclick(View view) {
        switch (view.getId()) {
            case R.id.linear_evalbase:
                topPublish.setTitleText("选择评价等级");
                linearPubulish.setVisibility(View.GONE);
                linearChoicestar.setVisibility(View.VISIBLE);
                // The rows are rebuilt on every opening, so old rows are removed first and the
                // arrow always reflects the current postion.
                linearChoicestar.removeAllViews();
                linearChoicestar.setDividerDrawable(AppUtils.getDrawable(R.drawable.linearlayout_diver));
                linearChoicestar.setDividerPadding(1);
                linearChoicestar.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                for (int i = 0; i < evalItems.length; i++) {
                    View childView = LayoutInflater.from(activity).inflate(R.layout.results_item, null);
                    TextView tv_subject = (TextView) childView.findViewById(R.id.tv_item_subject);
                    LinearLayout linear_star = (LinearLayout) childView.findViewById(R.id.linear_star);
                    ImageView img_arrow = (ImageView) childView.findViewById(R.id.img_arrow);
                    // Row i shows i + 1 stars; for example, row 2 shows three.
                    for (int j = 0; j < i + 1; j++) {
                        ImageView imageView = new ImageView(activity);
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dip2px(activity, 20), AppUtils
                            .dip2px(activity, 20)));
                        imageView.setImageResource(R.drawable.ic_star);
                        imageView.setPadding(5, 0, 5, 0);
                        linear_star.addView(imageView);
                    }
                    tv_subject.setText(evalItems[i]);
                    // The selected row gets the pressed icon and the other rows get a plain arrow.
                    if (postion == i) {
                        img_arrow.setImageResource(R.drawable.pay_select_pressed);
                    } else {
                        img_arrow.setImageResource(R.drawable.arrow_right);
                    }
                    // Each row gets its own listener holding its index, because the loop variable
                    // i cannot be captured by an anonymous class.
                    childView.setOnClickListener(new starOnClick(i));
                    linearChoicestar.addView(childView);
                }
                break;
            case R.id.btn_publish:
                // TextUtils.isEmpty checks only the length, so text made only of spaces still
                // passes.
                if (TextUtils.isEmpty(etPublish.getText().toString())) {
                    Toast.makeText(activity, "请先输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                content = etPublish.getText().toString();
                publishRequest();
                break;
            default:
                break;
        }
    }

    /**
     * Applies a chosen level: stores pos in postion, returns to the publish panel, sets the label
     * and redraws pos + 1 stars. For pos 2 this shows evalItems[2] with three stars, and a later
     * request sends evalLevel 3.
     */
    class starOnClick implements View.OnClickListener {

        int pos;

        public starOnClick(int i) {
            pos = i;
        }

        @Override
        public void onClick(View v) {
            postion = pos;
            topPublish.setTitleText("我要评价");
            linearPubulish.setVisibility(View.VISIBLE);
            linearChoicestar.setVisibility(View.GONE);
            tvRank.setText(evalItems[pos]);
            linearStar.removeAllViews();
            // pos only comes from the row loop, so it is between 0 and 4 and this check holds for
            // every row.
            if ((evalItems.length - 1) >= pos) {
                for (int i = 0; i < (pos + 1); i++) {
                    ImageView imageView = new ImageView(activity);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dip2px(activity, 20), AppUtils.dip2px(activity, 20)));
                    imageView.setImageResource(R.drawable.ic_star);
                    imageView.setPadding(5, 0, 5, 0);
                    linearStar.addView(imageView);
                }
            }
        }
    }

    /**
     * Reads postion and content at call time, so a retry sends whatever level is selected then;
     * userId comes from preferences and courseId from the fragment's arguments.
     */
    private void publishRequest() {
        RequestParams params = new RequestParams();
        params.put("userId", PreferenceHelper.readLong("userid"));
        params.put("courseId", getArguments().getInt("courseId"));
        params.put("evalLevel", postion + 1);
        params.put("evalContent", content);
        String url = ConfUtils.SERVER_LEARN + "saveUserCourseEval";
        HttpUtils.post(activity, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Only a 200 status gets its body parsed, and the server's own result is
                // data.code, where 0 counts as saved. Any other success status, or a body that
                // fails to parse, shows no dialog.
                if (statusCode == 200) {
                    try {
                        JSONObject object = new JSONObject(responseString);
                        JSONObject data = object.getJSONObject("data");
                        if (data.getInt("code") == 0) {
                            // Broadcasts the value 2 under the tag "notifyeval" before the success
                            // dialog appears.
                            EventBus.getDefault().post(2, "notifyeval");
                            showPublishDialog("成功发布评论", "返回");
                        } else {
                            showPublishDialog("发布评论失败", "重新发布");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showPublishDialog("发布评论失败", "重新发布");
            }
        });
    }

    /**
     * The button's action depends on the message text: a message that contains the success word
     * leaves through onBackPressed, and any other message reruns publishRequest. Changing the
     * message wording therefore changes what the button does.
     */
    private void showPublishDialog(final String msg, String btntext) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage(msg);
        builder.setPositiveButton(btntext, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (msg.contains("成功")) {
                    activity.onBackPressed();
                } else {
                    publishRequest();
                }
            }
        });
        builder.show();
    }

    @Subscriber(tag = "fragmentonback")
    void fragmentOnback(String who) {
        // Only events tagged with "publish" are handled; the two-step back below matches the top
        // bar's left button.
        if (who.equals("publish")) {
            if (linearPubulish.getVisibility() == View.VISIBLE) {
                activity.onBackPressed();
            } else {
                topPublish.setTitleText("我要评价");
                linearPubulish.setVisibility(View.VISIBLE);
                linearChoicestar.setVisibility(View.GONE);
            }
        }
    }
}
