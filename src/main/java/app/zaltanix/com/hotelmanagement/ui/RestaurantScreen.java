/*
 * Shows one restaurant passed in through the launching Intent: its name and display name, an
 * auto-advancing image slider, and a list of its food categories fetched from the server. Each
 * category row fires its own request for that category's foods whenever it is bound, then fills in
 * its starting price, item count and nested food list, or marks its button sold out. The slider is
 * driven by a Timer whose ticks are posted to a main-thread Handler, and onDestroy cancels that
 * Timer. Tapping a food's add button opens AddFoodActivity with that food's id.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.CategoriesApi;
import app.zaltanix.com.hotelmanagement.adapter.AutoScrollImageAdapter;
import app.zaltanix.com.hotelmanagement.adapter.RestImageSlider;
import app.zaltanix.com.hotelmanagement.model.Foods;
import app.zaltanix.com.hotelmanagement.model.RestaurantCategories;
import app.zaltanix.com.hotelmanagement.model.Restaurants;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestaurantScreen extends AppCompatActivity {

    RecyclerView categoryList;
    TextView categoryNameText,descriptionText;
    ImageView categoryImage;
    AutoScrollImageAdapter imagesScroller;
    Timer slideTimer;//timer for autoscrolling
    final long DELAY_MS = 2000;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 3000; // time in milliseconds between successive task executions.
    /**
     * Slider position and direction, shared only with the Update runnable in onCreate: reversing
     * is 1 while stepping backwards, and wrapped is set once a backward pass reaches 0 and cleared
     * when the next backward pass starts.
     */
    int imageIndex = 0;
    int reversing=0,wrapped=0;
    /**
     * Set from the "Resto" extra in onCreate; it stays null when the extra is missing, and then
     * nothing is loaded and no slider is started.
     */
    Restaurants restaurant;

    /**
     * Loads the categories of the given restaurant and installs them, sorted by name, as the
     * adapter of the category list. A non-cancelable progress dialog blocks the screen until the
     * Retrofit callback answers. Retrofit delivers these callbacks on the main thread on Android,
     * so views and Toasts are touched directly inside them.
     */
    private void getCategoryList(int restaurantId) {

        final ProgressDialog progressDialog = new ProgressDialog(RestaurantScreen.this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        ThreadExecuter executer = new ThreadExecuter();
        executer.execute(new Runnable() {
            @Override
            public void run() {
                // Util.getToken supplies the token sent with the request; the restaurant id
                // selects whose categories come back.
                Call<ArrayList<RestaurantCategories>> call = Util.getClient().create(CategoriesApi.class).getCategoryByRestId(Util.getToken(RestaurantScreen.this),restaurantId);
                call.enqueue(new Callback<ArrayList<RestaurantCategories>>() {
                    @Override
                    public void onResponse(Call<ArrayList<RestaurantCategories>> call, Response<ArrayList<RestaurantCategories>> response) {
                        int statusCode = response.code();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // Codes 200, 201 and 204 all count as success; a 204 carries no body, so
                        // it falls through to the No Food Menu toast.
                        if(statusCode==200||statusCode==201||statusCode==204) {
                            try {
                                ArrayList<RestaurantCategories> categoryList = response.body();

                                if (categoryList != null && categoryList.size() != 0) {

                                    // String.compareTo is case-sensitive, so uppercase names sort
                                    // before lowercase ones. A null name throws here, and the
                                    // catch below only prints it, leaving the list without an
                                    // adapter.
                                    Collections.sort(categoryList, new Comparator<RestaurantCategories>() {
                                        @Override
                                        public int compare(RestaurantCategories o1, RestaurantCategories o2) {
                                            return o1.getCategoriesName().compareTo(o2.getCategoriesName());
                                        }
                                    });
                                    RestCategoryAdapter adapter = new RestCategoryAdapter(RestaurantScreen.this, categoryList);
                                    // The qualified name is needed because the local variable
                                    // categoryList shadows the RecyclerView field of the same
                                    // name.
                                    RestaurantScreen.this.categoryList.setAdapter(adapter);
                                } else {
                                    Toast.makeText(RestaurantScreen.this, "No Food Menu", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else{
                            // A 404 is silent: the dialog was already closed above, and no message
                            // is shown.
                            if(statusCode==404 ){
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }else {
                                // Any other status, for example 401 or 500, is shown to the user
                                // together with its code.
                                Toast.makeText(RestaurantScreen.this, " failed due to status code:"+statusCode, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<RestaurantCategories>> call, Throwable t) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // Network and parsing failures only reach the log; the user sees the
                        // dialog close over an empty list.
                        Log.e("TAG",t.toString());
                    }
                });
            }
        });
    }
    /**
     * Fetches the foods of one category and writes the result into the views of the category row
     * that asked for them: starting price, item count, nested food list and the menu button. It is
     * called from RestCategoryAdapter.onBindViewHolder, so each bind starts a new request with its
     * own progress dialog.
     */
    private void getFoodByCategory(final int categoryId, final RecyclerView foodList, final TextView costText, final  TextView countText,final Button bookMenu){

        final ProgressDialog progressDialog = new ProgressDialog(RestaurantScreen.this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        ThreadExecuter executer = new ThreadExecuter();
        executer.execute(new Runnable() {
            @Override
            public void run() {
                Call<ArrayList<Foods>> call = Util.getClient().create(CategoriesApi.class).getFoodByCate(Util.getToken(RestaurantScreen.this),categoryId);
                call.enqueue(new Callback<ArrayList<Foods>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Foods>> call, Response<ArrayList<Foods>> response) {
                        int statuscode = response.code();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if(statuscode==200||statuscode==201||statuscode==204) {
                            try {
                                ArrayList<Foods> foodList2 = response.body();

                                if (foodList2 != null && foodList2.size() != 0) {
                                    // Sorting is by name, not price. The starting price is taken
                                    // from the cheapest food in the list.
                                    Collections.sort(foodList2, new Comparator<Foods>() {
                                        @Override
                                        public int compare(Foods o1, Foods o2) {
                                            return o1.getFoodName().compareTo(o2.getFoodName());
                                        }
                                    });
                                    // Linear scan that starts from the first entry, so ties keep
                                    // the earlier food in name order. For prices 120, 80 and 95
                                    // the row shows Starts at ₹ 80.
                                    Foods cheapest = foodList2.get(0);
                                    for (Foods food : foodList2) {
                                        if (food.getSellingPrice() < cheapest.getSellingPrice()) {
                                            cheapest = food;
                                        }
                                    }
                                    costText.setText("Starts at ₹ "+cheapest.getSellingPrice());
                                    // The wording follows the count: 5 foods give "5 items are
                                    // available" and 1 gives "1 item is available". The empty case
                                    // is handled in the else branch.
                                    if(foodList2.size()>1){
                                        countText.setText(foodList2.size()+" items are available");
                                    }else if(foodList2.size()==1){
                                        countText.setText(foodList2.size()+" item is available");
                                    }
                                    // A new FoodAdapter is built for each response and replaces
                                    // whatever the row's nested list showed before.
                                    FoodAdapter adapter = new FoodAdapter(RestaurantScreen.this, foodList2);
                                    foodList.setAdapter(adapter);
                                } else {

                                    countText.setText("No items");
                                    // The original label and tint are saved in the tag only when
                                    // no tag is present. A second sold-out result for the same row
                                    // therefore cannot overwrite them with SOLD OUT.
                                    // RestCategoryAdapter.onBindViewHolder reads this tag back to
                                    // restore the button.
                                    if (bookMenu.getTag() == null) {
                                        bookMenu.setTag(new Object[]{bookMenu.getText(), bookMenu.getBackgroundTintList()});
                                    }
                                    bookMenu.setText("SOLD OUT");
                                    bookMenu.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
                                    // Disabling the button also stops clicks from reaching the
                                    // Show/Hide Menu toggle set for this row.
                                    bookMenu.setEnabled(false);

                                    Toast.makeText(RestaurantScreen.this, "No Food Menu", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else{
                            if(statuscode==404 ){
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }else {
                                Toast.makeText(RestaurantScreen.this, " failed due to status code:"+statuscode, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Foods>> call, Throwable t) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Log.e("TAG",t.toString());
                    }
                });
            }
        });
    }
    /**
     * Inflates the layout, reads the restaurant from the extras and, if one was passed, shows its
     * text, starts the category request and sets up the slider. Any exception, including a missing
     * action bar, is caught and printed, and the rest of the setup is skipped from that point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            setContentView(R.layout.activity_restaurant_screen);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Restaurant Screen");
            categoryNameText = findViewById(R.id.category_name);
            descriptionText = findViewById(R.id.description);
            imagesScroller = findViewById(R.id.rest_images_scroller);
            categoryImage = findViewById(R.id.category_image);
            categoryList = findViewById(R.id.category_list);

            Bundle bundle = getIntent().getExtras();
            if(bundle != null){
                restaurant = (Restaurants) bundle.getSerializable("Resto");
            }

            if(restaurant != null){

                // Concatenating with the empty string turns the value into text, so a null name
                // displays as null.
                categoryNameText.setText(""+restaurant.getRestaurantName());
                descriptionText.setText(""+restaurant.getDisplayName());
                getCategoryList(restaurant.getRestaurantId());

                // The slider replaces the single category image only when at least one hotel image
                // exists. With no images, no Timer is created and slideTimer stays null.
                if(restaurant.getHotelImage() != null && restaurant.getHotelImage().size() != 0){
                    categoryImage.setVisibility(View.GONE);
                    imagesScroller.setVisibility(View.VISIBLE);
                    RestImageSlider adapter = new RestImageSlider(this,restaurant.getHotelImage());
                    imagesScroller.setAdapter(adapter);
                    imagesScroller.setClipToPadding(false);
                    // The Handler is created on the main thread in onCreate, so whatever is posted
                    // to it runs on that thread, where the scroller may be changed.
                    final Handler handler = new Handler();
                    // Scrolls forward to the last image, then back to the first, and repeats
                    final Runnable Update = new Runnable() {
                        public void run() {
                            // With three images the positions passed to setCurrentItem run 1, 2,
                            // 3, then 2, 1, 0. Next comes 0 again, while wrapped is set and
                            // reversing cleared, and then the cycle restarts at 1.
                            if(imageIndex == restaurant.getHotelImage().size() && reversing == 0){
                                imageIndex--;
                                reversing=1;wrapped=0;
                            }else{
                               if(imageIndex < restaurant.getHotelImage().size() && imageIndex!=0 && wrapped == 0 && reversing == 1 ){
                                    imageIndex--;
                                }else if (imageIndex == 0 && wrapped==0 && reversing == 1){
                                    imageIndex=0;
                                    wrapped=1;
                                   reversing=0;
                                }else if (imageIndex <= restaurant.getHotelImage().size() && reversing == 0){
                                    imageIndex++;
                                   }else if(imageIndex ==0 && reversing==0){
                                        imageIndex++;
                                }
                            }
                            imagesScroller.setCurrentItem(imageIndex , true);
                        }
                    };
                    // The first tick comes after DELAY_MS (2 s) and later ones every PERIOD_MS (3
                    // s). A TimerTask runs on the Timer's own thread, which is why it only posts
                    // Update to the Handler.
                    slideTimer = new Timer();
                    slideTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.post(Update);
                        }
                    }, DELAY_MS, PERIOD_MS);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from posting Update once the screen is gone; the null
        // check covers restaurants without images.
        if (slideTimer != null) {
            slideTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The Up arrow closes this screen. The edit action opens RestaurantEditScreen without
            // passing along the restaurant.
            case android.R.id.home:
                finish();
                break;
            case R.id.action_edit:
                startActivity(new Intent(this,RestaurantEditScreen.class));
                break;


        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inner, non-static adapter for a category's nested food list, which lets it start
     * AddFoodActivity through the enclosing activity. The list is used as given and must not be
     * null, since getItemCount reads its size; getFoodByCategory passes only non-empty lists.
     */
    public class FoodAdapter extends RecyclerView.Adapter<FoodAdapter.ViewHolder> {

        private ArrayList<Foods> list;
        private Context context;

        public FoodAdapter(Context context, ArrayList<Foods> list) {

            this.context = context;
            this.list = list;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            try{
                final Foods food = list.get(position);
                holder.display_name.setText(""+food.getFoodName());
                holder.start_sell.setText("₹ "+food.getSellingPrice());
                holder.disp_price.setText("₹ "+food.getDisplayPrice());
                // Only the first image of a food is used. When the food has no image or the URL is
                // null or empty, Picasso is not called and the image view is left as it is.
                if(food.getFoodImages() != null && food.getFoodImages().size() != 0){
                    String imageUrl = food.getFoodImages().get(0).getImages();
                    if(imageUrl != null && !imageUrl.isEmpty()){
                        Picasso.with(context).load(imageUrl).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(holder.categoryImage);
                    }
                }

                // A new listener is set on every bind so that it captures the food at the current
                // position. The food id travels in the extras under the key Food.
                holder.addFoodButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RestaurantScreen.this,AddFoodActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("Food",food.getFoodId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public FoodAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            try{
                View type = LayoutInflater.from(parent.getContext()).inflate(R.layout.rest_food_add, parent, false);
                RestaurantScreen.FoodAdapter.ViewHolder holder = new RestaurantScreen.FoodAdapter.ViewHolder(type);
                return holder;
            }catch (Exception e){
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public int getItemCount() {
            return (list.size());
        }



        /**
         * Looks up the views of one inflated rest_food_add row once; a lookup that finds no view
         * leaves its field null.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            public TextView display_name;
            public TextView start_sell;
            public TextView disp_price;
            Button addFoodButton;
            ImageView categoryImage;
            public ViewHolder(final View itemView) {

                super(itemView);
                itemView.setClickable(true);
                try{

                    display_name = itemView.findViewById(R.id.itemname3);
                    start_sell = itemView.findViewById(R.id.sell_rate);
                    disp_price = itemView.findViewById(R.id.displ_rate);

                    categoryImage = itemView.findViewById(R.id.category_image_list);
                    addFoodButton = itemView.findViewById(R.id.add_food);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Adapter for the restaurant's category rows. Each row holds a nested RecyclerView that
     * getFoodByCategory fills, and a button that toggles that nested list.
     */
    public class RestCategoryAdapter extends RecyclerView.Adapter<RestCategoryAdapter.ViewHolder> {

        private ArrayList<RestaurantCategories> list;
        private Context context;

        public RestCategoryAdapter(Context context, ArrayList<RestaurantCategories> list) {

            this.context = context;
            this.list = list;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            try{
                final RestaurantCategories category = list.get(position);
                holder.display_name.setText(category.getCategoriesName());
                // A row recycled from a sold-out category still shows SOLD OUT. The label and tint
                // saved in the tag are put back and the tag cleared before this category's request
                // can set them again.
                if (holder.bookMenuButton.getTag() instanceof Object[]) {
                    Object[] saved = (Object[]) holder.bookMenuButton.getTag();
                    holder.bookMenuButton.setText((CharSequence) saved[0]);
                    holder.bookMenuButton.setBackgroundTintList((ColorStateList) saved[1]);
                    holder.bookMenuButton.setEnabled(true);
                    holder.bookMenuButton.setTag(null);
                }

                // This runs on every bind, including when a row scrolls back into view, so each
                // bind costs a network call and a progress dialog.
                getFoodByCategory(category.getCategoriesId(),holder.categoryFoodList,holder.start_sell,holder.dispay_item,holder.bookMenuButton);

                String categoryImageUrl = category.getCategoriesImage();
                if(categoryImageUrl != null && !categoryImageUrl.isEmpty()){
                    Picasso.with(context).load(categoryImageUrl).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(holder.categoryImage);
                }

                // Toggles the nested food list between hidden and shown and keeps the button label
                // in step with it; the starting visibility comes from the layout.
                holder.bookMenuButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(holder.categoryFoodList.getVisibility() == View.GONE){
                            holder.categoryFoodList.setVisibility(View.VISIBLE);
                            holder.bookMenuButton.setText("Hide Menu");
                        }else{
                            holder.categoryFoodList.setVisibility(View.GONE);
                            holder.bookMenuButton.setText("Show Menu");
                        }

                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public RestCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            try{
                View type = LayoutInflater.from(parent.getContext()).inflate(R.layout.rest_cate_layout, parent, false);
                RestCategoryAdapter.ViewHolder holder = new RestCategoryAdapter.ViewHolder(type);
                return holder;
            }catch (Exception e){
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public int getItemCount() {
            return (list.size());
        }



        /**
         * getFoodByCategory writes the starting price into start_sell and the item count into
         * dispay_item.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            public TextView display_name;
            public TextView start_sell;
            public TextView dispay_item;
            ImageView categoryImage;
            RecyclerView categoryFoodList;
            Button bookMenuButton;
            public ViewHolder(final View itemView) {

                super(itemView);
                itemView.setClickable(true);
                try{

                    display_name = itemView.findViewById(R.id.rest_cate_name);
                    start_sell = itemView.findViewById(R.id.rest_cate_start_sel);
                    dispay_item = itemView.findViewById(R.id.rest_cate_start_displa);

                    categoryImage = itemView.findViewById(R.id.category_image_list);
                    categoryFoodList = itemView.findViewById(R.id.category_food_list);
                    bookMenuButton = itemView.findViewById(R.id.book_mennu);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
