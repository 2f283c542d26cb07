package app.zaltanix.com.hotelmanagement.ui;

import android.content.DialogInterface;

class BookedRoomActivity$20$4 implements DialogInterface.OnClickListener {
    final BookedRoomActivity$20 outer;
    
    BookedRoomActivity$20$4(final BookedRoomActivity$20 outer) {
        this.outer = outer;
    }
    
    /**
     * Cancel on the failure dialog only closes it; no retry is made.
     */
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
