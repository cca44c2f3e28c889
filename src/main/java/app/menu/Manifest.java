/*
 * Holds the app's single custom permission name as a compile-time string constant.
 */
package app.menu;

public final class Manifest {
  public static final class permission {
    public static final String menu = "getui.permission.GetuiService.app.menu";
  }
}
