package app.zaltanix.com.hotelmanagement.ui;

import android.content.DialogInterface;

class BookedRoomActivity$20$1 implements DialogInterface.OnClickListener {
    final BookedRoomActivity$20 outer;
    
    BookedRoomActivity$20$1(final BookedRoomActivity$20 outer) {
        this.outer = outer;
    }
    
    /**
     * Update button of the "no data" dialog; hands the "No data" text and the progress dialog to
     * showResult.
     */
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        outer.activity.showResult("No data", outer.progressDialog);
    }
}
