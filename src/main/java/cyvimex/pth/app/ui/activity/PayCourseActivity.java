/*
 * Checkout screen that charges for a single course, a course bag, or a VIP membership, then
 * records the purchase with the app server. onCreate reads the intent extras: a positive vipmoney
 * selects membership mode, otherwise cargoType chooses course or bag data and initViews derives
 * the amount to charge into payment. Coupon events arriving over EventBus rewrite payment until
 * the pay button is pressed. Alipay runs on a worker thread and reports back through handler.
 * WeChat goes through GetPrepayIdTask, genPayReq and a later wechatpay event. Both end in
 * payRequest or payVipRequest, which post to the server and show the result dialog.
 */
package cyvimex.pth.app.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvimex.pth.app.Model.CouponModel;
import cyvimex.pth.app.Model.SubjectModel;
import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseActivity;
import cyvimex.pth.app.common.ObdevoApplication;
import cyvimex.pth.app.ui.views.CustomDialog;
import cyvimex.pth.app.utils.ConfUtils;
import cyvimex.pth.app.utils.HttpUtils;
import cyvimex.pth.app.utils.MD5Utils;
import cyvimex.pth.app.utils.PayResult;
import cyvimex.pth.app.utils.SignUtils;
import cyvimex.pth.app.utils.WeChatUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.obdevo.library.commonlib.ActivityManager;
import com.obdevo.library.commonlib.AppUtils;
import com.obdevo.library.commonlib.LoggerUtils;
import com.obdevo.library.commonlib.PreferenceHelper;
import com.obdevo.library.viewlib.TopView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cz.msebera.android.httpclient.Header;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xmlpull.v1.XmlPullParser;

public class PayCourseActivity extends BaseActivity {
    /**
     * The same id creates and registers mApi and is the appid in both the unified-order signature
     * and the PayReq signature, so all of these must agree.
     */
    private static final String WX_APP_ID = "your_wechat_app_id";
    private static final String WX_PARTNERID = "your_wechat_mch_id";

    @Bind(R.id.topview_pay)
    TopView topview_pay;
    @Bind(R.id.tv_pay_ordernum)
    TextView tvPayOrdernum;
    @Bind(R.id.tv_pay_courename)
    TextView tvPayCourename;
    @Bind(R.id.tv_pay_price)
    TextView tvPayPrice;
    @Bind(R.id.tv_cash)
    TextView tvCash;
    @Bind(R.id.tv_payment)
    TextView tvPayment;
    @Bind(R.id.img_alipay)
    ImageView imgAlipay;
    @Bind(R.id.img_wechatpay)
    ImageView imgWechatpay;
    @Bind(R.id.btn_pay)
    Button btnPay;
    @Bind(R.id.linear_coupon)
    LinearLayout linear_coupon;
    @Bind(R.id.linear_pay)
    LinearLayout linearPay;
    @Bind(R.id.linear_coursename)
    LinearLayout linearCoursename;
    @Bind(R.id.tv_pricename)
    TextView tv_pricename;
    /**
     * Amount actually charged. initViews, the member-price branch and both coupon subscribers
     * overwrite it, and Alipay, WeChat total_fee and the server's actualMoney each read whatever
     * value it holds when they run.
     */
    double payment;
    /**
     * List price, used for the "原价" display text and to decide whether the coupon screen gets a
     * zero amount.
     */
    double price;
    float discount;
    String courseName;
    String orderNum;
    int courseId;
    /**
     * 0 selects coursesData, any other value selects courseBags; it is also sent to the server as
     * cargoType.
     */
    int cargoType;
    Activity activity;
    /**
     * An empty string means no coupon, and payRequest then omits couponId and voucherMoney
     * entirely.
     */
    String couponId = "";
    int voucherMoney = 0;
    /**
     * Any value above zero switches the whole screen, the payment amount and the server call to
     * membership purchase.
     */
    float vipMoney;//会员金额


