/*
 * Supplies the tag the activity uses for this fragment's side menu.
 */
package app.base;

/**
 * A fragment that opens a side menu in the activity names the menu's tag.
 */
public interface MenuTagProvider {
    String getMenuTag();
}
