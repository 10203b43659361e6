/*
 * Parcelable holder for a current position, a history position and an accuracy value, so the set
 * can travel in an Intent or Bundle. writeToParcel and the Parcel constructor must handle the
 * fields in the same order: current, history, accuracy.
 */
package tortador.toptoshirou.com.modelOther;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public class ModelLatLng implements Parcelable {

    LatLng CurrentLatLng;
    LatLng HistoryLatLng;
    double Accuracy;

    public double getAccuracy() {
        return Accuracy;
    }

    public void setAccuracy(double accuracy) {
        Accuracy = accuracy;
    }

    public LatLng getCurrentLatLng() {
        return CurrentLatLng;
    }

    public void setCurrentLatLng(LatLng currentLatLng) {
        CurrentLatLng = currentLatLng;
    }

    public LatLng getHistoryLatLng() {
        return HistoryLatLng;
    }

    public void setHistoryLatLng(LatLng historyLatLng) {
        HistoryLatLng = historyLatLng;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.CurrentLatLng, flags);
        dest.writeParcelable(this.HistoryLatLng, flags);
        dest.writeDouble(this.Accuracy);
    }

    public ModelLatLng() {
    }

    protected ModelLatLng(Parcel in) {
        // LatLng's class loader lets readParcelable find the LatLng creator; a null position
        // written by writeParcelable reads back as null.
        this.CurrentLatLng = in.readParcelable(LatLng.class.getClassLoader());
        this.HistoryLatLng = in.readParcelable(LatLng.class.getClassLoader());
        this.Accuracy = in.readDouble();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ModelLatLng> CREATOR = new Parcelable.Creator<ModelLatLng>() {
        @Override
        public ModelLatLng createFromParcel(Parcel source) {
            return new ModelLatLng(source);
        }

        @Override
        public ModelLatLng[] newArray(int size) {
            return new ModelLatLng[size];
        }
    };
}
