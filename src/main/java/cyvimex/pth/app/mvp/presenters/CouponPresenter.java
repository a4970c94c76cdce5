/*
 * Fetches the coupons a user can apply to a purchase of a given price and passes them to a
 * CouponView. The view is attached with setView, gets showDialog from onViewCreate, and later gets
 * either showData with the parsed coupon data or error. couponRequest posts the stored user id and
 * the price, then handles the reply in an anonymous TextHttpResponseHandler that reads the shared
 * couponView field.
 */
package cyvimex.pth.app.mvp.presenters;

import android.app.Activity;

import cyvimex.pth.app.Model.CouponModel;
import cyvimex.pth.app.mvp.views.CouponView;
import cyvimex.pth.app.utils.ConfUtils;
import cyvimex.pth.app.utils.HttpUtils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.obdevo.library.commonlib.LoggerUtils;
import com.obdevo.library.commonlib.PreferenceHelper;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponPresenter implements Presenter<CouponView>{
    /**
     * Set only by setView; onViewCreate and both handler callbacks use it without a null check, so
     * setView must run before either.
     */
    CouponView couponView;

    /**
     * Returns at once; for money 99.5 the post carries buyPrice 99.5, and the outcome reaches the
     * view later through the handler.
     */
    public void couponRequest(Activity activity, final float money ){
        RequestParams params=new RequestParams();
        params.put("userId", PreferenceHelper.readLong("userid"));
        params.put("buyPrice",money);
        // The endpoint name is appended straight onto SERVER_LEARN, with no slash added here.
        final String url= ConfUtils.SERVER_LEARN+"userEffectiveCoupon";
            HttpUtils.post(activity, url, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    LoggerUtils.logE("优惠券获取失败",""+responseString);
                    couponView.error();

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    LoggerUtils.logE("优惠券获取成功", responseString);
                    // A success callback with any status other than 200 calls neither showData nor
                    // error.
                    if(statusCode==200){
                        try {
                            JSONObject jsonObject=new JSONObject(responseString);
                            // Only data.code 0 leads to showData, and Gson maps that same "data"
                            // object onto CouponModel.
                            if(jsonObject.getJSONObject("data").getInt("code")==0){
                                JSONObject jsondata=jsonObject.getJSONObject("data");
                                Gson gson=new Gson();
                                CouponModel couponModel=gson.fromJson(jsondata.toString(),CouponModel.class);
                                couponView.showData(couponModel.getData());
                                
                            }else {
                                couponView.error();
                            }
                        } catch (JSONException e) {
                            couponView.error();
                            e.printStackTrace();
                        }
                    }
                    
                    
                }
            });
    }

    @Override
    public void setView(CouponView view) {
        this.couponView=view;
    }

    @Override
    public void initialize() {

    }

    @Override
    public void onViewCreate() {
        couponView.showDialog();

    }

    @Override
    public void onViewResume() {

    }

    @Override
    public void onViewDestroy() {

    }
}
