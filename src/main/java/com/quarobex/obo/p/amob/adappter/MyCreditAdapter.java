/*
 * Binds CreditsForYearBean entries to grid rows showing a year label, the valid credits as a whole
 * number and the invalid date. getView reuses rows through a ViewHolder kept in each view's tag,
 * and the rows have no click handling.
 */
package com.quarobex.obo.p.amob.adappter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.bean.CreditsForYearBean;
import com.quarobex.obo.p.amob.util.CommonUtils;

import java.util.List;

public class MyCreditAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	
	private Context context;
	
	private List<CreditsForYearBean> items;
	
	public MyCreditAdapter(Context context,List<CreditsForYearBean> items) {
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
		final ViewHolder holder;
		if(view==null){
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.my_credit_grid_item, null);
			holder.yearText =  (TextView) view.findViewById(R.id.my_credit_valid_year);
			holder.amountText =  (TextView) view.findViewById(R.id.my_credit_valid_amount);
			holder.dateText =  (TextView) view.findViewById(R.id.my_credit_valid_date);
			view.setTag(holder);
		}else{
			holder =(ViewHolder)view.getTag(); 
		}
		
		// When CommonUtils.isNull reports the year as null, yearText is not set, so a recycled row
		// keeps its earlier label.
		if(!CommonUtils.isNull(items.get(i).getYear())){
			holder.yearText.setText(items.get(i).getYear()+"年可使用积分");
		}
		
		String creditsValid = items.get(i).getCreditsValid();
		// Parses the value as a double and casts it to int, dropping the fraction: "150.8" becomes
		// "150" and "-2.5" becomes "-2". A non-numeric string throws NumberFormatException, while
		// null passes through and shows as empty text.
		if(creditsValid!=null){
			creditsValid = (int)Double.parseDouble(creditsValid)+"";
		}
		holder.amountText.setText(creditsValid);
		holder.dateText.setText(items.get(i).getInvalidDate());
		
		return view;
	}
	
	/**
	 * Holds the three text views of one credit row; stored in the row's tag.
	 */
	public final class ViewHolder {
        public TextView yearText;													
        public TextView amountText;													
        public TextView dateText;													
   }
}
