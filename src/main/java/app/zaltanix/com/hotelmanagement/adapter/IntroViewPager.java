/*
 * Builds intro-slider pages for a ViewPager, one per IntroSliderdata entry, each showing a title,
 * description, background resource and an image loaded by Glide. instantiateItem inflates and
 * fills a page, attaches it to the container and returns it as its own key; isViewFromObject
 * matches by identity and destroyItem detaches it.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.IntroSliderdata;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class IntroViewPager extends PagerAdapter {

    Context context;
    private LayoutInflater inflater;

    ArrayList<IntroSliderdata> slides;

    public IntroViewPager(Context context, ArrayList<IntroSliderdata> slides) {
        this.context = context;
        this.slides = slides;
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public boolean isViewFromObject( View view, Object object) {
        return view == ((View)object);
    }

    @Override
    public Object instantiateItem( ViewGroup container, int position) {
        // The inflater field is fetched again on every call, so it holds the one from the latest
        // page built.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.intro_slider_design, container, false);

        TextView slide_title = view.findViewById(R.id.slide_title);
        TextView slide_desc = view.findViewById(R.id.slider_desc);
        ImageView slider_icon = view.findViewById(R.id.slider_image);
        RelativeLayout mScreenBackgroundView =view.findViewById(R.id.parent_layout);

        // The "" prefix converts any value, including null, to its string form, so a null title or
        // description shows as "null" instead of throwing.
        slide_title.setText(""+slides.get(position).getTitle());
        slide_desc.setText(""+slides.get(position).getDesc());
        // setBackgroundResource takes a drawable or color resource id, not a color value.
        mScreenBackgroundView.setBackgroundResource(slides.get(position).getBackgroundRes());
        // Glide loads whatever getImage returns into the icon view asynchronously, so the page is
        // attached before the image arrives.
        Glide.with(context).load(slides.get(position).getImage()).into(slider_icon);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}
