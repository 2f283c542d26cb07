/*
 * Pages through a restaurant's images in a ViewPager, with one inflated image layout per entry.
 * Each page view is itself the key object handed back to the pager, which is why isViewFromObject
 * compares by identity and destroyItem removes the object as a view.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.RestaurantImage;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RestImageSlider extends PagerAdapter {

    private LayoutInflater inflater;
    Context context;
    ArrayList<RestaurantImage> restaurantImages;


    public RestImageSlider(Context context,  ArrayList<RestaurantImage> restaurantImages){
        this.context=context;
        this.restaurantImages=restaurantImages;
    }

    @Override
    public int getCount() {
        return restaurantImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.adapter_hotel_images, container,
                false);

        ImageView imageView = view.findViewById(R.id.hotel_image);

        String  imageUrl= restaurantImages.get(position).getImages();
        // A null or empty URL skips loading and leaves the image view as the layout defines it.
        // Otherwise Picasso shows the no_image drawable while loading and on failure.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Picasso.with(context).load(imageUrl)
                    .placeholder(R.drawable.no_image).error(R.drawable.no_image)
                    .into(imageView);
        }

        // The pager does not attach pages itself, so the view must be added here and removed again
        // in destroyItem.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
