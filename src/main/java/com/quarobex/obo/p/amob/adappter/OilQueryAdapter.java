/*
 * Binds OilDetailBean entries to grid rows showing a slice of the card number, a shortened
 * operation time, the amount to two decimals, and a node tag. getView reuses rows through a tagged
 * ViewHolder. It also sets a click listener that starts OilQueryDetailActivity with the row's bean
 * as a serializable extra.
 */
package com.quarobex.obo.p.amob.adappter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.activity.OilQueryDetailActivity;
import com.quarobex.obo.p.amob.bean.OilDetailBean;
import com.quarobex.obo.p.amob.util.CommonUtils;

import java.math.BigDecimal;
import java.util.List;

public class OilQueryAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	
	private Context context;
	
	private List<OilDetailBean> items;
	
	public OilQueryAdapter(Context context,List<OilDetailBean> data) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.items = data;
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
	public View getView(int index, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.oil_query_grid_item, null);
			holder.cardNoText 		=  (TextView) convertView.findViewById(R.id.oil_query_cardno_text);
			holder.opeTimeText 		=  (TextView) convertView.findViewById(R.id.oil_query_opetime_text);
			holder.amountText 		=  (TextView) convertView.findViewById(R.id.oil_query_amount_text);
			holder.nodeNameText 	=  (TextView) convertView.findViewById(R.id.oil_query_nodename_text);
			holder.queryRet 		=  (RelativeLayout) convertView.findViewById(R.id.oil_query_ret);
			convertView.setTag(holder);
		}else{
			holder =(ViewHolder)convertView.getTag(); 
		}
		
		// CommonUtils.subString is given the range 11 to 19. RechargeQueryAdapter takes the same
		// span of a 19-character card number, which is its last 8 characters.
		holder.cardNoText.setText(CommonUtils.subString(items.get(index).getCardNo(),11,19));
		// Keeps the range 0 to 16 of the operation time, the same 16-character prefix that
		// RechargeQueryAdapter shows.
		holder.opeTimeText.setText(CommonUtils.subString(items.get(index).getOpetime(),0,16));
		// Rounds half up to two places: 12.345 shows 12.35, 12.344 shows 12.34, and 7 shows 7.00.
		// A null amount throws NullPointerException.
		holder.amountText.setText(items.get(index).getAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
		// A null node tag shows 浙江省外, meaning outside Zhejiang province. Otherwise the tag is
		// passed to subString with a limit of 6.
		if(items.get(index).getNodetag()==null){
			holder.nodeNameText.setText("浙江省外");
		}else{
			holder.nodeNameText.setText(CommonUtils.subString(items.get(index).getNodetag(),6));
		}
		
		// Final so the listener carries this row's bean; each bind replaces the listener on the
		// recycled view.
		final OilDetailBean oilDetailBean = items.get(index);
			
		holder.queryRet.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(context,OilQueryDetailActivity.class);
				Bundle bundle = new Bundle();
		        bundle.putSerializable("oilDetailBean", oilDetailBean); 
		        intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	/**
	 * Caches one oil-query row's views; one instance lives in each inflated row's tag.
	 */
	public final class ViewHolder {
        public TextView cardNoText;													
        public TextView opeTimeText;
        public TextView amountText;
        public TextView nodeNameText;
        public RelativeLayout queryRet;
    }
}
