package app.zaltanix.com.hotelmanagement.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.Offers;
import app.zaltanix.com.hotelmanagement.ui.OfferListActivity;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Pages through offers in a ViewPager, one inflated page per offer, each showing a title and a
 * Picasso-loaded image. instantiateItem builds the page, adds it to the container and returns the
 * view itself as the page key; isViewFromObject matches by identity and destroyItem removes that
 * same view. Tapping a page opens OfferListActivity with the offer as a Serializable extra.
 */
public class OfferSliderAdapter extends PagerAdapter {


    Context context;
    ArrayList<Offers> offers;
    private LayoutInflater inflater;

    public OfferSliderAdapter(Context context,ArrayList<Offers> offerslist)
    {
        this.context=context;
        this.offers=offerslist;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so removing it undoes the addView
        // done there.
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return offers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because the key object and the page view are one and the same.
        return view==((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is fetched again for every page and stored in the field.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.offer_slider_adapter, container, false);

        TextView mRestname = v.findViewById(R.id.rest_name);
        ImageView categoryImage = v.findViewById(R.id.category_image);
        mRestname.setText(offers.get(position).getTitle());
        // The no_media drawable shows while the image loads and stays if the load fails.
        Picasso.with(context)
                .load(offers.get(position).getOfferImage())
                .placeholder(R.drawable.no_media)
                .error(R.drawable.no_media)
                .into(categoryImage);

        // The context must be an Activity, since the click casts it before starting the screen;
        // any other Context throws ClassCastException on tap.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(context,OfferListActivity.class);
                Bundle b = new Bundle();
                // The offer travels under the key Offer, read from the list at click time by this
                // page's position.
                b.putSerializable("Offer",offers.get(position));
                i.putExtras(b);
                ((Activity)context).startActivity(i);

            }
        });
        // The page has to be added to the container here; returning it alone would not put it on
        // screen.
        container.addView(v);
        return v;
    }
}
