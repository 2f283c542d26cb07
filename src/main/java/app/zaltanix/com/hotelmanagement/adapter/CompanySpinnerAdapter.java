/*
 * Feeds a Spinner from a list of Company objects. getView reuses or inflates a row_company_spinner
 * row and sets the company name, and BaseAdapter uses the same view for the drop-down list.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.Company;

import java.util.ArrayList;

/**
 * Spinner rows of the hotel's companies (AddRatePlanActivity): each company's name, in list order.
 */
public class CompanySpinnerAdapter extends BaseAdapter {
    Context context;
    ArrayList<Company> companies;

    public CompanySpinnerAdapter(Context context, ArrayList<Company> companies) {
        this.context = context;
        this.companies = companies;
    }

    @Override
    public int getCount() {
        // A null list gives no rows.
        return companies == null ? 0 : companies.size();
    }

    /**
     * The Company itself, so callers can read it back through getSelectedItem().
     */
    @Override
    public Object getItem(int position) {
        return companies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the same company at another index gets another id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // The row is inflated with the parent for its layout params but not attached, because
            // the spinner adds it itself.
            row = LayoutInflater.from(context).inflate(R.layout.row_company_spinner, parent, false);
        }
        TextView nameText = row.findViewById(R.id.company_name);
        String name = companies.get(position).getCompanyName();
        // A missing company name leaves the row blank.
        nameText.setText(name == null ? "" : name);
        return row;
    }
}
