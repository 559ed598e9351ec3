/*
 * Holds one record of twelve text fields and two ints, sequence and rank. It is built empty and
 * filled by setters, built all at once by the fourteen-argument constructor, or recreated from a
 * Parcel. The Parcel layout and that constructor both put sequence and rank right after grade, and
 * the Parcel constructor and writeToParcel must keep that order. position is a separate in-memory
 * value that never goes into the Parcel.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Record implements Parcelable {
    private String name;
    private String subject;
    private String code;
    private String type;
    private String grade;
    private String section;
    private String room;
    private String timeSlot;
    private String teacher;
    private String remarks;
    private String photo;
    private String email;
    /**
     * Both stay at 0 when the no-argument constructor is used and no setter is called.
     */
    private int sequence, rank;

    /**
     * -1 until setPosition is called; because it is not written to the Parcel, a Record recreated
     * from one starts at -1 again.
     */
    private int position=-1;

    public Record() {

    }

    /**
     * Public, so any code holding a Parcel positioned at a Record can call it directly. Reads five
     * strings from name to grade, sequence and rank as ints, then seven strings from section to
     * email.
     */
    public Record(Parcel in) {
        this.name = in.readString();
        this.subject = in.readString();
        this.code = in.readString();
        this.type = in.readString();
        this.grade = in.readString();
        this.sequence = in.readInt();
        this.rank = in.readInt();

        this.section = in.readString();
        this.room = in.readString();
        this.timeSlot = in.readString();
        this.teacher = in.readString();
        this.remarks = in.readString();
        this.photo = in.readString();
        this.email = in.readString();
    }

    public static final Creator<Record> CREATOR = new Creator<Record>() {
        public Record createFromParcel(Parcel in) {
            return new Record(in);
        }

        public Record[] newArray(int size) {
            return new Record[size];
        }
    };

    /**
     * Arguments follow the Parcel layout, not the field declaration order: sequence and rank come
     * right after grade and before section. Each argument is stored as given, and nulls are
     * accepted.
     */
    public Record(String name, String subject, String code, String type, String grade, int sequence, int rank, String section, String room, String timeSlot, String teacher, String remarks, String photo, String email) {
        this.name = name;
        this.subject = subject;
        this.code = code;
        this.type = type;
        this.grade = grade;
        this.sequence = sequence;
        this.rank = rank;

        this.section = section;
        this.room = room;
        this.timeSlot = timeSlot;
        this.teacher = teacher;
        this.remarks = remarks;
        this.photo = photo;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSection() {
        return section;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getRoom() {
        return room;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubject() {
        return subject;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGrade() {
        return grade;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public int getSequence() {
        return sequence;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getRank() {
        return rank;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getRemarks() {
        return remarks;
    }

    /**
     * Returns -1 when setPosition has not been called on this instance, including any instance
     * recreated from a Parcel.
     */
    public int getPosition() {
        return position;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoto() {
        return photo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the layout the Parcel constructor reads, with sequence and rank as ints between grade
     * and section; position is left out.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeString(this.subject);
        parcel.writeString(this.code);
        parcel.writeString(this.type);
        parcel.writeString(this.grade);
        parcel.writeInt(this.sequence);
        parcel.writeInt(this.rank);

        parcel.writeString(this.section);
        parcel.writeString(this.room);
        parcel.writeString(this.timeSlot);
        parcel.writeString(this.teacher);
        parcel.writeString(this.remarks);
        parcel.writeString(this.photo);
        parcel.writeString(this.email);
    }
}
