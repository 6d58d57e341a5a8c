/*
 * A Parcelable with no fields, so writing to a parcel writes nothing and reading from one builds
 * an empty instance.
 */
package com.mivalio.models.paymentMethodData;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The payment methods handed to the payment methods screen.
 */
public class PaymentMethods implements Parcelable {
    /**
     * Parcelable requires this static creator so the system can rebuild instances from an intent's
     * extras.
     */
    public static final Creator<PaymentMethods> CREATOR = new Creator<PaymentMethods>() {
        @Override
        public PaymentMethods createFromParcel(Parcel in) {
            return new PaymentMethods();
        }

        @Override
        public PaymentMethods[] newArray(int size) {
            return new PaymentMethods[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
