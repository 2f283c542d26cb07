/*
 * Renders each HotelDocuments as a row and decodes its Base64 photo into a Bitmap on every bind.
 * It wires two separate click targets. A row tap passes the document's id and name to the hosting
 * DocumentListActivity. A photo tap starts HotelDocumentsActivity with the type, name, id and a
 * "View" status as extras. Row taps do something only when the adapter's context is a
 * DocumentListActivity; from any other context they are ignored. The adapter keeps the caller's
 * list rather than a copy.
 */
package app.zaltanix.com.hotelmanagement.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanix.com.hotelmanagement.R;
import app.zaltanix.com.hotelmanagement.model.HotelDocuments;
import app.zaltanix.com.hotelmanagement.ui.DocumentListActivity;
import app.zaltanix.com.hotelmanagement.ui.HotelDocumentsActivity;

import java.util.ArrayList;

/**
 * One group of the hotel's documents (DocumentListActivity): name with holder or category, number,
 * status and the photo.
 * Tapping a row offers update or delete through DocumentListActivity.showAlertBox; tapping the photo
 * opens the document read-only in HotelDocumentsActivity ("Status" = "View").
 */
public class HotelDocumentAdapter extends RecyclerView.Adapter<HotelDocumentAdapter.ViewHolder> {
    Context context;
    ArrayList<HotelDocuments> documents;

    public HotelDocumentAdapter(Context context, ArrayList<HotelDocuments> documents) {
        this.context = context;
        this.documents = documents;
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // final so that both click listeners below capture this position's document.
        final HotelDocuments document = documents.get(position);
        // A null entry is skipped before any view is set.
        if (document == null) {
            return;
        }
        // FrontSidePhoto carries the holder's name or the document category, as HotelDocumentsActivity
        // sends it.
        String name = document.getDocumentName() == null ? "" : document.getDocumentName();
        // For example, a name "Passport" with FrontSidePhoto "A" shows "Passport - A". A null or
        // empty FrontSidePhoto adds nothing, and a null name starts from empty text.
        if (document.getFrontSidePhoto() != null && !document.getFrontSidePhoto().isEmpty()) {
            name = name + " - " + document.getFrontSidePhoto();
        }
        holder.documentName.setText(name);
        holder.documentNumber.setText(document.getDocumentNumber() == null ? "" : document.getDocumentNumber());
        holder.documentStatus.setText(document.getStatus() == null ? "" : document.getStatus());

        // The photo arrives as Base64 text; a missing or unreadable one leaves the image empty.
        holder.documentImage.setImageDrawable(null);
        if (document.getImage() != null && !document.getImage().isEmpty()) {
            try {
                // Base64.decode throws IllegalArgumentException on malformed input, which the
                // catch below handles. decodeByteArray returns null for bytes that are not an
                // image, which the next check handles.
                byte[] bytes = Base64.decode(document.getImage(), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    holder.documentImage.setImageBitmap(bitmap);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the instanceof check the cast would throw when the adapter is built with
                // another kind of context. With it, the tap simply does nothing.
                if (context instanceof DocumentListActivity) {
                    ((DocumentListActivity) context).showAlertBox(document.getHotelDocumentId(), document.getDocumentName());
                }
            }
        });

        // Setting a listener makes the photo clickable, so a tap on it is consumed here and the
        // row listener above does not fire.
        holder.documentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("Type", document.getDocumentType());
                bundle.putString("Name", document.getDocumentName());
                bundle.putString("Status", "View");
                // These four keys are the only data the screen receives; the document object
                // itself is not passed along.
                bundle.putInt("DocumentId", document.getHotelDocumentId());
                Intent intent = new Intent(context, HotelDocumentsActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_hotel_document_adapter, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView documentName, documentNumber, documentStatus;
        ImageView documentImage;

        public ViewHolder(View itemView) {
            super(itemView);
            documentName = itemView.findViewById(R.id.hotel_document_name);
            documentNumber = itemView.findViewById(R.id.hotel_document_number);
            documentStatus = itemView.findViewById(R.id.hotel_document_status);
            documentImage = itemView.findViewById(R.id.hotel_document_image);
        }
    }
}
