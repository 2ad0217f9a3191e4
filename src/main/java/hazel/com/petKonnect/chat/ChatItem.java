package hazel.com.petKonnect.chat;

/**
 * View-type codes for chat rows; each must stay distinct because DocChatAdapter switches on them.
 * That adapter inflates only codes 1–8 and throws for anything else, including TYPE_DATE.
 */
public abstract class  ChatItem {
    public static final int TYPE_OWN_HEADER_FULL = 1; //chat round blob, with name, avatar etc [current user]
    public static final int TYPE_OWN_HEADER_SERIES = 2;  //regular chat round blob (header only) [current user]
    public static final int TYPE_OWN_MIDDLE = 3;   //regular chat round blob (no header, straight) [current user]
    public static final int TYPE_OWN_END = 4; //regular chat round blob (no header, with timestamp) [current user]

    public static final int TYPE_REC_HEADER_FULL = 5; //chat round blob, with name, avatar etc [other user(s)]
    public static final int TYPE_REC_HEADER_SERIES = 6;  //regular chat round blob (header only) [other user(s)]
    public static final int TYPE_REC_MIDDLE = 7;   //regular chat round blob (no header, straight) [other user(s)]
    public static final int TYPE_REC_END = 8; //regular chat round blob (no header, with timestamp) [other user(s)]

    public static final int TYPE_DATE = 9; // Date type
    public abstract int getType();

}
