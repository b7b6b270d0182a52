/*
 * Binds CouponBean entries to grid rows showing the product name, a date caption chosen by coupon
 * status, and the matching date. getView reuses rows through a tagged ViewHolder. It also sets a
 * click listener that builds a detail-page address from the coupon id, the userId stored in the
 * adminSession preferences, and an authCode from the MD5 helper. That address opens in
 * WebViewActivity together with a title resource id.
 */
package com.quarobex.obo.p.amob.adappter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.activity.WebViewActivity;
import com.quarobex.obo.p.amob.bean.CouponBean;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.util.QuarobexMD5;

import java.text.SimpleDateFormat;
import java.util.List;

public class MyCouponsAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	
	private Context context;
	
	private List<CouponBean> items;
	
	public MyCouponsAdapter(Context context,List<CouponBean> items) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		
		// A new formatter is created on each bind, so no SimpleDateFormat instance is shared
		// between rows. Dates render as year-month-day.
		final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		final ViewHolder holder;
		if(view==null){
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.my_coupons_grid_item, null);
			holder.productNameText =  (TextView) view.findViewById(R.id.my_coupons_product_name);
			holder.dateTitleText =  (TextView) view.findViewById(R.id.my_coupons_date_title);
			holder.dateText =  (TextView) view.findViewById(R.id.my_coupons_date);
			holder.queryRet = (LinearLayout) view.findViewById(R.id.my_coupons_ret);
			view.setTag(holder);
		}else{
			holder =(ViewHolder)view.getTag(); 
		}
		
		// CommonUtils.subString is given a limit of 12 for the product name.
		holder.productNameText.setText(CommonUtils.subString(items.get(i).getProductName(),12));
		
		// Status "0" shows the valid-until date, "1" shows the consume date, and "2" shows the
		// expiry, which is also read from validEndTime. Any other status leaves both caption and
		// date as they were, and so does a null date, so a recycled row keeps its earlier text.
		String couponStatus = items.get(i).getCouponStatus();
		if("0".equals(couponStatus)){//未使用
			holder.dateTitleText.setText("有效期");
			
			if(items.get(i).getValidEndTime()!=null){
				holder.dateText.setText(df.format(items.get(i).getValidEndTime()));
			}
		}else if("1".equals(couponStatus)){//已使用
			holder.dateTitleText.setText("使用日期");
			
			if(items.get(i).getCouponConsumeDate()!=null){
				holder.dateText.setText(df.format(items.get(i).getCouponConsumeDate()));
			}
		}else if("2".equals(couponStatus)){//已过期
			holder.dateTitleText.setText("过期日期");
			
			if(items.get(i).getValidEndTime()!=null){
				holder.dateText.setText(df.format(items.get(i).getValidEndTime()));
			}
		}
		
		final CouponBean couponBean = items.get(i);
		holder.queryRet.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				
				Intent intent = new Intent(context,WebViewActivity.class);

				String couponId = couponBean.getId();
				// userId falls back to an empty string when the private adminSession preferences
				// hold none.
				SharedPreferences preferences = context.getSharedPreferences("adminSession", Context.MODE_PRIVATE);  
				String userId = preferences.getString("userId", ""); 
				// If hashing throws, the exception is only printed and authCode stays null, so the
				// address ends with the text authCode=null.
				String authCode = null;
				try {
					// The hash input is the same couponId and userId pairs, in the same order,
					// that are appended to the address below.
					authCode = QuarobexMD5.MD5("couponId="+couponId+"&userId="+userId);
				} catch (Exception e) {
					e.printStackTrace();
				}						
				
				
				String fullUrl = "http://app.fuel-portal.example:8463/app-wap/page/jfm/coupon/couponDetailInit.jsf?couponId="+couponId+"&userId="+userId+"&authCode="+authCode;	
				intent.putExtra("fullUrl", fullUrl);
				// Passed as an int string-resource id, not as resolved text, so WebViewActivity
				// receives the id.
				intent.putExtra("title", R.string.my_coupons_detail_title);
				context.startActivity(intent);
			}
		});
		
		return view;
	}
	
	/**
	 * Caches one coupon row's child views; one instance lives in each inflated row's tag.
	 */
	public final class ViewHolder {
        public TextView productNameText;													
        public TextView dateTitleText;													
        public TextView dateText;													
        public LinearLayout queryRet;
   }
}
