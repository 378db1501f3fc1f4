/*
 * Mutable holder for one click event: action, position, source, type and route, which are the five
 * values ClickStats.track takes after the context. Every field starts as null and is read and
 * written only through plain accessors.
 */
package com.normerel.shoppingguide.util.stats.track.click;

/** The fields of one click event. */
public class TrackEventBuilder {

    private String action;
    private String position;
    private String source;
    private String type;
    private String route;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }
}
