package hazel.com.petKonnect.Models;

/**
 * Reply to addTeam and editTeam: the plain success and message of Result under another name.
 */
public class Addteam extends Result {
}
