package com.dtk.lib_base.entity;

import java.io.Serializable;

/** A push or in-app link: type (6 open url, 13 home first tab), url and statistics route. */
public class IntentDataBean implements Serializable {

    /**
     * Serializable with no serialVersionUID, so changing these fields changes the class id and
     * older serialized beans no longer load.
     */
    private int type;
    private String url;
    private String eventRoute;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEventRoute() {
        return eventRoute;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }
}
