/*
 * Feeds a ViewPager one page per image URL, each inflated from the gallery layout and filled by
 * Picasso. The pager builds and attaches pages through instantiateItem, matches them back by the
 * returned view in isViewFromObject, and detaches them in destroyItem; two private helpers measure
 * the midpoint and spacing of a two-finger MotionEvent.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.zaltanix.com.hotelmanagement.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HotelGalleryAdapter extends PagerAdapter {

    Context context;
    ArrayList<String > imageUrls;

    float[] matrixValues = null;
    float currentScale = 1;
    private float xCoOrdinate;
    private float yCoOrdinate;
    private boolean isOutSide;

    private int mode = 0;
    private final static int NONE = 0;
    private final static int DRAG = 1;
    private final static int ZOOM = 2;

    private PointF start = new PointF();
    private PointF mid = new PointF();


    public HotelGalleryAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = mLayoutInflater.inflate(R.layout.adapter_gallery, container, false);

        ImageView imageView = itemView.findViewById(R.id.hotel_image_gallery);
        String url = imageUrls.get(position);
        // A null or empty URL skips loading; otherwise no_image shows while the picture loads and
        // stays if loading fails.
        if(url != null && !url.isEmpty()){
            Picasso.with(context)
                    .load(url)
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .into(imageView);
        }
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    private void midPoint(PointF point, MotionEvent event) {
        // Averages pointer 0 and pointer 1 into the caller's PointF, so the event needs at least
        // two pointers.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // The distance is truncated to an int before being returned as a float: offsets 3 and 4
        // give 5.0, offsets 1 and 1 give 1.0 rather than 1.414.
        return (int) Math.sqrt(x * x + y * y);
    }


}
