package app.zaltanix.com.hotelmanagement.ui;

import android.content.DialogInterface;

class BookedRoomActivity$20$3 implements DialogInterface.OnClickListener {
    final BookedRoomActivity$20 outer;
    
    BookedRoomActivity$20$3(final BookedRoomActivity$20 outer) {
        this.outer = outer;
    }
    
    /**
     * Refresh after a failed fetch. room_id wins when set; intentRoomId is used only when room_id
     * is null and the id is nonzero. If neither is set, nothing happens.
     */
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        if (outer.activity.room_id != null) {
            outer.activity.getDetails();
            return;
        }
        if (outer.activity.intentRoomId != 0) {
            outer.activity.getDetails(outer.activity.intentRoomId);
            outer.activity.getRoomDetails(outer.activity.intentRoomId);
        }
    }
}
