package app.zaltanix.com.hotelmanagement.ui;

import android.content.DialogInterface;

class BookedRoomActivity$20$2 implements DialogInterface.OnClickListener {
    final BookedRoomActivity$20 outer;
    
    BookedRoomActivity$20$2(final BookedRoomActivity$20 outer) {
        this.outer = outer;
    }
    
    /**
     * Cancel on the "no data" dialog only closes it; nothing is fetched or changed.
     */
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
