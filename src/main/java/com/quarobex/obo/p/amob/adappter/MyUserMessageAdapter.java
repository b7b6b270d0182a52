/*
 * Binds userMessageBean entries to grid rows showing the title, publish date, description and an
 * optional image, greyed out once a message is read. A click marks the message read through
 * RemoteMssUserMessageServiceRequest, greys the row on a "00" reply, and opens the message url in
 * WebViewActivity. A long click uses the shared AlertDialog.Builder to confirm deletion, then
 * removes the entry from the Vector when the remote call succeeds. The image download and both
 * remote calls are made inline, and their results are used at once.
 */
package com.quarobex.obo.p.amob.adappter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.activity.WebViewActivity;
import com.quarobex.obo.p.amob.util.UrlImageUtil;
import com.quarobex.obo.p.amob.ws.impl.RemoteMssUserMessageServiceRequest;
import com.quarobex.obo.p.amob.wsdl.returnBean;
import com.quarobex.obo.p.amob.wsdl.userMessageBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MyUserMessageAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	
	private Context context;
	
	private AlertDialog.Builder builder;
	
	/**
	 * The Vector is shared with the caller, and dialogDelete removes entries from it by position.
	 */
	private Vector<userMessageBean> items;
	
	/**
	 * The builder is reused for every delete dialog, so each dialogDelete call overwrites its
	 * title, message and buttons before showing it.
	 */
	public MyUserMessageAdapter(Context context,AlertDialog.Builder builder, Vector<userMessageBean> items) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
		this.builder = builder;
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

	@SuppressLint("SimpleDateFormat") 
	@Override
	public View getView(final int i, View view, ViewGroup parent) {
		final ViewHolder holder;
		if(view==null){
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.my_user_message_grid_item, null);
			holder.userMessageTitleText =  (TextView) view.findViewById(R.id.user_message_title);
			holder.userMessagePublishTimeText =  (TextView) view.findViewById(R.id.user_message_publish_time);
			holder.userMessageImg =  (ImageView) view.findViewById(R.id.user_message_img);
			holder.userMessageContent =  (TextView) view.findViewById(R.id.user_message_content);
			holder.userMessageImmediatelyText =  (TextView) view.findViewById(R.id.user_message_immediately);
			holder.userMessageUrl =  (LinearLayout) view.findViewById(R.id.user_message_url);
			holder.userMessageLinear = (LinearLayout) view.findViewById(R.id.user_message_cell);
			view.setTag(holder);
		}else{
			holder =(ViewHolder)view.getTag(); 
		}
		
		// Status 1 means read and selects grey; any other status uses black. Colors are set again
		// on every bind because recycled rows keep the previous row's colors.
		final int grey = view.getResources().getColor(R.color.grey);
		/*已经查看的消息*/
		int color = items.get(i).getstatus()==1 ? grey : view.getResources().getColor(R.color.black);
		holder.userMessageTitleText.setTextColor(color);
		holder.userMessagePublishTimeText.setTextColor(color);
		holder.userMessageContent.setTextColor(color);
		holder.userMessageTitleText.setTextColor(color);
		holder.userMessageImmediatelyText.setTextColor(color);
		if(items.get(i).gettitle()!=null){
			holder.userMessageTitleText.setText(items.get(i).gettitle());
		}
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		if(items.get(i).getinsertTime()!=null){
			holder.userMessagePublishTimeText.setText(sdf.format(items.get(i).getinsertTime()));
		}
		holder.userMessageContent.setText(items.get(i).getdesc());
		// Cleared first so a recycled row does not show the previous message's image when this one
		// has none or the download returns null.
		holder.userMessageImg.setImageDrawable(null);
		if(items.get(i).getimageUrl()!=null && !"".equals(items.get(i).getimageUrl().trim())){
			WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);   
			// The target size is the screen width minus 30, by half of that: on a 1080-pixel-wide
			// display the image is zoomed to 1050 by 525.
			int width = wm.getDefaultDisplay().getWidth();
			
			Bitmap img = UrlImageUtil.returnBitMap(items.get(i).getimageUrl());
			if(img!=null){
				img = UrlImageUtil.zoomImg(img, (width-30), (width-30)/2);
				holder.userMessageImg.setImageBitmap(img);
			}
		}
		// The url row is hidden only when url is null; an empty url still shows it, although the
		// click handler opens nothing for a blank url.
		holder.userMessageUrl.setVisibility(items.get(i).geturl()==null ? View.GONE : View.VISIBLE);
		final userMessageBean messageBean = items.get(i);
		holder.userMessageLinear.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				RemoteMssUserMessageServiceRequest request = new RemoteMssUserMessageServiceRequest();
				// userId stays null when the bean has none; a non-numeric id throws
				// NumberFormatException from parseInt.
				Integer userId = null;
				if(messageBean.getuserId()!=null){
					userId = Integer.parseInt(messageBean.getuserId());
				}
				List<String> msgIds = new ArrayList<String>();
				msgIds.add(messageBean.getid());
				returnBean bean = request.setMessageReaded(userId,msgIds);
				if(bean!=null){
					if(bean.getretCode().equals("00")){
						// The bean's status is updated as well as the views, so later rebinds of
						// this position keep the grey color.
						messageBean.setstatus(1);
						holder.userMessageTitleText.setTextColor(grey);
						holder.userMessagePublishTimeText.setTextColor(grey);
						holder.userMessageContent.setTextColor(grey);
						holder.userMessageTitleText.setTextColor(grey);
						holder.userMessageImmediatelyText.setTextColor(grey);
					}
				}
				// The page opens whether or not marking the message as read succeeded.
				String url = messageBean.geturl();
				if(url!=null && !"".equals(url.trim())){
					Intent intent = new Intent(context,WebViewActivity.class);
					intent.putExtra("fullUrl", url);
					intent.putExtra("title", R.string.my_user_message);
					context.startActivity(intent);
				}
			}
		});
		holder.userMessageLinear.setOnLongClickListener(new View.OnLongClickListener(){
			public boolean onLongClick(View v) {
				String userId = messageBean.getuserId();
				// A message without a userId cannot be deleted, yet the long click is still
				// consumed by returning true.
				if(userId!=null){
					// Passes the position i captured at bind time; removal later uses this index.
					dialogDelete(i,Integer.parseInt(userId),messageBean.getid());
				}
				return true;
			}
        });
		return view;
	}

	/**
	 * Shows a confirmation dialog. On confirm it calls removeMessage, and on a "00" reply it
	 * removes the entry at index and refreshes the list.
	 */
	private void dialogDelete(final int index,final Integer userId,final String msgId){
		AlertDialog.Builder tDialog = builder;
		tDialog.setTitle("删除");
		tDialog.setMessage("确认要删除?");
		tDialog.setPositiveButton("删除", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
	 
				RemoteMssUserMessageServiceRequest request = new RemoteMssUserMessageServiceRequest();
				returnBean bean = request.removeMessage(userId,msgId);
			
				if(bean!=null && "00".equals(bean.getretCode())){
					// Removing by index shifts later entries down by one; notifyDataSetChanged
					// makes the list rebind, so rows and their captured indices match the new
					// positions.
					items.remove(index);
					
					notifyDataSetChanged();
				}
				
			}
		});
		tDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// create() builds a fresh dialog each time from the builder's current settings.
		tDialog.create().show();
	}
	
	/**
	 * Caches one message row's views, including the two private fields that only this adapter
	 * touches; stored in the row's tag.
	 */
	public final class ViewHolder {
        public TextView userMessageTitleText;													
        public TextView userMessagePublishTimeText;													
        public ImageView userMessageImg;													
        public TextView userMessageContent;													
        private TextView userMessageImmediatelyText;													
        private LinearLayout userMessageUrl;													
        public LinearLayout userMessageLinear;
   }
}
