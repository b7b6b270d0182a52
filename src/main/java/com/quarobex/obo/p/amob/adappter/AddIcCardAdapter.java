/*
 * Lists CompAccountBean accounts as rows showing a masked card number and a card type, and lets
 * the user tick rows on and off. Ticked rows are kept in userRelCompNoList as UserRelCompNoBean
 * entries, matched by compNo and carrying the userId given to the constructor. getView rebuilds
 * each row's tick from that list, so a reused row view shows its own account's state. The click
 * listener adds entries through convertCompAccountBean2UserRelCompNoBean and removes them through
 * removeUserRelCompNoBean, and callers read the selection with getUserRelCompNoList.
 */
package com.quarobex.obo.p.amob.adappter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.bean.CompAccountBean;
import com.quarobex.obo.p.amob.bean.UserRelCompNoBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddIcCardAdapter extends BaseAdapter
{
    private LayoutInflater     mInflater;

    private Context              context;

    private List<CompAccountBean> items;

    /**
     * Reassigned on every getView call; the click listener captures selectView as a local, so it
     * does not depend on this field's later value.
     */
    private ViewHolder           holder                = null;
    
    /**
     * Selected accounts, empty at first. The listener adds an entry only when the row's tag is 0,
     * and getView sets 0 only when no entry has that compNo.
     */
    private List<UserRelCompNoBean> userRelCompNoList 	 = new ArrayList<UserRelCompNoBean>( );
   
    private String userId;

    public AddIcCardAdapter(Context context, List<CompAccountBean> items,String userId)
    {
        this.mInflater  = LayoutInflater.from(context);
        this.context 	= context;
        this.items 		= items;
        this.userId	    = userId;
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

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if(convertView == null)
        {
            holder = new ViewHolder( );
            convertView = mInflater.inflate(R.layout.add_ic_card_item, null);
            holder.cardTypeText 	= (TextView) convertView.findViewById(R.id.add_ic_card_item_card_type_text);
            holder.cardnoText 		= (TextView) convertView.findViewById(R.id.add_ic_card_item_cardno_text);
            holder.selectView 		= (ImageView) convertView.findViewById(R.id.add_ic_card_item_select_view);
            holder.linear 			= (LinearLayout) convertView.findViewById(R.id.add_ic_card_item_linear);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag( );
        }
        
        String pricardno = items.get(position).getPriCardNo( );
        // Only 19-character numbers are masked. The first 5 characters are kept, characters 5 to
        // 10 are replaced by four asterisks, and the last 8 are kept, giving 17 characters. Other
        // lengths are shown as they are.
        if(pricardno.length( )==19){
            holder.cardnoText.setText(pricardno.substring(0, 5)+"****"+pricardno.substring(11));
        }else{
            holder.cardnoText.setText(pricardno);
        }
        
        String compno = items.get(position).getCompNo();
        // A compNo starting with 3302 or 3304 is shown as a multi-user card and any other prefix
        // as single-user; a null compNo or one shorter than 4 characters leaves the type text as
        // it was.
        if(compno!=null && compno.length( )>=4){
            if("3302".equals(compno.substring(0, 4)) || "3304".equals(compno.substring(0, 4))){
                holder.cardTypeText.setText("多用户卡");
            }else{
                holder.cardTypeText.setText("单用户卡");
            }
        }
        
        final CompAccountBean compAccountBean = items.get(position);
        final ImageView selectView = holder.selectView;
        // A reused row shows whether this row's account is selected.
        selectView.setImageResource(R.drawable.rpwd);
        // The tag holds 0 for unselected and 1 for selected; the click listener reads it to decide
        // whether to add or remove.
        selectView.setTag(0);
        // Matching is by compNo only, so two accounts with the same compNo share one selection
        // state.
        for (UserRelCompNoBean userRelCompNoBean : userRelCompNoList) {
            if(userRelCompNoBean.getCompNo().equals(compAccountBean.getCompNo())){
                selectView.setImageResource(R.drawable.rpwd_s);
                selectView.setTag(1);
            }
        }
        holder.linear.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if(Integer.parseInt(selectView.getTag().toString())==0){
                	//显示选择
                	UserRelCompNoBean userRelCompNoBean = convertCompAccountBean2UserRelCompNoBean(compAccountBean);
                	userRelCompNoList.add(userRelCompNoBean);
                	
                	selectView.setImageResource(R.drawable.rpwd_s);
                	selectView.setTag(1);
                }else{
                	//显示不选择
                	removeUserRelCompNoBean(compAccountBean);
                	
                	selectView.setImageResource(R.drawable.rpwd);
                	selectView.setTag(0);
                }
            }
        });

        return convertView;
    }
    
    /**
     * 从集合中移除一个对象
     * @param compAccountBean
     */
    private void removeUserRelCompNoBean(CompAccountBean compAccountBean)
	{
    	 // Removes only the first entry with a matching compNo; the break right after the list
    	 // removal stops the loop before the iterator is advanced again.
    	 for (Iterator<UserRelCompNoBean> iterator = userRelCompNoList.iterator(); iterator.hasNext();) 
    	 {
    		UserRelCompNoBean userRelCompNoBean = iterator.next();
			if(userRelCompNoBean.getCompNo().equals(compAccountBean.getCompNo())){
					userRelCompNoList.remove(userRelCompNoBean);
					break;
			}
		 }
	}

    
    /**
     * Copies userId, compNo, compName and nodeTree; a null account yields a new bean with none of
     * these set.
     */
    private UserRelCompNoBean convertCompAccountBean2UserRelCompNoBean(
			CompAccountBean compAccountBean) 
	{
    	UserRelCompNoBean userRelCompNoBean = new UserRelCompNoBean();
    	
    	if(compAccountBean!=null){
    		userRelCompNoBean.setUserId(userId);
    		userRelCompNoBean.setCompNo(compAccountBean.getCompNo());
    		userRelCompNoBean.setCompName(compAccountBean.getCompName());
    		userRelCompNoBean.setNodeTree(compAccountBean.getNodeTree());
    	}
    	
		return userRelCompNoBean;
	}

    public final class ViewHolder
    {
        public TextView  cardTypeText;
        
        public TextView cardnoText;
        
        public ImageView selectView;
        
        public LinearLayout linear;
    }

	/**
	 * Returns the list the adapter itself updates, so later taps change what the caller holds.
	 */
	public List<UserRelCompNoBean> getUserRelCompNoList() 
	{
		return userRelCompNoList;
	}
}
