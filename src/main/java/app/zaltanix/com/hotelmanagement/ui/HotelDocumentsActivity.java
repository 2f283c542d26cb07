/*
 * Lets a user attach a photo and a number to one hotel document and send it to a server, either as
 * a new record or as an edit of an existing one. onCreate reads the document name, type, status
 * and id from the launching intent and shapes the form from the name: a fixed length and keyboard
 * for the number fields, and hidden fields for NOC. A non-zero id starts getDoc, which fetches the
 * stored record into the shared document field and fills the form. onResume wires submit and
 * update through isValid and isValidConfirmPass to addDocument or updateDocu. Those two read the
 * picture back from the ImageView and Base64-encode it with imageConvrt before sending. Pictures
 * arrive through selectDocu, the camera or gallery intent, and onActivityResult.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.Permission;
import app.zaltanix.com.hotelmanagement.Util.PreferenceHandler;
import app.zaltanix.com.hotelmanagement.Util.ThreadExecuter;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.login.IRegistrasionService;
import app.zaltanix.com.hotelmanagement.model.HotelDocuments;

import com.dd.processbutton.FlatButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotelDocumentsActivity extends AppCompatActivity {

    private Button upload_doc;
    /**
     * doc_num and doc_num_re hold the number and its re-entry, which must match before sending.
     * doc_name_holder's text is sent as the front-side photo field, and for Ownership Proof its
     * hint becomes "Document Category*".
     */
    private EditText doc_name, doc_type, doc_num, doc_name_holder, doc_num_re;

    /**
     * Holds the record loaded by getDoc. updateDocu edits and sends this same object, so an update
     * depends on the fetch having filled it.
     */
    HotelDocuments document;
    /**
     * Comes from the "DocumentId" extra. 0 is also the value when there are no extras, and means a
     * new document; any other value is an existing record to load and update.
     */
    int documentId;

    LinearLayout docInfoLayout;
    TextView secondLabel, categoryLabel;

    /**
     * Re-read from preferences on each onResume. A value of 0 makes both submit and update show
     * the no-hotel message instead of sending.
     */
    int hotelId;
    String documentName;
    String documentType;
    /**
     * getDoc acts only on "View", which makes the form read-only. A null status leaves the form
     * editable, with update shown instead of submit.
     */
    String documentStatus;

    private Bitmap thumbnail;

    private ImageView front_image;
    private FlatButton submit, update;

    private ProgressDialog progressDialog;

    /**
     * Base64 JPEG of the current picture. It is written by imageConvrt (quality 70, no line
     * wrapping) and by onCaptureImageResult (quality 90, default flags). addDocument and
     * updateDocu read it right after calling imageConvrt.
     */
    private String imgString;

    HotelDocumentsActivity thisActivity = null;

    /**
     * Request codes that onActivityResult matches to send a picked or captured image to the right
     * handler.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_hotel_documents);
            thisActivity = this;

            // The up arrow is handled in onOptionsItemSelected, which finishes the activity.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Select Document");
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            // Without extras, name, type and status stay null and documentId stays 0, so none of
            // the name-based form setup below runs.
            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {
                documentName = bundle.getString("Name");
                documentType = bundle.getString("Type");
                documentStatus = bundle.getString("Status");
                documentId = bundle.getInt("DocumentId");
            }


            doc_num_re = findViewById(R.id.doc_num_re);
            doc_name_holder = findViewById(R.id.doc_name_holder);
            doc_num = findViewById(R.id.doc_num);
            doc_name = findViewById(R.id.doc_name);
            doc_type = findViewById(R.id.doc_type);

            docInfoLayout = findViewById(R.id.doc_tv1);
            secondLabel = findViewById(R.id.tv2);
            categoryLabel = findViewById(R.id.tv3);

            submit = findViewById(R.id.submit);
            update = findViewById(R.id.update_doc);

            upload_doc = findViewById(R.id.upload_doc);
            front_image = findViewById(R.id.image_view);

            // New document: name and type come from the intent and are locked. The number fields
            // get a length cap and keyboard chosen by a case-insensitive match on the name.
            if (documentId == 0) {
                if (documentType != null && documentName != null) {
                    if (documentName.equalsIgnoreCase("Ownership Proof")) {
                        doc_name.setText(documentName);
                        doc_type.setText(documentType);
                        doc_name.setEnabled(false);
                        doc_type.setEnabled(false);

                        categoryLabel.setText("Document Category");
                        doc_name_holder.setHint("Document Category*");
                    } else if (documentName.equalsIgnoreCase("NOC")) {
                        doc_type.setText(documentType);
                        doc_name.setText(documentName);

                        docInfoLayout.setVisibility(View.GONE);
                        categoryLabel.setVisibility(View.GONE);
                        doc_name_holder.setVisibility(View.GONE);

                        doc_name.setEnabled(false);
                        doc_type.setEnabled(false);
                    } else {
                        if (documentName.equalsIgnoreCase("GST registration certificate")) {
                            // GST registration certificate: at most 15 characters on an upper-case
                            // text keyboard. isValid later demands exactly 15, so the cap and the
                            // check agree.
                            doc_num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                            doc_num.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

                            doc_num_re.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                            doc_num_re.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

                        } else if (documentName.equalsIgnoreCase("Aadhaar Card")) {
                            // Aadhaar Card: at most 12 characters on a numeric keyboard. isValid
                            // demands exactly 12.
                            doc_num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                            doc_num.setInputType(InputType.TYPE_CLASS_NUMBER);

                            doc_num_re.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                            doc_num_re.setInputType(InputType.TYPE_CLASS_NUMBER);
                        } else if (documentName.equalsIgnoreCase("PAN Card")) {
                            // PAN Card: at most 10 characters on an upper-case text keyboard.
                            // isValid demands exactly 10.
                            doc_num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                            doc_num.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

                            doc_num_re.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                            doc_num_re.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                        } else if (documentName.equalsIgnoreCase("Ownership Proof")) {
                            doc_name.setText(documentName);
                            doc_type.setText(documentType);
                            doc_name.setEnabled(false);
                            doc_type.setEnabled(false);

                            categoryLabel.setText("Document Category");
                            doc_name_holder.setHint("Document Category*");
                        }

                            // Runs after whichever branch above matched, so every name other than
                            // Ownership Proof and NOC also gets its name and type shown and
                            // locked.
                            doc_name.setText(documentName);
                            doc_type.setText(documentType);
                            doc_name.setEnabled(false);
                            doc_type.setEnabled(false);

                    }
                }
            } else if (documentId != 0) {
                doc_type.setEnabled(false);
                doc_name.setEnabled(false);
                getDoc(documentId);
                if (documentType != null && documentName != null) {
                    if (documentName.equalsIgnoreCase("GST registration certificate")) {
                        doc_num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                        doc_num.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

                        doc_num_re.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                        doc_num_re.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

                    } else if (documentName.equalsIgnoreCase("Aadhaar Card")) {
                        doc_num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                        doc_num.setInputType(InputType.TYPE_CLASS_NUMBER);

                        doc_num_re.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                        doc_num_re.setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else if (documentName.equalsIgnoreCase("NOC")) {
                        docInfoLayout.setVisibility(View.GONE);
                        categoryLabel.setVisibility(View.GONE);
                        doc_name_holder.setVisibility(View.GONE);
                    } else if (documentName.equalsIgnoreCase("PAN Card")) {
                        doc_num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                        doc_num.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

                        doc_num_re.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                        doc_num_re.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                    }
                }
            } else {
                Toast.makeText(thisActivity, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }

            // The upload button opens the photo source dialog. The chosen image comes back through
            // onActivityResult.
            upload_doc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectDocu();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The home (up) item finishes the screen, and the item is still passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a changed stored hotel id is picked up each time the screen
        // comes back.
        hotelId = PreferenceHandler.getInstance(this).getHotelID();
        try {
            // Both click handlers read the fields when clicked, so they see the hotelId loaded
            // just above and the documentName set in onCreate.
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (hotelId != 0) {
                        // NOC goes straight to addDocument with no field checks, because its
                        // number and category fields are hidden.
                        if ("NOC".equalsIgnoreCase(documentName)) {
                            addDocument(hotelId);
                        } else {
                            // The checks stop at the first failure: name not empty, number meeting
                            // the type's rule, category not empty, then number and re-entry equal.
                            if (!isValid(doc_name.getText().toString(), 0))
                                return;
                            if (!isValid(doc_num.getText().toString(), 1))
                                return;
                            if (!isValid(doc_name_holder.getText().toString(), 0))
                                return;
                            // Example: doc_num "ABCDE1234F" with re-entry "ABCDE1234G" fails the
                            // exact comparison, so the mismatch toast shows and nothing is sent.
                            if (documentName.equalsIgnoreCase("NOC") || isValidConfirmPass(doc_num_re.getText().toString(), doc_num.getText().toString())) {
                                addDocument(hotelId);
                            } else {
                                Toast.makeText(HotelDocumentsActivity.this, "Document number dose not match.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(HotelDocumentsActivity.this, getResources().getString(R.string.no_hotel_added_message), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Update needs a loaded documentId. For NOC the category and re-entry checks are
            // skipped, but the name check still runs, and the number check still requires doc_num
            // to be non-empty.
            update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (hotelId != 0) {
                        if (documentId != 0) {
                            if (!isValid(doc_name.getText().toString(), 0))
                                return;
                            if (!isValid(doc_num.getText().toString(), 1))
                                return;
                            if (!"NOC".equalsIgnoreCase(documentName) && !isValid(doc_name_holder.getText().toString(), 0))
                                return;
                            if ("NOC".equalsIgnoreCase(documentName) || isValidConfirmPass(doc_num_re.getText().toString(), doc_num.getText().toString())) {
                                updateDocu(documentId);
                            } else {
                                Toast.makeText(HotelDocumentsActivity.this, "Document number dose not match.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(thisActivity, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(HotelDocumentsActivity.this, getResources().getString(R.string.no_hotel_added_message), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With i == 1 the argument string is ignored. The length is read from doc_num itself and must
     * be exactly 15, 12 or 10 for the three named types, which sets an error on the field if not.
     * Any other name only needs a non-empty number, with no message shown. Any other i checks that
     * the given string is non-empty and shows a toast if it is empty. Example: PAN Card with 9
     * characters gives "Invalid PAN" and false.
     */
    public boolean isValid(String no, int i) {
        boolean valid = true;
        try {
            if (i == 1) {
                if (documentName.equalsIgnoreCase("GST registration certificate")) {
                    if (doc_num.length() != 15) {
                        valid = false;
                        doc_num.setError("Invalid GSTIN");
                    }
                } else if (documentName.equalsIgnoreCase("Aadhaar Card")) {
                    if (doc_num.length() != 12) {
                        valid = false;
                        doc_num.setError("Invalid AADHAR");
                    }
                } else if (documentName.equalsIgnoreCase("PAN Card")) {
                    if (doc_num.length() != 10) {
                        valid = false;
                        doc_num.setError("Invalid PAN");
                    }
                } else if (doc_num.length() == 0) {
                    valid = false;
                }
            } else if (TextUtils.isEmpty(no)) {
                valid = false;
                Toast.makeText(thisActivity, "Field should not be Empty", Toast.LENGTH_SHORT).show();
            }
            return valid;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when an exception was caught, for example when documentName is null, so any
        // failure counts as invalid.
        return false;
    }

    /**
     * Two empty strings give false, so a match needs real input. Otherwise the comparison is exact
     * and case-sensitive, and a null first argument with a non-empty second throws and ends in
     * false.
     */
    public static final boolean isValidConfirmPass(String target, String target2) {
        try {
            if (TextUtils.isEmpty(target) && TextUtils.isEmpty(target2)) {
                return false;
            } else {
                return target.equals(target2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shows a non-cancelable progress dialog, then builds and enqueues the fetch for this id
     * inside a ThreadExecuter runnable. Each callback path dismisses the dialog.
     */
    private void getDoc(final int id) {
        progressDialog = new ProgressDialog(HotelDocumentsActivity.this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();

        new ThreadExecuter().execute(new Runnable() {
            @Override
            public void run() {
                Call<HotelDocuments> call = Util.getClient().create(IRegistrasionService.class).getHotelDocumentsById(Util.getToken(HotelDocumentsActivity.this), id);
                call.enqueue(new Callback<HotelDocuments>() {
                    @Override
                    public void onFailure(Call<HotelDocuments> call, Throwable t) {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        // On a network failure only a log entry is written, so the form keeps the
                        // state onCreate gave it.
                        Log.e("TAG", t.toString());
                    }

                    @Override
                    public void onResponse(Call<HotelDocuments> call, Response<HotelDocuments> response) {
                        // 200, 201, 203 and 204 all count as success. A 204 carries no body, so
                        // document becomes null and the form is not filled.
                        final int statusCode = response.code();
                        switch (statusCode) {
                            case 200:
                            case 201:
                            case 203:
                            case 204:
                                if (progressDialog != null)
                                    progressDialog.dismiss();
                                try {
                                    document = response.body();
                                    if (document != null) {
                                        // Only "View" changes the layout here: every input and
                                        // button is hidden or disabled. Any other non-null status
                                        // leaves the buttons as the layout defines them, while a
                                        // null status hides submit and shows update.
                                        if (documentStatus != null) {
                                            if (documentStatus.equalsIgnoreCase("View")) {
                                                doc_num_re.setVisibility(View.GONE);

                                                doc_name.setEnabled(false);
                                                doc_type.setEnabled(false);
                                                doc_name_holder.setEnabled(false);
                                                doc_num.setEnabled(false);

                                                submit.setVisibility(View.GONE);
                                                secondLabel.setVisibility(View.GONE);
                                                update.setVisibility(View.GONE);
                                                upload_doc.setVisibility(View.GONE);
                                            }
                                        } else {
                                            submit.setVisibility(View.GONE);
                                            update.setVisibility(View.VISIBLE);
                                        }
                                        // doc_name_holder receives the front-side photo field,
                                        // mirroring addDocument, which stores the category text
                                        // there.
                                        doc_num.setText(document.getDocumentNumber());
                                        doc_name.setText(document.getDocumentName());
                                        doc_type.setText(document.getDocumentType());
                                        doc_name_holder.setText(document.getFrontSidePhoto());
                                        // The stored picture is Base64 text decoded into a bitmap.
                                        // If that throws, the fields set just above keep their
                                        // values.
                                        byte[] byteArray = Base64.decode(document.getImage().getBytes(), Base64.DEFAULT);
                                        front_image.setImageBitmap(BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                if (progressDialog != null)
                                    progressDialog.dismiss();
                                // Any other status shows the server's message, and the form stays
                                // as onCreate left it.
                                Toast.makeText(HotelDocumentsActivity.this, " failed due to : " + response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture is ignored, so the previous picture and imgString are kept.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        }
    }

    /**
     * Loads the full bitmap for the chosen content URI. If loading fails, thumbnail stays null,
     * the ImageView is cleared, and imageConvrt throws inside the try, so imgString keeps its old
     * value.
     */
    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {
        try {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCaptureImageResult(Intent data) {
        try {
            // The "data" extra of an image-capture result holds a small bitmap preview of the
            // photo.
            thumbnail = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

            imgString = Base64.encodeToString(bytes.toByteArray(),
                    Base64.DEFAULT);


            // A copy of the JPEG goes into the app's private files directory, named by the current
            // time in milliseconds. Write errors are only printed.
            File destination = new File(getFilesDir(),
                    System.currentTimeMillis() + ".jpg");

            FileOutputStream fo;
            try {
                destination.createNewFile();
                fo = new FileOutputStream(destination);
                fo.write(bytes.toByteArray());
                fo.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The imgString set here is replaced when sending, because addDocument and updateDocu
            // re-encode whatever the ImageView displays.
            front_image.setImageBitmap(thumbnail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers camera, gallery or cancel. Permission.checkPermission runs on every choice, and when
     * it returns false neither intent is started.
     */
    private void selectDocu() {
        try {
            final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Add Photo!");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    boolean result = Permission.checkPermission(HotelDocumentsActivity.this);

                    // The choice is matched on the item text, so renaming an entry in items means
                    // changing its string here too.
                    if (items[item].equals("Take Photo")) {
                        if (result)
                            cameraIntent();
                    } else if (items[item].equals("Choose from Library")) {
                        if (result)
                            galleryIntent();
                    } else if (items[item].equals("Cancel")) {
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
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }


    /**
     * Compresses to JPEG at quality 70 and encodes with NO_WRAP, so the string has no line breaks.
     * It is stored in imgString and also returned.
     */
    public String imageConvrt(Bitmap imgThumb) {
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        imgThumb.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayBitmapStream);
        byte[] processedImage = byteArrayBitmapStream.toByteArray();
        imgString = Base64.encodeToString(processedImage, Base64.NO_WRAP);
        return imgString;
    }

    /**
     * Builds a fresh record from the form and posts it with status "Pending". The picture is taken
     * from the ImageView's drawing cache, so what is sent is the image as rendered in the view,
     * not the original bitmap.
     */
    private void addDocument(final int hotelId) {
        progressDialog = new ProgressDialog(HotelDocumentsActivity.this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();

        HotelDocuments document = new HotelDocuments();
        try {
            front_image.buildDrawingCache();
            Bitmap bitmap = front_image.getDrawingCache();
            try {
                imageConvrt(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

            document.setDocumentName(doc_name.getText().toString());
            document.setImage(imgString);
            document.setStatus("Pending");
            document.setFrontSidePhoto(doc_name_holder.getText().toString());
            document.setDocumentType(doc_type.getText().toString());
            if (documentName.equalsIgnoreCase("NOC")) {
                // NOC sends "0" for both number and re-entry, because those fields are hidden.
                document.setDocumentNumber("0");
                document.setReEnterDocumentNumber("0");
            } else {
                document.setDocumentNumber(doc_num.getText().toString());
                document.setReEnterDocumentNumber(doc_num_re.getText().toString());
            }

            document.setHotelId(hotelId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request is sent even if building the record threw part way, carrying whatever fields
        // were set before the exception.
        Call<HotelDocuments> call = Util.getClient().create(IRegistrasionService.class).addHotelDocuments(Util.getToken(this), document);
        call.enqueue(new Callback<HotelDocuments>() {
            @Override
            public void onFailure(Call<HotelDocuments> call, Throwable t) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                Log.e("TAG", t.toString());
            }

            @Override
            public void onResponse(Call<HotelDocuments> call, Response<HotelDocuments> response) {
                final int statusCode = response.code();
                switch (statusCode) {
                    // Only 200 and 201 close the screen after a success toast. Other codes show
                    // the status code and leave the form open to retry, and a network failure only
                    // logs.
                    case 200:
                    case 201:
                        try {
                            if (progressDialog != null)
                                progressDialog.dismiss();

                            Toast.makeText(HotelDocumentsActivity.this, "Successful", Toast.LENGTH_SHORT).show();
                            finish();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        Toast.makeText(HotelDocumentsActivity.this, "failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    /**
     * Sends an edit of the record getDoc loaded, under the given id. Unlike addDocument, it takes
     * the hotel id from preferences at send time rather than from the hotelId field.
     */
    private void updateDocu(int id) {
        progressDialog = new ProgressDialog(HotelDocumentsActivity.this);
        progressDialog.setTitle("please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // node is the same object as document, not a copy, so the loaded record itself is changed.
        final HotelDocuments node = document;
        try {
            front_image.buildDrawingCache();
            Bitmap bitmap = front_image.getDrawingCache();
            // Unlike addDocument, an exception here skips every field update below and goes
            // straight to the catch, so the record is sent with its loaded values.
            imageConvrt(bitmap);

            node.setDocumentName(doc_name.getText().toString());
            node.setImage(imgString);
            node.setFrontSidePhoto(doc_name_holder.getText().toString());
            node.setStatus("Pending");
            node.setDocumentType(doc_type.getText().toString());
            if (documentName.equalsIgnoreCase("NOC")) {
                node.setDocumentNumber("0");
                node.setReEnterDocumentNumber("0");
            } else {
            node.setDocumentNumber(doc_num.getText().toString());
            node.setReEnterDocumentNumber(doc_num_re.getText().toString());
            }

            node.setHotelId(PreferenceHandler.getInstance(HotelDocumentsActivity.this).getHotelID());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The id from the click handler is passed alongside the edited record, with the same auth
        // token as the other calls.
        Call<HotelDocuments> call = Util.getClient().create(IRegistrasionService.class).updateHotelDocuments(Util.getToken(this),id, node);
        call.enqueue(new Callback<HotelDocuments>() {
            @Override
            public void onFailure(Call<HotelDocuments> call, Throwable t) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                Log.e("TAG", t.toString());
            }

            @Override
            public void onResponse(Call<HotelDocuments> call, Response<HotelDocuments> response) {
                final int statusCode = response.code();
                // Same handling as addDocument: 200 or 201 finishes the screen, any other code
                // shows it in a toast, and a network failure only logs.
                switch (statusCode) {
                    case 200:
                    case 201:
                        try {
                            if (progressDialog != null)
                                progressDialog.dismiss();

                            Toast.makeText(HotelDocumentsActivity.this, "Successful", Toast.LENGTH_SHORT).show();
                            finish();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        Toast.makeText(HotelDocumentsActivity.this, "failed due to status code:" + statusCode, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }
}
