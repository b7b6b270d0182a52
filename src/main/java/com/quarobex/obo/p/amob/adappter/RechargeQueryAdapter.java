/*
 * Binds TotalDetailBean entries to grid rows showing the card number, operation time, trade amount
 * and node name, each shortened to fit the row. getView reuses rows through a tagged ViewHolder.
 * It also sets a click listener that starts RechargeQueryDetailActivity with the row's bean as a
 * serializable extra and the compName given to the constructor.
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
import com.quarobex.obo.p.amob.activity.RechargeQueryDetailActivity;
import com.quarobex.obo.p.amob.bean.TotalDetailBean;

import java.math.BigDecimal;
import java.util.List;

public class RechargeQueryAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	
	private Context context;
	
	private List<TotalDetailBean> items;
	
	/**
	 * Not shown in the rows; it is only forwarded to the detail activity on each click.
	 */
	private String compName;
	
	public RechargeQueryAdapter(Context context,List<TotalDetailBean> data,String compName) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.items = data;
		this.compName = compName;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int index, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.recharge_grid_item, null);
			holder.cardNoText =  (TextView) convertView.findViewById(R.id.recharge_query_cardno_text);
			holder.opeTimeText =  (TextView) convertView.findViewById(R.id.recharge_query_opetime_text);
			holder.tradeAmountText =  (TextView) convertView.findViewById(R.id.recharge_query_amount_text);
			holder.nodeNameText =  (TextView) convertView.findViewById(R.id.recharge_query_nodename_text);
			holder.queryRet =  (RelativeLayout) convertView.findViewById(R.id.recharge_query_ret);
			convertView.setTag(holder);
		}else{
			holder =(ViewHolder)convertView.getTag(); 
		}
		
		// Only a card number of exactly 19 characters is cut to characters 11 through 18, its last
		// 8. Any other length is shown as is, and null shows as empty.
		if(items.get(index).getCardNo()!= null&& items.get(index).getCardNo().length() == 19){	
			holder.cardNoText.setText(items.get(index).getCardNo().substring(11, 19));
		}else{
			holder.cardNoText.setText(items.get(index).getCardNo());
		}
		// Times of 16 or more characters keep only their first 16; shorter or null values pass
		// through unchanged.
		if(items.get(index).getOpeTime()!= null&& items.get(index).getOpeTime().length() >= 16){
			holder.opeTimeText.setText(items.get(index).getOpeTime().substring(0, 16));	
		}else{
			holder.opeTimeText.setText(items.get(index).getOpeTime());
		}
		// Rounded half up to two places, so 99.995 becomes 100.00. A null amount throws
		// NullPointerException.
		holder.tradeAmountText.setText(items.get(index).getTradeAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
	
		// The test uses the trimmed length, but the substring comes from the untrimmed name. A
		// name of exactly 9 characters is therefore shown whole with ... appended, names of 8 or
		// fewer show whole, and a null name throws.
		if(items.get(index).getNodeName().trim().length()>8){
			holder.nodeNameText.setText(items.get(index).getNodeName().substring(0,9)+"...");
		}else{
			holder.nodeNameText.setText(items.get(index).getNodeName());
		}
	
		// Final so the listener sends this row's bean; rebinding a recycled view replaces the
		// listener.
		final TotalDetailBean totalDetailBean = items.get(index);
		
		holder.queryRet.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(context,RechargeQueryDetailActivity.class);
				
				Bundle bundle = new Bundle();
		        bundle.putSerializable("totalDetailBean", totalDetailBean); 
		        intent.putExtras(bundle);
		        intent.putExtra("compName", compName);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	/**
	 * Caches one recharge row's views; stored in the row's tag.
	 */
	public final class ViewHolder {
        public TextView cardNoText;													
        public TextView opeTimeText;
        public TextView tradeAmountText;
        public TextView nodeNameText;
        public RelativeLayout queryRet;
    }
}
