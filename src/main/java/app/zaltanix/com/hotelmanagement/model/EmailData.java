/*
 * Two plain strings set on the compose screen and read on the sending one; being Serializable lets
 * the instance be handed between them whole. Both start null until their setters run.
 */
package app.zaltanix.com.hotelmanagement.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The subject and body of a promotional e-mail, composed on one screen and sent to the chosen
 * guests from the next. Never sent to the server.
 */
public class EmailData implements Serializable {
    @SerializedName("Body")
    private String Body;

    @SerializedName("Subject")
    private String Subject;

    public String getBody() {
        return Body;
    }

    public String getSubject() {
        return Subject;
    }

    public void setBody(String body) {
        Body = body;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }
}
