/*
 * Holds a subject's id and title with a list position and an indent level, and passes between
 * Android components as a Parcelable. Only id, title and count go through the Parcel, so a Subject
 * rebuilt from one has position -1 and level 0.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Subject implements Parcelable
{

    private int id;

    private String title;
    private int position = -1;
    private int level = 0;

    /**
     * No constructor here sets it, so it stays 0 unless read from a Parcel.
     */
    private int count;

    public Subject(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public Subject(int id, String title, int level)
    {
        this.id = id;
        this.title = title;
        this.level = level;
    }

    public Subject(Parcel in)
    {
        id = in.readInt();
        title = in.readString();
        count = in.readInt();
    }

    public static final Creator<Subject> CREATOR = new Creator<Subject>()
    {
        @Override
        public Subject createFromParcel(Parcel in)
        {
            return new Subject(in);
        }

        @Override
        public Subject[] newArray(int size)
        {
            return new Subject[size];
        }
    };

    public int getId()
    {
        return id;
    }

    public void setPosition(int position)
    {
        this. position = position;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getTrimmedTitle()
    {
        // Needs a non-null title. A null title throws NullPointerException.
        return title.trim();
    }

    public int getPosition()
    {
        return position;
    }

    public String getTitle()
    {
        return title;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public int getLevel()
    {
        return level;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {

        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(count);
    }
}
