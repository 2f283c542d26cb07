/*
 * Lets the user pick a traveller document type, type its number twice, attach a photo from the
 * camera or gallery, and send it to a web API for the traveller id passed in the launching intent.
 * At start, existing documents for that traveller are fetched; when one comes back, its type,
 * number and image fill the form and the update button takes the place of the submit button. Both
 * buttons go through validate(), which checks per-type length rules and the re-entered number,
 * then calls updateDoc() when a document was loaded or addDocument() otherwise. The image sent is
 * read back from the ImageView's drawing cache and Base64-encoded into the shared imgString field
 * by imageConvrt().
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.Permission;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.WebApi.IBookings;
import app.zaltanix.com.hotelmanagement.WebApi.TravellerApi;
import app.zaltanix.com.hotelmanagement.adapter.GeneralAdapter;
import app.zaltanix.com.hotelmanagement.model.TravellerDocuments;

import com.dd.processbutton.FlatButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TravelerDocUpload extends AppCompatActivity {

    /**
     * doc_num holds the document number; doc_num_re is the re-entry, which must match it exactly
     * before anything is sent.
     */
    private EditText doc_num, doc_num_re;
    /**
     * submit is visible for a new document; update replaces it once getTravelerDoc loads an
     * existing one, and both run the same validate().
     */
    private FlatButton submit, update;
    private Button upload_doc;
    private Spinner mDocNames;
    /**
     * Read from the "Travellerid" extra; 0 is the default when the extra is absent, and then no
     * fetch happens and both buttons only show a toast.
     */
    private int travellerId;
    private ImageView front_image;
    /**
     * Last picked or captured bitmap; set to null when a gallery result carries no data.
     */
    private Bitmap thumbnail;
    /**
     * Request codes given to startActivityForResult and matched in onActivityResult to tell camera
     * results (0) from gallery results (1).
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    /**
     * Base64 text of the latest encoded image, written by imageConvrt and onCaptureImageResult and
     * read by addDocument and updateDoc as the request's image.
     */
    private String imgString;
    /**
     * Non-null only after getTravelerDoc finds a document; its presence is what makes validate()
     * update instead of add.
     */
    public TravellerDocuments travellerDocuments;
    /**
     * Shared by getTravelerDoc and addDocument; each call stores a new dialog here, and the
     * callbacks dismiss whichever dialog is stored at that moment.
     */
    private ProgressDialog progressDialog;
    /**
     * Spinner entries from resources, also searched by name to reselect a loaded document's type.
     */
    String[] documentNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_traveler_doc_upload);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Select Document");
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            doc_num_re = findViewById(R.id.doc_num_re_td);
            doc_num = findViewById(R.id.doc_num_td);
            submit = findViewById(R.id.submit_td);
            update = findViewById(R.id.update_td);
            upload_doc = findViewById(R.id.upload_doc_td);
            front_image = findViewById(R.id.image_view_td);
            mDocNames = findViewById(R.id.traveller_documents_spinner);
            // The same array backs the spinner and the indexOf lookup in getTravelerDoc, so
            // positions in both agree.
            documentNames = getResources().getStringArray(R.array.traveller_docs_names);
            GeneralAdapter adapter = new GeneralAdapter(TravelerDocUpload.this, documentNames);
            mDocNames.setAdapter(adapter);
            upload_doc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDocu();
                }
            });
            travellerId = getIntent().getIntExtra("Travellerid", 0);
            if (travellerId != 0) {
                getTravelerDoc(travellerId);
            }
            // The chosen type is read later in validate() through getSelectedItem, so nothing
            // needs to happen on selection.
            mDocNames.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Listeners are attached on every resume; setOnClickListener replaces the previous
            // listener, so repeated resumes do not stack handlers.
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (travellerId != 0) {
                        validate();
                    } else {
                        Toast.makeText(TravelerDocUpload.this, "There is no traveller", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (travellerId != 0) {
                        validate();
                    } else {
                        Toast.makeText(TravelerDocUpload.this, "There is no traveller", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the form from top to bottom and stops at the first failure, marking a field with
     * setError and focus or showing a toast. Type names are compared ignoring case: Voter ID needs
     * exactly 10 characters, Aadhar Card exactly 12, Driving Licence exactly 15, and Passport and
     * Others at most 20; any other name skips the length check. For example, Aadhar Card with
     * "1234567890" (10 characters) fails at the 12-character check and nothing is sent.
     */
    private void validate() {
        try {
            String document_type = mDocNames.getSelectedItem().toString();
            String document_num = doc_num.getText().toString();
            String document_num_re = doc_num_re.getText().toString();

            if (document_type != null && !document_type.isEmpty()) {
                if (document_num != null && !document_num.isEmpty()) {
                    if (document_type.equalsIgnoreCase("Voter ID") && document_num.length() != 10) {
                        doc_num.setError("Please Enter 10 Character Document Number");
                        doc_num.requestFocus();
                    } else if (document_type.equalsIgnoreCase("Aadhar Card") && document_num.length() != 12) {
                        doc_num.setError("Please Enter 12 Character Document Number");
                        doc_num.requestFocus();
                    } else if (document_type.equalsIgnoreCase("Driving Licence") && document_num.length() != 15) {
                        doc_num.setError("Please Enter 15 Character Document Number");
                        doc_num.requestFocus();
                    } else if (document_type.equalsIgnoreCase("Passport") && document_num.length() > 20) {
                        doc_num.setError("Please Enter 20 Character Document Number");
                        doc_num.requestFocus();
                    } else if (document_type.equalsIgnoreCase("Others") && document_num.length() > 20) {
                        doc_num.setError("Please Enter 20 Character Document Number");
                        doc_num.requestFocus();
                    } else {
                        // Exact, case-sensitive match; on a match a loaded document is updated,
                        // otherwise a new one is added for travellerId.
                        if (document_num.equals(document_num_re)) {
                            if (travellerDocuments != null)
                                updateDoc();
                            else
                                addDocument(travellerId);
                        } else {
                            doc_num_re.setError("Please Enter Same Document Number");
                            doc_num_re.requestFocus();
                        }
                    }
                } else {
                    doc_num.setError("Please Enter Document Number");
                    doc_num.requestFocus();
                }
            } else {
                Toast.makeText(TravelerDocUpload.this, "Please select the document type", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void selectDocu() {
        try {
            // The tapped index is mapped back to its label, so the action depends on the label
            // text and not on its position.
            final CharSequence[] options = {"Take Photo", "Choose from Library", "Cancel"};
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Add Photo!");
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    // The permission check runs for every choice, Cancel included; when it returns
                    // false, neither camera nor gallery is launched.
                    boolean result = Permission.checkPermission(TravelerDocUpload.this);
                    if (options[item].equals("Take Photo")) {
                        if (result)
                            cameraIntent();
                    } else if (options[item].equals("Choose from Library")) {
                        if (result)
                            galleryIntent();
                    } else if (options[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cameraIntent() {
        try {
            // No output URI is supplied, so the camera returns only a small preview bitmap in the
            // result's "data" extra, which onCaptureImageResult reads.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void galleryIntent() {
        try {
            // Requests content of any image type, wrapped in a chooser; the picked content URI
            // arrives in onActivityResult under SELECT_FILE.
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compresses to JPEG at quality 70 and Base64-encodes with NO_WRAP, so the text has no line
     * breaks; the result is both stored in imgString and returned. A null bitmap throws, which
     * every caller in this class catches.
     */
    public String imageConvrt(Bitmap thumbnail) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        imgString = Base64.encodeToString(byteArray, Base64.NO_WRAP);
        return imgString;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the previous image and imgString stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                onSelectFromGalleryResult(data);
            } else if (requestCode == REQUEST_CAMERA) {
                onCaptureImageResult(data);
            }
        }
    }

    /**
     * Loads the full-size bitmap from the returned URI. If data is null or loading fails,
     * thumbnail stays null, the ImageView is cleared, and imageConvrt throws on the null bitmap,
     * so imgString keeps its earlier value.
     */
    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {
        thumbnail = null;
        if (data != null) {
            try {
                thumbnail = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        front_image.setImageBitmap(thumbnail);
        try {
            imageConvrt(thumbnail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCaptureImageResult(Intent data) {
        try {
            thumbnail = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Encodes at JPEG quality 90 with Base64.DEFAULT, which inserts line breaks, unlike
            // the NO_WRAP encoding in imageConvrt.
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            byte[] byteArray = bytes.toByteArray();
            imgString = Base64.encodeToString(byteArray, Base64.DEFAULT);
            // Stored in app-private storage and named by the current time in milliseconds, so
            // captures taken at different milliseconds get separate files.
            File destination = new File(getFilesDir(), System.currentTimeMillis() + ".jpg");
            FileOutputStream fo;
            try {
                destination.createNewFile();
                fo = new FileOutputStream(destination);
                // Writes the same compressed JPEG bytes that were just Base64-encoded.
                fo.write(bytes.toByteArray());
                fo.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached only if every step above succeeded; an exception skips showing the capture.
            front_image.setImageBitmap(thumbnail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the traveller's documents and fills the form from the last one in the list, behind a
     * progress dialog that cannot be cancelled.
     */
    private void getTravelerDoc(int travellerId) {
        progressDialog = new ProgressDialog(TravelerDocUpload.this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();

        String token = Util.getToken(TravelerDocUpload.this);
        Util.getClient().create(IBookings.class).getTravellerDocument(token, travellerId).enqueue(new Callback<ArrayList<TravellerDocuments>>() {
            @Override
            public void onResponse(Call<ArrayList<TravellerDocuments>> call, Response<ArrayList<TravellerDocuments>> response) {
                int statusCode = response.code();
                // Only these codes count as success; any other code falls through to the toast
                // with the response message. A 204 gives a null body, so documents.size() throws
                // into the catch and the form stays in add mode.
                if (statusCode == 200 || statusCode == 201 || statusCode == 203 || statusCode == 204) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    try {
                        ArrayList<TravellerDocuments> documents = response.body();
                        if (documents.size() != 0) {
                            // The most recent document is shown for editing
                            travellerDocuments = documents.get(documents.size() - 1);
                            // Switching buttons here puts the form in update mode even if filling
                            // the fields below fails.
                            update.setVisibility(View.VISIBLE);
                            submit.setVisibility(View.GONE);
                            if (travellerDocuments != null) {
                                if (travellerDocuments.getDocumentName() != null && !travellerDocuments.getDocumentName().isEmpty()) {
                                    // indexOf gives -1 when the stored name is not one of the
                                    // spinner's entries.
                                    int position = Arrays.asList(documentNames).indexOf(travellerDocuments.getDocumentName());
                                    mDocNames.setSelection(position);
                                }
                                doc_num.setText(travellerDocuments.getDocumentNumber());
                                doc_num_re.setText(travellerDocuments.getDocumentNumber());
                                // The stored image is expected as Base64 text; decodeByteArray
                                // returns null for bytes it cannot decode, which clears the
                                // ImageView.
                                byte[] imageByteArray = Base64.decode(travellerDocuments.getImage().getBytes(), Base64.DEFAULT);
                                Bitmap bmp = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length);
                                front_image.setImageBitmap(bmp);
                            }
                        }
                        // Returning here keeps the failure toast below for non-success codes only.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(TravelerDocUpload.this, " failed due to : " + response.message(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ArrayList<TravellerDocuments>> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Network failures are logged only; the user sees the dialog close and an empty
                // form.
                Log.e("TAG", t.toString());
            }
        });
    }

    /**
     * Builds a new document from the form and posts it. The image is taken from what the ImageView
     * currently draws, through its drawing cache, so whichever photo was last shown is what gets
     * uploaded.
     */
    private void addDocument(int travellerId) {
        progressDialog = new ProgressDialog(TravelerDocUpload.this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        front_image.buildDrawingCache();
        Bitmap bmap = front_image.getDrawingCache();
        final TravellerDocuments documents = new TravellerDocuments();
        // If building the body throws, the dialog is dismissed and nothing is sent.
        try {
            imageConvrt(bmap);
            documents.setDocumentNumber(doc_num.getText().toString());
            documents.setDocumentName(mDocNames.getSelectedItem().toString());
            documents.setImage(imgString);
            documents.setTravellerId(travellerId);
        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }
        String token = Util.getToken(TravelerDocUpload.this);
        Util.getClient().create(TravellerApi.class).addTravelerDocuments(token, documents).enqueue(new Callback<TravellerDocuments>() {
            @Override
            public void onResponse(Call<TravellerDocuments> call, Response<TravellerDocuments> response) {
                int statusCode = response.code();
                // On success the dialog closes and the activity finishes; any other code keeps the
                // form open with the code in a toast, such as "failed due to status code:500".
                if (statusCode == 200 || statusCode == 201 || response.code() == 203 || response.code() == 204) {
                    try {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(TravelerDocUpload.this, "Successful", Toast.LENGTH_SHORT).show();
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(TravelerDocUpload.this, "failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TravellerDocuments> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Log.e("TAG", t.toString());
            }
        });
    }

    /**
     * Builds the same body as addDocument but carries the loaded document's id and traveller id,
     * and passes the id again as a separate argument. No progress dialog is shown, and if building
     * the body throws, the method returns without a message.
     */
    private void updateDoc() {
        final TravellerDocuments documents = new TravellerDocuments();
        try {
            front_image.buildDrawingCache();
            Bitmap bmap = front_image.getDrawingCache();
            imageConvrt(bmap);
            documents.setDocumentNumber(doc_num.getText().toString());
            documents.setDocumentName(mDocNames.getSelectedItem().toString());
            documents.setImage(imgString);
            // travellerDocuments is non-null here, because validate() only calls this method in
            // that case.
            documents.setDocumentId(travellerDocuments.getDocumentId());
            documents.setTravellerId(travellerDocuments.getTravellerId());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        String token = Util.getToken(TravelerDocUpload.this);
        Util.getClient().create(TravellerApi.class).updateTravellerDoc(token,documents.getDocumentId(),documents).enqueue(new Callback<TravellerDocuments>() {
            @Override
            public void onResponse(Call<TravellerDocuments> call, Response<TravellerDocuments> response) {
                int statusCode = response.code();
                if (statusCode == 200 || statusCode == 201 || response.code() == 203 || response.code() == 204) {
                    try {
                        Toast.makeText(TravelerDocUpload.this, "Document Update Succesfully", Toast.LENGTH_SHORT).show();
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Non-success codes and network failures both show this retry message, and the
                    // activity stays open.
                    Toast.makeText(TravelerDocUpload.this, "Please try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TravellerDocuments> call, Throwable t) {
                Toast.makeText(TravelerDocUpload.this, "Please try after some time", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
