/*
 * Holds the server endpoint URLs and the request and response field names, so that screens read
 * them from one place. Most endpoints are built by adding a path to BASE_URL. BASE_URL comes from
 * System.getProperty, so it is not a compile-time constant and is not copied into callers. The
 * endpoints built from it are therefore worked out once, when this class is first initialized. To
 * point the app at another server, set the petkonnect.base_url property before any of these
 * constants is first read. The other constants are bare keys with no host, and some of them share
 * the same text under different names.
 */
package hazel.com.petKonnect.ServicesPethealth;

public class Config
{


    /**
     * Read only once, when the class initializes. The default ends in a slash because every
     * endpoint below adds its path with no leading slash. An override without the final slash
     * would run the path straight into the host name.
     */
    public static final String BASE_URL=System.getProperty("petkonnect.base_url", "https://api.service.example/");

    public static final String DEFAULTHEADEREMAIL="admin@mail.example";
    public static final String DEFAULTHEADERPASSWORD="YOUR_HEADER_PASSWORD";
    /**
     * DEFAULTEMAILNAME holds the same text as Keyemail below. Like DEFAULTPASSWORD, it is a plain
     * key, not a URL.
     */
    public static final String DEFAULTEMAILNAME="email";
    public static final String DEFAULTPASSWORD="password";

    /**
     * Each of these is BASE_URL followed by a path, fixed at class load. With the default base,
     * SPDISPLAYCITY ends in locality directly after the host's slash.
     */
    public static final String SPDISPLAYCITY=BASE_URL+"locality";
    public static final String SPGETALLSERVICES=BASE_URL+"getAllServices";
    public static final String SPDISPLAYSERVICE=BASE_URL+"viewServices";
    public static final String SPFILTERKEYWORD=BASE_URL+"filterServices";
    public static final String SPCONTACTFORM=BASE_URL+"sendContactNow";


    //service provide gallery section
    public static final String SPABOUTDISPLAYIMAGES=BASE_URL+"viewImages";
    public static final String SPABOUTDISPLAYDATA=BASE_URL+"getRegisterServices";
    public static final String SPADDABOUTPROFILE=BASE_URL+"addAbout";
    public static final String SPEDITPROFILEDATA=BASE_URL+"editService";

    //list and add services
    public static final String SPGETALLSERVICELIST=BASE_URL+"getServiceList";
    public static final String SPADDSERVICES=BASE_URL+"postServiceProvides";

    //about service provide
    public static final String SPABOUTPOSTDATA=BASE_URL+"postService";
    public static final String SPDELETEGALLERY=BASE_URL+"deleteGallery";


    //team section
    public static final String SPVIEWTEAMDATA=BASE_URL+"viewTeam";
    public static final String SPADDTEAMDATA=BASE_URL+"addTeam";
    public static final String EDITTEAMDATA=BASE_URL+"editTeam";


    //Feedback section
    public static final String SPVIEWFEEDBACK=BASE_URL+"viewFeedback";
    public static final String SPADDFEEDBACK=BASE_URL+"postFeedback";
    public static final String EDITFEEDBACKDATA=BASE_URL+"editFeedback";

    //Notification section
    public static final String GETNOTIFICATION=BASE_URL+"notification";
    public static final String GETNOTIFICATIONCOUNT=BASE_URL+"notificationCount";
    public static final String PROFILEPERCENTAGE=BASE_URL+"profilePercentage";


    /**
     * BREED, SUGGESTFRIEND and getuserservice are endpoints. ADDRESS, PETID and SERVICEID, which
     * sit between them, are bare keys with no base prefix.
     */
    public static final String BREED=BASE_URL+"get_breed";
    public static final String SUGGESTFRIEND=BASE_URL+"suggest_friend";
    public static final String ADDRESS="address";
    public static final String PETID="pet_id";

    public static final String SERVICEID="service_id";

    public static final String getuserservice=BASE_URL+"getUserService";


    /**
     * From here down to Keyyear, every constant is a field name only and carries no base URL.
     */
    public static final String Keycategory="category";
    public static final String Keycity="city";
    public static final String Keyward="ward";
    public static final String Keyhouse_name="house_name";
    public static final String Keyhouse_no="house_no";
    public static final String Keystreet_one="street_one";
    public static final String Keystreet_two="street_two";
    public static final String Keyarea_one="area_one";
    public static final String Keyarea_two="area_two";
    public static final String Keypincode="pincode";
    public static final String Keylicence="licence";
    public static final String Keyvetdoc="vetdoc";
    public static final String Keyfirm_name="firm_name";
    public static final String Keymobile="mobile";
    public static final String Keyemail="email";
    public static final String Keytelres="telres";
    public static final String Keytelofc="telofc";
    public static final String Keyofirst="ofirst";
    public static final String Keyomiddle="omiddle";
    public static final String Keyolast="olast";
    public static final String Keyafirst="afirst";
    public static final String Keyamiddle="amiddle";
    public static final String Keyalast="alast";
    public static final String Keyarv_date="arv_date";
    public static final String Keydog_own="dog_own";
    public static final String Keydog_name="dog_name";
    public static final String Keydog_sex="dog_sex";
    public static final String Keydog_breed="dog_breed";
    public static final String Keydog_color="dog_color";
    public static final String Keydog_age="dog_age";
    public static final String Keydog_bgt="dog_bgt";
    public static final String Keydog_date="dog_date";
    public static final String Keydog_adpt="dog_adpt";
    public static final String Keydog_out="dog_out";
    public static final String Keydog_trans="dog_trans";


    public static final String Keydog_id="dog_id";
    public static final String Keyyear="year";


    //ADDPETREGISTER
    public static final String ADDPETREGISTER="https://api.service.example/addPetRegister";
    public static final String LOCATIONS="locations";
    public static final String Services="services";

    public static final String BLOGDATA="https://api.service.example/viewBlogs";
    public static final String SINGLEBLOG="https://api.service.example/singleBlog";
    public static final String ID="id";
    public static final String AVATAR="avatar";
    public static final String TITLE="title";
    public static final String DESCRIPTION="description";
    public static final String USERID="user_id";
    public static final String ABOUT="about";
    public static final String IMAGEID="image_id";

    public static final String TIMINGFROM="timing_from";
    public static final String TIMINGTO="timing_to";
    public static final String WORKINGDAYS="working_days";

    //team fields
    public static final String TEAMNAME="name";
    /**
     * Same text as DESCRIPTION, so the two names can be used in place of each other wherever the
     * key is sent or compared.
     */
    public static final String TEAMDESCRIPTION="description";


    //team ratings
    public static final String TEAMID="team_id";
    public static final String REVIEWID="review_id";
    public static final String SERVICETYPE="service_type";

    //become a serviceProvider Item Configration
    public static final String BUSINESSNAME="business_name";
    public static final String STARS="stars";
    public static final String DOCUMENTTYPE="document_type";
    public static final String DOCUMENTNUMBER="document_number";



}
