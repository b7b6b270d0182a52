/*
 * Shows the rows of cards that were added: each userRelCompNoBean gets a card type from the first
 * four characters of its compNo. Its card number is the priCardNo of the first CompAccountBean in
 * compAccountList with the same compNo, masked by CommonUtils.hidePriCardNo.
 */
package com.quarobex.obo.p.amob.adappter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.bean.CompAccountBean;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.wsdl.userRelCompNoBean;

import java.util.Iterator;
import java.util.List;

public class AddIcCardSuccessAdapter extends BaseAdapter
{
    private LayoutInflater mInflater;

    private Context        context;
    
    private List<userRelCompNoBean>        items;
    
    private List<CompAccountBean> compAccountList;

    public AddIcCardSuccessAdapter(Context context, List<userRelCompNoBean> items,List<CompAccountBean> compAccountList)
    {
        mInflater       = LayoutInflater.from(context);
        this.context    = context;
        this.items      = items;
        this.compAccountList = compAccountList;
    }

    public int getCount()
    {
        return items.size( );
    }

    public Object getItem(int position)
    {
        return null;
    }

    public long getItemId(int position)
    {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
    	ViewHolder holder = null;
    	
        if(convertView == null)
        {
            holder = new ViewHolder( );
            convertView = mInflater.inflate(R.layout.add_ic_card_success_item, null);
            holder.cardTypeText 	= (TextView) convertView.findViewById(R.id.add_ic_card_success_item_card_type);
            holder.cardnoText 		= (TextView) convertView.findViewById(R.id.add_ic_card_success_item_cardno);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag( );
        }
        
        // A null bean or null compNo leaves both texts as the reused view had them.
        if(items.get(position)!=null && items.get(position).getcompNo()!=null ){
        	
        	// Same rule as AddIcCardAdapter: prefixes 3302 and 3304 mean a multi-user card, all
        	// others single-user.
        	if("3302".equals(items.get(position).getcompNo().substring(0, 4)) || "3304".equals(items.get(position).getcompNo().substring(0, 4))){
        		holder.cardTypeText.setText("多用户卡");
        	}else{
        		holder.cardTypeText.setText("单用户卡");
        	}
        	
        	// Linear scan in which the first matching compNo wins; with no match the number text
        	// is left unchanged.
        	for (Iterator<CompAccountBean> iterator = compAccountList.iterator(); iterator.hasNext();) 
        	{
				CompAccountBean compAccountBean = iterator.next();
				
				if(compAccountBean.getCompNo().equals(items.get(position).getcompNo())){
					holder.cardnoText.setText(CommonUtils.hidePriCardNo(compAccountBean.getPriCardNo()));
					break;
				}
			}
        	
        }

        return convertView;
    }
    
    public final class ViewHolder
    {
        public TextView  cardTypeText;
        
        public TextView  cardnoText;
    }

}
