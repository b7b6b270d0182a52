/*
 * Binds a list of CardAccountBean entries to grid rows, one row per card, showing whether the card
 * is primary, the tail of its number, its balance and its pre-balance. getView reuses recycled
 * rows through a ViewHolder kept in each view's tag. It then sets a click listener that starts
 * MyAccountCardDetailActivity with that row's bean as a serializable extra. The list is held by
 * reference, so getCount follows its current size.
 */
package com.quarobex.obo.p.amob.adappter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.activity.MyAccountCardDetailActivity;
import com.quarobex.obo.p.amob.bean.CardAccountBean;

import java.util.List;

public class MyAccountMultiAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	
	private Context context;
	
	/**
	 * A null entry is allowed for the text fields, which are then left untouched, but its row
	 * still gets a click listener that carries null.
	 */
	private List<CardAccountBean> items;
	
	public MyAccountMultiAdapter(Context context,List<CardAccountBean> items) {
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
			convertView = mInflater.inflate(R.layout.my_account_multi_grid_item, null);
			holder.pricardText =  (TextView) convertView.findViewById(R.id.my_account_multi_pricard);
			holder.cardnoText =  (TextView) convertView.findViewById(R.id.my_account_multi_cardno);
			holder.balanceText =  (TextView) convertView.findViewById(R.id.my_account_multi_balance);
			holder.prebalanceText =  (TextView) convertView.findViewById(R.id.my_account_multi_prebalance);
			holder.linear = (LinearLayout) convertView.findViewById(R.id.my_account_multi_linear);
			// Storing the holder in the tag lets the else branch skip the findViewById lookups
			// when a row is recycled.
			convertView.setTag(holder);
		}else{
			holder =(ViewHolder)convertView.getTag(); 
		}
		
		if(items.get(index)!=null){
			
			// Only a pricard of "1" marks the primary card (主卡). Any other value, including null,
			// is labelled as a secondary card with the row index appended; row 2, for example,
			// shows 副卡2.
			if("1".equals(items.get(index).getPricard())){
				holder.pricardText.setText("主卡");
			}else{
				holder.pricardText.setText("副卡"+index);
			}
			
			// Shows the card number from character 11 on, which is the last 8 digits of a 19-digit
			// number. A number shorter than 11 characters, or a null one, throws.
			holder.cardnoText.setText(items.get(index).getCardNo().substring(11));
			holder.balanceText.setText(items.get(index).getBalance()+"元");
			holder.prebalanceText.setText(items.get(index).getPreBalance()+" 元");
		}
		
		// Captured as final so the listener refers to this row's bean; each bind replaces the
		// listener, so a recycled view never keeps an old bean.
		final CardAccountBean cardAccountBean = items.get(index);
		
		holder.linear.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent(context,MyAccountCardDetailActivity.class);
				Bundle bundle = new Bundle();
		        bundle.putSerializable("cardAccountBean", cardAccountBean); 
		        intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	/**
	 * Caches one row's child views; one instance lives in each inflated row's tag.
	 */
	public final class ViewHolder {
        public TextView pricardText;													
        public TextView cardnoText;
        public TextView balanceText;
        public TextView prebalanceText;
        public LinearLayout linear;
   }
}
