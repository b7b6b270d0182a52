/*
 * Shows a drop-down list of texts. The constructor inflates the layout and makes the PopupWindow
 * once, addItem and addItems append to the list the adapter reads, and showAsDropDown opens that
 * same window each time. The position a tapped item passes to the listener is its index in the
 * order the items were added.
 */
package com.quarobex.obo.p.amob.util.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quarobex.obo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 标题下拉菜单
 * <p>A list of texts in a PopupWindow of the given width, dropped down under its anchor. A tap
 * outside closes it; a tap on an item goes to the listener, which closes it with dismiss().
 */
public class PopMenu {
	private Context context;
	private List<String> itemList = new ArrayList<String>();
	private PopupWindow popupWindow;
	private ListView listView;
	private PopAdapter adapter = new PopAdapter();
	private int width;

	public PopMenu(Context context, int width) {
		this.context = context;
		this.width = width;
		View view = LayoutInflater.from(context).inflate(R.layout.popmenu, null);
		listView = (ListView) view.findViewById(R.id.listView);
		listView.setAdapter(adapter);
		popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 有背景时点击窗口外部才会关闭
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		// Focusable lets the window take touches and keys before the screen below it does.
		popupWindow.setFocusable(true);
	}

	/** 设置菜单项点击事件 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	/** 批量添加菜单项 */
	public void addItems(String[] items) {
		Collections.addAll(itemList, items);
		// The shown list picks up new items only after notifyDataSetChanged.
		adapter.notifyDataSetChanged();
	}

	/** 添加单个菜单项 */
	public void addItem(String item) {
		itemList.add(item);
		adapter.notifyDataSetChanged();
	}

	/** 在 parent 下方居中弹出，返回弹出的窗口 */
	public PopupWindow showAsDropDown(View parent) {
		// The x offset centres the menu under the anchor. An anchor 300 px wide and a menu 200 px
		// wide give (300 - 200) / 2 = 50, and a menu wider than its anchor gives a negative
		// offset. The y offset comes from the popmenu_yoff dimension.
		popupWindow.showAsDropDown(parent, (parent.getWidth() - width) / 2,
				context.getResources().getDimensionPixelSize(R.dimen.popmenu_yoff));
		popupWindow.update();
		return popupWindow;
	}

	/** 关闭菜单 */
	public void dismiss() {
		popupWindow.dismiss();
	}

	private final class PopAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when there is none to reuse; a reused row just gets its text
			// replaced.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.pomenu_item, parent, false);
			}
			((TextView) convertView.findViewById(R.id.textView)).setText(itemList.get(position));
			return convertView;
		}
	}
}
