package hazel.com.petKonnect.Models;

import java.io.Serializable;

/**
 * Settings handed to the image picker as the "PARAMS" extra: how many images it may return.
 */
public class Params implements Serializable {
    private int total;
    private int pickerLimit;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPickerLimit() {
        return pickerLimit;
    }

    public void setPickerLimit(int pickerLimit) {
        this.pickerLimit = pickerLimit;
    }
}
