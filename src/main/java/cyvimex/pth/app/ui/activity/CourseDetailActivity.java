/*
 * Shows one course's detail screen: header image, title, price label, rating, learner and
 * evaluation counts, a four-tab pager and a bottom bar whose main button switches between evaluate
 * and download-all. The course arrives in the intent's "subject" extra. A free course with no buy
 * date is first enrolled through payRequest. Either way, initPresenter asks DetailPresenter for
 * the details, which come back in showData. showData records the evaluation status and purchase
 * flag, flattens chapters into learns and rebuilds the tab fragments. Event-bus subscribers reload
 * the data, relabel the button or close the screen, and the bottom buttons post events that the
 * tab fragments handle.
 */
package cyvimex.pth.app.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cyvimex.pth.app.Model.DetailModel;
import cyvimex.pth.app.Model.LearnModel;
import cyvimex.pth.app.Model.SubjectModel;
import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseActivity;
import cyvimex.pth.app.common.BaseFragment;
import cyvimex.pth.app.mvp.presenters.DetailPresenter;
import cyvimex.pth.app.mvp.views.DetailView;
import cyvimex.pth.app.ui.adapter.PagerAdapter;
import cyvimex.pth.app.ui.fragment.CourseOfflineFragment;
import cyvimex.pth.app.ui.fragment.CoursecatalogFragment;
import cyvimex.pth.app.ui.fragment.CoursedetailFragment;
import cyvimex.pth.app.ui.fragment.CourseevaluateFragment;
import cyvimex.pth.app.ui.views.CustomDialog;
import cyvimex.pth.app.ui.views.ViewPagerIndicator;
import cyvimex.pth.app.utils.ConfUtils;
import cyvimex.pth.app.utils.HttpUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.obdevo.library.commonlib.ActivityManager;
import com.obdevo.library.commonlib.AppUtils;
import com.obdevo.library.commonlib.PreferenceHelper;
import com.obdevo.library.viewlib.TopView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 课程详情
 */
public class CourseDetailActivity extends BaseActivity implements DetailView {

    @Bind(R.id.iv_course_icon)
    ImageView ivCourseIcon;
    @Bind(R.id.tv_course_title)
    TextView tvCourseTitle;
    @Bind(R.id.tv_currentprice)
    TextView tvCurrentprice;
    @Bind(R.id.tv_originalprice)
    TextView tvOriginalprice;

    @Bind(R.id.rb_evals)
    RatingBar rb_evals;

    @Bind(R.id.viewpager_indicator)
    ViewPagerIndicator viewpagerIndicator;
    @Bind(R.id.viewpager_detail)
    ViewPager viewpager;
    @Bind(R.id.linear_buy)
    LinearLayout linearBuy;
    @Bind(R.id.topview_detail)
    TopView topView_detail;

    @Bind(R.id.tv_coursestudents)
    TextView tv_coursestudents;
    @Bind(R.id.tv_evals)
    TextView tv_evals;
    @Bind(R.id.btn_buycourse)
    Button btn_buycourse;
    @Bind(R.id.btn_all_delete)
    Button btnAllDelete;
    /**
     * Tab titles in pager order: catalog, details, evaluations and local videos. Index 3 is the
     * local-video tab, which the page listener and the delete-all handler both rely on.
     */
    private List<String> tabs = Arrays.asList("目录", "详情", "评价", "本地视频");

    Activity activity;
    PagerAdapter adapter;
    List<BaseFragment> fragments;

    List<DetailModel.DetailData> detailData;
    SubjectModel.SubjectAndCoursesEntity.CoursesEntity model;

    /**
     * Whether the user may evaluate the course. showData sets it from the vip preference and the
     * buy date; buyCourse reads it, and the catalog fragment receives it when fragments are built.
     */
    boolean buyCourse = false;

    int cargoType;

    /**
     * Static, so these lists can be read without a reference to this activity; every showData
     * overwrites them with the latest response.
     */
    public static List<DetailModel.UserCoursePlansEntity> coursePlans;
    public static List<DetailModel.UserCourseEvalsEntity> userCourseEvals;

    DetailPresenter presenter;

    /**
     * Copied from the detail response. A value of 1 hides the evaluate button; any other value
     * shows it.
     */
    int evalStatus;
    /**
     * Tab index to reopen after a reload. It is set by the notifyeval and refreshSection events,
     * and showData maps 1 to tab 0 when fragments already exist.
     */
    int result = 0;

    /**
     * Cleared on back press and by the return-to-study menu item, which posts it under the "show"
     * tag.
     */
    public boolean isDownload = false;

