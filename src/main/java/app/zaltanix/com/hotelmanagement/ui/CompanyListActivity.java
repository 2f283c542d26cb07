/*
 * Lists the companies of the current hotel and lets the user add, update or delete one. On every
 * resume, getCompanyList fetches the hotel's companies through Retrofit, keeps those whose hotel
 * ID matches the stored one in the list field and shows them with CompanyListAdapter. Tapping a
 * row opens showAlertBox with that row's position, which indexes the same list to either open
 * AddCompanyActivity with the company or call deleteComapny, and a successful delete reloads the
 * list. The floating button opens AddCompanyActivity with no extras.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.CustomInterfaces.RecyclerTouchListener;
import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.CompanyApi;
import app.zaltanix.com.hotelmanagement.adapter.CompanyListAdapter;
import app.zaltanix.com.hotelmanagement.model.Company;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompanyListActivity extends AppCompatActivity
{
    private RecyclerView company_list;
    private FloatingActionButton add_company;
    /**
     * Set by getCompanyList on each successful load and shared with the adapter and showAlertBox,
     * so row positions index it directly; it is null until the first load sets it.
     */
    private ArrayList<Company> list;
    /**
     * Used only by deleteComapny; getCompanyList keeps its own local dialog, so a reload started
     * by a delete does not overwrite this one.
     */
    private ProgressDialog progressDialog;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_list);
        try
        {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            company_list= findViewById(R.id.company_list);
            add_company= findViewById(R.id.add_company_floating_btn);

            // RecyclerTouchListener reports taps with a row position; onClick passes it to
            // showAlertBox and a long press does nothing.
            company_list.addOnItemTouchListener(new RecyclerTouchListener(CompanyListActivity.this, company_list, new RecyclerTouchListener.ClickListener()
            {
                @Override
                public void onClick(View view, final int position)
                {

                    showAlertBox(position);
                }

                @Override
                public void onLongClick(View view, int position)
                {

                }
            }));
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up arrow finishes the activity; the item still goes on to the superclass handler.
        if(item.getItemId()==android.R.id.home)

            this.finish();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle("Company");
        // Refetches on every resume, so a company added or changed in AddCompanyActivity shows up
        // on return.
        getCompanyList();
        try
        {
            // The listener is set again on each resume; setOnClickListener replaces the previous
            // one, so one tap still starts a single AddCompanyActivity, without extras, unlike the
            // update path in showAlertBox.
            add_company.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent i=new Intent(CompanyListActivity.this,AddCompanyActivity.class);
                    startActivity(i);
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Sends the delete request for the company's ID with enqueue directly, not through
     * ThreadExecuter. The dialog cannot be cancelled, so the screen stays blocked until Retrofit
     * answers or fails.
     */
    private void deleteComapny(Company orderItem1) {
        progressDialog = new ProgressDialog(CompanyListActivity.this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();


        final String accessToken = Util.getToken(this);

        CompanyApi apiInterface = Util.getClient().create(CompanyApi.class);

        Call<Company> callCreateOrder = apiInterface.deleteCompany(accessToken,orderItem1.getCompanyId());

        callCreateOrder.enqueue(new Callback<Company>()
        {
            @Override
            public void onResponse(Call<Company> call, Response<Company> response) {

                int statusCode = response.code();

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Only a 200 with a non-null body counts as success and triggers a reload; a 200
                // with an empty body just closes the dialog with no message.
                if (statusCode == 200) {

                    try
                    {
                        if (response.body() != null)
                        {
                            Toast.makeText(CompanyListActivity.this,"Deleted successfully ",Toast.LENGTH_SHORT).show();
                            getCompanyList();
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(CompanyListActivity.this," failed due to status code:" + statusCode,Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<Company> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Failures are only logged under the tag "TAG"; the user sees no message.
                Log.e("TAG", t.toString());
            }
        });
    }
    /**
     * Shows a non-cancellable dialog, then builds and enqueues the request inside the Runnable
     * given to ThreadExecuter; the dialog is local and captured by the callback.
     */
    private void getCompanyList() {
        final ProgressDialog progressDialog=new ProgressDialog(CompanyListActivity.this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();



        ThreadExecuter executer = new ThreadExecuter();
        executer.execute(new Runnable() {
            @Override
            public void run()
            {

                String accessToken = Util.getToken(CompanyListActivity.this);

                CompanyApi apiInterface = Util.getClient().create(CompanyApi.class);

                // The server is asked for companies by hotel ID, and the result is filtered again
                // by the same ID below.
                Call<ArrayList<Company>> checkCall = apiInterface.getCompaniesByHotelId(accessToken, PreferenceHandler.getInstance(CompanyListActivity.this).getHotelID());

                checkCall.enqueue(new Callback<ArrayList<Company>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Company>> call, Response<ArrayList<Company>> response) {
                        int statusCode = response.code();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (statusCode == 200) {

                            try
                            {
                                // The field gets a new list, and a new adapter is built on that
                                // same object, so adapter rows and showAlertBox positions refer to
                                // one list.
                                list = new ArrayList<>();

                                // keep only the companies of the current hotel
                                for(int i=0;i<response.body().size();i++)
                                {
                                    if(response.body().get(i).getHotelId()==PreferenceHandler.getInstance(CompanyListActivity.this).getHotelID())
                                    {
                                        list.add(response.body().get(i));
                                    }
                                }
                                CompanyListAdapter adapter=new CompanyListAdapter(CompanyListActivity.this,list);
                                company_list.setAdapter(adapter);
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(CompanyListActivity.this," failed due to status code:" + statusCode,Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<ArrayList<Company>> call, Throwable t) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Log.e("TAG", t.toString());
                    }
                });

            }
        });


    }
    /**
     * Offers Update and Delete for the company at position in list; position must be a valid index
     * into that list.
     */
    private void showAlertBox(final int position)
    {
        try
        {
            AlertDialog.Builder builder=new AlertDialog.Builder(CompanyListActivity.this);
            builder.setTitle("Do you want to update room");
            builder.setPositiveButton("Update",new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    Intent intent=new Intent(CompanyListActivity.this,AddCompanyActivity.class);
                    Bundle bundle=new Bundle();
                    // Company is Serializable. The company is passed under the key
                    // "companyupdate".
                    bundle.putSerializable("companyupdate",list.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            // The negative button deletes at once, with no second confirmation.
            builder.setNegativeButton("Delete", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    Company company=list.get(position);
                    deleteComapny(company);

                }
            });

            AlertDialog alert11 = builder.create();
            alert11.show();
        }
        catch (Exception e){
            e.printStackTrace();
        }


    }



}
