package app.menu.model;

import java.io.Serializable;

/**
 * A group of the transfer-review response (TransferVerifyModel.appDistributions).
 * No caller reads its fields, so none are declared.
 */
public class TransferVerifyListModel implements Serializable {
}
