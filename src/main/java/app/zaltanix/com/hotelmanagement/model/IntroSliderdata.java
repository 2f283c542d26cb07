/*
 * Plain holder for one slider page, filled through setters and read by whatever draws the page; it
 * has no Gson keys. The two ints are drawable resource ids, so 0, their value until set, refers to
 * no resource.
 */
package app.zaltanix.com.hotelmanagement.model;

import java.io.Serializable;

/**
 * One page of the intro slider: a drawable resource for the picture, a title, a description and a
 * drawable resource for the page background.
 */
public class IntroSliderdata implements Serializable {
    private int image;
    private String title;
    private String desc;
    private int backgroundRes;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }
}
