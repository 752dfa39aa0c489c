/*
 * Serializable navigation entry holding type, title and data strings.
 */
package com.soldatra.dalvodor.v3;

import java.io.Serializable;

public class TopNav implements Serializable {

    public String type;
    public String title;
    public String data;
}
