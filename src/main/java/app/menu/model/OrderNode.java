package app.menu.model;

import java.io.Serializable;

/**
 * One entry of the order progress list (OrderInfoModel.nodeList).
 * No caller reads its fields, so none are declared; Gson skips the keys it does not know.
 */
public class OrderNode implements Serializable {
}
