/*
 * Contract for objects that expose an image address as a string.
 */
package com.soldatra.dalvodor.model;

public interface Frescoable {
    String getUrl();
}
