package hazel.com.petKonnect.Models;

/**
 * Values shared between screens. Most are set at run time; amounts kept as text must parse as
 * numbers, so they start at "0".
 */
public class Constants {
    public static final String MIXPANEL_TOKEN = "petkonnect";
    public static final int IMAGEQUALITY = 75;

    /**
     * "22" after the user registered or claimed a business.
     */
    public static String FROM = "";
    public static String IS_MY_SERVICE = "0";
    public static String IS_BACK = "";
    public static boolean isBack;

    /**
     * "0" renewal, "1" new licence; null until chosen.
     */
    public static String PETRESGISTRATIONTYPE;
    public static String LATITUDE = "";
    public static String LONGITUDE = "";
    public static String mWallet = "0";
    public static String ReffralCode = "";
    public static String DayCallCharges = "0";
    public static String NightCallCharges = "0";
    public static String PetRegistationYearlyAmount = "0";
    public static String user_name = "";
    public static String user_contact = "";

    public static String city = "";
    public static String city_id = "";
    public static String dob = "";
    public static String year = "";
    public static String editward = "";
    public static int city_charge;
    public static int pk_charge;
    public static int renewalamount;
    public static int mumbaitotalLicenceCharges;
    public static int pkTotalCharges;
    public static double M_charge;
    public static double totalLicenceCharges;

    /**
     * Position of the feed post opened last.
     */
    public static int socialPosition;
}
