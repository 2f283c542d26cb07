/*
 * Pairs a chain id with its name, bound through Gson annotations to the ChainId and ChainName JSON
 * keys.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

public class ChainName
{
    @SerializedName("ChainId")
    private int chainId;

    @SerializedName("ChainName")
    private String chainName;

    /**
     * The only constructor sets both fields at once, and the setters can change them afterwards.
     */
    public ChainName(int chainId, String chainName) {
        this.chainId = chainId;
        this.chainName = chainName;
    }

    public int getChainId() {
        return chainId;
    }

    public String getChainName() {
        return chainName;
    }

    public void setChainId(int chainId) {
        this.chainId = chainId;
    }

    public void setChainName(String chainName) {
        this.chainName = chainName;
    }


}
