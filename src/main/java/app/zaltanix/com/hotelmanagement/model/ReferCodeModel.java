package app.zaltanix.com.hotelmanagement.model;

import java.io.Serializable;

/**
 * Body of the referral-code profile lookups (Profile/GetReferralCode...). No present code
 * builds one.
 */
public class ReferCodeModel implements Serializable {
}
