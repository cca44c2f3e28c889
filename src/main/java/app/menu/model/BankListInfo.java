/*
 * Declares an empty Serializable type with no fields and no methods.
 */
package app.menu.model;

import java.io.Serializable;

public class BankListInfo implements Serializable {
}
