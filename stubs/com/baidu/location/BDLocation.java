// Stand-in for the Baidu Location SDK's BDLocation: a location fix, handed around as a Parcelable.
// Nothing here makes fixes; a reader gets what a sender put in.
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

public class BDLocation implements Parcelable {

    private double mLatitude, mLongitude;
    private float mRadius, mDirection;

    public BDLocation() {
    }

    private BDLocation(Parcel in) {
        mLatitude = in.readDouble();
        mLongitude = in.readDouble();
        mRadius = in.readFloat();
        mDirection = in.readFloat();
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /** The accuracy in metres. */
    public float getRadius() {
        return mRadius;
    }

    /** The heading in degrees clockwise from north. */
    public float getDirection() {
        return mDirection;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public void setRadius(float radius) {
        mRadius = radius;
    }

    public void setDirection(float direction) {
        mDirection = direction;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(mLatitude);
        dest.writeDouble(mLongitude);
        dest.writeFloat(mRadius);
        dest.writeFloat(mDirection);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            return new BDLocation(in);
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
