/*
 * Holds one chat message with its author's id and name, its text and its date, all as plain
 * strings read through getters.
 */
package eup.mobi.rikaikun.models.chat;

public class ChatMessage {

    private String usename;
    private String message;
    private String date;
    private String userid;

    /**
     * Leaves every field null.
     */
    public ChatMessage() {
    }

    public ChatMessage(String userid, String usename, String message, String date) {
        this.usename = usename;
        this.message = message;
        this.date = date;
        this.userid = userid;
    }

    public String getUsename() {
        return usename;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public String getUserid() {
        return userid;
    }
}
