package hazel.com.petKonnect.Interface;

/**
 * Tells the host that the friend with the given pet id was removed from a list.
 */
public interface DeleteItemListner {
    void deleteItem(String name);
}
