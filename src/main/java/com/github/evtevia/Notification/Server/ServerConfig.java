/*
 * Holds only string constants for service endpoints, query fragments and storage paths, with no
 * methods or state, so callers build full URLs by joining them.
 */
package com.github.evtevia.Notification.Server;

public class ServerConfig {
    /**
     * Each endpoint path below starts with a slash and this base has none at its end, so BASE_URL
     * + REGISTRATION_URL gives ".../v1/register".
     */
    public static final String BASE_URL = "http://www.api2.notifications.example/v1";
    public static final String REGISTRATION_URL = "/register";
    public static final String UPDATE_DATA_URL = "/updatefield";
    public static final String GET_RTO_STATUS = "/get_rcstatus2";
    public static final String GET_AADHAAR = "/getadhaar";
    public static final String GET_AD_ID="/get_ad_ids";
    public static final String GET_RECOMMAND="/recommended";


    public static final String APP_TYPE="ADVANCE_PUSH";


    public static final String DIV = "/";
    public static final String DATA = "data/";
    public static final String  AUTH_DETAILS="https://backendlessappcontent.com/";
    public static final String  AUTH_KE="YOUR_BACKENDLESS_APP_ID/";
    public static final String AUTH_URL = "https://api.backendless.com/";
    public static final String IMG_AUTH_URL = "https://backendlessappcontent.com/";
    public static final String PATH_IMG="YOUR_BACKENDLESS_CONTENT_APP_ID/";
    public static final String ADVANCE_AUTH="YOUR_BACKENDLESS_CONTENT_APP_ID/";
    public static final String AUTH_KEY = "YOUR_BACKENDLESS_APP_ID/";
    public static final String App_id = "YOUR_BACKENDLESS_APP_ID/";
    /**
     * This table name ends with "?" and QUERY starts with "&", so TABLE_NAME + SIZE + QUERY + id
     * yields "StickersPack?pageSize=100&where=tag_list.tag_id=" followed by the id.
     */
    public static final String TABLE_NAME = "StickersPack?";
    public static final String QUERY="&where=tag_list.tag_id=";
    public static final String SIZE="pageSize=100";
    public static final String RELATIONSHIP="MainCatList?loadRelations=*";


    public static final String FOLDER_NAME="files/app/StickersPacks/";

    /**
     * ADVANCE_AUTH already ends with a slash, so the joined value has exactly one separator before
     * "files/app/StickersPacks/" and itself ends with a slash.
     */
    public static final String KEY=ADVANCE_AUTH+FOLDER_NAME;
}
