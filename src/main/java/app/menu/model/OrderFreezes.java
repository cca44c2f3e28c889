/*
 * An empty Serializable type with no fields or methods, so every instance carries no data.
 */
package app.menu.model;

import java.io.Serializable;

public class OrderFreezes implements Serializable {
}
