package photos.gifs.emoji.myapplication.war_classes;

import java.io.Serializable;

/**
 * One phone row of the contacts provider. Serializable, since it is handed to the detail screen
 * as an intent extra.
 */
public class Contact_List implements Serializable {

    private String name;
    private String number;
    private String imageUri;
    private long photoId;
    private String emailId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getImgUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public long getphotoid() {
        return photoId;
    }

    public void setphotoid(long photoId) {
        this.photoId = photoId;
    }

    public String getEmailId() {
        return emailId;
    }
}
