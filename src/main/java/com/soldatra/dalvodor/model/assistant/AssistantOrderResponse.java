/*
 * Serializable order summary with title, label, price, info and deadline, all kept as strings.
 */
package com.soldatra.dalvodor.model.assistant;

import java.io.Serializable;

public class AssistantOrderResponse implements Serializable {
    public String title;
    public String label;
    public String price;
    public String info;
    public String deadline;
}
