/*
 * Five no-argument callbacks, one per bottom menu entry.
 */
package app.menu.face;

public interface BottomMenuFace {
    void index();
    void message();
    void grabOrder();
    void order();
    void mine();
}
