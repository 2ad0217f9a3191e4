// Part of the stand-in for the PetKonnect backend, which is not served (see Server).
package backend;

final class Pets {

    static void register(Server s) {
    }
}