    IWXAPI mApi;    // IWXAPI 是第三方app和微信通信的openapi接口
    PayReq req;
    /**
     * Tag-to-text map decoded from the unified-order response; genPayReq reads prepay_id from it,
     * so it must be set before genPayReq runs.
     */
    Map<String, String> resultunifiedorder;

    //课程入口
    SubjectModel.SubjectAndCoursesEntity.CoursesEntity coursesData;
    //课程包入口
    SubjectModel.BagCoursesEntity.CourseBagEntity courseBags;

    /**
     * ButterKnife must bind before any init method touches the views. EventBus registration here
     * is what lets the coupon and wechatpay subscribers receive events while this screen is open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        activity = this;
        ActivityManager.getInstance().pushActivity(this);
        EventBus.getDefault().register(this);
        // A missing vipmoney extra reads as 0 and leads to the course path, but getExtras() itself
        // must return a bundle or this line throws.
        vipMoney = getIntent().getExtras().getFloat("vipmoney");
        mApi = WXAPIFactory.createWXAPI(activity, WX_APP_ID);
        mApi.registerApp(WX_APP_ID);
        if (vipMoney > 0) {
            initVipViews();
        } else {
            cargoType = getIntent().getExtras().getInt("cargoType");
            if (cargoType == 0) {
                coursesData = (SubjectModel.SubjectAndCoursesEntity.CoursesEntity) getIntent().getExtras().getSerializable("priceinfo");
            } else {
                courseBags = (SubjectModel.BagCoursesEntity.CourseBagEntity) getIntent().getExtras().getSerializable("priceinfo");
            }
            initViews();
        }
    }

    /**
     * Unregistering balances the register call in onCreate, so EventBus stops delivering coupon
     * and payment events to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        ActivityManager.getInstance().popActivity(this);
        super.onDestroy();
    }

    /**
     * Fills the order summary and works out payment from whichever of coursesData or courseBags
     * onCreate set. Example: apple price 30 with discount 5 gives payment 25.0 and the price text
     * "25.0元 (原价30.0元)". A member is then charged the VIP price instead.
     */
    private void initViews() {
        // 购买课程
        topview_pay.setLeftButtonVisibile(true);
        topview_pay.setrightButtonVisibile(false);
        topview_pay.setTitleText(AppUtils.getString(R.string.str_pay_title));
        topview_pay.setTopViewOnclickListener(new TopView.topViewOnclickListener() {
            @Override
            public void leftOnclick() {
                onBackPressed();
            }

            @Override
            public void rightOnclick() {

            }
        });
        // Long user id concatenated with a generated trade number. The same string is sent as the
        // Alipay order number, as WeChat out_trade_no and as the server's orderNumber, so it is
        // fixed once per screen.
        orderNum = PreferenceHelper.readLong("userid") + SignUtils.getOutTradeNo();
        if (coursesData != null) {
            courseName = coursesData.getCourseName();
            price = coursesData.getApplePrice();
            payment = (double) coursesData.getApplePrice() - coursesData.getAppleDiscount();
            courseId = coursesData.getCourseId();
            discount = coursesData.getAppleDiscount();
            tvPayOrdernum.setText(orderNum);
            tvPayCourename.setText(courseName);
            // Preference values 0 and 2 both count as non-member; any other value, including the 1
            // written by payVipRequest, takes the member branch.
            if (PreferenceHelper.readInt("vip", 0) == 0 || PreferenceHelper.readInt("vip", 0) == 2) {
                if (0 == payment) {
                    tvPayPrice.setText(payment + "元");
                } else {
                    tvPayPrice.setText(payment + "元 (原价" + price + "元)");
                }
                tvPayment.setText(payment + "元");
            } else {
                if (0 == payment) {
                    tvPayPrice.setText(payment + "元");
                } else {
                    tvPayPrice.setText(payment + "元 (原价" + price + "元)");
                }
                // The VIP price replaces payment only after tvPayPrice was filled, so that line
                // keeps the discounted non-member figure while tvPayment shows what is charged.
                payment = coursesData.getAppleVipPrice();
                tv_pricename.setText("实付款(会员)");
                tvPayment.setText(payment + "元");
            }
        }
        // Checked after coursesData, so if both were set the bag values would win; onCreate sets
        // only one of them.
        if (courseBags != null) {
            courseName = courseBags.getBagName();
            price = courseBags.getAppleBagPrice();
            payment = (double) courseBags.getAppleBagPrice() - courseBags.getAppleBagDiscount();
            courseId = courseBags.getCourseBagId();
            discount = courseBags.getAppleBagDiscount();
            tvPayOrdernum.setText(orderNum);
            tvPayCourename.setText(courseName);
            if (PreferenceHelper.readInt("vip", 0) == 0 || PreferenceHelper.readInt("vip", 0) == 2) {
                if (0 == payment) {
                    tvPayPrice.setText(payment + "元");
                } else {

                    tvPayPrice.setText(payment + "元 (原价" + price + "元)");
                }
                tvPayment.setText(payment + "元");
            } else {
                if (0 == payment) {
                    tvPayPrice.setText(payment + "元");
                } else {
                    tvPayPrice.setText(payment + "元 (原价" + price + "元)");
                }
                payment = courseBags.getAppleVipBagPrice();
                tv_pricename.setText("实付款(会员)");
                tvPayment.setText(payment + "元");
            }
        }
        // An exact zero hides the payment-method row and relabels the button, and viewOnclick then
        // records a free purchase instead of opening a payment SDK.
        if (payment == 0) {
            linearPay.setVisibility(View.GONE);
            btnPay.setText(AppUtils.getString(R.string.str_pay_freepay));
        } else {
            linearPay.setVisibility(View.VISIBLE);
            btnPay.setText(AppUtils.getString(R.string.str_pay_confirmpay));
        }
        // Alipay starts selected, so pressing pay without touching a method pays through Alipay.
        imgAlipay.setSelected(true);
    }

