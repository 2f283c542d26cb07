/*
 * Lists a hotel's uploaded documents in five groups (PAN, Aadhaar, GST, ownership proof, NOC) and
 * lets the user add, replace or delete them. getDocuments fetches everything for the hotel ID
 * stored in PreferenceHandler, sorts each record into a group by document type and name, and binds
 * one HotelDocumentAdapter per RecyclerView. It runs in onCreate and again in onRestart, so
 * changes made in HotelDocumentsActivity appear on return. The add icons and showAlertBox both
 * open HotelDocumentsActivity with matching Type and Name strings, and showAlertBox also passes
 * the document ID for an update. A delete goes through deleteDocument, which refetches the lists
 * on success.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.adapter.HotelDocumentAdapter;
import app.zaltanix.com.hotelmanagement.login.IRegistrasionService;
import app.zaltanix.com.hotelmanagement.model.HotelDocuments;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DocumentListActivity extends AppCompatActivity {

    TextView sampleNoc;
    /**
     * One list per document group. getDocuments replaces their adapters on every successful fetch,
     * so each must be looked up in onCreate before that fetch's callback arrives.
     */
    private RecyclerView pan_list, aadhar_list, gst_list, ownership_list, noc_list;
    /**
     * Expand and collapse icons for the owner and hotel sections. Each click hides the tapped icon
     * and shows its partner.
     */
    ImageView ownerAdd, ownerRemove, hotelAdd, hotelRemove;
    LinearLayout ownerLayout, hotelLayout;
    /**
     * Per-group add icons. Their listeners are attached in onResume rather than onCreate.
     */
    ImageView extraPan, extraAadhar, extraGst, extraOwnership, extraNoc;

    private HotelDocumentAdapter adapter;
    /**
     * Recreated from scratch on each 200 response, so entries from an earlier fetch never carry
     * over into a new grouping.
     */
    private ArrayList<HotelDocuments> pan, aadhar, gst, ownership, noc;
    /**
     * deleteDocument and getDocuments share this field, and each call replaces it with a new
     * dialog. A successful delete calls getDocuments, which opens a fresh dialog after the delete
     * dialog has been dismissed.
     */
    private ProgressDialog progressDialog;

    /**
     * Deletes one document by its server ID, sending the stored token, and blocks the screen with
     * a non-cancelable dialog until a callback dismisses it.
     */
    public void deleteDocument(int id){
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        PreferenceHandler.getInstance(this);
        Call<HotelDocuments> call = Util.getClient().create(IRegistrasionService.class).deleteDocument(Util.getToken(this),id);
        call.enqueue(new Callback<HotelDocuments>() {
            @Override
            public void onResponse(Call<HotelDocuments> call, Response<HotelDocuments> response) {
                int statusCode = response.code();
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
                // Only a 200 with a body shows the toast and refetches. A 200 with an empty body
                // just closes the dialog and leaves the lists as they were. Any other status is
                // shown to the user, for example " failed due to status code:404".
                if (statusCode == 200)
                {
                    try {
                        if(response.body() != null){
                            Toast.makeText(DocumentListActivity.this, "Deleted successfully ", Toast.LENGTH_SHORT).show();
                            // This refetch is what removes the deleted row, since the delete
                            // itself never touches the local lists or adapters.
                            getDocuments();
                        }

                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }else
                {
                    Toast.makeText(DocumentListActivity.this, " failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<HotelDocuments> call, Throwable t) {
                // A failed call is only logged, so the dialog closes with no message and the
                // document stays listed.
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
                Log.e("TAG",t.toString());
            }
        });
    }

    /**
     * Fetches all documents for the stored hotel ID and regroups them. It is called from onCreate,
     * from onRestart and after a successful delete.
     */
    public void getDocuments() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        PreferenceHandler preferenceHandler = PreferenceHandler.getInstance(this);
        int hotelId = preferenceHandler.getHotelID();
        // The hotel ID comes from preferences and is sent along with the token.
        Call<ArrayList<HotelDocuments>> call = Util.getClient().create(IRegistrasionService.class).getHotelDocuments(Util.getToken(this), preferenceHandler.getHotelID());
        call.enqueue(new Callback<ArrayList<HotelDocuments>>() {
            @Override
            public void onResponse(Call<ArrayList<HotelDocuments>> call, Response<ArrayList<HotelDocuments>> response) {
                int statusCode = response.code();
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
                if (statusCode == 200) {
                    try {
                        ArrayList<HotelDocuments> res = response.body();
                        // All five lists are replaced before sorting, so the grouping reflects
                        // only this response.
                        pan = new ArrayList<>();
                        aadhar = new ArrayList<>();
                        gst = new ArrayList<>();
                        ownership = new ArrayList<>();
                        noc = new ArrayList<>();
                        // With a null body the fresh empty lists are never bound, so every
                        // RecyclerView keeps its previous contents.
                        if(res != null){
                            // Type and name are compared case-insensitively. Owner documents other
                            // than PAN or Aadhaar match no group and are dropped, and any hotel
                            // document that is neither GST nor NOC goes to the ownership list. For
                            // example, Owner/"PAN Card", Hotel/"Fire Certificate" and
                            // Owner/"Passport" give one PAN entry and one ownership entry, and the
                            // passport is dropped. Records of any other type are ignored.
                            for(int i = 0;i < res.size();i++) {
                                // A null type or name throws here. The catch below absorbs it
                                // before any adapter is set, so every list keeps what it showed
                                // before.
                                if (res.get(i).getDocumentType().equalsIgnoreCase("Owner Documents")) {
                                    if (res.get(i).getDocumentName().equalsIgnoreCase("PAN Card")) {
                                        pan.add(res.get(i));
                                    } else if (res.get(i).getDocumentName().equalsIgnoreCase("Aadhaar Card")) {
                                        aadhar.add(res.get(i));
                                    }
                                } else if (res.get(i).getDocumentType().equalsIgnoreCase("Hotel Documents")) {
                                    if (res.get(i).getDocumentName().equalsIgnoreCase("GST registration certificate")) {
                                        gst.add(res.get(i));
                                    } else if (res.get(i).getDocumentName().equalsIgnoreCase("NOC")) {
                                        noc.add(res.get(i));
                                    } else {
                                        ownership.add(res.get(i));
                                    }
                                }
                            }
                            // An adapter is set for every group, even an empty one, so a group
                            // that lost its last document is cleared. All five groups reuse the
                            // adapter field, so after this block it refers to the NOC group.
                            adapter = new HotelDocumentAdapter(DocumentListActivity.this,pan);
                            pan_list.setAdapter(adapter);
                            adapter = new HotelDocumentAdapter(DocumentListActivity.this,aadhar);
                            aadhar_list.setAdapter(adapter);
                            adapter = new HotelDocumentAdapter(DocumentListActivity.this,gst);
                            gst_list.setAdapter(adapter);
                            adapter = new HotelDocumentAdapter(DocumentListActivity.this,ownership);
                            ownership_list.setAdapter(adapter);
                            adapter = new HotelDocumentAdapter(DocumentListActivity.this,noc);
                            noc_list.setAdapter(adapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if(progressDialog != null){
                        progressDialog.dismiss();
                    }
                    // On a non-200 status the status code is shown and the lists are left
                    // unchanged.
                    Toast.makeText(DocumentListActivity.this, " failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<HotelDocuments>> call, Throwable t) {
                // As with delete, a failed fetch is only logged and the lists keep their previous
                // contents.
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
                Log.e("TAG", t.toString());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            setContentView(R.layout.document_moel_design);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            sampleNoc = findViewById(R.id.sample_noc);
            ownerAdd = findViewById(R.id.owner_add);
            ownerRemove = findViewById(R.id.owner_remove);
            hotelAdd = findViewById(R.id.hotel_add);
            hotelRemove = findViewById(R.id.hotel_remove);

            extraPan = findViewById(R.id.extra_pan);
            extraAadhar = findViewById(R.id.extra_aadhar);
            extraGst = findViewById(R.id.extra_gst);
            extraOwnership = findViewById(R.id.extra_ownership);
            extraNoc = findViewById(R.id.extra_noc);

            ownerLayout = findViewById(R.id.owner_layout);
            hotelLayout = findViewById(R.id.hotel_layout);
            pan_list = findViewById(R.id.pan_list);
            aadhar_list = findViewById(R.id.aadhar_list);
            gst_list = findViewById(R.id.gst_list);
            ownership_list = findViewById(R.id.ownership_list);
            noc_list = findViewById(R.id.noc_list);

            // The four toggle listeners work in pairs. Add reveals its section and swaps to the
            // remove icon, and remove hides the section and swaps back.
            hotelAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hotelAdd.setVisibility(View.GONE);
                    hotelRemove.setVisibility(View.VISIBLE);
                    hotelLayout.setVisibility(View.VISIBLE);
                }
            });

            ownerAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ownerAdd.setVisibility(View.GONE);
                    ownerRemove.setVisibility(View.VISIBLE);
                    ownerLayout.setVisibility(View.VISIBLE);
                }
            });

            hotelRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hotelRemove.setVisibility(View.GONE);
                    hotelAdd.setVisibility(View.VISIBLE);
                    hotelLayout.setVisibility(View.GONE);
                }
            });

            ownerRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ownerRemove.setVisibility(View.GONE);
                    ownerAdd.setVisibility(View.VISIBLE);
                    ownerLayout.setVisibility(View.GONE);
                }
            });

            // Started only after all five RecyclerViews have been looked up, because the callback
            // binds an adapter to each of them.
            getDocuments();

            sampleNoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(DocumentListActivity.this, ViewNOCSample.class);
                    startActivity(intent);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only finishes this activity; no parent screen is started explicitly.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getDocuments();
    }

    @Override
    public void onResume() {
        // Each resume replaces the previous add listeners with equivalent new ones.
        super.onResume();
        setTitle("Documents");
        try{
            // Type and Name must match the strings getDocuments groups by, or the new document
            // will not appear in the intended list. No DocumentId is passed here, unlike the
            // update path in showAlertBox.
            extraPan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Type","Owner Documents");
                    bundle.putString("Name","PAN Card");
                    Intent intent = new Intent(DocumentListActivity.this, HotelDocumentsActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            extraAadhar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Type","Owner Documents");
                    bundle.putString("Name","Aadhaar Card");
                    Intent intent = new Intent(DocumentListActivity.this, HotelDocumentsActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            extraGst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Type","Hotel Documents");
                    bundle.putString("Name","GST registration certificate");
                    Intent intent = new Intent(DocumentListActivity.this, HotelDocumentsActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            extraOwnership.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Type","Hotel Documents");
                    // "Ownership Proof" is also the name showAlertBox falls back to for documents
                    // it does not recognise.
                    bundle.putString("Name","Ownership Proof");
                    Intent intent = new Intent(DocumentListActivity.this, HotelDocumentsActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            extraNoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Type","Hotel Documents");
                    bundle.putString("Name","NOC");
                    Intent intent = new Intent(DocumentListActivity.this, HotelDocumentsActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Offers two actions for one listed document. Update reopens HotelDocumentsActivity with that
     * document's ID, and Delete calls deleteDocument straight away with no further prompt.
     */
    public void showAlertBox(int id, String documentName){
        try {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setTitle("Do you want to update room");

    // Set up the buttons
            builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Bundle bundle;
                    Intent intent;
                    // Names are matched case-insensitively against the strings the add icons send,
                    // and the canonical spelling is passed on, so "pan card" is sent as "PAN
                    // Card".
                    if(documentName.equalsIgnoreCase("PAN Card")){
                        bundle = new Bundle();
                        bundle.putString("Type", "Owner Documents");
                        bundle.putString("Name", "PAN Card");
                        bundle.putInt("DocumentId", id);
                        intent = new Intent(DocumentListActivity.this, HotelDocumentsActivity.class);
                    }else if(documentName.equalsIgnoreCase("Aadhaar Card")){
                        bundle = new Bundle();
                        bundle.putString("Type","Owner Documents");
                        bundle.putString("Name","Aadhaar Card");
                        bundle.putInt("DocumentId", id);
                        intent = new Intent(DocumentListActivity.this, HotelDocumentsActivity.class);
                    } else if (documentName.equalsIgnoreCase("GST registration certificate")){
                        bundle = new Bundle();
                        bundle.putInt("DocumentId",id);
                        bundle.putString("Type", "Hotel Documents");
                        bundle.putString("Name", "GST registration certificate");
                        intent = new Intent(DocumentListActivity.this, HotelDocumentsActivity.class);
                    }else if (documentName.equalsIgnoreCase("Ownership Proof")) {
                        bundle = new Bundle();
                        bundle.putString("Type", "Hotel Documents");
                        bundle.putString("Name", "Ownership Proof");
                        bundle.putInt("DocumentId", id);
                        intent = new Intent(DocumentListActivity.this, HotelDocumentsActivity.class);
                    } else if (documentName.equalsIgnoreCase("NOC")) {
                        bundle = new Bundle();
                        bundle.putString("Type", "Hotel Documents");
                        bundle.putString("Name", "NOC");
                        bundle.putInt("DocumentId", id);
                        intent = new Intent(DocumentListActivity.this, HotelDocumentsActivity.class);
                    } else {
                        bundle = new Bundle();
                        bundle.putString("Type", "Hotel Documents");
                        bundle.putString("Name", "Ownership Proof");
                        bundle.putInt("DocumentId", id);
                        intent = new Intent(DocumentListActivity.this, HotelDocumentsActivity.class);
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            builder.setNegativeButton("Delete", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The list refresh after this delete happens in deleteDocument's callback, not
                    // here.
                    deleteDocument(id);
                }
            });

            builder.create().show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
