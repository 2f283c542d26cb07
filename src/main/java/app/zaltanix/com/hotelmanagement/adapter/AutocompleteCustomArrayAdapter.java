/*
 * Shows travellers in a dropdown list: one row per traveller, with the first name on a cyan
 * background in the R.id.added_hotel_name view of the given layout.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.Traveller;

import java.util.ArrayList;

public class AutocompleteCustomArrayAdapter extends ArrayAdapter<Traveller> {

    Context context;
    int layoutResource;
    ArrayList<Traveller> travellers = null;

    /**
     * The layout must contain R.id.added_hotel_name. This view is looked up as a TextView for
     * every item.
     */
    public AutocompleteCustomArrayAdapter(Context context, int layoutResource, ArrayList<Traveller> travellers) {
        super(context, layoutResource, travellers);
        this.layoutResource = layoutResource;
        this.context =  context ;
        this.travellers = travellers;


    }

    @Override
    public View getView(int position,  View convertView, ViewGroup parent) {

        View view = convertView;

        try
        {
            if (view == null)
            {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(layoutResource, parent, false);
            }

            // getItem goes through ArrayAdapter, so after filtering it returns the filtered entry
            // at this position, which may differ from travellers.get(position).
            Traveller traveller = getItem(position);

            TextView textViewItem = view.findViewById(R.id.added_hotel_name);
            textViewItem.setText(traveller.getFirstName());
            textViewItem.setBackgroundColor(Color.CYAN);

        }
        catch(NullPointerException e)
        {
            // A null traveller or a missing text view is only printed, and the row is returned as
            // inflated; if inflation itself fails, null is returned.
            e.printStackTrace();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return view;

    }

}//custom array adapter
