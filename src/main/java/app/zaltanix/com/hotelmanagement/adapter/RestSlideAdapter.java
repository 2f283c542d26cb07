/*
 * Builds ViewPager pages that each show one restaurant's name, its city in the description field
 * and its first hotel image. Tapping the image opens RestaurantListActivity, and the context is
 * cast to Activity for that, so the adapter must be created with one. Each page view is its own
 * key object, added to the container in instantiateItem and removed in destroyItem.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.Restaurants;
import app.zaltanix.com.hotelmanagement.ui.RestaurantListActivity;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RestSlideAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    Context context;
    ArrayList<Restaurants> restaurants;

    public RestSlideAdapter(Context context, ArrayList<Restaurants> restaurants){
        this.context=context;
        this.restaurants=restaurants;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return restaurants.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View myImageLayout = inflater.inflate(R.layout.rest_viewpager, view, false);
        TextView restName= myImageLayout.findViewById(R.id.rest_name);
        TextView description= myImageLayout.findViewById(R.id.description);
        ImageView categoryImage= myImageLayout.findViewById(R.id.category_image);
        restName.setText(restaurants.get(position).getRestaurantName());
        description.setText(restaurants.get(position).getCity());
        // Without a first image, or with a null or empty URL, no load starts and the image view
        // keeps what the rest_viewpager layout sets.
        if (restaurants.get(position).getHotelImage()!=null && restaurants.get(position).getHotelImage().size()!=0){
            String imageUrl=restaurants.get(position).getHotelImage().get(0).getImages();
            if (imageUrl != null && !imageUrl.isEmpty()) {
                Picasso.with(context).load(imageUrl)
                        .placeholder(R.drawable.no_image)
                        .error(R.drawable.no_image)
                        .into(categoryImage);
            }
        }

        // The same screen opens whichever page is tapped, since neither the position nor the
        // restaurant is put into the intent.
        categoryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent restaurantlist=new Intent(context, RestaurantListActivity.class);
                ((Activity) context).startActivity(restaurantlist);
            }
        });
        // The pager requires the page to be attached here, and the same view is returned so
        // destroyItem can later remove it.
        view.addView(myImageLayout);
        return myImageLayout;
    }
}
