/*
 * Shows service points near the device on an AMap 2D map. The activity is the map's location
 * source: activate starts location updates, and the first fix with nonzero coordinates is stored
 * and sent with nodeClass to PacNodeController's inbox handler. The reply comes back through
 * handleMessage to progressResults, which clears the map and draws one marker per node that has
 * coordinates. The title pop menu changes nodeClass and sends the query again with the stored
 * coordinates. The mapView receives each lifecycle call (onCreate, onResume, onPause,
 * onSaveInstanceState, onDestroy) from the matching activity method.
 */
package com.quarobex.obo.p.amob.activity;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.common.ControllerProtocol;
import com.quarobex.obo.p.amob.common.ExitApplication;
import com.quarobex.obo.p.amob.controller.PacNodeController;
import com.quarobex.obo.p.amob.misc.ProgressDialogHelp;
import com.quarobex.obo.p.amob.util.menu.PopMenu;
import com.quarobex.obo.p.amob.wsdl.nodeInfoBean;
import com.quarobex.obo.p.amob.wsdl.nodeInfoListRetBean;
import com.quarobex.obo.p.amob.wsdl.returnBean;

import java.util.Vector;

public class NodeQueryActivity extends BaseActivity implements Handler.Callback,LocationSource,
		AMapLocationListener , AMap.InfoWindowAdapter , AMap.OnMarkerClickListener{

	private Handler handler;
	private PacNodeController controller;
	private MapView mapView;
	private AMap aMap;
	private LocationManagerProxy mAMapLocationManager;
	private LocationSource.OnLocationChangedListener mListener;
	/**
	 * Stays 0, like latitude, until the first fix; onLocationChanged sends its automatic query
	 * only while either one is still 0.
	 */
	private double longitude; // 当前经度
	private double latitude; // 当前纬度
	/**
	 * "" means all points; the menu sets "3", "4" or "5", and an intent extra can preset it.
	 */
	private String nodeClass="";
	private Toast mToast;
	private ImageButton titleSelect; // 下拉切换网点类型
	private Button titleBut;
	private Context context;
	/**
	 * Replaced on every successful reply; a reply with a null list leaves the markers already
	 * drawn.
	 */
	private Vector<nodeInfoBean> nodeInfoBeanList;
	private PopMenu popMenu;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.node_query);
		initTop();
		
		mapView = (MapView) findViewById(R.id.map);
		// Must run before init, because init calls mapView.getMap().
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		init();
		// A preset "3" also locks the title below, so the category cannot be changed.
		if(getIntent().getStringExtra("nodeClass")!=null){
			nodeClass=getIntent().getStringExtra("nodeClass");
		}
		
		// 标题下拉菜单
		// 实例化一个能显示屏宽参数的对象
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		context = NodeQueryActivity.this;
		// The menu is 34% of the screen width; on a 1080-pixel-wide screen that is (int) 367.2 =
		// 367 pixels.
		popMenu = new PopMenu(context,(int) (dm.widthPixels * 0.34));
		// Insertion order gives positions 0 to 3, which popmenuItemClickListener maps to nodeClass
		// values.
		popMenu.addItem("全部网点");
		popMenu.addItem("发卡网点");
		popMenu.addItem("加油站");
		popMenu.addItem("充值网点");
		popMenu.setOnItemClickListener(popmenuItemClickListener);

		titleSelect = (ImageButton) findViewById(R.id.title_select);
		titleBut = (Button) findViewById(R.id.title_but);
		titleBut.setOnClickListener(titleButClick);
		// With "3", the title button stops responding and the arrow is hidden, but the arrow keeps
		// its listener.
		if("3".equals(nodeClass)){
			titleBut.setClickable(false);
			titleSelect.setVisibility(View.GONE);
			titleBut.setText("发卡网点");
		}else{
			titleBut.setText(R.string.node_query_title);
		}
		titleSelect.setOnClickListener(titleButClick);
		
		
		handler = new Handler(this);
		controller = PacNodeController.getInstance();
		controller.addOutboxHandler(handler);

	}

	// 初始化顶部
	private void initTop(){
		final LinearLayout topBackLinear=(LinearLayout)findViewById(R.id.top_back_linear);
		final Button topBackBut=(Button)findViewById(R.id.top_back_button);
		
		// 处理顶部返回键
		topBackLinear.setOnClickListener(topBackOcl);
		// 处理顶部返回键
		topBackBut.setOnClickListener(topBackOcl);
	}
	
	/**
	 * 初始化AMap对象
	 */
	private void init() {
		// The null guard means getMap and setUpMap run only once from here; progressResults calls
		// setUpMap directly.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
	}
	
	private void setUpMap() {
		// 自定义系统定位小蓝点
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
		myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
		myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
		myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
		aMap.setMyLocationStyle(myLocationStyle);
		// With the activity as location source, the map calls activate to start updates and
		// deactivate to stop them.
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		aMap.setMyLocationEnabled(true);
		// Every call, including the one after markers are redrawn, resets the zoom level to 13.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(13));// 设置缩放级别
		aMap.setOnMarkerClickListener(this);
		aMap.setInfoWindowAdapter(this);
	}
	
	public void drawMarkers(LatLng latlng,String title,String snippet) {
		// Markers are centred on their position and draggable; the snippet feeds the custom info
		// window through render.
		aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f) // 设置锚点
				.position(latlng).title(title)
				.icon(BitmapDescriptorFactory.defaultMarker(0.0f))
				.snippet(snippet).draggable(true)); 
	}
	
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning false leaves the map's default marker-click handling in place.
		return false;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// A fresh view is inflated for each marker with no parent; render fills its title and
		// snippet.
		View infoWindow = getLayoutInflater().inflate(
                R.layout.custom_info_window, null);
		render(marker, infoWindow);
		return infoWindow;
	}

	public void render(Marker marker, View view) {
		String title = marker.getTitle();
		TextView titleUi = ((TextView) view.findViewById(R.id.title));
		// A null title becomes empty text; otherwise a black span over the whole string is drawn
		// at size 16.
		if (title != null) {
				SpannableString titleText = new SpannableString(title);
				titleText.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
				titleText.length(), 0);
				titleUi.setTextSize(16);
				titleUi.setText(titleText);
		} else {
			titleUi.setText("");
		}
			
		String snippet = marker.getSnippet();
		TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
		// Same handling as the title, at size 14; the snippet holds address and phone on two
		// lines.
		if (snippet != null) {
				SpannableString snippetText = new SpannableString(snippet);
			    snippetText.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
			    snippetText.length(), 0);
			    snippetUi.setTextSize(14);
			    snippetUi.setText(snippetText);
	    }else{
	    	snippetUi.setText("");
	    }
	}
	

	@Override
	public boolean handleMessage(Message msg) {
		ProgressDialogHelp.dismiss();

		switch(msg.what){

		case ControllerProtocol.C2V_GET_NEAR_NODE_INFO_REQUEST_RESPONSE:		
			
			if(msg.obj!=null){
				nodeInfoListRetBean listRetBean=(nodeInfoListRetBean)msg.obj;
				progressResults(listRetBean);
			}
			
			break;
		
		default :

			break;
		}

		// Returning false lets the Handler also run its own handleMessage after this callback.
		return false;
	}
	
	private void progressResults(nodeInfoListRetBean listRetBean){
		String retCode="";
		String prompt="";
		
		// retCode starts as "", so a null bean matches no branch and the map is left unchanged.
		if(listRetBean!=null){
			returnBean ret=listRetBean.getreturnBean();
			retCode=ret.getretCode();
			prompt=ret.getretMsg();
		}
		if (retCode.equals("404")) {
			prompt="网络连接异常!";
			showToast(prompt);
		} else if (retCode.equals("01")) {
			showToast(getResources().getString(R.string.exception));
		} else if (retCode.equals("02")) {
			showToast(prompt);
		} else if (retCode.equals("00")) {
			
			nodeInfoBeanList=listRetBean.getnodeInfoBeanList();
			if(nodeInfoBeanList!=null){
				// Old markers are removed before the new list is drawn, so changing the category
				// replaces the set of points.
				aMap.clear();
				for(nodeInfoBean nodeInfo:nodeInfoBeanList){
					String latitude=nodeInfo.getlatitude();
					String longitude=nodeInfo.getlongitude();
					// Only null is checked; a non-numeric coordinate string makes parseDouble
					// throw NumberFormatException.
					if(latitude!=null && longitude!=null){
						
						drawMarkers(new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude)),nodeInfo.getnodeTag(),nodeInfo.getnodeAddress()+"\n"+nodeInfo.gettelephone());
					}
				}
				// Runs again after the markers are drawn, so the location style, source, listeners
				// and zoom 13 are applied again.
				setUpMap();
				
			}
		} 
	}
	
	/**在当前窗口显示Toast信息*/
	public void showToast(String text) {
		if (mToast == null) {
			mToast = Toast.makeText(this, text,Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}
	
	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Each lifecycle call is forwarded to mapView so the map keeps in step with the activity.
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Drops mListener and stops location updates while the activity is paused.
		deactivate();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 在整个消息交互结束后调用，用于释放占用的资源
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// 将该活动移出整个活动栈
		ExitApplication.getInstance().remove(this);
		controller.removeOutboxHandler(handler);
	}
	


	/**
	 * Plain Android location callbacks have empty bodies; only AMapLocation updates below are
	 * acted on.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// mListener is null after deactivate, so fixes that arrive late are ignored.
		if (mListener != null && aLocation != null) {
			mListener.onLocationChanged(aLocation);// 显示系统小蓝点
			// Only the first nonzero fix sends a query; a fix at 30.5, 114.3 is stored, and later
			// fixes only move the blue dot.
			if (latitude == 0 || longitude == 0) {
				// 发送 1341 消息
				latitude = aLocation.getLatitude(); // 获取纬度
				longitude = aLocation.getLongitude(); // 获取经度
				
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putDouble("currentLongitude", longitude);
				data.putDouble("currentLatitude", latitude);
				data.putString("nodeClass", nodeClass);
				msg.setData(data);
				msg.what = ControllerProtocol.V2C_GET_NEAR_NODE_INFO_REQUEST;
				controller.getInboxHandler().sendMessage(msg);

			}
						
		}
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		// The guard keeps repeated activate calls from creating a second manager; updates use the
		// "lbs" provider, at most every 2000 ms and 10 m.
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(this);
			mAMapLocationManager.requestLocationUpdates(
					"lbs", 2000, 10, this);
		}
	}

	@Override
	public void deactivate() {
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destory();
		}
		// Cleared so the next activate creates a new manager.
		mAMapLocationManager = null;
	}
	
	// 监听标题弹出的自定义Window
	AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			popMenu.dismiss();
			titleSelect.setImageResource(R.drawable.title_select_down);
			// Positions 0 to 3 map to "", "3", "4" and "5"; any other position keeps the current
			// nodeClass.
			if (position == 0) { // 点击全部网点
				nodeClass = "";
				titleBut.setText("全部网点");
				
			} else if (position == 1) { // 发卡网点
				nodeClass = "3";
				titleBut.setText("发卡网点");
				
			} else if (position == 2) { // 加油站
				nodeClass = "4";
				titleBut.setText("加油站");
				
			} else if (position == 3) { // 充值网点
				nodeClass = "5";
				titleBut.setText("充值网点");
			
			}
			// Sent with the stored coordinates, which are still 0 if no fix has arrived yet.
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putDouble("currentLongitude", longitude);
			data.putDouble("currentLatitude", latitude);
			data.putString("nodeClass", nodeClass);
			msg.setData(data);
			msg.what = ControllerProtocol.V2C_GET_NEAR_NODE_INFO_REQUEST;
			controller.getInboxHandler().sendMessage(msg);
			
			// The dialog stays up until handleMessage receives the reply.
			ProgressDialogHelp.show(NodeQueryActivity.this);
		}
	};
	
	// 点击标题按钮
	View.OnClickListener titleButClick = new View.OnClickListener() {
		public void onClick(View v) {
			// The arrow points up only if the window actually shows; choosing an item sets it back
			// to down.
			PopupWindow curWindow = popMenu.showAsDropDown(titleBut);
			if (curWindow.isShowing()) {
				titleSelect.setImageResource(R.drawable.title_select_up);
			}
		}
	};
	
	
	/** 处理顶部关闭事件 */
	View.OnClickListener topBackOcl = new View.OnClickListener() {
		// Only finishes this activity and opens no other screen.
		public void onClick(View v) {
			// 执行关闭事件
			finish();
		}
	};
	
}
