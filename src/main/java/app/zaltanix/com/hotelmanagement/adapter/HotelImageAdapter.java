/*
 * Feeds a ViewPager one page per image URL using the hotel-images layout, loading each picture
 * with Picasso and showing no_image while it loads or if it fails. Each page view is both added to
 * the container and returned as the page key, which isViewFromObject compares by identity and
 * destroyItem removes.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.zaltanix.com.hotelmanagement.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HotelImageAdapter extends PagerAdapter {
    Context context;
    ArrayList<String> imageUrls;

    public HotelImageAdapter(Context context, ArrayList<String> imageUrls) {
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
        // Inflated without attaching so that the single addView below is the only attach.
        View itemView = mLayoutInflater.inflate(R.layout.adapter_hotel_images, container, false);

        ImageView imageView = itemView.findViewById(R.id.hotel_image);
        String url = imageUrls.get(position);
        // A null or empty URL leaves the image view as the layout defines it.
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
}
