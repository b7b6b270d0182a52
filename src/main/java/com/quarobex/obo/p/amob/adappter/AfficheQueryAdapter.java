/*
 * Lists AfficheBean items with title, publish date, description and an optional image scaled to
 * the screen width. A row whose item has a non-blank url opens WebViewActivity with that url when
 * tapped. The type given to the constructor chooses which title string resource is passed along.
 */
package com.quarobex.obo.p.amob.adappter;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.quarobex.obo.p.amob.bean.AfficheBean;
import com.quarobex.obo.p.amob.util.UrlImageUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class AfficheQueryAdapter extends BaseAdapter
{
    private LayoutInflater    mInflater;

    private Context           context;

    private List<AfficheBean> items;
    
    private String            type;

    public AfficheQueryAdapter(Context context, List<AfficheBean> items, String type)
    {
        this.mInflater  = LayoutInflater.from(context);
        this.context    = context;
        this.items      = items;
        this.type       = type;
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

    /**
     * The lint suppression covers building SimpleDateFormat without an explicit locale.
     */
    @SuppressLint("SimpleDateFormat")
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;

        if(convertView == null)
        {
            holder = new ViewHolder( );
            convertView = mInflater.inflate(R.layout.affiche_grid_item, null);
            holder.afficheTitleText = (TextView) convertView.findViewById(R.id.affiche_title);
            holder.affichePublishTimeText = (TextView) convertView.findViewById(R.id.affiche_publish_time);
            holder.afficheImg = (ImageView) convertView.findViewById(R.id.affiche_img);
            holder.afficheContent = (TextView) convertView.findViewById(R.id.affiche_content);
            holder.queryRet = (LinearLayout) convertView.findViewById(R.id.affiche_query_cell);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag( );
        }

        // Title and date are set only when non-null, so otherwise a reused row keeps the earlier
        // values.
        if(items.get(position).getTitle( ) != null)
        {
            holder.afficheTitleText.setText(items.get(position).getTitle( ));
        }

        // 时间格式化
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if(items.get(position).getPublishDate( ) != null)
        {
            holder.affichePublishTimeText.setText(sdf.format(items.get(position).getPublishDate( )));
        }

        // 内容
        holder.afficheContent.setText(items.get(position).getDesc( ));
        
        // 图片
        holder.afficheImg.setImageDrawable(null);
        if(items.get(position).getImageUrl( ) != null && !"".equals(items.get(position).getImageUrl( ).trim( )))
        {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay( ).getWidth( );
            // The bitmap is fetched from the url right here inside getView.
            Bitmap img = UrlImageUtil.returnBitMap(items.get(position).getImageUrl( )); 
            if(img != null) {
                // Scaled to the screen width minus 30 and half that height; for example a 1080 px
                // screen gives 1050 by 525.
                holder.afficheImg.setImageBitmap(UrlImageUtil.zoomImg(img,width-30,(width-30)/2));
            }
        }

        final String url = items.get(position).getUrl( );
        // Cleared first so a reused row whose item has no url does not keep the previous item's
        // click target.
        holder.queryRet.setOnClickListener(null);
        if(url != null && !"".equals(url.trim( )))
        {
            holder.queryRet.setOnClickListener(new View.OnClickListener( ) {
                public void onClick(View v)
                {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("fullUrl", url);
                    // Type "0" passes the query detail title resource id and "1" the activity
                    // detail one; any other type sends no title extra.
                    if("0".equals(type))
                    {
                        intent.putExtra("title", R.string.affiche_query_detail);
                    }
                    else if("1".equals(type))
                    {
                        intent.putExtra("title", R.string.affiche_activity_detail);
                    }
                    context.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    public final class ViewHolder
    {
        public TextView afficheTitleText;

        public TextView affichePublishTimeText;

        public ImageView afficheImg;

        public TextView afficheContent;

        public LinearLayout queryRet;
    }
}
