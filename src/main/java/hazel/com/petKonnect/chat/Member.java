/*
 * Holds a member's name, channle and uuid, each with a getter and a setter. Because it implements
 * Serializable, it can be passed whole wherever Java serialization is accepted.
 */
package hazel.com.petKonnect.chat;

import java.io.Serializable;

public class Member implements Serializable {
    String name, channle, uuid;

    public Member(String name, String channle, String uuid) {
        this.name = name;
        this.channle = channle;
        this.uuid = uuid;

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChannle() {
        return channle;
    }

    public void setChannle(String channle) {
        this.channle = channle;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