    /**
     * Membership variant of initViews. Course name and coupon rows are hidden so no coupon can be
     * picked, and both price lines show vipMoney, leaving payment at 0.
     */
    private void initVipViews() {
        //vip支付
        //修改标题
        topview_pay.setLeftButtonVisibile(true);
        topview_pay.setrightButtonVisibile(false);
        topview_pay.setTitleText(AppUtils.getString(R.string.str_pay_title));
        topview_pay.setTopViewOnclickListener(new TopView.topViewOnclickListener() {
            @Override
            public void leftOnclick() {
                onBackPressed();
            }

            @Override
            public void rightOnclick() {

            }
        });
        //隐藏课程名和优惠券
        linearCoursename.setVisibility(View.GONE);
        linear_coupon.setVisibility(View.GONE);
        //修改价格显示
        orderNum = PreferenceHelper.readLong("userid") + SignUtils.getOutTradeNo();
        tvPayOrdernum.setText(orderNum);
        tvPayPrice.setText(vipMoney + "元");
        tvPayment.setText(vipMoney + "元");
        btnPay.setText(AppUtils.getString(R.string.str_pay_confirmpay));
        imgAlipay.setSelected(true);
    }

    /**
     * Single handler for the four bound clickables. The two method icons toggle so at most one is
     * selected, and the pay button dispatches on mode, amount and selected method.
     */
    @OnClick({R.id.img_alipay, R.id.img_wechatpay, R.id.btn_pay, R.id.linear_coupon})
    void viewOnclick(View view) {
        switch (view.getId()) {
            case R.id.linear_coupon:
                Intent intent = new Intent(activity, FragmentToActivity.class);
                intent.putExtra("who", "coupon");
                if (price <= 0.0) {
                    intent.putExtra("money", 0f);
                } else {
                    // This local shadows the field, so the amount handed to the coupon screen
                    // never changes the amount charged. It uses the plain price and discount
                    // getters, not the apple ones used for payment.
                    double payment = 0.0;
                    if (coursesData != null)
                        payment = coursesData.getPrice() - coursesData.getDiscount();
                    if (courseBags != null)
                        payment = (double) courseBags.getBagPrice() - courseBags.getBagDiscount();
                    // Rounds to two decimals before narrowing to float: 12.345 becomes
                    // Math.round(1234.5) = 1235, then 12.35.
                    float money = (float) (Math.round(payment * 100.0) / 100.0);
                    intent.putExtra("money", money);
                }
                startActivity(intent);
                break;
            // Tapping Alipay flips its own state and always clears WeChat. Both can end up
            // unselected, which in course mode falls through to UnionPay.
            case R.id.img_alipay:
                if (imgAlipay.isSelected()) {
                    imgAlipay.setSelected(false);
                } else {
                    imgAlipay.setSelected(true);
                }
                imgWechatpay.setSelected(false);
                break;
            case R.id.img_wechatpay:
                if (imgWechatpay.isSelected()) {
                    imgWechatpay.setSelected(false);
                } else {
                    imgWechatpay.setSelected(true);
                }
                imgAlipay.setSelected(false);
                break;
            case R.id.btn_pay:
                // In membership mode with neither method selected, the press does nothing.
                if (vipMoney > 0) {
                    if (imgAlipay.isSelected()) {
                        Alipay(vipMoney);
                    } else if (imgWechatpay.isSelected()) {
                        WechatPay();
                    }
                } else {
                    // Zero or negative amounts skip the payment SDKs and record the purchase as
                    // payType 4 straight away.
                    if (payment <= 0.0) {
                        payRequest(4);
                        return;
                    }
                    if (imgAlipay.isSelected()) {
                        if (coursesData != null || courseBags != null)
                            Alipay(payment);
                    } else if (imgWechatpay.isSelected()) {
                        if ((coursesData != null || courseBags != null))
                            WechatPay();
                    } else {
                        UnionPay();
                    }
                }
                break;
        }
    }