    /**
     * Flat list of sections built by showData. showData appends rather than replaces, so every
     * reload path clears it first.
     */
    List<LearnModel> learns = new ArrayList<>();

    // 1: 显示下载按钮; 2: 根据评价状态显示评价按钮
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Download mode: both bottom buttons are visible and the main one reads
                // download-all, the same layout the page listener uses on the local-video tab.
                case 1:
                    btn_buycourse.setVisibility(View.VISIBLE);
                    btnAllDelete.setVisibility(View.VISIBLE);
                    btn_buycourse.setText("全部下载");
                    break;
                // Evaluate mode. If the course is already evaluated (status 1), both buttons are
                // hidden on a white bar; otherwise the bar uses the bottom color and shows only
                // the evaluate button.
                case 2:
                    if (evalStatus == 1) {
                        btn_buycourse.setVisibility(View.GONE);
                        btnAllDelete.setVisibility(View.GONE);
                        linearBuy.setBackgroundColor(AppUtils.getColor(R.color.theme_color_white));
                    } else {
                        linearBuy.setBackgroundColor(AppUtils.getColor(R.color.theme_color_bottom));
                        btnAllDelete.setVisibility(View.GONE);
                        btn_buycourse.setVisibility(View.VISIBLE);
                        btn_buycourse.setText("我要评价");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coursedetail);
        ButterKnife.bind(this);
        activity = this;
        // Pushes this activity onto the shared activity stack; onBackPressed pops it again.
        ActivityManager.getInstance().pushActivity(this);
        // Registers for the tagged subscriber methods below; onDestroy unregisters, so events stop
        // reaching this screen once it is gone.
        org.simple.eventbus.EventBus.getDefault().register(this);
        // getExtras() must not be null, so the launching intent has to carry extras. model may
        // still be null, and initViews checks for that before using it.
        cargoType = getIntent().getExtras().getInt("cargoType");
        model = (SubjectModel.SubjectAndCoursesEntity.CoursesEntity) getIntent().getExtras().getSerializable("subject");
        initViews();
        viewpagerIndicator.setTabItemTitles(tabs);
        // Keeps all four tab fragments in memory so that switching tabs does not recreate them.
        viewpager.setOffscreenPageLimit(4);
        viewpagerIndicator.setOnPageChangeListener(new ViewPagerIndicator.PageOnchangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On the local-video tab the bar offers download-all and delete-all. Every other
                // tab hides delete-all and shows the evaluate button unless evalStatus is 1.
                if (position == 3) {
                    btn_buycourse.setVisibility(View.VISIBLE);
                    btn_buycourse.setText("全部下载");
                    btnAllDelete.setVisibility(View.VISIBLE);

                } else {
                    if (evalStatus == 1) {
                        btn_buycourse.setVisibility(View.GONE);
                    } else {
                        btn_buycourse.setVisibility(View.VISIBLE);
                        btn_buycourse.setText("我要评价");
                    }
                    btnAllDelete.setVisibility(View.GONE);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Sets up the title bar, then fills the header from model and decides how the details are
     * loaded. For example, chargeType 0 with a null buy date is a free course the user has not
     * joined, so payRequest enrolls the user first and calls initPresenter from its callbacks. A
     * free course with a buy date, or any nonzero chargeType, goes straight to initPresenter. With
     * a null model nothing is requested.
     */
    private void initViews() {
        topView_detail.setTitleText(AppUtils.getString(R.string.str_coursedetail));
        topView_detail.setRightIcon(R.drawable.icon_evaluate);
        topView_detail.setRightText("");
        topView_detail.setrightButtonVisibile(false);
        topView_detail.setLeftButtonVisibile(true);
        topView_detail.setTopViewOnclickListener(new TopView.topViewOnclickListener() {
            @Override
            public void leftOnclick() {
                onBackPressed();
            }

            @Override
            public void rightOnclick() {
                buyCourse();
            }
        });

        if (model != null) {

            // The picture URL in the model is relative and is resolved against the data server
            // base. Glide caches it on disk in every form.
            Glide.with(this)
                    .load(ConfUtils.SERVER_DATAURL + model.getPictureUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivCourseIcon);
            tvCourseTitle.setText(model.getCourseName());

            // Default label shown before the details arrive; showData, the page listener and the
            // "text" event may later hide or change it.
            btn_buycourse.setText("我要评价");
            int chargeType = model.getChargeType();

            if (chargeType == 0) {
                tvCurrentprice.setText("免费课程");
                tvOriginalprice.setVisibility(View.GONE);
                if (model.getBuyDate() == null) {
                    payRequest(model.getCourseId(), model.getCourseName());
                } else {
                    initPresenter();
                }
            } else {
                tvCurrentprice.setText("会员免费");
                tvOriginalprice.setVisibility(View.GONE);
                initPresenter();
            }


        }

    }

    /**
     * Creates a new presenter on each call and requests the details for model's course; the result
     * comes back through showData or error. With no model it only dismisses the loading dialog.
     */
    private void initPresenter() {
        presenter = new DetailPresenter();
        presenter.setView(this);
        presenter.onViewCreate();
        if (model != null) {
            presenter.DeatailDataRequest(this, model.getCourseId());
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Builds all four tab fragments from the current learns, buyCourse and model, installs a new
     * adapter and selects the given tab. It needs a non-null model, and buyCourse must already be
     * set, so it is called only after showData has filled both.
     */
    private void initFragment(int position) {
        fragments = new ArrayList<>();
        fragments.add(CoursecatalogFragment.newInstance(learns,buyCourse,model.getCourseId()));
        fragments.add(CoursedetailFragment.newInstance(model));
        fragments.add(CourseevaluateFragment.newInstance(model.getCourseId()));
        fragments.add(CourseOfflineFragment.newInstance(learns, model.getCourseId()));
        adapter = new PagerAdapter(getSupportFragmentManager(), fragments, tabs);
        viewpager.setAdapter(adapter);
        viewpagerIndicator.setViewPager(viewpager, position);

    }


    @Override
    public void showData(DetailModel detailModel) {

    }

    /**
     * Handles the presenter's result. It stores evalStatus, derives buyCourse, fills the counts
     * and rating, appends every section of every chapter to learns, publishes the plans and
     * evaluations, then rebuilds the fragments.
     */
    @Override
    public void showData(DetailModel detailModel, JSONObject jsonObject) {
        dialog.dismissWithAnimation();
        evalStatus = detailModel.getEvalStatus();
        if (detailModel.getEvalStatus() == 1) {
            btn_buycourse.setVisibility(View.GONE);
        }
        // vip values 0 and 2 both fall back to the buy date, so buyCourse is true only if the
        // course was bought. Any other vip value sets buyCourse to true outright.
        if (PreferenceHelper.readInt("vip", 0) == 0) {
            if (detailModel.getBuyDate() == null) {
                buyCourse = false;
            } else {
                buyCourse = true;
            }
        } else if (PreferenceHelper.readInt("vip", 0) == 2) {
            if (detailModel.getBuyDate() == null) {
                buyCourse = false;
            } else {
                buyCourse = true;
            }
        } else {
            buyCourse = true;
        }
        tv_coursestudents.setText("共" + detailModel.getPurchaseNum() + "人学习");
        tv_evals.setText("共" + detailModel.getUserEvalNum() + "条评价");
        rb_evals.setRating(detailModel.getEvalLevel());

        // Each chapter's name is copied onto each of its sections, which makes learns a flat list.
        // For example, two chapters with 3 and 2 sections give five entries, and the first three
        // carry the first chapter's name.
        try {
            JSONArray array = jsonObject.getJSONArray("chapterAndSections");
            for (int i = 0; i < array.length(); i++) {
                String chapter = array.getJSONObject(i).getString("chapter");

                JSONArray arr = array.getJSONObject(i).getJSONArray("sections");
                for (int j = 0; j < arr.length(); j++) {
                    JSONObject object = arr.getJSONObject(j);
                    LearnModel model = new LearnModel();
                    model.setChapter(chapter);
                    model.setChapterId(object.getInt("chapterId"));
                    model.setSectionId(object.getInt("sectionId"));
                    model.setSectionName(object.getString("sectionName"));
                    model.setSectionType(object.getInt("sectionType"));
                    model.setSectionUrl(object.getString("sectionUrl"));
                    // timeLength may be absent or JSON null. In that case the setter is skipped
                    // and the model keeps its default value.
                    if (!object.isNull("timeLength")) {
                        model.setTimeLength(object.getInt("timeLength"));
                    }
                    model.setFree(object.getInt("free"));
                    learns.add(model);

                }

            }
        } catch (JSONException e) {
            // A malformed chapter list stops parsing partway. Entries added before the error stay
            // in learns, and fragments are still built from them.
            e.printStackTrace();
        }

        coursePlans = detailModel.getUserCoursePlans();
        userCourseEvals = detailModel.getUserCourseEvals();
        // On a reload the fragments are rebuilt from scratch. A result of 1 (from refreshSection)
        // reopens tab 0, and any other result reopens that tab index, for example 2 from
        // notifyeval reopens the evaluations tab.
        if (fragments != null && fragments.size() > 0) {
            fragments.clear();
            if (result == 1) {
                initFragment(0);
            } else {
                initFragment(result);
            }
        } else {
            initFragment(result);
        }

    }

    @Override
    public void showDialog() {
        dialog.show();
    }

    /**
     * Only hides the loading dialog: no message is shown, and any existing fragments stay as they
     * are.
     */
    @Override
    public void error() {
        dialog.dismiss();
    }


    /**
     * Both buttons act only when vip is neither 0 nor 2; otherwise a dialog offers to open the
     * membership screen. On the main button, the current label picks the action: the evaluate
     * label calls buyCourse, download-all posts allstart, and any other label posts allstop.
     */
    @OnClick({R.id.btn_buycourse, R.id.btn_all_delete})
    public void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_buycourse:
                if (PreferenceHelper.readInt("vip", 0) != 0 && PreferenceHelper.readInt("vip", 0) != 2) {
                    // The branch depends on the exact label texts set by the handler, the page
                    // listener, initViews and the "text" event, so changing any of those strings
                    // changes what a tap does.
                    if (btn_buycourse.getText().equals("我要评价")) {
                        buyCourse();
                    } else {
                        if (btn_buycourse.getText().toString().equals("全部下载")) {
                            org.simple.eventbus.EventBus.getDefault().post(true, "allstart");
                        } else {

                            org.simple.eventbus.EventBus.getDefault().post(true, "allstop");
                        }
                    }
                } else {
                    final NormalDialog dialog = new NormalDialog(activity);
                    dialog.content("请先开通会员")
                            .isTitleShow(false)
                            .contentGravity(Gravity.CENTER)
                            .cornerRadius(5)
                            .btnText("取消开通", "开通会员")
                            .btnTextColor(AppUtils.getColor(R.color.theme_color_tabtext), AppUtils.getColor(R.color.theme_color_tabselect))
                            .setOnBtnClickL(new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    dialog.dismiss();
                                }
                            }, new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    dialog.dismiss();
                                    startActivity(new Intent(activity, OpenVipActivity.class));
                                }
                            });
                    dialog.show();
                }
                break;
            case R.id.btn_all_delete:
                if (PreferenceHelper.readInt("vip", 0) != 0 && PreferenceHelper.readInt("vip", 0) != 2) {
                    // Moves to tab 3, the local-video tab, before posting alldelete to the
                    // fragments.
                    viewpagerIndicator.setViewPager(viewpager, 3);
                    org.simple.eventbus.EventBus.getDefault().post(true, "alldelete");
                } else {
                    final NormalDialog dialog = new NormalDialog(activity);
                    dialog.content("请先开通会员")
                            .isTitleShow(false)
                            .contentGravity(Gravity.CENTER)
                            .cornerRadius(5)
                            .btnText("取消开通", "开通会员")
                            .btnTextColor(AppUtils.getColor(R.color.theme_color_tabtext), AppUtils.getColor(R.color.theme_color_tabselect))
                            .setOnBtnClickL(new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    dialog.dismiss();
                                }
                            }, new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    dialog.dismiss();
                                    startActivity(new Intent(activity, OpenVipActivity.class));
                                }
                            });
                    dialog.show();
                }
                break;
        }
    }

    /**
     * Inflates a menu into the bottom bar alongside its current children, with the middle item
     * hidden. The first item only shows a toast on touch down. The third item restores the bar and
     * ends download mode.
     */
    private void showMneuView() {
        View menuView = LayoutInflater.from(activity).inflate(R.layout.linear_menu, linearBuy, false);
        LinearLayout linear_menu1 = (LinearLayout) menuView.findViewById(R.id.linear_menu1);
        LinearLayout linear_menu2 = (LinearLayout) menuView.findViewById(R.id.linear_menu2);
        LinearLayout linear_menu3 = (LinearLayout) menuView.findViewById(R.id.linear_menu3);

        TextView tv_memu1 = (TextView) menuView.findViewById(R.id.tv_menu1);
        TextView tv_memu3 = (TextView) menuView.findViewById(R.id.tv_menu3);
        linear_menu2.setVisibility(View.GONE);

        tv_memu1.setText("全部下载");
        tv_memu1.setTextColor(AppUtils.getColor(R.color.theme_color_tabselect));
        tv_memu3.setText("返回学习");
        linear_menu1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        AppUtils.showToast("全部下载");
                        break;
                }
                return false;
            }
        });
        linear_menu3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // removeAllViews also removes this menu, and only btn_buycourse is added
                        // back, with 8dp of vertical padding.
                        linearBuy.removeAllViews();
                        linearBuy.addView(btn_buycourse);
                        linearBuy.setPadding(0, AppUtils.dip2px(activity, 8), 0, AppUtils.dip2px(activity, 8));
                        isDownload = false;
                        org.simple.eventbus.EventBus.getDefault().post(isDownload, "show");
                        break;
                }
                return true;
            }
        });
        linearBuy.addView(menuView);

    }

    /**
     * Enrolls the user in a free course by posting a zero-amount purchase to purchaseCourse under
     * the stored user id. A success with data.code 0 also posts updateStudy. Any other code, and
     * an HTTP failure, still go on to initPresenter. A non-200 success status, or a body that
     * fails to parse, skips initPresenter.
     */
    void payRequest(int courseId, String courseName) {

        String url = ConfUtils.SERVER_LEARN + "purchaseCourse";
        RequestParams params = new RequestParams();
        params.put("userId", PreferenceHelper.readLong("userid"));
        params.put("cargoId", courseId);
        params.put("cargoType", 0);
        params.put("cargoName", courseName);
        params.put("actualMoney", 0);
        params.put("payType", 4);
        params.put("orderNumber", 0);
        HttpUtils.post(this, url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // 加入失败也加载课程详情（未购买）
                initPresenter();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    if (statusCode == 200) {
                        JSONObject object = new JSONObject(responseString);
                        JSONObject datas = object.getJSONObject("data");
                        if (datas.getInt("code") == 0) {
                            org.simple.eventbus.EventBus.getDefault().post("", "updateStudy");
                            initPresenter();
                        } else {
                            initPresenter();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * When buyCourse is true, opens FragmentToActivity with who set to publish and the course id.
     * Otherwise it shows a dialog whose positive button opens OpenVipActivity.
     */
    private void buyCourse() {

        if (buyCourse) {
            Intent intent = new Intent(activity, FragmentToActivity.class);
            intent.putExtra("who", "publish");
            intent.putExtra("courseId", model.getCourseId());
            startActivity(intent);

        } else {
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setMessage("请先开通会员");
            builder.setPositiveButton("开通会员", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    activity.startActivity(new Intent(activity, OpenVipActivity.class));
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Clears download mode and pops this activity from the ActivityManager stack before the
     * default back handling runs.
     */
    @Override
    public void onBackPressed() {
        isDownload = false;
        ActivityManager.getInstance().popActivity(this);
        super.onBackPressed();
    }


    /**
     * Reloads the details, clearing learns first because showData appends to it. It needs
     * presenter, which exists only after initPresenter has run.
     */
    @Subscriber(tag = "refreshdata")
    void refreshDetailData() {
        learns.clear();
        presenter.DeatailDataRequest(this, model.getCourseId());
    }

    /**
     * Closes the screen only when the posted value is 0; other values are ignored.
     */
    @Subscriber(tag = "detailonback")
    void activiyFinish(int result) {
        if (result == 0)
            finish();
    }

    /**
     * Lets another component set the main button's label, which viewOnClick then reads to choose
     * its action.
     */
    @Subscriber(tag = "text")
    void showText(String str) {

        btn_buycourse.setText(str);

    }

    /**
     * Stores the posted value as the tab to restore whatever it is, but reloads only for 2;
     * showData then reopens tab 2.
     */
    @Subscriber(tag = "notifyeval")
    void notifyEvals(int result) {
        this.result = result;
        if (result == 2) {
            learns.clear();
            presenter.DeatailDataRequest(this, model.getCourseId());
        }
    }

    /**
     * Opens the payment screen with the course as priceinfo when the value is 1 and a model is
     * present.
     */
    @Subscriber(tag = "gobuy")
    void gobuyActivity(int result) {

        if (result == 1) {
            if(model != null) {
                Intent intent = new Intent(activity, PayCourseActivity.class);
                intent.putExtra("priceinfo", model);
                intent.putExtra("cargoType", 0);
                startActivity(intent);
            }
        }
    }

    /**
     * Only a value of 1 reloads the data, and showData then reopens tab 0.
     */
    @Subscriber(tag = "refreshSection")
    public void refreshSection(int result) {
        if (result == 1) {
            learns.clear();
            this.result = result;
            presenter.DeatailDataRequest(this, model.getCourseId());
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the event bus so that no subscriber method runs on a destroyed
        // activity.
        org.simple.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
