// Part of the stand-in for the PetKonnect backend, which is not served (see Server).
package backend;

final class Articles {

    static void register(Server s) {
    }
}
