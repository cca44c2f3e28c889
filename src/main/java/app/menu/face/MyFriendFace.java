/*
 * Reports a checkbox click by list position, or a chosen WorkerModel.
 */
package app.menu.face;

import app.menu.model.WorkerModel;

/**
 * 选择工人回调
 */

public interface MyFriendFace {
    void onclickCheck(int position);
    void chooseWorker(WorkerModel workerModel);
}
