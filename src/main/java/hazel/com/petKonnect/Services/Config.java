/*
 * Holds constants for the backend: request header credential keys and values, full endpoint URLs
 * built from one base address, and the field names used in requests. Every URL constant is
 * BASE_URL followed by a path, so the base address decides where every endpoint here points.
 */
package hazel.com.petKonnect.Services;

public class Config {

    //Default request header credentials
    public static final String DEFAULTEMAILNAME = "email";
    /**
     * Key string only, like DEFAULTEMAILNAME; the two constants after it hold the credential
     * values that the comment above groups with these keys.
     */
    public static final String DEFAULTPASSWORD = "password";
    public static final String DEFAULTHEADEREMAIL = "admin@app-backend.example";
    public static final String DEFAULTHEADERPASSWORD = "YOUR_API_PASSWORD";

    //Common apis
    public static final String BASE_URL = System.getProperty("petkonnect.base_url", "https://www.app-backend.example/");
    /**
     * BASE_URL reads the same system property, with the same default, as ApiClient.Base_URL, so
     * the two agree unless the property changes between the loading of the two classes. Paths are
     * appended with no separator: the default base ends in a slash, and a value set through the
     * property must too.
     */
    public static final String BLOGDATA = BASE_URL + "viewBlogs";
    public static final String EDITFEEDBACKDATA = BASE_URL + "editFeedback";
    public static final String EDITTEAMDATA = BASE_URL + "editTeam";
    public static final String SINGLEBLOG = BASE_URL + "singleBlog";
    public static final String PROFILEPERCENTAGE = BASE_URL + "profilePercentage";
    /**
     * Paths mix camelCase and snake_case, as in suggest_friend and get_breed; each string must
     * match the server route exactly.
     */
    public static final String SUGGESTFRIEND = BASE_URL + "suggest_friend";
    public static final String BREED = BASE_URL + "get_breed";
    public static final String ADDPETREGISTER = BASE_URL + "addPetRegister";
    public static final String GETNOTIFICATION = BASE_URL + "notification";
    public static final String GETNOTIFICATIONCOUNT = BASE_URL + "notificationCount";

    //SP Service provider register
    public static final String SPADDFEEDBACK = BASE_URL + "postFeedback";
    public static final String SPDELETEGALLERY = BASE_URL + "deleteGallery";
    public static final String SPVIEWFEEDBACK = BASE_URL + "viewFeedback";
    public static final String SPVIEWTEAMDATA = BASE_URL + "viewTeam";
    public static final String SPADDABOUTPROFILE = BASE_URL + "addAbout";
    public static final String SPABOUTDISPLAYDATA = BASE_URL + "getRegisterServices";
    public static final String SPABOUTDISPLAYIMAGES = BASE_URL + "viewImages";
    public static final String SPABOUTPOSTDATA = BASE_URL + "postService";
    public static final String SPADDTEAMDATA = BASE_URL + "addTeam";
    public static final String SPEDITPROFILEDATA = BASE_URL + "editService";
    public static final String SPDISPLAYSERVICE =  BASE_URL + "viewServices";
    public static final String SPDISPLAYCITY = BASE_URL + "locality";
    public static final String SPGETALLSERVICELIST = BASE_URL + "getServiceList";
    public static final String SPADDSERVICES = BASE_URL + "postServiceProvides";
    public static final String SPGETALLSERVICES = BASE_URL + "getAllServices";
    public static final String SPFILTERKEYWORD = BASE_URL + "filterServices";
    public static final String SPCONTACTFORM = BASE_URL + "sendContactNow";


    //Pet registration apis
    public static final String GETPETREGISTRATIONFEES = BASE_URL + "api/v1/pet-registration-fees";
    /**
     * Unlike the other endpoints, the two registration lookups sit under the api/v1 prefix.
     */
    public static final String GETPETREGISTRATIONCITIES = BASE_URL + "api/v1/pet-registration-cities";
    /**
     * Grouped with the registration endpoints, but with no api/v1 prefix.
     */
    public static final String GETFILTERCITYBYCATEGORY = BASE_URL + "filterCityByCategory";

    public static final String getuserservice = BASE_URL + "getUserService";

    //All users common api parameters
    public static final String ID = "id";
    /**
     * From here on each value is the field name itself; the constant's name is only the Java
     * identifier used to reach it.
     */
    public static final String STARS = "stars";
    public static final String SERVICEID = "service_id";
    public static final String SERVICETYPE = "service_type";
    public static final String USERID = "user_id";
    public static final String TITLE = "title";
    /**
     * The team name goes under the plain key name, not team_name.
     */
    public static final String TEAMNAME = "name";
    public static final String REVIEWID = "review_id";
    /**
     * Same string as TEAMDESCRIPTION below, so the two are interchangeable as keys.
     */
    public static final String DESCRIPTION = "description";
    public static final String IMAGEID = "image_id";
    public static final String ABOUT = "about";
    public static final String ADDRESS = "address";
    public static final String BUSINESSNAME = "business_name";
    public static final String WORKINGDAYS = "working_days";
    public static final String TIMINGFROM = "timing_from";
    public static final String TIMINGTO = "timing_to";

    public static final String DOCUMENTTYPE = "document_type";
    public static final String DOCUMENTNUMBER = "document_number";
    public static final String LOCATIONS = "locations";
    public static final String Services = "services";
    public static final String TEAMID = "team_id";
    /**
     * Also the value of DESCRIPTION, so a map keyed by these strings cannot hold both at once.
     */
    public static final String TEAMDESCRIPTION = "description";
    public static final String AVATAR = "avatar";

    //Pet registration parameters
    public static final String Keycategory = "category";
    /**
     * These keys keep the server's spelling, abbreviations included, so changing a value breaks
     * the matching request field.
     */
    public static final String Keydog_id = "dog_id";
    public static final String Keyafirst = "afirst";
    public static final String Keyamiddle = "amiddle";
    public static final String Keyalast = "alast";
    public static final String Keyofirst = "ofirst";
    public static final String Keyomiddle = "omiddle";
    public static final String Keyolast = "olast";
    public static final String Keyhouse_no = "house_no";
    public static final String Keyhouse_name = "house_name";
    public static final String Keystreet_one = "street_one";
    public static final String Keystreet_two = "street_two";
    public static final String Keyarea_one = "area_one";
    public static final String Keyarea_two = "area_two";
    public static final String Keycity = "city";
    public static final String Keyward = "ward";
    public static final String Keypincode = "pincode";
    /**
     * Holds the same string as DEFAULTEMAILNAME, though the two are declared separately.
     */
    public static final String Keyemail = "email";
    public static final String Keymobile = "mobile";
    public static final String Keydog_name = "dog_name";
    public static final String Keydog_breed = "dog_breed";
    public static final String Keydog_color = "dog_color";
    public static final String Keydog_sex = "dog_sex";
    public static final String Keydog_age = "dog_age";
    public static final String Keydog_date = "dog_date";
    public static final String Keyarv_date = "arv_date";
    public static final String Keydog_own = "dog_own";
    public static final String Keydog_bgt = "dog_bgt";
    public static final String Keydog_adpt = "dog_adpt";
    public static final String Keydog_out = "dog_out";
    public static final String Keydog_trans = "dog_trans";

    public static final String Keyvetdoc = "vetdoc";
    public static final String Keytelofc = "telofc";
    public static final String Keytelres = "telres";
    public static final String Keylicence = "licence";
    public static final String Keyfirm_name = "firm_name";
    public static final String Keyyear = "year";

}
