/*
 * Mutable item type string and boolean status set after construction; until the setters run,
 * itemType is null and status false.
 */
package com.dallatro.app.reactive.models;

public class TypedStatusModel {
    String itemType;
    boolean status;
    public TypedStatusModel() {
    }

    public String getItemType() {
        return itemType;
    }

    public boolean getStatus() {
        return status;
    }

    public void setItemType(String type) {
        itemType = type;
    }

    public void setStatus(boolean statusFlag) {
        status = statusFlag;
    }
}
