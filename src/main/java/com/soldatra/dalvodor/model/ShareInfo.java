/*
 * Serializable share payload: title, description, link url, a path and an ext string.
 */
package com.soldatra.dalvodor.model;

import java.io.Serializable;

public class ShareInfo implements Serializable {
    public String description;
    public String url;
    public String title;
    public String path;
    public String ext;
}
