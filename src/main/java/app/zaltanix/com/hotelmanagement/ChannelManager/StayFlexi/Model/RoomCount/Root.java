package app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.RoomCount;

import java.io.Serializable;

/**
 * Reply of the StayFlexi inventory and price updates that send a list (postinventorys,
 * updatePrices), which nothing calls yet.
 */
public class Root implements Serializable {
}