    /**
     * Builds the order string from courseName, the amount and orderNum, signs it with
     * ConfUtils.APPKEY, and URL-encodes only the signature before appending it and the sign type.
     * The price parameter shadows the field; String.valueOf(25.0) gives "25.0".
     */
    private void Alipay(double price) {
        final String money = String.valueOf(price);
        String info = SignUtils.getOrderInfo(courseName, courseName, money, orderNum);
        String sign = sign(info);
        try {
            /**
             * 仅需对sign 做URL编码
             */
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        /**
         * 完整的符合支付宝参数规范的订单信息
         */
        final String payInfo = info + "&sign=\"" + sign + "\"&" + SignUtils.getSignType();
        // PayTask.pay blocks until the user finishes in the Alipay flow, so it runs on its own
        // thread rather than the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);

                // The raw result string goes to handler, which was created on the main thread, so
                // result handling and any UI work happen there.
                Message msg = new Message();
                msg.what = SIGN_ALIPAY_PAY;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 对支付参数信息进行签名
     *
     * @param content 待签名订单信息
     */
    public String sign(String content) {
        return SignUtils.sign(content, ConfUtils.APPKEY);
    }

    /**
     * The network call and XML work happen in GetPrepayIdTask; this method only starts it and
     * returns at once.
     */
    private void WechatPay() {
        GetPrepayIdTask getPrepayId = new GetPrepayIdTask();
        getPrepayId.execute();
    }

    /**
     * 随机生成签名字符串
     */
    private String genNonceStr() {
        // MD5 digest of a random integer from 0 to 9999 in decimal form. It is called separately
        // for the unified order and for PayReq, so the two nonces are independent.
        Random random = new Random();
        return MD5Utils.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
    }

    /**
     * 当前时间戳（秒）
     */
    private long genTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Builds the signed unified-order request body, or returns null after logging if anything
     * throws. The amount is converted to fen: vipMoney 19.9f times 100 is about 1989.9999, which
     * Math.round turns into 1990, and payment 25.0 becomes 2500.
     */
    private String genProductArgs() {
        StringBuffer xml = new StringBuffer();
        try {
            String nonceStr = genNonceStr();
            String price;
            //判断是vip支付还是普通支付，金额单位为分
            if (vipMoney > 0) {
                price = String.valueOf(Math.round(vipMoney * 100));
            } else {
                price = String.valueOf(Math.round(payment * 100));
            }
            xml.append("</xml>");
            // Parameters are added in ascending key order.
            List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
            packageParams.add(new BasicNameValuePair("appid", WX_APP_ID));
            packageParams.add(new BasicNameValuePair("body", courseName));
            packageParams.add(new BasicNameValuePair("mch_id", WX_PARTNERID));
            packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
            packageParams.add(new BasicNameValuePair("notify_url", ConfUtils.SERVER_DATAURL));
            packageParams.add(new BasicNameValuePair("out_trade_no", orderNum));
            packageParams.add(new BasicNameValuePair("spbill_create_ip", "192.168.0.3"));
            packageParams.add(new BasicNameValuePair("total_fee", price));
            packageParams.add(new BasicNameValuePair("trade_type", "APP"));
            // The signature is computed over the list before the sign entry itself is added, so it
            // covers only the other nine parameters.
            String sign = WeChatUtils.genPackageSign(packageParams);
            packageParams.add(new BasicNameValuePair("sign", sign));
            String xmlstring = WeChatUtils.toXml(packageParams);
            // getBytes() uses the platform default charset and the bytes are then read back as
            // ISO8859-1, so each char of the result holds one byte of the encoded form. A Chinese
            // course name therefore becomes several chars per character.
            return new String(xmlstring.toString().getBytes(), "ISO8859-1");
        } catch (Exception e) {
            LoggerUtils.logE("genProductArgs fail, ex = ", e.getMessage() + "");
            try {
                return null;
            } catch (Exception e1) {
                return null;
            }
        }
    }

    /**
     * Flattens a one-level XML reply into a map of tag name to text for every tag except the root
     * "xml". nextText throws on an element with child elements, and that, like any parse error, is
     * caught and yields null; a repeated tag keeps its last text.
     */
    public Map<String, String> decodeXml(String content) {
        try {
            Map<String, String> xml = new HashMap<String, String>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {

                // getName() is meaningful only on tag events, and only the START_TAG case uses it.
                String nodeName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:

                        break;
                    case XmlPullParser.START_TAG:

                        if (!"xml".equals(nodeName)) {
                            // nextText leaves the parser on the matching end tag, so the
                            // parser.next() below moves on to the following element.
                            xml.put(nodeName, parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                event = parser.next();
            }
            return xml;
        } catch (Exception e) {
            LoggerUtils.logE("Exception---", e.toString());
        }
        return null;

    }

    /**
     * Builds the client-side WeChat pay request from the prepay id and signs six fields whose keys
     * (noncestr, partnerid, prepayid, timestamp) differ from the PayReq field names. A reply
     * without prepay_id leaves prepayId null, since HashMap.get returns null for an absent key.
     */
    private void genPayReq() {

        req = new PayReq();
        req.appId = WX_APP_ID;
        req.partnerId = WX_PARTNERID;
        req.prepayId = resultunifiedorder.get("prepay_id");
        req.packageValue = "Sign=WXPay";
        req.nonceStr = genNonceStr();
        req.timeStamp = String.valueOf(genTimeStamp());
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
        req.sign = WeChatUtils.genAppSign(signParams);
        LoggerUtils.logE("signParams----", signParams.toString());
        mApi.registerApp(WX_APP_ID);
        sendPayReq();
    }

    private void sendPayReq() {
        // The outcome does not come back here; it arrives later as the wechatpay event handled by
        // wechatPay.
        mApi.sendReq(req);
    }


    private void UnionPay() {
    }

    /**
     * Shows a progress dialog on the main thread, posts the unified order and decodes the reply
     * off the main thread, then back on the main thread either shows the error dialog or continues
     * with genPayReq.
     */
    private class GetPrepayIdTask extends AsyncTask<Void, Void, Map<String, String>> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(activity, "提示", AppUtils.getString(R.string.str_pay_wechat_getprepayid));
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            if (dialog != null) {
                dialog.dismiss();
            }
            // 应答不是可读的 XML（decodeXml 返回 null）：提示购买不成功
            if (result == null) {
                showErrorDialog();
                return;
            }
            resultunifiedorder = result;
            LoggerUtils.logE("resultunifiedorder.prepay_id==", "" + resultunifiedorder.get("prepay_id"));
            genPayReq();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected Map<String, String> doInBackground(Void... params) {

            String url = ConfUtils.WX_UNIFIED_ORDER;
            String entity = genProductArgs();
            LoggerUtils.logE("entity----", entity);
            byte[] buf = WeChatUtils.httpPost(url, entity);
            // Decodes the reply with the platform default charset.
            String content = new String(buf);
            LoggerUtils.logE("content----", content);
            Map<String, String> xml = decodeXml(content);

            return xml;
        }
    }


    /**
     * Only an event value of 0 does anything. It restores payment the way initViews would and
     * clears couponId and voucherMoney, so a later payRequest sends no coupon. Unlike initViews,
     * only a vip preference of exactly 1 counts as member here.
     */
    @Subscriber(tag = "unused")
    void unUsecoupon(int price) {
        if (price == 0) {
            tvCash.setText("未使用");
            if (PreferenceHelper.readInt("vip", 0) == 1) {
                if (cargoType == 0) {
                    payment = coursesData.getAppleVipPrice();
                } else {
                    payment = courseBags.getAppleVipBagPrice();
                }
                tvPayment.setText(payment + "元");
            } else {
                if (cargoType == 0) {
                    payment = (double) coursesData.getApplePrice() - coursesData.getAppleDiscount();
                    tvPayment.setText(payment + "元");
                } else {
                    payment = (double) courseBags.getAppleBagPrice() - courseBags.getAppleBagDiscount();
                    tvPayment.setText(payment + "元");
                }
            }
            couponId = "";
            voucherMoney = 0;
        }
    }

    @Subscriber(tag = "paynotify")
    void couponChange(CouponModel.DataEntity couponModel) {
        // Each coupon event overwrites the previous one's id and amount, so only the last chosen
        // coupon is sent to the server.
        couponId = String.valueOf(couponModel.getCouponId());
        voucherMoney = couponModel.getMoney();
        tvCash.setText("-" + couponModel.getMoney() + "元");
        // payment is not the price minus getMoney(); it is taken from the voucher price already
        // carried by the course or bag model, picked by membership and cargoType.
        if (PreferenceHelper.readInt("vip", 0) == 0 || PreferenceHelper.readInt("vip", 0) == 2) {
            if (cargoType == 0) {
                payment = coursesData.getAppleVoucher();
            } else {
                payment = courseBags.getAppleBagVoucher();
            }
            tvPayment.setText(payment + "元");
        } else {
            if (cargoType == 0) {
                payment = coursesData.getAppleVipVoucher();
            } else {
                payment = courseBags.getAppleVipBagVoucher();
            }
            tvPayment.setText(payment + "元");
        }
    }

    /**
     * Only a result of 0 records the purchase, as payType 1. Any other value is ignored, and the
     * screen stays open.
     */
    @Subscriber(tag = "wechatpay")
    void wechatPay(int result) {
        if (result == 0) {
            if (vipMoney > 0) payVipRequest(1);
            else payRequest(1);
        }
    }


    /**
     * 向服务器提交课程购买记录
     */
    void payRequest(final int paytype) {
        // payType arrives as 0 from the Alipay handler, 1 from the WeChat event, or 4 for a free
        // order. A free order sends actualMoney 0 whatever payment holds.
        String url = ConfUtils.SERVER_LEARN + "purchaseCourse";
        RequestParams params = new RequestParams();
        params.put("userId", PreferenceHelper.readLong("userid"));
        params.put("cargoId", courseId);
        params.put("cargoType", cargoType);//0课程,1课程包
        params.put("discountMoney", discount);
        params.put("cargoName", courseName);
        if (paytype == 4)
            params.put("actualMoney", 0);
        else
            params.put("actualMoney", payment);
        params.put("payType", paytype);//微信1,免费4
        params.put("orderNumber", orderNum);
        if (!TextUtils.isEmpty(couponId)) {
            params.put("couponId", couponId);
            params.put("voucherMoney", voucherMoney);
        }
        HttpUtils.post(this, url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showErrorDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Only HTTP 200 with data.code 0 counts as success. Any other code shows the error
                // dialog, and a malformed body is only printed, with no dialog.
                if (statusCode == 200) {
                    try {
                        JSONObject object = new JSONObject(responseString);
                        JSONObject dataObject = object.getJSONObject("data");
                        String code = dataObject.getInt("code") + "";
                        if ("0".equals(code)) {
                            // Tells other screens listening for updateStudy to refresh before the
                            // success dialog is shown.
                            EventBus.getDefault().post("", "updateStudy");
                            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                            builder.setMessage("你已成功购买");
                            builder.setPositiveButton("返回我的课程", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // A course purchase closes the course detail through
                                    // detailonback and a bag purchase closes the bag detail
                                    // through bagfinish; then this screen is popped from the
                                    // activity stack.
                                    if (cargoType == 0)
                                        EventBus.getDefault().post(0, "detailonback");
                                    else
                                        EventBus.getDefault().post(0, "bagfinish");//课程包详情结束
                                    ActivityManager.getInstance().popActivity(activity);
                                }
                            });
                            builder.show();
                        } else {
                            showErrorDialog();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }

    /**
     * 开通会员
     */
    private void payVipRequest(final int paytype) {
        // Membership counterpart of payRequest, sending vipFee and examTypeId instead of course
        // fields. A failure or non-zero code is only logged and no dialog is shown.
        RequestParams params = new RequestParams();
        params.put("userId", PreferenceHelper.readLong("userid"));
        params.put("examTypeId", ConfUtils.examTypeId);
        params.put("vipFee", vipMoney);
        params.put("payType", paytype);
        params.put("orderNumber", orderNum);
        String url = ConfUtils.SERVER_PERSONAL + "openVip";
        HttpUtils.post(this, url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LoggerUtils.logE("开通vip会员失败", "---" + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LoggerUtils.logE("开通vip会员成功", "---" + responseString);
                if (statusCode == 200) {
                    try {
                        JSONObject object = new JSONObject(responseString);
                        JSONObject dataObject = object.getJSONObject("data");
                        String code = dataObject.getInt("code") + "";
                        if ("0".equals(code)) {
                            EventBus.getDefault().post("已开通", "openvip");
                            // Writing 1 here makes later initViews and unUsecoupon calls treat the
                            // user as a member and charge VIP prices.
                            PreferenceHelper.write("vip", 1);
                            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                            builder.setMessage("你已成功购买");
                            builder.setPositiveButton("返回个人中心", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    EventBus.getDefault().post(true, "finishvip");
                                    ActivityManager.getInstance().popActivity(activity);
                                }
                            });
                            builder.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 购买失败提示
     */
    private void showErrorDialog() {
        // The button only dismisses the dialog, so the user stays on this screen with the same
        // orderNum and can press pay again.
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage("购买不成功");
        builder.setPositiveButton("重新加载服务器完成购买!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        ActivityManager.getInstance().popActivity(this);
        // Clears the application-wide choiceMap before leaving, in addition to popping this
        // activity from the activity stack.
        ObdevoApplication.getInstance().choiceMap.clear();
        super.onBackPressed();
    }


    private static final int SIGN_ALIPAY_PAY = 0x01;
    /**
     * Created when the activity is constructed on the main thread, so its messages are handled
     * there. It receives only the Alipay result, tagged SIGN_ALIPAY_PAY.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SIGN_ALIPAY_PAY:
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    // Per the check below, 9000 is success and records the purchase with payType
                    // 0. 8000 is only logged, as the result still being confirmed. Any other
                    // status closes the screen without telling the server.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        LoggerUtils.logE("支付成功", "!!!!");
                        if (vipMoney > 0) payVipRequest(0);
                        else payRequest(0);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        LoggerUtils.logE("支付结果确认中", "!!!!");
                    } else {
                        // 该笔订单支付失败
                        LoggerUtils.logE("支付失败", "!!!!");
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
