/*
 * Holds one restriction record with start and end values, decoded by Gson from snake_case JSON
 * keys into private fields that are reached only through the getters and setters. Every value is
 * kept as a String, including the stay lengths and the open/closed flags. Callers therefore parse
 * the values themselves and must handle null for any key the payload leaves out.
 */
package app.zaltanix.com.hotelmanagement.ChannelManager.StayFlexi.Model.Restrictions;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RestrictionMessage implements Serializable{

    /**
     * Kept as text rather than int, so a value such as "3" arrives unchanged, and a JSON number is
     * also accepted and read as its string form.
     */
    @SerializedName("max_los")
    private String max_los;

    @SerializedName("closed_on_arrival")
    private String closed_on_arrival;

    @SerializedName("stop_sell")
    private String stop_sell;

    @SerializedName("start")
    private String start;

    @SerializedName("end")
    private String end;

    @SerializedName("cutoff")
    private String cutoff;

    @SerializedName("closed_on_departure")
    private String closed_on_departure;

    @SerializedName("min_los")
    private String min_los;

    public String getClosed_on_arrival()
    {
        return closed_on_arrival;
    }

    public String getClosed_on_departure()
    {
        return closed_on_departure;
    }

    public String getCutoff()
    {
        return cutoff;
    }

    public String getEnd()
    {
        return end;
    }

    public String getMax_los()
    {
        return max_los;
    }

    public String getMin_los()
    {
        return min_los;
    }

    public String getStart()
    {
        return start;
    }

    public String getStop_sell()
    {
        return stop_sell;
    }

    public void setClosed_on_arrival(String closed_on_arrival)
    {
        this.closed_on_arrival = closed_on_arrival;
    }

    public void setClosed_on_departure(String closed_on_departure)
    {
        this.closed_on_departure = closed_on_departure;
    }

    public void setCutoff(String cutoff)
    {
        this.cutoff = cutoff;
    }

    public void setEnd(String end)
    {
        this.end = end;
    }

    public void setMax_los(String max_los)
    {
        this.max_los = max_los;
    }

    public void setMin_los(String min_los)
    {
        this.min_los = min_los;
    }

    public void setStart(String start)
    {
        this.start = start;
    }

    public void setStop_sell(String stop_sell)
    {
        this.stop_sell = stop_sell;
    }

    @Override
    public String toString()
    {
        // Lists all eight fields under the label ClassPojo rather than the class name, so log
        // lines from this class and from Restrictions start the same way.
        return "ClassPojo [max_los = "+max_los+", closed_on_arrival = "+closed_on_arrival+", stop_sell = "+stop_sell+", start = "+start+", end = "+end+", cutoff = "+cutoff+", closed_on_departure = "+closed_on_departure+", min_los = "+min_los+"]";
    }

}
