package f4;

/**
 * Hears the erase view's actions; mode 5 means a lasso path was closed and can be cut.
 */
public interface EraseActionListener {
    void onAction(int mode);
}
