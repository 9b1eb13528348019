/*
 * Holds only constants shared across the apps: two integer codes, string names for settings and
 * flags, action names, and short string codes for message states and payment types. The class has
 * no state or methods, so other code reads the fields directly and any change to a value changes
 * every comparison made against it.
 */
package base.utils;

//constants used in the apps
public class Config {
    /**
     * Two int codes with distinct values; a new code added beside them must not reuse 5009 or
     * 5010, or the two could no longer be told apart.
     */
    public static final int ADD_PROMO_REQUEST = 5009;
    public static final int ADD_DRV_NOTES = 5010;

    /**
     * In many constants below the field name differs from its value, for example ShowEmergency is
     * "EmergencyNo" and ClientIp is "Clientip". When tracing where a setting is stored or read,
     * search by the quoted value, including its exact casing.
     */
    public static final String VerificationType = "verificationCodeType";

    public static final String Stripe_PK = "";
    public static final String Stripe_SK = "";

    public static final String ParamId = "ParamId";
    public static final String InstId = "InstId";
    public static final String MapKey = "googlemapkey";
    public static final String Gateway = "Gateway";
    public static final String JudoToken = "JudoToken";
    public static final String JudoSecret = "JudoSecret";
    public static final String JudoId = "JudoId";
    public static final String Stripe_PublishKey = "Stripe_PublishKey";
    public static final String Stripe_SecretKey = "Stripe_SecretKey";
    public static final String SignupPromoString = "SignupPromoString";

    public static final String PSPId = "PSPId";
    public static final String FetchBookingsFromServer = "syncCustomerBookings";
    public static final String ShowEmergency = "EmergencyNo";
    public static final String TermsConditions = "TermsAndConditions";
    public static final String LostProperty = "LostProperty";

    public static final String ShoppingEnabled = "shoppingEnabled";
    public static final String ShoppingNotice = "shoppingNotice";
    public static final String isShareTracking = "ShareJourney";

    public static final String ResendReciept = "EnableReceipt";
    public static final String ZeroFareText = "ZeroFareText";
    public static final String CardSuccessMsg = "RegisterCardMessage";
    public static final String EnableStripeHold = "HoldCardPayment";
    public static final String BaseLat = "BaseLat";
    public static final String BaseLng = "BaseLng";
    public static final String BaseAddress = "BaseAddress";
    public static final String APIUserId = "APIUserId";
    public static final String APIPassword = "APIPassword";
    public static final String ClientIp = "Clientip";
    public static final String PaymentTypes = "PaymentTypes";

    public static final String ApplyPromotion = "EnablePromotion";
    public static final String CounterTime = "counterTime";
    public static final String CreditCardSurchargeType = "CreditCardSurchargeType";
    public static final String CreditCardSurcharge = "CreditCardSurcharge";
    public static final String SendReceiptOnClear = "sendReceiptOnClear";
    public static final String VEHICLEMOVEMENTTIMER = "autorefreshvehicles";
    /**
     * The two trailing underscores are part of the value, so a lookup written as "FCMTOKEN" would
     * not match this key.
     */
    public static final String FCMTOKEN = "FCMTOKEN__";
    public static final String ISFIRSTSIGNUP = "ISFIRSTSIGNUP";
    public static final String ShowFares = "showFares";
    public static final String EstimatedFareTxt = "estimatedFareTxt";
    public static final String PROMO_ATTEMPT_COUNT = "PROMO_ATTEMPT_COUNT";
    public static final String ISFCMENABLED = "ISFCMENABLED";
    public static final String ShowPromoList = "showPromoList";
    public static final String maxMilesLimit = "maxMilesLimit";

    public static final String ISBOOKINGLOADED = "ISBOOKINGLOADED";

    /**
     * Each action string equals its own field name, which keeps these six values distinct from one
     * another.
     */
    public static final String ACTION_NEW_MESSAGE = "ACTION_NEW_MESSAGE";
    public static final String ACTION_MESSAGE_SENT = "ACTION_MESSAGE_SENT";
    public static final String ACTION_STOP_TYPE = "ACTION_STOP_TYPE";
    public static final String ACTION_START_TYPE = "ACTION_START_TYPE";
    public static final String ACTION_RECEIVED = "ACTION_RECEIVED";
    public static final String ACTION_READ = "ACTION_READ";

    /**
     * Message state codes. "1" and "2" are also the values of CASH and ACCOUNT below, so a code
     * only has meaning within its own group and must not be compared across groups.
     */
    public static final String RECEIVED = "1";
    public static final String READ = "2";

    /**
     * The typing codes continue after RECEIVED and READ, so the four message codes "1" to "4" stay
     * distinct from each other.
     */
    public static final String TYPING_START = "3";
    public static final String TYPING_STOP = "4";

    public static final String ACCOUNT = "2";
    public static final String BARCLAY = "barclay";

    /**
     * Payment types mix numeric codes ("1" to "4", with ACCOUNT above as "2") and lowercase names.
     * CARD "3" equals TYPING_START, another reason to compare payment values only against this
     * group.
     */
    public static final String CASH = "1";
    public static final String CARD = "3";
    public static final String CARDCAR = "4";
    public static final String JUDO = "judo";
    public static final String WORLDPAY = "worldpay";
    public static final String Stripe = "stripe";

}
