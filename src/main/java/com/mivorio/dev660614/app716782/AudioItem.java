/*
 * Parcelable with no fields: writeToParcel writes nothing and CREATOR reads nothing, so every
 * unparcelled AudioItem is a fresh empty instance, whatever the broadcast sent.
 */
package com.mivorio.dev660614.app716782;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The item that an audio service broadcast carries.
 */
public final class AudioItem implements Parcelable {
    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            // Reading consumes no bytes from the parcel, matching the empty write.
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
