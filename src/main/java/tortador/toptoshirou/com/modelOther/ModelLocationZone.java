/*
 * Plain holder for a zone record: id, name, manager name, phone number, and a named map location
 * as a LatLng. All fields are package-private with public getters and setters and no checks, so
 * any may be null until set.
 */
package tortador.toptoshirou.com.modelOther;

import com.google.android.gms.maps.model.LatLng;

public class ModelLocationZone {
    String ZoneId;
    String ZoneName;
    String ManagerName;
    String PhoneNumber;
    String LocationName;

    /**
     * Stored as given; the getter returns the same LatLng object the setter received.
     */
    LatLng LocationLatLng;

    public LatLng getLocationLatLng() {
        return LocationLatLng;
    }

    public void setLocationLatLng(LatLng locationLatLng) {
        LocationLatLng = locationLatLng;
    }

    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }

    public String getZoneId() {
        return ZoneId;
    }

    public void setZoneId(String zoneId) {
        ZoneId = zoneId;
    }

    public String getZoneName() {
        return ZoneName;
    }

    public void setZoneName(String zoneName) {
        ZoneName = zoneName;
    }

    public String getManagerName() {
        return ManagerName;
    }

    public void setManagerName(String managerName) {
        ManagerName = managerName;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }
}
