/*
 * Lists the CardAccountBean entries one row each, showing the tail of the card number and the
 * pre-balance. Tapping a row opens BalanceDetailActivity with the whole list and that row's index.
 * Rows are recycled, with a ViewHolder kept as the view's tag.
 */
package com.quarobex.obo.p.amob.adappter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.activity.BalanceDetailActivity;
import com.quarobex.obo.p.amob.bean.CardAccountBean;

import java.io.Serializable;
import java.util.List;

/**
 * 单卡账户的卡片列表
 */
public class MyAccountSingleAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	
	private Context context;
	
	private List<CardAccountBean> items;
	
	public MyAccountSingleAdapter(Context context,List<CardAccountBean> items) {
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
	public View getView(int index, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			// The holder caches both text views, so a recycled row skips findViewById.
			convertView = mInflater.inflate(R.layout.my_account_single_grid_item, null);
			holder.pricardnoText =  (TextView) convertView.findViewById(R.id.my_account_single_pricardno);
			holder.prebalanceText =  (TextView) convertView.findViewById(R.id.my_account_single_prebalance);
			convertView.setTag(holder);
		}else{
			holder =(ViewHolder)convertView.getTag(); 
		}
		
		// Null entries are not bound.
		if(items.get(index)!=null){
			// Shows the card number from index 11 on, so numbers must be at least 11 characters
			// long. For example, a 19-character number shows its last 8.
			holder.pricardnoText.setText(items.get(index).getCardNo().substring(11));
			holder.prebalanceText.setText(items.get(index).getPreBalance()+" 元");
		}
		
		// A final copy of the index for the listener. A new listener is set on each bind, so a
		// recycled row opens its current position.
		final int num = index;
		
		convertView.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(context,BalanceDetailActivity.class);
				// The whole list is sent as a Serializable extra, so the List passed in must be
				// serializable.
				intent.putExtra("items", (Serializable) items);
				intent.putExtra("balanceDetailNum", num);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	public final class ViewHolder {
        public TextView pricardnoText;
        public TextView prebalanceText;
   }
}
