// Stand-in for Google Maps (the renderer and Play services need a device): keeps what it is given so
// the app's results can be read.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private final String id;
    private final boolean draggable;
    private LatLng position;

    /** Made by GoogleMap.addMarker; owner is the map's marker list. */
    public Marker(List<Marker> owner, String id, MarkerOptions options) {
        this.owner = owner;
        this.id = id;
        this.draggable = options.isDraggable();
        this.position = options.getPosition();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void remove() {
        owner.remove(this);
    }
}
