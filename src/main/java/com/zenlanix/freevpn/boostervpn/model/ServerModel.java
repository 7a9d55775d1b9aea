/*
 * Holds one server's connection details, with getters over the public fields, and travels between
 * components as a Parcelable. Instances come from either the six-string constructor or the Parcel
 * constructor through CREATOR.
 */
package com.zenlanix.freevpn.boostervpn.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ServerModel implements Parcelable
{

    public String id;
    public String con_name;
    public String urlString;
    public String image;
    public String username;
    public String password;

    /**
     * Not written to the parcel, so a copy rebuilt through CREATOR has it null until setIPAddress
     * is called.
     */
    public String ipAddress;

    public ServerModel(String id, String con_name, String urlString, String image, String username, String password) {
        this.id = id;
        this.con_name = con_name;
        this.urlString = urlString;
        this.image = image;
        this.username = username;
        this.password = password;
    }

    public String getConUrl() {
        return urlString;
    }

    public String getCountryname() {
        return con_name;
    }

    public String getID() {
        return id;
    }

    public String getIPAddress() {
        return ipAddress;
    }

    public String getImage() {
        return image;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public void setIPAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // The write order must match the read order in ServerModel(Parcel): id, con_name,
        // urlString, image, username, password. Any mismatch shifts every later field into the
        // wrong slot.
        parcel.writeString(id);
        parcel.writeString(con_name);
        parcel.writeString(urlString);
        parcel.writeString(image);
        parcel.writeString(username);
        parcel.writeString(password);
    }

    /**
     * Lets Android rebuild instances, and arrays of them, from a parcel when they are passed in
     * Intents or Bundles.
     */
    public static final Creator<ServerModel> CREATOR = new Creator<ServerModel>() {
        @Override
        public ServerModel createFromParcel(Parcel in) {
            return new ServerModel(in);
        }

        @Override
        public ServerModel[] newArray(int size) {
            return new ServerModel[size];
        }
    };


    public ServerModel(Parcel parcel)
    {
        id = parcel.readString();
        con_name = parcel.readString();
        urlString = parcel.readString();
        image = parcel.readString();
        username = parcel.readString();
        password = parcel.readString();
    }

    @Override
    public int describeContents() {
        // 0 states that the parcelled contents carry no file descriptors.
        return 0;
    }

}
