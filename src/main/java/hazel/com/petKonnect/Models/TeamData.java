package hazel.com.petKonnect.Models;

import java.io.Serializable;

/**
 * A team member of a service provider. Serializable, because it is handed to the edit
 * screen as an extra.
 */
public class TeamData implements Serializable {
    private String team_id;
    private String name;
    private String desc;
    private String avatar;

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
