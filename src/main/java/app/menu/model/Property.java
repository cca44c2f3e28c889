package app.menu.model;

import java.io.Serializable;

/**
 * One product property of an order (OrderInfoModel.propertyList).
 * No caller reads its fields, so none are declared; Gson skips the keys it does not know.
 */
public class Property implements Serializable {
}
