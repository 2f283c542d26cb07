/*
 * Fetches profiles from a remote service with a stored token and lists the documents of the second
 * returned profile in a RecyclerView. onCreate binds the list view and then starts getProfiles.
 * getProfiles shows a non-cancelable progress dialog and enqueues an asynchronous fetchProfiles
 * call from a background task. The response callback installs a new DocumentsAdapter on success
 * and closes the dialog on every outcome.
 */
package app.zaltanix.com.hotelmanagement.view_profile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.adapter.DocumentsAdapter;
import app.zaltanix.com.hotelmanagement.login.IRegistrasionService;
import app.zaltanix.com.hotelmanagement.model.Documents;
import app.zaltanix.com.hotelmanagement.model.Profile;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DocViewActivity extends AppCompatActivity {
    private RecyclerView document_list;
    private DocumentsAdapter docAdapter;
    private ArrayList<Documents> docList;
    /**
     * Created anew on each getProfiles call; the callbacks dismiss whichever dialog this field
     * holds at that time.
     */
    private ProgressDialog progressDialog;

    private void getProfiles() {
        progressDialog = new ProgressDialog(DocViewActivity.this);
        progressDialog.setTitle("please wait..");
        // Not cancelable, so the dialog stays up until one of the three callback branches
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                // The token is read inside the background task; the request is only enqueued
                // there, so the task ends before any response arrives.
                String token = Util.getToken(DocViewActivity.this);
                final IRegistrasionService service = Util.getClient().create(IRegistrasionService.class);
                service.fetchProfiles(token).enqueue(new Callback<ArrayList<Profile>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Profile>> call, Response<ArrayList<Profile>> response) {
                        int statusCode = response.code();
                        if (statusCode == 200) {
                            ArrayList<Profile> profileList = response.body();
                            // Only the second profile's documents are shown. When the response
                            // holds fewer than two profiles, no documents are shown.
                            if (profileList != null && profileList.size() > 1) {
                                docList = profileList.get(1).getProfileList();
                                docAdapter = new DocumentsAdapter(DocViewActivity.this, docList);
                                document_list.setAdapter(docAdapter);
                            }
                            if (progressDialog != null)
                                progressDialog.dismiss();
                        } else {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                            // Any status other than 200, for example 401 or 500, ends here with
                            // the code shown in a short toast and no change to the list.
                            Toast.makeText(DocViewActivity.this, "Login failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<ArrayList<Profile>> call, Throwable t) {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        // Network or conversion failures are only logged, and the list keeps
                        // whatever adapter it had.
                        Log.e("TAG", t.toString());
                    }
                });
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_view);
        // Must run before getProfiles, because the success callback sets the adapter on this view.
        document_list = this.findViewById(R.id.document_list);
        getProfiles();
    }
}
