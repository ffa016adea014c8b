/*
 * Mutable holder for one call-log row, with every field a String and no checks, so each getter
 * returns null until its setter has run.
 */
package photos.gifs.emoji.myapplication.war_photodialer;

/**
 * One call of the call log as the list shows it.
 */
public class Call_log {

    private String name;
    private String number;
    /**
     * A String, so a caller holding the provider's integer call type must convert it before
     * setType.
     */
    private String type;
    private String day;
    private String time;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
