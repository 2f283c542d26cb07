/*
 * Shows a form for a new service, with a name, a price and a paid-status choice, and fills the
 * spinner from the paid_status_array resource. Pressing save hides the keyboard and then runs
 * validateFields, which checks the two text fields.
 */
package app.zaltanix.com.hotelmanagement.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.Util.Util;
import app.zaltanix.com.hotelmanagement.adapter.PaidStatusSpinnerAdapter;

public class AddServiceActivity extends AppCompatActivity {

    EditText serviceNameField;
    EditText servicePriceField;
    Spinner paidStatusSpinner;
    Button saveButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_services_layout);
        try{
            serviceNameField = findViewById(R.id.add_service_name);
            servicePriceField = findViewById(R.id.add_service_price);
            saveButton = findViewById(R.id.add_service_save_btn);
            paidStatusSpinner = findViewById(R.id.paid_status);
            // Exceptions thrown while validating are caught and printed, so a click does not crash
            // the screen.
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        Util.hideKeyboard(AddServiceActivity.this);
                        validateFields();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });
            // The spinner's choices come from a string array resource and are shown through
            // PaidStatusSpinnerAdapter.
            String[] optionsArray = getResources().getStringArray(R.array.paid_status_array);
            PaidStatusSpinnerAdapter paidStatusSpinnerAdapter = new PaidStatusSpinnerAdapter(this,optionsArray);
            paidStatusSpinner.setAdapter(paidStatusSpinnerAdapter);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Checks the name first and then the price. The first empty field gets an error and focus, and
     * the method returns without checking the rest. getText().toString() does not return null, so
     * only the isEmpty test decides.
     */
    private void validateFields(){
        String serviceName = serviceNameField.getText().toString();
        String servicePrice = servicePriceField.getText().toString();
        // The cast assumes the adapter hands back String items.
        String paidStatus = (String) paidStatusSpinner.getSelectedItem();
        if(serviceName==null||serviceName.isEmpty()){
            serviceNameField.setError("Should not be empty");
            serviceNameField.requestFocus();
            return;
        }
        if(servicePrice==null||servicePrice.isEmpty()){
            servicePriceField.setError("Should not be empty");
            servicePriceField.requestFocus();
            return;
        }
    }

}
