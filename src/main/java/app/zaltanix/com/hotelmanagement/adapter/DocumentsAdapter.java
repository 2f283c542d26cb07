/*
 * Lists Documents records, one documents_row per entry, showing each one's status, number, name
 * and type.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.customviews.CustomFontTextView;
import app.zaltanix.com.hotelmanagement.model.Documents;

import java.util.ArrayList;

public class DocumentsAdapter extends RecyclerView.Adapter<DocumentsAdapter.ViewHolder> {

    private ArrayList<Documents> docList;

    public DocumentsAdapter(Context context, ArrayList<Documents> docList) {
        this.docList=docList;
    }

    @Override
    public int getItemCount() {
        return docList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Documents documents=docList.get(position);

        // The status goes into the view named user_profile_name; the other three fields go into
        // the views named after them.
        holder.user_profile_name.setText(documents.getStatus());
        holder.document_id.setText(documents.getDocumentNumber());
        holder.document_name.setText(documents.getDocumentName());
        holder.document_type.setText(documents.getDocumentType());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false so that RecyclerView, not the inflater, adds
        // it to the parent, while the parent's layout params still apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.documents_row, parent, false);

        return new ViewHolder(itemView);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public CustomFontTextView user_profile_name, document_id, document_name, document_type;

        public ViewHolder(View view) {
            super(view);
            // Rows are made clickable, and the four text views are found once per holder so each
            // bind only sets text.
            view.setClickable(true);
            document_id = view.findViewById(R.id.document_id);
            document_name = view.findViewById(R.id.document_name);
            document_type = view.findViewById(R.id.document_type);
            user_profile_name = view.findViewById(R.id.user_profile_name);
        }
    }
}
