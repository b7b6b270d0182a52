/*
 * Lists UserInfoBean accounts by login name, with an avatar and label chosen by user type, and
 * starts a login when a row is tapped. The tap fills the shared loginBean with login type "0" and
 * the row's login name. It then registers a new Handler as an outbox with LoginController and
 * posts a V2C_LOGIN_REQUEST message to the controller's inbox handler. getLoginBean returns that
 * same bean.
 */
package com.quarobex.obo.p.amob.adappter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.bean.LoginBean;
import com.quarobex.obo.p.amob.bean.UserInfoBean;
import com.quarobex.obo.p.amob.common.ControllerProtocol;
import com.quarobex.obo.p.amob.controller.LoginController;

import java.util.List;

public class LoginChooseAdapter extends BaseAdapter
{
	private LayoutInflater 		mInflater;

	private Context 			context;

	private List<UserInfoBean>  items;
	
	/**
	 * One bean shared by all rows; each tap overwrites its login type and content, so it holds the
	 * last tapped row's values.
	 */
	private LoginBean loginBean;
	
	/**
	 * Replaced by a new Handler on every tap, and each one is registered with the controller.
	 */
	private Handler handler;
	
	private LoginController controller;

	public LoginChooseAdapter(Context context, List<UserInfoBean> items,LoginBean loginBean) 
	{
		this.mInflater 	= LayoutInflater.from(context);
		this.context 	= context;
		this.items 		= items;
		this.loginBean  = loginBean;
	}

	public int getCount() 
	{
		return items.size();
	}

	public Object getItem(int position) 
	{
		return null;
	}

	public long getItemId(int position)
	{
		return 0;
	}
	
	public LoginBean getLoginBean() 
	{
		return loginBean;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		
		if (convertView == null)
		{
			holder = new ViewHolder( );
			convertView = mInflater.inflate(R.layout.login_choose_item, null);
			holder.image 	 	= (ImageView) convertView.findViewById(R.id.login_choose_image);
			holder.loginname 	= (TextView) convertView.findViewById(R.id.login_choose_loginname);
			holder.usertype 	= (TextView) convertView.findViewById(R.id.login_choose_usertype);
			holder.linear 		= (LinearLayout) convertView.findViewById(R.id.login_choose_id);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		final String loginname = items.get(position).getLoginName( );
		
		holder.loginname.setText(loginname);
		
		//单位用户
		if("1".equals(items.get(position).getUserType( )))
		{
			holder.image.setImageResource(R.drawable.login_head_1);
			holder.usertype.setText("单位用户");
		}
		//个人用户
		else
		{
			holder.image.setImageResource(R.drawable.login_head_2);
			holder.usertype.setText("个人用户");
		}
		
		holder.linear.setOnClickListener(new View.OnClickListener()
        {
			public void onClick(View v) 
			{
				handler = new Handler();
	    		controller = LoginController.getInstance( );
	    		controller.addOutboxHandler(handler);
	    		//发送消息
	    		Message msg = new Message();
	    		loginBean.setLoginType("0");
	    		loginBean.setLoginContent(loginname);
	    		// The shared bean itself is the payload, not a copy, so a later tap changes the
	    		// object already sent.
	    		msg.obj = loginBean;
	    		msg.what = ControllerProtocol.V2C_LOGIN_REQUEST;
	    		controller.getInboxHandler( ).sendMessage(msg);
			}
        });
		
		return convertView;
	}

	public final class ViewHolder 
	{
		public TextView loginname;
		public TextView usertype;
		public ImageView image;
		public LinearLayout linear;
	}

}
