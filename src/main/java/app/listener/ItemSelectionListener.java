package app.listener;

/**
 * Marks the owner of a help list; the row listeners cast it back to the help page.
 */
public interface ItemSelectionListener {
}
